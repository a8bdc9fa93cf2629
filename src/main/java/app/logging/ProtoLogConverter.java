/*
 * Converts an OverwatchLog into a TrackingEvent protobuf message through the static Companion's
 * toProto. That method reads each getter of the log in turn and copies only non-null values into a
 * fresh TrackingEvent builder, so absent values leave the builder's defaults in place. Map-typed
 * fields and the untyped properties object are turned into JSON strings with one shared Gson
 * instance, reached through getGson. Numeric fields are narrowed on the way: the timestamp to long
 * and the value to float. The class keeps no per-instance state.
 */
package app.logging;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.report.OverwatchLog;

import analytics.TrackingEvent;

import com.google.gson.Gson;
import com.google.protobuf.MessageLite;

import java.util.Map;

public abstract class ProtoLogConverter {
    /**
     * Single Companion holding toProto; the null argument picks the marker constructor, which only
     * chains to the no-arg one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * One Gson instance reused by every JSON-encoded field in toProto rather than built per call.
     */
    public static final Gson gson = new Gson();

    public static final Gson getGson() {
        return gson;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this constructor exists only to chain to the no-arg one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Fails fast when kotlinLog is null, before any builder is created, so a null log never
         * yields a partly filled event.
         */
        public final TrackingEvent toProto(OverwatchLog kotlinLog) {
            Intrinsics.checkNotNullParameter(kotlinLog, "kotlinLog");
            TrackingEvent.Builder builder = TrackingEvent.newBuilder();
            String trackingId = kotlinLog.getTrackingId();
            // Every field is guarded by a null check because generated protobuf setters reject
            // null, so an unset log value leaves the proto default, such as an empty string.
            if (trackingId != null) {
                builder.setTrackingId(trackingId);
            }
            String sessionTrackingId = kotlinLog.getSessionTrackingId();
            if (sessionTrackingId != null) {
                builder.setSessionTrackingId(sessionTrackingId);
            }
            String anonymousId = kotlinLog.getAnonymousId();
            if (anonymousId != null) {
                builder.setAnonymousId(anonymousId);
            }
            // The Number may be any boxed type; longValue truncates, so a Double of 12.9 becomes
            // 12.
            Number timestamp = kotlinLog.getTimestamp();
            if (timestamp != null) {
                builder.setTimestamp(timestamp.longValue());
            }
            String type = kotlinLog.getType();
            if (type != null) {
                builder.setType(type);
            }
            String device = kotlinLog.getDevice();
            if (device != null) {
                builder.setDevice(device);
            }
            String deviceId = kotlinLog.getDeviceId();
            if (deviceId != null) {
                builder.setDeviceId(deviceId);
            }
            String appVersion = kotlinLog.getAppVersion();
            if (appVersion != null) {
                builder.setAppVersion(appVersion);
            }
            String source = kotlinLog.getSource();
            if (source != null) {
                builder.setSource(source);
            }
            String os = kotlinLog.getOs();
            if (os != null) {
                builder.setOs(os);
            }
            String userId = kotlinLog.getUserId();
            if (userId != null) {
                builder.setUserId(userId);
            }
            String profileId = kotlinLog.getProfileId();
            if (profileId != null) {
                builder.setProfileId(profileId);
            }
            String origin = kotlinLog.getOrigin();
            if (origin != null) {
                builder.setOrigin(origin);
            }
            String action = kotlinLog.getAction();
            if (action != null) {
                builder.setAction(action);
            }
            // floatValue can lose precision: a Long of 16777217 becomes 16777216.0f, since float
            // holds integers exactly only up to 2^24.
            Number value = kotlinLog.getValue();
            if (value != null) {
                builder.setValue(value.floatValue());
            }
            String currency = kotlinLog.getCurrency();
            if (currency != null) {
                builder.setCurrency(currency);
            }
            String category = kotlinLog.getCategory();
            if (category != null) {
                builder.setCategory(category);
            }
            String label = kotlinLog.getLabel();
            if (label != null) {
                builder.setLabel(label);
            }
            String description = kotlinLog.getDescription();
            if (description != null) {
                builder.setDescription(description);
            }
            String state = kotlinLog.getState();
            if (state != null) {
                builder.setState(state);
            }
            String error = kotlinLog.getError();
            if (error != null) {
                builder.setError(error);
            }
            String stacktrace = kotlinLog.getStacktrace();
            if (stacktrace != null) {
                builder.setStacktrace(stacktrace);
            }
            String screen = kotlinLog.getScreen();
            if (screen != null) {
                builder.setScreen(screen);
            }
            String experimentKey = kotlinLog.getExperimentKey();
            if (experimentKey != null) {
                builder.setExperimentKey(experimentKey);
            }
            String selectedVariation = kotlinLog.getSelectedVariation();
            if (selectedVariation != null) {
                builder.setSelectedVariation(selectedVariation);
            }
            String variations = kotlinLog.getVariations();
            if (variations != null) {
                builder.setVariations(variations);
            }
            String phone = kotlinLog.getPhone();
            if (phone != null) {
                builder.setPhone(phone);
            }
            String name = kotlinLog.getName();
            if (name != null) {
                builder.setName(name);
            }
            String url = kotlinLog.getUrl();
            if (url != null) {
                builder.setUrl(url);
            }
            String referrer = kotlinLog.getReferrer();
            if (referrer != null) {
                builder.setReferrer(referrer);
            }
            // The Boolean is unboxed here, which the null check above makes safe to do.
            Boolean landingPage = kotlinLog.getLandingPage();
            if (landingPage != null) {
                builder.setLandingPage(landingPage);
            }
            String previousRouteName = kotlinLog.getPreviousRouteName();
            if (previousRouteName != null) {
                builder.setPreviousRouteName(previousRouteName);
            }
            String ip = kotlinLog.getIp();
            if (ip != null) {
                builder.setIp(ip);
            }
            String fullVersion = kotlinLog.getFullVersion();
            if (fullVersion != null) {
                builder.setFullVersion(fullVersion);
            }
            String majorVersion = kotlinLog.getMajorVersion();
            if (majorVersion != null) {
                builder.setMajorVersion(majorVersion);
            }
            String screenSize = kotlinLog.getScreenSize();
            if (screenSize != null) {
                builder.setScreenSize(screenSize);
            }
            String buildNumber = kotlinLog.getBuildNumber();
            if (buildNumber != null) {
                builder.setBuildNumber(buildNumber);
            }
            String errorDetails = kotlinLog.getErrorDetails();
            if (errorDetails != null) {
                builder.setErrorDetails(errorDetails);
            }
            // The map is stored as JSON text, so a map of k to v becomes {"k":"v"}; the receiving
            // side must parse it back.
            Map sessionData = kotlinLog.getSessionData();
            if (sessionData != null) {
                builder.setSessiondata(ProtoLogConverter.getGson().toJson(sessionData));
            }
            Map gaSessionData = kotlinLog.getGaSessionData();
            if (gaSessionData != null) {
                builder.setGaSessionData(ProtoLogConverter.getGson().toJson(gaSessionData));
            }
            Map other = kotlinLog.getOther();
            if (other != null) {
                builder.setOther(ProtoLogConverter.getGson().toJson(other));
            }
            Map queryParams = kotlinLog.getQueryParams();
            if (queryParams != null) {
                builder.setQueryParams(ProtoLogConverter.getGson().toJson(queryParams));
            }
            Map errorOther = kotlinLog.getErrorOther();
            if (errorOther != null) {
                builder.setErrorOther(ProtoLogConverter.getGson().toJson(errorOther));
            }
            // Gson serializes whatever runtime type this is by reflection; a plain String "abc"
            // would be stored with its quotes, as "\"abc\"".
            Object properties = kotlinLog.getProperties();
            if (properties != null) {
                builder.setProperties(ProtoLogConverter.getGson().toJson(properties));
            }
            // build() returns the completed message, which is checked for null and then cast to
            // TrackingEvent for the caller.
            MessageLite event = builder.build();
            Intrinsics.checkNotNullExpressionValue(event, "build(...)");
            return (TrackingEvent) event;
        }
    }
}
