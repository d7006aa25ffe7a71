// Stand-in for the app's backend: the 余利宝 wealth account (balance, profits, yields, bill,
// transfer out), the merchant's settlement bank card, the phone the account's codes go to, and
// the authorisation data the agreements show. The bank's figures come from yulibao.json.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.route;

public class Yulibao {
    /** A merchant's 余利宝 account; amounts in fen. */
    public static class Wealth {
        public long totalAmount;
        public long dayProfit;
        public long totalProfit;
        public final List<Entry> bill = new ArrayList<>();
    }

    /** A bill entry under the keys TransactionBillBean reads: 12 转入, 14 转出, 15 收益. */
    public static class Entry {
        public String created_at;
        public String amount;
        public String transType;
    }

    /** The bound settlement card, under the keys BackCardBean reads, plus the holder's ID number. */
    public static class Card {
        public String bankname;
        public String bankcard_no;
        public String cardtype;
        public String bankcaerd_name;
        public String province;
        public String city;
        public String banklogo;
        public String cart_no;
    }

    private static JsonObject data;

    static void register() {
        data = StubServer.data("yulibao.json");
        route("/api/mybank/yulibaoquery", req -> {
            Wealth w = wealth(req.merchant());
            synchronized (w) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("totalAmount", String.valueOf(w.totalAmount));
                out.put("dayProfit", String.valueOf(w.dayProfit));
                out.put("totalProfit", String.valueOf(w.totalProfit));
                return out;
            }
        });
        route("/api/mybank/yulibaopricequery", Yulibao::prices);
        route("/api/mybank/yulibaotransquery", Yulibao::bill);
        route("/api/mybank/yulibaoransom", Yulibao::transferOut);
        route("/api/merchant/banknoselect", Yulibao::boundCard);
        route("/api/merchant/bindbankno", Yulibao::bindCard);
        route("/api/mybank/accountbindmobile", Yulibao::bindMobile);
        route("/api/merchant/get_mybank_auth", Yulibao::auth);
    }

    /** The merchant's account, opened with the data file's figures and bill on first use. */
    static Wealth wealth(Merchant m) {
        synchronized (m) {
            if (m.yulibao == null) {
                JsonObject a = data.getAsJsonObject("account");
                Wealth w = new Wealth();
                w.totalAmount = a.get("totalAmount").getAsLong();
                w.dayProfit = a.get("dayProfit").getAsLong();
                w.totalProfit = a.get("totalProfit").getAsLong();
                for (JsonElement e : data.getAsJsonArray("bill")) {
                    JsonObject o = e.getAsJsonObject();
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -o.get("days_ago").getAsInt());
                    w.bill.add(entry(c.getTime(), o.get("transType").getAsString(), o.get("amount").getAsLong()));
                }
                m.yulibao = w;
            }
            return m.yulibao;
        }
    }

    private static Entry entry(Date at, String type, long fen) {
        Entry e = new Entry();
        e.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at);
        e.amount = String.valueOf(fen);
        e.transType = type;
        return e;
    }

    /** The phone the account's SMS codes go to: the login phone until replaced. */
    static String phone(Merchant m) {
        return m.yulibaoPhone != null ? m.yulibaoPhone : m.phone;
    }

    /** The bank's yields, newest first, one a day back from today. */
    private static Object prices(Req req) {
        req.merchant();
        List<Map<String, String>> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (JsonElement e : data.getAsJsonArray("prices")) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("yieldRate", e.getAsJsonObject().get("yieldRate").getAsString());
            p.put("tenThousandIncom", e.getAsJsonObject().get("tenThousandIncom").getAsString());
            p.put("priceDate", new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
            list.add(p);
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("priceDetailInfoList", list);
        return out;
    }

    /** The bill, newest first: one month ("2019-3") or, without time_start, the last three months. */
    private static Object bill(Req req) {
        Wealth w = wealth(req.merchant());
        String month = req.param("time_start");
        String type = req.param("type");
        String from = null;
        if (month == null || month.trim().isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -3);
            from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
        } else if (month.trim().matches("\\d{4}-\\d{1,2}")) {
            String[] ym = month.trim().split("-");
            month = String.format("%s-%02d", ym[0], Integer.parseInt(ym[1]));
        } else {
            throw new Fail("时间格式不正确");
        }
        List<Entry> out = new ArrayList<>();
        synchronized (w) {
            for (Entry e : w.bill) {
                boolean inTime = from != null ? e.created_at.compareTo(from) >= 0 : e.created_at.startsWith(month + "-");
                if (inTime && (type == null || type.isEmpty() || type.equals(e.transType))) {
                    out.add(e);
                }
            }
        }
        if (out.isEmpty()) {
            throw new Fail(2, "暂无交易记录");
        }
        out.sort(Comparator.comparing((Entry e) -> e.created_at).reversed());
        return out;
    }

    /** Transfers Amount (yuan) out to the bound card, with the code sent to the account's phone. */
    private static Object transferOut(Req req) {
        Merchant m = req.merchant();
        if (m.card == null) {
            throw new Fail("请先绑定银行卡");
        }
        long fen;
        try {
            BigDecimal yuan = new BigDecimal(req.need("Amount", "请输入转出金额"));
            fen = yuan.movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Fail("转出金额格式不正确");
        }
        if (fen <= 0) {
            throw new Fail("转出金额须大于0");
        }
        Wealth w = wealth(m);
        synchronized (w) {
            if (fen > w.totalAmount) {
                throw new Fail("转出金额超过可转出金额");
            }
            Account.checkSms(phone(m), "05", req.need("AuthCode", "请输入验证码"));
            w.totalAmount -= fen;
            w.bill.add(entry(new Date(), "14", fen));
        }
        return new Reply("转出成功", null);
    }

    private static Object boundCard(Req req) {
        Merchant m = req.merchant();
        Card card = m.card;
        if (card == null) {
            throw new Fail(2, "未绑定银行卡");
        }
        Map<String, Object> merchant = new LinkedHashMap<>();
        merchant.put("bankname", card.bankname);
        merchant.put("bankcard_no", card.bankcard_no);
        merchant.put("phone", phone(m));
        merchant.put("cardtype", card.cardtype);
        merchant.put("bankcaerd_name", card.bankcaerd_name);
        merchant.put("province", card.province);
        merchant.put("city", card.city);
        merchant.put("banklogo", card.banklogo);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("merchant", merchant);
        return out;
    }

    /** Binds a card (a new one replaces the old); the bank is known by the card number's prefix. */
    private static Object bindCard(Req req) {
        Merchant m = req.merchant();
        Card card = new Card();
        card.bankcaerd_name = req.need("bankcaerd_name", "请输入持卡人姓名");
        card.cart_no = req.need("cart_no", "请输入身份证号");
        card.bankcard_no = req.need("bankcard_no", "请输入银行卡号");
        card.province = req.need("province", "请输入开户省份");
        card.city = req.need("city", "请输入开户城市");
        if (!card.cart_no.matches("\\d{17}[\\dXx]")) {
            throw new Fail("身份证号格式不正确");
        }
        if (!card.bankcard_no.matches("\\d{16,19}")) {
            throw new Fail("银行卡号格式不正确");
        }
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (card.bankcard_no.startsWith(b.get("bin").getAsString())) {
                card.bankname = b.get("bankname").getAsString();
                card.cardtype = b.get("cardtype").getAsString();
                card.banklogo = b.get("banklogo").getAsString();
                m.card = card;
                return new Reply("绑定成功", null);
            }
        }
        throw new Fail("暂不支持该银行卡");
    }

    /** Moves the account's phone to NewMobile, with a code sent to each of the two phones. */
    private static Object bindMobile(Req req) {
        Merchant m = req.merchant();
        String phone = req.need("NewMobile", "请输入新手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        if (phone.equals(phone(m))) {
            throw new Fail("新手机号与原手机号相同");
        }
        String oldCode = req.need("OldMobileAuthCode", "请输入原手机号的验证码");
        Account.checkSms(phone, "03", req.need("NewMobileAuthCode", "请输入新手机号的验证码"));
        Account.checkSms(phone(m), "03", oldCode);
        m.yulibaoPhone = phone;
        return new Reply("修改成功", null);
    }

    private static Object auth(Req req) {
        Merchant m = req.merchant();
        Card card = m.card;
        if (card == null) {
            throw new Fail("请先绑定结算银行卡");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("store_name", m.stores.isEmpty() ? m.name : m.stores.get(0).store_name);
        out.put("cart_no", card.cart_no);
        out.put("head_name", card.bankcaerd_name);
        out.put("bank_no", card.bankcard_no);
        out.put("bank_name", card.bankname);
        out.put("phone", phone(m));
        return out;
    }
}
