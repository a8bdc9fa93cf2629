/*
 * Styles a notification's RemoteViews from an optional NotificationDesign. Subclasses supply the
 * layout's view ids through the abstract getters. Each apply method reads one group of design
 * parts and sends each present part, with its view id, to the shared NotificationStyleApplier. A
 * null design or a missing part is skipped without error. For title rich text, this class sets
 * text, lines, gravity, padding, color, size, background and visibility on the RemoteViews
 * directly, and logs most setter failures through NotificationErrorHandler so the remaining
 * styling still runs. Left and right image ids depend on whether the builder is a
 * CollapsedNotificationBuilder or an ExpandedNotificationBuilder.
 */
package notification;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import app.calls.BaseNotifier;
import app.notification.design.ContainerStyle;
import app.notification.design.ImageStyle;
import app.notification.design.NotificationDesign;
import app.notification.design.ProgressStyle;
import app.notification.design.RichTextConfig;
import app.notification.design.RichTextSpan;
import app.notification.design.TextStyle;
import kotlin.jvm.internal.Intrinsics;
import app.logging2.NotificationErrorHandler;
import app.logging2.NotificationStyleApplier;
import com.milevel.milevel_app.R;

import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class NotificationViewBuilder {
    /**
     * Used here only as the last argument of each applyImageStyle call.
     */
    public final BaseNotifier handler;
    public final Context context;
    /**
     * One applier per builder that does the container, image, progress and plain text styling.
     * Inside applyTextStyle a local variable of the same name shadows it, so there the field is
     * reached as this.richText.
     */
    public final NotificationStyleApplier richText = new NotificationStyleApplier();

    public NotificationViewBuilder(Context context, BaseNotifier baseNotificationHandler) {
        this.context = context;
        this.handler = baseNotificationHandler;
    }

    public final Context getContext() {
        return this.context;
    }

    public final NotificationStyleApplier getRichText() {
        return this.richText;
    }

    /**
     * Styles four containers, each independently: root goes to the primary image id, main to the
     * secondary image id, content to the left image id and right to the right image id. A missing
     * container leaves its view untouched.
     */
    public final void applyContainers(RemoteViews remoteViews, NotificationDesign notificationDesign) {
        if (notificationDesign != null) {
            ContainerStyle rootContainer = notificationDesign.getRootContainer();
            if (rootContainer != null) {
                this.richText.applyContainerStyle(remoteViews, getPrimaryImageId(), rootContainer);
            }
        }
        if (notificationDesign != null) {
            ContainerStyle mainContainer = notificationDesign.getMainContainer();
            if (mainContainer != null) {
                this.richText.applyContainerStyle(remoteViews, getSecondaryImageId(), mainContainer);
            }
        }
        if (notificationDesign != null) {
            ContainerStyle contentContainer = notificationDesign.getContentContainer();
            if (contentContainer != null) {
                this.richText.applyContainerStyle(remoteViews, getLeftImageId(), contentContainer);
            }
        }
        if (notificationDesign != null) {
            ContainerStyle container = notificationDesign.getRightContainer();
            if (container != null) {
                this.richText.applyContainerStyle(remoteViews, getRightImageId(), container);
            }
        }
    }

    /**
     * The background image goes to the large icon id. Left and right images go to an id chosen by
     * scale type. MalformedURLException is not caught here, so if one image throws, the images
     * after it are not styled.
     */
    public final void applyIcons(RemoteViews remoteViews, NotificationDesign notificationDesign) throws MalformedURLException {
        int imageIdByScale;
        if (notificationDesign != null) {
            ImageStyle backgroundImage = notificationDesign.getBackgroundImage();
            if (backgroundImage != null) {
                this.richText.applyImageStyle(remoteViews, getLargeIconId(), backgroundImage, this.handler);
            }
        }
        if (notificationDesign != null) {
            ImageStyle leftImage = notificationDesign.getLeftImage();
            if (leftImage != null) {
                // Collapsed and expanded builders each have one view per scale type and return the
                // one matching this image. Any other subclass uses its default left image id.
                if (this instanceof CollapsedNotificationBuilder) {
                    imageIdByScale = ((CollapsedNotificationBuilder) this).getLeftImageIdByScale(leftImage.getScaleType());
                } else {
                    imageIdByScale = this instanceof ExpandedNotificationBuilder ? ((ExpandedNotificationBuilder) this).getLeftImageIdByScale(leftImage.getScaleType()) : getDefaultLeftImageId();
                }
                // Every scale-type variant on the left is hidden before the chosen one is styled.
                // For a builder of neither subclass, this hides nothing.
                hideLeftImages(remoteViews);
                this.richText.applyImageStyle(remoteViews, imageIdByScale, leftImage, this.handler);
            }
        }
        if (notificationDesign != null) {
            ImageStyle rightImage = notificationDesign.getRightImage();
            if (rightImage != null) {
                if (this instanceof CollapsedNotificationBuilder) {
                    imageIdByScale = ((CollapsedNotificationBuilder) this).getRightImageIdByScale(rightImage.getScaleType());
                } else {
                    imageIdByScale = this instanceof ExpandedNotificationBuilder ? ((ExpandedNotificationBuilder) this).getRightImageIdByScale(rightImage.getScaleType()) : getDefaultRightImageId();
                }
                // Mirrors the left side: hides all five right variants, then styles the one picked
                // by scale type.
                hideRightImages(remoteViews);
                this.richText.applyImageStyle(remoteViews, imageIdByScale, rightImage, this.handler);
            }
        }
    }

    /**
     * The progress bar style is applied only when the design has one. Otherwise the progress view
     * keeps its layout state.
     */
    public final void applyProgress(RemoteViews remoteViews, NotificationDesign notificationDesign) {
        if (notificationDesign != null) {
            ProgressStyle progressBar = notificationDesign.getProgressBar();
            if (progressBar != null) {
                this.richText.applyProgressStyle(remoteViews, getProgressId(), progressBar);
            }
        }
    }

    /**
     * Only the title can take rich text, and only when the design carries a RichTextConfig. The
     * other four texts always use the plain style: subtitle goes to the content text id,
     * description to the expanded text id, right text to the info text id, and right badge to the
     * right image fallback id.
     */
    public final void applyTextStyles(RemoteViews remoteViews, NotificationDesign notificationDesign) {
        if ((notificationDesign != null ? notificationDesign.getRichTextConfig() : null) != null) {
            // The title style may be null here. applyTextStyle then still applies the spans but
            // skips all the style-level overrides, including visibility.
            applyTextStyle(remoteViews, getTitleTextId(), notificationDesign.getTitle(), notificationDesign.getRichTextConfig());
        } else {
            TextStyle title = notificationDesign != null ? notificationDesign.getTitle() : null;
            if (title != null) {
                this.richText.applyTextStyle(remoteViews, getTitleTextId(), title);
            }
        }
        TextStyle subtitle = notificationDesign != null ? notificationDesign.getSubtitle() : null;
        if (subtitle != null) {
            this.richText.applyTextStyle(remoteViews, getContentTextId(), subtitle);
        }
        TextStyle description = notificationDesign != null ? notificationDesign.getDescription() : null;
        if (description != null) {
            this.richText.applyTextStyle(remoteViews, getExpandedTextId(), description);
        }
        TextStyle rightText = notificationDesign != null ? notificationDesign.getRightText() : null;
        if (rightText != null) {
            this.richText.applyTextStyle(remoteViews, getInfoTextId(), rightText);
        }
        TextStyle rightBadge = notificationDesign != null ? notificationDesign.getRightBadge() : null;
        if (rightBadge != null) {
            this.richText.applyTextStyle(remoteViews, getRightImageFallbackId(), rightBadge);
        }
    }

    /**
     * With no config or an empty span list, this falls back to the plain style, or does nothing if
     * that is null too. Otherwise the view text comes from the spans. The method then sets max
     * lines, alignment (Android 12 and up only), padding, and finally the parts of textStyle that
     * the spans do not already cover.
     */
    public final void applyTextStyle(RemoteViews remoteViews, int viewId, TextStyle textStyle, RichTextConfig richTextConfig) {
        RichTextConfig richText = richTextConfig;
        if (richText == null || richText.getSpans().isEmpty()) {
            if (textStyle != null) {
                this.richText.applyTextStyle(remoteViews, viewId, textStyle);
                return;
            }
            return;
        }
        // The text is built from the spans alone. Any text carried by textStyle is not used on
        // this path.
        CharSequence rich = this.richText.createRichText(richText.getSpans());
        remoteViews.setTextViewText(viewId, rich);
        NotificationErrorHandler notificationErrorHandler = NotificationErrorHandler.INSTANCE;
        try {
            // A failure here is logged, and alignment and the other styling still run.
            remoteViews.setInt(viewId, "setMaxLines", richText.getMaxLines());
        } catch (Exception e) {
            notificationErrorHandler.logError("applyRichTextStyle_applyMaxLines", e, "NotificationViewBuilder");
        }
        String textAlign = richText.getTextAlign();
        if (textAlign != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Build.VERSION_CODES.S is API 31. Below it, only a warning is logged and the layout's
            // alignment stays as it is.
            if (sdkInt >= Build.VERSION_CODES.S) {
                NotificationErrorHandler notificationErrorHandler2 = NotificationErrorHandler.INSTANCE;
                try {
                    // Locale.ROOT keeps lowercasing independent of the device language.
                    String align = textAlign.toLowerCase(Locale.ROOT);
                    int hashCode = align.hashCode();
                    // "start" and unknown values keep the default gravity
                    int gravity = Gravity.START;
                    // Each hash branch is confirmed with equals, so only the exact lowercased
                    // words "center" and "end" change gravity. For example, "CENTER" becomes
                    // "center" and gives Gravity.CENTER, while "right" keeps START.
                    if (hashCode != -1364013995) {
                        if (hashCode == 100571 && align.equals("end")) {
                            gravity = Gravity.END;
                        }
                    } else {
                        if (align.equals("center")) {
                            gravity = Gravity.CENTER;
                        }
                    }
                    remoteViews.setInt(viewId, "setGravity", gravity);
                } catch (Exception e2) {
                    notificationErrorHandler2.logError("applyRichTextStyle_applyTextAlignment", e2, "NotificationViewBuilder");
                }
            } else {
                NotificationErrorHandler.INSTANCE.logWarning("applyRichTextStyle_applyTextAlignment", "Rich text alignment '" + textAlign + "' requested but setGravity not supported on Android " + sdkInt + ". Using XML layout alignment.", "NotificationViewBuilder");
            }
        }
        // Padding is applied whether or not alignment succeeded.
        applyPadding(remoteViews, viewId, richText);
        // With a null style, the view keeps the span-derived text with no view-wide color, size,
        // background or visibility change.
        if (textStyle != null) {
            if (textStyle.getColor() != null) {
                // Example: spans [A(no color), B("#FF0000")] find a color at B, so the style's
                // color is not applied to the whole view and A keeps whatever color it already
                // has.
                List<RichTextSpan> spans = richText.getSpans();
                // A span with its own color keeps it, so the whole-view color is skipped
                boolean spanHasColor = false;
                Iterator<RichTextSpan> it = spans.iterator();
                while (it.hasNext()) {
                    if (it.next().getColor() != null) {
                        spanHasColor = true;
                        break;
                    }
                }
                if (!spanHasColor) {
                    NotificationErrorHandler notificationErrorHandler3 = NotificationErrorHandler.INSTANCE;
                    try {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, which is caught and logged here.
                        remoteViews.setTextColor(viewId, Color.parseColor(textStyle.getColor()));
                    } catch (Exception e3) {
                        notificationErrorHandler3.logError("applyRichTextStyle_applyTextColor", e3, "NotificationViewBuilder");
                    }
                }
            }
            if (textStyle.getSize() != null) {
                // The scan stops at the first span with a size. One sized span is enough to skip
                // the view-wide size.
                List<RichTextSpan> spans2 = richText.getSpans();
                // A span with its own size keeps it, so the whole-view size is skipped
                boolean spanHasSize = false;
                Iterator<RichTextSpan> it2 = spans2.iterator();
                while (it2.hasNext()) {
                    if (it2.next().getSize() != null) {
                        spanHasSize = true;
                        break;
                    }
                }
                if (!spanHasSize) {
                    // In sp, so the size scales with the user's font setting.
                    remoteViews.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, textStyle.getSize());
                }
            }
            // Background color is applied whether or not any span sets one.
            String backgroundColor = textStyle.getBackgroundColor();
            if (backgroundColor != null) {
                NotificationErrorHandler notificationErrorHandler4 = NotificationErrorHandler.INSTANCE;
                try {
                    remoteViews.setInt(viewId, "setBackgroundColor", Color.parseColor(backgroundColor));
                } catch (Exception e4) {
                    notificationErrorHandler4.logError("applyRichTextStyle_applyBackgroundColor", e4, "NotificationViewBuilder");
                }
            }
            String visibility = textStyle.getVisibility();
            // Only "gone" and "invisible" hide the view; null or any other value makes it
            // visible, and the match is case-sensitive.
            int viewVisibility = Intrinsics.areEqual(visibility, "gone") ? View.GONE : Intrinsics.areEqual(visibility, "invisible") ? View.INVISIBLE : View.VISIBLE;
            // Visibility is always set when a style is present, so a view hidden by an earlier
            // design shows again unless this style says otherwise.
            remoteViews.setViewVisibility(viewId, viewVisibility);
        }
    }

    /**
     * Padding is chosen in priority order. First comes a non-negative uniform padding. Next come
     * four individual values when all are present and non-negative. If all four are null, nothing
     * is set. Otherwise a null side becomes 0 and the values are passed as they are. Example:
     * padding null, left 8, top null, right -4, bottom null fails the first three checks and sets
     * (8, 0, -4, 0). Values are pixels, the unit RemoteViews.setViewPadding takes.
     */
    public final void applyPadding(RemoteViews remoteViews, int viewId, RichTextConfig richTextConfig) {
        // A negative uniform padding does not stop here but falls through to the individual
        // checks.
        if (richTextConfig.getPadding() != null && richTextConfig.getPadding().intValue() >= 0) {
            NotificationErrorHandler notificationErrorHandler = NotificationErrorHandler.INSTANCE;
            try {
                remoteViews.setViewPadding(viewId, richTextConfig.getPadding(), richTextConfig.getPadding(), richTextConfig.getPadding(), richTextConfig.getPadding());
                return;
            } catch (Exception e) {
                notificationErrorHandler.logError("applyRichTextPadding_applyUniformPadding", e, "NotificationViewBuilder");
                return;
            }
        }
        if (richTextConfig.getPaddingLeft() != null && richTextConfig.getPaddingLeft().intValue() >= 0 && richTextConfig.getPaddingTop() != null && richTextConfig.getPaddingTop().intValue() >= 0 && richTextConfig.getPaddingRight() != null && richTextConfig.getPaddingRight().intValue() >= 0 && richTextConfig.getPaddingBottom() != null && richTextConfig.getPaddingBottom().intValue() >= 0) {
            NotificationErrorHandler notificationErrorHandler2 = NotificationErrorHandler.INSTANCE;
            try {
                remoteViews.setViewPadding(viewId, richTextConfig.getPaddingLeft(), richTextConfig.getPaddingTop(), richTextConfig.getPaddingRight(), richTextConfig.getPaddingBottom());
                return;
            } catch (Exception e2) {
                notificationErrorHandler2.logError("applyRichTextPadding_applyIndividualPadding", e2, "NotificationViewBuilder");
                return;
            }
        }
        // When nothing is configured, the view keeps the padding from its layout.
        if (richTextConfig.getPaddingLeft() == null && richTextConfig.getPaddingTop() == null && richTextConfig.getPaddingRight() == null && richTextConfig.getPaddingBottom() == null) {
            return;
        }
        // Mixed case: at least one side is set, but some side is null or negative.
        Integer paddingLeft = richTextConfig.getPaddingLeft();
        int paddingLeftValue = paddingLeft != null ? paddingLeft.intValue() : 0;
        Integer paddingTop = richTextConfig.getPaddingTop();
        int paddingTopValue = paddingTop != null ? paddingTop.intValue() : 0;
        Integer paddingRight = richTextConfig.getPaddingRight();
        int paddingRightValue = paddingRight != null ? paddingRight.intValue() : 0;
        Integer paddingBottom = richTextConfig.getPaddingBottom();
        int paddingBottomValue = paddingBottom != null ? paddingBottom.intValue() : 0;
        NotificationErrorHandler notificationErrorHandler3 = NotificationErrorHandler.INSTANCE;
        try {
            remoteViews.setViewPadding(viewId, paddingLeftValue, paddingTopValue, paddingRightValue, paddingBottomValue);
        } catch (Exception e3) {
            notificationErrorHandler3.logError("applyRichTextPadding_applyIndividualPadding", e3, "NotificationViewBuilder");
        }
    }

    /**
     * The value 8 is View.GONE. Only the collapsed or expanded variants are hidden; for any other
     * subclass this does nothing.
     */
    public final void hideLeftImages(RemoteViews remoteViews) {
        if (this instanceof CollapsedNotificationBuilder) {
            remoteViews.setViewVisibility(R.id.collapsed_left_image_center, 8);
            remoteViews.setViewVisibility(R.id.collapsed_left_image_centerCrop, 8);
            remoteViews.setViewVisibility(R.id.collapsed_left_image_fitCenter, 8);
            remoteViews.setViewVisibility(R.id.collapsed_left_image_centerInside, 8);
            remoteViews.setViewVisibility(R.id.collapsed_left_image_fitXY, 8);
            return;
        }
        if (this instanceof ExpandedNotificationBuilder) {
            remoteViews.setViewVisibility(R.id.expanded_left_image_center, 8);
            remoteViews.setViewVisibility(R.id.expanded_left_image_centerCrop, 8);
            remoteViews.setViewVisibility(R.id.expanded_left_image_fitCenter, 8);
            remoteViews.setViewVisibility(R.id.expanded_left_image_centerInside, 8);
            remoteViews.setViewVisibility(R.id.expanded_left_image_fitXY, 8);
        }
    }

    /**
     * Same as hideLeftImages, but for the five right image variants.
     */
    public final void hideRightImages(RemoteViews remoteViews) {
        if (this instanceof CollapsedNotificationBuilder) {
            remoteViews.setViewVisibility(R.id.collapsed_right_image_center, 8);
            remoteViews.setViewVisibility(R.id.collapsed_right_image_centerCrop, 8);
            remoteViews.setViewVisibility(R.id.collapsed_right_image_fitCenter, 8);
            remoteViews.setViewVisibility(R.id.collapsed_right_image_centerInside, 8);
            remoteViews.setViewVisibility(R.id.collapsed_right_image_fitXY, 8);
            return;
        }
        if (this instanceof ExpandedNotificationBuilder) {
            remoteViews.setViewVisibility(R.id.expanded_right_image_center, 8);
            remoteViews.setViewVisibility(R.id.expanded_right_image_centerCrop, 8);
            remoteViews.setViewVisibility(R.id.expanded_right_image_fitCenter, 8);
            remoteViews.setViewVisibility(R.id.expanded_right_image_centerInside, 8);
            remoteViews.setViewVisibility(R.id.expanded_right_image_fitXY, 8);
        }
    }

    /**
     * Each getter returns a view id in the subclass's layout. This one receives the subtitle
     * style.
     */
    public abstract int getContentTextId();

    /**
     * Used for the left image only when the builder is neither a collapsed nor an expanded
     * builder.
     */
    public abstract int getDefaultLeftImageId();

    /**
     * The right-side counterpart of getDefaultLeftImageId.
     */
    public abstract int getDefaultRightImageId();

    /**
     * Receives the description style.
     */
    public abstract int getExpandedTextId();

    /**
     * Receives the right text style.
     */
    public abstract int getInfoTextId();

    /**
     * Receives the background image.
     */
    public abstract int getLargeIconId();

    /**
     * Receives the content container style.
     */
    public abstract int getLeftImageId();

    /**
     * Receives the root container style.
     */
    public abstract int getPrimaryImageId();

    /**
     * Receives the progress bar style.
     */
    public abstract int getProgressId();

    /**
     * Receives the right badge text style.
     */
    public abstract int getRightImageFallbackId();

    /**
     * Receives the right container style.
     */
    public abstract int getRightImageId();

    /**
     * Receives the main container style.
     */
    public abstract int getSecondaryImageId();

    /**
     * Receives the title, either as rich text or as a plain style.
     */
    public abstract int getTitleTextId();
}
