/*
 * Immutable value pairing an optional ButtonStyle with required position and alignment strings.
 * Equality and hashing delegate to ButtonStyle's own field-by-field versions, so two configs are
 * equal only when their buttons match on every button field.
 */
package app.notification.design;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonStyleConfig {

    public final ButtonStyle button;

    public final String alignment;

    public final String position;

    /**
     * position is checked before alignment, so when both are null the error names position; button
     * may be null.
     */
    public ButtonStyleConfig(ButtonStyle button, String position, String alignment) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        this.button = button;
        this.position = position;
        this.alignment = alignment;
    }

    public final String getAlignment() {
        return this.alignment;
    }

    public final ButtonStyle getButton() {
        return this.button;
    }

    public final String getPosition() {
        return this.position;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonStyleConfig)) {
            return false;
        }
        ButtonStyleConfig buttonStyleConfig = (ButtonStyleConfig) other;
        return Intrinsics.areEqual(this.button, buttonStyleConfig.button) && Intrinsics.areEqual(this.position, buttonStyleConfig.position) && Intrinsics.areEqual(this.alignment, buttonStyleConfig.alignment);
    }

    public int hashCode() {
        ButtonStyle buttonStyle = this.button;
        // A null button adds 0; position and alignment are hashed directly because the constructor
        // rules out null.
        return ((((buttonStyle == null ? 0 : buttonStyle.hashCode()) * 31) + this.position.hashCode()) * 31) + this.alignment.hashCode();
    }

    public String toString() {
        ButtonStyle buttonStyle = this.button;
        String str = this.position;
        return "ButtonStyleConfig(button=" + buttonStyle + ", position=" + str + ", alignment=" + this.alignment + ")";
    }
}
