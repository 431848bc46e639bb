/*
 * Response handler for the config request. It acts only when the code is CODE_OK, the body reports
 * success and Value is present. It then saves the config through ConfigManager with the context it
 * was built with, and refreshes CurrencyManager after the save.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Context;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.http.model.response.IConfigRes;
import manager.ConfigManager;
import manager.CurrencyManager;

/**
 * Stores the downloaded config; goods and prices are read from it from then on. A failed download
 * keeps the config stored before.
 */
class SplashConfigHandler extends GsonHttpResponseHandler {

    final Context context;

    SplashConfigHandler(Context context, Class<?> cls) {
        super(cls);
        this.context = context;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        IConfigRes res = (IConfigRes) result;
        // If the code is not CODE_OK, the body failed or Value is null, the handler does nothing
        // and shows no message.
        if (code == CODE_OK && res.isSuccess() && res.Value != null) {
            ConfigManager.getInstance().saveConfig(context, res.Value);
            CurrencyManager.getInstance().refresh();
        }
    }
}
