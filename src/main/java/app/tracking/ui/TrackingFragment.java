/*
 * Three paths change the tracked list: a backend search whose result rows track the runner tapped,
 * a runner link handled in onViewCreated, and delete or reorder actions from RunnerListAdapter.
 * Every network answer is routed through onScreen, so UI work runs on the main thread and is
 * dropped once the view is gone. The database write is done in the callback itself, with the
 * application context. showTrackedRunners is the single refresh step: it reloads the list from
 * RunnerInfoMapper, rebinds the adapter, mirrors the list as JSON in preferences and picks the
 * message to show.
 */
package app.tracking.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.runner.RunnerInfoMapper;
import app.marathon.core.common.util.AppConfig;
import app.tracking.runner.list.RunnerListAdapter;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PrefUtils;
import app.util.ScreenName;
import app.util.ValidationUtils;

import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity;
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details.SplitDetailsActivity;
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity;
import com.google.gson.Gson;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import common.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The tracking screen: find runners by name or bib on the backend, track them (kept in the local
 * database through RunnerInfoMapper) and manage the tracked list. A runner link opens it with the
 * arguments "pid" and "runner_name", which track that runner.
 */
public class TrackingFragment extends Fragment implements RunnerListAdapter.RunnerActionListener {

    /** The backend's runner search and a runner's checkpoint info. */
    public interface TrackingServices {
        /**
         * Both calls send a body built from a string map: SearchRunner gets searchText and
         * marathonName, and RunnerCheckpoints gets chipcode.
         */
        @POST("SearchRunner")
        Call<ArrayList<RunnerIndividual>> searchRunners(@Body Map<String, String> body);

