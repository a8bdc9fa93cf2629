package app.breadcrumbs;

import app.tracking.CallSessionTracker;

/**
 * Registrar that cannot register a handler and only logs a message instead.
 */
public class BreadcrumbHandlerRegistrar implements BreadcrumbRegistrar {
    @Override // app.breadcrumbs.BreadcrumbRegistrar
    public void register(BreadcrumbListener breadcrumbListener) {
        // The listener is never stored or called; registering only writes this log line.
        CallSessionTracker.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
