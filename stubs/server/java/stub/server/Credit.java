// Stand-in for the app's backend: credit-card instalments (rates, pay links, orders, bills, refunds).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stub.server.StubServer.route;

public class Credit {
    /** A pay link made for one sale: what the customer is asked to pay. */
    static class Link {
        Merchant merchant;
        String store_name;
        int undertake;
        int stage;
        double shop_money;
        double fee;
        boolean paid;
    }

    /** An instalment order: the keys CreditCardBillBean and CreditCardDetailsBean read. */
    public static class Order {
        public String order_no;
        public String user_name;
        public String id_no;
        public String bank_name;
        public String card_no;
        public String shop_name;
        public String type_desc;
        public int stage_num;
        public String shop_price;
        public String fee;
        public String order_money;
        public int undertake;
        public int status;
        public String created_at;
        transient Merchant merchant;
    }

    private static JsonObject data;
    private static final Map<String, Link> links = new ConcurrentHashMap<>();
    /** Newest last. */
    private static final List<Order> orders = new ArrayList<>();

    static void register() {
        data = StubServer.data("credit.json");
        route("/api/xykfq/rate/info", req -> {
            req.merchant();
            return data.get("rates");
        });
        route("/api/xykfq/link", Credit::link);
        route("/stub/xykfq/pay", Credit::pay);
        route("/api/xykfq/order/lst", Credit::list);
        route("/api/xykfq/order/show", req -> order(req.merchant(), req.need("order_no", "缺少订单号")));
        route("/api/xykfq/order/refund", Credit::refund);
    }

    private static double rate(int stage) {
        for (JsonElement e : data.getAsJsonArray("rates")) {
            if (e.getAsJsonObject().get("stage").getAsInt() == stage) {
                return e.getAsJsonObject().get("rate").getAsDouble();
            }
        }
        throw new Fail("不支持的分期期数");
    }

    private static double number(Req req, String name, String msg) {
        try {
            return Double.parseDouble(req.need(name, msg));
        } catch (NumberFormatException e) {
            throw new Fail(msg);
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The fee is the rate's share of the amount; the customer pays it on top, or the merchant gives it up. */
    private static Object link(Req req) {
        Merchant m = req.merchant();
        Link l = new Link();
        l.merchant = m;
        l.undertake = (int) number(req, "undertake", "请选择手续费承担方");
        if (l.undertake != 1 && l.undertake != 2) {
            throw new Fail("请选择手续费承担方");
        }
        l.shop_money = number(req, "shop_money", "请输入分期金额");
        if (l.shop_money < data.get("min_money").getAsDouble() || l.shop_money > data.get("max_money").getAsDouble()) {
            throw new Fail("分期金额须在" + data.get("min_money") + "-" + data.get("max_money") + "之间");
        }
        l.stage = (int) number(req, "stage_num", "请选择分期期数");
        l.fee = Math.round(l.shop_money * rate(l.stage)) / 100.0;
        double asked = l.undertake == 2 ? l.fee : 0;
        if (Math.abs(number(req, "fee", "缺少手续费") - asked) > 0.011) {
            throw new Fail("手续费与费率不符");
        }
        l.store_name = m.stores.isEmpty() ? m.name : m.stores.get(0).store_name;
        String url = String.format(data.get("pay_url").getAsString(), UUID.randomUUID().toString().replace("-", ""));
        links.put(url, l);
        Map<String, Object> out = new HashMap<>();
        out.put("store_name", l.store_name);
        out.put("url", url);
        return out;
    }

    /** Stub-only: the customer pays a link (url = the QR's content) with their card; makes the order. */
    private static Object pay(Req req) {
        Link l = links.get(req.need("url", "缺少链接"));
        if (l == null) {
            throw new Fail("链接不存在");
        }
        Order o = new Order();
        o.user_name = req.need("user_name", "缺少持卡人");
        o.id_no = req.need("id_no", "缺少身份证号");
        o.bank_name = req.need("bank_name", "缺少银行");
        o.card_no = req.need("card_no", "缺少卡号");
        synchronized (orders) {
            if (l.paid) {
                throw new Fail("该链接已支付");
            }
            l.paid = true;
            o.merchant = l.merchant;
            o.order_no = "XYK" + System.currentTimeMillis() + Account.nextId();
            o.shop_name = l.store_name;
            o.type_desc = data.getAsJsonObject("type_desc").get(l.stage == 0 ? "0" : "n").getAsString();
            o.stage_num = l.stage;
            o.shop_price = money(l.shop_money);
            o.fee = money(l.fee);
            o.order_money = money(l.undertake == 2 ? l.shop_money + l.fee : l.shop_money);
            o.undertake = l.undertake;
            o.status = 1;
            o.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            orders.add(o);
        }
        return new Reply("支付成功", o);
    }

    private static Object list(Req req) {
        Merchant m = req.merchant();
        String start = req.need("start_time", "请选择开始时间");
        String end = req.need("end_time", "请选择结束时间");
        int page = Math.max(1, (int) number(req, "p", "缺少页码"));
        int size = Math.max(1, (int) number(req, "l", "缺少条数"));
        List<Order> found = new ArrayList<>();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.merchant == m && o.created_at.compareTo(start) >= 0 && o.created_at.compareTo(end) <= 0) {
                    found.add(o);
                }
            }
        }
        int from = (page - 1) * size;
        if (from >= found.size()) {
            throw new Fail(2, "暂无数据");
        }
        return found.subList(from, Math.min(found.size(), from + size));
    }

    private static Order order(Merchant m, String orderNo) {
        synchronized (orders) {
            for (Order o : orders) {
                if (o.merchant == m && o.order_no.equals(orderNo)) {
                    return o;
                }
            }
        }
        throw new Fail("订单不存在");
    }

    private static Object refund(Req req) {
        Order o = order(req.merchant(), req.need("order_no", "缺少订单号"));
        double refund = number(req, "refund_money", "请输入退款金额");
        synchronized (orders) {
            if (o.status != 1) {
                throw new Fail("该订单不能退款");
            }
            if (refund <= 0) {
                throw new Fail("请输入退款金额");
            }
            if (refund > Double.parseDouble(o.order_money)) {
                throw new Fail("退款金额不能大于订单金额");
            }
            o.status = 4;
        }
        return new Reply("退款成功", null);
    }
}
