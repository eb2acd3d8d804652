/*
 * Parses strings into numbers and tests whether an object's runtime class is exactly a given
 * wrapper type.
 */
package common;

public class Converter {

    @SuppressWarnings("static-access")
    public static int StrToInt(String sArg) {
        // Invalid text throws NumberFormatException; a null argument also fails, as in the float
        // and double parsers.
        return Integer.valueOf(sArg);
    }

    @SuppressWarnings("static-access")
    public static float StrToFloat(String sArg) {
        return Float.parseFloat(sArg);
    }

    @SuppressWarnings("static-access")
    public static double StrToDouble(String sArg) {
        return Double.parseDouble(sArg);
    }

    public static boolean isInt(Object oArg) {
        // Compares the exact class, so null throws NullPointerException and the same holds for the
        // other type checks.
        if (oArg.getClass() == Integer.class)
            return true;
        else
            return false;
    }

    public static boolean isFloat(Object oArg) {
        if (oArg.getClass() == Float.class)
            return true;
        else
            return false;
    }

    public static boolean isDouble(Object oArg) {
        if (oArg.getClass() == Double.class)
            return true;
        else
            return false;
    }

    public static boolean isBoolean(Object oArg) {
        if (oArg.getClass() == Boolean.class)
            return true;
        else
            return false;
    }

}
