/*
 * Converts a JSON string describing a notification's layout into a NotificationDesign built from
 * container, text, image, button, progress, rich-text and timer styles. parseDesignConfig parses
 * the string once and hands each section's sub-object to a matching section parser. The timer
 * parser reuses the text, rich-text, button and progress parsers, the button container reuses the
 * button parser, and most parsers share parsePadding. Keys are generally looked up in camelCase
 * first with a snake_case fallback, and absent sections or unset fields become null. The class
 * keeps no state beyond its shared instance, so methods can be called in any order.
 */
package app.logging2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.design.ButtonStyle;
import app.notification.design.ButtonStyleConfig;
import app.notification.design.ContainerStyle;
import app.notification.design.ImageStyle;
import app.notification.design.NotificationDesign;
import app.notification.design.ProgressStyle;
import app.notification.design.RichTextConfig;
import app.notification.design.RichTextSpan;
import app.notification.design.TextStyle;
import app.notification.design.TimerStyleConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notification Design Parser
 *
 * Parses notification design configuration from JSON with safe defaults and null-safety.
 * Handles error cases gracefully and logs parsing errors.
 */
public final class NotificationDesignParser {

  /**
   * Shared instance; the parser has no fields, so every call through it is independent of earlier
   * calls.
   */
  public static final NotificationDesignParser instance = new NotificationDesignParser();

  /**
   * Parse notification design configuration from JSON string
   *
   * Safely parses the design config JSON with null-safety and defaults.
   * Returns null if the JSON string is empty or parsing fails.
   *
   * @param designConfig JSON string containing the notification design configuration
   * @return Parsed NotificationDesign model, or null if parsing fails or empty
   */
  public @Nullable NotificationDesign parseDesignConfig(@Nullable String designConfig) {
    // Null and "" return null before any parsing, so they produce no logged error, unlike
    // malformed input, which reaches the catch below.
    if (designConfig == null || designConfig.isEmpty()) {
      return null;
    }

    // Any exception in this block, whether a JSONException from malformed text or one thrown while
    // building a section, discards the whole design instead of returning a partial one.
    try {
      // The text must hold a JSON object at top level, or this constructor throws. optJSONObject
      // returns null for a missing key and for a non-object value, so each section below falls
      // back to its snake_case key in both cases.
      JSONObject json = new JSONObject(designConfig);

      // Parse all sections with safe null handling
      return new NotificationDesign(
        parseContainer(json.optJSONObject("rootContainer") != null ? json.optJSONObject("rootContainer") : json.optJSONObject("root_container")),
        parseContainer(json.optJSONObject("mainContainer") != null ? json.optJSONObject("mainContainer") : json.optJSONObject("main_container")),
        parseContainer(json.optJSONObject("contentContainer") != null ? json.optJSONObject("contentContainer") : json.optJSONObject("content_container")),
        parseContainer(json.optJSONObject("leftImageContainer") != null ? json.optJSONObject("leftImageContainer") : json.optJSONObject("left_image_container")),
        parseContainer(json.optJSONObject("rightContainer") != null ? json.optJSONObject("rightContainer") : json.optJSONObject("right_container")),
        parseContainer(json.optJSONObject("buttonsContainer") != null ? json.optJSONObject("buttonsContainer") : json.optJSONObject("buttons_container")),

        parseTextStyle(json.optJSONObject("title")),
        parseTextStyle(json.optJSONObject("subtitle")),
        parseTextStyle(json.optJSONObject("description")),
        parseTextStyle(json.optJSONObject("extraText1") != null ? json.optJSONObject("extraText1") : json.optJSONObject("extra_text1")),
        parseTextStyle(json.optJSONObject("extraText2") != null ? json.optJSONObject("extraText2") : json.optJSONObject("extra_text2")),
        parseTextStyle(json.optJSONObject("rightText") != null ? json.optJSONObject("rightText") : json.optJSONObject("right_text")),
        parseTextStyle(json.optJSONObject("rightBadge") != null ? json.optJSONObject("rightBadge") : json.optJSONObject("right_badge")),

        parseImage(json.optJSONObject("backgroundImage") != null ? json.optJSONObject("backgroundImage") : json.optJSONObject("background_image")),
        parseImage(json.optJSONObject("leftImage") != null ? json.optJSONObject("leftImage") : json.optJSONObject("left_image")),
        parseImage(json.optJSONObject("rightImage") != null ? json.optJSONObject("rightImage") : json.optJSONObject("right_image")),

        parseButtonContainer(json.optJSONObject("buttonStyleConfig") != null ? json.optJSONObject("buttonStyleConfig") : json.optJSONObject("button_style_config")),
        parseProgressBar(json.optJSONObject("progressBar") != null ? json.optJSONObject("progressBar") : json.optJSONObject("progress_bar")),
        parseRichText(json.optJSONObject("richTextConfig") != null ? json.optJSONObject("richTextConfig") : json.optJSONObject("rich_text_config")),
        parseTimerConfig(json.optJSONObject("timerStyleConfig") != null ? json.optJSONObject("timerStyleConfig") : json.optJSONObject("timer_style_config"))
      );
    } catch (Exception e) {
      // Log error
      NotificationErrorHandler.instance.logError(
        "parseDesignConfig",
        e,
        "NotificationDesignParser"
      );
      // Callers get the same null as for empty input, so a parse failure is visible only through
      // NotificationErrorHandler, which forwards it to OverwatchLogger only after init has set an
      // application context.
      return null;
    }
  }

