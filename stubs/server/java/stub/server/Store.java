// Stand-in for the app's backend: the merchant's stores (list, add, delete), the cashiers of a
// store, the printers and scan boxes (list, edit, delete; seeded from store.json) and their help page.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.route;

public class Store {
    /** A printer (type "1") or a scan box (type "2"); the keys PrintEquipmentBean.DataBean reads. */
    public static class Device {
        public String id;
        public String type;
        public String print_name;
        public String print_key;
        public String store_id;
        public String store_name;
        /** The cashier's id, "0" for none. */
        public String merchant_id;
        public String merchant_name;
        public String print_a;
        public String print_b;
        public String print_c;
        public String print_d;
        public String print_e;
    }

    /** A store added from the store screen, with its contact. */
    static class ContactStore extends Merchant.Store {
        public String people_name;
    }

    private static JsonObject data;

    static void register() {
        data = StubServer.data("store.json");
        route("/api/merchant/store", req -> req.merchant().stores);
        route("/api/merchant/storeAdd", Store::addStore);
        route("/api/merchant/del", Store::deleteStore);
        route("/api/merchant/getStoreMerchantInfo", req -> {
            Merchant m = req.merchant();
            String storeId = store(m, req.need("store_id", "请选择门店")).store_id;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Merchant.Cashier c : m.cashiers) {
                if (storeId.equals(c.store_id)) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("id", c.merchant_id);
                    row.put("name", c.name);
                    rows.add(row);
                }
            }
            Map<String, Object> out = new HashMap<>();
            out.put("merchant", rows);
            return out;
        });
        route("/api/device/print/lists", req -> {
            Merchant m = req.merchant();
            String type = req.need("type", "请选择设备类型");
            List<Device> out = new ArrayList<>();
            synchronized (m) {
                for (Device d : devices(m)) {
                    if (d.type.equals(type)) {
                        out.add(named(m, d));
                    }
                }
            }
            return out;
        });
        route("/api/device/print/add", Store::editDevice);
        route("/api/device/print/del", req -> {
            Merchant m = req.merchant();
            synchronized (m) {
                devices(m).remove(device(m, req.param("id")));
            }
            return new Reply("删除成功", null);
        });
        route("/api/device/print/help", req -> {
            req.merchant();
            Map<String, Object> out = new HashMap<>();
            out.put("help_url", data.get("help_url").getAsString());
            return out;
        });
    }

    private static Object addStore(Req req) {
        Merchant m = req.merchant();
        ContactStore s = new ContactStore();
        s.store_name = req.need("store_name", "请输入门店名称");
        String shortName = req.param("store_short_name");
        s.store_short_name = shortName == null || shortName.trim().isEmpty() ? s.store_name : shortName.trim();
        s.people_name = req.need("people_name", "请输入联系人");
        s.people_phone = req.need("people_phone", "请输入联系电话");
        if (!s.people_phone.matches("1\\d{10}")) {
            throw new Fail("联系电话格式不正确");
        }
        s.store_address = req.need("store_address", "请输入详细地址");
        s.store_id = String.valueOf(Account.nextId());
        synchronized (m) {
            m.stores.add(s);
        }
        return new Reply("添加成功", null);
    }

    /** The app sends the store's id as merchant_id (the path is shared with the cashiers'). */
    private static Object deleteStore(Req req) {
        Merchant m = req.merchant();
        synchronized (m) {
            Merchant.Store s = store(m, req.param("merchant_id"));
            for (Merchant.Cashier c : m.cashiers) {
                if (s.store_id.equals(c.store_id)) {
                    throw new Fail("该门店下还有收银员，不能删除");
                }
            }
            for (Device d : devices(m)) {
                if (s.store_id.equals(d.store_id)) {
                    throw new Fail("该门店下还有设备，不能删除");
                }
            }
            m.stores.remove(s);
        }
        return new Reply("删除成功", null);
    }

    /** Saves a device's name, store and cashier; the cashier ("0" or "000" for none) must be of that store. */
    private static Object editDevice(Req req) {
        Merchant m = req.merchant();
        synchronized (m) {
            Device d = device(m, req.param("id"));
            String name = req.need("print_name", "请输入设备名称");
            Merchant.Store s = store(m, req.need("store_id", "请选择门店"));
            int cashierId;
            try {
                cashierId = Integer.parseInt(req.need("merchant_id", "请选择收银员"));
            } catch (NumberFormatException e) {
                throw new Fail("收银员不存在");
            }
            if (cashierId != 0 && cashier(m, cashierId, s.store_id) == null) {
                throw new Fail("该收银员不属于所选门店");
            }
            d.print_name = name;
            d.store_id = s.store_id;
            d.merchant_id = String.valueOf(cashierId);
        }
        return new Reply("修改成功", null);
    }

    private static Merchant.Store store(Merchant m, String storeId) {
        for (Merchant.Store s : m.stores) {
            if (s.store_id.equals(storeId)) {
                return s;
            }
        }
        throw new Fail("门店不存在");
    }

    private static Merchant.Cashier cashier(Merchant m, int id, String storeId) {
        for (Merchant.Cashier c : m.cashiers) {
            if (c.merchant_id == id && c.store_id.equals(storeId)) {
                return c;
            }
        }
        return null;
    }

    private static Device device(Merchant m, String id) {
        for (Device d : devices(m)) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        throw new Fail("设备不存在");
    }

    /** The device with the current names of its store and cashier. */
    private static Device named(Merchant m, Device d) {
        d.store_name = "";
        for (Merchant.Store s : m.stores) {
            if (s.store_id.equals(d.store_id)) {
                d.store_name = s.store_name;
            }
        }
        Merchant.Cashier c = cashier(m, Integer.parseInt(d.merchant_id), d.store_id);
        d.merchant_name = c == null ? "" : c.name;
        return d;
    }

    /** The merchant's devices; the first call seeds them from store.json at its first store. */
    private static List<Device> devices(Merchant m) {
        if (m.devices == null) {
            m.devices = new ArrayList<>();
            String storeId = m.stores.isEmpty() ? "" : m.stores.get(0).store_id;
            for (JsonElement e : data.getAsJsonArray("devices")) {
                JsonObject o = e.getAsJsonObject();
                Device d = new Device();
                d.id = String.valueOf(Account.nextId());
                d.type = o.get("type").getAsString();
                d.print_name = o.get("print_name").getAsString();
                d.print_key = String.format(data.get("key_format").getAsString(), d.type, Integer.parseInt(d.id));
                d.store_id = storeId;
                int i = o.get("cashier").getAsInt();
                d.merchant_id = i >= 0 && i < m.cashiers.size() ? String.valueOf(m.cashiers.get(i).merchant_id) : "0";
                String[] p = new String[5];
                for (int k = 0; k < o.getAsJsonArray("params").size(); k++) {
                    p[k] = o.getAsJsonArray("params").get(k).getAsString();
                }
                d.print_a = p[0];
                d.print_b = p[1];
                d.print_c = p[2];
                d.print_d = p[3];
                d.print_e = p[4];
                m.devices.add(d);
            }
        }
        return m.devices;
    }
}
