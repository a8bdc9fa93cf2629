package com.milevel.milevel_app;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.clevertap_plugin.CleverTapApplication;

import app.logging2.NotificationErrorHandler;

public final class MyApplication extends CleverTapApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    // Notification errors are reported through the application context from now on.
    NotificationErrorHandler.instance.init(this);
    // The lookup can return null; the call below is then skipped.
    CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(this);

    if (cleverTap != null) {
      cleverTap.syncVariables();
    }
  }
}
