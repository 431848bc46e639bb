package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Sign-in (IUserLoginRes: Value is a UserInfo with the session Token). */
public class AccountApi {

    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/user/login", this::login);
    }

    private JsonElement login(Request request) {
        JsonObject account = store.find("Accounts", "Account", request.param("Account", ""));
        if (account == null || !account.get("Password").getAsString().equals(request.param("Password", ""))) {
            return Reply.fail("Wrong account or password");
        }
        return Reply.ok(userInfo(account, store.openSession(account)));
    }

    /** The UserInfo of an account: UserId, UserName and the session Token. */
    static JsonObject userInfo(JsonObject account, String token) {
        JsonObject user = new JsonObject();
        user.add("UserId", account.get("UserId"));
        user.add("UserName", account.get("UserName"));
        user.addProperty("Token", token);
        return user;
    }
}
