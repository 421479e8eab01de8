package norvora.util.tools.generator.code;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared table of placeholder values. Text holds a placeholder as £NAME£, where NAME is one
 * of the {@link Token} names.
 */
public final class TokenTable {

  /** Character that opens and closes a placeholder. */
  private static final char kDelimiter = '£';

  /** The one shared table. */
  private static final TokenTable kInstance = new TokenTable();

  /** Values by placeholder name. */
  private final Map<String, String> values = new HashMap<String, String>();

  /** Use {@link #getInstance()}. */
  private TokenTable() {
  }

  /**
   * Gets the shared table.
   *
   * @return the one table.
   */
  public static TokenTable getInstance() {

    return kInstance;
  }

  /**
   * Sets the value of a placeholder, replacing any earlier value.
   *
   * @param token the placeholder name.
   * @param value its value.
   */
  public void putToken(String token, String value) {

    values.put(token, value);
  }

  /**
   * Replaces each placeholder in the text by its value, left to right. A name without a value
   * stays as it is.
   *
   * @param text the text to fill.
   * @return the filled text.
   */
  public String replaceToken(String text) {

    StringBuilder result = new StringBuilder(text.length());
    int start = 0;
    int open = text.indexOf(kDelimiter);
    while (open >= 0) {
      int close = text.indexOf(kDelimiter, open + 1);
      if (close < 0) {
        break;
      }
      String value = values.get(text.substring(open + 1, close));
      if (value == null) {
        // The closing delimiter may open the next placeholder.
        open = close;
      } else {
        result.append(text, start, open).append(value);
        start = close + 1;
        open = text.indexOf(kDelimiter, start);
      }
    }
    return result.append(text, start, text.length()).toString();
  }
}
