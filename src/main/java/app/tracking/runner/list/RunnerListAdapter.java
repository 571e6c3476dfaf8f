/*
 * Binds a list of tracked runners into swipeable RecyclerView rows, merging each runner's stored
 * record with live checkpoint data looked up through RunnerInfoMapper. For most fields the
 * checkpoint value is used when valid, then the runner's own value, then a placeholder. Each row
 * gets several click handlers: a select listener that reports the runner and its bind-time
 * position to the RunnerActionListener and closes the row, star and bring-to-top listeners, and a
 * delete listener. One ViewBinderHelper is shared across all rows and keyed by adapter position as
 * text, so only one row is open at a time. The starred runner is read from preferences as JSON and
 * compared by chipcode.
 */
package app.tracking.runner.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.runner.RunnerInfoMapper;
import app.marathon.core.common.util.AppConfig;
import app.util.PrefUtils;
import app.util.ValidationUtils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.gson.Gson;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Rows come from the runners list; when it is null, getItemCount returns 0 and nothing is bound.
 */
public final class RunnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable, and rows read it by index at bind time, so any change to it needs a
     * matching RecyclerView notify call to keep positions in step.
     */
    public ArrayList<RunnerIndividual> runners;
    public final Context context;
    /**
     * Receives row events; onRunnerSelected is called by RunnerSelectClickListener with the runner
     * and the position captured at bind time.
     */
    public final RunnerActionListener listener;
    public int selectedPosition;
    /**
     * One helper for all rows; it keeps each swipe layout's open or closed state under a string
     * key.
     */
    public final ViewBinderHelper viewBinderHelper;

    /**
     * Callbacks through which row actions reach the host screen.
     */
    public interface RunnerActionListener {
        void onAddRunnerClicked();

        void onRunnerDeleted(RunnerIndividual runner, int position);

        void onRunnerMoved(int from, int to);

        void onRunnerSelected(RunnerIndividual runner, int position);
    }

    /**
     * Fills the row at position i. Every step runs inside one try block, so an exception part way
     * leaves the remaining views as the holder's previous binding left them, and only the stack
     * trace is printed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates RunnerViewHolder instances.
        RunnerViewHolder runnerViewHolder = (RunnerViewHolder) holder;
        try {
            if (this.viewBinderHelper != null) {
                // The key is the holder's adapter position as text; RunnerSelectClickListener
                // closes the row with String.valueOf(i), so the two keys match only while the
                // adapter position still equals i.
                this.viewBinderHelper.bind(runnerViewHolder.swipeLayout, String.valueOf(runnerViewHolder.getAdapterPosition()));
            }
            if (this.viewBinderHelper != null) {
                // Opening one row closes any other open row.
                this.viewBinderHelper.setOpenOnlyOne(true);
            }
            // A Ref holder lets RunnerSelectClickListener read the same runner reference later, at
            // click time.
            Ref.ObjectRef<RunnerIndividual> runnerRef = new Ref.ObjectRef<>();
            runnerRef.element = null;
            ArrayList<RunnerIndividual> arrayList = this.runners;
            // A null list leaves both the runner and the checkpoint data null, so every text field
            // below falls to its placeholder.
            if (arrayList != null) {
                runnerRef.element = arrayList.get(i);
            }
            ArrayList<RunnerIndividual> arrayList2 = this.runners;
            // Live checkpoint data for this runner; null when the list is null or the mapper
            // returns nothing.
            RunnerInfo runnerInfo = arrayList2 != null ? RunnerInfoMapper.findRunnerInfo(this.context, arrayList2.get(i)) : null;
            if (runnerInfo != null) {
                // Rows without checkpoint data are hidden entirely (0 is View.VISIBLE, 8 is
                // View.GONE), although the fields below are still filled.
                runnerViewHolder.swipeLayout.setVisibility(0);
            } else {
                runnerViewHolder.swipeLayout.setVisibility(8);
            }
            // Checkpoint info wins; otherwise the runner's own data is shown
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getShortName() : null)) {
                runnerViewHolder.shortNameText.setText(runnerInfo != null ? runnerInfo.getShortName() : null);
            } else if (ValidationUtils.Strings.isValid((runnerRef.element != null ? runnerRef.element.getShortName() : null) + "")) {
                runnerViewHolder.shortNameText.setText(runnerRef.element != null ? runnerRef.element.getShortName() : null);
            } else {
                // A single space rather than the NA string, so the short-name view shows nothing
                // visible.
                runnerViewHolder.shortNameText.setText(" ");
            }
            RunnerIndividual runnerIndividual = runnerRef.element;
            String color;
            // The colour comes only from the runner record, never from checkpoint data; whenever
            // it is set, the short name uses the tracking text colour.
            if (runnerIndividual != null) {
                color = runnerIndividual.getColor();
                if (color != null) {
                    runnerViewHolder.shortNameText.setTextColor(ContextCompat.getColor(this.context, R.color.tracking_details_text_color));
                }
            } else {
                color = null;
            }
            String percentCompleted;
            // Percentage follows the same checkpoint-then-runner order, but with no placeholder:
            // null hides the progress bar.
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getPercentCompleted() : null)) {
                percentCompleted = runnerInfo != null ? runnerInfo.getPercentCompleted() : null;
            } else if (ValidationUtils.Strings.isValid(runnerRef.element != null ? runnerRef.element.getPercentCompleted() : null)) {
                percentCompleted = runnerRef.element != null ? runnerRef.element.getPercentCompleted() : null;
            } else {
                percentCompleted = null;
            }
            // The progress bar needs both a colour and a percentage. Color.parseColor throws on an
            // unrecognised colour string, and Float.parseFloat throws on a non-numeric percentage.
            // Either throw hides the bar; the rest of the row is still bound.
            if (color != null && percentCompleted != null) {
                ProgressBar progressBar = runnerViewHolder.progressBar;
                try {
                    // SRC_IN tints the progress drawable with the runner colour; parseColor
                    // accepts forms such as "#RRGGBB".
                    progressBar.getProgressDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    // The float is truncated to int, so "0.9" gives 0 and hides the bar, while
                    // "42.7" shows progress 42.
                    if ((int) Float.parseFloat(percentCompleted) != 0) {
                        progressBar.setProgress((int) Float.parseFloat(percentCompleted));
                        progressBar.setVisibility(0);
                    } else {
                        progressBar.setVisibility(8);
                    }
                } catch (IllegalArgumentException e) {
                    // NumberFormatException from Float.parseFloat is a subclass of
                    // IllegalArgumentException, so this one catch covers both parse failures.
                    progressBar.setVisibility(8);
                }
            } else {
                runnerViewHolder.progressBar.setVisibility(8);
            }
            // Bib, event and status each use the checkpoint value, then the runner value, then the
            // NA string resource.
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getBibNumber() : null)) {
                runnerViewHolder.bibText.setText(runnerInfo != null ? runnerInfo.getBibNumber() : null);
            } else if (ValidationUtils.Strings.isValid((runnerRef.element != null ? runnerRef.element.getBibNumber() : null) + "")) {
                runnerViewHolder.bibText.setText(runnerRef.element != null ? runnerRef.element.getBibNumber() : null);
            } else {
                runnerViewHolder.bibText.setText(R.string.NA);
            }
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getEvent() : null)) {
                runnerViewHolder.eventText.setText(runnerInfo != null ? runnerInfo.getEvent() : null);
            } else if (ValidationUtils.Strings.isValid((runnerRef.element != null ? runnerRef.element.getEvent() : null) + "")) {
                runnerViewHolder.eventText.setText(runnerRef.element != null ? runnerRef.element.getEvent() : null);
            } else {
                runnerViewHolder.eventText.setText(R.string.NA);
            }
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getStatusCode() : null)) {
                runnerViewHolder.statusText.setText(runnerInfo != null ? runnerInfo.getStatusCode() : null);
            } else if (ValidationUtils.Strings.isValid((runnerRef.element != null ? runnerRef.element.getStatusCode() : null) + "")) {
                runnerViewHolder.statusText.setText(runnerRef.element != null ? runnerRef.element.getStatusCode() : null);
            } else {
                runnerViewHolder.statusText.setText(R.string.NA);
            }
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getNation() : null)) {
                runnerViewHolder.nationText.setText(runnerInfo != null ? runnerInfo.getNation() : null);
            } else if (ValidationUtils.Strings.isValid(runnerRef.element != null ? runnerRef.element.getNation() : null)) {
                runnerViewHolder.nationText.setText(runnerRef.element != null ? runnerRef.element.getNation() : null);
            } else {
                runnerViewHolder.nationText.setText(R.string.NA);
            }
            if (runnerInfo != null) {
                // With checkpoint data, the whole last-crossed block starts visible and each check
                // below may hide parts of it.
                runnerViewHolder.lastCrossedText.setVisibility(0);
                runnerViewHolder.lastCrossedTimeText.setVisibility(0);
                runnerViewHolder.separatorText.setVisibility(0);
                // A time of "N/A" in any letter case counts as missing, just like an invalid
                // string.
                if (ValidationUtils.Strings.isValid(runnerInfo.getTime()) && !StringsKt.equals(runnerInfo.getTime(), "N/A", true)) {
                    runnerViewHolder.lastCrossedTimeText.setText(runnerInfo.getTime());
                } else {
                    runnerViewHolder.lastCrossedTimeText.setText(R.string.NA);
                    runnerViewHolder.lastCrossedTimeText.setVisibility(8);
                }
                if (ValidationUtils.Strings.isValid(runnerInfo.getLastCrossed())) {
                    runnerViewHolder.lastCrossedText.setText(runnerInfo.getLastCrossed());
                    // Case-insensitive match against both the localized NA resource and the
                    // literal "N/A"; either one hides the whole block, including a time made
                    // visible above.
                    if (StringsKt.equals(runnerInfo.getLastCrossed(), this.context.getResources().getString(R.string.NA), true)
                            || StringsKt.equals(runnerInfo.getLastCrossed(), "N/A", true)) {
                        runnerViewHolder.lastCrossedText.setVisibility(8);
                        runnerViewHolder.separatorText.setVisibility(8);
                        runnerViewHolder.lastCrossedTimeText.setVisibility(8);
                    }
                } else {
                    runnerViewHolder.lastCrossedText.setText(R.string.NA);
                    runnerViewHolder.separatorText.setVisibility(8);
                    runnerViewHolder.lastCrossedTimeText.setVisibility(8);
                    runnerViewHolder.lastCrossedText.setVisibility(8);
                }
            } else {
                // Without checkpoint data, lastCrossedText keeps its visibility with the
                // placeholder, while time and separator are hidden.
                runnerViewHolder.lastCrossedText.setText(R.string.NA);
                runnerViewHolder.lastCrossedTimeText.setVisibility(8);
                runnerViewHolder.separatorText.setVisibility(8);
            }
            // Name and gender use the same checkpoint, runner, NA fallback.
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getName() : null)) {
                runnerViewHolder.nameText.setText(runnerInfo != null ? runnerInfo.getName() : null);
            } else if (ValidationUtils.Strings.isValid(runnerRef.element != null ? runnerRef.element.getName() : null)) {
                runnerViewHolder.nameText.setText(runnerRef.element != null ? runnerRef.element.getName() : null);
            } else {
                runnerViewHolder.nameText.setText(R.string.NA);
            }
            if (ValidationUtils.Strings.isValid(runnerInfo != null ? runnerInfo.getGender() : null)) {
                runnerViewHolder.genderText.setText(runnerInfo != null ? runnerInfo.getGender() : null);
            } else if (ValidationUtils.Strings.isValid(runnerRef.element != null ? runnerRef.element.getGender() : null)) {
                runnerViewHolder.genderText.setText(runnerRef.element != null ? runnerRef.element.getGender() : null);
            } else {
                runnerViewHolder.genderText.setText(R.string.NA);
            }
            // Default select handler; it is replaced by null below for disqualified or
            // not-finished runners, so those rows cannot be selected.
            runnerViewHolder.itemLayout.setOnClickListener(new RunnerSelectClickListener(this, runnerRef, i));
            // Case-sensitive substring search on the checkpoint status code only; the runner
            // record's own status is not consulted for this panel.
            if (!StringsKt.contains(runnerInfo != null ? runnerInfo.getStatusCode() : null, "Disqualified", false)
                    && !StringsKt.contains(runnerInfo != null ? runnerInfo.getStatusCode() : null, "DidNotFinish", false)) {
                runnerViewHolder.statusLayout.setVisibility(8);
            } else {
                runnerViewHolder.statusLayout.setVisibility(0);
                runnerViewHolder.itemLayout.setOnClickListener(null);
                Context context3 = this.context;
                String prefLanCode;
                if (context3 != null) {
                    // Language code comes from preferences under the app's language key.
                    prefLanCode = PrefUtils.getString(context3, AppConfig.LANGUAGE_PREF_KEY);
                } else {
                    prefLanCode = null;
                }
                // A null or empty stored language falls back to DEFAULT_LANGUAGE below.
                prefLanCode = Objects.toString(prefLanCode, "");
                if (!ValidationUtils.Strings.isValid(prefLanCode)) {
                    prefLanCode = AppConfig.DEFAULT_LANGUAGE;
                }
                if (StringsKt.contains(runnerInfo != null ? runnerInfo.getStatusCode() : null, "Disqualified", false)) {
                    // Only the exact code "en" shows the raw status code; any other language gets
                    // a fixed translated label.
                    if (prefLanCode.equals("en")) {
                        runnerViewHolder.statusText.setText(runnerInfo != null ? runnerInfo.getStatusCode() : null);
                    } else {
                        runnerViewHolder.statusText.setText("Diskvalificerad");
                    }
                }
                // Checked separately from the block above, so a code containing both words ends
                // with this second label.
                if (StringsKt.contains(runnerInfo != null ? runnerInfo.getStatusCode() : null, "DidNotFinish", false)) {
                    if (prefLanCode.equals("en")) {
                        runnerViewHolder.statusText.setText(runnerInfo != null ? runnerInfo.getStatusCode() : null);
                    } else {
                        runnerViewHolder.statusText.setText("Sutf\u00f6rde ej loppet");
                    }
                }
            }
            // The listener captures position i at bind time. After a move or delete, it reflects
            // the new position only once the row is rebound.
            // The starred runner (the one the floating widget shows) has its star selected
            RunnerIndividual starred = PrefUtils.getBoolean(this.context, "Star_selected")
                    ? new Gson().fromJson(PrefUtils.getString(this.context, "Star_selected_data"), RunnerIndividual.class) : null;
            // Selected only when the stored flag is true, the stored JSON parses to a runner and
            // its chipcode equals this runner's; Objects.equals counts two null chipcodes as
            // equal.
            runnerViewHolder.addButton.setSelected(starred != null && runnerRef.element != null
                    && Objects.equals(starred.getChipcode(), runnerRef.element.getChipcode()));
            // The star button passes 0 and bring-to-top passes 1 as the first StarClickListener
            // argument, both with bind-time position i.
            runnerViewHolder.addButton.setOnClickListener(new StarClickListener(0, i, this));
            // Row 0 hides bring-to-top; every other row shows it.
            if (i == 0) {
                runnerViewHolder.bringTopText.setVisibility(8);
            } else {
                runnerViewHolder.bringTopText.setVisibility(0);
            }
            runnerViewHolder.bringTopText.setOnClickListener(new StarClickListener(1, i, this));
            // Unlike the other listeners, delete receives the holder itself rather than a captured
            // position.
            runnerViewHolder.deleteText.setOnClickListener(new RunnerDeleteClickListener(this, runnerViewHolder));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_track_runner, viewGroup, false);
        return new RunnerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        ArrayList<RunnerIndividual> arrayList = this.runners;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Holds the views of one row_track_runner row, looked up once when the holder is created and
     * reused on every bind.
     */
    public final class RunnerViewHolder extends RecyclerView.ViewHolder {
        public ImageView addButton;
        public TextView bibText;
        public TextView bringTopText;
        public TextView deleteText;
        public TextView eventText;
        public TextView genderText;
        public RelativeLayout itemLayout;
        public TextView lastCrossedText;
        public TextView lastCrossedTimeText;
        public TextView nameText;
        public TextView nationText;
        public ProgressBar progressBar;
        public TextView separatorText;
        public TextView shortNameText;
        public TextView statusText;
        public RelativeLayout statusLayout;
        public SwipeRevealLayout swipeLayout;

        /**
         * Each cast assumes the layout declares that view type; a different type throws
         * ClassCastException when the holder is created.
         */
        public RunnerViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_runner_name);
            this.nameText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_nationality);
            this.nationText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_bib);
            this.bibText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_last_crossed);
            this.lastCrossedText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv_last_crossed_time);
            this.lastCrossedTimeText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_gender);
            this.genderText = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.tv_event);
            this.eventText = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.tv_status);
            this.statusText = (TextView) findViewById8;
            // Views looked up only for their type; they are not bound here
            View findViewById9 = view.findViewById(R.id.iv_map);
            ImageView mapImage = (ImageView) findViewById9;
            View findViewById10 = view.findViewById(R.id.rl_tracked_runnr_main_layout);
            this.itemLayout = (RelativeLayout) findViewById10;
            View findViewById11 = view.findViewById(R.id.rl_selector);
            RelativeLayout selectorLayout = (RelativeLayout) findViewById11;
            View findViewById12 = view.findViewById(R.id.tv_short_name);
            this.shortNameText = (TextView) findViewById12;
            View findViewById13 = view.findViewById(R.id.iv_floating_add_runner);
            this.addButton = (ImageView) findViewById13;
            View findViewById14 = view.findViewById(R.id.iv_runner_emoji);
            ImageView emojiImage = (ImageView) findViewById14;
            View findViewById15 = view.findViewById(R.id.tv_separator);
            this.separatorText = (TextView) findViewById15;
            View findViewById16 = view.findViewById(R.id.tv_delete);
            this.deleteText = (TextView) findViewById16;
            View findViewById17 = view.findViewById(R.id.tv_bring_top);
            this.bringTopText = (TextView) findViewById17;
            View findViewById18 = view.findViewById(R.id.swipe_reveal_layout);
            this.swipeLayout = (SwipeRevealLayout) findViewById18;
            View findViewById19 = view.findViewById(R.id.progress_bar_name);
            this.progressBar = (ProgressBar) findViewById19;
            View findViewById20 = view.findViewById(R.id.rl_emoji);
            RelativeLayout emojiLayout = (RelativeLayout) findViewById20;
            View findViewById21 = view.findViewById(R.id.iv_virtualrun);
            ImageView virtualRunImage = (ImageView) findViewById21;
            View findViewById22 = view.findViewById(R.id.view_status);
            this.statusLayout = (RelativeLayout) findViewById22;
        }
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show on the next
     * bind; selectedPosition starts at -1.
     */
    public RunnerListAdapter(ArrayList<RunnerIndividual> runners, Context context, RunnerActionListener listener) {
        this.runners = runners;
        this.context = context;
        this.listener = listener;
        this.selectedPosition = -1;
        this.viewBinderHelper = new ViewBinderHelper();
        String str = PrefUtils.getString(context, "Star_selected_data");
        Gson gson = new Gson();
        if (str != null) {
            RunnerInfo runnerInfo = gson.fromJson(str, RunnerInfo.class);
            if (runnerInfo != null) {
                runnerInfo.getChipcode();
            }
        }
    }
}
