/*
 * Reads session settings from the application's manifest meta-data once, in the constructor, and
 * keeps the bundle in metadata for later reads. Each getter returns null when its key is absent,
 * so a caller can tell "not configured" apart from a set value; otherwise it returns the stored
 * boolean, a duration in seconds, or a double. fetchConfigs has nothing to load and delegates to
 * the shared default, which finishes at once with Unit.
 */
package app.sessions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestConfigSource implements SessionConfigSource {
    /**
     * Never null after construction: Bundle.EMPTY stands in when the manifest declares no
     * meta-data, so the getters need no null check.
     */
    public final Bundle metadata;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final String FIREBASE_SESSIONS_SESSION_RESTART_TIMEOUT_MANIFEST_KEY = "firebase_sessions_sessions_restart_timeout";
    private static final String FIREBASE_SESSIONS_ENABLED_MANIFEST_KEY = "firebase_sessions_enabled";
    private static final String FIREBASE_SESSIONS_SAMPLING_RATE_MANIFEST_KEY = "firebase_sessions_sampling_rate";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ManifestConfigSource(Context context) {
        Bundle bundle;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // getApplicationInfo declares the checked NameNotFoundException, which the catch below
            // passes on without wrapping.
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                this.metadata = bundle;
            } else {
                this.metadata = Bundle.EMPTY;
            }
        } catch (Throwable throwable) {
            // The helper throws by itself; the throw keyword only tells the compiler that this
            // path ends here, so metadata needs no assignment on it.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override // app.sessions.SessionConfigSource
    public Boolean getSessionEnabled() {
        if (this.metadata.containsKey(FIREBASE_SESSIONS_ENABLED_MANIFEST_KEY)) {
            // If the key holds a non-boolean value, Bundle.getBoolean returns false rather than
            // failing.
            return Boolean.valueOf(this.metadata.getBoolean(FIREBASE_SESSIONS_ENABLED_MANIFEST_KEY));
        }
        return null;
    }

    @Override // app.sessions.SessionConfigSource
    public Duration getSessionRestartTimeout() {
        if (this.metadata.containsKey(FIREBASE_SESSIONS_SESSION_RESTART_TIMEOUT_MANIFEST_KEY)) {
            // The stored int is read as a count of seconds, so 1800 means thirty minutes.
            // Java cannot name Duration's boxing method, box-impl, so it is called by reflection.
            try {
                return (Duration) Duration.class.getMethod("box-impl", long.class).invoke(null, DurationKt.toDuration(this.metadata.getInt(FIREBASE_SESSIONS_SESSION_RESTART_TIMEOUT_MANIFEST_KEY), DurationUnit.SECONDS));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override // app.sessions.SessionConfigSource
    public Double getSamplingRate() {
        if (this.metadata.containsKey(FIREBASE_SESSIONS_SAMPLING_RATE_MANIFEST_KEY)) {
            // If the key holds a value that is not a Double, such as an Integer, Bundle.getDouble
            // returns 0.0 instead.
            return Double.valueOf(this.metadata.getDouble(FIREBASE_SESSIONS_SAMPLING_RATE_MANIFEST_KEY));
        }
        return null;
    }

    @Override // app.sessions.SessionConfigSource
    public Object fetchConfigs(kotlin.coroutines.Continuation continuation) {
        return SessionConfigSource.SessionConfigSourceDefaults.fetchConfigsDefault(this, continuation);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, and at the call site T is inferred as RuntimeException, so the
        // caller needs no throws clause.
        throw (T) thrown;
    }
}
