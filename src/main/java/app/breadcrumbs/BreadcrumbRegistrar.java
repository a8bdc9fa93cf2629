/*
 * Lets a caller attach a BreadcrumbListener without knowing the source's concrete type.
 */
package app.breadcrumbs;

/**
 * A source of breadcrumbs that a listener can be registered with.
 */
public interface BreadcrumbRegistrar {
    void register(BreadcrumbListener breadcrumbListener);
}
