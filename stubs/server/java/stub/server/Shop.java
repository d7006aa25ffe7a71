// Stand-in for the app's backend: the shop area (products, their pay orders and the orders list).
// Stub-only: /stub/shop/pay?order_id=..&pay_type=alipay|jd is the pay link a customer opens; it
// pays the order.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.StubServer.route;

public class Shop {
    /** A product: the keys WantMallBean and MallDetailsBean read. */
    public static class Product {
        public String shop_id;
        public String shop_name;
        public String shop_price;
        public String shop_desc;
        public String shop_logo;
        public int sum;
        public int out_sum;
    }

    /** A pay order for a product: the keys TransactionOrderBean and OrderDetailsBean read. */
    public static class ShopOrder {
        public String order_id;
        public String pay_type = "";
        public String pay_type_desc;
        public String created_at;
        public String order_amount;
        public String get_amount;
        public String rate_amount;
        public String order_status_type = "01";
        public String order_status_type_desc;
        public String shop_id;
        public String shop_name;
        public int shop_count;
        public int merchant_id;
        public String merchant_name;
        public String buy_user = "";
        public String buy_phone = "";
        public String remark = "";
    }

    private static JsonObject data;

    static void register() {
        data = StubServer.data("shop.json");
        route("/api/shop/shops", req -> {
            Merchant m = req.merchant();
            synchronized (m) {
                List<Product> all = new ArrayList<>(m.products);
                Collections.reverse(all);
                return page(all, req);
            }
        });
        route("/api/shop/add", Shop::add);
        route("/api/shop/del", req -> {
            Merchant m = req.merchant();
            String ids = req.need("shop_id", "请选择要删除的商品");
            synchronized (m) {
                List<Product> gone = new ArrayList<>();
                for (String id : ids.split(",")) {
                    gone.add(product(m, id.trim()));
                }
                m.products.removeAll(gone);
            }
            return new Reply("删除成功", null);
        });
        route("/api/shop/shops_info", req -> {
            Merchant m = req.merchant();
            synchronized (m) {
                return Arrays.asList(product(m, req.need("shop_id", "商品不存在")));
            }
        });
        route("/api/shop/settlement", req -> {
            Merchant m = req.merchant();
            synchronized (m) {
                Product p = product(m, req.need("shop_id", "商品不存在"));
                return amounts(new ShopOrder(), p, count(req, p));
            }
        });
        route("/api/shop/pay_order", Shop::payOrder);
        route("/api/shop/order_status_type", req -> {
            req.merchant();
            return data.get("order_status_types");
        });
        route("/api/shop/orders", Shop::orders);
        route("/api/shop/orders_info", req -> {
            Merchant m = req.merchant();
            synchronized (m) {
                return order(m, req.need("order_id", "订单不存在"));
            }
        });
        route("/stub/shop/pay", Shop::pay);
    }

    private static Product product(Merchant m, String id) {
        for (Product p : m.products) {
            if (p.shop_id.equals(id)) {
                return p;
            }
        }
        throw new Fail("商品不存在");
    }

