// Stand-in for the app's backend: the 收款 area. Scan to collect makes a paid order; the QR code
// and card-free collection make an unpaid order behind a pay link, which the stub-only path
// /stub/pay marks paid as a customer paying would.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static stub.server.StubServer.route;

public class Collect {
    static JsonObject data;

    static void register() {
        data = StubServer.data("collect.json");
        route("/api/merchant/store_pay_ways", req -> {
            req.merchant();
            return merchant(data.get("ways"));
        });
        route("/api/merchant/ScanPay", Collect::scanPay);
        route("/api/merchant/PayQr", Collect::payQr);
        route("/api/merchant/FastPayType", req -> {
            req.merchant();
            return data.get("fast_pay_types");
        });
        route("/api/merchant/FastPay", Collect::fastPay);
        route("/stub/pay", Collect::customerPays);
    }

    private static Map<String, Object> merchant(Object value) {
        Map<String, Object> out = new HashMap<>();
        out.put("merchant", value);
        return out;
    }

    /** A positive amount of at most two decimals, as the keypad makes it. */
    private static BigDecimal amount(String s) {
        if (s == null || s.trim().isEmpty()) {
            throw new Fail("交易的金额要大于零");
        }
        if (!s.trim().matches("\\d{1,8}(\\.\\d{1,2})?")) {
            throw new Fail("金额的格式不对");
        }
        BigDecimal amount = new BigDecimal(s.trim());
        if (amount.signum() <= 0) {
            throw new Fail("交易的金额要大于零");
        }
        return amount;
    }

    private static Merchant.Order order(Merchant m, String source, int status, String amount) {
        if (m.stores.isEmpty()) {
            throw new Fail("请先添加门店");
        }
        Date now = new Date();
        Merchant.Order o = new Merchant.Order();
        o.out_trade_no = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + Account.nextId();
        o.type_source = source;
        o.pay_status = status;
        o.total_amount = amount;
        o.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        o.merchant_id = 0;
        o.store_id = m.stores.get(0).store_id;
        synchronized (m.orders) {
            m.orders.add(o);
        }
        return o;
    }

    private static Object scanPay(Req req) {
        Merchant m = req.merchant();
        String code = req.need("code", "请扫描付款码");
        String amount = amount(req.param("total_amount")).toPlainString();
        String source = null;
        if (code.matches("\\d{16,24}")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("code_prefixes").entrySet()) {
                for (JsonElement prefix : e.getValue().getAsJsonArray()) {
                    if (code.startsWith(prefix.getAsString())) {
                        source = e.getKey();
                    }
                }
            }
        }
        if (source == null) {
            throw new Fail("付款码无效，请重新扫描");
        }
        Map<String, Object> out = new HashMap<>();
        out.put("out_trade_no", order(m, source, 1, amount).out_trade_no);
        return new Reply("收款成功", merchant(out));
    }

    private static Object payQr(Req req) {
        Merchant m = req.merchant();
        String waysType = req.need("ways_type", "请先选择通道");
        String source = null;
        for (JsonElement e : data.getAsJsonArray("ways")) {
            if (e.getAsJsonObject().get("ways_type").getAsString().equals(waysType)) {
                source = e.getAsJsonObject().get("ways_source").getAsString();
            }
        }
        String asked = req.param("ways_source");
        if (source == null || asked != null && !asked.equals(source)) {
            throw new Fail("该通道未开通");
        }
        String amount = req.param("total_amount");
        amount = amount == null ? "" : amount(amount).toPlainString();
        Map<String, Object> out = new HashMap<>();
        out.put("code_url", link(order(m, source, 2, amount)));
        out.put("store_name", m.stores.get(0).store_name);
        return merchant(out);
    }

    private static String link(Merchant.Order o) {
        return String.format(data.get("pay_link").getAsString(), o.out_trade_no);
    }

    private static Object fastPay(Req req) {
        Merchant m = req.merchant();
        String type = req.need("type", "请选择收款类型");
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonArray("fast_pay_types")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new Fail("收款类型不存在");
        }
        BigDecimal amount = amount(req.param("total_amount"));
        String from = found.get("ed_s").getAsString();
        String to = found.get("ed_e").getAsString();
        if (amount.compareTo(new BigDecimal(from)) < 0 || amount.compareTo(new BigDecimal(to)) > 0) {
            throw new Fail("该类型的收款金额为" + from + "~" + to + "元");
        }
        req.need("name", "请输入姓名");
        if (!req.need("bank_no", "请输入银行卡号").matches("\\d{12,19}")) {
            throw new Fail("银行卡号格式不正确");
        }
        if (!req.need("card_no", "请输入身份证号").matches("\\d{17}[\\dXx]")) {
            throw new Fail("身份证号格式不正确");
        }
        Merchant.Order o = order(m, data.get("fast_pay_source").getAsString(), 2, amount.toPlainString());
        Map<String, Object> out = new HashMap<>();
        out.put("code_url", link(o));
        return merchant(out);
    }

    /** Stub-only: the customer pays the unpaid order of a pay link (the amount too, for a code without one). */
    private static Object customerPays(Req req) {
        String no = req.need("out_trade_no", "缺少订单号");
        for (Merchant m : Account.byPhone.values()) {
            synchronized (m.orders) {
                for (Merchant.Order o : m.orders) {
                    if (o.out_trade_no.equals(no)) {
                        if (o.pay_status != 2) {
                            throw new Fail("订单不是待支付状态");
                        }
                        if (o.total_amount.isEmpty()) {
                            o.total_amount = amount(req.param("total_amount")).toPlainString();
                        }
                        o.pay_status = 1;
                        return new Reply("支付成功", null);
                    }
                }
            }
        }
        throw new Fail("订单不存在");
    }
}
