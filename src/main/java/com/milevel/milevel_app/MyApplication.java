package com.milevel.milevel_app;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.clevertap_plugin.CleverTapApplication;

public final class MyApplication extends CleverTapApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    // The lookup can return null; the call below is then skipped.
    CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(this);

    if (cleverTap != null) {
      cleverTap.syncVariables();
    }
  }
}
