// Stand-in for the app's backend: frozen-fund orders (/api/freeze/order/*), the customer's side of
// a QR freeze (/stub/freeze/pay, the pay link), and the ID-card OCR host's plain stand-in.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.route;

public class Freeze {
    /** Field names are the keys FreezeBean.Datum and FreezeDetailBean read. */
    public static class Order {
        public String orderNo;
        public String name;
        public String idNo;
        public String mobile;
        public String title;
        /** What is still frozen: unfreezing lowers it. */
        public String totalMoney;
        public String remark;
        public String idFrontPic;
        /** "1" QR made, "2" frozen, "5" cancelled, "7" all unfrozen. */
        public String status;
        public String createdAt;
        public String updatedAt;
    }

    static JsonObject data;

    static void register() {
        data = StubServer.data("freeze.json");
        route("/api/freeze/order/add", Freeze::add);
        route("/api/freeze/order/lst", req -> {
            List<Order> all = filter(req.merchant(), req.param("status"), req.param("start_time"), req.param("end_time"));
            int l = number(req.param("l"), 20);
            int from = (number(req.param("p"), 1) - 1) * l;
            return from >= all.size() ? new ArrayList<Order>() : all.subList(from, Math.min(from + l, all.size()));
        });
        route("/api/freeze/order/search", req -> {
            Merchant m = req.merchant();
            String key = req.need("key_word", "请输入内容关键字");
            List<Order> found = new ArrayList<>();
            for (Order o : filter(m, null, null, null)) {
                if (o.name.contains(key) || o.mobile.contains(key)) {
                    found.add(o);
                }
            }
            return found.subList(0, Math.min(number(req.param("l"), 20), found.size()));
        });
        route("/api/freeze/order/show", Freeze::find);
        route("/api/freeze/order/cancel", req -> {
            Order o = find(req);
            synchronized (o) {
                frozen(o, "订单当前状态不能撤销");
                o.status = "5";
                o.updatedAt = now();
            }
            return new Reply("撤销成功", null);
        });
        route("/api/freeze/order/jiedong", Freeze::unfreeze);
        route("/stub/freeze/pay", Freeze::pay);
        route("/rest/160601/ocr/ocr_idcard.json", Freeze::ocr);
    }

