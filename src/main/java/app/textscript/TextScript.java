/*
 * Five writing scripts, with ordinals following declaration order.
 */
package app.textscript;

public enum TextScript {
    LATIN,
    CHINESE,
    DEVANAGARI,
    JAPANESE,
    KOREAN
}
