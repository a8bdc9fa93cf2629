/*
 * Immutable value holder for one user action: four strings plus a raw map of extra data, all
 * nullable. equals, hashCode and toString read the same five fields in the same order. Two events
 * are equal exactly when every field matches or both sides hold null.
 */
package app.report;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ActionEvent {

    public final String action;
    public final String category;
    public final String label;
    public final String description;
    /**
     * Raw Map with no key or value types. The constructor stores the caller's reference without
     * copying, so later changes to that map change this event's equals, hashCode and toString
     * results.
     */
    public final Map other;

    public ActionEvent(String action, String category, String label, String description, Map other) {
        this.action = action;
        this.category = category;
        this.label = label;
        this.description = description;
        this.other = other;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Map getOther() {
        return this.other;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ActionEvent))
            return false;
        ActionEvent actionEvent = (ActionEvent) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on this event's
        // value, so null fields never throw here.
        if (!Intrinsics.areEqual(this.action, actionEvent.action))
            return false;
        if (!Intrinsics.areEqual(this.category, actionEvent.category))
            return false;
        if (!Intrinsics.areEqual(this.label, actionEvent.label))
            return false;
        if (!Intrinsics.areEqual(this.description, actionEvent.description))
            return false;
        if (!Intrinsics.areEqual(this.other, actionEvent.other))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiply-by-31 scheme in field order, and a null field
        // adds 0. For example, an event with only action "a" starts at 97 and after four
        // multiplications by 31 returns 97 × 923521 = 89581537.
        int result;
        String str = this.action;
        int i = 0;
        if (str == null) {
            result = 0;
        } else {
            result = str.hashCode();
        }
        result *= 31;
        String str1 = this.category;
        if (str1 != null) {
            result += str1.hashCode();
        }
        result = result * 31;
        String str2 = this.label;
        if (str2 != null) {
            result += str2.hashCode();
        }
        result = result * 31;
        String str3 = this.description;
        if (str3 != null) {
            result += str3.hashCode();
        }
        result = result * 31;
        Map map = this.other;
        if (map != null) {
            i = map.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionEvent(action=");
        sb.append(this.action);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", other=");
        sb.append(this.other);
        sb.append(")");
        return sb.toString();
    }
}
