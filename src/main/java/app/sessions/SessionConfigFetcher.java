/*
 * Asynchronous fetch contract that reports its outcome through success and failure callbacks.
 */
package app.sessions;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public interface SessionConfigFetcher {
    Object fetch(Map map, Function2 onSuccess, Function2 onFailure, kotlin.coroutines.Continuation continuation);
}
