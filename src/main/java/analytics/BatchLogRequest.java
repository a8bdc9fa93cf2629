package analytics;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BatchLogRequest extends GeneratedMessageLite<BatchLogRequest, BatchLogRequest.Builder> implements MessageLiteOrBuilder {
    private static final BatchLogRequest DEFAULT_INSTANCE;
    private static volatile Parser<BatchLogRequest> PARSER = null;
    public static final int EVENTS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<TrackingEvent> events_ = GeneratedMessageLite.emptyProtobufList();

    static {
        BatchLogRequest defaultInstance = new BatchLogRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BatchLogRequest.class, defaultInstance);
    }

    public final void addAllEvents(Iterable<? extends TrackingEvent> values) {
        if (!this.events_.isModifiable()) {
            this.events_ = GeneratedMessageLite.mutableCopy(this.events_);
        }
        com.google.protobuf.AbstractMessageLite.addAll(values, this.events_);
    }

    public static BatchLogRequest getDefaultInstance() {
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
                return new BatchLogRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"events_", TrackingEvent.class};
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<BatchLogRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (BatchLogRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<BatchLogRequest>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<BatchLogRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(BatchLogRequest.getDefaultInstance());
        }

        public Builder addAllEvents(Iterable<? extends TrackingEvent> values) {
            copyOnWrite();
            this.instance.addAllEvents(values);
            return this;
        }
    }
}
