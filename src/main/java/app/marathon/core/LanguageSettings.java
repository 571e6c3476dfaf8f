/*
 * Holds a language code and a switch for it; enabled starts false.
 */
package app.marathon.core;

/** Whether the app follows a language of its own, and which. */
public final class LanguageSettings {
    public boolean enabled;
    public String language;

    public LanguageSettings(String language) {
        this.language = language;
    }
}
