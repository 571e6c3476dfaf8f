/*
 * Collects device details into preferences and reads hardware identifiers. In `saveDeviceInfo`, a
 * stored value wins for most keys, and device sources only fill a missing one. The app version is
 * the exception: it comes from package info first. It then writes the keys back and returns true
 * only if nothing threw. The IMEI helpers cast the context to `Activity` to check
 * `READ_PHONE_STATE`. `getDeviceSerial` also overwrites the saved IMEI_NO.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

object DeviceUtils {

	@SuppressLint("HardwareIds")
	fun saveDeviceInfo(context: Context): Boolean {
		var isDeviceInfoSaved = false
		try {
			var deviceInfo = PrefUtils.getString(context, "DEVICE_INFO")
			if (deviceInfo == null) {
				// For example, manufacturer "Acme" and model "X1" give "Acme  X1", with two
				// spaces.
				deviceInfo = Build.MANUFACTURER + "  " + Build.MODEL
			}
			var platform = PrefUtils.getString(context, "DEVICE_PLAFORM")
			if (platform == null) {
				platform = "android"
			}
			var appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
			if (appVersion == null) {
				appVersion = PrefUtils.getString(context, "DEVICE_VERSION")
			}
			var osVersion = PrefUtils.getString(context, "DEVICE_OS_VERSION")
			if (osVersion == null) {
				osVersion = Build.VERSION.RELEASE
			}
			var iMEINumber = PrefUtils.getString(context, "IMEI_NO")
			// The `Activity` cast runs only when no IMEI is stored. A non-`Activity` context then
			// throws `ClassCastException`, which the outer catch turns into a false result.
			if (iMEINumber == null && hasPhoneStatePermission(context as Activity)) {
				// `getImei` is called twice; `ANDROID_ID` is used only when it yields null.
				iMEINumber = if (getImei(context) != null) {
					getImei(context)
				} else {
					Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
				}
			}
			var region = PrefUtils.getString(context, "DEVICE_REGION")
			if (region == null) {
				val systemService = context.getSystemService(Context.TELEPHONY_SERVICE)
				region = (systemService as TelephonyManager).networkCountryIso
			}
			PrefUtils.putString(context, "DEVICE_INFO", deviceInfo)
			PrefUtils.putString(context, "DEVICE_PLAFORM", platform)
			// Version, OS version and IMEI are written only when non-null, so an existing stored
			// value is not cleared.
			if (appVersion != null) {
				PrefUtils.putString(context, "DEVICE_VERSION", appVersion)
			}
			if (osVersion != null) {
				PrefUtils.putString(context, "DEVICE_OS_VERSION", osVersion)
			}
			if (iMEINumber != null) {
				PrefUtils.putString(context, "IMEI_NO", iMEINumber)
			}
			PrefUtils.putString(context, "DEVICE_REGION", region)
			// This is reached only if every lookup and write above completed without an exception.
			isDeviceInfoSaved = true
		} catch (exception: Exception) {
		}
		return isDeviceInfoSaved
	}

	fun hasPhoneStatePermission(activity: Activity): Boolean {
		return activity.packageManager.checkPermission(
				Manifest.permission.READ_PHONE_STATE,
				activity.packageName) == PackageManager.PERMISSION_GRANTED
	}

	@SuppressLint("HardwareIds")
	fun getImei(context: Context): String? {
		// Unlike `saveDeviceInfo`, this method does not catch the `ClassCastException` from a
		// non-`Activity` context.
		if (hasPhoneStatePermission(context as Activity)) {
			val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
			// Recent Android versions refuse the IMEI to apps even with the permission
			return try { telephonyManager.imei } catch (e: SecurityException) { null }
		}
		return null
	}

	@SuppressLint("HardwareIds")
	fun getDeviceSerial(context: Context): String? {
		var serial = Build.SERIAL
		// A serial of "unknown", in any case, or null falls back to `ANDROID_ID`.
		if (serial == null || "unknown".equals(serial, ignoreCase = true)) {
			serial = Settings.Secure.getString(context.contentResolver,
					Settings.Secure.ANDROID_ID)
		}
		if (serial != null) {
			// The serial is stored under the same IMEI_NO key, replacing any IMEI saved earlier.
			PrefUtils.putString(context, "IMEI_NO", serial)
			return serial
		}
		return null
	}

}
