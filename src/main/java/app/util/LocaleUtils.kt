/*
 * Resolves the app language from preferences and maps it to the race or English locale constant.
 * It saves the result back and returns a context whose configuration uses that locale, which is
 * also made the JVM default.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import app.marathon.core.common.util.AppConfig
import java.util.Locale

object LocaleUtils {
	
	@JvmStatic
	fun getLocalizedContext(context: Context): Context {
		var language = PrefUtils.getString(context, AppConfig.LANGUAGE_PREF_KEY)
		
		// A null or whitespace-only value falls back to raceLocale when HAS_COUNTRY is set, otherwise
		// English.
		val isBlank = language == null || (language.toString() != "" && language.toString().trim().isEmpty())
		if (isBlank) {
			language = if (AppConfig.HAS_COUNTRY)
				AppConfig.raceLocale
			else
				AppConfig.englishLocale
		} else {
			// A case-insensitive match is replaced by the exact constant; any other value passes
			// through unchanged.
			if (language.equals(AppConfig.raceLocale, ignoreCase = true)) {
				language = AppConfig.raceLocale
			} else if (language.equals(AppConfig.englishLocale, ignoreCase = true)) {
				language = AppConfig.englishLocale
			}
		}
		LocaleUtils.saveLanguage(context, language)
		return LocaleUtils.createLocalizedContext(context, language)
	}
	
	fun saveLanguage(context: Context, locale: String?) {
		var language: String? = null
		when {
			// A null `locale` throws here; `getLocalizedContext` always passes a value it has
			// already resolved.
			locale!!.equals(AppConfig.raceLocale, ignoreCase = true) ->
				
				language = AppConfig.raceLocale
			
			locale.equals(AppConfig.englishLocale, ignoreCase = true) ->
				
				language = AppConfig.englishLocale
		}
		// Only the two known locales are written; any other value leaves the stored preference
		// untouched.
		if (language != null) {
			PrefUtils.putString(context, AppConfig.LANGUAGE_PREF_KEY, language)
		}
	}
	
	fun createLocalizedContext(context: Context, languageCode: String?): Context {
		val locale = Locale(languageCode!!)
		// `setDefault` changes the default for the whole process, not just the returned context.
		Locale.setDefault(locale)
		val config = context.resources.configuration
		val newConfig = Configuration(config)
		newConfig.setLocale(locale)
		// A new context is returned, and the passed context's resources keep their original
		// configuration.
		return context.createConfigurationContext(newConfig)
	}
}
