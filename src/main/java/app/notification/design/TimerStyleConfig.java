/*
 * Bundles the settings for a timer element. These cover its duration in seconds, a format string,
 * an optional plain or rich title, text styles for the timer and the title, an optional button, a
 * position string, a background colour, padding, and an optional progress bar with its style. It
 * nests TextStyle and RichTextConfig values plus ButtonStyle and ProgressStyle objects, and its
 * equals and hashCode delegate to theirs. timerFormat and timerPosition are the only required
 * references.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class TimerStyleConfig {

    public final String customBgColor;
    /**
     * durationSeconds is a plain int with no range check, so zero or negative values are stored as
     * given.
     */
    public final int durationSeconds;

    public final Integer padding;

    public final Integer paddingBottom;

    public final Integer paddingLeft;

    public final Integer paddingRight;

    public final Integer paddingTop;

    public final ProgressStyle progressBarStyle;

    /**
     * The plain timerTitle string, its timerTitleStyle and the richTimerTitle are held side by
     * side. Nothing here chooses between them or requires either title to be set.
     */
    public final RichTextConfig richTimerTitle;
    /**
     * showProgressBar and progressBarStyle are independent. The flag can be true with a null
     * style, or false with a style present, and both are kept.
     */
    public final boolean showProgressBar;

    public final ButtonStyle timerButton;

    public final String timerFormat;

    public final String timerPosition;

    public final TextStyle timerTextStyle;

    public final String timerTitle;

    public final TextStyle timerTitleStyle;

    public TimerStyleConfig(int durationSeconds, String timerFormat, String timerTitle, TextStyle timerTextStyle, TextStyle timerTitleStyle, RichTextConfig richTimerTitle, ButtonStyle timerButton, String timerPosition, String customBgColor, Integer padding, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom, boolean showProgressBar, ProgressStyle progressBarStyle) {
        // timerFormat and timerPosition are the two checked parameters. hashCode calls hashCode()
        // on both directly and relies on these checks to never meet null.
        Intrinsics.checkNotNullParameter(timerFormat, "timerFormat");
        Intrinsics.checkNotNullParameter(timerPosition, "timerPosition");
        // Nested style objects are stored by reference, so the config is only as fixed as the
        // objects handed in. For example, a RichTextConfig's span list can still change after
        // construction.
        this.durationSeconds = durationSeconds;
        this.timerFormat = timerFormat;
        this.timerTitle = timerTitle;
        this.timerTextStyle = timerTextStyle;
        this.timerTitleStyle = timerTitleStyle;
        this.richTimerTitle = richTimerTitle;
        this.timerButton = timerButton;
        this.timerPosition = timerPosition;
        this.customBgColor = customBgColor;
        this.padding = padding;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.showProgressBar = showProgressBar;
        this.progressBarStyle = progressBarStyle;
    }

    public final String getCustomBgColor() {
        return this.customBgColor;
    }

    public final int getDurationSeconds() {
        return this.durationSeconds;
    }

    public final Integer getPadding() {
        return this.padding;
    }

    public final Integer getPaddingBottom() {
        return this.paddingBottom;
    }

    public final Integer getPaddingLeft() {
        return this.paddingLeft;
    }

    public final Integer getPaddingRight() {
        return this.paddingRight;
    }

    public final Integer getPaddingTop() {
        return this.paddingTop;
    }

    public final ProgressStyle getProgressBarStyle() {
        return this.progressBarStyle;
    }

    public final RichTextConfig getRichTimerTitle() {
        return this.richTimerTitle;
    }

    public final ButtonStyle getTimerButton() {
        return this.timerButton;
    }

    public final String getTimerFormat() {
        return this.timerFormat;
    }

    public final String getTimerPosition() {
        return this.timerPosition;
    }

    public final TextStyle getTimerTextStyle() {
        return this.timerTextStyle;
    }

    public final String getTimerTitle() {
        return this.timerTitle;
    }

    public final TextStyle getTimerTitleStyle() {
        return this.timerTitleStyle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimerStyleConfig)) {
            return false;
        }
        TimerStyleConfig timerStyleConfig = (TimerStyleConfig) obj;
        // The int comparison runs first, and the nested styles are then compared through their own
        // equals. A mismatch deep inside a TextStyle or a span list therefore makes the whole
        // config unequal.
        return this.durationSeconds == timerStyleConfig.durationSeconds && Intrinsics.areEqual(this.timerFormat, timerStyleConfig.timerFormat) && Intrinsics.areEqual(this.timerTitle, timerStyleConfig.timerTitle) && Intrinsics.areEqual(this.timerTextStyle, timerStyleConfig.timerTextStyle) && Intrinsics.areEqual(this.timerTitleStyle, timerStyleConfig.timerTitleStyle) && Intrinsics.areEqual(this.richTimerTitle, timerStyleConfig.richTimerTitle) && Intrinsics.areEqual(this.timerButton, timerStyleConfig.timerButton) && Intrinsics.areEqual(this.timerPosition, timerStyleConfig.timerPosition) && Intrinsics.areEqual(this.customBgColor, timerStyleConfig.customBgColor) && Intrinsics.areEqual(this.padding, timerStyleConfig.padding) && Intrinsics.areEqual(this.paddingLeft, timerStyleConfig.paddingLeft) && Intrinsics.areEqual(this.paddingTop, timerStyleConfig.paddingTop) && Intrinsics.areEqual(this.paddingRight, timerStyleConfig.paddingRight) && Intrinsics.areEqual(this.paddingBottom, timerStyleConfig.paddingBottom) && this.showProgressBar == timerStyleConfig.showProgressBar && Intrinsics.areEqual(this.progressBarStyle, timerStyleConfig.progressBarStyle);
    }

    public final boolean isShowProgressBar() {
        return this.showProgressBar;
    }

    public int hashCode() {
        // The hash starts from durationSeconds itself; for example, 60 seconds gives (60*31 +
        // format hash)*31 before the title is added.
        int result = ((Integer.hashCode(this.durationSeconds) * 31) + this.timerFormat.hashCode()) * 31;
        String timerTitle = this.timerTitle;
        result = (result + (timerTitle == null ? 0 : timerTitle.hashCode())) * 31;
        TextStyle timerTextStyle = this.timerTextStyle;
        result = (result + (timerTextStyle == null ? 0 : timerTextStyle.hashCode())) * 31;
        TextStyle timerTitleStyle = this.timerTitleStyle;
        result = (result + (timerTitleStyle == null ? 0 : timerTitleStyle.hashCode())) * 31;
        RichTextConfig richTimerTitle = this.richTimerTitle;
        result = (result + (richTimerTitle == null ? 0 : richTimerTitle.hashCode())) * 31;
        ButtonStyle timerButton = this.timerButton;
        // The button hash and timerPosition share one step: the position is added after the button
        // term has been multiplied by 31, and a null button contributes 0.
        result = (((result + (timerButton == null ? 0 : timerButton.hashCode())) * 31) + this.timerPosition.hashCode()) * 31;
        String customBgColor = this.customBgColor;
        result = (result + (customBgColor == null ? 0 : customBgColor.hashCode())) * 31;
        Integer padding = this.padding;
        result = (result + (padding == null ? 0 : padding.hashCode())) * 31;
        Integer paddingLeft = this.paddingLeft;
        result = (result + (paddingLeft == null ? 0 : paddingLeft.hashCode())) * 31;
        Integer paddingTop = this.paddingTop;
        result = (result + (paddingTop == null ? 0 : paddingTop.hashCode())) * 31;
        Integer paddingRight = this.paddingRight;
        result = (result + (paddingRight == null ? 0 : paddingRight.hashCode())) * 31;
        Integer paddingBottom = this.paddingBottom;
        // The bottom padding and the progress flag are mixed in one step, with the flag adding
        // 1231 for true or 1237 for false.
        result = (((result + (paddingBottom == null ? 0 : paddingBottom.hashCode())) * 31) + Boolean.hashCode(this.showProgressBar)) * 31;
        ProgressStyle progressBarStyle = this.progressBarStyle;
        return result + (progressBarStyle != null ? progressBarStyle.hashCode() : 0);
    }

    public String toString() {
        // Nested styles are printed through their own toString, so the output embeds full
        // TextStyle and RichTextConfig strings and can grow long.
        return "TimerStyleConfig(durationSeconds=" + this.durationSeconds + ", timerFormat=" + this.timerFormat + ", timerTitle=" + this.timerTitle + ", timerTextStyle=" + this.timerTextStyle + ", timerTitleStyle=" + this.timerTitleStyle + ", richTimerTitle=" + this.richTimerTitle + ", timerButton=" + this.timerButton + ", timerPosition=" + this.timerPosition + ", customBgColor=" + this.customBgColor + ", padding=" + this.padding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ", showProgressBar=" + this.showProgressBar + ", progressBarStyle=" + this.progressBarStyle + ")";
    }
}