    private static ShopOrder order(Merchant m, String id) {
        for (ShopOrder o : m.shopOrders) {
            if (o.order_id.equals(id)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** The page the request asks for (page from 1, number per page); an empty page is status 2. */
    private static <T> List<T> page(List<T> all, Req req) {
        int page = Math.max(1, Integer.parseInt(req.need("page", "缺少页码")));
        int number = Math.max(1, Integer.parseInt(req.need("number", "缺少每页条数")));
        int from = (page - 1) * number;
        if (from >= all.size()) {
            throw new Fail(2, "暂无数据");
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + number)));
    }

    private static Object add(Req req) {
        Merchant m = req.merchant();
        String type = req.need("type", "缺少操作类型");
        synchronized (m) {
            if (type.equals("del")) {
                m.products.remove(product(m, req.need("shop_id", "商品不存在")));
                return new Reply("删除成功", null);
            }
            if (!type.equals("up") && !type.equals("add")) {
                throw new Fail("操作类型不正确");
            }
            Product p = type.equals("up") ? product(m, req.need("shop_id", "商品不存在")) : new Product();
            String name = req.need("shop_name", "请输入商品标题");
            BigDecimal price;
            int sum;
            try {
                price = new BigDecimal(req.need("shop_price", "请输入商品价格")).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new Fail("商品价格不正确");
            }
            try {
                sum = Integer.parseInt(req.need("sum", "请输入商品库存"));
            } catch (NumberFormatException e) {
                throw new Fail("商品库存不正确");
            }
            if (price.signum() <= 0) {
                throw new Fail("商品价格不正确");
            }
            if (sum < 0) {
                throw new Fail("商品库存不正确");
            }
            String desc = req.need("shop_desc", "请输入商品说明");
            String logo = req.need("shop_logo", "请先添加图片");
            if (!Account.uploads.containsKey(logo.substring(logo.lastIndexOf('/') + 1))) {
                throw new Fail("请先添加图片");
            }
            p.shop_name = name;
            p.shop_price = price.toPlainString();
            p.sum = sum;
            p.shop_desc = desc;
            p.shop_logo = logo;
            if (type.equals("add")) {
                p.shop_id = String.valueOf(Account.nextId());
                m.products.add(p);
                return new Reply("添加成功", null);
            }
            return new Reply("修改成功", null);
        }
    }

    private static int count(Req req, Product p) {
        int count;
        try {
            count = Integer.parseInt(req.need("count", "请选择数量"));
        } catch (NumberFormatException e) {
            throw new Fail("数量不正确");
        }
        if (count < 1) {
            throw new Fail("数量不正确");
        }
        if (count > p.sum) {
            throw new Fail("库存不足");
        }
        return count;
    }

    /** Price times count, the fee at the data file's rate (to the fen, half up), and what is left. */
    private static ShopOrder amounts(ShopOrder o, Product p, int count) {
        BigDecimal total = new BigDecimal(p.shop_price).multiply(BigDecimal.valueOf(count));
        BigDecimal fee = total.multiply(new BigDecimal(data.get("rate").getAsString())).setScale(2, RoundingMode.HALF_UP);
        o.order_amount = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        o.rate_amount = fee.toPlainString();
        o.get_amount = total.subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString();
        o.shop_count = count;
        return o;
    }

    private static Object payOrder(Req req) {
        Merchant m = req.merchant();
        synchronized (m) {
            Product p = product(m, req.need("shop_id", "商品不存在"));
            ShopOrder o = amounts(new ShopOrder(), p, count(req, p));
            Date now = new Date();
            o.order_id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + Account.nextId();
            o.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
            o.pay_type_desc = data.get("unpaid_pay_type_desc").getAsString();
            o.order_status_type_desc = statusDesc(o.order_status_type);
            o.shop_id = p.shop_id;
            o.shop_name = p.shop_name;
            o.merchant_id = m.id;
            o.merchant_name = m.name;
            o.buy_user = req.params.getOrDefault("buy_user", "");
            o.buy_phone = req.params.getOrDefault("buy_phone", "");
            o.remark = req.params.getOrDefault("remark", "");
            m.shopOrders.add(o);
            String link = String.format(data.get("pay_link").getAsString(), o.order_id);
            Map<String, Object> out = new HashMap<>();
            out.put("redirect_url", link);
            out.put("qr_url", link);
            out.put("shop_name", m.stores.isEmpty() ? m.name : m.stores.get(0).store_name);
            out.put("order_amount", o.order_amount);
            return out;
        }
    }

    private static String statusDesc(String type) {
        for (JsonElement e : data.getAsJsonArray("order_status_types")) {
            if (e.getAsJsonObject().get("order_status_type").getAsString().equals(type)) {
                return e.getAsJsonObject().get("order_status_type_desc").getAsString();
            }
        }
        return type;
    }

    /** Orders made between the two dates (yyyy-MM-dd, both included), of the types and takers asked. */
    private static Object orders(Req req) {
        Merchant m = req.merchant();
        String start = req.need("time_start", "请选择开始日期");
        String end = req.need("time_end", "请选择结束日期");
        List<String> types = list(req.param("order_status_type"));
        List<String> takers = list(req.param("merchant_id"));
        List<ShopOrder> found = new ArrayList<>();
        synchronized (m) {
            for (ShopOrder o : m.shopOrders) {
                String day = o.created_at.substring(0, 10);
                if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0
                        && (types.isEmpty() || types.contains(o.order_status_type))
                        && (takers.isEmpty() || takers.contains(String.valueOf(o.merchant_id)))) {
                    found.add(0, o);
                }
            }
        }
        return page(found, req);
    }

    private static List<String> list(String commaJoined) {
        List<String> out = new ArrayList<>();
        if (commaJoined != null) {
            for (String s : commaJoined.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** Stub-only: the customer pays the order through its pay link; the stock goes to sold. */
    private static Object pay(Req req) {
        String id = req.need("order_id", "订单不存在");
        String payType = req.param("pay_type") == null ? "alipay" : req.param("pay_type");
        JsonObject payTypes = data.getAsJsonObject("pay_types");
        if (!payTypes.has(payType)) {
            throw new Fail("不支持的支付方式");
        }
        for (Merchant m : Account.byPhone.values()) {
            synchronized (m) {
                for (ShopOrder o : m.shopOrders) {
                    if (o.order_id.equals(id)) {
                        if (!o.order_status_type.equals("01")) {
                            throw new Fail("订单已支付");
                        }
                        Product p = product(m, o.shop_id);
                        if (o.shop_count > p.sum) {
                            throw new Fail("库存不足");
                        }
                        p.sum -= o.shop_count;
                        p.out_sum += o.shop_count;
                        o.pay_type = payType;
                        o.pay_type_desc = payTypes.get(payType).getAsString();
                        o.order_status_type = "05";
                        o.order_status_type_desc = statusDesc("05");
                        return new Reply("支付成功", null);
                    }
                }
            }
        }
        throw new Fail("订单不存在");
    }
}
