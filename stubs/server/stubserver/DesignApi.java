package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The designer: the styles of a SKU (IImageMaskRes: Value is a StyleFilterExt), creating a work
 * (IWorksUserExtRes) in the list "UserWorks", owned by the signed-in user if any, and uploading a
 * work's image (IWorksImageRes), which is kept in memory and served at img/works_{WorksId}.png.
 */
public class DesignApi {

    private final Store store;

    public DesignApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/design/styles", this::styles);
        server.route("api/works/create", this::create);
        server.route("api/works/image", this::image);
    }

    private JsonElement styles(Request request) {
        JsonObject sku = sku(request.param("SkuId", ""));
        if (sku == null) {
            return Reply.fail("No such SKU");
        }
        JsonObject value = new JsonObject();
        value.add("SkuId", sku.get("SkuId"));
        value.add("StyleList", sku.has("StyleList") ? sku.get("StyleList") : new JsonArray());
        return Reply.ok(value);
    }

    private JsonElement create(Request request) {
        JsonObject sku = sku(request.param("SkuId", ""));
        if (sku == null || !sku.get("GoodsId").getAsString().equals(request.param("GoodsId", ""))) {
            return Reply.fail("No such goods or SKU");
        }
        int n = store.list("UserWorks").size() + 1;
        while (store.find("UserWorks", "WorksId", "UW" + n) != null) {
            n++;
        }
        JsonObject work = new JsonObject();
        work.addProperty("WorksId", "UW" + n);
        work.add("GoodsId", sku.get("GoodsId"));
        work.add("SkuId", sku.get("SkuId"));
        work.add("Source", new JsonArray());
        JsonObject user = store.signedIn(request);
        if (user != null) {
            work.add("UserId", user.get("UserId"));
        }
        work.addProperty("PostTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.list("UserWorks").add(work);
        return Reply.ok(work);
    }

    private JsonElement image(Request request) {
        JsonObject work = store.find("UserWorks", "WorksId", request.param("WorksId", ""));
        byte[] bytes = request.file("Image");
        if (work == null) {
            return Reply.fail("No such work");
        }
        if (bytes == null || bytes.length == 0) {
            return Reply.fail("No image");
        }
        String name = "works_" + work.get("WorksId").getAsString() + ".png";
        store.putImage(name, bytes);
        JsonArray source = new JsonArray();
        source.add(StubServer.IMAGE_PREFIX + name);
        work.add("Source", source);
        JsonObject value = new JsonObject();
        value.add("WorksId", work.get("WorksId"));
        value.addProperty("ImgFileUrl", StubServer.IMAGE_PREFIX + name);
        return Reply.ok(value);
    }

    /** A SKU of the goods by its id, or null. */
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
