/*
 * Immutable value holder for one reported error: a source string, the error text, a raw map of
 * extra data and a stack trace string, all nullable. equals, hashCode and toString follow the
 * constructor's order (origin, error, other, stacktrace), not the order in which the fields are
 * declared.
 */
package app.report;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ErrorEvent {
    public final String error;
    public final Map other;
    public final String origin;
    public final String stacktrace;

    /**
     * Argument order differs from the declaration order above. origin and error are both strings,
     * so swapping them still compiles but stores the values in the wrong fields.
     */
    public ErrorEvent(String origin, String error, Map other, String stacktrace) {
        this.origin = origin;
        this.error = error;
        this.other = other;
        this.stacktrace = stacktrace;
    }

    public final String getError() {
        return this.error;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final Map getOther() {
        return this.other;
    }

    public final String getStacktrace() {
        return this.stacktrace;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ErrorEvent))
            return false;
        ErrorEvent errorEvent = (ErrorEvent) other;
        if (!Intrinsics.areEqual(this.origin, errorEvent.origin))
            return false;
        if (!Intrinsics.areEqual(this.error, errorEvent.error))
            return false;
        if (!Intrinsics.areEqual(this.other, errorEvent.other))
            return false;
        if (!Intrinsics.areEqual(this.stacktrace, errorEvent.stacktrace))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        String str = this.origin;
        // i receives the stacktrace hash so the last field is added after the final
        // multiplication. A null stacktrace adds 0, and an event with every field null hashes to
        // 0.
        int i = 0;
        if (str == null) {
            result = 0;
        } else {
            result = str.hashCode();
        }
        result *= 31;
        String str1 = this.error;
        if (str1 != null) {
            result += str1.hashCode();
        }
        result = result * 31;
        Map map = this.other;
        if (map != null) {
            result += map.hashCode();
        }
        result = result * 31;
        String str2 = this.stacktrace;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        // Null fields and a null map print as the word null, as StringBuilder.append does, so this
        // never throws on missing data.
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorEvent(origin=");
        sb.append(this.origin);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", other=");
        sb.append(this.other);
        sb.append(", stacktrace=");
        sb.append(this.stacktrace);
        sb.append(")");
        return sb.toString();
    }
}
