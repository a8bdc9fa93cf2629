// Stand-in for the CleverTap Flutter plugin's Application class, which no registry serves: a plain
// android.app.Application that the app's MyApplication extends.
package com.clevertap.clevertap_plugin;

import android.app.Application;

public class CleverTapApplication extends Application {
}
