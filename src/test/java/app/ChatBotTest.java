/*
 * Drives the chat screen from its drawer entry and checks its rows, its spoken replies, its
 * dialogs and its permission handling. The helpers open the chat through the drawer menu and type
 * by firing the field's send action. They poll the main looper until reply rows appear and read
 * text from RecyclerView holders, from shown dialogs and from Robolectric's text-to-speech and
 * speech-recognition shadows. Replies arrive off the main thread, so each check waits before it
 * asserts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chatbot.model.RequestResponseViewModel;
import app.chatbot.ui.ChatBotFragment;
import app.landing.LandingFragment;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.lidingolopet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** U4: the chat bot, from its drawer entry, answers typed and spoken questions against the bot's stand-in. */
public class ChatBotTest extends AppTestBase {

    static ChatBotFragment openChat(MainActivityWithDrawer main) {
        // The menu action goes through the drawer's own menu, and settle lets the fragment switch
        // and the drawer close finish before the container is read.
        main.rlDrawer.getMenu().performIdentifierAction(R.id.menu_chatbot, 0);
        settle(main);
        // The cast fails when the container holds another fragment, for example when the entry did
        // not switch screens.
        return (ChatBotFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    static void type(ChatBotFragment chat, String question) {
        EditText field = chat.requireView().findViewById(R.id.et_chatbot_question);
        field.setText(question);
        // The send editor action takes the same path as the keyboard's send key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Runs the main thread until the condition holds, a bounded while (the bot answers off the main thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Hides the base class's await and, unlike it, asserts nothing; callers check the outcome
        // themselves.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the list to show count rows; the text shown in the last (the bot's rows are the even ones). */
    static String awaitRows(ChatBotFragment chat, int count) throws InterruptedException {
        RecyclerView list = chat.requireView().findViewById(R.id.rv_chatbot);
        // Waits for at least count rows and then fails if more arrived, such as an unexpected
        // extra reply.
        await(() -> list.getAdapter().getItemCount() >= count);
        assertEquals(count, list.getAdapter().getItemCount());
        // The newest row is count - 1; with count odd that index is even, a bot row: count 3 reads
        // position 2.
        return rowText(list, count - 1);
    }

    static String rowText(RecyclerView list, int position) {
        // The holder is null when the row is not laid out, so these positions assume the rows are
        // on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Even positions read tv_response and odd ones tv_transcript, so position 3 is the user's
        // second message.
        return ((TextView) row.findViewById(position % 2 == 0 ? R.id.tv_response : R.id.tv_transcript)).getText().toString();
    }

    static Dialog latestDialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks newest first, so a dialog shown later wins over older and possibly dismissed ones
        // with the same view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    static int infoDialogs() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts every dialog ever shown with the info view, dismissed or not, which lets a
            // test prove it appeared only once.
            shown += dialog.findViewById(R.id.tv_chatbot_info) != null ? 1 : 0;
        }
        return shown;
    }

    static String lastSpoken() {
        // Reads the most recently created engine, so after a restart it checks whichever engine
        // the app made last.
        return ((ShadowTextToSpeech) Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance())).getLastSpokenText();
    }

    @Test
    public void typedAndSpokenQuestionsGetRepliesShownAndSpoken() throws Exception {
        onboarded();
        // Granted before launch so the mic shows without a permission request;
        // theMicrophoneNeedsItsPermission covers the other case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<? extends Activity> app = launch();
        MainActivityWithDrawer main = (MainActivityWithDrawer) app.get();
        ChatBotFragment chat = openChat(main);
        assertEquals("CHAT BOT", main.toolbar.getTitle().toString());

        // The info dialog opens on the first visit, and closing it stores chatbot_info_dialog as
        // true.
        Dialog info = HomeTest.dialogWith(R.id.tv_chatbot_info);
        info.findViewById(R.id.iv_close).performClick();
        assertFalse(info.isShowing());
        assertTrue(PrefUtils.getBoolean(main, "chatbot_info_dialog"));

        type(chat, "When does the race start?");
        // Three rows: the bot's opening row, the question and the reply, which is also spoken
        // aloud.
        assertEquals("The race starts on 2027-09-25 07:00:00.", awaitRows(chat, 3));
        assertEquals("The race starts on 2027-09-25 07:00:00.", lastSpoken());

        View mic = chat.requireView().findViewById(R.id.view_voice_interface);
        assertEquals(View.VISIBLE, mic.getVisibility());
        // Pressing and releasing the mic starts listening, and the result is then delivered
        // through the shadow recognizer as if the words had been heard.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("how long is the marathon")));
        ((ShadowSpeechRecognizer) Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer())).triggerOnResults(heard);
        assertEquals("The marathon is 42.195 kilometres long.", awaitRows(chat, 5));
        // Position 3 is odd, so it reads the transcript: the heard words become the user's row.
        assertEquals("how long is the marathon", rowText(chat.requireView().findViewById(R.id.rv_chatbot), 3));
        assertEquals("The marathon is 42.195 kilometres long.", lastSpoken());

