package app.logging2;

import android.text.style.StyleSpan;

/**
 * Helper class to create style spans
 */
public abstract class SpanFactory {

  /**
   * Create a StyleSpan
   *
   * @param style Font style (Typeface.BOLD, Typeface.ITALIC, etc.)
   * @param fontWeight Font weight adjustment, as StyleSpan takes it
   * @return StyleSpan instance
   */
  public static StyleSpan createStyleSpan(int style, int fontWeight) {
    // Both arguments go straight to the StyleSpan constructor; nothing is checked here.
    return new StyleSpan(style, fontWeight);
  }
}
