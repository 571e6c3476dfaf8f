package app.util;

/** Checks on values read from preferences, intents and the backend. */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static final class Strings {

        private Strings() {
        }

        /** True for a string with at least one character that is not white space. */
        public static boolean isNotEmpty(String value) {
            return value != null && !value.trim().isEmpty();
        }

        /** True for a value worth showing: not blank and not the text "null" of a missing value. */
        public static boolean isValid(String value) {
            return isNotEmpty(value) && !"null".equalsIgnoreCase(value.trim());
        }
    }
}
