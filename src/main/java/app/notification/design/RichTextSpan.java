/*
 * Describes one run of text inside a RichTextConfig, with its own colour, size, weight and
 * decoration flags. The text is required, while every other styling field may be null or false.
 * equals, hashCode and toString all cover the nine fields in constructor order, so equal spans
 * hash alike and a span list compares by content.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class RichTextSpan {

    public final String backgroundColor;

    public final String color;
    /**
     * fontWeight is a plain int kept alongside the isBold flag. The two are stored and compared
     * separately, and neither is derived from the other here.
     */
    public final int fontWeight;
    public final boolean isBold;
    public final boolean isItalic;
    public final boolean isStrikethrough;
    public final boolean isUnderline;

    /**
     * size is a nullable Float, so equality goes through Float.equals: NaN equals NaN, but 0.0f
     * and -0.0f differ.
     */
    public final Float size;

    public final String text;

    public RichTextSpan(String text, String color, Float size, boolean isBold, int fontWeight, boolean isItalic, boolean isUnderline, boolean isStrikethrough, String backgroundColor) {
        // A null text is rejected here, which hashCode relies on when it calls text.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.color = color;
        this.size = size;
        this.isBold = isBold;
        this.fontWeight = fontWeight;
        this.isItalic = isItalic;
        this.isUnderline = isUnderline;
        this.isStrikethrough = isStrikethrough;
        this.backgroundColor = backgroundColor;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getFontWeight() {
        return this.fontWeight;
    }

    public final Float getSize() {
        return this.size;
    }

    public final String getText() {
        return this.text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RichTextSpan)) {
            return false;
        }
        RichTextSpan richTextSpan = (RichTextSpan) obj;
        return Intrinsics.areEqual(this.text, richTextSpan.text) && Intrinsics.areEqual(this.color, richTextSpan.color) && Intrinsics.areEqual(this.size, richTextSpan.size) && this.isBold == richTextSpan.isBold && this.fontWeight == richTextSpan.fontWeight && this.isItalic == richTextSpan.isItalic && this.isUnderline == richTextSpan.isUnderline && this.isStrikethrough == richTextSpan.isStrikethrough && Intrinsics.areEqual(this.backgroundColor, richTextSpan.backgroundColor);
    }

    public final boolean isBold() {
        return this.isBold;
    }

    public final boolean isItalic() {
        return this.isItalic;
    }

    public final boolean isStrikethrough() {
        return this.isStrikethrough;
    }

    public final boolean isUnderline() {
        return this.isUnderline;
    }

    public int hashCode() {
        int result = this.text.hashCode() * 31;
        String color = this.color;
        result = (result + (color == null ? 0 : color.hashCode())) * 31;
        Float size = this.size;
        // Each boolean adds Boolean.hashCode, which is 1231 for true and 1237 for false. Flipping
        // one flag therefore shifts the running total by 6 before the next multiply by 31.
        result = (((((((((((result + (size == null ? 0 : size.hashCode())) * 31) + Boolean.hashCode(this.isBold)) * 31) + Integer.hashCode(this.fontWeight)) * 31) + Boolean.hashCode(this.isItalic)) * 31) + Boolean.hashCode(this.isUnderline)) * 31) + Boolean.hashCode(this.isStrikethrough)) * 31;
        String backgroundColor = this.backgroundColor;
        return result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
    }

    public String toString() {
        return "RichTextSpan(text=" + this.text + ", color=" + this.color + ", size=" + this.size + ", isBold=" + this.isBold + ", fontWeight=" + this.fontWeight + ", isItalic=" + this.isItalic + ", isUnderline=" + this.isUnderline + ", isStrikethrough=" + this.isStrikethrough + ", backgroundColor=" + this.backgroundColor + ")";
    }
}
