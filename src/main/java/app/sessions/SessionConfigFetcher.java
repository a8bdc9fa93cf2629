package app.sessions;

import java.util.Map;

import zf.p_2;

public interface SessionConfigFetcher {
    /**
     * The result is typed Object, so each caller decides how to interpret it.
     */
    Object fetch(Map map, p_2 onSuccess, p_2 onFailure, qf.f_2 continuation);
}
