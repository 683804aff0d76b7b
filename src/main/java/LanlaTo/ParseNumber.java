package LanlaTo;

/**
 * Every parser maps null, non-matching and unparsable input to -1, so a caller cannot tell the
 * input "-1" from a failure.
 */
public final class ParseNumber {

    /**
     * Converts a string to an integer. If the string cannot be
     * converted to an integer, -1 is returned.
     *
     * @param str  the string to convert to an integer
     * @return the integer representation of the string, or -1
     */
    public static int stringToInt(String str) {

        // if the string is not initialized, return -1
        if (str == null) {
            return -1;
        }

        // check whether the string contains only digits and '-'
        if (str.matches("[0-9-]+")) {
            // The pattern admits strings such as "--5" or "5-3"; parseInt rejects those, so the
            // catch is still needed.
            try {
                return Integer.parseInt(str);
            }
            catch (NumberFormatException nfe) {
                // Also reached on overflow, e.g. "2147483648" is one past Integer.MAX_VALUE.
                return -1;
            }
        }
        else {
            return -1;
        }
    }


    /**
     * Converts a string to a long if possible, otherwise
     * -1 is returned.
     *
     * @param str  the string to convert to a long.
     * @return the long representation of the string, or -1 if
     *         conversion failed
     */
    public static long stringToLong(String str) {

        // if the string is not initialized, return -1
        if (str == null) {
            return -1L;
        }

        // check whether string consists only of digits and '-'
        if (str.matches("[0-9-]+")) {
            try {
                // A string of digits longer than 19 characters overflows and falls into the catch
                // below.
                return Long.parseLong(str);
            }
            catch (NumberFormatException nfe) {
                return -1L;
            }
        }
        else {
            return -1L;
        }
    }


    /**
     * Converts a string to a double if possible, otherwise
     * -1 is returned.
     *
     * @param str  the string to convert to a double.
     * @return the double representation of the string, or -1 if
     *         conversion failed
     */
    public static double stringToDouble(String str) {

        // if the string is not initialized, return -1
        if (str == null) {
            return -1.0;
        }

        // check whether string consists only of digits, ',', '.' and '-'
        if (str.matches("[0-9,.-]+")) {
            // The pattern allows ',', which parseDouble never accepts, so "1,5" matches here but
            // returns -1.
            try {
                return Double.parseDouble(str);
            }
            catch (NumberFormatException nfe) {
                return -1.0;
            }
        }
        else {
            return -1.0;
        }
    }
}
