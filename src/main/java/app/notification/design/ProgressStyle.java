/*
 * Immutable value for a progress indicator: current progress and max as ints, optional color and
 * backgroundColor strings, and a required visibility. It stores the numbers as given and computes
 * no ratio; equals, hashCode and toString cover all five fields.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressStyle {

    public final String backgroundColor;

    public final String color;

    public final int max;
    public final int progress;

    public final String visibility;

    /**
     * No relation between progress and max is enforced, so any int pair, zero or negative
     * included, is stored unchanged.
     */
    public ProgressStyle(int progress, int max, String color, String backgroundColor, String visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        this.progress = progress;
        this.max = max;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.visibility = visibility;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getVisibility() {
        return this.visibility;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressStyle)) {
            return false;
        }
        ProgressStyle progressStyle = (ProgressStyle) other;
        // The ints compare with == first, so mismatched numbers end the check before any string
        // comparison.
        return this.progress == progressStyle.progress && this.max == progressStyle.max && Intrinsics.areEqual(this.color, progressStyle.color) && Intrinsics.areEqual(this.backgroundColor, progressStyle.backgroundColor) && Intrinsics.areEqual(this.visibility, progressStyle.visibility);
    }

    public int hashCode() {
        // Example: progress 3, max 10 and a null color give ((3*31+10)*31)*31 = 98983.
        int iHashCode = ((((this.progress * 31) + this.max) * 31) + (this.color == null ? 0 : this.color.hashCode())) * 31;
        // Continuing the example with a null backgroundColor: 98983*31 = 3068473, plus
        // visibility's hash, which needs no null test.
        return ((iHashCode + (this.backgroundColor != null ? this.backgroundColor.hashCode() : 0)) * 31) + this.visibility.hashCode();
    }

    public String toString() {
        return "ProgressStyle(progress=" + this.progress + ", max=" + this.max + ", color=" + this.color + ", backgroundColor=" + this.backgroundColor + ", visibility=" + this.visibility + ")";
    }
}
