/*
 * Static holder for the running Application; MyApplication.onCreate sets it after
 * AppInitializer.initialize, and getApplication returns null until then.
 */
package com.torbedex.casedesign;

import android.app.Application;

public class AppContext {

    protected static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }
}
