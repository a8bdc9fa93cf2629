package analytics;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TrackingEvent extends GeneratedMessageLite<TrackingEvent, TrackingEvent.Builder> implements MessageLiteOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 16;
    public static final int ANONYMOUSID_FIELD_NUMBER = 3;
    public static final int APPVERSION_FIELD_NUMBER = 10;
    public static final int BUILDNUMBER_FIELD_NUMBER = 43;
    public static final int CATEGORY_FIELD_NUMBER = 19;
    public static final int CURRENCY_FIELD_NUMBER = 18;
    public static final int DESCRIPTION_FIELD_NUMBER = 21;
    private static final TrackingEvent DEFAULT_INSTANCE;
    public static final int DEVICEID_FIELD_NUMBER = 7;
    public static final int DEVICE_FIELD_NUMBER = 6;
    public static final int ERRORDETAILS_FIELD_NUMBER = 44;
    public static final int ERROROTHER_FIELD_NUMBER = 28;
    public static final int ERROR_FIELD_NUMBER = 25;
    public static final int EXPERIMENTKEY_FIELD_NUMBER = 29;
    public static final int FULLVERSION_FIELD_NUMBER = 40;
    public static final int GASESSIONDATA_FIELD_NUMBER = 9;
    public static final int IP_FIELD_NUMBER = 39;
    public static final int LABEL_FIELD_NUMBER = 20;
    public static final int LANDINGPAGE_FIELD_NUMBER = 37;
    public static final int MAJORVERSION_FIELD_NUMBER = 41;
    public static final int NAME_FIELD_NUMBER = 33;
    public static final int ORIGIN_FIELD_NUMBER = 15;
    public static final int OS_FIELD_NUMBER = 12;
    public static final int OTHER_FIELD_NUMBER = 22;
    private static volatile Parser<TrackingEvent> PARSER = null;
    public static final int PHONE_FIELD_NUMBER = 32;
    public static final int PREVIOUSROUTENAME_FIELD_NUMBER = 38;
    public static final int PROFILEID_FIELD_NUMBER = 14;
    public static final int PROPERTIES_FIELD_NUMBER = 34;
    public static final int QUERYPARAMS_FIELD_NUMBER = 23;
    public static final int REFERRER_FIELD_NUMBER = 36;
    public static final int SCREENSIZE_FIELD_NUMBER = 42;
    public static final int SCREEN_FIELD_NUMBER = 27;
    public static final int SELECTEDVARIATION_FIELD_NUMBER = 30;
    public static final int SESSIONDATA_FIELD_NUMBER = 8;
    public static final int SESSIONTRACKINGID_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 11;
    public static final int STACKTRACE_FIELD_NUMBER = 26;
    public static final int STATE_FIELD_NUMBER = 24;
    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    public static final int TRACKINGID_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 5;
    public static final int URL_FIELD_NUMBER = 35;
    public static final int USERID_FIELD_NUMBER = 13;
    public static final int VALUE_FIELD_NUMBER = 17;
    public static final int VARIATIONS_FIELD_NUMBER = 31;
    private int bitField0_;
    private int bitField1_;
    private boolean landingPage_;
    private long timestamp_;
    private float value_;
    private String trackingId_ = "";
    private String sessionTrackingId_ = "";
    private String anonymousId_ = "";
    private String type_ = "";
    private String device_ = "";
    private String deviceId_ = "";
    private String sessiondata_ = "";
    private String gaSessionData_ = "";
    private String appVersion_ = "";
    private String source_ = "";
    private String os_ = "";
    private String userId_ = "";
    private String profileId_ = "";
    private String origin_ = "";
    private String action_ = "";
    private String currency_ = "";
    private String category_ = "";
    private String label_ = "";
    private String description_ = "";
    private String other_ = "";
    private String queryParams_ = "";
    private String state_ = "";
    private String error_ = "";
    private String stacktrace_ = "";
    private String screen_ = "";
    private String errorOther_ = "";
    private String experimentKey_ = "";
    private String selectedVariation_ = "";
    private String variations_ = "";
    private String phone_ = "";
    private String name_ = "";
    private String properties_ = "";
    private String url_ = "";
    private String referrer_ = "";
    private String previousRouteName_ = "";
    private String ip_ = "";
    private String fullVersion_ = "";
    private String majorVersion_ = "";
    private String screenSize_ = "";
    private String buildNumber_ = "";
    private String errorDetails_ = "";

    static {
        TrackingEvent defaultInstance = new TrackingEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TrackingEvent.class, defaultInstance);
    }

    public final void setAction(String value) {
        value.getClass();
        this.bitField0_ |= 32768;
        this.action_ = value;
    }

    public final void setAnonymousId(String value) {
        value.getClass();
        this.bitField0_ |= 4;
        this.anonymousId_ = value;
    }

    public final void setAppVersion(String value) {
        value.getClass();
        this.bitField0_ |= 512;
        this.appVersion_ = value;
    }

    public final void setBuildNumber(String value) {
        value.getClass();
        this.bitField1_ |= 1024;
        this.buildNumber_ = value;
    }

    public final void setCategory(String value) {
        value.getClass();
        this.bitField0_ |= 262144;
        this.category_ = value;
    }

    public final void setCurrency(String value) {
        value.getClass();
        this.bitField0_ |= 131072;
        this.currency_ = value;
    }

    public final void setDescription(String value) {
        value.getClass();
        this.bitField0_ |= 1048576;
        this.description_ = value;
    }

    public final void setDevice(String value) {
        value.getClass();
        this.bitField0_ |= 32;
        this.device_ = value;
    }

    public final void setDeviceId(String value) {
        value.getClass();
        this.bitField0_ |= 64;
        this.deviceId_ = value;
    }

    public final void setError(String value) {
        value.getClass();
        this.bitField0_ |= 16777216;
        this.error_ = value;
    }

    public final void setErrorDetails(String value) {
        value.getClass();
        this.bitField1_ |= 2048;
        this.errorDetails_ = value;
    }

    public final void setErrorOther(String value) {
        value.getClass();
        this.bitField0_ |= 134217728;
        this.errorOther_ = value;
    }

    public final void setExperimentKey(String value) {
        value.getClass();
        this.bitField0_ |= 268435456;
        this.experimentKey_ = value;
    }

    public final void setFullVersion(String value) {
        value.getClass();
        this.bitField1_ |= 128;
        this.fullVersion_ = value;
    }

    public final void setGaSessionData(String value) {
        value.getClass();
        this.bitField0_ |= 256;
        this.gaSessionData_ = value;
    }

    public final void setIp(String value) {
        value.getClass();
        this.bitField1_ |= 64;
        this.ip_ = value;
    }

    public final void setLabel(String value) {
        value.getClass();
        this.bitField0_ |= 524288;
        this.label_ = value;
    }

    public final void setLandingPage(boolean value) {
        this.bitField1_ |= 16;
        this.landingPage_ = value;
    }

    public final void setMajorVersion(String value) {
        value.getClass();
        this.bitField1_ |= 256;
        this.majorVersion_ = value;
    }

    private void setName(String value) {
        value.getClass();
        this.bitField1_ |= 1;
        this.name_ = value;
    }

    public final void setOrigin(String value) {
        value.getClass();
        this.bitField0_ |= 16384;
        this.origin_ = value;
    }

    public final void setOs(String value) {
        value.getClass();
        this.bitField0_ |= 2048;
        this.os_ = value;
    }

    public final void setOther(String value) {
        value.getClass();
        this.bitField0_ |= 2097152;
        this.other_ = value;
    }

    public final void setPhone(String value) {
        value.getClass();
        this.bitField0_ |= Integer.MIN_VALUE;
        this.phone_ = value;
    }

    public final void setPreviousRouteName(String value) {
        value.getClass();
        this.bitField1_ |= 32;
        this.previousRouteName_ = value;
    }

    public final void setProfileId(String value) {
        value.getClass();
        this.bitField0_ |= 8192;
        this.profileId_ = value;
    }

    public final void setProperties(String value) {
        value.getClass();
        this.bitField1_ |= 2;
        this.properties_ = value;
    }

    public final void setQueryParams(String value) {
        value.getClass();
        this.bitField0_ |= 4194304;
        this.queryParams_ = value;
    }

    public final void setReferrer(String value) {
        value.getClass();
        this.bitField1_ |= 8;
        this.referrer_ = value;
    }

    public final void setScreen(String value) {
        value.getClass();
        this.bitField0_ |= 67108864;
        this.screen_ = value;
    }

    public final void setScreenSize(String value) {
        value.getClass();
        this.bitField1_ |= 512;
        this.screenSize_ = value;
    }

    public final void setSelectedVariation(String value) {
        value.getClass();
        this.bitField0_ |= 536870912;
        this.selectedVariation_ = value;
    }

    public final void setSessionTrackingId(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.sessionTrackingId_ = value;
    }

    public final void setSessiondata(String value) {
        value.getClass();
        this.bitField0_ |= 128;
        this.sessiondata_ = value;
    }

    public final void setSource(String value) {
        value.getClass();
        this.bitField0_ |= 1024;
        this.source_ = value;
    }

    public final void setStacktrace(String value) {
        value.getClass();
        this.bitField0_ |= 33554432;
        this.stacktrace_ = value;
    }

    public final void setState(String value) {
        value.getClass();
        this.bitField0_ |= 8388608;
        this.state_ = value;
    }

    public final void setTimestamp(long value) {
        this.bitField0_ |= 8;
        this.timestamp_ = value;
    }

    public final void setTrackingId(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.trackingId_ = value;
    }

    public final void setType(String value) {
        value.getClass();
        this.bitField0_ |= 16;
        this.type_ = value;
    }

    private void setUrl(String value) {
        value.getClass();
        this.bitField1_ |= 4;
        this.url_ = value;
    }

    public final void setUserId(String value) {
        value.getClass();
        this.bitField0_ |= 4096;
        this.userId_ = value;
    }

    public final void setValue(float value) {
        this.bitField0_ |= 65536;
        this.value_ = value;
    }

    public final void setVariations(String value) {
        value.getClass();
        this.bitField0_ |= 1073741824;
        this.variations_ = value;
    }

    public static TrackingEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void applyAction(TrackingEvent obj, String str) {
        obj.setAction(str);
    }

    public static void applyAnonymousId(TrackingEvent obj, String str) {
        obj.setAnonymousId(str);
    }

    public static void applyAppVersion(TrackingEvent obj, String str) {
        obj.setAppVersion(str);
    }

    public static void applyBuildNumber(TrackingEvent obj, String str) {
        obj.setBuildNumber(str);
    }

    public static void applyCategory(TrackingEvent obj, String str) {
        obj.setCategory(str);
    }

    public static void applyCurrency(TrackingEvent obj, String str) {
        obj.setCurrency(str);
    }

    public static void applyDescription(TrackingEvent obj, String str) {
        obj.setDescription(str);
    }

    public static void applyDevice(TrackingEvent obj, String str) {
        obj.setDevice(str);
    }

    public static void applyDeviceId(TrackingEvent obj, String str) {
        obj.setDeviceId(str);
    }

    public static void applyError(TrackingEvent obj, String str) {
        obj.setError(str);
    }

    public static void applyErrorDetails(TrackingEvent obj, String str) {
        obj.setErrorDetails(str);
    }

    public static void applyErrorOther(TrackingEvent obj, String str) {
        obj.setErrorOther(str);
    }

    public static void applyExperimentKey(TrackingEvent obj, String str) {
        obj.setExperimentKey(str);
    }

    public static void applyFullVersion(TrackingEvent obj, String str) {
        obj.setFullVersion(str);
    }

    public static void applyGaSessionData(TrackingEvent obj, String str) {
        obj.setGaSessionData(str);
    }

    public static void applyIp(TrackingEvent obj, String str) {
        obj.setIp(str);
    }

    public static void applyLabel(TrackingEvent obj, String str) {
        obj.setLabel(str);
    }

    public static void applyLandingPage(TrackingEvent obj, boolean value) {
        obj.setLandingPage(value);
    }

    public static void applyMajorVersion(TrackingEvent obj, String str) {
        obj.setMajorVersion(str);
    }

    public static void applyName(TrackingEvent obj, String str) {
        obj.setName(str);
    }

    public static void applyOrigin(TrackingEvent obj, String str) {
        obj.setOrigin(str);
    }

    public static void applyOs(TrackingEvent obj, String str) {
        obj.setOs(str);
    }

    public static void applyOther(TrackingEvent obj, String str) {
        obj.setOther(str);
    }

    public static void applyPhone(TrackingEvent obj, String str) {
        obj.setPhone(str);
    }

    public static void applyPreviousRouteName(TrackingEvent obj, String str) {
        obj.setPreviousRouteName(str);
    }

    public static void applyProfileId(TrackingEvent obj, String str) {
        obj.setProfileId(str);
    }

    public static void applyProperties(TrackingEvent obj, String str) {
        obj.setProperties(str);
    }

    public static void applyQueryParams(TrackingEvent obj, String str) {
        obj.setQueryParams(str);
    }

    public static void applyReferrer(TrackingEvent obj, String str) {
        obj.setReferrer(str);
    }

    public static void applyScreen(TrackingEvent obj, String str) {
        obj.setScreen(str);
    }

    public static void applyScreenSize(TrackingEvent obj, String str) {
        obj.setScreenSize(str);
    }

    public static void applySelectedVariation(TrackingEvent obj, String str) {
        obj.setSelectedVariation(str);
    }

    public static void applySessionTrackingId(TrackingEvent obj, String str) {
        obj.setSessionTrackingId(str);
    }

    public static void applySessiondata(TrackingEvent obj, String str) {
        obj.setSessiondata(str);
    }

    public static void applySource(TrackingEvent obj, String str) {
        obj.setSource(str);
    }

    public static void applyStacktrace(TrackingEvent obj, String str) {
        obj.setStacktrace(str);
    }

    public static void applyState(TrackingEvent obj, String str) {
        obj.setState(str);
    }

    public static void applyTimestamp(TrackingEvent obj, long timestamp) {
        obj.setTimestamp(timestamp);
    }

    public static void applyTrackingId(TrackingEvent obj, String str) {
        obj.setTrackingId(str);
    }

    public static void applyType(TrackingEvent obj, String str) {
        obj.setType(str);
    }

    public static void applyUrl(TrackingEvent obj, String str) {
        obj.setUrl(str);
    }

    public static void applyUserId(TrackingEvent obj, String str) {
        obj.setUserId(str);
    }

    public static void applyValue(TrackingEvent obj, float f) {
        obj.setValue(f);
    }

    public static void applyVariations(TrackingEvent obj, String str) {
        obj.setVariations(str);
    }

    // Protobuf-lite dispatch: instances, builders, schema info, parser and defaults.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TrackingEvent();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"bitField0_", "bitField1_", "trackingId_", "sessionTrackingId_", "anonymousId_",
                        "timestamp_", "type_", "device_", "deviceId_", "sessiondata_", "gaSessionData_",
                        "appVersion_", "source_", "os_", "userId_", "profileId_", "origin_", "action_", "value_",
                        "currency_", "category_", "label_", "description_", "other_", "queryParams_", "state_",
                        "error_", "stacktrace_", "screen_", "errorOther_", "experimentKey_", "selectedVariation_",
                        "variations_", "phone_", "name_", "properties_", "url_", "referrer_", "landingPage_",
                        "previousRouteName_", "ip_", "fullVersion_", "majorVersion_", "screenSize_", "buildNumber_",
                        "errorDetails_"};
                // protoc's message info for these 44 optional proto3 fields: number, type and has-bit each.
                String info = "\u0000,\u0000\u0002\u0001,,\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001" +
                        "\u0003\u1208\u0002\u0004\u1002\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1208" +
                        "\u0006\b\u1208\u0007\t\u1208\b\n\u1208\t\u000b\u1208\n\f\u1208\u000b\r\u1208\f\u000e" +
                        "\u1208\r\u000f\u1208\u000e\u0010\u1208\u000f\u0011\u1001\u0010\u0012\u1208\u0011" +
                        "\u0013\u1208\u0012\u0014\u1208\u0013\u0015\u1208\u0014\u0016\u1208\u0015\u0017\u1208" +
                        "\u0016\u0018\u1208\u0017\u0019\u1208\u0018\u001a\u1208\u0019\u001b\u1208\u001a\u001c" +
                        "\u1208\u001b\u001d\u1208\u001c\u001e\u1208\u001d\u001f\u1208\u001e \u1208\u001f!" +
                        "\u1208 \"\u1208!#\u1208\"$\u1208#%\u1007$&\u1208%\'\u1208&(\u1208\')\u1208(*\u1208" +
                        ")+\u1208*,\u1208+";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<TrackingEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (TrackingEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<TrackingEvent>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TrackingEvent, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(TrackingEvent.getDefaultInstance());
        }

        public Builder setAction(String value) {
            copyOnWrite();
            TrackingEvent.applyAction(this.instance, value);
            return this;
        }

        public Builder setAnonymousId(String value) {
            copyOnWrite();
            TrackingEvent.applyAnonymousId(this.instance, value);
            return this;
        }

        public Builder setAppVersion(String value) {
            copyOnWrite();
            TrackingEvent.applyAppVersion(this.instance, value);
            return this;
        }

        public Builder setBuildNumber(String value) {
            copyOnWrite();
            TrackingEvent.applyBuildNumber(this.instance, value);
            return this;
        }

        public Builder setCategory(String value) {
            copyOnWrite();
            TrackingEvent.applyCategory(this.instance, value);
            return this;
        }

        public Builder setCurrency(String value) {
            copyOnWrite();
            TrackingEvent.applyCurrency(this.instance, value);
            return this;
        }

        public Builder setDescription(String value) {
            copyOnWrite();
            TrackingEvent.applyDescription(this.instance, value);
            return this;
        }

        public Builder setDevice(String value) {
            copyOnWrite();
            TrackingEvent.applyDevice(this.instance, value);
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            TrackingEvent.applyDeviceId(this.instance, value);
            return this;
        }

        public Builder setError(String value) {
            copyOnWrite();
            TrackingEvent.applyError(this.instance, value);
            return this;
        }

        public Builder setErrorDetails(String value) {
            copyOnWrite();
            TrackingEvent.applyErrorDetails(this.instance, value);
            return this;
        }

        public Builder setErrorOther(String value) {
            copyOnWrite();
            TrackingEvent.applyErrorOther(this.instance, value);
            return this;
        }

        public Builder setExperimentKey(String value) {
            copyOnWrite();
            TrackingEvent.applyExperimentKey(this.instance, value);
            return this;
        }

        public Builder setFullVersion(String value) {
            copyOnWrite();
            TrackingEvent.applyFullVersion(this.instance, value);
            return this;
        }

        public Builder setGaSessionData(String value) {
            copyOnWrite();
            TrackingEvent.applyGaSessionData(this.instance, value);
            return this;
        }

        public Builder setIp(String value) {
            copyOnWrite();
            TrackingEvent.applyIp(this.instance, value);
            return this;
        }

        public Builder setLabel(String value) {
            copyOnWrite();
            TrackingEvent.applyLabel(this.instance, value);
            return this;
        }

        public Builder setLandingPage(boolean value) {
            copyOnWrite();
            TrackingEvent.applyLandingPage(this.instance, value);
            return this;
        }

        public Builder setMajorVersion(String value) {
            copyOnWrite();
            TrackingEvent.applyMajorVersion(this.instance, value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            TrackingEvent.applyName(this.instance, value);
            return this;
        }

        public Builder setOrigin(String value) {
            copyOnWrite();
            TrackingEvent.applyOrigin(this.instance, value);
            return this;
        }

        public Builder setOs(String value) {
            copyOnWrite();
            TrackingEvent.applyOs(this.instance, value);
            return this;
        }

        public Builder setOther(String value) {
            copyOnWrite();
            TrackingEvent.applyOther(this.instance, value);
            return this;
        }

        public Builder setPhone(String value) {
            copyOnWrite();
            TrackingEvent.applyPhone(this.instance, value);
            return this;
        }

        public Builder setPreviousRouteName(String value) {
            copyOnWrite();
            TrackingEvent.applyPreviousRouteName(this.instance, value);
            return this;
        }

        public Builder setProfileId(String value) {
            copyOnWrite();
            TrackingEvent.applyProfileId(this.instance, value);
            return this;
        }

        public Builder setProperties(String value) {
            copyOnWrite();
            TrackingEvent.applyProperties(this.instance, value);
            return this;
        }

        public Builder setQueryParams(String value) {
            copyOnWrite();
            TrackingEvent.applyQueryParams(this.instance, value);
            return this;
        }

        public Builder setReferrer(String value) {
            copyOnWrite();
            TrackingEvent.applyReferrer(this.instance, value);
            return this;
        }

        public Builder setScreen(String value) {
            copyOnWrite();
            TrackingEvent.applyScreen(this.instance, value);
            return this;
        }

        public Builder setScreenSize(String value) {
            copyOnWrite();
            TrackingEvent.applyScreenSize(this.instance, value);
            return this;
        }

        public Builder setSelectedVariation(String value) {
            copyOnWrite();
            TrackingEvent.applySelectedVariation(this.instance, value);
            return this;
        }

        public Builder setSessionTrackingId(String value) {
            copyOnWrite();
            TrackingEvent.applySessionTrackingId(this.instance, value);
            return this;
        }

        public Builder setSessiondata(String value) {
            copyOnWrite();
            TrackingEvent.applySessiondata(this.instance, value);
            return this;
        }

        public Builder setSource(String value) {
            copyOnWrite();
            TrackingEvent.applySource(this.instance, value);
            return this;
        }

        public Builder setStacktrace(String value) {
            copyOnWrite();
            TrackingEvent.applyStacktrace(this.instance, value);
            return this;
        }

        public Builder setState(String value) {
            copyOnWrite();
            TrackingEvent.applyState(this.instance, value);
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            TrackingEvent.applyTimestamp(this.instance, value);
            return this;
        }

        public Builder setTrackingId(String value) {
            copyOnWrite();
            TrackingEvent.applyTrackingId(this.instance, value);
            return this;
        }

        public Builder setType(String value) {
            copyOnWrite();
            TrackingEvent.applyType(this.instance, value);
            return this;
        }

        public Builder setUrl(String value) {
            copyOnWrite();
            TrackingEvent.applyUrl(this.instance, value);
            return this;
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            TrackingEvent.applyUserId(this.instance, value);
            return this;
        }

        public Builder setValue(float value) {
            copyOnWrite();
            TrackingEvent.applyValue(this.instance, value);
            return this;
        }

        public Builder setVariations(String value) {
            copyOnWrite();
            TrackingEvent.applyVariations(this.instance, value);
            return this;
        }
    }
}
