/*
 * Immutable value holding a button's text, colors, text size, bold flag, font weight, a deeplink
 * string, a color variant, a visibility string and padding values. Only visibility is required;
 * every other reference field may be null. equals, hashCode and toString all cover the same
 * fifteen fields, so two instances built from identical arguments compare equal and hash alike,
 * which lets the type serve as a map key or set member.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonStyle {

    public final String backgroundColor;

    public final String buttonColorVariant;

    public final String deeplink;
    /**
     * A primitive, so it is always present, unlike the boxed textSize.
     */
    public final int fontWeight;
    public final boolean isBold;

    /**
     * Overall padding is kept beside the four per-side values; this class stores all five and sets
     * no precedence among them.
     */
    public final Integer padding;

    public final Integer paddingBottom;

    public final Integer paddingLeft;

    public final Integer paddingRight;

    public final Integer paddingTop;

    public final String text;

    public final Boolean textAllCaps;

    public final String textColor;

    /**
     * Boxed Float compared through Float.equals, so NaN equals NaN while 0.0f and -0.0f differ.
     */
    public final Float textSize;

    public final String visibility;

    /**
     * Rejects a null visibility through Kotlin's checkNotNullParameter before any field is set;
     * every other argument is stored as given, with no range or format checks.
     */
    public ButtonStyle(String text, String textColor, String backgroundColor, Float textSize, boolean isBold, int fontWeight, String deeplink, String buttonColorVariant, String visibility, Boolean textAllCaps, Integer padding, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
        this.isBold = isBold;
        this.fontWeight = fontWeight;
        this.deeplink = deeplink;
        this.buttonColorVariant = buttonColorVariant;
        this.visibility = visibility;
        this.textAllCaps = textAllCaps;
        this.padding = padding;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getButtonColorVariant() {
        return this.buttonColorVariant;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final int getFontWeight() {
        return this.fontWeight;
    }

    public final Integer getPadding() {
        return this.padding;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonStyle)) {
            return false;
        }
        ButtonStyle buttonStyle = (ButtonStyle) other;
        // Compares the fields in constructor order and stops at the first mismatch; reference
        // fields go through Intrinsics.areEqual, which treats two nulls as equal and otherwise
        // calls equals, while the two primitives use ==.
        return Intrinsics.areEqual(this.text, buttonStyle.text) && Intrinsics.areEqual(this.textColor, buttonStyle.textColor) && Intrinsics.areEqual(this.backgroundColor, buttonStyle.backgroundColor) && Intrinsics.areEqual(this.textSize, buttonStyle.textSize) && this.isBold == buttonStyle.isBold && this.fontWeight == buttonStyle.fontWeight && Intrinsics.areEqual(this.deeplink, buttonStyle.deeplink) && Intrinsics.areEqual(this.buttonColorVariant, buttonStyle.buttonColorVariant) && Intrinsics.areEqual(this.visibility, buttonStyle.visibility) && Intrinsics.areEqual(this.textAllCaps, buttonStyle.textAllCaps) && Intrinsics.areEqual(this.padding, buttonStyle.padding) && Intrinsics.areEqual(this.paddingLeft, buttonStyle.paddingLeft) && Intrinsics.areEqual(this.paddingTop, buttonStyle.paddingTop) && Intrinsics.areEqual(this.paddingRight, buttonStyle.paddingRight) && Intrinsics.areEqual(this.paddingBottom, buttonStyle.paddingBottom);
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

    public int hashCode() {
        // Multiply-by-31 fold over the fields in constructor order, with each null adding 0;
        // isBold adds Boolean.hashCode, 1231 for true or 1237 for false. Overflow wraps around,
        // which hashing tolerates.
        int iHashCode = ((((((this.text == null ? 0 : this.text.hashCode()) * 31 + (this.textColor == null ? 0 : this.textColor.hashCode())) * 31 + (this.backgroundColor == null ? 0 : this.backgroundColor.hashCode())) * 31 + (this.textSize == null ? 0 : this.textSize.hashCode())) * 31 + Boolean.hashCode(this.isBold)) * 31 + Integer.hashCode(this.fontWeight)) * 31;
        // visibility is hashed without a null test because the constructor guarantees it is
        // non-null.
        int iHashCode2 = (((iHashCode + (this.deeplink == null ? 0 : this.deeplink.hashCode())) * 31 + (this.buttonColorVariant == null ? 0 : this.buttonColorVariant.hashCode())) * 31 + this.visibility.hashCode()) * 31;
        Boolean bool = this.textAllCaps;
        int iHashCode3 = (((((iHashCode2 + (bool == null ? 0 : bool.hashCode())) * 31 + (this.padding == null ? 0 : this.padding.hashCode())) * 31 + (this.paddingLeft == null ? 0 : this.paddingLeft.hashCode())) * 31 + (this.paddingTop == null ? 0 : this.paddingTop.hashCode())) * 31 + (this.paddingRight == null ? 0 : this.paddingRight.hashCode())) * 31 + (this.paddingBottom == null ? 0 : this.paddingBottom.hashCode());
        // Example: with every nullable field null, isBold false and fontWeight 0, the first stage
        // gives 1237*31*31 = 1188757 before deeplink and the later fields are folded in.
        return iHashCode3;
    }

    public final Integer getPaddingTop() {
        return this.paddingTop;
    }

    public final String getText() {
        return this.text;
    }

    public final Boolean getTextAllCaps() {
        return this.textAllCaps;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final Float getTextSize() {
        return this.textSize;
    }

    public final String getVisibility() {
        return this.visibility;
    }

    public final boolean isBold() {
        return this.isBold;
    }

    public String toString() {
        // Names every field; a null field prints as "null".
        return "ButtonStyle(text=" + this.text + ", textColor=" + this.textColor + ", backgroundColor=" + this.backgroundColor + ", textSize=" + this.textSize + ", isBold=" + this.isBold + ", fontWeight=" + this.fontWeight + ", deeplink=" + this.deeplink + ", buttonColorVariant=" + this.buttonColorVariant + ", visibility=" + this.visibility + ", textAllCaps=" + this.textAllCaps + ", padding=" + this.padding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ")";
    }
}
