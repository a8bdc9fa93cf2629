/*
 * Holds one block of styled text as an ordered list of spans plus a line limit, an alignment
 * string and padding values, all fixed at construction. Instances act as plain values: equals,
 * hashCode and toString each walk the same eight fields in the same order. As a result, two
 * configs built from equal spans and equal settings compare and hash alike.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RichTextConfig {
    public final int maxLines;
    /**
     * The five padding values are nullable and stored independently. Nothing in this class derives
     * the sides from padding or the reverse, or combines them in any way.
     */
    public final Integer padding;
    public final Integer paddingBottom;
    public final Integer paddingLeft;
    public final Integer paddingRight;
    public final Integer paddingTop;

    public final List<RichTextSpan> spans;

    public final String textAlign;

    public RichTextConfig(List<RichTextSpan> spans, int maxLines, String textAlign, Integer padding, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom) {
        // Only spans is checked for null, so a null list fails here with an exception. This check
        // is also what lets hashCode call spans.hashCode() without a null test.
        Intrinsics.checkNotNullParameter(spans, "spans");
        // The list is kept by reference, not copied, so later changes to it by the caller alter
        // what equals and hashCode see.
        this.spans = spans;
        this.maxLines = maxLines;
        this.textAlign = textAlign;
        this.padding = padding;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RichTextConfig)) {
            return false;
        }
        RichTextConfig richTextConfig = (RichTextConfig) obj;
        // Intrinsics.areEqual compares nullable values, so two null paddings count as equal while
        // null and 0 do not.
        return Intrinsics.areEqual(this.spans, richTextConfig.spans) && this.maxLines == richTextConfig.maxLines && Intrinsics.areEqual(this.textAlign, richTextConfig.textAlign) && Intrinsics.areEqual(this.padding, richTextConfig.padding) && Intrinsics.areEqual(this.paddingLeft, richTextConfig.paddingLeft) && Intrinsics.areEqual(this.paddingTop, richTextConfig.paddingTop) && Intrinsics.areEqual(this.paddingRight, richTextConfig.paddingRight) && Intrinsics.areEqual(this.paddingBottom, richTextConfig.paddingBottom);
    }

    public final int getMaxLines() {
        return this.maxLines;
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

    public final List<RichTextSpan> getSpans() {
        return this.spans;
    }

    public final String getTextAlign() {
        return this.textAlign;
    }

    public int hashCode() {
        // Fields are mixed with the multiplier 31, and int overflow simply wraps. For example, an
        // empty span list hashes to 1 and maxLines 2 gives (1*31+2)*31 = 1023 at this point; each
        // null field later adds 0 before the next multiply.
        int result = ((this.spans.hashCode() * 31) + Integer.hashCode(this.maxLines)) * 31;
        String textAlign = this.textAlign;
        result = (result + (textAlign == null ? 0 : textAlign.hashCode())) * 31;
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
        return "RichTextConfig(spans=" + this.spans + ", maxLines=" + this.maxLines + ", textAlign=" + this.textAlign + ", padding=" + this.padding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ")";
    }
}
