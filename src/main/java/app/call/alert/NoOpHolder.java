/*
 * Offers a static no-argument method that does nothing when called.
 */
package app.call.alert;

public abstract class NoOpHolder {
    public static void doNothing() {
    }
}
