// Stand-in for the verification SDK's data bundle, which no registry serves: string values by key.
package com.truecaller.android.sdk.common;

import java.util.HashMap;
import java.util.Map;

public final class VerificationDataBundle {
    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
