/*
 * A stateless object: both checks read the app and device on every call and cache nothing, so a
 * package installed later is caught by the next allowAppToOpen. Each returns true when nothing was
 * found.
 */
package com.brimeria.marathon2014.common.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Signs that the installed app or the device was tampered with. check runs when a screen is
 * created: a debuggable build, a test-signed system or a su binary fails it. allowAppToOpen runs
 * each time a screen comes back: a hooking framework installed on the device fails it.
 */
object TamperCheck {

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
        "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su"
    )

    private val hookPackages = listOf(
        "de.robv.android.xposed.installer", "org.lsposed.manager", "com.saurik.substrate",
        "re.frida.server", "com.topjohnwu.magisk"
    )

    fun check(context: Context): Boolean {
        // Infix and binds tighter than !=, so this reads (flags and FLAG_DEBUGGABLE) != 0.
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // Build.TAGS can be null, and == true turns that null into false.
        val testKeys = Build.TAGS?.contains("test-keys") == true
        // none is true only if every one of the listed paths is missing.
        return !debuggable && !testKeys && suPaths.none { File(it).exists() }
    }

    fun allowAppToOpen(context: Context): Boolean = hookPackages.none { installed(context, it) }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find; only that
     * exception is caught, so any other failure propagates.
     */
    private fun installed(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