  /**
   * Builds a ContainerStyle from one container object; arguments are positional, so their order
   * must match the ContainerStyle constructor.
   */
  public @Nullable ContainerStyle parseContainer(@Nullable JSONObject json) {
    if (json == null) return null;

    // Parse padding values with null-safety
    PaddingValues padding = parsePadding(json);

    // backgroundColor falls back to background_color, and each is treated as unset when empty.
    // optInt yields 0 for a missing margin, so only positive margins survive: "margin": 8 gives 8,
    // while 0 or no key gives null. Visibility becomes "visible" only when the key is missing; an
    // explicit empty string is passed through.
    return new ContainerStyle(
      json.optString("backgroundColor").length() > 0 ? json.optString("backgroundColor") :
          (json.optString("background_color").length() > 0 ? json.optString("background_color") : null),
      json.optInt("margin") > 0 ? json.optInt("margin") : null,
      json.optString("alignment").length() > 0 ? json.optString("alignment") : null,
      json.optString("visibility", "visible"),
      padding.getPadding(),
      padding.getPaddingLeft(),
      padding.getPaddingTop(),
      padding.getPaddingRight(),
      padding.getPaddingBottom()
    );
  }

  /**
   * Builds a TextStyle for one text slot; parseTimerConfig also uses it for the timer's text and
   * title styles.
   */
  public @Nullable TextStyle parseTextStyle(@Nullable JSONObject json) {
    if (json == null) return null;

    // Parse padding values with null-safety
    PaddingValues padding = parsePadding(json);

    // optDouble yields NaN for a missing size, and NaN > 0 is false, so an absent or non-positive
    // size becomes null. Each boolean flag uses the snake_case value as the fallback for the
    // camelCase key, so camelCase wins when both hold booleans. Unset fontWeight is 5 and maxLines
    // is 1. textAllCaps stays null unless either key is present, which keeps "not specified" apart
    // from false.
    return new TextStyle(
      json.optString("text").length() > 0 ? json.optString("text") : null,
      json.optString("color").length() > 0 ? json.optString("color") : null,
      json.optDouble("size") > 0 ? (float) json.optDouble("size") : null,
      json.optBoolean("isBold", json.optBoolean("is_bold", false)),
      json.optInt("fontWeight", json.optInt("font_weight", 5)),
      json.optBoolean("isItalic", json.optBoolean("is_italic", false)),
      json.optBoolean("isUnderline", json.optBoolean("is_underline", false)),
      json.optBoolean("isStrikethrough", json.optBoolean("is_strikethrough", false)),
      json.optString("backgroundColor").length() > 0 ? json.optString("backgroundColor") :
          (json.optString("background_color").length() > 0 ? json.optString("background_color") : null),
      json.optString("alignment").length() > 0 ? json.optString("alignment") : null,
      json.optInt("maxLines", json.optInt("max_lines", 1)),
      json.optString("ellipsize").length() > 0 ? json.optString("ellipsize") : null,
      json.optString("visibility", "visible"),
      (json.has("textAllCaps") || json.has("text_all_caps")) ? json.optBoolean("textAllCaps", json.optBoolean("text_all_caps", false)) : null,
      padding.getPadding(),
      padding.getPaddingLeft(),
      padding.getPaddingTop(),
      padding.getPaddingRight(),
      padding.getPaddingBottom()
    );
  }

