/*
 * Static checks grouped in the nested Strings holder; neither class can be instantiated. isEmpty
 * and isValid both build on isNotEmpty, so null and blank input are treated alike by every check.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Checks on values read from preferences, intents and the backend. */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static final class Strings {

        private Strings() {
        }

        /** True for a string with at least one character that is not white space. */
        public static boolean isNotEmpty(String value) {
            // Null is tested first, so trim never runs on null; trim drops every character up to
            // U+0020, so a string of spaces and tabs counts as empty.
            return value != null && !value.trim().isEmpty();
        }

        public static boolean isEmpty(String value) {
            return !isNotEmpty(value);
        }

        /** The folder that downloaded documents are kept in. */
        public static String getDownloadDirectory(Context context) {
            // Only builds a path under the app's private files folder; the folder itself is not
            // created here.
            return new File(context.getFilesDir(), "downloads").getPath();
        }

        /** True for a complete PDF file: it starts with the PDF header and ends with its end marker. */
        public static boolean isValidFile(String path) {
            try {
                // ISO-8859-1 maps every byte to one char, so binary content decodes without loss
                // and the markers compare byte for byte.
                String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
                // trim lets line breaks after %%EOF pass; a missing or unreadable file throws
                // IOException and so gives false.
                return text.startsWith("%PDF") && text.trim().endsWith("%%EOF");
            } catch (IOException e) {
                return false;
            }
        }

        /** True for a value worth showing: not blank and not the text "null" of a missing value. */
        public static boolean isValid(String value) {
            // The value is trimmed before comparing, so " NULL " is rejected too; isNotEmpty runs
            // first, so trim never sees null.
            return isNotEmpty(value) && !"null".equalsIgnoreCase(value.trim());
        }
    }
}
