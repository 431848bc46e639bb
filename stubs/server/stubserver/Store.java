package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, in memory: the seed file's top-level lists by name ("Goods", "Accounts",
 * ...), which the areas read and change, and the open sessions.
 */
public class Store {

    private final JsonObject data;
    /** Session token to account record. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Uploaded images by file name, served under img/ like the files of stubs/server/img. */
    private final Map<String, byte[]> images = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(File seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A list of the data by its name in the seed; an empty one is added when missing. */
    public synchronized JsonArray list(String name) {
        JsonElement list = data.get(name);
        if (list == null) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list.getAsJsonArray();
    }

    /** The first record of a list whose field has this value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement item : list(list)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens a session for an account record and returns its new token. */
    public synchronized String openSession(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    /** The account record signed in with the request's "Token" header, or null. */
    public synchronized JsonObject signedIn(Request request) {
        String token = request.header("Token");
        return token == null ? null : sessions.get(token);
    }

    public synchronized void putImage(String name, byte[] bytes) {
        images.put(name, bytes);
    }

    /** An uploaded image, or null. */
    public synchronized byte[] image(String name) {
        return images.get(name);
    }
}