  /**
   * Builds a ButtonStyle; it is called for the button inside the button container and for the
   * timer's button.
   */
  public @Nullable ButtonStyle parseButtonConfig(@Nullable JSONObject json) {
    if (json == null) return null;

    // Parse padding values with null-safety
    PaddingValues padding = parsePadding(json);

    // textSize is checked before text_size with the same NaN rule as text size: {"text_size": 14}
    // gives 14f, while {"textSize": 0} with no snake key gives null. The deeplink is passed
    // through as plain text and becomes null when empty.
    return new ButtonStyle(
      json.optString("text").length() > 0 ? json.optString("text") : null,
      json.optString("textColor").length() > 0 ? json.optString("textColor") :
          (json.optString("text_color").length() > 0 ? json.optString("text_color") : null),
      json.optString("backgroundColor").length() > 0 ? json.optString("backgroundColor") :
          (json.optString("background_color").length() > 0 ? json.optString("background_color") : null),
      json.optDouble("textSize") > 0 ? Float.valueOf((float) json.optDouble("textSize")) :
          (json.optDouble("text_size") > 0 ? (float) json.optDouble("text_size") : null),
      json.optBoolean("isBold", json.optBoolean("is_bold", false)),
      json.optInt("fontWeight", json.optInt("font_weight", 5)),
      json.optString("deeplink").length() > 0 ? json.optString("deeplink") : null,
      json.optString("buttonColorVariant").length() > 0 ? json.optString("buttonColorVariant") :
          (json.optString("button_color_variant").length() > 0 ? json.optString("button_color_variant") : null),
      json.optString("visibility", "visible"),
      (json.has("textAllCaps") || json.has("text_all_caps")) ? json.optBoolean("textAllCaps", json.optBoolean("text_all_caps", false)) : null,
      padding.getPadding(),
      padding.getPaddingLeft(),
      padding.getPaddingTop(),
      padding.getPaddingRight(),
      padding.getPaddingBottom()
    );
  }

  /**
   * Wraps one nested button object with its placement. Position defaults to "bottom" and alignment
   * to "end" when missing.
   */
  public @Nullable ButtonStyleConfig parseButtonContainer(@Nullable JSONObject json) {
    if (json == null) return null;

    // Only the key "button" is read here; when it is absent or not an object, the config is still
    // built with a null button.
    ButtonStyle button = parseButtonConfig(json.optJSONObject("button"));

    return new ButtonStyleConfig(
      button,
      json.optString("position", "bottom"),
      json.optString("alignment", "end")
    );
  }

  /**
   * Builds an ImageStyle; unlike the container and text parsers, it reads no padding.
   */
  public @Nullable ImageStyle parseImage(@Nullable JSONObject json) {
    if (json == null) return null;

    // Width and height keep only positive integers, so 0 or a missing key gives null. cornerRadius
    // uses the camelCase-then-snake_case NaN rule, and scaleType falls back to scale_type when
    // empty.
    return new ImageStyle(
      json.optString("url").length() > 0 ? json.optString("url") : null,
      json.optInt("width") > 0 ? json.optInt("width") : null,
      json.optInt("height") > 0 ? json.optInt("height") : null,
      json.optDouble("cornerRadius") > 0 ? Float.valueOf((float) json.optDouble("cornerRadius")) :
          (json.optDouble("corner_radius") > 0 ? (float) json.optDouble("corner_radius") : null),
      json.optString("scaleType").length() > 0 ? json.optString("scaleType") :
          (json.optString("scale_type").length() > 0 ? json.optString("scale_type") : null),
      json.optString("alignment").length() > 0 ? json.optString("alignment") : null,
      json.optString("visibility", "visible")
    );
  }

