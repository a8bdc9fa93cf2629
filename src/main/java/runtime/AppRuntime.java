/*
 * Static helpers for the capture code: a reflective lookup of the application context, block
 * rounding of heights, and a class-presence probe that reports failure instead of throwing.
 */
package runtime;

import android.content.Context;

/**
 * Process-wide facts the capture code asks for.
 */
public final class AppRuntime {

    /** Capture heights are rounded up to whole blocks of this many pixels. */
    public static final int HEIGHT_BLOCK = 16;

    private AppRuntime() {
    }

    /** The application's context, from the process's current application. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as the method being absent, yields null, so callers
            // must check.
            return null;
        }
    }

    /** The height a capture rounds up to: the next multiple of HEIGHT_BLOCK, or height itself. */
    public static int adjustHeight(int height) {
        // Example: 17 becomes (17 + 15) / 16 * 16 = 32, while 32 stays 32.
        return (height + HEIGHT_BLOCK - 1) / HEIGHT_BLOCK * HEIGHT_BLOCK;
    }

    public static boolean classExists(String className) {
        try {
            // Passing false loads the class without running static initialisers; link failures
            // also count as absent.
            Class.forName(className, false, AppRuntime.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
