/*
 * Immutable value describing a container's background color, margin, alignment, visibility and
 * padding. visibility is the one required field; the others may be null and are kept exactly as
 * passed. equals, hashCode and toString all cover the nine fields in constructor order, so equal
 * instances always hash the same.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class ContainerStyle {

    public final String alignment;

    public final String backgroundColor;

    /**
     * margin is stored apart from the padding fields; nothing here combines or validates them.
     */
    public final Integer margin;

    /**
     * The overall padding and the four per-side paddings are all kept; this class sets no
     * precedence among them.
     */
    public final Integer padding;

    public final Integer paddingBottom;

    public final Integer paddingLeft;

    public final Integer paddingRight;

    public final Integer paddingTop;

    public final String visibility;

    /**
     * Throws through Kotlin's checkNotNullParameter if visibility is null; no other argument is
     * checked.
     */
    public ContainerStyle(String backgroundColor, Integer margin, String alignment, String visibility, Integer padding, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        this.backgroundColor = backgroundColor;
        this.margin = margin;
        this.alignment = alignment;
        this.visibility = visibility;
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

    public final Integer getPadding() {
        return this.padding;
    }

    public final Integer getPaddingBottom() {
        return this.paddingBottom;
    }

    public final Integer getPaddingLeft() {
        return this.paddingLeft;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContainerStyle)) {
            return false;
        }
        ContainerStyle containerStyle = (ContainerStyle) other;
        // Nullable fields compare through Intrinsics.areEqual, so null matches only null and
        // Integer values compare by value, not identity; two separately boxed 500s are equal.
        return Intrinsics.areEqual(this.backgroundColor, containerStyle.backgroundColor) && Intrinsics.areEqual(this.margin, containerStyle.margin) && Intrinsics.areEqual(this.alignment, containerStyle.alignment) && Intrinsics.areEqual(this.visibility, containerStyle.visibility) && Intrinsics.areEqual(this.padding, containerStyle.padding) && Intrinsics.areEqual(this.paddingLeft, containerStyle.paddingLeft) && Intrinsics.areEqual(this.paddingTop, containerStyle.paddingTop) && Intrinsics.areEqual(this.paddingRight, containerStyle.paddingRight) && Intrinsics.areEqual(this.paddingBottom, containerStyle.paddingBottom);
    }

    public final Integer getPaddingRight() {
        return this.paddingRight;
    }

    public final Integer getPaddingTop() {
        return this.paddingTop;
    }

    public final String getVisibility() {
        return this.visibility;
    }

    public int hashCode() {
        // Folds the first eight fields with the multiply-by-31 step and ends with one more
        // multiply, so paddingBottom is simply added; visibility needs no null test.
        int iHashCode = ((((((((this.backgroundColor == null ? 0 : this.backgroundColor.hashCode()) * 31 + (this.margin == null ? 0 : this.margin.hashCode())) * 31 + (this.alignment == null ? 0 : this.alignment.hashCode())) * 31 + this.visibility.hashCode()) * 31 + (this.padding == null ? 0 : this.padding.hashCode())) * 31 + (this.paddingLeft == null ? 0 : this.paddingLeft.hashCode())) * 31 + (this.paddingTop == null ? 0 : this.paddingTop.hashCode())) * 31 + (this.paddingRight == null ? 0 : this.paddingRight.hashCode())) * 31;
        // Example: with only visibility set, to a string whose hash is h, the result is h*31^5
        // (wrapping), since padding, the four side paddings and the other fields all add 0.
        return this.paddingBottom == null ? iHashCode + 0 : iHashCode + this.paddingBottom.hashCode();
    }

    public String toString() {
        return "ContainerStyle(backgroundColor=" + this.backgroundColor + ", margin=" + this.margin + ", alignment=" + this.alignment + ", visibility=" + this.visibility + ", padding=" + this.padding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ")";
    }
}
