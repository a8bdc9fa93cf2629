/*
 * Flat record of one log entry covering identity, device, app build, user, action, error,
 * experiment and page data, shaped for JSON conversion by Gson. It holds 46 nullable fields, set
 * only through constructors. The full constructor stores each argument as given. The defaulting
 * constructor takes two bit masks that null out chosen arguments and fill timestamp with the
 * current time. The no-argument constructor sets every bit, so only timestamp gets a value.
 * equals, hashCode and toString all walk the same 46 fields in declaration order.
 */
package app.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * There are no setters. Through this class, visible state can change only if a referenced map or
 * the properties object is changed elsewhere, because the constructor stores those references
 * without copying.
 */
public final class OverwatchLog {
    @SerializedName("id")
    private final Integer id;
    @SerializedName("overwatchUrl")
    private final String overwatchUrl;
    @SerializedName("trackingId")
    private final String trackingId;
    @SerializedName("sessionTrackingId")
    private final String sessionTrackingId;
    @SerializedName("anonymousId")
    private final String anonymousId;
    /**
     * When filled by the defaulting constructors it holds System.currentTimeMillis, meaning
     * milliseconds since the epoch. The full constructor stores whatever it receives, including
     * null.
     */
    @SerializedName("timestamp")
    private final Long timestamp;
    @SerializedName("type")
    private final String type;
    @SerializedName("device")
    private final String device;
    @SerializedName("deviceId")
    private final String deviceId;
    /**
     * The JSON key is "sessiondata" with a lowercase d, unlike the field name. JSON that spells it
     * "sessionData" will not fill this field.
     */
    @SerializedName("sessiondata")
    private final Map<String, Object> sessionData;
    @SerializedName("gaSessionData")
    private final Map<String, Object> gaSessionData;
    @SerializedName("appVersion")
    private final String appVersion;
    @SerializedName("source")
    private final String source;
    @SerializedName("os")
    private final String os;
    @SerializedName("userId")
    private final String userId;
    @SerializedName("profileId")
    private final String profileId;
    @SerializedName("origin")
    private final String origin;
    @SerializedName("action")
    private final String action;
    @SerializedName("value")
    private final Float value;
    @SerializedName("currency")
    private final String currency;
    @SerializedName("category")
    private final String category;
    @SerializedName("label")
    private final String label;
    @SerializedName("description")
    private final String description;
    /**
     * When Gson reads JSON into a Map<String, Object> field such as this one, values become Gson's
     * generic types. With default settings, a number comes back as a Double even if an Integer or
     * Long was written.
     */
    @SerializedName("other")
    private final Map<String, Object> other;
    @SerializedName("queryParams")
    private final Map<String, Object> queryParams;
    @SerializedName("state")
    private final String state;
    @SerializedName("error")
    private final String error;
    @SerializedName("stacktrace")
    private final String stacktrace;
    @SerializedName("screen")
    private final String screen;
    @SerializedName("errorOther")
    private final Map<String, Object> errorOther;
    @SerializedName("experimentKey")
    private final String experimentKey;
    @SerializedName("selectedVariation")
    private final String selectedVariation;
    /**
     * Held as a single String. This class neither parses nor checks its content.
     */
    @SerializedName("variations")
    private final String variations;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("name")
    private final String name;
    /**
     * Typed as Object, so Gson writes whatever runtime type is stored. When reading, Gson fills it
     * with generic maps, lists, strings, numbers or booleans rather than the type that was
     * written. equals and hashCode for this field depend on that stored object's own methods.
     */
    @SerializedName("properties")
    private final Object properties;
    @SerializedName("url")
    private final String url;
    @SerializedName("referrer")
    private final String referrer;
    @SerializedName("landingPage")
    private final Boolean landingPage;
    @SerializedName("previousRouteName")
    private final String previousRouteName;
    @SerializedName("ip")
    private final String ip;
    @SerializedName("fullVersion")
    private final String fullVersion;
    /**
     * Stored independently of fullVersion. Nothing here derives one from the other or checks that
     * they agree.
     */
    @SerializedName("majorVersion")
    private final String majorVersion;
    @SerializedName("screenSize")
    private final String screenSize;
    @SerializedName("buildNumber")
    private final String buildNumber;
    @SerializedName("errorDetails")
    private final String errorDetails;

