package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The config the app downloads at start (IConfigRes: Value is a BaseConfig). */
public class ConfigApi {

    private final Store store;

    public ConfigApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/config", this::config);
    }

    private JsonElement config(Request request) {
        JsonObject config = new JsonObject();
        config.add("GoodsList", store.list("Goods"));
        config.add("TypeList", store.list("GoodsTypes"));
        config.add("CurrencyList", store.list("Currencies"));
        config.add("CountryList", store.list("Countries"));
        config.add("ColorList", store.list("Colors"));
        return Reply.ok(config);
    }
}
