package stubserver;

import com.google.gson.JsonElement;

/** Answers the requests of one path with a JSON answer (see Reply). */
public interface Handler {

    JsonElement handle(Request request);
}