    private static Object add(Req req) {
        Merchant m = req.merchant();
        Order o = new Order();
        o.name = req.need("name", "请输入顾客姓名");
        o.idNo = req.need("id_no", "请输入身份证号码");
        if (!o.idNo.matches(data.get("id_no").getAsString())) {
            throw new Fail("身份证号码格式不正确");
        }
        o.idFrontPic = req.need("id_front_pic", "请上传顾客身份正面照片");
        if (!Account.uploads.containsKey(o.idFrontPic.substring(o.idFrontPic.lastIndexOf('/') + 1))) {
            throw new Fail("身份证照片无效，请重新上传");
        }
        o.mobile = req.need("mobile", "请输入手机号码");
        if (!o.mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        o.title = req.need("title", "请输入冻结事由");
        BigDecimal money = money(req.param("total_money"), "请输入正确的冻结金额");
        o.totalMoney = money.toPlainString();
        o.remark = req.param("remark") == null ? "" : req.param("remark").trim();
        String payType = req.param("pay_type");
        if ("2".equals(payType)) {
            // The customer's payment code authorises the hold at once.
            if (!req.need("auth_code", "请扫描顾客付款码").matches(data.get("auth_code").getAsString())) {
                throw new Fail("付款码无效，请顾客刷新后重试");
            }
            o.status = "2";
        } else if ("1".equals(payType)) {
            o.status = "1";
        } else {
            throw new Fail("冻结方式不正确");
        }
        o.createdAt = now();
        o.updatedAt = o.createdAt;
        o.orderNo = "DJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Account.nextId();
        synchronized (m.freezeOrders) {
            m.freezeOrders.add(o);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_no", o.orderNo);
        out.put("store_name", m.stores.get(0).store_name);
        out.put("total_money", o.totalMoney);
        if (o.status.equals("1")) {
            out.put("pay_link", String.format(data.get("pay_link").getAsString(), o.orderNo));
            return new Reply("生成二维码成功", out);
        }
        return new Reply("冻结成功", out);
    }

    /** The merchant's orders, newest first, with the status and time-range filters the list sends. */
    private static List<Order> filter(Merchant m, String status, String start, String end) {
        if (start != null && !start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
                || end != null && !end.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            throw new Fail("时间格式不正确");
        }
        List<Order> out = new ArrayList<>();
        synchronized (m.freezeOrders) {
            for (Order o : m.freezeOrders) {
                if ((status == null || status.equals(o.status))
                        && (start == null || o.createdAt.compareTo(start) >= 0)
                        && (end == null || o.createdAt.compareTo(end) <= 0)) {
                    out.add(o);
                }
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static Order find(Req req) {
        Merchant m = req.merchant();
        String no = req.need("order_no", "缺少订单号");
        synchronized (m.freezeOrders) {
            for (Order o : m.freezeOrders) {
                if (o.orderNo.equals(no)) {
                    return o;
                }
            }
        }
        throw new Fail("订单不存在");
    }

    private static void frozen(Order o, String msg) {
        if (!o.status.equals("2")) {
            throw new Fail(msg);
        }
    }

    private static Object unfreeze(Req req) {
        Order o = find(req);
        BigDecimal back = money(req.param("back_money"), "请输入正确的解冻金额");
        synchronized (o) {
            frozen(o, "订单当前状态不能解冻");
            BigDecimal rest = new BigDecimal(o.totalMoney).subtract(back);
            if (rest.signum() < 0) {
                throw new Fail("解冻金额不能超过冻结金额" + o.totalMoney + "元");
            }
            o.totalMoney = rest.toPlainString();
            if (rest.signum() == 0) {
                o.status = "7";
            }
            o.updatedAt = now();
        }
        return new Reply("解冻成功", null);
    }

    /** Stub-only: the customer pays a QR freeze order through its pay link, which freezes the money. */
    private static Object pay(Req req) {
        String no = req.need("order_no", "缺少订单号");
        for (Merchant m : Account.byPhone.values()) {
            synchronized (m.freezeOrders) {
                for (Order o : m.freezeOrders) {
                    if (o.orderNo.equals(no)) {
                        if (!o.status.equals("1")) {
                            throw new Fail("订单已支付或已关闭");
                        }
                        o.status = "2";
                        o.updatedAt = now();
                        return new Reply("支付成功", null);
                    }
                }
            }
        }
        throw new Fail("订单不存在");
    }

    /**
     * The OCR host's plain stand-in: it checks the request (a Base64 image and a known side) and
     * answers in the reply shape the app reads, with name and number left empty, since it can't
     * read a card; the user types them.
     */
    private static Object ocr(Req req) {
        String config;
        JsonElement side;
        try {
            JsonObject input = JsonParser.parseString(new String(req.raw, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("inputs").get(0).getAsJsonObject();
            config = input.getAsJsonObject("configure").get("dataValue").getAsString();
            side = JsonParser.parseString(config).getAsJsonObject().get("side");
            if (Base64.getDecoder().decode(input.getAsJsonObject("image").get("dataValue").getAsString()).length == 0) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw new Fail("请求内容无效");
        }
        if (side == null || !data.getAsJsonArray("ocr_sides").contains(side)) {
            throw new Fail("side 参数无效");
        }
        JsonObject value = new JsonObject();
        value.addProperty("config_str", config);
        value.addProperty("name", "");
        value.addProperty("num", "");
        // Any Base64 image that decodes to at least one byte gets success true here, with name and
        // num empty; the real ID-card OCR service reads both from the picture and reports failure
        // when it finds no card in it.
        value.addProperty("success", true);
        JsonObject outputValue = new JsonObject();
        outputValue.addProperty("dataType", 50);
        outputValue.addProperty("dataValue", value.toString());
        JsonObject output = new JsonObject();
        output.add("outputValue", outputValue);
        JsonArray outputs = new JsonArray();
        outputs.add(output);
        return new Reply(null, null).with("outputs", outputs);
    }

    private static BigDecimal money(String s, String msg) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.signum() > 0 && v.scale() <= 2) {
                return v.setScale(2);
            }
        } catch (RuntimeException e) {
            // Not a number: refused below.
        }
        throw new Fail(msg);
    }

    private static int number(String s, int dflt) {
        try {
            int n = s == null ? dflt : Integer.parseInt(s.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // Not a number: refused below.
        }
        throw new Fail("分页参数不正确");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
