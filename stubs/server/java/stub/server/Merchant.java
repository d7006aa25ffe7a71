// Stand-in for the app's backend: a merchant account kept in memory. Areas add the fields they need.
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Merchant {
    /** Field names are the reply keys (MeBean.StoreBean, CashierBean), so a Store serialises as is. */
    public static class Store {
        public String store_id;
        public String store_name;
        public String store_short_name;
        public String store_address;
        public String people_phone;
    }

    /** A cashier of one of the stores: the sub_merchant rows (DuiShaixuanBean) use these keys. */
    public static class Cashier {
        public int merchant_id;
        public String name;
        public String phone;
        public String store_id;
    }

    /** A collected order: the keys FlowingBean reads, plus who took it and where. */
    public static class Order {
        public String out_trade_no;
        public String type_source;
        public int pay_status;
        public String total_amount;
        public String created_at;
        public int merchant_id;
        public String store_id;
    }

    public int id;
    public String phone;
    public String password;
    public String name;
    public String token;
    public String inviter;
    public String payPassword;
    public final List<Store> stores = new ArrayList<>();
    public final List<Cashier> cashiers = new ArrayList<>();
    /** Newest last; the 收款 area adds, the 流水 area lists and refunds. */
    public final List<Order> orders = new ArrayList<>();

    // Stores and devices area: the printers and scan boxes, null until Store seeds them.
    public List<stub.server.Store.Device> devices;
    // Freeze area: the merchant's frozen-fund orders, newest last.
    public final List<Freeze.Order> freezeOrders = new ArrayList<>();
    // 余利宝 area: the wealth account (opened on first use), the bound settlement card (null: none)
    // and the phone the account's SMS codes go to (null: the login phone).
    public Yulibao.Wealth yulibao;
    public Yulibao.Card card;
    public String yulibaoPhone;
    // shop area: the merchant's products and the pay orders made for them, oldest first
    public final List<Shop.Product> products = new ArrayList<>();
    public final List<Shop.ShopOrder> shopOrders = new ArrayList<>();
    // 我的 area: the logo set by editLogo; the collection order saved by pay_ways_sort_edit
    // (ways_type lists under "ailpay" and "weixin"; the data file's order until one is saved).
    public String logo = "";
    public final Map<String, List<String>> waysSort = new HashMap<>();
}
