/*
 * Keeps per-caller missed-call records and reads analytics and user identity values from one
 * private SharedPreferences file. Each caller has three keys, made by appending the caller name to
 * a fixed prefix: a count, a deep link and a last-call time. Caller names are recovered later by
 * scanning for the count prefix. Writes go through apply, so they are not written to disk
 * synchronously. getUserInfoMap merges stored JSON user records, presence flags and package info
 * into one flat map.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;


public final class CallStateStore {

    public android.content.SharedPreferences prefs;
    public android.content.pm.PackageInfo packageInfo;

    /**
     * Any failure, including a failed package lookup, propagates unchanged from the constructor,
     * so no half-built store is returned.
     */
    public CallStateStore(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Context appContext = context.getApplicationContext();
            this.prefs = appContext.getSharedPreferences("all_shared_prefs", Context.MODE_PRIVATE);
            // Flags 0 asks for no extra package details; later code reads only the version name
            // and package name.
            this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void recordMissedCall(String callerName, String deeplink) {
        // A null caller name falls back to a fixed default name, so all unnamed calls share one
        // set of keys.
        if (callerName == null) callerName = "Acme Call";

        // Example: a caller with 2 stored missed calls is saved with count 3, while the deep link
        // and timestamp are overwritten rather than accumulated.
        int count = getMissedCallCount(callerName) + 1;
        long currentTime = System.currentTimeMillis();

        android.content.SharedPreferences.Editor editor;
        android.content.SharedPreferences p = prefs;
        if (p != null) {
            editor = p.edit();
            if (editor != null) {
                editor.putInt("missed_call_count_" + callerName, count);
                // A null deeplink stores DEFAULT_DEEPLINK instead, so recorded callers always have
                // a non-null link.
                editor.putString("missed_call_deeplink_" + callerName, deeplink != null ? deeplink : DEFAULT_DEEPLINK);
                editor.putLong("caller_last_call_" + callerName, currentTime);
                editor.apply();
            }
        }
    }

    public final void clearAllMissedCalls() {
        // Caller names are read before the editor opens, and all removals for every caller are
        // batched into a single apply.
        Set<String> callers = getMissedCallerNames();
        android.content.SharedPreferences.Editor editor;
        android.content.SharedPreferences p = prefs;
        if (p != null) {
            editor = p.edit();
            if (editor != null) {
                for (String caller : callers) {
                    editor.remove("missed_call_count_" + caller);
                    editor.remove("missed_call_deeplink_" + caller);
                    editor.remove("caller_last_call_" + caller);
                }
                editor.apply();
            }
        }
    }

    /**
     * Removes the three keys of one caller; keys that are absent are simply ignored by the editor.
     */
    public final void clearMissedCall(String callerName) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        android.content.SharedPreferences.Editor editor;
        android.content.SharedPreferences p = prefs;
        if (p != null) {
            editor = p.edit();
            if (editor != null) {
                editor.remove("missed_call_count_" + callerName);
                editor.remove("missed_call_deeplink_" + callerName);
                editor.remove("caller_last_call_" + callerName);
                editor.apply();
            }
        }
    }

    /**
     * Returns DEFAULT_DEEPLINK when prefs is null or no link was recorded for this caller.
     */
    public final String getMissedCallDeeplink(String callerName) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        String key = "missed_call_deeplink_" + callerName;
        String result = DEFAULT_DEEPLINK;
        android.content.SharedPreferences p = prefs;
        if (p != null) {
            String value = p.getString(key, DEFAULT_DEEPLINK);
            if (value != null) result = value;
        }
        return result;
    }

    /**
     * Returns 0 when no call was recorded or prefs is null; otherwise returns epoch milliseconds
     * from System.currentTimeMillis.
     */
    public final long getCallerLastCallTime(String callerName) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        String key = "caller_last_call_" + callerName;
        long result = 0;
        android.content.SharedPreferences p = prefs;
        if (p != null) {
            result = p.getLong(key, 0);
        }
        return result;
    }

    /**
     * Returns 0 for unknown callers, which is also the base recordMissedCall adds 1 to.
     */
    public final int getMissedCallCount(String callerName) {
        Intrinsics.checkNotNullParameter(callerName, "callerName");
        String key = "missed_call_count_" + callerName;
        int result = 0;
        android.content.SharedPreferences p = prefs;
        if (p != null) {
            result = p.getInt(key, 0);
        }
        return result;
    }

    /**
     * Sums the count of every caller found by getMissedCallerNames; counts 2 and 3 give 5, and no
     * callers gives 0.
     */
    public final int getTotalMissedCallCount() {
        int total = 0;
        for (String caller : getMissedCallerNames()) {
            total += getMissedCallCount(caller);
        }
        return total;
    }

    public final Set<String> getMissedCallerNames() {
        Set<String> allKeys;
        android.content.SharedPreferences p = prefs;
        
        // A null prefs or map yields an empty key set, so the method returns an empty set instead
        // of failing.
        Map<String, ?> all = p != null ? p.getAll() : null;
        if (all != null && all.keySet() != null) {
            allKeys = all.keySet();
        } else {
            allKeys = SetsKt.emptySet();
        }
        
        Iterable<String> keysIterable = allKeys;
        ArrayList<String> missedCallKeys = new ArrayList<String>();

        Iterator<String> iterator = keysIterable.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only count keys identify callers; a caller with just a deep-link or timestamp key is
            // not listed.
            if (StringsKt.startsWith(key, "missed_call_count_", false)) {
                missedCallKeys.add(key);
            }
        }

        Iterable<String> missedCallKeysIterable = missedCallKeys;
        Collection<String> destination = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(missedCallKeysIterable, 10));

        Iterator<String> keysIterator = missedCallKeysIterable.iterator();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            // Strips the prefix to get the caller name, e.g. key missed_call_count_caller1 becomes
            // caller1.
            destination.add(StringsKt.removePrefix(key, "missed_call_count_"));
        }

        return (Set<String>) CollectionsKt.toSet(destination);
    }

    /**
     * Returns null when the key is absent and the stored string otherwise; unlike the missed-call
     * methods, a null prefs throws NullPointerException through checkNotNull.
     */
    public final String getTrackingId() {
        android.content.SharedPreferences p = prefs;
        Intrinsics.checkNotNull(p);
        if (p.contains("analytics.trackingID")) {
            p = prefs;
            Intrinsics.checkNotNull(p);
            return p.getString("analytics.trackingID", "");
        }
        return null;
    }

    /**
     * Same contract as getTrackingId, reading the anonymous analytics id key.
     */
    public final String getAnonymousId() {
        android.content.SharedPreferences p = prefs;
        Intrinsics.checkNotNull(p);
        if (p.contains("analytics.anonymousID")) {
            p = prefs;
            Intrinsics.checkNotNull(p);
            return p.getString("analytics.anonymousID", "");
        }
        return null;
    }

    /**
     * Same contract as getTrackingId, reading the analytics session id key.
     */
    public final String getSessionId() {
        android.content.SharedPreferences p = prefs;
        Intrinsics.checkNotNull(p);
        if (p.contains("analytics.sessionID")) {
            p = prefs;
            Intrinsics.checkNotNull(p);
            return p.getString("analytics.sessionID", "");
        }
        return null;
    }

    /**
     * Returns null only when prefs is null; otherwise every field is present in the map, possibly
     * with a null value.
     */
    public final Map<String, Object> getUserInfoMap() {
        if (prefs != null) {
            Intrinsics.checkNotNull(prefs);
            boolean containsUserData = prefs.contains("userData");
            Intrinsics.checkNotNull(prefs);
            boolean containsAnonymousUid = prefs.contains("anonymousUserData");
            Intrinsics.checkNotNull(prefs);
            boolean containsAccessToken = prefs.contains("accessToken");
            Intrinsics.checkNotNull(prefs);
            boolean containsDeviceTrackingId = prefs.contains("analytics.deviceTrackingID");
            Intrinsics.checkNotNull(prefs);
            // JSON strings are read only when their keys exist, so null here means the key was
            // absent.
            String jsonUserData = containsUserData ? prefs.getString("userData", "") : null;
            String jsonAnonymousUserData = containsAnonymousUid ? prefs.getString("anonymousUserData", "") : null;

            Map<String, Object> typedUser = null;
            if (jsonUserData != null) {
                Gson g = new Gson();
                // Parsing with Map.class makes Gson return JSON numbers as Double, so a stored id
                // 42 comes back as 42.0.
                Object convertedUser = g.fromJson(jsonUserData, Map.class);
                typedUser = (Map) convertedUser;
            }
            
            Map<String, Object> typedAnonymousUser = null;
            if (jsonAnonymousUserData != null) {
                Gson g = new Gson();
                Object convertedUser = g.fromJson(jsonAnonymousUserData, Map.class);
                typedAnonymousUser = (Map) convertedUser;
            }
            
            Object userId = null;
            // userId prefers the signed-in record's id field and falls back to the anonymous
            // record's userId; it stays null when neither key exists.
            if (containsUserData) {
                Intrinsics.checkNotNull(typedUser);
                userId = typedUser.get("id");
            } else if (containsAnonymousUid) {
                Intrinsics.checkNotNull(typedAnonymousUser);
                userId = typedAnonymousUser.get("userId");
            }

            Object anonymousId = null;
            // anonymousId is filled whenever an anonymous record exists, even when a signed-in
            // record also exists.
            if (containsAnonymousUid) {
                Intrinsics.checkNotNull(typedAnonymousUser);
                anonymousId = typedAnonymousUser.get("userId");
            }
            
            String deviceTrackingId = null;
            if (containsDeviceTrackingId) {
                Intrinsics.checkNotNull(prefs);
                deviceTrackingId = prefs.getString("analytics.deviceTrackingID", "");
            }

            String version = packageInfo != null ? packageInfo.versionName : null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && packageInfo != null) {
                packageInfo.getLongVersionCode();
            }
            // majorVersion is filled with the Android release string, not a number.
            String sdkVersion = Build.VERSION.RELEASE;
            String packageName = packageInfo != null ? packageInfo.packageName : null;

            // mapOf keeps this insertion order and accepts null values; isAnonymousUser is true
            // whenever no accessToken key is stored.
            Map<String, Object> userInfoMap = MapsKt.mapOf(
                new Pair("appVersion", version),
                new Pair("majorVersion", sdkVersion),
                new Pair("source", "APP"),
                new Pair("os", "ANDROID"),
                new Pair("userId", userId),
                new Pair("isAnonymousUser", Boolean.valueOf(!containsAccessToken)),
                new Pair("anonymousUserId", anonymousId),
                new Pair("bundleId", packageName),
                new Pair("deviceTrackingId", deviceTrackingId)
            );

            return userInfoMap;
        }
        return null;
    }

    // Rethrows checked exceptions (such as a failed package lookup) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fallback link used both when recording a call without a link and when reading an unknown
     * caller.
     */
    public static final String DEFAULT_DEEPLINK = "https://www.acme.example/";
}
