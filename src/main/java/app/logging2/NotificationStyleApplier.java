/*
 * Records style settings onto views inside a RemoteViews, one method per component kind (button,
 * container, image, progress bar, text), plus a builder that turns a list of rich text spans into
 * one styled string. Each method reads nullable fields from a style object and skips unset ones.
 * Colour strings are parsed with Color.parseColor, and RemoteViews calls that need newer platforms
 * are gated on the SDK level. Most individual steps catch their own exceptions and log them
 * through NotificationErrorHandler, so one bad value does not stop the remaining steps. The class
 * holds no state; within a method, later text writes replace earlier ones on the same view.
 */
package app.logging2;

import android.app.PendingIntent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import app.calls.BaseNotifier;
import app.notification.design.ButtonStyle;
import app.notification.design.ContainerStyle;
import app.notification.design.ImageStyle;
import app.notification.design.ProgressStyle;
import app.notification.design.RichTextSpan;
import app.notification.design.TextStyle;

import java.net.MalformedURLException;
import java.util.List;

/**
 * NotificationStyleApplier - Handles applying styles to notification components
 * through RemoteViews APIs.
 */
public final class NotificationStyleApplier {
    /**
     * Applies label, caps, colours, size, bold, padding, click intent and visibility to the button
     * view resId, in that order; the bold step rewrites the text, so it must follow the caps step
     * to reuse its result.
     */
    public final void applyButtonStyle(RemoteViews remoteViews, int resId, ButtonStyle style, PendingIntent pendingIntent) {
        String stringText = style.getText();
        // A null or empty label falls back to "Action": for "" the inner test yields null, so the
        // outer test picks "Action"; for "Pay" the text is kept.
        String currentText = stringText != null ? (stringText.length() > 0 ? stringText : null) != null ? stringText : "Action" : "Action";

        // Set text first
        remoteViews.setTextViewText(resId, currentText);

        // Set text all caps using native setBoolean method
        if (Boolean.TRUE.equals(style.getTextAllCaps())) {
            // On API 31+ the view uppercases at display time and currentText keeps its original
            // case; older versions uppercase the string itself with Locale.ROOT and store it back,
            // so the bold span below is built on the uppercased text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Use native setBoolean method to set setAllCaps property
                try {
                    remoteViews.setBoolean(resId, "setAllCaps", true);
                } catch (Exception e) {
                    // A failed setAllCaps is only logged; the label stays in its original case.
                    NotificationErrorHandler.INSTANCE.logError("applyButtonStyle_setTextAllCaps", e, "NotificationStyleApplier");
                }
            } else {
                // Fallback for older Android versions - manually convert to uppercase
                String upperText = currentText.toUpperCase(java.util.Locale.ROOT);
                remoteViews.setTextViewText(resId, upperText);
                currentText = upperText;
            }
        }

        // Set text color using native RemoteViews method
        String colorString = style.getTextColor();
        // An unparseable colour such as "blue-ish" makes parseColor throw
        // IllegalArgumentException, which is logged, and the layout's text colour stays.
        if (colorString != null) {
            try {
                // Convert color string to color int and use native setTextColor method
                int colorInt = Color.parseColor(colorString);
                remoteViews.setTextColor(resId, colorInt);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyButtonStyle_setTextColor", e, "NotificationStyleApplier");
            }
        }

