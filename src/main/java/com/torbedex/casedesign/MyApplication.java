/*
 * Application subclass whose onCreate runs AppInitializer, publishes itself through AppContext,
 * then creates the map behind getExtra and putExtra, which throw NullPointerException if called
 * before onCreate.
 */
package com.torbedex.casedesign;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    private Map<String, Object> extras;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
        AppContext.setApplication(this);
        extras = new HashMap<>();
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }
}
