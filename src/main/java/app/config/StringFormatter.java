/*
 * Declares string helpers; DefaultArgs.joinValues forwards to joinValues, setting second to null
 * when the mask asks for it, and rejects a non-null marker.
 */
package app.config;

public interface StringFormatter {

  String format3(String value);

  boolean isBlankValue(String value);

  int joinValues(String first, String second);

  int lengthOf(String value);

  int trimValue(String value);

  abstract class DefaultArgs {

    public static int joinValues(StringFormatter stringFormatter, String first, String second, int mask, Object marker) {
       if (marker != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfantMonth");
       } else {
          // A mask of 2 or 3 sets second to null; a mask of 0 or 1 keeps it.
          if ((mask & 2) != 0) {
             second = null;
          }
          return stringFormatter.joinValues(first, second);
       }
    }
  }
}
