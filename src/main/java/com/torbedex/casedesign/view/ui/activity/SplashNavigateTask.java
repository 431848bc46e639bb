/*
 * Runnable that leaves SplashActivity. On first launch it records the guide as used, runs initData
 * and initConfig, starts HomeActivity and finishes the splash. Otherwise it hands over to
 * prepareHome and then enterHome.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;

import com.torbedex.casedesign.PreferenceManager;

class SplashNavigateTask implements Runnable {

    final SplashActivity activity;

    final boolean guideUsed;

    SplashNavigateTask(SplashActivity activity, boolean guideUsed) {
        this.activity = activity;
        this.guideUsed = guideUsed;
    }

    @Override
    public void run() {
        if (!guideUsed) {
            PreferenceManager.getInstance().putBoolean(activity, PreferenceManager.KEY_GUIDE_USED, true);
            activity.initData();
            activity.initConfig();
            Intent intent = new Intent(activity, HomeActivity.class);
            // In this branch guideUsed is false, so the extra is always false.
            intent.putExtra("isUsed", guideUsed);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.prepareHome();
            activity.enterHome();
        }
    }
}
