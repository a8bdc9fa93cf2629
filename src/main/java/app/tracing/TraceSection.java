package app.tracing;

import android.os.Trace;

/**
 * A simple wrapper class to expose Android Trace.beginSection and
 * Trace.endSection.
 */
public abstract class TraceSection {
    public static void endTrace() {
        Trace.endSection();
    }

    /**
     * Sections nest; every beginTrace needs exactly one endTrace on the same thread.
     */
    public static void beginTrace(String name) {
        Trace.beginSection(name);
    }
}
