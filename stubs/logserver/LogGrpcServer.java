// Stand-in for the app's event-log gRPC server, which is not to be had: it serves
// analytics.CallSessionTracker's two unary methods on 127.0.0.1 with the same messages, keeps each
// event it receives (decoded by field number, since TrackingEvent has setters only) for whoever
// started it, and answers UNAVAILABLE while told to fail.
// Run: java -cp <classpath> logserver.LogGrpcServer [port]
package logserver;

import analytics.CallSessionTracker;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import io.grpc.InsecureServerCredentials;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers the two unary methods under CallSessionTracker.SERVICE_NAME with a marshaller that
 * passes raw bytes through, so each request reaches receive undecoded. receive first spends one
 * pending failure set by failNext; otherwise it hands each field 1 entry to decodeEvent.
 * decodeEvent keeps fields 4, 17 and 37 as long, float and boolean, keeps any other
 * length-delimited field as a string, and skips the rest. After that, receive bumps the counter of
 * the method called and answers an empty message. A malformed request answers INVALID_ARGUMENT,
 * but events already decoded from it stay kept, and clear resets all state.
 */
public final class LogGrpcServer implements AutoCloseable {
    private static final int EVENT_FIELD = 1;
    private static final int TIMESTAMP = 4, VALUE = 17, LANDING_PAGE = 37;

    private final Server server;
    private final List<Map<Integer, Object>> events = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger createLogs = new AtomicInteger();
    private final AtomicInteger batches = new AtomicInteger();
    private final AtomicInteger failuresLeft = new AtomicInteger();

    private LogGrpcServer(int port) throws IOException {
        ServerServiceDefinition service = ServerServiceDefinition.builder(CallSessionTracker.SERVICE_NAME)
                .addMethod(method(CallSessionTracker.CREATE_LOG), ServerCalls.asyncUnaryCall((bytes, reply) -> receive(bytes, reply, createLogs)))
                .addMethod(method(CallSessionTracker.SEND_BATCH), ServerCalls.asyncUnaryCall((bytes, reply) -> receive(bytes, reply, batches)))
                .build();
        server = OkHttpServerBuilder.forPort(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), InsecureServerCredentials.create())
                .addService(service)
                .build()
                .start();
    }

    public static LogGrpcServer start(int port) throws IOException {
        return new LogGrpcServer(port);
    }

    /** host:port, the form the app's milevel.grpc.target setting takes. */
    public String target() {
        return "127.0.0.1:" + server.getPort();
    }

    /** Every event received, as field number to value, in order. */
    public List<Map<Integer, Object>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public int createLogs() {
        return createLogs.get();
    }

    public int batches() {
        return batches.get();
    }

    public void failNext(int count) {
        failuresLeft.set(count);
    }

    public void clear() {
        events.clear();
        createLogs.set(0);
        batches.set(0);
        failuresLeft.set(0);
    }

    private void receive(byte[] request, StreamObserver<byte[]> reply, AtomicInteger calls) {
        if (failuresLeft.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
            reply.onError(Status.UNAVAILABLE.withDescription("failing on request").asRuntimeException());
            return;
        }
        try {
            // Both requests carry their events under field 1: once in CreateLogRequest, repeated in
            // BatchLogRequest.
            CodedInputStream in = CodedInputStream.newInstance(request);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) == EVENT_FIELD) events.add(decodeEvent(in.readByteArray()));
                else in.skipField(tag);
            }
        } catch (IOException e) {
            reply.onError(Status.INVALID_ARGUMENT.withDescription(e.getMessage()).asRuntimeException());
            return;
        }
        calls.incrementAndGet();
        reply.onNext(new byte[0]);
        reply.onCompleted();
    }

    private static Map<Integer, Object> decodeEvent(byte[] bytes) throws IOException {
        Map<Integer, Object> event = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int field = WireFormat.getTagFieldNumber(tag);
            if (field == TIMESTAMP) event.put(field, in.readInt64());
            else if (field == VALUE) event.put(field, in.readFloat());
            else if (field == LANDING_PAGE) event.put(field, in.readBool());
            else if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) event.put(field, in.readString());
            else in.skipField(tag);
        }
        return event;
    }

    private static MethodDescriptor<byte[], byte[]> method(String name) {
        return MethodDescriptor.<byte[], byte[]>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(CallSessionTracker.SERVICE_NAME, name))
                .setRequestMarshaller(BYTES)
                .setResponseMarshaller(BYTES)
                .build();
    }

    private static final MethodDescriptor.Marshaller<byte[]> BYTES = new MethodDescriptor.Marshaller<byte[]>() {
        @Override
        public InputStream stream(byte[] value) {
            return new ByteArrayInputStream(value);
        }

        @Override
        public byte[] parse(InputStream stream) {
            try {
                return stream.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    @Override
    public void close() {
        server.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        LogGrpcServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 50051);
        System.out.println("gRPC log server at " + server.target() + " (set -D" + hd.Diagnostics.GRPC_TARGET_PROPERTY + "=" + server.target() + ")");
        server.server.awaitTermination();
    }
}