        @POST("RunnerCheckpoints")
        Call<RunnerInfo> getRunnerInfo(@Body Map<String, String> body);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used for the list mirrored in preferences, for reading the starred runner, and for the
     * RunnerInfo to RunnerIndividual copy.
     */
    private final Gson gson = new Gson();
    private EditText etSearch;
    private TextView tvMessage;
    private LinearLayout llSearchResults;
    /**
     * Its runners list is replaced on every refresh, and onRunnerMoved reorders it in place.
     */
    private RunnerListAdapter adapter;
    /** The database is reached from the backend's answers, which may come after the screen is gone. */
    private Context appContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tracking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set first, so that callbacks of requests started later in this method already have it.
        appContext = requireContext().getApplicationContext();
        etSearch = view.findViewById(R.id.et_tracking_search);
        tvMessage = view.findViewById(R.id.tv_tracking_message);
        llSearchResults = view.findViewById(R.id.ll_search_results);
        RecyclerView rvTracked = view.findViewById(R.id.rv_tracked_runners);
        rvTracked.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty until showTrackedRunners fills it, and the fragment itself is the action
        // listener.
        adapter = new RunnerListAdapter(new ArrayList<>(), requireActivity(), this);
        rvTracked.setAdapter(adapter);
        view.findViewById(R.id.btn_tracking_search).setOnClickListener(v -> search());
        // The keyboard's search key searches too
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action, not only the search key, starts a search and consumes the event.
            search();
            return true;
        });
        view.findViewById(R.id.btn_tracking_map).setOnClickListener(v ->
                startActivity(new Intent(getContext(), OnMapTrackingActivity.class)));
        // Runs before a link is handled, so the stored list is on screen while the linked runner
        // loads.
        showTrackedRunners();

        Bundle arguments = getArguments();
        // Only a non-null pid starts tracking, and runner_name may be null because it is only a
        // fallback.
        if (arguments != null && arguments.getString("pid") != null) {
            trackLinkedRunner(arguments.getString("pid"), arguments.getString("runner_name"));
            // A link is followed once, not again when the screen is rebuilt
            arguments.remove("pid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view every time the screen resumes, not only when it is first created.
        AnalyticsTracker.trackScreen(getContext(), ScreenName.AndroidTrackingScreen);
    }

    private TrackingServices services() {
        // A new service from the client for AppConfig.mwGenericUrl is created for every request.
        return RetrofitClient.getClient(AppConfig.mwGenericUrl).create(TrackingServices.class);
    }

    private void showMessage(int messageId) {
        // All states share this one message line, so the most recent call decides what it says.
        tvMessage.setText(messageId);
        tvMessage.setVisibility(View.VISIBLE);
    }

    /** Runs on the main thread while the screen is still shown. */
    private void onScreen(Runnable action) {
        mainHandler.post(() -> {
            // Both checks run when the posted action runs, not when it is posted, because an
            // answer can arrive after the view was destroyed; in that case the action is dropped.
            if (isAdded() && getView() != null) {
                action.run();
            }
        });
    }

    private void search() {
        // Leading and trailing spaces are trimmed, so a search made only of spaces counts as
        // empty.
        String text = etSearch.getText().toString().trim();
        // Old result rows are cleared on every attempt, including attempts rejected below.
        llSearchResults.removeAllViews();
        if (!ValidationUtils.Strings.isNotEmpty(text)) {
            showMessage(R.string.tracking_empty_search_error);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showMessage(R.string.error_no_internet_connectivity);
            return;
        }
        // This stays until the answer or failure replaces it through onScreen.
        showMessage(R.string.tracking_searching);
        Map<String, String> body = new HashMap<>();
        body.put("searchText", text);
        body.put("marathonName", AppConfig.appName);
        services().searchRunners(body).enqueue(new Callback<ArrayList<RunnerIndividual>>() {
            @Override
            public void onResponse(Call<ArrayList<RunnerIndividual>> call, Response<ArrayList<RunnerIndividual>> response) {
                // An unsuccessful answer is passed on as null, which shows the no-runners message,
                // just like an empty list.
                onScreen(() -> showSearchResults(response.isSuccessful() ? response.body() : null));
            }

            @Override
            public void onFailure(Call<ArrayList<RunnerIndividual>> call, Throwable t) {
                onScreen(() -> showMessage(R.string.error_no_data_available));
            }
        });
    }

    /** One row per runner found; a tap tracks the runner. */
    private void showSearchResults(ArrayList<RunnerIndividual> runners) {
        if (runners == null || runners.isEmpty()) {
            showMessage(R.string.tracking_no_runners_found);
            return;
        }
        tvMessage.setVisibility(View.GONE);
        for (RunnerIndividual runner : runners) {
            // Inflated against the container without being attached, then added at the end, so
            // rows keep the backend's order.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.row_tracking_search_result, llSearchResults, false);
            row.setText(getString(R.string.tracking_search_result, runner.getName(), runner.getBibNumber(), runner.getEvent()));
            row.setOnClickListener(v -> {
                // The tapped row is removed at once, so that row cannot start a second track of
                // the same runner.
                llSearchResults.removeView(v);
                track(runner);
            });
            llSearchResults.addView(row);
        }
    }

    /** Fetches the runner's checkpoints and keeps the runner with them. */
    private void track(RunnerIndividual runner) {
        Map<String, String> body = new HashMap<>();
        // Only the chipcode is sent, and the runner from the search supplies every other field.
        body.put("chipcode", runner.getChipcode());
        services().getRunnerInfo(body).enqueue(new Callback<RunnerInfo>() {
            @Override
            public void onResponse(Call<RunnerInfo> call, Response<RunnerInfo> response) {
                // A failed answer gives null info, and the runner is still handed to linkRunner
                // along with it.
                RunnerInfo info = response.isSuccessful() ? response.body() : null;
                // Runs in the callback with the application context, so the write happens even if
                // the screen has closed; false is shown as the tracking-limit message.
                boolean kept = RunnerInfoMapper.linkRunner(appContext, runner, info);
                onScreen(() -> {
                    // The refresh runs before the limit message, because the refresh hides the
                    // message line whenever runners exist.
                    showTrackedRunners();
                    if (!kept) {
                        showMessage(R.string.tracking_limit_reached);
                    }
                });
            }

            @Override
            public void onFailure(Call<RunnerInfo> call, Throwable t) {
                onScreen(() -> showMessage(R.string.error_no_data_available));
            }
        });
    }

    /** A runner link: the runner is known by its chipcode (pid); the backend gives the rest. */
    private void trackLinkedRunner(String pid, String runnerName) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showMessage(R.string.error_no_internet_connectivity);
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("chipcode", pid);
        services().getRunnerInfo(body).enqueue(new Callback<RunnerInfo>() {
            @Override
            public void onResponse(Call<RunnerInfo> call, Response<RunnerInfo> response) {
                RunnerInfo info = response.isSuccessful() ? response.body() : null;
                // Unlike a tap in search results, a link without info stores nothing.
                if (info == null) {
                    onScreen(() -> showMessage(R.string.tracking_no_runners_found));
                    return;
                }
                // RunnerInfo carries the runner's own fields under the same names
                RunnerIndividual runner = gson.fromJson(gson.toJson(info), RunnerIndividual.class);
                // The link's chipcode replaces anything copied from the answer.
                runner.setChipcode(pid);
                // The link's name is used only when the answer has no name.
                if (runner.getName() == null) {
                    runner.setName(runnerName);
                }
                RunnerInfoMapper.linkRunner(appContext, runner, info);
                onScreen(() -> showTrackedRunners());
            }

            @Override
            public void onFailure(Call<RunnerInfo> call, Throwable t) {
                onScreen(() -> showMessage(R.string.error_no_data_available));
            }
        });
    }

    /** Shows the tracked runners and keeps their list for the runners map. */
    private void showTrackedRunners() {
        // Reread from the database every time, so the list shows writes from any of the three
        // paths.
        ArrayList<RunnerIndividual> runners = RunnerInfoMapper.trackedRunners(requireContext());
        adapter.runners = runners;
        adapter.notifyDataSetChanged();
        // Stored under AppConfig.getAssociatedRunnerList(), and an empty list is stored as [].
        PrefUtils.putString(requireContext(), AppConfig.getAssociatedRunnerList(), gson.toJson(runners));
        // The empty-list message is shown only when no search rows are on screen. With runners
        // present the line is hidden, and with no runners but search rows it is left as it was.
        if (runners.isEmpty() && llSearchResults.getChildCount() == 0) {
            showMessage(R.string.tracking_no_tracked_runners);
        } else if (!runners.isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        }
    }

    /** The star without overlay permission: the user is sent to the setting. */
    @Override
    public void onAddRunnerClicked() {
        Toast.makeText(getContext(), R.string.error_floating_widget_permission, Toast.LENGTH_SHORT).show();
        // The package URI opens the overlay setting for this app rather than the list of all apps.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + requireContext().getPackageName())));
    }

    @Override
    public void onRunnerDeleted(RunnerIndividual runner, int position) {
        RunnerInfoMapper.unlinkRunner(requireContext(), runner.getChipcode(), runner.getEvent());
        RunnerInfoMapper.unlinkRunnerForEvent(requireContext(), runner.getChipcode(), runner.getEvent());
        // Star_selected_data holds the starred runner as JSON, and Gson returns null when nothing
        // is stored, which skips the check.
        RunnerIndividual starred = gson.fromJson(PrefUtils.getString(requireContext(), "Star_selected_data"), RunnerIndividual.class);
        // The starred runner is matched by chipcode only.
        if (starred != null && runner.getChipcode().equals(starred.getChipcode())) {
            // A runner no longer tracked is no longer starred
            PrefUtils.putBoolean(requireContext(), "Star_selected", false);
            PrefUtils.putString(requireContext(), "Star_selected_data", null);
            PrefUtils.putString(requireContext(), "Star_selected_data_info", null);
        }
        showTrackedRunners();
    }

    @Override
    public void onRunnerMoved(int from, int to) {
        ArrayList<RunnerIndividual> runners = adapter.runners;
        // For example, moving from 0 to 2 in [A,B,C] removes A to give [B,C], then inserts it at
        // index 2 of that shorter list to give [B,C,A].
        runners.add(to, runners.remove(from));
        // The new order is saved first, because the refresh below rereads the list from the
        // database.
        RunnerInfoMapper.saveOrder(requireContext(), runners);
        showTrackedRunners();
    }

    /**
     * A tapped runner's split details: with several runners tracked, in the pager of them all at
     * that runner; otherwise on a screen of its own.
     */
    @Override
    public void onRunnerSelected(RunnerIndividual runner, int position) {
        // A null runner opens nothing.
        if (runner == null) {
            return;
        }
        Intent intent;
        if (adapter.runners.size() > 1) {
            // The pager gets only the position, which matches the order of the list just shown.
            intent = new Intent(getContext(), TrackingSplitDetailsMultipleRunnersActivity.class).putExtra("position", position);
        } else {
            intent = new Intent(getContext(), SplitDetailsActivity.class).putExtra("selectedRunner", runner);
        }
        startActivity(intent);
    }
}
