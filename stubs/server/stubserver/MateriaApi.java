package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The material libraries (IMateriaRes: a page of IMateria, each with the first few of its photos
 * in Library) and one library's photos (IMateriaSubRes: a page of PhotoInfo), from the seed's
 * "Materials" and "Photos" (each photo names its library by TypesId).
 */
public class MateriaApi {

    static final int LIBRARY_PAGE_SIZE = 5;
    static final int PHOTO_PAGE_SIZE = 30;
    /** How many of its photos a library shows in the list. */
    static final int PREVIEW_COUNT = 4;

    private final Store store;

    public MateriaApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("api/materia/list", this::libraries);
        server.route("api/materia/photos", this::photos);
    }

    private JsonElement libraries(Request request) {
        JsonArray libraries = new JsonArray();
        for (JsonElement item : store.list("Materials")) {
            JsonObject library = item.getAsJsonObject().deepCopy();
            JsonArray photos = photosOf(library.get("TypesId").getAsInt());
            JsonArray preview = new JsonArray();
            for (int i = 0; i < photos.size() && i < PREVIEW_COUNT; i++) {
                preview.add(photos.get(i));
            }
            library.add("Library", preview);
            libraries.add(library);
        }
        return Reply.ok(Reply.page(libraries.asList(), request.intParam("Page", 1), LIBRARY_PAGE_SIZE));
    }

    private JsonElement photos(Request request) {
        JsonArray photos = photosOf(request.intParam("TypesId", 0));
        return Reply.ok(Reply.page(photos.asList(), request.intParam("Page", 1), PHOTO_PAGE_SIZE));
    }

    /** A library's photos as PhotoInfo: LibraryId (the photo's id) and ImgFileUrl. */
    private JsonArray photosOf(int typesId) {
        JsonArray photos = new JsonArray();
        for (JsonElement item : store.list("Photos")) {
            JsonObject record = item.getAsJsonObject();
            if (record.get("TypesId").getAsInt() == typesId) {
                JsonObject photo = new JsonObject();
                photo.add("LibraryId", record.get("LibraryId"));
                photo.add("ImgFileUrl", record.get("ImgFileUrl"));
                photos.add(photo);
            }
        }
        return photos;
    }
}
