/*
 * Builds the expanded form of a custom push notification as RemoteViews, binding the inherited
 * view-id hooks to views in the expanded layout. buildRemoteViews inflates that layout, runs the
 * inherited container, icon, text and progress steps, and adds two expanded-only steps: two extra
 * text lines and an optional action button. The button step picks one of several pre-declared
 * button views by position and color variant, shows it with its container, and sets the
 * container's gravity where the platform allows. Warnings go to NotificationErrorHandler.INSTANCE.
 */
package notification;

import com.milevel.milevel_app.R;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.RemoteMessage;

import app.calls.BaseNotifier;
import app.logging2.NotificationErrorHandler;
import app.notification.design.ButtonStyle;
import app.notification.design.ButtonStyleConfig;
import app.notification.design.ContainerStyle;
import app.notification.design.NotificationDesign;
import app.notification.design.TextStyle;

import java.net.MalformedURLException;
import java.util.Locale;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExpandedNotificationBuilder extends NotificationViewBuilder {

    public ExpandedNotificationBuilder(@NotNull final Context context, @NotNull final BaseNotifier baseNotificationHandler) {
        super(context, baseNotificationHandler);
    }

    /**
     * Does nothing unless the design has a button config with a button. Otherwise it selects a
     * button view and its container, styles the button and wires buttonPendingIntent to it through
     * getRichText(), styles the container if one is defined, makes both visible, logs the choice,
     * and applies alignment.
     */
    public void applyButtonStyles(@NotNull RemoteViews remoteViews, @Nullable NotificationDesign notificationDesign, @NotNull PendingIntent buttonPendingIntent) {
        ButtonStyleConfig buttonConfig = notificationDesign != null ? notificationDesign.getButtonStyleConfig() : null;
        // With no design or no config, all button views keep the visibility the layout gives them.
        if (buttonConfig == null) {
            return;
        }

        ButtonStyle button = buttonConfig.getButton();
        if (button == null) {
            return; // no button configured
        }

        // Choose exact button id based on position and buttonColorVariant; unknown colors use the red button
        Pair<Integer, Integer> buttonIds;
        // Each position has its own container holding white, blue and red buttons. For example
        // position "above_title" with variant "blue" yields the blue above-title button and the
        // above-title container; variant "White" or null matches neither equals check and yields
        // the red button.
        switch (buttonConfig.getPosition()) {
            case "below_richtext": {
                String colorVariant = button.getButtonColorVariant();
                if ("white".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_below_richtext_btn_white,
                            R.id.expanded_button_below_richtext);
                } else if ("blue".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_below_richtext_btn_blue,
                            R.id.expanded_button_below_richtext);
                } else {
                    buttonIds = new Pair<>(R.id.expanded_button_below_richtext_btn_red,
                            R.id.expanded_button_below_richtext);
                }
                break;
            }
            case "above_title": {
                String colorVariant = button.getButtonColorVariant();
                if ("white".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_above_title_btn_white,
                            R.id.expanded_button_above_title);
                } else if ("blue".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_above_title_btn_blue,
                            R.id.expanded_button_above_title);
                } else {
                    buttonIds = new Pair<>(R.id.expanded_button_above_title_btn_red,
                            R.id.expanded_button_above_title);
                }
                break;
            }
            case "above_richtext": {
                String colorVariant = button.getButtonColorVariant();
                if ("white".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_above_richtext_btn_white,
                            R.id.expanded_button_above_richtext);
                } else if ("blue".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_above_richtext_btn_blue,
                            R.id.expanded_button_above_richtext);
                } else {
                    buttonIds = new Pair<>(R.id.expanded_button_above_richtext_btn_red,
                            R.id.expanded_button_above_richtext);
                }
                break;
            }
            case "below_title": {
                String colorVariant = button.getButtonColorVariant();
                if ("white".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_below_title_btn_white,
                            R.id.expanded_button_below_title);
                } else if ("blue".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_below_title_btn_blue,
                            R.id.expanded_button_below_title);
                } else {
                    buttonIds = new Pair<>(R.id.expanded_button_below_title_btn_red,
                            R.id.expanded_button_below_title);
                }
                break;
            }
            case "below_subtitle": {
                String colorVariant = button.getButtonColorVariant();
                if ("white".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_below_subtitle_btn_white,
                            R.id.expanded_button_below_subtitle);
                } else if ("blue".equals(colorVariant)) {
                    buttonIds = new Pair<>(R.id.expanded_button_below_subtitle_btn_blue,
                            R.id.expanded_button_below_subtitle);
                } else {
                    buttonIds = new Pair<>(R.id.expanded_button_below_subtitle_btn_red,
                            R.id.expanded_button_below_subtitle);
                }
                break;
            }
            default:
                // Unrecognised positions use the red below-title button regardless of color
                // variant.
                buttonIds = new Pair<>(R.id.expanded_button_below_title_btn_red,
                        R.id.expanded_button_below_title);
                break;
        }
        // The pair's first value is the button view to style and show, the second is the container
        // that holds it.
        int buttonId = buttonIds.getFirst();
        int containerId = buttonIds.getSecond();

        // Apply button style to the chosen button id
        getRichText().applyButtonStyle(remoteViews, buttonId, button, buttonPendingIntent);

        // Apply container style only on the chosen container id
        ContainerStyle buttonsContainer = (notificationDesign != null ? notificationDesign.getButtonsContainer() : null);
        // Without a buttons-container style the container keeps its layout styling but is still
        // made visible below.
        if (buttonsContainer != null) {
            getRichText().applyContainerStyle(remoteViews, containerId, buttonsContainer);
        }

        // Ensure visibility for the chosen pair
        remoteViews.setViewVisibility(buttonId, View.VISIBLE);
        // Set after styling so the chosen button and container are shown whatever the layout's
        // default visibility is; other button variants are left untouched.
        remoteViews.setViewVisibility(containerId, View.VISIBLE);

        NotificationErrorHandler logger = NotificationErrorHandler.INSTANCE;
        // Logged at warning level on every call, recording text, variant, position, the chosen ids
        // and the API level.
        logger.logWarning("applyButtonStyles_debug",
            "Button config: text='" + button.getText() + "', buttonColorVariant='" + button.getButtonColorVariant() + "', position='" + buttonConfig.getPosition() + "', buttonId=" + buttonId + ", containerId=" + containerId + ", Android API=" + Build.VERSION.SDK_INT,
            "ExpandedViewBuilder");

        // Button alignment is applied as gravity on the button's container
        int gravity = Gravity.END; // Default
        String configPosition = buttonConfig.getAlignment();
        // Only "start" and "center" change gravity; "end" and any other value keep END, so "left"
        // gives END.
        switch (configPosition) {
            case "start":
                gravity = Gravity.START;
                break;
            case "center":
                gravity = Gravity.CENTER;
                break;
            case "end":
            default:
                gravity = Gravity.END;
                break;
        }

        // setGravity through RemoteViews needs API 31+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Gravity goes on the container, not the button, so the button moves within its row.
            remoteViews.setInt(containerId, "setGravity", gravity);
        } else {
            // On older releases the alignment is only logged and the container keeps the gravity
            // from the XML layout.
            logger.logWarning("applyButtonStyles_setGravity",
                "Button alignment '" + configPosition + "' requested but setGravity not supported on Android " + Build.VERSION.SDK_INT + ". Using XML layout alignment.",
                "ExpandedViewBuilder");
        }
    }

    /**
     * Styles the two extra text views independently; a null design or a missing style leaves that
     * view as the layout defines it, so either, both or neither may be styled.
     */
    public final void applyExtraTexts(@NotNull RemoteViews remoteViews, @Nullable NotificationDesign notificationDesign) {
        if (notificationDesign != null) {
            TextStyle extraTextStyle1 = notificationDesign.getExtraText1();
            if (extraTextStyle1 != null) {
                getRichText().applyTextStyle(remoteViews, R.id.expanded_extra_text1, extraTextStyle1);
            }
        }
        if (notificationDesign != null) {
            TextStyle extraTextStyle2 = notificationDesign.getExtraText2();
            if (extraTextStyle2 != null) {
                getRichText().applyTextStyle(remoteViews, R.id.expanded_extra_text2, extraTextStyle2);
            }
        }
    }

    @Override
    public int getSecondaryImageId() {
        return R.id.expanded_main_container;
    }

    @Override
    public int getLeftImageId() {
        return R.id.expanded_content_container;
    }

    @Override
    public int getExpandedTextId() {
        return R.id.expanded_description;
    }

    @Override
    public int getDefaultRightImageId() {
        return R.id.expanded_right_image_centerCrop;
    }

    @Override
    public int getInfoTextId() {
        return R.id.expanded_right_text;
    }

    @Override
    public int getLargeIconId() {
        return R.id.expanded_background_image;
    }

    @Override
    public int getRightImageFallbackId() {
        return R.id.expanded_right_badge;
    }

    @Override
    public int getRightImageId() {
        return R.id.expanded_right_container;
    }

    @Override
    public int getPrimaryImageId() {
        return R.id.expanded_root_container;
    }

    @Override
    public int getTitleTextId() {
        return R.id.expanded_title;
    }

    @Override
    public int getContentTextId() {
        return R.id.expanded_subtitle;
    }


    @Override
    public int getDefaultLeftImageId() {
        return R.id.expanded_left_image_centerCrop;
    }

    /**
     * Read by buildRemoteViews for inflation; all expanded ids returned by this class must exist
     * in this layout.
     */
    public int getLayoutId() {
        return R.layout.v2_custom_notification_expanded;
    }

    @Override
    public int getProgressId() {
        return R.id.expanded_progress_bar;
    }

    /**
     * Same matching as in the collapsed builder but returning expanded views: "CenterInside"
     * becomes "centerinside" and returns the left centerInside view; null or an unknown name falls
     * through.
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
                    return R.id.expanded_left_image_center;
                case "centerinside":
                    return R.id.expanded_left_image_centerInside;
                case "fitcenter":
                    return R.id.expanded_left_image_fitCenter;
                case "centercrop":
                    return R.id.expanded_left_image_centerCrop;
                case "fitxy":
                    return R.id.expanded_left_image_fitXY;
                default:
                    break;
            }
        }
        // Fallback equals getDefaultLeftImageId, so an unset scale and an unknown one give the
        // same view.
        return R.id.expanded_left_image_centerCrop;
    }

    /**
     * Right-hand counterpart of getLeftImageIdByScale, with the same five names and the same
     * center-crop fallback.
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
                    return R.id.expanded_right_image_center;
                case "centerinside":
                    return R.id.expanded_right_image_centerInside;
                case "fitcenter":
                    return R.id.expanded_right_image_fitCenter;
                case "centercrop":
                    return R.id.expanded_right_image_centerCrop;
                case "fitxy":
                    return R.id.expanded_right_image_fitXY;
                default:
                    break;
            }
        }
        return R.id.expanded_right_image_centerCrop;
    }

    /**
     * Applies the steps in order on one RemoteViews: containers, icons, shared text styles, extra
     * texts, button, progress. Unlike the collapsed builder it uses buttonPendingIntent, for the
     * button, and leaves progress visibility to applyProgress.
     */
    public RemoteViews buildRemoteViews(@NotNull RemoteMessage message, @Nullable NotificationDesign notificationDesign, @NotNull PendingIntent buttonPendingIntent) throws MalformedURLException {
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), getLayoutId());
        applyContainers(remoteViews, notificationDesign);
        applyIcons(remoteViews, notificationDesign);
        applyTextStyles(remoteViews, notificationDesign);
        applyExtraTexts(remoteViews, notificationDesign);

        // Button styling follows the text steps and precedes applyProgress, so a later step that
        // targets the same view would override it.
        applyButtonStyles(remoteViews, notificationDesign, buttonPendingIntent);
        applyProgress(remoteViews, notificationDesign);
        // The timer is always hidden
        remoteViews.setViewVisibility(R.id.timer_countdown, View.GONE);

        // Only the timer is forced GONE, after every apply step, so no earlier step can make it
        // visible.
        return remoteViews;
    }

}
