package common.utils;

/**
 * Builds the preference key under which a value of the remote configuration is stored; the screens
 * read it back under the same name.
 */
public final class KeyHelper {

    private KeyHelper() {
    }

    public static String keyFor(String name) {
        return name;
    }

    /** The key of a value kept per variant, such as a cache per language. */
    public static String keyFor(String name, String variant) {
        return keyFor(name) + "_" + variant;
    }
}
