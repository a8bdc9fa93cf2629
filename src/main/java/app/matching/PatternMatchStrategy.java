/*
 * Matches input against the national-number regex of a PhoneNumberDesc, compiling each distinct
 * regex once through a 100-entry PatternCache owned by the instance. create returns a fresh
 * instance each time, so instances never share a cache.
 */
package app.matching;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatchStrategy implements MatchStrategy {
    public final PatternCache patternCache;

    public PatternMatchStrategy() {
        this.patternCache = new PatternCache(100);
    }

    public static MatchStrategy create() {
        return new PatternMatchStrategy();
    }

    // The input has to start with a match; a partial match is accepted only when allowPrefixMatch is set.
    public static boolean matchPattern(CharSequence input, Pattern pattern, boolean allowPrefixMatch) {
        Matcher m = pattern.matcher(input);
        if (!m.lookingAt()) {
            return false;
        }
        // Example: pattern \d{3} on "12345" passes lookingAt but fails matches, so
        // allowPrefixMatch decides; on "12" lookingAt fails and the result is false.
        return m.matches() ? true : allowPrefixMatch;
    }

    @Override
    public boolean matches(CharSequence input, PhoneNumberDesc spec, boolean allowPrefixMatch) {
        String pattern = spec.getNationalNumberPattern();
        // An empty pattern matches nothing and is never compiled or cached.
        if (pattern.length() == 0) {
            return false;
        }
        Pattern compiledPattern = patternCache.compileCached(pattern);
        return matchPattern(input, compiledPattern, allowPrefixMatch);
    }
}
