package notification;

import res.ResourceIds;
import res.ResourceLayouts;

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
 * Builds the collapsed notification layout. Each getter maps a shared view slot of
 * NotificationViewBuilder to its id in the collapsed layout.
 */
public final class CollapsedNotificationBuilder extends NotificationViewBuilder {

    public CollapsedNotificationBuilder(@NotNull final Context context, @NotNull final BaseNotifier baseNotificationHandler) {
        super(context, baseNotificationHandler);
    }


    @Override
    public int getDefaultRightImageId() {
        return ResourceIds.collapsed_right_image_centerCrop;
    }

    @Override
    public int getInfoTextId() {
        return ResourceIds.collapsed_right_text;
    }

    @Override
    public int getSecondaryImageId() {
        return ResourceIds.collapsed_main_container;
    }

    @Override
    public int getLeftImageId() {
        return ResourceIds.collapsed_content_container;
    }

    @Override
    public int getExpandedTextId() {
        return ResourceIds.collapsed_description;
    }

    /**
     * Fills the collapsed layout from the design. A null design is passed through to every apply
     * step. The timer and the progress bar are hidden afterwards.
     */
    public RemoteViews buildRemoteViews(@NotNull RemoteMessage message, @Nullable NotificationDesign notificationDesign, @NotNull PendingIntent buttonPendingIntent) throws MalformedURLException {
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), getLayoutId());
        applyImages(remoteViews, notificationDesign);
        applyIcons(remoteViews, notificationDesign);
        applyTextStyles(remoteViews, notificationDesign);
        // This must run before the hides below, so the progress bar ends up GONE whatever
        // applyProgress sets on it.
        applyProgress(remoteViews, notificationDesign);

        // Timer and progress views are always hidden in the collapsed layout
        remoteViews.setViewVisibility(ResourceIds.timer_countdown, View.GONE);
        remoteViews.setViewVisibility(ResourceIds.collapsed_progress_bar, View.GONE);
        return remoteViews;
    }

    @Override
    public int getRightImageId() {
        return ResourceIds.collapsed_right_container;
    }

    @Override
    public int getLargeIconId() {
        return ResourceIds.collapsed_background_image;
    }

    @Override
    public int getRightImageFallbackId() {
        return ResourceIds.collapsed_right_badge;
    }

    @Override
    public int getPrimaryImageId() {
        return ResourceIds.collapsed_root_container;
    }

    @Override
    public int getTitleTextId() {
        return ResourceIds.collapsed_title;
    }

    @Override
    public int getContentTextId() {
        return ResourceIds.collapsed_subtitle;
    }

    public int getLayoutId() {
        return ResourceLayouts.v2_custom_notification_collapsed;
    }

    @Override
    public int getDefaultLeftImageId() {
        return ResourceIds.collapsed_left_image_centerCrop;
    }

    @Override
    public int getProgressId() {
        return ResourceIds.collapsed_progress_bar;
    }

    /**
     * Maps a scale name to the left image view of that scale type. A null or unknown name falls
     * back to centerCrop, so a usable view id is always returned.
     */
    public final int getLeftImageIdByScale(String str) {
        Locale locale;
        if (str != null) {
            locale = Locale.ROOT;
        } else {
            locale = null;
        }
        // Locale.ROOT keeps matching independent of the device language. Under a Turkish locale,
        // "FITXY" would lowercase to a dotless "fıtxy" and miss its case. The null locale is never
        // used, because toLowerCase only runs when str is non-null.
        String lowerCase = str != null ? str.toLowerCase(locale) : null;
        if (lowerCase != null) {
            // Scale type is matched case-insensitively
            switch (lowerCase) {
                case "center":
                    return ResourceIds.collapsed_left_image_center;
                case "centerinside":
                    return ResourceIds.collapsed_left_image_centerInside;
                case "fitcenter":
                    return ResourceIds.collapsed_left_image_fitCenter;
                case "centercrop":
                    return ResourceIds.collapsed_left_image_centerCrop;
                case "fitxy":
                    return ResourceIds.collapsed_left_image_fitXY;
                default:
                    break;
            }
        }
        return ResourceIds.collapsed_left_image_centerCrop;
    }

    /**
     * Same mapping as getLeftImageIdByScale, but for the right image views. Null or unknown names
     * also fall back to centerCrop.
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
                    return ResourceIds.collapsed_right_image_center;
                case "centerinside":
                    return ResourceIds.collapsed_right_image_centerInside;
                case "fitcenter":
                    return ResourceIds.collapsed_right_image_fitCenter;
                case "centercrop":
                    return ResourceIds.collapsed_right_image_centerCrop;
                case "fitxy":
                    return ResourceIds.collapsed_right_image_fitXY;
                default:
                    break;
            }
        }
        return ResourceIds.collapsed_right_image_centerCrop;
    }
}
