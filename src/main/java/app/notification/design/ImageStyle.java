/*
 * Immutable value for an image slot: a url string, optional width, height and corner radius, a
 * scale type, an alignment and a required visibility. It only stores these values; equals,
 * hashCode and toString cover all seven fields in the same order, so two instances equal by value
 * hash the same.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class ImageStyle {

    public final String alignment;

    public final Float cornerRadius;

    public final Integer height;

    public final String scaleType;

    public final String url;

    public final String visibility;

    public final Integer width;

    /**
     * Only visibility is null-checked, through Kotlin's checkNotNullParameter; width, height and
     * cornerRadius accept any value, negatives included.
     */
    public ImageStyle(String url, Integer width, Integer height, Float cornerRadius, String scaleType, String alignment, String visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        this.url = url;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.scaleType = scaleType;
        this.alignment = alignment;
        this.visibility = visibility;
    }

    public final Float getCornerRadius() {
        return this.cornerRadius;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final String getScaleType() {
        return this.scaleType;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVisibility() {
        return this.visibility;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageStyle)) {
            return false;
        }
        ImageStyle imageStyle = (ImageStyle) other;
        // cornerRadius is a boxed Float compared by Float.equals, so NaN equals NaN but 0.0f and
        // -0.0f differ; url uses plain string equality.
        return Intrinsics.areEqual(this.url, imageStyle.url) && Intrinsics.areEqual(this.width, imageStyle.width) && Intrinsics.areEqual(this.height, imageStyle.height) && Intrinsics.areEqual(this.cornerRadius, imageStyle.cornerRadius) && Intrinsics.areEqual(this.scaleType, imageStyle.scaleType) && Intrinsics.areEqual(this.alignment, imageStyle.alignment) && Intrinsics.areEqual(this.visibility, imageStyle.visibility);
    }

    public final Integer getWidth() {
        return this.width;
    }

    public int hashCode() {
        // Each of the first five fields adds 0 when null, and the trailing *31 makes room for
        // alignment.
        int iHashCode = (((((this.url == null ? 0 : this.url.hashCode()) * 31 + (this.width == null ? 0 : this.width.hashCode())) * 31 + (this.height == null ? 0 : this.height.hashCode())) * 31 + (this.cornerRadius == null ? 0 : this.cornerRadius.hashCode())) * 31 + (this.scaleType == null ? 0 : this.scaleType.hashCode())) * 31;
        // alignment adds 0 when null; visibility comes last with no null test because construction
        // rejects null.
        return ((iHashCode + (this.alignment != null ? this.alignment.hashCode() : 0)) * 31) + this.visibility.hashCode();
    }

    public String toString() {
        return "ImageStyle(url=" + this.url + ", width=" + this.width + ", height=" + this.height + ", cornerRadius=" + this.cornerRadius + ", scaleType=" + this.scaleType + ", alignment=" + this.alignment + ", visibility=" + this.visibility + ")";
    }
}
