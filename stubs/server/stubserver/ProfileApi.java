package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's page: their works, newest first, 20 a page (IUserDesignRes: Value is
 * {List [WorksUserExt], PageModel}) from the stored "UserWorks"; deleting one of them; and the
 * avatar upload (multipart part "Photo"; IUserPhotoRes: Value is the new image's URL, served under
 * img/). The cart count reads CartApi's cart.
 */
public class ProfileApi {

    static final int PAGE_SIZE = 20;

    private final Store store;
    private int uploads;

    public ProfileApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/user/works", this::works);
        server.route("api/user/works/delete", this::deleteWork);
        server.route("api/user/photo", this::uploadPhoto);
    }

    private JsonElement works(Request request) {
        JsonObject account = store.signedIn(request);
        if (account == null) {
            return Reply.fail("Please sign in");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement item : store.list("UserWorks")) {
            JsonObject work = item.getAsJsonObject();
            // a work saved in the designer shows once its image is uploaded
            if (account.get("UserId").equals(work.get("UserId")) && work.getAsJsonArray("Source").size() > 0) {
                mine.add(0, work);
            }
        }
        return Reply.ok(Reply.page(mine, request.intParam("Page", 1), PAGE_SIZE));
    }

    private JsonElement deleteWork(Request request) {
        JsonObject account = store.signedIn(request);
        if (account == null) {
            return Reply.fail("Please sign in");
        }
        JsonObject work = store.find("UserWorks", "WorksId", request.param("WorksId", ""));
        if (work == null || !work.get("UserId").equals(account.get("UserId"))) {
            return Reply.fail("No such work");
        }
        store.list("UserWorks").remove(work);
        return Reply.ok(null);
    }

    private JsonElement uploadPhoto(Request request) {
        JsonObject account = store.signedIn(request);
        if (account == null) {
            return Reply.fail("Please sign in");
        }
        byte[] photo = request.file("Photo");
        if (photo == null || photo.length == 0) {
            return Reply.fail("No image received");
        }
        String name = "avatar_" + account.get("UserId").getAsString() + "_" + (++uploads) + ".png";
        store.putImage(name, photo);
        return Reply.ok(new JsonPrimitive(StubServer.IMAGE_PREFIX + name));
    }
}
