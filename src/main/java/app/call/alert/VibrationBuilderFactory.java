/*
 * Returns a new VibrationAttributes.Builder on every call to create; that class exists only from
 * API 33.
 */
package app.call.alert;

import android.os.VibrationAttributes;

public abstract class VibrationBuilderFactory {
    public static VibrationAttributes.Builder create() {
        return new VibrationAttributes.Builder();
    }
}
