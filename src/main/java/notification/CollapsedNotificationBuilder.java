/*
 * Builds the collapsed form of a custom push notification as RemoteViews, binding each view-id
 * hook inherited from NotificationViewBuilder to a view in the collapsed layout. buildRemoteViews
 * inflates the layout named by getLayoutId, then runs the inherited apply steps in a fixed order,
 * passing each the same RemoteViews and design. The two scale lookups turn a scale-type string
 * into one of several image views declared per scale type, falling back to the center-crop view.
 */
package notification;

import com.milevel.milevel_app.R;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.RemoteMessage;

import app.calls.BaseNotifier;
import app.notification.design.NotificationDesign;

import java.net.MalformedURLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no state of its own; the context and notifier go straight to the superclass, and every id
 * getter returns a fixed collapsed-layout id.
 */
public final class CollapsedNotificationBuilder extends NotificationViewBuilder {

    public CollapsedNotificationBuilder(@NotNull final Context context, @NotNull final BaseNotifier baseNotificationHandler) {
        super(context, baseNotificationHandler);
    }


    @Override
    public int getDefaultRightImageId() {
        return R.id.collapsed_right_image_centerCrop;
    }

    @Override
    public int getInfoTextId() {
        return R.id.collapsed_right_text;
    }

    @Override
    public int getSecondaryImageId() {
        return R.id.collapsed_main_container;
    }

    @Override
    public int getLeftImageId() {
        return R.id.collapsed_content_container;
    }

    @Override
    public int getExpandedTextId() {
        return R.id.collapsed_description;
    }

    /**
     * The design may be null and is handed as is to each inherited apply step. The returned views
     * are the collapsed content, and the same instance is mutated in place by every step.
     */
    public RemoteViews buildRemoteViews(@NotNull RemoteMessage message, @Nullable NotificationDesign notificationDesign, @NotNull PendingIntent buttonPendingIntent) throws MalformedURLException {
        // Inflation uses the app's own package name with getLayoutId, so the view ids returned by
        // this class must exist in that layout.
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), getLayoutId());
        applyContainers(remoteViews, notificationDesign);
        applyIcons(remoteViews, notificationDesign);
        applyTextStyles(remoteViews, notificationDesign);
        // applyProgress runs before the visibility calls below, and RemoteViews replays actions in
        // order, so the progress bar ends up GONE whatever applyProgress set.
        applyProgress(remoteViews, notificationDesign);

        // Timer and progress views are always hidden in the collapsed layout
        remoteViews.setViewVisibility(R.id.timer_countdown, View.GONE);
        remoteViews.setViewVisibility(R.id.collapsed_progress_bar, View.GONE);
        return remoteViews;
    }

    @Override
    public int getRightImageId() {
        return R.id.collapsed_right_container;
    }

    @Override
    public int getLargeIconId() {
        return R.id.collapsed_background_image;
    }

    @Override
    public int getRightImageFallbackId() {
        return R.id.collapsed_right_badge;
    }

    @Override
    public int getPrimaryImageId() {
        return R.id.collapsed_root_container;
    }

    @Override
    public int getTitleTextId() {
        return R.id.collapsed_title;
    }

    @Override
    public int getContentTextId() {
        return R.id.collapsed_subtitle;
    }

    /**
     * Read by buildRemoteViews for inflation; every id getter in this class names a view inside
     * this layout.
     */
    public int getLayoutId() {
        return R.layout.v2_custom_notification_collapsed;
    }

    @Override
    public int getDefaultLeftImageId() {
        return R.id.collapsed_left_image_centerCrop;
    }

    @Override
    public int getProgressId() {
        return R.id.collapsed_progress_bar;
    }

    /**
     * Lowercases with Locale.ROOT, so device language cannot change the letters, then matches five
     * names. For example "FitXY" becomes "fitxy" and returns the left fitXY view, while null, ""
     * or "matrix" all fall through to the center-crop view.
     */
    public final int getLeftImageIdByScale(String str) {
        Locale locale;
        if (str != null) {
            locale = Locale.ROOT;
        } else {
            locale = null;
        }
        String lowerCase = str != null ? str.toLowerCase(locale) : null;
        if (lowerCase != null) {
            // Scale type is matched case-insensitively
            switch (lowerCase) {
                case "center":
                    return R.id.collapsed_left_image_center;
                case "centerinside":
                    return R.id.collapsed_left_image_centerInside;
                case "fitcenter":
                    return R.id.collapsed_left_image_fitCenter;
                case "centercrop":
                    return R.id.collapsed_left_image_centerCrop;
                case "fitxy":
                    return R.id.collapsed_left_image_fitXY;
                default:
                    break;
            }
        }
        // Shared fallback for null and unrecognised input, and the same view returned by
        // getDefaultLeftImageId.
        return R.id.collapsed_left_image_centerCrop;
    }

    /**
     * Mirrors getLeftImageIdByScale for the right-hand image views, with the same names,
     * lowercasing and center-crop fallback.
     */
    public final int getRightImageIdByScale(String str) {
        Locale locale;
        if (str != null) {
            locale = Locale.ROOT;
        } else {
            locale = null;
        }
        String lowerCase = str != null ? str.toLowerCase(locale) : null;
        if (lowerCase != null) {
            // Scale type is matched case-insensitively
            switch (lowerCase) {
                case "center":
                    return R.id.collapsed_right_image_center;
                case "centerinside":
                    return R.id.collapsed_right_image_centerInside;
                case "fitcenter":
                    return R.id.collapsed_right_image_fitCenter;
                case "centercrop":
                    return R.id.collapsed_right_image_centerCrop;
                case "fitxy":
                    return R.id.collapsed_right_image_fitXY;
                default:
                    break;
            }
        }
        return R.id.collapsed_right_image_centerCrop;
    }
}
