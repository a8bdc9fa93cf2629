package app.sessions;

import mf.C_2;

/**
 * Supplies optional session settings; a getter may return null when its value is unset.
 */
public interface SessionConfigSource {

    // Default fetch that has nothing to load.
    abstract class SessionConfigSourceDefaults {
        /**
         * Ignores both arguments and returns a fixed value at once.
         */
        public static Object fetchConfigsDefault(SessionConfigSource sessionConfigSource, qf.f_2 continuation) {
            return C_2.a;
        }
    }

    Double getSamplingRate();

    Boolean getSessionEnabled();

    Kf.a_2 getSessionRestartTimeout();

    Object fetchConfigs(qf.f_2 continuation);
}
