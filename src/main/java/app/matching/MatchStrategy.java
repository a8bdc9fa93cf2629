package app.matching;

import data.PatternSpec;

/**
 * Implementations decide whether input matches spec; allowPrefixMatch lets a match at the start of
 * the input suffice.
 */
public interface MatchStrategy {
    boolean matches(CharSequence input, PatternSpec spec, boolean allowPrefixMatch);
}
