/*
 * Immutable aggregate describing a whole notification layout: six ContainerStyle slots, seven
 * TextStyle slots, three ImageStyle slots, and one each for button, progress, rich-text and timer
 * settings. Every slot is nullable and stored as passed, so a design can leave any part unset.
 * Equality and hashing recurse into each slot's own equals and hashCode, so two designs are equal
 * only when all twenty slots match by value, and the cost of either call grows with the nested
 * field count.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationDesign {

    public final ImageStyle backgroundImage;

    public final ButtonStyleConfig buttonStyleConfig;

    /**
     * buttonsContainer is a separate slot from buttonStyleConfig; the two are stored and compared
     * independently.
     */
    public final ContainerStyle buttonsContainer;

    public final ContainerStyle contentContainer;

    public final TextStyle description;

    public final TextStyle extraText1;

    public final TextStyle extraText2;

    public final ImageStyle leftImage;

    /**
     * leftImageContainer and leftImage are separate slots of different types; setting one does not
     * set the other.
     */
    public final ContainerStyle leftImageContainer;

    public final ContainerStyle mainContainer;

    /**
     * Holds a ProgressStyle, whose progress and max are plain ints that are stored without checks.
     */
    public final ProgressStyle progressBar;

    /**
     * richTextConfig and timerStyleConfig are held and compared like the other slots, relying
     * entirely on their own equals and hashCode.
     */
    public final RichTextConfig richTextConfig;

    public final TextStyle rightBadge;

    public final ImageStyle rightImage;

    public final TextStyle rightText;

    public final ContainerStyle rightContainer;

    public final ContainerStyle rootContainer;

    public final TextStyle subtitle;

    public final TimerStyleConfig timerStyleConfig;

    public final TextStyle title;

    /**
     * Takes twenty positional arguments, several sharing a type (six ContainerStyle, seven
     * TextStyle, three ImageStyle), so the compiler cannot catch a swapped pair; a swap silently
     * moves a style to another slot. No argument is null-checked.
     */
    public NotificationDesign(ContainerStyle rootContainer, ContainerStyle mainContainer, ContainerStyle contentContainer, ContainerStyle leftImageContainer, ContainerStyle rightContainer, ContainerStyle buttonsContainer, TextStyle title, TextStyle subtitle, TextStyle description, TextStyle extraText1, TextStyle extraText2, TextStyle rightText, TextStyle rightBadge, ImageStyle backgroundImage, ImageStyle leftImage, ImageStyle rightImage, ButtonStyleConfig buttonStyleConfig, ProgressStyle progressBar, RichTextConfig richTextConfig, TimerStyleConfig timerStyleConfig) {
        this.rootContainer = rootContainer;
        this.mainContainer = mainContainer;
        this.contentContainer = contentContainer;
        this.leftImageContainer = leftImageContainer;
        this.rightContainer = rightContainer;
        this.buttonsContainer = buttonsContainer;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.extraText1 = extraText1;
        this.extraText2 = extraText2;
        this.rightText = rightText;
        this.rightBadge = rightBadge;
        this.backgroundImage = backgroundImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.buttonStyleConfig = buttonStyleConfig;
        this.progressBar = progressBar;
        this.richTextConfig = richTextConfig;
        this.timerStyleConfig = timerStyleConfig;
    }

    /**
     * Getters return the stored reference itself, not a copy.
     */
    public final ImageStyle getBackgroundImage() {
        return this.backgroundImage;
    }

    public final ButtonStyleConfig getButtonStyleConfig() {
        return this.buttonStyleConfig;
    }

    public final ContainerStyle getButtonsContainer() {
        return this.buttonsContainer;
    }

    public final ContainerStyle getContentContainer() {
        return this.contentContainer;
    }

    /**
     * The identity check returns true without visiting any slot, and the instanceof test also
     * rejects null.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationDesign)) {
            return false;
        }
        NotificationDesign notificationDesign = (NotificationDesign) other;
        // Compares the twenty slots in constructor order with Intrinsics.areEqual, which is
        // null-safe and otherwise calls the slot's equals, so nested styles are compared deeply;
        // the first mismatch stops the chain.
        return Intrinsics.areEqual(this.rootContainer, notificationDesign.rootContainer) && Intrinsics.areEqual(this.mainContainer, notificationDesign.mainContainer) && Intrinsics.areEqual(this.contentContainer, notificationDesign.contentContainer) && Intrinsics.areEqual(this.leftImageContainer, notificationDesign.leftImageContainer) && Intrinsics.areEqual(this.rightContainer, notificationDesign.rightContainer) && Intrinsics.areEqual(this.buttonsContainer, notificationDesign.buttonsContainer) && Intrinsics.areEqual(this.title, notificationDesign.title) && Intrinsics.areEqual(this.subtitle, notificationDesign.subtitle) && Intrinsics.areEqual(this.description, notificationDesign.description) && Intrinsics.areEqual(this.extraText1, notificationDesign.extraText1) && Intrinsics.areEqual(this.extraText2, notificationDesign.extraText2) && Intrinsics.areEqual(this.rightText, notificationDesign.rightText) && Intrinsics.areEqual(this.rightBadge, notificationDesign.rightBadge) && Intrinsics.areEqual(this.backgroundImage, notificationDesign.backgroundImage) && Intrinsics.areEqual(this.leftImage, notificationDesign.leftImage) && Intrinsics.areEqual(this.rightImage, notificationDesign.rightImage) && Intrinsics.areEqual(this.buttonStyleConfig, notificationDesign.buttonStyleConfig) && Intrinsics.areEqual(this.progressBar, notificationDesign.progressBar) && Intrinsics.areEqual(this.richTextConfig, notificationDesign.richTextConfig) && Intrinsics.areEqual(this.timerStyleConfig, notificationDesign.timerStyleConfig);
    }

    public final TextStyle getDescription() {
        return this.description;
    }

    public final TextStyle getExtraText1() {
        return this.extraText1;
    }

    public final TextStyle getExtraText2() {
        return this.extraText2;
    }

    public int hashCode() {
        // Folds the six container hashes with the 31 multiplier, counting null as 0, and ends with
        // a multiply so the title term can be added next.
        int iHashCode = ((((((this.rootContainer == null ? 0 : this.rootContainer.hashCode()) * 31 + (this.mainContainer == null ? 0 : this.mainContainer.hashCode())) * 31 + (this.contentContainer == null ? 0 : this.contentContainer.hashCode())) * 31 + (this.leftImageContainer == null ? 0 : this.leftImageContainer.hashCode())) * 31 + (this.rightContainer == null ? 0 : this.rightContainer.hashCode())) * 31 + (this.buttonsContainer == null ? 0 : this.buttonsContainer.hashCode())) * 31;
        TextStyle textStyle = this.title;
        // Each later step adds one slot's hash (0 when null) and multiplies by 31, in the same
        // slot order as equals; any slot hashed here must also be compared in equals, or equal
        // designs could hash differently.
        int iHashCode2 = (iHashCode + (textStyle == null ? 0 : textStyle.hashCode())) * 31;
        TextStyle textStyle2 = this.subtitle;
        int iHashCode3 = (iHashCode2 + (textStyle2 == null ? 0 : textStyle2.hashCode())) * 31;
        TextStyle textStyle3 = this.description;
        int iHashCode4 = (iHashCode3 + (textStyle3 == null ? 0 : textStyle3.hashCode())) * 31;
        TextStyle textStyle4 = this.extraText1;
        int iHashCode5 = (iHashCode4 + (textStyle4 == null ? 0 : textStyle4.hashCode())) * 31;
        TextStyle textStyle5 = this.extraText2;
        int iHashCode6 = (iHashCode5 + (textStyle5 == null ? 0 : textStyle5.hashCode())) * 31;
        TextStyle textStyle6 = this.rightText;
        int iHashCode7 = (iHashCode6 + (textStyle6 == null ? 0 : textStyle6.hashCode())) * 31;
        TextStyle textStyle7 = this.rightBadge;
        int iHashCode8 = (iHashCode7 + (textStyle7 == null ? 0 : textStyle7.hashCode())) * 31;
        ImageStyle imageStyle = this.backgroundImage;
        int iHashCode9 = (iHashCode8 + (imageStyle == null ? 0 : imageStyle.hashCode())) * 31;
        ImageStyle imageStyle2 = this.leftImage;
        int iHashCode10 = (iHashCode9 + (imageStyle2 == null ? 0 : imageStyle2.hashCode())) * 31;
        ImageStyle imageStyle3 = this.rightImage;
        int iHashCode11 = (iHashCode10 + (imageStyle3 == null ? 0 : imageStyle3.hashCode())) * 31;
        ButtonStyleConfig buttonStyleConfig = this.buttonStyleConfig;
        int iHashCode12 = (iHashCode11 + (buttonStyleConfig == null ? 0 : buttonStyleConfig.hashCode())) * 31;
        ProgressStyle progressStyle = this.progressBar;
        int iHashCode13 = (iHashCode12 + (progressStyle == null ? 0 : progressStyle.hashCode())) * 31;
        RichTextConfig richTextConfig = this.richTextConfig;
        int iHashCode14 = (iHashCode13 + (richTextConfig == null ? 0 : richTextConfig.hashCode())) * 31;
        TimerStyleConfig timerStyleConfig = this.timerStyleConfig;
        // The last slot is added with no trailing multiply. Example: a design with all twenty
        // slots null hashes to 0, since every step is (0 + 0) * 31, and it equals any other
        // all-null design.
        return iHashCode14 + (timerStyleConfig != null ? timerStyleConfig.hashCode() : 0);
    }

    public final ImageStyle getLeftImage() {
        return this.leftImage;
    }

    public final ContainerStyle getMainContainer() {
        return this.mainContainer;
    }

    public final ProgressStyle getProgressBar() {
        return this.progressBar;
    }

    public final RichTextConfig getRichTextConfig() {
        return this.richTextConfig;
    }

    public final TimerStyleConfig getTimerStyleConfig() {
        return this.timerStyleConfig;
    }

    public final TextStyle getRightBadge() {
        return this.rightBadge;
    }

    public final ContainerStyle getRightContainer() {
        return this.rightContainer;
    }

    public final ImageStyle getRightImage() {
        return this.rightImage;
    }

    public final TextStyle getRightText() {
        return this.rightText;
    }

    public final ContainerStyle getRootContainer() {
        return this.rootContainer;
    }

    public final TextStyle getSubtitle() {
        return this.subtitle;
    }

    public final TextStyle getTitle() {
        return this.title;
    }

    public String toString() {
        // Each slot prints through its own toString, so the output nests the full contents of
        // every style; null slots print as "null".
        return "NotificationDesign(rootContainer=" + this.rootContainer + ", mainContainer=" + this.mainContainer + ", contentContainer=" + this.contentContainer + ", leftImageContainer=" + this.leftImageContainer + ", rightContainer=" + this.rightContainer + ", buttonsContainer=" + this.buttonsContainer + ", title=" + this.title + ", subtitle=" + this.subtitle + ", description=" + this.description + ", extraText1=" + this.extraText1 + ", extraText2=" + this.extraText2 + ", rightText=" + this.rightText + ", rightBadge=" + this.rightBadge + ", backgroundImage=" + this.backgroundImage + ", leftImage=" + this.leftImage + ", rightImage=" + this.rightImage + ", buttonStyleConfig=" + this.buttonStyleConfig + ", progressBar=" + this.progressBar + ", richTextConfig=" + this.richTextConfig + ", timerStyleConfig=" + this.timerStyleConfig + ")";
    }
}
