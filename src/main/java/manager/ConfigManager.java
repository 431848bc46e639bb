/*
 * Keeps one ConfigManager holding the BaseConfig, stored in SharedPreferences as Gson JSON and
 * read back lazily, along with the photos chosen for a design, capped at MAX_SELECTED.
 */
package manager;

import android.content.Context;

import com.google.gson.Gson;
import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.PhotoInfo;

import java.util.ArrayList;

/**
 * The downloaded config, kept across restarts, and the photos chosen for a design.
 */
public class ConfigManager {

    private static final String PREFS_NAME = "config";
    private static final String KEY_CONFIG = "config";

    private static final ConfigManager instance = new ConfigManager();

    private BaseConfig config;
    private final ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void saveConfig(Context context, BaseConfig baseConfig) {
        config = baseConfig;
        // Memory changes at once, while apply writes the JSON to storage in the background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_CONFIG, new Gson().toJson(baseConfig)).apply();
    }

    /** The config, read back from storage after a restart; null before the first download. */
    public BaseConfig getConfig(Context context) {
        if (config == null) {
            // Storage is read only while nothing is in memory, so after a reset or a restart the
            // stored copy comes back; if nothing was stored, null stays.
            String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
            if (json != null) {
                config = new Gson().fromJson(json, BaseConfig.class);
            }
        }
        return config;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public void reset() {
        // This clears memory only; the next getConfig reads the stored config back.
        config = null;
        selectedPhotos.clear();
    }

    /** The most photos that may be chosen for one design. */
    public static final int MAX_SELECTED = 20;

    /** The chosen photos, in the order they were chosen. */
    public ArrayList<PhotoInfo> getSelectedPhotos() {
        // This is the live list, not a copy, so a caller's changes change the selection.
        return selectedPhotos;
    }

    /** A photo counts as chosen when one with its LibraryId is. */
    public boolean isSelected(PhotoInfo photo) {
        return indexOfSelected(photo) >= 0;
    }

    /** Adds a photo while fewer than MAX_SELECTED are chosen; false, and nothing added, when full. */
    public boolean addSelected(PhotoInfo photo) {
        // There is no duplicate check here, so the same photo added twice takes two places.
        if (selectedPhotos.size() >= MAX_SELECTED) {
            return false;
        }
        selectedPhotos.add(photo);
        return true;
    }

    public void removeSelected(PhotoInfo photo) {
        int index = indexOfSelected(photo);
        // Only the first match is removed, e.g. one of two entries with the same LibraryId.
        if (index >= 0) {
            selectedPhotos.remove(index);
        }
    }

    private int indexOfSelected(PhotoInfo photo) {
        // A linear scan that matches on LibraryId and gives -1 when nothing matches.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).LibraryId == photo.LibraryId) {
                return i;
            }
        }
        return -1;
    }
}
