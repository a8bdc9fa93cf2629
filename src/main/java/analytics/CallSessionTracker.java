/*
 * Declares two unary gRPC calls and an asynchronous client stub for them. Each MethodDescriptor
 * joins the service name and a method name into the full name sent on the wire, and it marshals
 * messages through the protobuf-lite default instances. newStub wraps a Channel with default call
 * options. build lets the inherited with... methods return copies that carry changed options.
 * createLog and sendBatch each start one new call and return at once, and the LogResponse or the
 * error reaches the observer later.
 */
package analytics;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

/**
 * The event-log gRPC service: two unary methods, CreateLog and SendBatch, each answered with a
 * LogResponse.
 */
public final class CallSessionTracker {
    public static final String SERVICE_NAME = "analytics.CallSessionTracker";
    public static final String CREATE_LOG = "CreateLog";
    public static final String SEND_BATCH = "SendBatch";

    /**
     * The full name comes out as analytics.CallSessionTracker/CreateLog, so the server must
     * register that same name and the same message types.
     */
    public static final MethodDescriptor<CreateLogRequest, LogResponse> CREATE_LOG_METHOD =
            MethodDescriptor.<CreateLogRequest, LogResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.UNARY)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, CREATE_LOG))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(CreateLogRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(LogResponse.getDefaultInstance()))
                    .build();

    public static final MethodDescriptor<BatchLogRequest, LogResponse> SEND_BATCH_METHOD =
            MethodDescriptor.<BatchLogRequest, LogResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.UNARY)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, SEND_BATCH))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(BatchLogRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(LogResponse.getDefaultInstance()))
                    .build();

    /**
     * No instances are made; everything is reached statically.
     */
    private CallSessionTracker() {
    }

    public static Stub newStub(Channel channel) {
        return new Stub(channel, CallOptions.DEFAULT);
    }

    public static final class Stub extends AbstractAsyncStub<Stub> {
        private Stub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected Stub build(Channel channel, CallOptions callOptions) {
            return new Stub(channel, callOptions);
        }

        public void createLog(CreateLogRequest request, StreamObserver<LogResponse> responseObserver) {
            // Each request gets a fresh ClientCall, using whatever options this stub copy carries,
            // such as a deadline.
            ClientCalls.asyncUnaryCall(getChannel().newCall(CREATE_LOG_METHOD, getCallOptions()), request, responseObserver);
        }

        public void sendBatch(BatchLogRequest request, StreamObserver<LogResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(SEND_BATCH_METHOD, getCallOptions()), request, responseObserver);
        }
    }
}
