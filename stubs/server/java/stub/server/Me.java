// Stand-in for the app's backend: the 我的 area (merchant header and logo, menu, certification,
// customer service, channels, collection order, FAQ, app info, store edit, wallet, settlements,
// notices).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.StubServer.route;

public class Me {
    private static JsonObject data;

    static void register() {
        data = StubServer.data("me.json");
        route("/api/merchant/me", Me::me);
        reference("/api/merchant/get_my_app", "menu");
        route("/api/merchant/merchant_auth", req -> {
            Map<String, Object> pay = new HashMap<>();
            pay.put("status", req.merchant().payPassword != null ? 1 : 2);
            Map<String, Object> out = new HashMap<>();
            out.put("pay_password", pay);
            return out;
        });
        route("/api/merchant/editLogo", req -> {
            Merchant m = req.merchant();
            String logo = req.need("logo", "请上传头像");
            if (!Account.uploads.containsKey(logo.substring(logo.lastIndexOf('/') + 1))) {
                throw new Fail("图片不存在");
            }
            m.logo = logo;
            return new Reply("修改成功", null);
        });
        route("/api/merchant/isstore", req -> {
            JsonObject out = data.getAsJsonObject("isstore").deepCopy();
            out.addProperty("store_name", req.merchant().stores.get(0).store_name);
            return out;
        });
        route("/api/merchant/editStore", Me::editStore);
        reference("/api/info/contact", "contact");
        reference("/api/merchant/store_pay_ways_all", "channels");
        route("/api/merchant/pay_ways_sort", Me::waysSort);
        route("/api/merchant/pay_ways_sort_edit", Me::waysSortEdit);
        reference("/api/info/wd", "wd");
        reference("/api/info/getAppMsg", "app");
        route("/api/merchant/s", req -> new Reply("成功", null)
                .with("url", data.get("share_url").getAsString() + "?uid=" + req.merchant().id));
        route("/api/merchant/MyMoney", req -> {
            double money = 0;
            for (Merchant.Order o : req.merchant().orders) {
                if (o.pay_status == 1) {
                    money += Double.parseDouble(o.total_amount);
                }
            }
            return new Reply("成功", null).with("money", String.format(Locale.ROOT, "%.2f", money));
        });
        route("/api/merchant/MerchantWallets", Me::wallets);
        route("/api/merchant/WithdrawalsOrder", Me::settlements);
        route("/api/merchant/message", req -> {
            req.merchant();
            JsonElement list = data.getAsJsonObject("messages").get(req.need("message_type", "缺少消息类型"));
            if (list == null || list.getAsJsonArray().size() == 0) {
                throw new Fail(2, "暂无消息");
            }
            Map<String, Object> out = new HashMap<>();
            out.put("merchant", list);
            return out;
        });
    }

    /** Reference data that any logged-in merchant reads as it is. */
    private static void reference(String path, String key) {
        route(path, req -> {
            req.merchant();
            return data.get(key);
        });
    }

    private static Object me(Req req) {
        Merchant m = req.merchant();
        Map<String, Object> merchant = new HashMap<>();
        merchant.put("logo", m.logo);
        merchant.put("name", m.name);
        Map<String, Object> out = new HashMap<>();
        out.put("merchant", merchant);
        out.put("store", m.stores);
        return out;
    }

    private static Object editStore(Req req) {
        Merchant m = req.merchant();
        String id = req.need("store_id", "缺少门店");
        for (Merchant.Store s : m.stores) {
            if (s.store_id.equals(id)) {
                s.store_name = req.need("store_name", "请输入门店名称");
                s.store_short_name = req.param("store_short_name");
                s.store_address = req.param("store_address");
                s.people_phone = req.param("people_phone");
                return new Reply("修改成功", null);
            }
        }
        throw new Fail("门店不存在");
    }

    /** The data file's ways of each kind, in the merchant's saved order when there is one. */
    private static Object waysSort(Req req) {
        Merchant m = req.merchant();
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("pay_ways_sort").entrySet()) {
            List<JsonElement> ways = new ArrayList<>();
            kind.getValue().getAsJsonArray().forEach(ways::add);
            List<String> saved = m.waysSort.get(kind.getKey());
            if (saved != null) {
                ways.sort((a, b) -> saved.indexOf(type(a)) - saved.indexOf(type(b)));
            }
            out.put(kind.getKey(), ways);
        }
        return out;
    }

    /** Takes each kind's ways_type list, comma-joined; it must hold every way of that kind once. */
    private static Object waysSortEdit(Req req) {
        Merchant m = req.merchant();
        Map<String, List<String>> sorts = new HashMap<>();
        for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("pay_ways_sort").entrySet()) {
            List<String> known = new ArrayList<>();
            kind.getValue().getAsJsonArray().forEach(w -> known.add(type(w)));
            List<String> sent = Arrays.asList(req.need(kind.getKey(), "缺少收款顺序").split(","));
            if (sent.size() != known.size() || !sent.containsAll(known)) {
                throw new Fail("收款顺序有误");
            }
            sorts.put(kind.getKey(), sent);
        }
        m.waysSort.putAll(sorts);
        return new Reply("保存成功", null);
    }

    private static String type(JsonElement way) {
        return way.getAsJsonObject().get("ways_type").getAsString();
    }

    /** Income: the merchant's paid orders within time_start..time_end (yyyy-MM-dd), newest first. */
    private static Object wallets(Req req) {
        Merchant m = req.merchant();
        String start = req.need("time_start", "请选择开始日期");
        String end = req.need("time_end", "请选择结束日期");
        int page = Integer.parseInt(req.need("page", "缺少页码"));
        int number = Integer.parseInt(req.need("number", "缺少条数"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = m.orders.size() - 1; i >= 0; i--) {
            Merchant.Order o = m.orders.get(i);
            String day = o.created_at.substring(0, 10);
            if (o.pay_status == 1 && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                Map<String, Object> row = new HashMap<>();
                row.put("created_at", o.created_at);
                row.put("money", o.total_amount);
                rows.add(row);
            }
        }
        int from = (page - 1) * number;
        if (page < 1 || from >= rows.size()) {
            throw new Fail(2, "暂无数据");
        }
        Map<String, Object> out = new HashMap<>();
        out.put("merchant", rows.subList(from, Math.min(rows.size(), from + number)));
        return out;
    }

    /** Today's settlements, as the bank reports them (the data file), dated today. */
    private static Object settlements(Req req) {
        req.merchant();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("settlements")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("created_at", today + " " + row.remove("time").getAsString());
            rows.add(row);
        }
        if (rows.size() == 0) {
            throw new Fail(2, "暂无结算记录");
        }
        Map<String, Object> out = new HashMap<>();
        out.put("merchant", rows);
        return out;
    }
}