  /**
   * Returns null for a missing object and also when no usable spans result, so a rich-text block
   * without spans counts as absent.
   */
  public @Nullable RichTextConfig parseRichText(@Nullable JSONObject json) {
    if (json == null) return null;

    // parseSpans returns null for a missing array and for one holding no objects, so both cases
    // end here.
    List<RichTextSpan> spans = parseSpans(json.optJSONArray("spans"));
    // parseSpans never returns an empty list, so null is what triggers this guard in practice.
    if (spans == null || spans.isEmpty()) return null;

    // Parse padding values with null-safety
    PaddingValues padding = parsePadding(json);

    // Unset maxLines is 1; textAlign falls back to text_align and is null when both are empty.
    return new RichTextConfig(
      spans,
      json.optInt("maxLines", json.optInt("max_lines", 1)),
      json.optString("textAlign").length() > 0 ? json.optString("textAlign") :
          (json.optString("text_align").length() > 0 ? json.optString("text_align") : null),
      padding.getPadding(),
      padding.getPaddingLeft(),
      padding.getPaddingTop(),
      padding.getPaddingRight(),
      padding.getPaddingBottom()
    );
  }

  /**
   * Turns each object element of the array into a RichTextSpan, keeping array order.
   */
  public @Nullable List<RichTextSpan> parseSpans(@Nullable JSONArray spansArray) {
    if (spansArray == null) return null;

    List<RichTextSpan> spans = new ArrayList<>();
    for (int i = 0; i < spansArray.length(); i++) {
      JSONObject spanJson = spansArray.optJSONObject(i);
      // Non-object elements are skipped without error, so ["a", {"text": "b"}] yields one span.
      if (spanJson == null) continue;

      // Span text defaults to "", so a span object without text is still kept. The other fields
      // follow parseTextStyle's rules, with size null unless positive.
      RichTextSpan span = new RichTextSpan(
        spanJson.optString("text", ""),
        spanJson.optString("color").length() > 0 ? spanJson.optString("color") : null,
        spanJson.optDouble("size") > 0 ? (float) spanJson.optDouble("size") : null,
        spanJson.optBoolean("isBold", spanJson.optBoolean("is_bold", false)),
        spanJson.optInt("fontWeight", spanJson.optInt("font_weight", 5)),
        spanJson.optBoolean("isItalic", spanJson.optBoolean("is_italic", false)),
        spanJson.optBoolean("isUnderline", spanJson.optBoolean("is_underline", false)),
        spanJson.optBoolean("isStrikethrough", spanJson.optBoolean("is_strikethrough", false)),
        spanJson.optString("backgroundColor").length() > 0 ? spanJson.optString("backgroundColor") :
            (spanJson.optString("background_color").length() > 0 ? spanJson.optString("background_color") : null)
      );
      spans.add(span);
    }
    // An array with no object elements gives null, never an empty list, and parseRichText depends
    // on that.
    return spans.isEmpty() ? null : spans;
  }

  /**
   * Builds a ProgressStyle for the top-level progress bar and for the timer's progress bar style.
   */
  public @Nullable ProgressStyle parseProgressBar(@Nullable JSONObject json) {
    if (json == null) return null;

    // Defaults are progress 0 of max 100 and visibility "gone" rather than the "visible" used
    // elsewhere, so the bar stays hidden unless visibility is set. Progress and max are passed as
    // read, with no range check between them.
    return new ProgressStyle(
      json.optInt("progress", 0),
      json.optInt("max", 100),
      json.optString("color").length() > 0 ? json.optString("color") : null,
      json.optString("backgroundColor").length() > 0 ? json.optString("backgroundColor") :
          (json.optString("background_color").length() > 0 ? json.optString("background_color") : null),
      json.optString("visibility", "gone")
    );
  }