        // back from another app, replies are still spoken
        app.pause().stop().restart().start().resume();
        type(chat, "Hello");
        assertEquals("Hello! Ask me about the race, or say which page to open.", awaitRows(chat, 7));
        assertEquals("Hello! Ask me about the race, or say which page to open.", lastSpoken());

        // the info dialog shows once
        openChat(main);
        // Counts every info dialog ever shown; 1 means the stored flag stopped the second visit
        // from showing it.
        assertEquals(1, infoDialogs());
    }

    @Test
    public void aQuestionTypedBeforeTheReplyIsAnsweredToo() throws Exception {
        onboarded();
        ChatBotFragment chat = openChat((MainActivityWithDrawer) launch().get());
        type(chat, "When does the race start?");
        type(chat, "How long is the marathon?");
        // Five messages are the opening row, two questions and two replies, and the replies are
        // gathered in a set because their order is not fixed.
        await(() -> chat.messages.size() >= 5);
        Set<String> replies = new HashSet<>();
        for (RequestResponseViewModel row : chat.messages) {
            replies.add(row.responseText.getValue());
        }
        assertTrue(replies.contains("The race starts on 2027-09-25 07:00:00."));
        assertTrue(replies.contains("The marathon is 42.195 kilometres long."));
    }

    @Test
    public void repliesThatOpenOrCloseActOnTheMainScreen() throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        ChatBotFragment chat = openChat(main);

        // the bot asks back; the answer goes on in the same dialog
        type(chat, "Take me home");
        // The answer is sent into the same conversation, so the bot reads "The home page" against
        // its own question.
        assertEquals("Which page should I open?", awaitRows(chat, 3));
        type(chat, "The home page");
        // Waits for the navigation the reply triggers, then checks the landing fragment, the
        // spoken confirmation and the toolbar title returning to the app name.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LandingFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LandingFragment);
        assertEquals("Opening home page.", lastSpoken());
        assertEquals(main.getString(R.string.app_name), main.toolbar.getTitle().toString());

        chat = openChat(main);
        type(chat, "Please close the app");
        // A close reply is shown first and then finishes the main activity.
        assertEquals("Closing the app. Good luck on race day!", awaitRows(chat, 3));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMicrophoneNeedsItsPermission() throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        ChatBotFragment chat = openChat(main);
        View mic = chat.requireView().findViewById(R.id.view_voice_interface);
        // Without RECORD_AUDIO granted, the mic is hidden and opening the chat asks for the
        // permission.
        assertEquals(View.GONE, mic.getVisibility());

        // asked, and refused: the mic stays hidden and a dialog says why
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The refusal is delivered by hand, as the system's permission dialog would deliver it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The refusal and rationale dialogs both carry tv_race, so the newest dialog with it is
        // taken.
        Dialog refused = latestDialogWith(R.id.tv_race);
        assertEquals(main.getString(R.string.chatbot_unable_to_use_audio), ((TextView) refused.findViewById(R.id.tv_race)).getText().toString());
        refused.findViewById(R.id.tv_positive).performClick();
        assertFalse(refused.isShowing());
        assertEquals(View.GONE, mic.getVisibility());

        // refused before: the dialog offers the app's settings
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        openChat(main);
        Dialog rationale = latestDialogWith(R.id.tv_race);
        assertEquals(main.getString(R.string.common_request_permission), ((TextView) rationale.findViewById(R.id.tv_title)).getText().toString());
        rationale.findViewById(R.id.tv_positive).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
