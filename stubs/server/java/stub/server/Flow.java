// Stand-in for the app's backend: the 流水 area: the order flow with its filters and pages, the
// refund and the reconciliation totals (all or one cashier, all stores or one).
package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.route;

public class Flow {
    static void register() {
        route("/api/merchant/order_query", Flow::orderQuery);
        route("/api/merchant/payRefundapi", Flow::refund);
        route("/api/merchant/day_order_merchant", Flow::dayOrder);
    }

    /** time_start..time_end (yyyy-MM-dd, both days included); refuses a bad or reversed range. */
    private static LocalDate[] range(Req req) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(req.need("time_start", "请选择开始时间"));
            end = LocalDate.parse(req.need("time_end", "请选择结束时间"));
        } catch (DateTimeParseException e) {
            throw new Fail("时间格式不正确");
        }
        if (start.isAfter(end)) {
            throw new Fail("开始时间不能大于结束时间");
        }
        return new LocalDate[] {start, end};
    }

    private static boolean within(Merchant.Order o, LocalDate[] span) {
        LocalDate day = LocalDate.parse(o.created_at.substring(0, 10));
        return !day.isBefore(span[0]) && !day.isAfter(span[1]);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int positive(Req req, String name, int otherwise) {
        String v = req.param(name);
        try {
            int n = empty(v) ? otherwise : Integer.parseInt(v.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail("参数错误: " + name);
    }

    /** Newest first, filtered by day range, type_source and status (pay_status); status 2 when the page is empty. */
    private static Object orderQuery(Req req) {
        Merchant m = req.merchant();
        LocalDate[] span = range(req);
        String type = req.param("type_source");
        String status = req.param("status");
        int page = positive(req, "page", 1);
        int number = positive(req, "number", 20);
        List<Merchant.Order> rows = new ArrayList<>();
        synchronized (m.orders) {
            for (int i = m.orders.size() - 1; i >= 0; i--) {
                Merchant.Order o = m.orders.get(i);
                if (within(o, span) && (empty(type) || type.equals(o.type_source))
                        && (empty(status) || status.equals(String.valueOf(o.pay_status)))) {
                    rows.add(o);
                }
            }
        }
        rows.sort(Comparator.comparing((Merchant.Order o) -> o.created_at).reversed());
        int from = (page - 1) * number;
        if (from >= rows.size()) {
            throw new Fail(2, "暂无数据");
        }
        Map<String, Object> out = new HashMap<>();
        out.put("merchant", new ArrayList<>(rows.subList(from, Math.min(from + number, rows.size()))));
        return out;
    }

    /** Refunds a paid order in full; any other state is refused. */
    private static Object refund(Req req) {
        Merchant m = req.merchant();
        String no = req.need("out_trade_no", "缺少订单号");
        synchronized (m.orders) {
            for (Merchant.Order o : m.orders) {
                if (no.equals(o.out_trade_no)) {
                    if (o.pay_status != 1) {
                        throw new Fail("该订单不能退款");
                    }
                    o.pay_status = 3;
                    return new Reply("退款成功", null);
                }
            }
        }
        throw new Fail("订单不存在");
    }

    /**
     * Paid orders' totals: b_e_order over the range, then today, yesterday, this month and last
     * month (amounts in 元 and counts); all orders, or one cashier's (merchant_id, 0 = the owner),
     * of all stores or one store's (store_id, 0 = all).
     */
    private static Object dayOrder(Req req) {
        Merchant m = req.merchant();
        LocalDate[] range = range(req);
        String id = req.param("merchant_id");
        String store = empty(req.param("store_id")) ? "0" : req.param("store_id").trim();
        Integer cashier = null;
        if (!empty(id)) {
            try {
                cashier = Integer.valueOf(id.trim());
            } catch (NumberFormatException e) {
                throw new Fail("收银员不存在");
            }
            boolean known = cashier == 0;
            for (Merchant.Cashier c : m.cashiers) {
                known |= c.merchant_id == cashier;
            }
            if (!known) {
                throw new Fail("收银员不存在");
            }
        }
        LocalDate today = LocalDate.now();
        LocalDate last = today.minusMonths(1);
        LocalDate[][] spans = {range, {today, today}, {today.minusDays(1), today.minusDays(1)},
            {today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())},
            {last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth())}};
        BigDecimal[] sums = new BigDecimal[spans.length];
        int[] counts = new int[spans.length];
        Arrays.fill(sums, BigDecimal.ZERO);
        synchronized (m.orders) {
            for (Merchant.Order o : m.orders) {
                if (o.pay_status != 1 || (cashier != null && o.merchant_id != cashier)
                        || (!store.equals("0") && !store.equals(o.store_id))) {
                    continue;
                }
                for (int k = 0; k < spans.length; k++) {
                    if (within(o, spans[k])) {
                        sums[k] = sums[k].add(new BigDecimal(o.total_amount));
                        counts[k]++;
                    }
                }
            }
        }
        String[] names = {"b_e_order", "day_order", "old_day_order", "month_order", "old_month_order"};
        Map<String, Object> totals = new LinkedHashMap<>();
        for (int k = 0; k < spans.length; k++) {
            totals.put(names[k], sums[k].setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (k > 0) {
                totals.put(names[k] + "_sum", counts[k]);
            }
        }
        Map<String, Object> out = new HashMap<>();
        out.put("merchant", totals);
        return out;
    }
}
