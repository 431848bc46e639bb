package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;

/**
 * Sign-in (IUserLoginRes: Value is a UserInfo with the session Token), registration
 * (IUserRegisterRes: Value is a RegisterInfo), password retrieval and change (Value is the answer
 * text), against the stored "Accounts".
 */
public class AccountApi {

    private final Store store;
    private final Random random = new Random();

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/user/login", this::login);
        server.route("api/user/register", this::registerAccount);
        server.route("api/user/pwd/retrieve", this::retrievePassword);
        server.route("api/user/pwd/change", this::changePassword);
    }

    private JsonElement login(Request request) {
        JsonObject account = store.find("Accounts", "Account", request.param("Account", ""));
        if (account == null || !account.get("Password").getAsString().equals(request.param("Password", ""))) {
            return Reply.fail("Wrong account or password");
        }
        return Reply.ok(userInfo(account, store.openSession(account)));
    }

    /** A new account: its name is its UserName; the UserId follows the highest one stored. */
    private JsonElement registerAccount(Request request) {
        String name = request.param("Account", "");
        String password = request.param("Password", "");
        if (name.isEmpty() || password.isEmpty()) {
            return Reply.fail("Account and password are required");
        }
        if (store.find("Accounts", "Account", name) != null) {
            return Reply.fail("The account " + name + " already exists");
        }
        int lastId = 0;
        for (JsonElement item : store.list("Accounts")) {
            lastId = Math.max(lastId, item.getAsJsonObject().get("UserId").getAsInt());
        }
        JsonObject account = new JsonObject();
        account.addProperty("Account", name);
        account.addProperty("Password", password);
        account.addProperty("UserId", String.valueOf(lastId + 1));
        account.addProperty("UserName", name);
        store.list("Accounts").add(account);
        JsonObject info = new JsonObject();
        info.add("UserId", account.get("UserId"));
        info.add("UserName", account.get("UserName"));
        return Reply.ok(info);
    }

    /** Gives the account a new random password and answers it. */
    private JsonElement retrievePassword(Request request) {
        JsonObject account = store.find("Accounts", "Account", request.param("Account", ""));
        if (account == null) {
            return Reply.fail("No such account");
        }
        String password = String.format("%06d", random.nextInt(1000000));
        account.addProperty("Password", password);
        return Reply.ok(new JsonPrimitive("The new password of " + account.get("Account").getAsString() + " is " + password));
    }

    /** The signed-in account's password, changed when the old one matches. */
    private JsonElement changePassword(Request request) {
        JsonObject account = store.signedIn(request);
        if (account == null) {
            return Reply.fail("Not signed in");
        }
        String newPassword = request.param("NewPassword", "");
        if (!account.get("Password").getAsString().equals(request.param("OldPassword", ""))) {
            return Reply.fail("Wrong password");
        }
        if (newPassword.isEmpty()) {
            return Reply.fail("The new password is required");
        }
        account.addProperty("Password", newPassword);
        return Reply.ok(new JsonPrimitive("The password of " + account.get("Account").getAsString() + " was changed"));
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
