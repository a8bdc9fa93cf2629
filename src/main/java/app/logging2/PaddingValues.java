/*
 * Holds a uniform padding and four side paddings, each nullable, with value-based equals, hashCode
 * and toString over all five fields.
 */
package app.logging2;

import java.util.Objects;

/**
 * Padding values: a uniform padding and individual sides.
 */
public final class PaddingValues {
    /**
     * Null means unset; padding is the uniform value and the other four are per-side values.
     */
    public final Integer padding;
    public final Integer paddingLeft;
    public final Integer paddingTop;
    public final Integer paddingRight;
    public final Integer paddingBottom;

    public PaddingValues(Integer padding, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom) {
        this.padding = padding;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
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

    /**
     * Fields are compared null-safely, so two instances with all fields null are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaddingValues)) {
            return false;
        }
        PaddingValues paddingValues = (PaddingValues) other;
        return Objects.equals(this.padding, paddingValues.padding) && Objects.equals(this.paddingLeft, paddingValues.paddingLeft) && Objects.equals(this.paddingTop, paddingValues.paddingTop) && Objects.equals(this.paddingRight, paddingValues.paddingRight) && Objects.equals(this.paddingBottom, paddingValues.paddingBottom);
    }

    /**
     * Fields are combined in declaration order with factor 31, with null counted as 0: padding=1
     * and the rest null gives 923521, and all null gives 0.
     */
    @Override
    public int hashCode() {
        Integer padding = this.padding;
        int result = (padding != null ? padding.hashCode() : 0) * 31;
        Integer paddingLeft = this.paddingLeft;
        result = (result + (paddingLeft != null ? paddingLeft.hashCode() : 0)) * 31;
        Integer paddingTop = this.paddingTop;
        result = (result + (paddingTop != null ? paddingTop.hashCode() : 0)) * 31;
        Integer paddingRight = this.paddingRight;
        result = (result + (paddingRight != null ? paddingRight.hashCode() : 0)) * 31;
        Integer paddingBottom = this.paddingBottom;
        return result + (paddingBottom != null ? paddingBottom.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PaddingValues(padding=" + this.padding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ")";
    }
}
