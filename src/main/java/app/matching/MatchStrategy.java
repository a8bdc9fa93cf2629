/*
 * Contract: does the input fit a PhoneNumberDesc, fully or as a prefix?
 */
package app.matching;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

public interface MatchStrategy {
    boolean matches(CharSequence input, PhoneNumberDesc spec, boolean allowPrefixMatch);
}
