/*
 * Callback contract receiving one breadcrumb string per call.
 */
package app.breadcrumbs;

public interface BreadcrumbListener {
    void onBreadcrumb(String breadcrumb);
}
