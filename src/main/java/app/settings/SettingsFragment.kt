/*
 * Builds the settings screen, where each switch stores its choice through PrefUtils and push
 * notifications are turned on or off through a PushPresenter that reports back to this fragment.
 * onCreate sets mContext first, and most later code depends on it. onCreateView inflates the
 * views, restores every switch from stored preferences and creates the presenter. onViewCreated
 * then attaches the listeners. A push tap hides the switch behind a progress row until a
 * PushCallback method shows it again and records "PUSH_DONE". When system notifications are
 * blocked, a dialog offers to open this app's system details screen.
 */
package app.settings

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat

import app.base.BaseFragment
import app.drawer.PopupCallback
import app.push.PushCallback
import app.push.PushListener
import app.push.PushManager
import app.push.PushPresenter
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.DeviceUtils
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ValidationUtils

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.landing.LandingSelectionActivity
import com.tcs.lidingolopet.R

import landing.view.LandingTimerView
import app.marathon.core.common.util.AppConfig

/**
 * Implements LandingTimerView with an empty showTimer, PushCallback to receive push registration
 * results, and View.OnClickListener for the countdown widget row.
 */
class SettingsFragment : BaseFragment(),
    LandingTimerView,  PushCallback, View.OnClickListener {

    /**
     * Assigned in onAttach only when the attaching context implements PopupCallback, so it can
     * stay null.
     */
    var host: PopupCallback? = null

    lateinit var mileSwitch: SwitchCompat
    lateinit var languageSettingsLayout: LinearLayout;
    lateinit var languageSwitch: SwitchCompat

    /**
     * Holds the PushPresenter created in onCreateView and is null until then, so every use goes
     * through ?.
     */
    var pushManager: PushManager? = null
    lateinit var pushSwitch: SwitchCompat

    lateinit var pushProgressLayout: RelativeLayout
    lateinit var quickLinksLayout: LinearLayout
    lateinit var countdownWidgetsLayout: LinearLayout
    lateinit var themeSwitch: SwitchCompat

    lateinit var languageDescription: TextView
    lateinit var supporterLoginArrow: ImageView
    lateinit var supporterLoginLayout: LinearLayout
    lateinit var funFactSwitch: SwitchCompat


    lateinit var distanceLayout: View

    /**
     * kmUnit and mileUnit are the only two values written under PREF_DISTANCE_UNIT, and
     * distanceUnit holds the last one chosen by tapping mileSwitch.
     */
    val kmUnit = "km"
    val mileUnit = "mile"
    var distanceUnit: String? = null

    private val PREF_DISTANCE_UNIT = "Distance_Unit"
    /**
     * Mirrors the distance unit as a boolean, true exactly when the stored unit is mileUnit, and
     * onCreateView rewrites it every time the view is built.
     */
    private val PREF_MILE_DONE = "MILE_DONE"

    companion object {
        /**
         * A shared cancel handler that only closes the dialog it belongs to.
         */
        private val DismissClickListener: DialogInterface.OnClickListener =
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            }
    }

    /**
     * Restores each control from preferences before onViewCreated attaches most of the listeners,
     * so the restore step neither writes preferences nor sends analytics for those switches.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.fragment_settings_layout, container, false)
        pushProgressLayout = v.findViewById(R.id.rl_push_prog)
        val themeProgressLayout: RelativeLayout = v.findViewById(R.id.rl_theme_prog)
        quickLinksLayout = v.findViewById(R.id.ll_quick_links)
        countdownWidgetsLayout = v.findViewById(R.id.ll_customwidgets)
        pushSwitch = v.findViewById(R.id.pushSwitch)
        mileSwitch = v.findViewById(R.id.mileSwitch)
        themeSwitch = v.findViewById(R.id.themeSwitch)

        languageSettingsLayout= v.findViewById(R.id.ll_language_settings)
        val languageHeading: TextView= v.findViewById(R.id.menu_language)
        languageSwitch= v.findViewById(R.id.switch_language)
        funFactSwitch = v.findViewById(R.id.switch_funfact)
        val languageSpanishImage: ImageView= v.findViewById(R.id.language_spanish)
        languageDescription = v.findViewById(R.id.language_description)

        val theme: TextView = v.findViewById(R.id.tv_text_theme)
        supporterLoginLayout = v.findViewById(R.id.ll_supporter_login)
        val heading: TextView = v.findViewById(R.id.heading_supporter_login)
        val sloganTextView: TextView = v.findViewById(R.id.description_supporter_login)
        supporterLoginArrow = v.findViewById(R.id.iv_supporter_links)


        distanceLayout = v.findViewById(R.id.inc_distance_layout)
        // The distance layout shows only while the feature is enabled
        if (AppConfig.distanceEnabled) {
            distanceLayout.visibility = View.VISIBLE
        } else {
            distanceLayout.visibility = View.GONE
        }

        // The countdown widget row always shows, while the quick links row keeps whatever
        // visibility the layout gives it.
        countdownWidgetsLayout.visibility = View.VISIBLE

        // Taps reach the ll_customwidgets branch of onClick.
        countdownWidgetsLayout.setOnClickListener(this)
        // Opens LandingSelectionActivity with the extra "Settings" set to 1, while the countdown
        // row sends 2. The analytics event is sent only while a network is available.
        quickLinksLayout.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                AnalyticsTracker.trackEvent(
                    requireActivity(),
                    AnalyticsEvent.AndroidSettingsChangeQuickLinks
                )
            }
            val intent = Intent(
                mContext,
                LandingSelectionActivity::class.java
            )
            intent.putExtra("Settings", 1)
            startActivity(intent)
        }

        supporterLoginLayout.setOnClickListener(this)
        // The !! needs mContext to be set and the stored value to be non-null. A value that
        // ValidationUtils reports as empty falls back to the race locale.
        var language= mContext?.let { PrefUtils.getString(it, AppConfig.LANGUAGE_PREF_KEY) }!!
        if (!ValidationUtils.Strings.isNotEmpty(language)){
            language= AppConfig.raceLocale
        }
        // Runs before the language listener is attached below, so restoring the switch here does
        // not store the language again or send an event.
        updateLanguageUi(language)

        // A checked switch means the race locale and an unchecked switch means English. The code
        // is stored, the UI is refreshed and, when online, an event carrying the code is sent.
        // updateLanguageUi then sets isChecked to the value it already has, so the listener does
        // not fire a second time.
        languageSwitch.setOnCheckedChangeListener { _, _ ->
            val languageCode: String?
            if (languageSwitch.isChecked){
                languageCode= AppConfig.raceLocale
            } else {
                languageCode= AppConfig.englishLocale
            }
            PrefUtils.putString(mContext,AppConfig.LANGUAGE_PREF_KEY,languageCode!!)
            updateLanguageUi(languageCode)
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                AnalyticsTracker.trackEvent(
                    mContext,
                    AnalyticsEvent.SettingsLanguageChange,
                    languageCode
                )
            }
        }

        // With PUSH_DONE stored, the switch starts on and the progress row is made INVISIBLE,
        // which keeps its space. Otherwise the switch starts off and the progress row keeps its
        // visibility from the layout.
        if (PrefUtils.getBoolean(mContext, "PUSH_DONE")) {
            pushProgressLayout.setVisibility(View.INVISIBLE)
            pushSwitch.isChecked = true
        } else {
            pushSwitch.isChecked = false
        }
        // A missing or empty unit defaults to km. For example, a stored "mile" checks the switch
        // and stores PREF_MILE_DONE as true, while nothing stored leaves the switch off and stores
        // false.
        var dUnit: String? = PrefUtils.getString(requireContext(), PREF_DISTANCE_UNIT)
        if (dUnit.isNullOrEmpty()) {
            dUnit = kmUnit
        }
        mileSwitch.isChecked = dUnit == mileUnit
        PrefUtils.putBoolean(mContext, PREF_MILE_DONE, dUnit == mileUnit)

        // The theme listener is attached only in onViewCreated, so restoring the switch here does
        // not restart the activity.
        themeSwitch.isChecked = PrefUtils.getBoolean(mContext, "isthemeChange")
        supporterLoginLayout.isClickable = true
        supporterLoginArrow.setImageResource(R.drawable.ic_right_arrow)
        // The presenter reports to this fragment through PushCallback, its listener wraps the
        // presenter, and the presenter itself serves as the PushManager.
        val presenter = PushPresenter(this)
        presenter.listener = PushListener(presenter)
        pushManager = presenter

        return v
    }
    /**
     * The comparison ignores letter case, so any code other than the race locale unchecks the
     * switch and shows the English description. When LOCALE_ENABLED is false the row is hidden and
     * the switch is left untouched.
     */
    fun updateLanguageUi(languageCode: String){
        if (AppConfig.LOCALE_ENABLED){
            languageSettingsLayout.visibility = View.VISIBLE
            if (languageCode.equals(AppConfig.raceLocale,true)){
                languageSwitch.isChecked= true
                languageDescription.text= mContext.resources.getString(R.string.settings_language_description_spanish)
            } else {
                languageSwitch.isChecked= false
                languageDescription.text= mContext.resources.getString(R.string.settings_language_description_english)
            }

        } else{
            languageSettingsLayout.visibility = View.GONE
        }
    }

    /**
     * Registers only while system notifications are allowed and otherwise shows the settings
     * dialog. The outcome arrives later through onPushRegistered, onPushRegistrationFailed or
     * onPushDataError.
     */
    fun enablePush(context: Context) {
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            pushManager?.register(context)

            //Send analytics event
            try {
                AnalyticsTracker.trackEvent(
                    mContext,
                    AnalyticsEvent.AndroidSettingsPushNotificationON
                )
            } catch (e: Exception) {
                e.message
            }
        } else {
            showNotificationSettingsDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, but only while a network is available.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsTracker.trackScreen(mContext, ScreenName.AndroidSettingScreen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        funFactSwitch.isChecked = PrefUtils.getBoolean(mContext, "fun-fact-on-off")

        // Forces the switch off whenever the system blocks notifications. The dialog then appears
        // only if showNotificationSettingsDialog's PUSH_DONE check allows it.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            pushSwitch.isChecked = false
            showNotificationSettingsDialog()
        }

        // A click listener rather than a checked-change listener, so setting isChecked in code
        // never stores a unit. By the time this runs, the click has already toggled isChecked.
        mileSwitch.setOnClickListener {
            if (mileSwitch.isChecked()) {
                distanceUnit = mileUnit
                PrefUtils.putString(mContext, PREF_DISTANCE_UNIT, distanceUnit)
                PrefUtils.putBoolean(mContext, PREF_MILE_DONE, true)
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    AnalyticsTracker.trackEvent(mContext, AnalyticsEvent.AndroidSettingsMile)
                }
            } else {
                distanceUnit = kmUnit
                PrefUtils.putString(mContext, PREF_DISTANCE_UNIT, distanceUnit)
                PrefUtils.putBoolean(mContext, PREF_MILE_DONE, false)
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    AnalyticsTracker.trackEvent(mContext, AnalyticsEvent.AndroidSettingsKm)
                }
            }
        }
        // Each tap either enables or disables push, chosen by the stored PUSH_DONE flag rather
        // than by the switch's new checked state.
        pushSwitch.setOnClickListener {
            if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                // The tap has already toggled the switch, so flipping it back restores the
                // previous state. The dialog is then forced with onTap true.
                pushSwitch.isChecked = !pushSwitch.isChecked
                showNotificationSettingsDialog(true)
            } else {
                // The switch stays hidden behind the progress row until one of the PushCallback
                // methods restores it.
                pushProgressLayout.setVisibility(View.VISIBLE)
                pushSwitch.setVisibility(View.GONE)
                if (!PrefUtils.getBoolean(mContext, "PUSH_DONE")) {
                    // With no device serial, READ_PHONE_STATE is requested with code 101 and this
                    // tap ends as a registration failure, so the switch turns off and no
                    // registration is attempted. When the permission is already granted, or a
                    // serial exists, device info must save or the tap also fails.
                    if (DeviceUtils.getDeviceSerial(mContext) == null) {
                        if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_PHONE_STATE),
                                101
                            )
                            return@setOnClickListener onPushRegistrationFailed()
                        } else {
                            if (!DeviceUtils.saveDeviceInfo(mContext)) return@setOnClickListener onPushRegistrationFailed()
                        }
                    } else {
                        if (!DeviceUtils.saveDeviceInfo(mContext)) return@setOnClickListener onPushRegistrationFailed()
                    }
                    // enablePush checks the notification setting again before it registers.
                    enablePush(
                        mContext
                    )
                } else {
                    if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                        // The result arrives through onPushUnregistered, which clears PUSH_DONE.
                        pushManager?.unregister(
                            mContext
                        )

                        //Send analytics event
                        try {
                            AnalyticsTracker.trackEvent(
                                mContext,
                                AnalyticsEvent.AndroidSettingsPushNotificationOFF
                            )
                        } catch (e: Exception) {
                            e.message
                        }

                    } else {
                        showNotificationSettingsDialog()
                    }
                }
            }
        }
        languageDescription.setOnClickListener {
            // Tapping the language description applies the night mode stored under "isthemeChange"
            // and then opens MainActivityWithDrawer.
            AppCompatDelegate.setDefaultNightMode(if (PrefUtils.getBoolean(mContext, "isthemeChange")) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO);
            val intent = Intent(mContext, MainActivityWithDrawer::class.java)
            startActivity(intent)
        }


        // Unlike the distance and push switches, this is a checked-change listener, so any change
        // to isChecked after it is attached stores the flag, applies night mode and starts
        // MainActivityWithDrawer.
        themeSwitch.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    PrefUtils.putBoolean(mContext, "isthemeChange", true)
                    if (NetworkUtils.isNetworkAvailable(mContext)) AnalyticsTracker.trackEvent(
                        mContext,
                        AnalyticsEvent.AndroidSettingsChangeThemeON
                    )
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    val intent = Intent(mContext, MainActivityWithDrawer::class.java)
                    startActivity(intent)
                } else {
                    PrefUtils.putBoolean(mContext, "isthemeChange", false)
                    if (NetworkUtils.isNetworkAvailable(mContext)) AnalyticsTracker.trackEvent(
                        mContext,
                        AnalyticsEvent.AndroidSettingsChangeThemeOFF
                    )
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    val intent = Intent(mContext, MainActivityWithDrawer::class.java)
                    startActivity(intent)
                }
            }
        })

        funFactSwitch.setOnClickListener {
            // Stores the checked state the tap produced. The analytics event follows only while a
            // network is available.
            PrefUtils.putBoolean(mContext, "fun-fact-on-off", funFactSwitch.isChecked)
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (funFactSwitch.isChecked) {
                    AnalyticsTracker.trackEvent(
                        mContext,
                        AnalyticsEvent.AndroidSettingsFunFactONClick
                    )
                } else {
                    AnalyticsTracker.trackEvent(
                        mContext,
                        AnalyticsEvent.AndroidSettingsFunFactOFFClick
                    )
                }
            }
        }

    }

    /**
     * A context that is not a PopupCallback makes the block throw, and the same block catches it,
     * so attaching continues with host left null. A valid host is told about a dismissed popup
     * with true.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context !is PopupCallback) {
                throw RuntimeException(
                    context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface)
                )
            }
            host = context
            host?.onPopupDismissed(true)
        } catch (e: RuntimeException) {
            e.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The rest of the fragment uses mContext, so it must be set here before onCreateView runs.
        mContext = activity as Activity
    }

    /**
     * The positive button opens this app's system details screen and the negative button only
     * dismisses. The dialog shows only when onTap is true or PUSH_DONE is stored or missing, since
     * the default is true. For example, a user who turned push off, and so stored false, sees
     * nothing on screen open but does see the dialog after tapping the switch.
     */
    fun showNotificationSettingsDialog(onTap: Boolean = false) {
        val dialogBuilder = AlertDialog.Builder(mContext)
        dialogBuilder.setMessage(resources.getString(R.string.pleaseenablenotifcationaccess))
        dialogBuilder.setPositiveButton(
            R.string.Cont,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    dialogInterface.dismiss()
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + mContext.packageName)
                    // Opens the system screen in its own task, kept out of history and recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    mContext.startActivity(intent)
                }
            })
        dialogBuilder.setNegativeButton(
            R.string.cancel,
            DismissClickListener
        )

        // Show the notification settings dialog
        val alertDialog = dialogBuilder.create()
        if (onTap || PrefUtils.getBoolean(mContext, "PUSH_DONE", true)) {
            alertDialog.show()
        }
    }

    /**
     * Restores the switch and progress row like the other callbacks, but leaves the switch on and
     * does not touch PUSH_DONE.
     */
    override fun onPushDataError(error: String) {
        pushProgressLayout.setVisibility(View.GONE)
        pushSwitch.setVisibility(View.VISIBLE)
        Toast.makeText(
            mContext,
            getString(R.string.error_no_data_available),
            Toast.LENGTH_SHORT
        ).show()
        pushSwitch.isChecked = true
    }

    /**
     * Turns the switch off without changing PUSH_DONE, so the next tap tries to register again.
     */
    override fun onPushRegistrationFailed() {
        pushProgressLayout.setVisibility(View.GONE)
        pushSwitch.setVisibility(View.VISIBLE)
        Toast.makeText(
            mContext,
            getString(R.string.error_unable_to_register_push),
            Toast.LENGTH_SHORT
        ).show()
        pushSwitch.isChecked = false
    }

    /**
     * Storing PUSH_DONE as true sends the next push tap down the unregister branch.
     */
    override fun onPushRegistered() {
        pushProgressLayout.setVisibility(View.GONE)
        pushSwitch.setVisibility(View.VISIBLE)
        PrefUtils.putBoolean(mContext, "PUSH_DONE", true)
        pushSwitch.isChecked = true
    }

    /**
     * Neither method does anything, so a pending registration keeps the progress row visible until
     * another callback arrives.
     */
    override fun onPushPending() {}
    override fun showTimer(message: String?) {}
    /**
     * Clearing PUSH_DONE sends the next tap down the register branch and stops the automatic
     * dialog in showNotificationSettingsDialog.
     */
    override fun onPushUnregistered() {
        pushSwitch.setVisibility(View.VISIBLE)
        pushProgressLayout.setVisibility(View.GONE)
        PrefUtils.putBoolean(mContext, "PUSH_DONE", false)
        pushSwitch.isChecked = false
    }

    /**
     * The widget row first sets "SettingSkipToHome" in the application-context preferences and
     * then opens LandingSelectionActivity with "Settings" set to 2. The quick links branch sends
     * 1, and any other view id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_customwidgets -> {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(
                        activity,
                        AnalyticsEvent.AndroidSettingsChangeTimer
                    )
                }
                PrefUtils.putBoolean(mContext.applicationContext, "SettingSkipToHome", true)
                val intent = Intent(
                    mContext,
                    LandingSelectionActivity::class.java
                )
                intent.putExtra("Settings", 2)
                startActivity(intent)
            }
            R.id.ll_quick_links -> {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsTracker.trackEvent(
                        activity,
                        AnalyticsEvent.AndroidSettingsChangeQuickLinks
                    )
                }
                val intent = Intent(
                    mContext,
                    LandingSelectionActivity::class.java
                )
                intent.putExtra("Settings", 1)
                startActivity(intent)
            }
        }
    }

}
