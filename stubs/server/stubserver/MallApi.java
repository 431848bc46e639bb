package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The mall: hot-sale designs by goods type and order, the subjects, and a subject's designs, 20 a
 * page. Designs are IUserDesignRes pages (WorksUserExt), subjects ISubjectRes pages.
 */
public class MallApi {

    static final int PAGE_SIZE = 20;

    private final Store store;

    public MallApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/mall/hotsale", this::hotSale);
        server.route("api/mall/special", this::subjects);
        server.route("api/mall/subject", this::subjectDesigns);
    }

    /** TypeId: a goods type's TabsId, -1 all; OrderBy: -1 as stored, 1 newest, 2 price up, 3 price down. */
    private JsonElement hotSale(Request request) {
        int typeId = request.intParam("TypeId", -1);
        List<JsonObject> designs = new ArrayList<>();
        for (JsonElement item : store.list("Designs")) {
            JsonObject design = item.getAsJsonObject();
            JsonObject goods = store.find("Goods", "GoodsId", design.get("GoodsId").getAsString());
            if (typeId == -1 || (goods != null && goods.get("TabsId").getAsInt() == typeId)) {
                designs.add(design);
            }
        }
        switch (request.intParam("OrderBy", -1)) {
            case 1:
                designs.sort(Comparator.comparing((JsonObject d) -> d.get("PostTime").getAsString()).reversed());
                break;
            case 2:
                designs.sort(Comparator.comparingDouble(this::price));
                break;
            case 3:
                designs.sort(Comparator.comparingDouble(this::price).reversed());
                break;
            default:
                break;
        }
        return Reply.ok(Reply.page(designs, request.intParam("Page", 1), PAGE_SIZE));
    }

    private JsonElement subjects(Request request) {
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonElement item : store.list("Subjects")) {
            subjects.add(item.getAsJsonObject());
        }
        subjects.sort(Comparator.comparingInt((JsonObject s) -> s.get("sno").getAsInt()));
        return Reply.ok(Reply.page(subjects, request.intParam("Page", 1), PAGE_SIZE));
    }

    private JsonElement subjectDesigns(Request request) {
        String subjectId = request.param("SubjectId", "");
        List<JsonObject> designs = new ArrayList<>();
        for (JsonElement item : store.list("Designs")) {
            JsonObject design = item.getAsJsonObject();
            if (subjectId.equals(design.get("SubjectId").getAsString())) {
                designs.add(design);
            }
        }
        return Reply.ok(Reply.page(designs, request.intParam("Page", 1), PAGE_SIZE));
    }

    /** The price of a design's SKU; 0 when the SKU is unknown. */
    private double price(JsonObject design) {
        JsonObject goods = store.find("Goods", "GoodsId", design.get("GoodsId").getAsString());
        if (goods != null) {
            for (JsonElement sku : goods.getAsJsonArray("SkuList")) {
                if (sku.getAsJsonObject().get("SkuId").getAsString().equals(design.get("SkuId").getAsString())) {
                    return sku.getAsJsonObject().get("Price").getAsDouble();
                }
            }
        }
        return 0;
    }
}
