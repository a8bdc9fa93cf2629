/*
 * Contract for a provider of session settings in which null means unset. fetchConfigs is a
 * coroutine-style hook whose shared default completes immediately with Unit.
 */
package app.sessions;

import kotlin.Unit;

public interface SessionConfigSource {

    // Default fetch that has nothing to load.
    abstract class SessionConfigSourceDefaults {
        public static Object fetchConfigsDefault(SessionConfigSource sessionConfigSource, kotlin.coroutines.Continuation continuation) {
            return Unit.INSTANCE;
        }
    }

    Double getSamplingRate();

    Boolean getSessionEnabled();

    kotlin.time.Duration getSessionRestartTimeout();

    Object fetchConfigs(kotlin.coroutines.Continuation continuation);
}
