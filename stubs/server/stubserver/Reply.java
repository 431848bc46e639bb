package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
}
