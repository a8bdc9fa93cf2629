package analytics;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CreateLogRequest extends GeneratedMessageLite<CreateLogRequest, CreateLogRequest.Builder> implements MessageLiteOrBuilder {
    private static final CreateLogRequest DEFAULT_INSTANCE;
    private static volatile Parser<CreateLogRequest> PARSER = null;
    public static final int EVENT_FIELD_NUMBER = 1;
    private TrackingEvent event_;

    static {
        CreateLogRequest defaultInstance = new CreateLogRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CreateLogRequest.class, defaultInstance);
    }

    public final void setEvent(TrackingEvent value) {
        value.getClass();
        this.event_ = value;
    }

    public static CreateLogRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Protobuf-lite dispatch: instances, builders, schema info, parser and defaults.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CreateLogRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"event_"};
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<CreateLogRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (CreateLogRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CreateLogRequest>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<CreateLogRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(CreateLogRequest.getDefaultInstance());
        }

        public Builder setEvent(TrackingEvent value) {
            copyOnWrite();
            this.instance.setEvent(value);
            return this;
        }
    }
}