  /**
   * Builds the timer section from nested text styles, a rich title, a button and a progress style,
   * each null when its object is absent.
   */
  public @Nullable TimerStyleConfig parseTimerConfig(@Nullable JSONObject json) {
    if (json == null) return null;

    // Parse padding values with null-safety
    PaddingValues padding = parsePadding(json);

    // When both key forms are empty, durationSeconds becomes 0, timerFormat "MM:SS" and
    // timerPosition "right". showProgressBar is read apart from progressBarStyle, so the flag can
    // be true while the style is null.
    return new TimerStyleConfig(
      json.optInt("durationSeconds", json.optInt("duration_seconds", 0)),
      json.optString("timerFormat").length() > 0 ? json.optString("timerFormat") :
          (json.optString("timer_format").length() > 0 ? json.optString("timer_format") : "MM:SS"),
      json.optString("timerTitle").length() > 0 ? json.optString("timerTitle") :
          (json.optString("timer_title").length() > 0 ? json.optString("timer_title") : null),
      parseTextStyle(json.optJSONObject("timerTextStyle") != null ? json.optJSONObject("timerTextStyle") :
          json.optJSONObject("timer_text_style")),
      parseTextStyle(json.optJSONObject("timerTitleStyle") != null ? json.optJSONObject("timerTitleStyle") :
          json.optJSONObject("timer_title_style")),
      parseRichText(json.optJSONObject("richTimerTitle") != null ? json.optJSONObject("richTimerTitle") :
          json.optJSONObject("rich_timer_title")),
      parseButtonConfig(json.optJSONObject("timerButton") != null ? json.optJSONObject("timerButton") :
          json.optJSONObject("timer_button")),
      json.optString("timerPosition").length() > 0 ? json.optString("timerPosition") :
          (json.optString("timer_position").length() > 0 ? json.optString("timer_position") : "right"),
      json.optString("customBgColor").length() > 0 ? json.optString("customBgColor") :
          (json.optString("custom_bg_color").length() > 0 ? json.optString("custom_bg_color") : null),
      padding.getPadding(),
      padding.getPaddingLeft(),
      padding.getPaddingTop(),
      padding.getPaddingRight(),
      padding.getPaddingBottom(),
      json.optBoolean("showProgressBar", json.optBoolean("show_progress_bar", false)),
      parseProgressBar(json.optJSONObject("progressBarStyle") != null ? json.optJSONObject("progressBarStyle") :
          json.optJSONObject("progress_bar_style"))
    );
  }

  /**
   * Parse padding values from JSON object with null-safety
   *
   * Handles both camelCase and snake_case key formats.
   *
   * @param json JSON object to parse padding from
   * @return Padding values; each value is null when absent or negative
   */
  public @NonNull PaddingValues parsePadding(@NonNull JSONObject json) {
    // has() is needed because optInt returns 0 for a missing key, which would otherwise look like
    // an explicit zero padding.
    boolean hasPadding = json.has("padding");

    // Parse uniform padding
    Integer padding = null;
    if (hasPadding) {
      int paddingValue = json.optInt("padding");
      // Zero is a valid padding and is kept, while negative values become null. A present but
      // non-numeric value reads as 0 through optInt.
      if (paddingValue >= 0) {
        padding = paddingValue;
      }
    }

    // Parse individual padding values with null-safety
    Integer paddingLeft = parsePaddingValue(json, "paddingLeft", "padding_left");
    // Each side is resolved on its own, with no merging here: an object with only "padding": 4
    // gives a uniform 4 and four null sides.
    Integer paddingTop = parsePaddingValue(json, "paddingTop", "padding_top");
    Integer paddingRight = parsePaddingValue(json, "paddingRight", "padding_right");
    Integer paddingBottom = parsePaddingValue(json, "paddingBottom", "padding_bottom");

    // Order is uniform, left, top, right, bottom, matching the getters the section parsers call.
    return new PaddingValues(padding, paddingLeft, paddingTop, paddingRight, paddingBottom);
  }

  /**
   * Parse individual padding value with null-safety
   *
   * Helper method to parse a padding value that may be null,
   * supporting both camelCase and snake_case key formats.
   *
   * @param json JSON object to parse from
   * @param camelCaseKey Key in camelCase format
   * @param snakeCaseKey Key in snake_case format
   * @return Parsed padding value, or null if not present or invalid
   */
  public @Nullable Integer parsePaddingValue(@NonNull JSONObject json, @NonNull String camelCaseKey, @NonNull String snakeCaseKey) {
    // The camelCase key shadows the snake_case one whenever it exists. {"paddingLeft": -4,
    // "padding_left": 8} gives null, because the snake key is read only when the camel key is
    // absent.
    if (json.has(camelCaseKey)) {
      int value = json.optInt(camelCaseKey);
      if (value >= 0) {
        return value;
      }
    } else if (json.has(snakeCaseKey)) {
      int value = json.optInt(snakeCaseKey);
      if (value >= 0) {
        return value;
      }
    }
    // Reached when neither key exists or the chosen value is negative, so {"padding_top": -1}
    // gives null.
    return null;
  }
}
