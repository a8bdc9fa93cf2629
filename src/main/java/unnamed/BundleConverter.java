/*
 * Copies each extra into a fresh JSONObject through JSONObject.wrap; the shared instance holds no
 * state.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Turns an intent's extras into a JSON object; null extras give an empty object.
 */
public final class BundleConverter {

    public static final BundleConverter instance = new BundleConverter();

    public final JSONObject convert(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            try {
                // wrap returns null for values it cannot convert, and put with a null value
                // removes the key, so such extras are dropped.
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception ignored) {
                // A key JSON cannot hold is left out.
            }
        }
        return json;
    }
}