    /**
     * Passes 46 nulls plus masks -1 and 16383 to the defaulting constructor. The mask -1 has all
     * 32 bits set, covering id through selectedVariation. 16383 is 2^14 − 1, covering the 14
     * fields variations through errorDetails. Every field ends up null except timestamp, which the
     * mask bit of value 32 replaces with the current time. With its default setup, Gson builds
     * instances through an available no-argument constructor, so JSON without a timestamp key is
     * read with the time of parsing.
     */
    public OverwatchLog() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, -1, 16383, null);
    }

    /**
     * Stores each argument directly, with no null checks and no copies of the maps or properties
     * object. A null timestamp stays null here, unlike in the defaulting constructor.
     */
    public OverwatchLog(Integer id, String overwatchUrl, String trackingId, String sessionTrackingId, String anonymousId, Long timestamp, String type, String device, String deviceId, Map sessionData, Map gaSessionData, String appVersion, String source, String os, String userId, String profileId, String origin, String action, Float value, String currency, String category, String label, String description, Map other, Map queryParams, String state, String error, String stacktrace, String screen, Map errorOther, String experimentKey, String selectedVariation, String variations, String phone, String name, Object properties, String url, String referrer, Boolean landingPage, String previousRouteName, String ip, String fullVersion, String majorVersion, String screenSize, String buildNumber, String errorDetails) {
        this.id = id;
        this.overwatchUrl = overwatchUrl;
        this.trackingId = trackingId;
        this.sessionTrackingId = sessionTrackingId;
        this.anonymousId = anonymousId;
        this.timestamp = timestamp;
        this.type = type;
        this.device = device;
        this.deviceId = deviceId;
        this.sessionData = sessionData;
        this.gaSessionData = gaSessionData;
        this.appVersion = appVersion;
        this.source = source;
        this.os = os;
        this.userId = userId;
        this.profileId = profileId;
        this.origin = origin;
        this.action = action;
        this.value = value;
        this.currency = currency;
        this.category = category;
        this.label = label;
        this.description = description;
        this.other = other;
        this.queryParams = queryParams;
        this.state = state;
        this.error = error;
        this.stacktrace = stacktrace;
        this.screen = screen;
        this.errorOther = errorOther;
        this.experimentKey = experimentKey;
        this.selectedVariation = selectedVariation;
        this.variations = variations;
        this.phone = phone;
        this.name = name;
        this.properties = properties;
        this.url = url;
        this.referrer = referrer;
        this.landingPage = landingPage;
        this.previousRouteName = previousRouteName;
        this.ip = ip;
        this.fullVersion = fullVersion;
        this.majorVersion = majorVersion;
        this.screenSize = screenSize;
        this.buildNumber = buildNumber;
        this.errorDetails = errorDetails;
    }

    // Each set bit in i / i2 replaces the matching argument by its default (null, or the current time for timestamp)
    public OverwatchLog(Integer id, String overwatchUrl, String trackingId, String sessionTrackingId, String anonymousId, Long timestamp, String type, String device, String deviceId, Map map, Map map2, String appVersion, String source, String os, String userId, String profileId, String origin, String action, Float value, String currency, String category, String label, String description, Map map3, Map map4, String state, String error, String stacktrace, String screen, Map map5, String experimentKey, String selectedVariation, String variations, String phone, String name, Object obj, String url, String referrer, Boolean landingPage, String previousRouteName, String ip, String fullVersion, String majorVersion, String screenSize, String buildNumber, String errorDetails, int i, int i2, DefaultConstructorMarker marker) {
        // Bit k of i selects the k-th argument, from id (bit 0, value 1) to selectedVariation (bit
        // 31, Integer.MIN_VALUE). Bit k of i2 continues from variations (bit 0) to errorDetails
        // (bit 13, value 8192). For example, i = 33 (32 | 1) with i2 = 0 nulls id, sets timestamp
        // to the current time and keeps every other argument. Bits above 13 in i2 are never
        // tested, and the marker argument is never read.
        this((i & 1) != 0 ? null : id, (i & 2) != 0 ? null : overwatchUrl, (i & 4) != 0 ? null : trackingId, (i & 8) != 0 ? null : sessionTrackingId, (i & 16) != 0 ? null : anonymousId, (i & 32) != 0 ? Long.valueOf(System.currentTimeMillis()) : timestamp, (i & 64) != 0 ? null : type, (i & 128) != 0 ? null : device, (i & 256) != 0 ? null : deviceId, (i & 512) != 0 ? null : map, (i & 1024) != 0 ? null : map2, (i & 2048) != 0 ? null : appVersion, (i & 4096) != 0 ? null : source, (i & 8192) != 0 ? null : os, (i & 16384) != 0 ? null : userId, (32768 & i) != 0 ? null : profileId, (65536 & i) != 0 ? null : origin, (131072 & i) != 0 ? null : action, (262144 & i) != 0 ? null : value, (524288 & i) != 0 ? null : currency, (1048576 & i) != 0 ? null : category, (2097152 & i) != 0 ? null : label, (4194304 & i) != 0 ? null : description, (8388608 & i) != 0 ? null : map3, (16777216 & i) != 0 ? null : map4, (33554432 & i) != 0 ? null : state, (67108864 & i) != 0 ? null : error, (134217728 & i) != 0 ? null : stacktrace, (268435456 & i) != 0 ? null : screen, (536870912 & i) != 0 ? null : map5, (1073741824 & i) != 0 ? null : experimentKey, (i & Integer.MIN_VALUE) != 0 ? null : selectedVariation, (i2 & 1) != 0 ? null : variations, (i2 & 2) != 0 ? null : phone, (i2 & 4) != 0 ? null : name, (i2 & 8) != 0 ? null : obj, (i2 & 16) != 0 ? null : url, (i2 & 32) != 0 ? null : referrer, (i2 & 64) != 0 ? null : landingPage, (i2 & 128) != 0 ? null : previousRouteName, (i2 & 256) != 0 ? null : ip, (i2 & 512) != 0 ? null : fullVersion, (i2 & 1024) != 0 ? null : majorVersion, (i2 & 2048) != 0 ? null : screenSize, (i2 & 4096) != 0 ? null : buildNumber, (i2 & 8192) != 0 ? null : errorDetails);
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getOverwatchUrl() {
        return this.overwatchUrl;
    }

    public final String getTrackingId() {
        return this.trackingId;
    }

    public final String getSessionTrackingId() {
        return this.sessionTrackingId;
    }

    public final String getAnonymousId() {
        return this.anonymousId;
    }

    /**
     * Can be null only when the full constructor received null, the defaulting constructor got a
     * null timestamp with the mask bit of value 32 clear, or Gson read an explicit JSON null.
     */
    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final String getType() {
        return this.type;
    }

    public final String getDevice() {
        return this.device;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it also change this object's equals,
     * hashCode and toString results.
     */
    public final Map<String, Object> getSessionData() {
        return this.sessionData;
    }

    public final Map<String, Object> getGaSessionData() {
        return this.gaSessionData;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getOs() {
        return this.os;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final String getAction() {
        return this.action;
    }

    public final Float getValue() {
        return this.value;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Map<String, Object> getOther() {
        return this.other;
    }

    public final Map<String, Object> getQueryParams() {
        return this.queryParams;
    }

    public final String getState() {
        return this.state;
    }

    public final String getError() {
        return this.error;
    }

    public final String getStacktrace() {
        return this.stacktrace;
    }

    public final String getScreen() {
        return this.screen;
    }

    /**
     * Kept apart from getOther. The two maps are compared, hashed and printed independently, so
     * matching contents in one never stand in for the other.
     */
    public final Map<String, Object> getErrorOther() {
        return this.errorOther;
    }

    public final String getExperimentKey() {
        return this.experimentKey;
    }

    public final String getSelectedVariation() {
        return this.selectedVariation;
    }

    public final String getVariations() {
        return this.variations;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the stored object as is, so callers must cast it. After Gson parsing it holds Gson's
     * generic types, not the type that was originally written.
     */
    public final Object getProperties() {
        return this.properties;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getReferrer() {
        return this.referrer;
    }

    /**
     * May return null, so unboxing the result straight into a boolean throws NullPointerException.
     */
    public final Boolean getLandingPage() {
        return this.landingPage;
    }

    public final String getPreviousRouteName() {
        return this.previousRouteName;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getFullVersion() {
        return this.fullVersion;
    }

    public final String getMajorVersion() {
        return this.majorVersion;
    }

    public final String getScreenSize() {
        return this.screenSize;
    }

    public final String getBuildNumber() {
        return this.buildNumber;
    }

    public final String getErrorDetails() {
        return this.errorDetails;
    }

    /**
     * Returns false at the first differing field, checking the 46 fields in declaration order.
     * Because timestamp is included, two logs built with the no-argument constructor in different
     * milliseconds are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof OverwatchLog))
            return false;
        OverwatchLog overwatchLog = (OverwatchLog) other;
        // Integer.equals compares by value, so two separately boxed ids with the same number
        // match.
        if (!Intrinsics.areEqual(this.id, overwatchLog.id))
            return false;
        if (!Intrinsics.areEqual(this.overwatchUrl, overwatchLog.overwatchUrl))
            return false;
        if (!Intrinsics.areEqual(this.trackingId, overwatchLog.trackingId))
            return false;
        if (!Intrinsics.areEqual(this.sessionTrackingId, overwatchLog.sessionTrackingId))
            return false;
        if (!Intrinsics.areEqual(this.anonymousId, overwatchLog.anonymousId))
            return false;
        if (!Intrinsics.areEqual(this.timestamp, overwatchLog.timestamp))
            return false;
        if (!Intrinsics.areEqual(this.type, overwatchLog.type))
            return false;
        if (!Intrinsics.areEqual(this.device, overwatchLog.device))
            return false;
        if (!Intrinsics.areEqual(this.deviceId, overwatchLog.deviceId))
            return false;
        // Map fields compare with Map.equals, so maps holding the same entries match even when
        // their classes or iteration orders differ.
        if (!Intrinsics.areEqual(this.sessionData, overwatchLog.sessionData))
            return false;
        if (!Intrinsics.areEqual(this.gaSessionData, overwatchLog.gaSessionData))
            return false;
        if (!Intrinsics.areEqual(this.appVersion, overwatchLog.appVersion))
            return false;
        if (!Intrinsics.areEqual(this.source, overwatchLog.source))
            return false;
        if (!Intrinsics.areEqual(this.os, overwatchLog.os))
            return false;
        if (!Intrinsics.areEqual(this.userId, overwatchLog.userId))
            return false;
        if (!Intrinsics.areEqual(this.profileId, overwatchLog.profileId))
            return false;
        if (!Intrinsics.areEqual(this.origin, overwatchLog.origin))
            return false;
        if (!Intrinsics.areEqual(this.action, overwatchLog.action))
            return false;
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ.
        // Float.hashCode, used below, agrees with this.
        if (!Intrinsics.areEqual(this.value, overwatchLog.value))
            return false;
        if (!Intrinsics.areEqual(this.currency, overwatchLog.currency))
            return false;
        if (!Intrinsics.areEqual(this.category, overwatchLog.category))
            return false;
        if (!Intrinsics.areEqual(this.label, overwatchLog.label))
            return false;
        if (!Intrinsics.areEqual(this.description, overwatchLog.description))
            return false;
        if (!Intrinsics.areEqual(this.other, overwatchLog.other))
            return false;
        if (!Intrinsics.areEqual(this.queryParams, overwatchLog.queryParams))
            return false;
        if (!Intrinsics.areEqual(this.state, overwatchLog.state))
            return false;
        if (!Intrinsics.areEqual(this.error, overwatchLog.error))
            return false;
        if (!Intrinsics.areEqual(this.stacktrace, overwatchLog.stacktrace))
            return false;
        if (!Intrinsics.areEqual(this.screen, overwatchLog.screen))
            return false;
        if (!Intrinsics.areEqual(this.errorOther, overwatchLog.errorOther))
            return false;
        if (!Intrinsics.areEqual(this.experimentKey, overwatchLog.experimentKey))
            return false;
        if (!Intrinsics.areEqual(this.selectedVariation, overwatchLog.selectedVariation))
            return false;
        if (!Intrinsics.areEqual(this.variations, overwatchLog.variations))
            return false;
        if (!Intrinsics.areEqual(this.phone, overwatchLog.phone))
            return false;
        if (!Intrinsics.areEqual(this.name, overwatchLog.name))
            return false;
        // Uses the stored object's own equals. If that type only has identity equality, two logs
        // with separately built but identical properties are unequal.
        if (!Intrinsics.areEqual(this.properties, overwatchLog.properties))
            return false;
        if (!Intrinsics.areEqual(this.url, overwatchLog.url))
            return false;
        if (!Intrinsics.areEqual(this.referrer, overwatchLog.referrer))
            return false;
        if (!Intrinsics.areEqual(this.landingPage, overwatchLog.landingPage))
            return false;
        if (!Intrinsics.areEqual(this.previousRouteName, overwatchLog.previousRouteName))
            return false;
        if (!Intrinsics.areEqual(this.ip, overwatchLog.ip))
            return false;
        if (!Intrinsics.areEqual(this.fullVersion, overwatchLog.fullVersion))
            return false;
        if (!Intrinsics.areEqual(this.majorVersion, overwatchLog.majorVersion))
            return false;
        if (!Intrinsics.areEqual(this.screenSize, overwatchLog.screenSize))
            return false;
        if (!Intrinsics.areEqual(this.buildNumber, overwatchLog.buildNumber))
            return false;
        // This is the last check, so reaching the return below means all 46 fields matched.
        if (!Intrinsics.areEqual(this.errorDetails, overwatchLog.errorDetails))
            return false;
        return true;
    }

    /**
     * Folds the fields in the same order as equals: each step multiplies the running total by 31
     * and adds the field's hash, or 0 for null, and int overflow simply wraps. A log with every
     * field null hashes to 0. With only id = 1 set, the result is 31^45 wrapped to 32 bits. Any
     * new field needs a matching step here and in equals to keep the two consistent.
     */
    @Override
    public int hashCode() {
        int result;
        Integer num = this.id;
        int i = 0;
        if (num == null) {
            result = 0;
        } else {
            result = num.hashCode();
        }
        result *= 31;
        String str = this.overwatchUrl;
        if (str != null) {
            result += str.hashCode();
        }
        result = result * 31;
        String str1 = this.trackingId;
        if (str1 != null) {
            result += str1.hashCode();
        }
        result = result * 31;
        String str2 = this.sessionTrackingId;
        if (str2 != null) {
            result += str2.hashCode();
        }
        result = result * 31;
        String str3 = this.anonymousId;
        if (str3 != null) {
            result += str3.hashCode();
        }
        result = result * 31;
        Long l = this.timestamp;
        if (l != null) {
            // Long.hashCode XORs the upper and lower 32 bits, so a change in the high part of the
            // millisecond count still changes the hash.
            result += l.hashCode();
        }
        result = result * 31;
        String str4 = this.type;
        if (str4 != null) {
            result += str4.hashCode();
        }
        result = result * 31;
        String str5 = this.device;
        if (str5 != null) {
            result += str5.hashCode();
        }
        result = result * 31;
        String str6 = this.deviceId;
        if (str6 != null) {
            result += str6.hashCode();
        }
        result = result * 31;
        Map<String, Object> map = this.sessionData;
        if (map != null) {
            // Map.hashCode is the sum of its entries' hashes, so it agrees with Map.equals
            // whatever the map's class or iteration order.
            result += map.hashCode();
        }
        result = result * 31;
        Map<String, Object> map2 = this.gaSessionData;
        if (map2 != null) {
            result += map2.hashCode();
        }
        result = result * 31;
        String str7 = this.appVersion;
        if (str7 != null) {
            result += str7.hashCode();
        }
        result = result * 31;
        String str8 = this.source;
        if (str8 != null) {
            result += str8.hashCode();
        }
        result = result * 31;
        String str9 = this.os;
        if (str9 != null) {
            result += str9.hashCode();
        }
        result = result * 31;
        String str10 = this.userId;
        if (str10 != null) {
            result += str10.hashCode();
        }
        result = result * 31;
        String str11 = this.profileId;
        if (str11 != null) {
            result += str11.hashCode();
        }
        result = result * 31;
        String str12 = this.origin;
        if (str12 != null) {
            result += str12.hashCode();
        }
        result = result * 31;
        String str13 = this.action;
        if (str13 != null) {
            result += str13.hashCode();
        }
        result = result * 31;
        Float f = this.value;
        if (f != null) {
            result += f.hashCode();
        }
        result = result * 31;
        String str14 = this.currency;
        if (str14 != null) {
            result += str14.hashCode();
        }
        result = result * 31;
        String str15 = this.category;
        if (str15 != null) {
            result += str15.hashCode();
        }
        result = result * 31;
        String str16 = this.label;
        if (str16 != null) {
            result += str16.hashCode();
        }
        result = result * 31;
        String str17 = this.description;
        if (str17 != null) {
            result += str17.hashCode();
        }
        result = result * 31;
        Map<String, Object> map3 = this.other;
        if (map3 != null) {
            result += map3.hashCode();
        }
        result = result * 31;
        Map<String, Object> map4 = this.queryParams;
        if (map4 != null) {
            result += map4.hashCode();
        }
        result = result * 31;
        String str18 = this.state;
        if (str18 != null) {
            result += str18.hashCode();
        }
        result = result * 31;
        String str19 = this.error;
        if (str19 != null) {
            result += str19.hashCode();
        }
        result = result * 31;
        String str20 = this.stacktrace;
        if (str20 != null) {
            result += str20.hashCode();
        }
        result = result * 31;
        String str21 = this.screen;
        if (str21 != null) {
            result += str21.hashCode();
        }
        result = result * 31;
        Map<String, Object> map5 = this.errorOther;
        if (map5 != null) {
            result += map5.hashCode();
        }
        result = result * 31;
        String str22 = this.experimentKey;
        if (str22 != null) {
            result += str22.hashCode();
        }
        result = result * 31;
        String str23 = this.selectedVariation;
        if (str23 != null) {
            result += str23.hashCode();
        }
        result = result * 31;
        String str24 = this.variations;
        if (str24 != null) {
            result += str24.hashCode();
        }
        result = result * 31;
        String str25 = this.phone;
        if (str25 != null) {
            result += str25.hashCode();
        }
        result = result * 31;
        String str26 = this.name;
        if (str26 != null) {
            result += str26.hashCode();
        }
        result = result * 31;
        Object obj = this.properties;
        if (obj != null) {
            // Adds the stored object's own hashCode. That method must agree with its equals for
            // this class's equals and hashCode to stay consistent.
            result += obj.hashCode();
        }
        result = result * 31;
        String str27 = this.url;
        if (str27 != null) {
            result += str27.hashCode();
        }
        result = result * 31;
        String str28 = this.referrer;
        if (str28 != null) {
            result += str28.hashCode();
        }
        result = result * 31;
        Boolean bool = this.landingPage;
        if (bool != null) {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so null, false and true
            // each add a different amount.
            result += bool.hashCode();
        }
        result = result * 31;
        String str29 = this.previousRouteName;
        if (str29 != null) {
            result += str29.hashCode();
        }
        result = result * 31;
        String str30 = this.ip;
        if (str30 != null) {
            result += str30.hashCode();
        }
        result = result * 31;
        String str31 = this.fullVersion;
        if (str31 != null) {
            result += str31.hashCode();
        }
        result = result * 31;
        String str32 = this.majorVersion;
        if (str32 != null) {
            result += str32.hashCode();
        }
        result = result * 31;
        String str33 = this.screenSize;
        if (str33 != null) {
            result += str33.hashCode();
        }
        result = result * 31;
        String str34 = this.buildNumber;
        if (str34 != null) {
            result += str34.hashCode();
        }
        result = result * 31;
        String str35 = this.errorDetails;
        if (str35 != null) {
            // errorDetails goes into i rather than result, so the return adds it after the final
            // multiplication by 31.
            i = str35.hashCode();
        }
        return result + i;
    }

    /**
     * Builds a one-line dump of every field in declaration order. Null fields print as the word
     * null, and maps and properties print through their own toString. The sessionData label is
     * "sessiondata", matching its JSON key rather than the field name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OverwatchLog(id=");
        sb.append(this.id);
        sb.append(", overwatchUrl=");
        sb.append(this.overwatchUrl);
        sb.append(", trackingId=");
        sb.append(this.trackingId);
        sb.append(", sessionTrackingId=");
        sb.append(this.sessionTrackingId);
        sb.append(", anonymousId=");
        sb.append(this.anonymousId);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", sessiondata=");
        sb.append(this.sessionData);
        sb.append(", gaSessionData=");
        sb.append(this.gaSessionData);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", os=");
        sb.append(this.os);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", profileId=");
        sb.append(this.profileId);
        sb.append(", origin=");
        sb.append(this.origin);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", value=");
        // A Float prints through Float.toString, so a whole value such as 2 shows as 2.0.
        sb.append(this.value);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", other=");
        sb.append(this.other);
        sb.append(", queryParams=");
        sb.append(this.queryParams);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", stacktrace=");
        sb.append(this.stacktrace);
        sb.append(", screen=");
        sb.append(this.screen);
        sb.append(", errorOther=");
        sb.append(this.errorOther);
        sb.append(", experimentKey=");
        sb.append(this.experimentKey);
        sb.append(", selectedVariation=");
        sb.append(this.selectedVariation);
        sb.append(", variations=");
        sb.append(this.variations);
        sb.append(", phone=");
        sb.append(this.phone);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Output format here depends entirely on the stored object's runtime type.
        sb.append(this.properties);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", referrer=");
        sb.append(this.referrer);
        sb.append(", landingPage=");
        sb.append(this.landingPage);
        sb.append(", previousRouteName=");
        sb.append(this.previousRouteName);
        sb.append(", ip=");
        sb.append(this.ip);
        sb.append(", fullVersion=");
        sb.append(this.fullVersion);
        sb.append(", majorVersion=");
        sb.append(this.majorVersion);
        sb.append(", screenSize=");
        sb.append(this.screenSize);
        sb.append(", buildNumber=");
        sb.append(this.buildNumber);
        sb.append(", errorDetails=");
        // A field added to the class needs its own append here, plus matching steps in equals and
        // hashCode, or the three methods will disagree about the record's contents.
        sb.append(this.errorDetails);
        sb.append(")");
        return sb.toString();
    }
}
