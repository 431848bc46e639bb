package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The signed-in user's orders ("Orders", each in the IOrderListRes.Order shape: Primary, Detailed,
 * Logistics, RecentExpress, User), their payment and their delivery trace ("Deliveries", each a
 * LogisticsOrder: PrimaryId, ExpressName, ExpressIcon, ExpressNo, List of {Time, Context}, newest
 * first). The page at "pay" stands in for the billing service: it never marks an order paid; only
 * a test's own call to markPaidForTest does.
 */
public class OrdersApi {

    /** Orders per page of the list. */
    static final int PAGE_SIZE = 5;

    /** The Tip of each status (IOrderListRes.NSOrderStatus*). */
    static final String[] TIPS = { "Being created", "Awaiting payment", "Paid", "Confirmed", "Shipped", "Completed",
            "Timed out", "Closed", "Printed" };

    private final Store store;

    public OrdersApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/order/list", this::list);
        server.route("api/order/detail", this::detail);
        server.route("api/order/close", this::close);
        server.route("api/order/paymodes", this::payModes);
        server.route("api/order/pay", this::pay);
        server.route("api/order/alipay", this::alipay);
        server.route("api/order/ispay", this::isPaid);
        server.route("api/logistics/check", this::logistics);
        server.page("pay", this::payPage);
    }

    /**
     * Adds an order in the Order shape to "Orders": it gets the next PrimaryId, a Serial, the
     * time, status 1 (awaiting payment) unless it has one, and the Tip of its status.
     */
    public static JsonObject addOrder(Store store, JsonObject order) {
        synchronized (store) {
            JsonArray orders = store.list("Orders");
            JsonObject primary = order.getAsJsonObject("Primary");
            String id = "O" + (1001 + orders.size());
            primary.addProperty("PrimaryId", id);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date now = new Date();
            primary.addProperty("PostTime", format.format(now));
            primary.addProperty("Serial", "SN" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + id.substring(1));
            setStatus(order, primary.has("Status") ? primary.get("Status").getAsInt() : 1);
            orders.add(order);
            return order;
        }
    }

    /** For tests only: the billing service reports the order paid. */
    public static void markPaidForTest(Store store, String primaryId) {
        synchronized (store) {
            setStatus(find(store, primaryId), 2);
        }
    }

    private static void setStatus(JsonObject order, int status) {
        JsonObject primary = order.getAsJsonObject("Primary");
        primary.addProperty("Status", status);
        primary.addProperty("Tip", TIPS[status]);
    }

    private static int status(JsonObject order) {
        return order.getAsJsonObject("Primary").get("Status").getAsInt();
    }

    /** The order with this id, or null. */
    private static JsonObject find(Store store, String primaryId) {
        for (JsonElement item : store.list("Orders")) {
            JsonObject order = item.getAsJsonObject();
            if (order.getAsJsonObject("Primary").get("PrimaryId").getAsString().equals(primaryId)) {
                return order;
            }
        }
        return null;
    }

    /** The signed-in user's order named by the PrimaryId parameter, or null. */
    private JsonObject ownOrder(Request request) {
        JsonObject account = store.signedIn(request);
        JsonObject order = find(store, request.param("PrimaryId", ""));
        if (account == null || order == null
                || !order.getAsJsonObject("Primary").get("UserId").getAsString().equals(account.get("UserId").getAsString())) {
            return null;
        }
        return order;
    }

    /** A copy of the order with its latest delivery step as RecentExpress. */
    private JsonObject withRecentExpress(JsonObject order) {
        JsonObject copy = order.deepCopy();
        String id = order.getAsJsonObject("Primary").get("PrimaryId").getAsString();
        JsonObject delivery = store.find("Deliveries", "PrimaryId", id);
        if (delivery != null && delivery.getAsJsonArray("List").size() > 0) {
            JsonObject step = delivery.getAsJsonArray("List").get(0).getAsJsonObject();
            JsonObject recent = new JsonObject();
            recent.addProperty("OrderId", id);
            recent.add("Time", step.get("Time"));
            recent.add("Context", step.get("Context"));
            copy.add("RecentExpress", recent);
        }
        return copy;
    }

    /** Page (from 1): the signed-in user's orders, newest first (IOrderListRes). */
    private JsonElement list(Request request) {
        JsonObject account = store.signedIn(request);
        if (account == null) {
            return Reply.fail("Please sign in first");
        }
        String userId = account.get("UserId").getAsString();
        JsonArray own = new JsonArray();
        JsonArray orders = store.list("Orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.getAsJsonObject("Primary").get("UserId").getAsString().equals(userId)) {
                own.add(order);
            }
        }
        JsonObject value = Reply.page(own.asList(), request.intParam("Page", 1), PAGE_SIZE);
        JsonArray items = value.getAsJsonArray("List");
        for (int i = 0; i < items.size(); i++) {
            items.set(i, withRecentExpress(items.get(i).getAsJsonObject()));
        }
        return Reply.ok(value);
    }

    /** PrimaryId: the order with its latest delivery step and carrier (IOrderDetailRes). */
    private JsonElement detail(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return Reply.fail("No such order");
        }
        JsonObject detail = withRecentExpress(order);
        JsonObject delivery = store.find("Deliveries", "PrimaryId", request.param("PrimaryId"));
        if (delivery != null) {
            detail.add("ExpressName", delivery.get("ExpressName"));
        }
        return Reply.ok(detail);
    }

    /** PrimaryId: an order awaiting payment is closed (status 7); Value is its Primary. */
    private JsonElement close(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return Reply.fail("No such order");
        }
        if (status(order) != 1) {
            return Reply.fail("Only an unpaid order can be closed");
        }
        setStatus(order, 7);
        return Reply.ok(order.get("Primary"));
    }

    /** The pay modes (IPayModeRes). */
    private JsonElement payModes(Request request) {
        return Reply.ok(store.list("PayModes"));
    }

    /** PrimaryId, PayModeId: an unpaid order is to be paid with a known mode; Value is its Primary. */
    private JsonElement pay(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return Reply.fail("No such order");
        }
        if (store.find("PayModes", "PayModeId", request.param("PayModeId", "")) == null) {
            return Reply.fail("No such pay mode");
        }
        if (status(order) != 1) {
            return Reply.fail("This order is not awaiting payment");
        }
        return Reply.ok(order.get("Primary"));
    }

    /** PrimaryId: the Alipay order text of an unpaid order, Base64-encoded (IOrderPayAlipayRes). */
    private JsonElement alipay(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return Reply.fail("No such order");
        }
        if (status(order) != 1) {
            return Reply.fail("This order is not awaiting payment");
        }
        JsonObject primary = order.getAsJsonObject("Primary");
        // The text holds only out_trade_no, subject and total_fee, and it is not signed. A real
        // Alipay app payment needs an order string that carries the merchant's fields and a sign.
        // The Alipay client therefore cannot take payment with this one.
        String text = "out_trade_no=\"" + primary.get("PrimaryId").getAsString() + "\"&subject=\"" + subject(order)
                + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", primary.get("PayMoney").getAsFloat()) + "\"";
        return Reply.ok(new JsonPrimitive(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** The goods of an order as one line: "Classic Case x2, Tough Case x1". */
    private static String subject(JsonObject order) {
        StringBuilder subject = new StringBuilder();
        for (JsonElement item : order.getAsJsonArray("Detailed")) {
            JsonObject line = item.getAsJsonObject();
            if (subject.length() > 0) {
                subject.append(", ");
            }
            subject.append(line.get("Title").getAsString()).append(" x").append(line.get("Num").getAsInt());
        }
        return subject.toString();
    }

    /** PrimaryId: whether the order has been paid (IOrderIsPayRes). */
    private JsonElement isPaid(Request request) {
        JsonObject order = ownOrder(request);
        if (order == null) {
            return Reply.fail("No such order");
        }
        int status = status(order);
        return Reply.ok(new JsonPrimitive(status >= 2 && status <= 5 || status == 8));
    }

    /** PrimaryId: the carrier and delivery trace of an order (ILogisticsCheckRes). */
    private JsonElement logistics(Request request) {
        JsonObject delivery = store.find("Deliveries", "PrimaryId", request.param("PrimaryId", ""));
        if (delivery == null) {
            return Reply.fail("No delivery information yet");
        }
        return Reply.ok(delivery);
    }

    /** primaryId: the billing stand-in's page for an order. It takes no payment. */
    private String payPage(Request request) {
        JsonObject order = find(store, request.param("primaryId", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Payment</title></head><body>");
        if (order == null) {
            html.append("<p>No such order.</p>");
        } else {
            JsonObject primary = order.getAsJsonObject("Primary");
            html.append("<h3>Order ").append(primary.get("PrimaryId").getAsString()).append("</h3>")
                    .append("<p>").append(subject(order)).append("</p>")
                    .append("<p>Amount: ").append(String.format(Locale.US, "%.2f", primary.get("PayMoney").getAsFloat())).append("</p>")
                    .append("<p>").append(status(order) == 1 ? "This is a stand-in for the payment service: no payment is taken here."
                            : "This order needs no payment.").append("</p>");
        }
        return html.append("<p>Go back to return to the app.</p></body></html>").toString();
    }
}