        // Set background color using native RemoteViews method (API 31+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String bgColorString = style.getBackgroundColor();
            // The warning entry below is logged on every API 31+ call, whether or not a background
            // colour was given or parsed.
            if (bgColorString != null) {
                try {
                    int bgColorInt = Color.parseColor(bgColorString);
                    // setInt invokes the view's setBackgroundColor by name with the parsed ARGB
                    // int.
                    remoteViews.setInt(resId, "setBackgroundColor", bgColorInt);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyButtonStyle_setBackgroundColor", e, "NotificationStyleApplier");
                }
            }
            // Log info about background color application
            NotificationErrorHandler.INSTANCE.logWarning("applyButtonStyle_backgroundColor", 
                "Android " + Build.VERSION.SDK_INT + ": Applied custom backgroundColor '" + style.getBackgroundColor() + 
                "' on top of predefined layout for buttonColorVariant: " + style.getButtonColorVariant(),
                "NotificationStyleApplier");
        } else {
            // Warn that backgroundColor is not supported on older APIs but continue with predefined layout
            NotificationErrorHandler.INSTANCE.logWarning("applyButtonStyle_backgroundColor", 
                "Android " + Build.VERSION.SDK_INT + ": Using only predefined background layout for buttonColorVariant: " + style.getButtonColorVariant(),
                "NotificationStyleApplier");
        }

        // Set text size using native RemoteViews method
        Number textSize = style.getTextSize();
        if (textSize != null) {
            // Sizes are in sp, so 14 becomes 14sp and follows the user's font scale; fractional
            // values such as 13.5 are kept.
            remoteViews.setTextViewTextSize(resId, TypedValue.COMPLEX_UNIT_SP, textSize.floatValue());
        }

        // Set bold using a styled span (with font weight on API 33+)
        if (style.isBold()) {
            // The span covers the label as set above, with its "Action" fallback and caps.
            String text = currentText;
            // currentText always holds at least the "Action" fallback here, so this check never
            // skips the span.
            if (text != null) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                
                // On API 33+ the span also carries the style's font weight through SpanFactory;
                // below that only plain bold is available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Api33Support.apply();
                    StyleSpan boldSpan = SpanFactory.createStyleSpan(Typeface.BOLD, style.getFontWeight());
                    spannable.setSpan(boldSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Fallback for earlier APIs - use basic bold style only
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannable.setSpan(boldSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // This replaces the plain text set earlier with the spanned copy; the text colour
                // and size are view properties and stay applied.
                remoteViews.setTextViewText(resId, spannable);
            }
        }

        // Apply padding using native RemoteViews APIs
        if (style.getPadding() != null && style.getPadding().intValue() >= 0) {
            // Uniform padding - apply same value to all sides
            try {
                // Uniform padding wins whenever it is set and non-negative; the value goes to
                // setViewPadding unscaled, as pixels, on all four sides.
                remoteViews.setViewPadding(resId, style.getPadding(), style.getPadding(), style.getPadding(), style.getPadding());
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyButtonStyle_setUniformPadding", e, "NotificationStyleApplier");
            }
        } else if (style.getPaddingLeft() != null && style.getPaddingLeft().intValue() >= 0 && 
                   style.getPaddingTop() != null && style.getPaddingTop().intValue() >= 0 &&
                   style.getPaddingRight() != null && style.getPaddingRight().intValue() >= 0 &&
                   style.getPaddingBottom() != null && style.getPaddingBottom().intValue() >= 0) {
            // Individual padding - use individual values
            try {
                // Used only when uniform padding is absent or negative and all four sides are set
                // and non-negative.
                remoteViews.setViewPadding(resId, 
                    style.getPaddingLeft(), 
                    style.getPaddingTop(), 
                    style.getPaddingRight(), 
                    style.getPaddingBottom());
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyButtonStyle_setIndividualPadding", e, "NotificationStyleApplier");
            }
        } else if (style.getPaddingLeft() != null || style.getPaddingTop() != null || 
                   style.getPaddingRight() != null || style.getPaddingBottom() != null) {
            // Mix of values - use defaults for missing ones
            int left = style.getPaddingLeft() != null ? style.getPaddingLeft().intValue() : 0;
            // Reached when at least one side is set but the branch above did not match; missing
            // sides become 0, so left=8 with the rest null gives (8, 0, 0, 0), and a negative side
            // is passed on as it is.
            int top = style.getPaddingTop() != null ? style.getPaddingTop().intValue() : 0;
            int right = style.getPaddingRight() != null ? style.getPaddingRight().intValue() : 0;
            int bottom = style.getPaddingBottom() != null ? style.getPaddingBottom().intValue() : 0;
            
            try {
                remoteViews.setViewPadding(resId, left, top, right, bottom);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyButtonStyle_setMixedPadding", e, "NotificationStyleApplier");
            }
        }

        // Set click listener
        remoteViews.setOnClickPendingIntent(resId, pendingIntent);
        
        // Apply visibility using native setViewVisibility method
        String visibility = style.getVisibility();
        // Matching is exact and case-sensitive: "gone" hides and frees space, "invisible" hides
        // but keeps space, and null or any other string, including "Gone", gives VISIBLE.
        int visibilityValue = View.VISIBLE; // default
        if ("gone".equals(visibility)) {
            visibilityValue = View.GONE;
        } else if ("invisible".equals(visibility)) {
            visibilityValue = View.INVISIBLE;
        }
        // Visibility is always written, so a view hidden earlier in the same RemoteViews becomes
        // visible again when the style leaves it unset.
        remoteViews.setViewVisibility(resId, visibilityValue);
    }

    /**
     * Applies background colour, padding, content gravity and visibility to the container view
     * resId; each step depends only on its own style fields.
     */
    public final void applyContainerStyle(RemoteViews remoteViews, int resId, ContainerStyle style) {
        // Apply background color using setInt (for colors)
        String backgroundColor = style.getBackgroundColor();
        if (backgroundColor != null) {
            try {
                int color = Color.parseColor(backgroundColor);
                // The container's background is replaced by a flat colour, dropping any drawable
                // the layout gave it.
                remoteViews.setInt(resId, "setBackgroundColor", color);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyContainerStyle_setBackgroundColor", e, "NotificationStyleApplier");
            }
        }

        // Apply padding using native RemoteViews APIs
        if (style.getPadding() != null && style.getPadding().intValue() >= 0) {
            // Uniform padding - apply same value to all sides
            try {
                // Same three-tier padding rules as the button: uniform, then all four sides, then
                // any sides with zeros for the missing ones.
                remoteViews.setViewPadding(resId, style.getPadding(), style.getPadding(), style.getPadding(), style.getPadding());
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyContainerStyle_setUniformPadding", e, "NotificationStyleApplier");
            }
        } else if (style.getPaddingLeft() != null && style.getPaddingLeft().intValue() >= 0 && 
                   style.getPaddingTop() != null && style.getPaddingTop().intValue() >= 0 &&
                   style.getPaddingRight() != null && style.getPaddingRight().intValue() >= 0 &&
                   style.getPaddingBottom() != null && style.getPaddingBottom().intValue() >= 0) {
            // Individual padding - use individual values
            try {
                remoteViews.setViewPadding(resId, 
                    style.getPaddingLeft(), 
                    style.getPaddingTop(), 
                    style.getPaddingRight(), 
                    style.getPaddingBottom());
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyContainerStyle_setIndividualPadding", e, "NotificationStyleApplier");
            }
        } else if (style.getPaddingLeft() != null || style.getPaddingTop() != null || 
                   style.getPaddingRight() != null || style.getPaddingBottom() != null) {
            // Mix of values - use defaults for missing ones
            int left = style.getPaddingLeft() != null ? style.getPaddingLeft().intValue() : 0;
            int top = style.getPaddingTop() != null ? style.getPaddingTop().intValue() : 0;
            int right = style.getPaddingRight() != null ? style.getPaddingRight().intValue() : 0;
            int bottom = style.getPaddingBottom() != null ? style.getPaddingBottom().intValue() : 0;
            
            try {
                remoteViews.setViewPadding(resId, left, top, right, bottom);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyContainerStyle_setMixedPadding", e, "NotificationStyleApplier");
            }
        }

        // Apply container alignment using setGravity (API 31+)
        String alignment = style.getAlignment();
        if (alignment != null) {
            // setGravity is only sent on API 31+; older versions log a warning and keep the
            // alignment from the XML layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Lowercasing with Locale.ROOT makes "CENTER" and "Center" match, independent of
                // the device language.
                String lowerAlignment = alignment.toLowerCase(java.util.Locale.ROOT);
                int gravityValue;
                // The switch narrows by hash and then confirms with equals; "center" gives
                // Gravity.CENTER, "end" gives END, and "start", "left" or any other string gives
                // START.
                switch (lowerAlignment.hashCode()) {
                    case -1364013995:
                        if (lowerAlignment.equals("center")) {
                            gravityValue = Gravity.CENTER;
                            break;
                        }
                        gravityValue = 8388611; // Gravity.START
                        break;
                    case 100571:
                        if (lowerAlignment.equals("end")) {
                            gravityValue = 8388613; // Gravity.END
                            break;
                        }
                        gravityValue = 8388611; // Gravity.START
                        break;
                    case 109757538:
                        if (lowerAlignment.equals("start")) {
                            gravityValue = 8388611; // Gravity.START
                            break;
                        }
                        gravityValue = 8388611; // Gravity.START
                        break;
                    default:
                        gravityValue = 8388611; // Gravity.START
                        break;
                }

                try {
                    // If the view does not accept setGravity, the exception is logged and the
                    // other settings already recorded remain.
                    remoteViews.setInt(resId, "setGravity", gravityValue);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyContainerStyle_setGravity", e, "NotificationStyleApplier");
                }
            } else {
                // Log warning that setGravity is not supported on older APIs
                NotificationErrorHandler.INSTANCE.logWarning("applyContainerStyle_setGravity", 
                    "Container alignment '" + alignment + "' requested but setGravity not supported on Android " + Build.VERSION.SDK_INT + ". Using XML layout alignment.",
                    "NotificationStyleApplier");
            }
        }

        String visibility = style.getVisibility();
        int visibilityValue = View.VISIBLE; // default
        if ("gone".equals(visibility)) {
            visibilityValue = View.GONE;
        } else if ("invisible".equals(visibility)) {
            visibilityValue = View.INVISIBLE;
        }
        remoteViews.setViewVisibility(resId, visibilityValue);
    }

    /**
     * Loads and sets the image, then pins its size and sets visibility; loadBitmap runs outside
     * any try block, so its exceptions, including the declared MalformedURLException, reach the
     * caller.
     */
    public final void applyImageStyle(RemoteViews remoteViews, int resId, ImageStyle style, BaseNotifier baseNotificationHandler) throws MalformedURLException {
        // Load and set image
        String imageUrl = style.getUrl();
        if (imageUrl != null) {
            // The corner radius is handed to loadBitmap with the URL; a null result leaves
            // whatever image the layout already shows.
            Bitmap bitmap = baseNotificationHandler.loadBitmap(imageUrl, style.getCornerRadius());
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(resId, bitmap);
            }
        }

        // Apply custom dimensions with density conversion
        Number width = style.getWidth();
        if (width != null) {
            // Convert DP to pixels
            int widthPixels = (int) (width.intValue() * baseNotificationHandler.getContext().getResources().getDisplayMetrics().density);
            try {
                // Setting max and minimum width to the same value fixes the width; each call has
                // its own try so one failure does not skip the other.
                remoteViews.setInt(resId, "setMaxWidth", widthPixels);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyImageStyle_setMaxWidth", e, "NotificationStyleApplier");
            }
            try {
                remoteViews.setInt(resId, "setMinimumWidth", widthPixels);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyImageStyle_setMinimumWidth", e, "NotificationStyleApplier");
            }
        }

        Number height = style.getHeight();
        if (height != null) {
            // Convert DP to pixels
            int heightInt = height.intValue();
            try {
                // The density lookup sits inside the outer try, so a failure there is logged under
                // the setHeight key and both height calls are skipped.
                int heightPixels = (int) (heightInt * baseNotificationHandler.getContext().getResources().getDisplayMetrics().density);
                try {
                    remoteViews.setInt(resId, "setMaxHeight", heightPixels);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyImageStyle_setMaxHeight", e, "NotificationStyleApplier");
                }
                try {
                    remoteViews.setInt(resId, "setMinimumHeight", heightPixels);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyImageStyle_setMinimumHeight", e, "NotificationStyleApplier");
                }
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyImageStyle_setHeight", e, "NotificationStyleApplier");
            }
        }

        // Apply visibility
        String visibility = style.getVisibility();
        int visibilityValue = View.VISIBLE; // default
        if ("gone".equals(visibility)) {
            visibilityValue = View.GONE;
        } else if ("invisible".equals(visibility)) {
            visibilityValue = View.INVISIBLE;
        }
        // Same visibility mapping as the other components, and it is always applied.
        remoteViews.setViewVisibility(resId, visibilityValue);
    }

    /**
     * Sets max and current progress in determinate mode and then optional tints and visibility;
     * max and progress are passed without range checks.
     */
    public final void applyProgressStyle(RemoteViews remoteViews, int resId, ProgressStyle style) {
        // Set progress values
        remoteViews.setProgressBar(resId, style.getMax(), style.getProgress(), false);

        // Set progress colors (API 31+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Tints are only sent on API 31+, where RemoteViews.setColorStateList exists; older
            // versions keep the layout's bar colours.
            String colorString = style.getColor();
            if (colorString != null) {
                try {
                    // ColorStateList.valueOf gives the same colour for every state of the bar.
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(colorString));
                    remoteViews.setColorStateList(resId, "setProgressTintList", colorStateList);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyProgressStyle_setProgressTint", e, "NotificationStyleApplier");
                }
            }

            String backgroundColorString = style.getBackgroundColor();
            if (backgroundColorString != null) {
                try {
                    ColorStateList backgroundTintList = ColorStateList.valueOf(Color.parseColor(backgroundColorString));
                    // The background tint colours the track behind the progress, independent of
                    // the progress tint above.
                    remoteViews.setColorStateList(resId, "setProgressBackgroundTintList", backgroundTintList);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyProgressStyle_setBackgroundTint", e, "NotificationStyleApplier");
                }
            }
        }

        // Apply visibility
        String visibility = style.getVisibility();
        int visibilityValue = View.VISIBLE; // default
        if ("gone".equals(visibility)) {
            visibilityValue = View.GONE;
        } else if ("invisible".equals(visibility)) {
            visibilityValue = View.INVISIBLE;
        }
        remoteViews.setViewVisibility(resId, visibilityValue);
    }

    /**
     * Shared padding logic for text views, called from applyTextStyle; with no padding field set
     * nothing is written and the layout padding stays.
     */
    public final void applyTextPadding(RemoteViews views, int resId, TextStyle style) {
        if (style.getPadding() != null && style.getPadding().intValue() >= 0) {
            // Uniform padding - apply same value to all sides
            try {
                // Example: padding=4 with paddingLeft=10 gives 4 on every side, because the
                // uniform value is checked first.
                views.setViewPadding(resId, style.getPadding(), style.getPadding(), style.getPadding(), style.getPadding());
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setUniformPadding", e, "NotificationStyleApplier");
            }
        } else if (style.getPaddingLeft() != null && style.getPaddingLeft().intValue() >= 0 && 
                   style.getPaddingTop() != null && style.getPaddingTop().intValue() >= 0 &&
                   style.getPaddingRight() != null && style.getPaddingRight().intValue() >= 0 &&
                   style.getPaddingBottom() != null && style.getPaddingBottom().intValue() >= 0) {
            // Individual padding - use individual values
            try {
                views.setViewPadding(resId, 
                    style.getPaddingLeft(), 
                    style.getPaddingTop(), 
                    style.getPaddingRight(), 
                    style.getPaddingBottom());
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setIndividualPadding", e, "NotificationStyleApplier");
            }
        } else if (style.getPaddingLeft() != null || style.getPaddingTop() != null || 
                   style.getPaddingRight() != null || style.getPaddingBottom() != null) {
            // Mix of values - use defaults for missing ones
            int left = style.getPaddingLeft() != null ? style.getPaddingLeft().intValue() : 0;
            int top = style.getPaddingTop() != null ? style.getPaddingTop().intValue() : 0;
            int right = style.getPaddingRight() != null ? style.getPaddingRight().intValue() : 0;
            int bottom = style.getPaddingBottom() != null ? style.getPaddingBottom().intValue() : 0;
            
            try {
                views.setViewPadding(resId, left, top, right, bottom);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setMixedPadding", e, "NotificationStyleApplier");
            }
        }
    }

    /**
     * Applies text, caps, colour, size, background, gravity, bold, padding and visibility to the
     * text view resId; when the style has no text, the view's existing text is kept.
     */
    public final void applyTextStyle(RemoteViews remoteViews, int resId, TextStyle style) {
        // Apply text properties using native RemoteViews methods
        String text = style.getText();
        // With null text, neither caps nor bold can be applied, since both work on this string.
        if (text != null) {
            remoteViews.setTextViewText(resId, text);

            // Set text all caps using native setBoolean method
            if (Boolean.TRUE.equals(style.getTextAllCaps())) {
                // On API 31+ the view handles caps and text stays in its original case; older
                // versions store the uppercased string so the bold span uses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Use native setBoolean method to set setAllCaps property
                    try {
                        remoteViews.setBoolean(resId, "setAllCaps", true);
                    } catch (Exception e) {
                        NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setTextAllCaps", e, "NotificationStyleApplier");
                    }
                } else {
                    // Fallback for older Android versions - manually convert to uppercase
                    String upperText = text.toUpperCase(java.util.Locale.ROOT);
                    remoteViews.setTextViewText(resId, upperText);
                    text = upperText;
                }
            }
        }

        // Parse failures are logged and the layout's text colour stays.
        String colorString = style.getColor();
        if (colorString != null) {
            try {
                // Convert color string to color int and use native setTextColor method
                int colorInt = Color.parseColor(colorString);
                remoteViews.setTextColor(resId, colorInt);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setTextColor", e, "NotificationStyleApplier");
            }
        }

        // Apply text size using native RemoteViews method
        Number textSize = style.getSize();
        if (textSize != null) {
            // The size is in sp, so 16 becomes 16sp scaled by the user's font setting.
            remoteViews.setTextViewTextSize(resId, TypedValue.COMPLEX_UNIT_SP, textSize.floatValue());
        }

        // Apply background color using setInt (for colors)
        String backgroundColor = style.getBackgroundColor();
        if (backgroundColor != null) {
            try {
                int bgColor = Color.parseColor(backgroundColor);
                // The background colour fills the whole text view, not just the glyphs.
                remoteViews.setInt(resId, "setBackgroundColor", bgColor);
            } catch (Exception e) {
                NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setBackgroundColor", e, "NotificationStyleApplier");
            }
        }

        // Apply text alignment using setGravity (API 31+)
        String alignment = style.getAlignment();
        if (alignment != null) {
            // On older versions only a warning is logged, and the alignment from the XML layout
            // stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                String lowerAlignment = alignment.toLowerCase(java.util.Locale.ROOT);
                int gravityValue;
                // Same mapping as for containers: "center" and "end" are recognised, and any other
                // value falls back to START.
                switch (lowerAlignment.hashCode()) {
                    case -1364013995:
                        if (lowerAlignment.equals("center")) {
                            gravityValue = Gravity.CENTER;
                            break;
                        }
                        gravityValue = 8388611; // Gravity.START
                        break;
                    case 100571:
                        if (lowerAlignment.equals("end")) {
                            gravityValue = 8388613; // Gravity.END
                            break;
                        }
                        gravityValue = 8388611; // Gravity.START
                        break;
                    case 109757538:
                        if (lowerAlignment.equals("start")) {
                            gravityValue = 8388611; // Gravity.START
                            break;
                        }
                        gravityValue = 8388611; // Gravity.START
                        break;
                    default:
                        gravityValue = 8388611; // Gravity.START
                        break;
                }

                try {
                    remoteViews.setInt(resId, "setGravity", gravityValue);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("applyTextStyle_setGravity", e, "NotificationStyleApplier");
                }
            } else {
                // Log warning that setGravity is not supported on older APIs
                NotificationErrorHandler.INSTANCE.logWarning("applyTextStyle_setGravity", 
                    "Text alignment '" + alignment + "' requested but setGravity not supported on Android " + Build.VERSION.SDK_INT + ". Using XML layout alignment.",
                    "NotificationStyleApplier");
            }
        }

        // Apply text bold using a styled span (with font weight on API 33+)
        if (style.isBold()) {
            // Bold rebuilds the text as set above, caps included; with null text no span is set.
            String text1 = text;
            // text1 is the string last written to the view, uppercased only on versions before API
            // 31.
            if (text1 != null) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(text1);
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33+ the span also carries the style's font weight through
                    // SpanFactory.
                    Api33Support.apply();
                    StyleSpan boldSpan = SpanFactory.createStyleSpan(Typeface.BOLD, style.getFontWeight());
                    spannable.setSpan(boldSpan, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Fallback for earlier APIs - use basic bold style only
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannable.setSpan(boldSpan, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // This replaces the plain text set earlier with the bold copy; colour, size and
                // gravity are view properties and stay applied.
                remoteViews.setTextViewText(resId, spannable);
            }
        }

        // Apply padding using native RemoteViews APIs
        applyTextPadding(remoteViews, resId, style);

        // Apply visibility
        String visibility = style.getVisibility();
        // Visibility is always written, defaulting to VISIBLE for null or unknown values.
        int visibilityValue = View.VISIBLE; // default
        if ("gone".equals(visibility)) {
            visibilityValue = View.GONE;
        } else if ("invisible".equals(visibility)) {
            visibilityValue = View.INVISIBLE;
        }
        remoteViews.setViewVisibility(resId, visibilityValue);
    }

    /**
     * Concatenates the texts of spans in list order into one builder and styles each piece only
     * within its own range; an empty list yields an empty builder.
     */
    public final SpannableStringBuilder createRichText(List<RichTextSpan> spans) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        for (RichTextSpan span : spans) {
            // start is the builder length before appending, so each piece's styles cover only its
            // own characters.
            int start = spannableBuilder.length();

            spannableBuilder.append(span.getText());

            // Example: texts "Hi " and "there" give ranges [0,3) and [3,8).
            int end = spannableBuilder.length();

            // Foreground color
            String color = span.getColor();
            if (color != null) {
                try {
                    // A bad colour string only drops this one span style; the text is still
                    // appended.
                    spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("createRichText_setForegroundColor", e, "NotificationStyleApplier");
                }
            }

            // Background color
            String bgColor = span.getBackgroundColor();
            if (bgColor != null) {
                try {
                    spannableBuilder.setSpan(new BackgroundColorSpan(Color.parseColor(bgColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    NotificationErrorHandler.INSTANCE.logError("createRichText_setBackgroundColor", e, "NotificationStyleApplier");
                }
            }

            // Text size
            Number size = span.getSize();
            if (size != null) {
                // The size is truncated and applied in dp because dip is true: 14.7 becomes 14dp.
                int sizeInt = (int) size.floatValue();
                spannableBuilder.setSpan(new AbsoluteSizeSpan(sizeInt, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Bold
            if (span.isBold()) {
                // Bold uses the span's font weight on API 33+ and plain bold below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Api33Support.apply();
                    StyleSpan boldSpan = SpanFactory.createStyleSpan(Typeface.BOLD, span.getFontWeight());
                    spannableBuilder.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Fallback for earlier APIs - use basic bold style only
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannableBuilder.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Italic
            if (span.isItalic()) {
                // Italic is added as a separate StyleSpan, so a piece marked both bold and italic
                // gets both.
                spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Underline
            if (span.isUnderline()) {
                spannableBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Strikethrough
            if (span.isStrikethrough()) {
                spannableBuilder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The builder is returned as is; callers can pass it wherever a CharSequence is accepted.
        return spannableBuilder;
    }
}
