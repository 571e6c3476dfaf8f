/*
 * Runs a chat screen that takes typed or spoken questions and shows and speaks the replies.
 * onCreateView builds the message list it shares with ChatAdapter and starts a TextToSpeech engine
 * and a SpeechRecognizer. It hands these, with this fragment, to the touch, speech, editor and Lex
 * listener classes, which can use its public fields and methods such as pendingSpeech,
 * speakPending and scrollToBottom. onViewCreated then checks the record-audio permission to show
 * or hide the microphone button, and onRequestPermissionsResult updates it later. The recognizer
 * is released with the view and the speech engine when the fragment is destroyed.
 */
package app.chatbot.ui

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.BaseChatbotBinding
import app.chatbot.adapter.ChatAdapter
import app.chatbot.api.ChatListener
import app.chatbot.model.RequestResponseViewModel
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import com.amazonaws.mobileconnectors.lex.interactionkit.InteractionClient
import com.amazonaws.mobileconnectors.lex.interactionkit.continuations.LexServiceContinuation
import com.amazonaws.mobileconnectors.lex.interactionkit.listeners.InteractionListener
import com.tcs.lidingolopet.R
import java.util.Locale

class ChatBotFragment:BaseFragment(), TextToSpeech.OnInitListener {

    /**
     * Set in onAttach, and stays null when the host activity does not implement ChatListener.
     */
    @JvmField var chatListener: ChatListener?=null
    @JvmField var lexListener: InteractionListener?=null
    private lateinit var recyclerView: RecyclerView
    private lateinit var context:Context
    lateinit var messages: ArrayList<RequestResponseViewModel>
    lateinit var chatbotAdapter: ChatAdapter
    lateinit var voiceButton:ImageButton
    lateinit var viewFlipper: ViewFlipper
    private lateinit var textToSpeech: TextToSpeech
    private lateinit var speechRecognizer: SpeechRecognizer
    lateinit var lexClient: InteractionClient
    @JvmField var isListening: Boolean = false
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the record-audio request
     * sent from onViewCreated.
     */
    private var permissionRequestCode:Int = 75
    /**
     * Text waiting to be spoken; speakPending speaks it once and clears it, and onInit calls
     * speakPending once the engine accepts a language.
     */
    @JvmField var pendingSpeech:String ?= null
    @JvmField var lexContinuation: LexServiceContinuation?=null
    /**
     * The backslash escapes the dollar sign, so this is literal text rather than a string
     * template.
     */
    @JvmField val botAlias:String="\$LATEST"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The info dialog appears only while this preference reads false.
        if (!PrefUtils.getBoolean(requireContext(), "chatbot_info_dialog")) {
            val dialog = Dialog(requireContext())
            val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val width = display.width
            val popup = View.inflate(
                requireContext(), R.layout.chatbot_info_dialog, null)
            val ibClose = popup.findViewById<ImageView>(R.id.iv_close)
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            ibClose.setOnClickListener(InfoDialogOkListener(this, dialog))
            dialog.setCancelable(false)
            dialog.setContentView(popup)
            dialog.setCanceledOnTouchOutside(false)
            // The dialog takes six sevenths of the display width with integer division: 1080 px
            // gives 6480 / 7 = 925.
            dialog.window?.setLayout(width * 6 / 7, LinearLayout.LayoutParams.WRAP_CONTENT)

            if (dialog.isShowing) {
                dialog.dismiss()
                PrefUtils.putBoolean(requireContext(), "sos_info_dialog", true)
            }
            dialog.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Casting to a nullable type still throws ClassCastException for a host that does not
            // implement ChatListener, and the catch leaves chatListener null.
            chatListener = context as ChatListener?
        } catch (e: ClassCastException) {
            // The host does not implement ChatListener.
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val binding = DataBindingUtil.inflate<BaseChatbotBinding>(
            inflater,
            R.layout.fragment_chat_bot, container, false
        )
        val view = binding.root
        try {
            // The hosting activity is the context handed to the adapter and the speech engine
            // below.
            this.context = activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context")
        } catch (exception: Exception) {
            exception.message
        }
        // The adapter keeps this same list, so later additions show after a notify call, as done
        // for the greeting below.
        this.messages = ArrayList<RequestResponseViewModel>()
        this.recyclerView = view.findViewById(R.id.rv_chatbot)
        this.chatbotAdapter = ChatAdapter(this.messages, this.context)
        this.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        this.recyclerView.adapter = this.chatbotAdapter
        // The engine starts asynchronously and reports to onInit; text stored in pendingSpeech
        // before then is spoken from there.
        this.textToSpeech = TextToSpeech(this.context, this)
        this.voiceButton = view.findViewById(R.id.view_voice_interface)
        this.viewFlipper = view.findViewById(R.id.cb_viewflipper)
        binding.lifecycleOwner = this
        // The greeting sits at position 0, which ChatAdapter binds in its even, response branch.
        this.messages.add(RequestResponseViewModel("",resources.getString(R.string.chatbot_default_message)))
        this.chatbotAdapter.notifyDataSetChanged()
        lexListener = LexResponseListener(this)
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        // Recognition uses free-form language modelling and the device locale's tag, such as en-GB
        // for Locale.UK.
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            Locale.getDefault().toLanguageTag()
        )
        speechRecognizer.setRecognitionListener(SpeechResultsListener(this))
        // The recognizer and the prepared intent go to the microphone's touch listener, and
        // recognition results arrive at SpeechResultsListener.
        voiceButton.setOnTouchListener(MicTouchListener(this,speechRecognizer,speechIntent))
        view.findViewById<EditText>(R.id.et_chatbot_question).setOnEditorActionListener(TypedQuestionListener(this))
        return view
    }

    override fun onStop() {
        // Only silenced: the engine is kept for the replies after a return, and onDestroy releases it.
        textToSpeech.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The recognizer is created in onCreateView and destroyed with the view, so each new view
        // creates a new one.
        speechRecognizer.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stops any current utterance before shutdown releases the engine, which cannot be used
        // afterwards.
        textToSpeech.stop()
        textToSpeech.shutdown()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is read because one permission is requested; an empty result
        // array, as when the request is interrupted, leaves the button as onViewCreated set it.
        if ((grantResults.isNotEmpty()) && (requestCode == permissionRequestCode)) {
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                // On denial the microphone is hidden and a one-button notice is shown, with its
                // title and cancel views hidden.
                voiceButton.visibility = View.GONE
                val dialog = Dialog(requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val width = display.width
                val popup = View.inflate(
                    requireContext(), R.layout.chat_popup_audio, null
                )
                val tvRace = popup.findViewById<TextView>(R.id.tv_race)
                val tvTitle = popup.findViewById<TextView>(R.id.tv_title)
                val ok = popup.findViewById<TextView>(R.id.tv_positive)
                val cancel = popup.findViewById<TextView>(R.id.tv_negative)
                tvRace.text = resources.getString(R.string.chatbot_unable_to_use_audio)
                tvTitle.visibility = View.GONE
                cancel.visibility = View.GONE
                ok.setOnClickListener(CancelDialogListener(dialog))
                dialog.setCancelable(false)
                dialog.setContentView(popup)
                dialog.setCanceledOnTouchOutside(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setLayout(width * 6 / 7, LinearLayout.LayoutParams.WRAP_CONTENT)
                dialog.show()
            } else{
                voiceButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen views are tracked only when a network is available.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            AnalyticsTracker.trackScreen(requireContext(), ScreenName.AndroidChatBotScreen)
        }
    }

    /**
     * Needs voiceButton, so onCreateView must have run first. Without the permission the button is
     * hidden. The rationale dialog then offers settings or dismissal; otherwise the system prompt
     * is shown and its answer reaches onRequestPermissionsResult.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Request RecordAudio permission
        var showAudio = true
        if(requireContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            showAudio = false
            if(shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)){
                val dialog = Dialog(requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val width = display.width
                val popup = View.inflate(
                    requireContext(), R.layout.chat_popup, null
                )
                val tvRace = popup.findViewById<TextView>(R.id.tv_race)
                val tvTitle = popup.findViewById<TextView>(R.id.tv_title)
                val ok = popup.findViewById<TextView>(R.id.tv_positive)
                val cancel = popup.findViewById<TextView>(R.id.tv_negative)
                tvRace.text = resources.getString(R.string.chatbot_need_audio_record_permission)
                tvTitle.text = resources.getString(R.string.common_request_permission)
                cancel.visibility = View.VISIBLE
                ok.setOnClickListener(OpenSettingsClickListener(this,dialog))
                cancel.setOnClickListener(DismissDialogListener(dialog))
                dialog.setCancelable(false)
                dialog.setContentView(popup)
                dialog.setCanceledOnTouchOutside(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setLayout(width * 6 / 7, LinearLayout.LayoutParams.WRAP_CONTENT)
                dialog.show()
            } else{
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), permissionRequestCode )
            }
        }
        voiceButton.visibility = if(showAudio) View.VISIBLE else View.GONE
    }

    fun speakPending() {
        pendingSpeech?.let {
            // QUEUE_FLUSH drops any speech still playing or queued so the newest text is heard
            // alone, and clearing it afterwards keeps it from being spoken twice.
            this.textToSpeech.speak(it,TextToSpeech.QUEUE_FLUSH,null,null)
            pendingSpeech=null
        }
    }

    // Switches the flipper back to its first child.
    fun resetViewFlipper() {
        viewFlipper.displayedChild = 0
    }

    fun scrollToBottom() {
        // Posting runs the scroll after the pending layout pass, so it targets the last row
        // counted when the post runs.
        recyclerView.post {
            recyclerView.smoothScrollToPosition(chatbotAdapter.itemCount - 1)
        }
    }

    /**
     * Nothing happens unless status is SUCCESS. Missing data or no support for Locale.UK leaves
     * pendingSpeech unspoken, and any other setLanguage result speaks it.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            when(this.textToSpeech.setLanguage(Locale.UK)){
                TextToSpeech.LANG_MISSING_DATA -> {
                    // Language data is missing.
                }
                TextToSpeech.LANG_NOT_SUPPORTED -> {
                    // Language is not available.
                }
                else->{ speakPending() }
            }
        }
    }

    companion object {
        const val NO_VALUE: Int = 0
    }
}
