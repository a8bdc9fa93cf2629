/*
 * Static checks built on the literal region code "001".
 */
package app.matching;

import com.google.i18n.phonenumbers.CountryCodeToRegionCodeMap;

import java.util.List;

public abstract class SentinelChecks {
    /**
     * False when the code has no region list, or when its list contains "001"; a null value throws
     * in isNotSentinel.
     */
    public static boolean isValidList(int value) {
        List possibleValues = (List) CountryCodeToRegionCodeMap.getCountryCodeToRegionCodeMap().get(value);
        if (possibleValues == null) {
            return false;
        }
        return !possibleValues.contains("001");
    }

    public static boolean isNotSentinel(String value) {
        return !value.equals("001");
    }
}
