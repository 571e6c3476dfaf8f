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
    }
}
