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
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_CONFIG, new Gson().toJson(baseConfig)).apply();
    }

    /** The config, read back from storage after a restart; null before the first download. */
    public BaseConfig getConfig(Context context) {
        if (config == null) {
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
        config = null;
        selectedPhotos.clear();
    }
}
