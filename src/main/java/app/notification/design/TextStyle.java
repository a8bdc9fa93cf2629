/*
 * Gathers every setting for one styled text element: content, colour, size, weight and decoration
 * flags, alignment, line limit, ellipsizing, visibility, capitalisation and padding. Only
 * visibility is mandatory; text and all other reference fields may be null. The class is an
 * immutable value whose equals, hashCode and toString each visit the nineteen fields in the same
 * order. TimerStyleConfig embeds it for both its timer text and its title.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyle {

    /**
     * alignment, ellipsize and visibility are free-form strings. Nothing here checks them against
     * a fixed set of values, so any spelling is stored and compared as given.
     */
    public final String alignment;

    public final String backgroundColor;

    public final String color;

    public final String ellipsize;
    /**
     * fontWeight and maxLines are primitive ints, so they always carry a number. Unlike the
     * nullable fields, they have no null state to tell an unset value apart from 0.
     */
    public final int fontWeight;
    public final boolean isBold;
    public final boolean isItalic;
    public final boolean isStrikethrough;
    public final boolean isUnderline;
    public final int maxLines;

    public final Integer padding;

    public final Integer paddingBottom;

    public final Integer paddingLeft;

    public final Integer paddingRight;

    public final Integer paddingTop;

    public final Float size;

    /**
     * Unlike RichTextSpan.text, this text may be null; hashCode hashes it as 0 and toString prints
     * the word null.
     */
    public final String text;

    /**
     * textAllCaps is a boxed Boolean with three states (null, TRUE and FALSE), and equals keeps
     * all three distinct.
     */
    public final Boolean textAllCaps;

    public final String visibility;

    public TextStyle(String text, String color, Float size, boolean isBold, int fontWeight, boolean isItalic, boolean isUnderline, boolean isStrikethrough, String backgroundColor, String alignment, int maxLines, String ellipsize, String visibility, Boolean textAllCaps, Integer padding, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom) {
        // visibility is the only parameter checked. The check guarantees that the unguarded
        // visibility.hashCode() call in hashCode cannot meet null.
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        this.text = text;
        this.color = color;
        this.size = size;
        this.isBold = isBold;
        this.fontWeight = fontWeight;
        this.isItalic = isItalic;
        this.isUnderline = isUnderline;
        this.isStrikethrough = isStrikethrough;
        this.backgroundColor = backgroundColor;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.ellipsize = ellipsize;
        this.visibility = visibility;
        this.textAllCaps = textAllCaps;
        this.padding = padding;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public final String getAlignment() {
        return this.alignment;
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

    public final Float getSize() {
        return this.size;
    }

    public final String getText() {
        return this.text;
    }

    public final Boolean getTextAllCaps() {
        return this.textAllCaps;
    }

    public final String getVisibility() {
        return this.visibility;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStyle)) {
            return false;
        }
        TextStyle textStyle = (TextStyle) obj;
        // Fields are compared in constructor order with && short-circuiting, so the first mismatch
        // ends the test. Nullable values go through Intrinsics.areEqual, which treats two nulls as
        // equal.
        return Intrinsics.areEqual(this.text, textStyle.text) && Intrinsics.areEqual(this.color, textStyle.color) && Intrinsics.areEqual(this.size, textStyle.size) && this.isBold == textStyle.isBold && this.fontWeight == textStyle.fontWeight && this.isItalic == textStyle.isItalic && this.isUnderline == textStyle.isUnderline && this.isStrikethrough == textStyle.isStrikethrough && Intrinsics.areEqual(this.backgroundColor, textStyle.backgroundColor) && Intrinsics.areEqual(this.alignment, textStyle.alignment) && this.maxLines == textStyle.maxLines && Intrinsics.areEqual(this.ellipsize, textStyle.ellipsize) && Intrinsics.areEqual(this.visibility, textStyle.visibility) && Intrinsics.areEqual(this.textAllCaps, textStyle.textAllCaps) && Intrinsics.areEqual(this.padding, textStyle.padding) && Intrinsics.areEqual(this.paddingLeft, textStyle.paddingLeft) && Intrinsics.areEqual(this.paddingTop, textStyle.paddingTop) && Intrinsics.areEqual(this.paddingRight, textStyle.paddingRight) && Intrinsics.areEqual(this.paddingBottom, textStyle.paddingBottom);
    }

    public final boolean isBold() {
        return this.isBold;
    }

    public int hashCode() {
        String text = this.text;
        // A null text starts the hash at 0. For example, a style with null text and null colour is
        // still at (0*31+0)*31 = 0 before size is mixed in.
        int result = (text == null ? 0 : text.hashCode()) * 31;
        String color = this.color;
        result = (result + (color == null ? 0 : color.hashCode())) * 31;
        Float size = this.size;
        result = (((((((((((result + (size == null ? 0 : size.hashCode())) * 31) + Boolean.hashCode(this.isBold)) * 31) + Integer.hashCode(this.fontWeight)) * 31) + Boolean.hashCode(this.isItalic)) * 31) + Boolean.hashCode(this.isUnderline)) * 31) + Boolean.hashCode(this.isStrikethrough)) * 31;
        String backgroundColor = this.backgroundColor;
        result = (result + (backgroundColor == null ? 0 : backgroundColor.hashCode())) * 31;
        String alignment = this.alignment;
        // alignment and maxLines share one step. The alignment hash is added and multiplied by 31,
        // then maxLines is added as its own value, since Integer.hashCode returns the int itself.
        result = (((result + (alignment == null ? 0 : alignment.hashCode())) * 31) + Integer.hashCode(this.maxLines)) * 31;
        String ellipsize = this.ellipsize;
        result = (((result + (ellipsize == null ? 0 : ellipsize.hashCode())) * 31) + this.visibility.hashCode()) * 31;
        Boolean textAllCaps = this.textAllCaps;
        result = (result + (textAllCaps == null ? 0 : textAllCaps.hashCode())) * 31;
        Integer padding = this.padding;
        result = (result + (padding == null ? 0 : padding.hashCode())) * 31;
        Integer paddingLeft = this.paddingLeft;
        result = (result + (paddingLeft == null ? 0 : paddingLeft.hashCode())) * 31;
        Integer paddingTop = this.paddingTop;
        result = (result + (paddingTop == null ? 0 : paddingTop.hashCode())) * 31;
        Integer paddingRight = this.paddingRight;
        result = (result + (paddingRight == null ? 0 : paddingRight.hashCode())) * 31;
        Integer paddingBottom = this.paddingBottom;
        return result + (paddingBottom != null ? paddingBottom.hashCode() : 0);
    }

    public String toString() {
        // Every field is printed, null ones as the word null, so two differing styles can be told
        // apart from their strings.
        return "TextStyle(text=" + this.text + ", color=" + this.color + ", size=" + this.size + ", isBold=" + this.isBold + ", fontWeight=" + this.fontWeight + ", isItalic=" + this.isItalic + ", isUnderline=" + this.isUnderline + ", isStrikethrough=" + this.isStrikethrough + ", backgroundColor=" + this.backgroundColor + ", alignment=" + this.alignment + ", maxLines=" + this.maxLines + ", ellipsize=" + this.ellipsize + ", visibility=" + this.visibility + ", textAllCaps=" + this.textAllCaps + ", padding=" + this.padding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ")";
    }
}
