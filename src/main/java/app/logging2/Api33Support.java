/*
 * A static-only holder whose apply has no body, so calling it changes nothing.
 */
package app.logging2;

/**
 * The API 33 step that NotificationStyleApplier marks on Android 13 and later. The calls it
 * stood for are made inline there, so there is nothing left to do here.
 */
final class Api33Support {
    private Api33Support() {
    }

    static void apply() {
    }
}
