/*
 * Runs an SOS contacts screen: it shows one saved emergency contact and a helpline number read
 * from PrefUtils, lets the user pick or type a contact, and places phone calls to either one.
 * onCreateView binds the views and calls refreshSosState, which loads the stored contact, helpline
 * and countdown toggle into fields and views. onClick routes each tap, the contact picker returns
 * through onActivityResult, and saving writes the prefs and refreshes again. Calls go through
 * startSosCall, which checks the CALL_PHONE permission and then either dials at once or first runs
 * showCallCountdown when the switch is on; onDestroyView stops a countdown that is still running.
 */
package app.sos

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.base.BaseFragment
import app.util.AnalyticsEvent
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ViewUtils
import app.binding.ProfileBinding

import com.brimeria.marathon2014.common.FragmentMainActivityInterface
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.lidingolopet.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The fragment is its own View.OnClickListener, so every tappable view reaches the single onClick,
 * which picks a branch by view id.
 */
class SosContactsFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * Shown in the timer text when a countdown tick takes the counter below zero.
         */
        const val zeroValue = 0
    }
    private var binding: ProfileBinding? = null
    private lateinit var btnContactEdit: Button
    private lateinit var tvSkipHome: TextView
    private lateinit var rlHelpline: RelativeLayout
    private lateinit var rlEmergency: RelativeLayout
    private lateinit var tvContactNumber: TextView
    private lateinit var tvHelplineNumber: TextView
    private lateinit var switchCompat: SwitchCompat
    private lateinit var tvContactTitle: TextView
    private lateinit var llEditSave: LinearLayout
    private lateinit var btnEditSave: Button
    private lateinit var edtNumber: EditText
    private lateinit var ivContactIcon: ImageView
    private lateinit var tvScreenTitle: TextView
    private lateinit var tvHelpLineTitle: TextView
    private lateinit var ivIconClose: ImageView
    /**
     * Request code for CALL_PHONE permission requests made from startSosCall.
     */
    private val callPermissionRequest = 123
    /**
     * Used twice: as the request code for the READ_CONTACTS permission request and as the request
     * code of the contact picker, which onActivityResult matches.
     */
    private val contactPermissionRequest = 90
    /**
     * The only request code that onRequestPermissionsResult answers with a toast.
     */
    private val permissionRequest = 1
    /**
     * Mirrors the switch; when true, startSosCall shows the countdown dialog instead of dialing
     * straight away.
     */
    private var toggleEnabled = false
    private var toggleActive = false
    /**
     * Loaded from prefs by refreshSosState; onClick uses these two to decide between edit mode and
     * first-time entry.
     */
    private var savedContactNumber: String? = null
    private var savedContactName: String? = null
    private var helplineNumber: String? = null
    /**
     * Set by the contact picker in onActivityResult; the name is what the save button stores next
     * to the typed number.
     */
    private var selectedContactName: String? = null
    private var selectedContactNumber: String? = null
    /**
     * Passed to startSosCall for helpline taps; the call is only attempted when it is true.
     */
    private var helplineAllowed = false
    private var callbacks: FragmentMainActivityInterface? = null
    /**
     * Kept so onDestroyView can cancel a running countdown and close its dialog.
     */
    private var callTimer: CountDownTimer? = null
    private var callDialog: Dialog? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field because the close-icon branch of onClick reads its
        // inputField, container and label later.
        binding = ProfileBinding.inflate(inflater, container, false)
        val rootView: View = binding!!.rootLayout
        btnContactEdit = rootView.findViewById(R.id.btn_contactedit)
        tvSkipHome = rootView.findViewById(R.id.tv_skiphome)
        rlHelpline = rootView.findViewById(R.id.rl_helpline)
        rlEmergency = rootView.findViewById(R.id.rl_emergency)
        tvContactNumber = rootView.findViewById(R.id.tv_contactNumber)
        tvHelplineNumber = rootView.findViewById(R.id.tv_helplinenumber)
        switchCompat = rootView.findViewById(R.id.switch_compact)
        tvContactTitle = rootView.findViewById(R.id.tv_contacttitle)
        llEditSave = rootView.findViewById(R.id.id_save)
        btnEditSave = rootView.findViewById(R.id.btn_editsave)
        ivContactIcon = rootView.findViewById(R.id.iv_contacticon)
        val llMainAddItem: LinearLayout = rootView.findViewById(R.id.ll_mainadditem)
        tvScreenTitle = rootView.findViewById(R.id.tv_screenTitle)
        tvHelpLineTitle = rootView.findViewById(R.id.tv_helpinetitle)
        ivIconClose = rootView.findViewById(R.id.iv_iconclose)

        ivContactIcon.setOnClickListener(this)
        edtNumber = rootView.findViewById(R.id.edt_number)

        ivIconClose.setOnClickListener(this)
        btnContactEdit.setOnClickListener(this)
        tvSkipHome.setOnClickListener(this)
        rlHelpline.setOnClickListener(this)
        rlEmergency.setOnClickListener(this)
        btnEditSave.setOnClickListener(this)
        ivContactIcon.setOnClickListener(this)

        // Must come after every lookup above, since refreshSosState writes straight into these
        // views.
        refreshSosState()
        return rootView
    }

    @SuppressLint("SimpleDateFormat")
    private fun refreshSosState() {
        // The contact is stored under two separate keys; the save and close branches of onClick
        // write these same keys.
        savedContactNumber = PrefUtils.getString(requireActivity(), "saveContactnumber")
        helplineNumber = PrefUtils.getString(requireActivity(), "Emergency_helpline" + "New")
        savedContactName = PrefUtils.getString(requireActivity(), "saveContacname")
        // Sets the backstackflag pref to true on every refresh.
        PrefUtils.putBoolean(requireActivity(), "backstackflag", true)
        tvHelplineNumber.text = helplineNumber
        // The emergency row stays hidden only when both the number and the name are null or empty;
        // a stored number with no name still shows the row.
        if (savedContactNumber.isNullOrEmpty() && savedContactName.isNullOrEmpty()) {
            rlEmergency.visibility = View.GONE
        } else {
            rlEmergency.visibility = View.VISIBLE
            tvContactNumber.text = savedContactNumber
            tvContactTitle.text = savedContactName
            btnContactEdit.text = getString(R.string.tracking_edit)
        }
        // On the first call the switch is still unchecked, so this block changes nothing; it only
        // runs when a later refresh finds the switch checked while TOGGLE_ACTIVE is unset. In that
        // case both prefs are set to true.
        toggleActive = PrefUtils.getBoolean(requireActivity(), "TOGGLE_ACTIVE")
        if (switchCompat.isChecked && !toggleActive) {
            switchCompat.isChecked = true
            toggleActive = false
            toggleEnabled = true
            PrefUtils.putBoolean(requireActivity(), "TOGGLE_ACTIVE", true)
            PrefUtils.putBoolean(requireActivity(), "TOGGLE_FLAG", true)
        }
        // TOGGLE_FLAG decides the switch state. On the first refresh the listener below is not
        // attached yet, so this setChecked writes nothing. On later refreshes the earlier listener
        // fires, but it only writes back the value that was just read.
        if (PrefUtils.getBoolean(requireActivity(), "TOGGLE_FLAG")) {
            toggleEnabled = true
            switchCompat.isChecked = true
        } else {
            toggleEnabled = false
            switchCompat.isChecked = false
        }
        // The listener keeps TOGGLE_FLAG in step with the user's choice, so the countdown setting
        // survives a new view.
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            toggleEnabled = isChecked
            if (isChecked) {
                PrefUtils.putBoolean(requireActivity(), "TOGGLE_FLAG", true)
                toggleEnabled = true
            } else {
                PrefUtils.putBoolean(requireActivity(), "TOGGLE_FLAG", false)
                toggleEnabled = false
            }
        }

        val raceTime = PrefUtils.getString(requireActivity(), "raceTime")
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        df.timeZone = TimeZone.getTimeZone("UTC")
        // raceTime must be in yyyy-MM-dd HH:mm:ss form and is read as UTC; until the configuration
        // has stored it in that form, the current time stands in.
        val date = try { df.parse(raceTime ?: df.format(Date())) } catch (e: ParseException) { Date() }
        // This formatter has no zone set, so the race date is written out in the device's default
        // zone. Near midnight, a UTC time such as 23:30 can become the next calendar day.
        val time = SimpleDateFormat("yyyy-MM-dd").format(date)

        @SuppressLint("SimpleDateFormat") val sdf =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The current date is formatted in GMT, so both date strings are parsed back with the same
        // default-locale pattern on the next lines.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val currentDate: String? = sdf.format(Date())
        val raceDate: String? = time
        if (currentDate != null && raceDate != null) {
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val startDate = dateFormat.parse(currentDate)
                val endDate = dateFormat.parse(raceDate)
                if (startDate.after(endDate)) {
                } else if (startDate.before(endDate)) {
                } else if (startDate == endDate) {
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        try {
            // helplineAllowed is set to true on every refresh, so the helpline row passes the gate
            // in startSosCall.
            helplineAllowed = true
        } catch (e: ParseException) {
            e.message
        }
    }

    override fun onResume() {
        super.onResume()
        // Each analytics call in this class is only made when NetworkUtils reports a network;
        // offline taps go untracked.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            AnalyticsTracker.trackScreen(requireActivity(), ScreenName.AndroidSOSContactScreen)
        }
    }

    override fun onClick(v: View?) {
        when {
            // With a saved contact, this button only flips its label between Edit and Save and
            // shows or hides the close icon; it writes no prefs. Without a saved contact, it
            // switches the screen into entry mode.
            v?.id == R.id.btn_contactedit -> {
                // This check reads the in-memory fields from the last refreshSosState, not the
                // prefs, so a contact cleared by the close icon still counts here until the next
                // refresh.
                if (!savedContactName.isNullOrEmpty() && !savedContactNumber.isNullOrEmpty()) {
                    if (btnContactEdit.text.toString() == getString(R.string.common_save)) {
                        btnContactEdit.text = getString(R.string.tracking_edit)
                        ivIconClose.visibility = View.GONE
                    } else {
                        ivIconClose.visibility = View.VISIBLE
                        btnContactEdit.text = getString(R.string.common_save)
                    }
                    if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                        AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSEdit)
                    }
                } else {
                    btnContactEdit.visibility = View.GONE
                    tvSkipHome.visibility = View.GONE
                    llEditSave.visibility = View.VISIBLE
                    tvScreenTitle.text = getString(R.string.sos_selectcontact)
                    if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                        AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSEdit)
                    }
                }
            }
            v?.id == R.id.tv_skiphome -> {
                // Opens the main drawer activity without finishing this one.
                startActivity(Intent(requireActivity(), MainActivityWithDrawer::class.java))
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSSkip)
                }
            }
            v?.id == R.id.rl_emergency -> {
                val title = tvContactTitle.text.toString()
                // The emergency call always passes true, so only the permission check and the
                // toggle decide what happens next.
                startSosCall(title, tvContactNumber.text.toString(), true)
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSEmergency)
                }
            }
            v?.id == R.id.rl_helpline -> {
                val title = tvHelpLineTitle.text.toString()
                startSosCall(title, tvHelplineNumber.text.toString(), helplineAllowed)
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSHelpLine)
                }
            }
            v?.id == R.id.btn_editsave -> {
                // Only the length of the typed text is checked, and spaces and signs count too:
                // "123 456 78" passes at 10 characters. What gets stored is the typed number, under
                // the name of the contact picked last.
                val phoneNumber = edtNumber.text.toString()
                // Empty input and input shorter than 10 characters each show their own toast; only
                // input of 10 or more characters is saved. The analytics save event fires in all
                // three cases.
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(requireActivity(), getString(R.string.sos_enternumbertoproceed), Toast.LENGTH_SHORT).show()
                } else if (phoneNumber.length >= 10) {
                    llEditSave.visibility = View.GONE
                    btnContactEdit.visibility = View.VISIBLE
                    tvSkipHome.visibility = View.VISIBLE
                    tvScreenTitle.text = getString(R.string.sos_selectsoscontact)
                    // The label set here is overwritten at once: refreshSosState finds the number
                    // just stored and sets the label back to Edit.
                    btnContactEdit.text = getString(R.string.common_save)
                    // If nothing was picked, selectedContactName is still null and that is what
                    // gets stored.
                    PrefUtils.putString(requireActivity(), "saveContacname", selectedContactName)
                    PrefUtils.putString(requireActivity(), "saveContactnumber", phoneNumber)
                    refreshSosState()
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.sos_enter_validnumber), Toast.LENGTH_SHORT).show()
                }
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSSave)
                }
            }
            v?.id == R.id.iv_contacticon -> {
                // Without READ_CONTACTS, there are three paths. If a rationale is due, the
                // permission is requested again. On the first attempt, the first-launch flag is
                // set and the permission is requested. After that, only an explanatory dialog
                // appears. Once the permission is granted, the tap opens the system contact
                // picker.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            contactPermissionRequest
                        )
                        // The flag is set on this path too, so once a rationale has been shown, a
                        // later tap that gets no rationale goes to the dialog instead of a silent
                        // request.
                        PrefUtils.putBoolean(requireActivity(), "FIRST_LAUNCH_SOS_2022", true)
                    } else if (!PrefUtils.getBoolean(requireActivity(), "FIRST_LAUNCH_SOS_2022")) {
                        PrefUtils.putBoolean(requireActivity(), "FIRST_LAUNCH_SOS_2022", true)
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            contactPermissionRequest
                        )
                    } else {
                        val alertDialog: AlertDialog.Builder =
                            AlertDialog.Builder(requireActivity())
                        alertDialog.setMessage(
                            resources.getString(R.string.sos_contact_permission)
                        )
                        alertDialog.setTitle(
                            resources.getString(R.string.sos_call_grant_permission)
                        )
                        alertDialog.setPositiveButton(
                            resources.getString(R.string.common_ok),
                            PermissionRationaleListener(this)
                        )
                        alertDialog.setNeutralButton(
                            resources.getString(R.string.common_cancel),
                            null
                        )
                        val alert: AlertDialog = alertDialog.create()
                        alert.show()
                    }
                } else {
                    // The picked contact comes back through onActivityResult under
                    // contactPermissionRequest.
                    startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI
                        ), contactPermissionRequest
                    )
                }
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSOpenContact)
                }
            }
            v?.id == R.id.iv_iconclose -> {
                // Clearing resets the view into entry mode and stores empty strings. The next
                // refreshSosState then hides the emergency row, because it treats an empty string
                // like a missing one.
                binding!!.inputField.setText("")
                binding!!.container.visibility = View.GONE
                llEditSave.visibility = View.VISIBLE
                ivIconClose.visibility = View.GONE
                btnContactEdit.visibility = View.GONE
                tvSkipHome.visibility = View.GONE
                binding!!.label.text = getString(R.string.sos_selectcontact)
                PrefUtils.putString(requireActivity(), "saveContacname", "")
                PrefUtils.putString(requireActivity(), "saveContactnumber", "")
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsTracker.trackEvent(requireActivity(), AnalyticsEvent.AndroidSOSDeleteContact)
                }
            }
        }
    }

    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled picks and other request codes are ignored.
        if (requestCode == contactPermissionRequest && resultCode == Activity.RESULT_OK) {
            try {
                // Missing data, a null cursor or a missing column throws here, and the catch below
                // swallows it, so a failed pick leaves the previous selection in place.
                val contactData = data!!.data
                val uri = contactData!!.buildUpon().build()
                val cursor =
                    requireActivity().contentResolver.query(uri, null, null, null, null)
                if (cursor!!.moveToFirst()) {
                    // The name and the has-number flag are read from the picked contact's own row;
                    // the _id then keys the phone lookup.
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(BaseColumns._ID))
                    val contactNumbers =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))
                    // A contact with no phone number selects nothing and leaves the input field
                    // unchanged.
                    if (contactNumbers.toInt() == 1) {
                        val phones = requireActivity().contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id),
                            null
                        )
                        // Each phone row overwrites the previous one, so with several numbers the
                        // last row returned ends up in the field and in selectedContactNumber.
                        while (phones!!.moveToNext()) {
                            val phone =
                                phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            selectedContactName = name
                            selectedContactNumber = phone
                            edtNumber
                                .setText(phone)
                        }
                        phones.close()
                    }
                }
                cursor.close()
            } catch (e: Exception) {
                e.message
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttachFragment(childFragment: Fragment) {
        try {
            // The host activity is cast whenever a child fragment attaches. A failed cast is
            // rethrown as ClassCastException whose message starts with this fragment's toString.
            callbacks = requireActivity() as FragmentMainActivityInterface
        } catch (e: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }
    }

    /**
     * The parameter hides the field of the same name, so each caller supplies its own gate: always
     * true for the emergency contact, the helplineAllowed field for the helpline. With false,
     * nothing happens.
     */
    private fun startSosCall(title: String, number: String, helplineAllowed: Boolean) {
        if (helplineAllowed) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Same three-way permission flow as the contact picker, but with its own
                // first-launch flag. The permission request does not place the call, so the user
                // has to tap again after granting it.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        callPermissionRequest
                    )
                    PrefUtils.putBoolean(requireActivity(), "first_launch_sos_call", true)
                } else if (!PrefUtils.getBoolean(requireActivity(), "first_launch_sos_call")) {
                    PrefUtils.putBoolean(requireActivity(), "first_launch_sos_call", true)
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        callPermissionRequest
                    )
                } else {
                    val alertDialog: AlertDialog.Builder =
                        AlertDialog.Builder(requireActivity())
                    alertDialog.setMessage(
                        resources.getString(R.string.sos_call_permission)
                    )
                    alertDialog.setTitle(
                        resources.getString(R.string.sos_call_grant_permission)
                    )
                    alertDialog.setPositiveButton(
                        resources.getString(R.string.common_ok),
                        PermissionRationaleListener(this)
                    )
                    alertDialog.setNeutralButton(
                        resources.getString(R.string.common_cancel),
                        null
                    )
                    val alert: AlertDialog = alertDialog.create()
                    alert.show()
                }
            } else {
                // When permission is granted, the toggle decides the path: the countdown dialog
                // dials when it finishes, otherwise the call goes out at once.
                if (toggleEnabled) {
                    showCallCountdown(title, number)
                } else {
                    dialNumber(number)
                }
            }
        }
    }

    private fun dialNumber(number: String) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked first; the number goes into the tel: URI exactly as given.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$number")
        requireActivity().startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls act on the host activity's window, so the soft-input mode stays in place for
        // the whole activity, not just this screen.
        ViewUtils.hideKeyboard(requireActivity())
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    @SuppressLint("SetTextI18n")
    private fun showCallCountdown(name: String, phoneNumber: String) {
        // Counts down before the call is placed; the cancel button stops it
        var count = 4
        val call = Dialog(requireActivity())
        val display =
            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // The dialog is sized from the display width further down: for example, a width of 1080
        // gives 1080 * 6 / 7 = 925 pixels.
        val width = display.width

        val inflate = View.inflate(requireActivity(), R.layout.sos_call_screen, null)
        call.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val pb = inflate.findViewById<ProgressBar>(R.id.progressbar)
        val cancelButton = inflate.findViewById<Button>(R.id.btn_cancel_call)
        val text = inflate.findViewById<TextView>(R.id.tv_timer)
        val iconCallToNumber = inflate.findViewById<TextView>(R.id.iv_calltext)
        pb.rotation = 90f
        val callingText: String =
            resources.getString(R.string.sos_calling_text)
        // The name is uppercased with Locale.ROOT so the result does not depend on the device
        // language.
        iconCallToNumber.text =
            callingText + " " + name.uppercase(Locale.ROOT) + " " + phoneNumber + " in..."
        // The progress bar starts at the counter's value of 4 and moves down with it on each tick.
        pb.progress = count
        val countDownTimer: CountDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick first decrements count and then shows it, so the display runs 3, 2, 1,
                // 0. Multiplying by 100 and dividing by 100 leaves these small values unchanged.
                // If a further tick brings count to -1, the text shows zeroValue and the progress
                // bar keeps its last value.
                if (100 * --count / 100 == -1) {
                    text.text = zeroValue.toString()
                } else {
                    text.text = (100 * count / 100).toString()
                    pb.progress = 100 * count / 100
                }
            }

            // The call is placed only here, after the dialog is dismissed; cancel stops the timer
            // before this runs.
            override fun onFinish() {
                text.text = "done!"
                call.dismiss()
                dialNumber(phoneNumber)
            }
        }.start()
        // Dismissing without cancel would still let onFinish dial, so both steps are needed.
        cancelButton.setOnClickListener {
            if (call.isShowing) {
                call.dismiss()
                countDownTimer.cancel()
            }
        }
        // A second countdown replaces these references, and onDestroyView then reaches only the
        // newest timer and dialog.
        callTimer = countDownTimer
        callDialog = call
        // With back presses and outside touches disabled, the dialog closes only through the
        // cancel button, onFinish or the end of the screen's view. A back press that closed it
        // would leave the timer running, and the call would still go out.
        call.setCancelable(false)
        call.setContentView(inflate)
        call.setCanceledOnTouchOutside(false)
        // The width is set after setContentView so the layout applies to the inflated content; the
        // height wraps to fit the content.
        call.window?.setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (call.isShowing) {
            call.dismiss()
        }
        call.show()
    }

    override fun onDestroyView() {
        // A countdown still running when the screen goes would call from a detached fragment.
        callTimer?.cancel()
        // Dismissing here stops the dialog from outliving its view.
        callDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for callPermissionRequest and contactPermissionRequest match no branch and show
        // nothing here.
        when (requestCode) {
            permissionRequest -> {
                // An empty result array, as when the request is interrupted, falls through to the
                // denial toast.
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    Toast.makeText(
                        requireActivity(), resources.getString(R.string.sos_permission),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        requireActivity(), resources.getString(R.string.sos_permission_cancell),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
    }
}
