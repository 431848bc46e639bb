package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The answers in the app's BaseResponse shape: Status, ErrorSimple, Value. */
public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 1);
        reply.add("Value", value);
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 0);
        reply.addProperty("ErrorSimple", message);
        return reply;
    }

    /** One page (from 1) of the records: { List, PageModel {PageIndex, PageSize, PageCount, RecordCount} }. */
    public static JsonObject page(List<? extends JsonElement> records, int page, int size) {
        page = Math.max(page, 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < records.size() && i < page * size; i++) {
            list.add(records.get(i));
        }
        JsonObject model = new JsonObject();
        model.addProperty("PageIndex", page);
        model.addProperty("PageSize", size);
        model.addProperty("PageCount", (records.size() + size - 1) / size);
        model.addProperty("RecordCount", records.size());
        JsonObject value = new JsonObject();
        value.add("List", list);
        value.add("PageModel", model);
        return value;
    }
}
