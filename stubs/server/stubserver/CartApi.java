package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The signed-in user's cart (ICartRes, ICartShopAddRes), saved addresses (IAddressRes,
 * IAddressListRes) and the delivery options of a country (ILogisticsRes). Cart lines and addresses
 * are kept per user in the lists "Carts" and "Addresses".
 */
public class CartApi {

    private static final String[] ADDRESS_FIELDS = { "FirstName", "LastName", "CountryId", "Area", "City", "Villages",
            "Address1", "Address2", "Phone" };
    private static final String[] REQUIRED_FIELDS = { "FirstName", "CountryId", "Area", "City", "Address1", "Phone" };

    private final Store store;
    private int nextId = 1;

    public CartApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/cart/add", this::add);
        server.route("api/cart/list", this::cart);
        server.route("api/address/save", this::saveAddress);
        server.route("api/address/list", this::addresses);
        server.route("api/logistics/list", this::logistics);
    }

    /**
     * Adds Num (default 1) of a design on a SKU: SkuId, the design's WorksId and its image
     * (ImgFileUrl). The same design on the same SKU raises the quantity of its line. Value is the
     * line's CartId.
     */
    private JsonElement add(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        JsonObject sku = sku(request.param("SkuId", ""));
        String worksId = request.param("WorksId", "");
        String image = request.param("ImgFileUrl", "");
        int num = request.intParam("Num", 1);
        if (sku == null || image.isEmpty() || num < 1) {
            return Reply.fail("No such goods");
        }
        String userId = user.get("UserId").getAsString();
        for (JsonElement item : store.list("Carts")) {
            JsonObject line = item.getAsJsonObject();
            if (line.get("UserId").getAsString().equals(userId) && line.get("SkuId").equals(sku.get("SkuId"))
                    && line.get("WorksId").getAsString().equals(worksId)) {
                line.addProperty("Num", line.get("Num").getAsInt() + num);
                return Reply.ok(line.get("CartId"));
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("CartId", "C" + nextId++);
        line.addProperty("UserId", userId);
        line.add("GoodsId", sku.get("GoodsId"));
        line.add("SkuId", sku.get("SkuId"));
        line.addProperty("WorksId", worksId);
        line.addProperty("Num", num);
        JsonArray images = new JsonArray();
        images.add(image);
        line.add("ImgList", images);
        store.list("Carts").add(line);
        return Reply.ok(line.get("CartId"));
    }

    /** The user's cart lines, each with its SKU's price and weight per piece. */
    private JsonElement cart(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement item : store.list("Carts")) {
            JsonObject line = item.getAsJsonObject();
            if (line.get("UserId").equals(user.get("UserId"))) {
                JsonObject sku = sku(line.get("SkuId").getAsString());
                JsonObject copy = line.deepCopy();
                copy.remove("UserId");
                copy.add("Price", sku.get("Price"));
                copy.add("Weight", sku.get("Weight"));
                lines.add(copy);
            }
        }
        return Reply.ok(lines);
    }

    /**
     * Saves an address of the user: a new one, or with AddressId one of theirs changed. Name,
     * country, area, city, street and phone are required and the country must be one the shop
     * delivers to. Value is the saved address.
     */
    private JsonElement saveAddress(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        for (String field : REQUIRED_FIELDS) {
            if (request.param(field, "").trim().isEmpty()) {
                return Reply.fail("Missing " + field);
            }
        }
        if (store.find("Countries", "CountryId", request.param("CountryId")) == null) {
            return Reply.fail("No delivery to this country");
        }
        JsonObject address;
        String addressId = request.param("AddressId", "");
        if (addressId.isEmpty()) {
            address = new JsonObject();
            address.addProperty("AddressId", "A" + nextId++);
            address.add("UserId", user.get("UserId"));
            store.list("Addresses").add(address);
        } else {
            address = store.find("Addresses", "AddressId", addressId);
            if (address == null || !address.get("UserId").equals(user.get("UserId"))) {
                return Reply.fail("No such address");
            }
        }
        for (String field : ADDRESS_FIELDS) {
            address.addProperty(field, request.param(field, ""));
        }
        return Reply.ok(address);
    }

    /** The user's addresses, the last saved first. */
    private JsonElement addresses(Request request) {
        JsonObject user = store.signedIn(request);
        if (user == null) {
            return Reply.fail("Please sign in");
        }
        JsonArray list = new JsonArray();
        for (JsonElement item : store.list("Addresses")) {
            if (item.getAsJsonObject().get("UserId").equals(user.get("UserId"))) {
                list.add(item);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return Reply.ok(newestFirst);
    }

    /** The delivery options of the country CountryId (empty for a country without any). */
    private JsonElement logistics(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement item : store.list("Logistics")) {
            if (item.getAsJsonObject().get("CountryId").getAsString().equals(request.param("CountryId", ""))) {
                list.add(item);
            }
        }
        return Reply.ok(list);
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
}
