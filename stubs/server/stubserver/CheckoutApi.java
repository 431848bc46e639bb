package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * The order form: the coupon money of a cart or a design bought at once (ICouponMoneyRes), the
 * coupon granted for sharing (IShareMoneyRes) and creating an order (IOrderCreateRes) from cart
 * lines or one SKU and design, priced from the stored goods. A code counts when it is one of
 * "Coupons", or one of "ShareCoupons" that "CouponGrants" gives the user.
 */
public class CheckoutApi {

    private final Store store;

    public CheckoutApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/coupon/money", this::couponMoney);
        server.route("api/share/money", this::shareMoney);
        server.route("api/order/create", this::createOrder);
    }

    /**
     * CouponCode with CartList or SkuId: Value names the coupon (Coupon, CouponMoney {code: money})
     * when the code counts, else both are empty; ShareDescription tells what sharing gives.
     */
    private JsonElement couponMoney(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        if (request.param("CartList", "").isEmpty() && sku(request.param("SkuId", "")) == null) {
            return Reply.fail("No goods");
        }
        JsonArray coupons = new JsonArray();
        JsonObject money = new JsonObject();
        JsonObject coupon = coupon(user, request.param("CouponCode", ""));
        if (coupon != null) {
            JsonObject named = new JsonObject();
            named.add("CouponCode", coupon.get("CouponCode"));
            named.add("Title", coupon.get("Title"));
            coupons.add(named);
            money.add(coupon.get("CouponCode").getAsString(), coupon.get("Money"));
        }
        JsonObject value = new JsonObject();
        value.add("Coupon", coupons);
        value.add("CouponMoney", money);
        JsonObject shareCoupon = shareCoupon();
        if (shareCoupon != null) {
            value.addProperty("ShareDescription", "Share your design to get " + shareCoupon.get("Title").getAsString());
        }
        return Reply.ok(value);
    }

    /** Grants the user the share coupon (once); Value is its code. */
    private JsonElement shareMoney(Request request) {
        JsonObject user = store.signedIn(request);
        JsonObject coupon = shareCoupon();
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        if (coupon == null) {
            return Reply.fail("No reward for sharing");
        }
        String code = coupon.get("CouponCode").getAsString();
        if (!granted(user, code)) {
            JsonObject grant = new JsonObject();
            grant.add("UserId", user.get("UserId"));
            grant.addProperty("CouponCode", code);
            store.list("CouponGrants").add(grant);
        }
        return Reply.ok(new JsonPrimitive(code));
    }

    /**
     * AddressId (one of the user's "Addresses"), ConfigId (a delivery option of its country),
     * CouponCode, and CartList (JSON of cart lines: CartId, SkuId, WorksId, Num, ImgList) or
     * SkuId and WorksId (one piece of a stored design). Goods are priced from the stored SKUs,
     * shipping by the option's weight rule; the order is added unpaid, and its lines leave the cart.
     */
    private JsonElement createOrder(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        String userId = user.get("UserId").getAsString();
        JsonObject address = store.find("Addresses", "AddressId", request.param("AddressId", ""));
        if (address == null || !address.get("UserId").getAsString().equals(userId)) {
            return Reply.fail("No such address");
        }
        JsonObject logistics = store.find("Logistics", "ConfigId", request.param("ConfigId", ""));
        if (logistics == null || !logistics.get("CountryId").equals(address.get("CountryId"))) {
            return Reply.fail("No such delivery option");
        }

        JsonArray lines = new JsonArray();
        String cartList = request.param("CartList", "");
        if (cartList.isEmpty()) {
            JsonObject design = store.find("Designs", "WorksId", request.param("WorksId", ""));
            if (design == null) {
                design = store.find("UserWorks", "WorksId", request.param("WorksId", ""));
            }
            if (design == null) {
                return Reply.fail("No such design");
            }
            JsonObject line = new JsonObject();
            line.addProperty("CartId", "");
            line.addProperty("SkuId", request.param("SkuId", ""));
            line.add("WorksId", design.get("WorksId"));
            line.addProperty("Num", 1);
            line.add("ImgList", design.get("Source"));
            lines.add(line);
        } else {
            lines = JsonParser.parseString(cartList).getAsJsonArray();
        }
        if (lines.size() == 0) {
            return Reply.fail("No goods");
        }

        float goods = 0, weight = 0;
        JsonArray detailed = new JsonArray();
        for (JsonElement item : lines) {
            JsonObject line = item.getAsJsonObject();
            JsonObject sku = sku(string(line, "SkuId"));
            int num = line.has("Num") ? line.get("Num").getAsInt() : 0;
            if (sku == null || num < 1) {
                return Reply.fail("No such goods");
            }
            float price = sku.get("Price").getAsFloat();
            goods += price * num;
            weight += sku.get("Weight").getAsFloat() * num;
            JsonObject detail = new JsonObject();
            detail.addProperty("CartId", string(line, "CartId"));
            detail.addProperty("UserId", userId);
            detail.addProperty("DesignId", string(line, "WorksId"));
            detail.add("GoodsId", sku.get("GoodsId"));
            detail.add("SkuId", sku.get("SkuId"));
            detail.addProperty("Num", num);
            detail.addProperty("Price", price);
            detail.add("Title", store.find("Goods", "GoodsId", sku.get("GoodsId").getAsString()).get("Name"));
            detail.add("SourceImgList", line.has("ImgList") ? line.get("ImgList") : new JsonArray());
            detail.add("ColorId", sku.get("ColorId"));
            detailed.add(detail);
        }
        float shipping = shipping(weight, logistics);
        JsonObject coupon = coupon(user, request.param("CouponCode", ""));
        float reduction = coupon == null ? 0 : coupon.get("Money").getAsFloat();

        JsonObject primary = new JsonObject();
        primary.addProperty("UserId", userId);
        primary.addProperty("PayMoney", goods + shipping - reduction);
        primary.addProperty("PayPostage", shipping);
        primary.addProperty("Reduction", reduction);
        primary.addProperty("Status", 1);
        JsonObject delivery = new JsonObject();
        for (String field : new String[] { "FirstName", "LastName", "CountryId", "Area", "Address1", "Address2", "City",
                "Villages", "Phone", "UserId" }) {
            delivery.addProperty(field, string(address, field));
        }
        delivery.add("ConfigTitle", logistics.get("Title"));
        JsonObject order = new JsonObject();
        order.add("Primary", primary);
        order.add("Detailed", detailed);
        order.add("Logistics", delivery);
        JsonObject buyer = new JsonObject();
        buyer.add("UserId", user.get("UserId"));
        buyer.add("UserName", user.get("UserName"));
        order.add("User", buyer);

        JsonArray cart = store.list("Carts");
        for (JsonElement item : detailed) {
            String cartId = item.getAsJsonObject().get("CartId").getAsString();
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject stored = cart.get(i).getAsJsonObject();
                if (string(stored, "CartId").equals(cartId) && string(stored, "UserId").equals(userId)) {
                    cart.remove(i);
                }
            }
        }
        return Reply.ok(OrdersApi.addOrder(store, order));
    }

    /** FirstPrice up to FirstWeight; each further AddWeight, or part of one, adds AddPrice. */
    static float shipping(float weight, JsonObject logistics) {
        float shipping = logistics.get("FirstPrice").getAsFloat();
        float first = logistics.get("FirstWeight").getAsFloat();
        float add = logistics.get("AddWeight").getAsFloat();
        if (weight > first && add > 0) {
            shipping += (int) Math.ceil((weight - first) / add) * logistics.get("AddPrice").getAsFloat();
        }
        return shipping;
    }

    /** The coupon a code names, when it counts for the user; else null. */
    private JsonObject coupon(JsonObject user, String code) {
        JsonObject coupon = store.find("Coupons", "CouponCode", code);
        if (coupon == null && granted(user, code)) {
            coupon = store.find("ShareCoupons", "CouponCode", code);
        }
        return coupon;
    }

    private JsonObject shareCoupon() {
        JsonArray list = store.list("ShareCoupons");
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    private boolean granted(JsonObject user, String code) {
        for (JsonElement item : store.list("CouponGrants")) {
            JsonObject grant = item.getAsJsonObject();
            if (grant.get("UserId").equals(user.get("UserId")) && grant.get("CouponCode").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject sku(String skuId) {
        for (JsonElement goods : store.list("Goods")) {
            for (JsonElement sku : goods.getAsJsonObject().getAsJsonArray("SkuList")) {
                if (sku.getAsJsonObject().get("SkuId").getAsString().equals(skuId)) {
                    return sku.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
