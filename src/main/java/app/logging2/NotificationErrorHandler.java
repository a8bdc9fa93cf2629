package app.logging2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.OverwatchLogger;
import app.report.ErrorEvent;

/**
 * Notification Error Handler
 *
 * Provides centralized error handling for notification operations.
 * Logs errors silently without crashing the app or breaking notifications.
 */
public final class NotificationErrorHandler {

  /**
   * Shared instance. The context it reports through is static, so calling init on any reference
   * affects all callers.
   */
  public static final NotificationErrorHandler instance = new NotificationErrorHandler();

  /** The same instance under the name the Java callers use. */
  public static final NotificationErrorHandler INSTANCE = instance;

  public static Context appContext = null;

  /**
   * Initialize error handler with application context
   *
   * @param context Application context
   */
  public void init(@NonNull Context context) {
    // Keeps the application context so that a shorter-lived Context passed in is not retained.
    appContext = context.getApplicationContext();
  }

  /**
   * Log an error silently without crashing
   *
   * @param operation Operation name (e.g., "parseDesignConfig")
   * @param error The exception that occurred
   * @param context Additional context information
   */
  public void logError(@NonNull String operation, @NonNull Throwable error, @Nullable String context) {
    StringBuilder messageBuilder = new StringBuilder();
    messageBuilder.append("❌ Error in operation: ").append(operation);

    if (context != null) {
      messageBuilder.append(" | Context: ").append(context);
    }

    messageBuilder.append(" | Exception: ").append(error.getClass().getSimpleName());
    // A null message is appended as the text "null".
    messageBuilder.append(" | Message: ").append(error.getMessage());

    // Log to OverwatchLogger if available
    if (appContext != null) {
      // Until init has run, appContext is null and errors are dropped with no output at all.
      OverwatchLogger.instance.logError(
        appContext,
        new ErrorEvent(
          "NotificationErrorHandler.logError",
          messageBuilder.toString(),
          null,
          null
        ),
        true
      );
    }
  }

  /**
   * Log a warning without crashing
   *
   * @param operation Operation name
   * @param message Warning message
   * @param context Additional context information
   */
  public void logWarning(@NonNull String operation, @NonNull String message, @Nullable String context) {
    StringBuilder messageBuilder = new StringBuilder();
    messageBuilder.append("⚠️ Warning in operation: ").append(operation);

    if (context != null) {
      messageBuilder.append(" | Context: ").append(context);
    }

    messageBuilder.append(" | Message: ").append(message);

    // Log to OverwatchLogger if available
    if (appContext != null) {
      // Warnings go through the same logError call; only the event source string tells them apart.
      OverwatchLogger.instance.logError(
        appContext,
        new ErrorEvent(
          "NotificationErrorHandler.logWarning",
          messageBuilder.toString(),
          null,
          null
        ),
        true
      );
    }
  }
}
