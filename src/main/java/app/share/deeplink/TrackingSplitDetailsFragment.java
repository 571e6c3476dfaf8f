/*
 * Shows one tracked runner's split details and runs the runner's feature actions. onViewCreated
 * binds the runner info mapped from the stored runner at once. Then requestCheckpointData asks the
 * backend for checkpoints by chip code; on an answer it links that answer to the runner and binds
 * again. bind alone fills every widget, replacing the compare listener and graph data each time.
 * Network callbacks touch views only while attached, and onResume points AppConfig's event fields
 * at this runner.
 */
package app.share.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.data.runner.RunnerInfoMapper;
import app.gallery.fullscreen.ImageGalleryAdapter;
import app.marathon.core.common.util.AppConfig;
import app.photo.presenter.PhotoPresenterImpl;
import app.photo.view.PhotoView;
import app.share.ShareFragment;
import app.solvovel.SolvoVelFragment;
import app.tracking.ui.TrackingFragment;
import app.tracking.view.CertificateView;
import app.util.NetworkUtils;
import app.util.PrefUtils;

import com.brimeria.marathon2014.motivationalmsg.TrackingMotivationalMsgActivity;
import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity;
import com.brimeria.marathon2014.tracking_split_details.views.TrackingProgressBar;
import com.brimeria.marathon2014.tracking_split_details.views.TrackingRunnerDetails;
import com.brimeria.marathon2014.tracking_split_details.views.TrackingRunnerFeatures;
import com.brimeria.marathon2014.tracking_split_details.views.TrackingRunnerFinishDetails;
import com.brimeria.marathon2014.tracking_split_details.views.TrackingSplitsTable;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.certificate.CertificateResponse;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerCheckpoint;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;
import com.tcs.marathonproduct.tracking_photo.beans.Images;

import common.network.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A tracked runner's split details (argument "selectedRunner"): header card, progress ring, finish
 * card, the features row, the splits table, the graph and splits pages, the compare toggle, pull to
 * refresh and "not you". The checkpoints shown first are the stored ones; the backend's answer
 * replaces them. Each feature button opens its job.
 */
public class TrackingSplitDetailsFragment extends BaseFragment
        implements TrackingRunnerFeatures.FeaturesClickListener, PhotoView, CertificateView {

    /** The backend's result certificate of a runner. */
    interface CertificateService {
        /**
         * Posts a body with the runner's chip code under "chipcode"; the answer carries the
         * certificate HTML or a message.
         */
        @POST("certificate")
        Call<CertificateResponse> getCertificate(@Body Map<String, String> body);
    }

    /** Flags of the share intents. */
    public static int DEFAULT_FLAG = Intent.FLAG_GRANT_READ_URI_PERMISSION;

    /**
     * Null until onViewCreated reads it from the arguments; every later method takes the chip
     * code, bib, name and event from it.
     */
    public RunnerIndividual selectedRunner;
    /**
     * The info bound last, replaced on every bind: first the locally mapped one, then each backend
     * answer.
     */
    public RunnerInfo runnerInfo;
    /**
     * Null until onViewCreated, which is why requestCheckpointData checks it before stopping the
     * spinner.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    private TrackingRunnerDetails runnerDetails;
    private TrackingProgressBar progressBar;
    private TrackingRunnerFinishDetails finishDetails;
    private TrackingSplitsTable splitsTable;
    private CompoundButton switchCompare;
    private RecyclerView rvPhotos;
    private WebView webViewCertificate;
    /**
     * Shown while the short runner link is built, and hidden through hideLoading.
     */
    private View loading;
    private PhotoPresenterImpl photoPresenter;

    /**
     * The runner travels as a Parcelable argument, so it is restored with the fragment after
     * recreation.
     */
    public static TrackingSplitDetailsFragment newInstance(RunnerIndividual runner) {
        TrackingSplitDetailsFragment fragment = new TrackingSplitDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("selectedRunner", runner);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tracking_split_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here and not in onCreate; onResume runs after this, so it can rely on
        // selectedRunner.
        selectedRunner = requireArguments().getParcelable("selectedRunner");
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        runnerDetails = view.findViewById(R.id.runner_details);
        progressBar = view.findViewById(R.id.progress_tracking);
        finishDetails = view.findViewById(R.id.finish_details);
        splitsTable = view.findViewById(R.id.splits_table);
        switchCompare = view.findViewById(R.id.switch_compare);
        rvPhotos = view.findViewById(R.id.rv_photos);
        webViewCertificate = view.findViewById(R.id.web_view_certificate);
        loading = view.findViewById(R.id.pb_split_loading);
        // This fragment is the presenter's PhotoView; showPhotos and onMessage below are its
        // display side.
        photoPresenter = new PhotoPresenterImpl(this);

        ((TrackingRunnerFeatures) view.findViewById(R.id.runner_features)).setFeaturesClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        // Set before bind attaches CompareToggleListener, so restoring the stored state does not
        // fire a toggle.
        switchCompare.setChecked(PrefUtils.getBoolean(getMContext(), "tracking_compare_flag"));
        View notYou = view.findViewById(R.id.tv_not_you);
        // "Not you" appears only when the stored tracking-me flag is true.
        notYou.setVisibility(PrefUtils.getBoolean(getMContext(), "RACE_TRACKING_ME_FLAG") ? View.VISIBLE : View.GONE);
        notYou.setOnClickListener(new NotYouClickListener(this));
        // The medal listener is given this fragment and the medal screenshot container view.
        view.findViewById(R.id.btn_share_medal).setOnClickListener(
                new ShareMedalListener(this, view.findViewById(R.id.ll_medal_screenshot)));
        view.findViewById(R.id.btn_share_certificate).setOnClickListener(
                new ShareCertificateListener(this, webViewCertificate, view.findViewById(R.id.img_certificate)));
        rvPhotos.setLayoutManager(new GridLayoutManager(getMContext(), 3));

        // Binding the local mapping first fills the screen before any network answer;
        // requestCheckpointData then binds again with the backend data.
        bind(RunnerInfoMapper.toRunnerInfo(getMContext(), selectedRunner));
        requestCheckpointData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shown runner's event is the one "not you" and the graph refer to
        AppConfig.eventCode = selectedRunner.getEvent();
        AppConfig.eventId = selectedRunner.getEvent();
    }

    /** Fetches the runner's checkpoints from the backend, keeps them with the runner and shows them. */
    public void requestCheckpointData() {
        // When detached or offline, nothing is sent and only the spinner is stopped; the null
        // check covers a call made before onViewCreated found the layout.
        if (!isAdded() || !NetworkUtils.isNetworkAvailable(getMContext())) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("chipcode", selectedRunner.getChipcode());
        // Taken while attached, so the callback can still store an answer after the fragment has
        // gone.
        Context appContext = getMContext().getApplicationContext();
        RetrofitClient.getClient(AppConfig.mwGenericUrl).create(TrackingFragment.TrackingServices.class)
                .getRunnerInfo(body).enqueue(new Callback<RunnerInfo>() {
                    @Override
                    public void onResponse(Call<RunnerInfo> call, Response<RunnerInfo> response) {
                        // A non-2xx reply and an empty body both give null, which stores and binds
                        // nothing but still stops the spinner.
                        RunnerInfo info = response.isSuccessful() ? response.body() : null;
                        if (info != null) {
                            // Stored before the attach check, so the answer is kept with the
                            // runner even if this screen has closed.
                            RunnerInfoMapper.linkRunner(appContext, selectedRunner, info);
                        }
                        // Views are touched only while the fragment is added and its view exists.
                        if (isAdded() && getView() != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (info != null) {
                                bind(info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RunnerInfo> call, Throwable t) {
                        if (isAdded() && getView() != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            // A network failure leaves the shown data as it was and only tells the
                            // user.
                            Toast.makeText(getMContext(), R.string.error_no_data_available, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void bind(RunnerInfo info) {
        runnerInfo = info;
        // A missing percentage is treated as "0"; the same string feeds the header, the ring and
        // the features row.
        String percent = info.getPercentCompleted() != null ? info.getPercentCompleted() : "0";
        runnerDetails.setRunnerDetails(info.getShortName(), info.getName(), info.getNation(), info.getBibNumber(),
                info.getEvent(), info.getGender(), null, Boolean.TRUE.equals(info.isVirtualRun()), false, percent,
                selectedRunner.getColor(), String.valueOf(info.getStatusCode()));
        progressBar.setProgressDetails(percent, false);
        List<RunnerCheckpoint> checkpoints = info.getCheckPoint();
        // The last checkpoint gives the finish estimation and the medal time; with no checkpoints
        // the estimation is null and the medal time is an empty string.
        RunnerCheckpoint last = checkpoints == null || checkpoints.isEmpty() ? null : checkpoints.get(checkpoints.size() - 1);
        finishDetails.setFinishDetails(info.getPredictedFinishTime(), info.getPredictedFinishTimeOfDay(),
                last == null ? null : last.getEstimation());
        ((TrackingRunnerFeatures) requireView().findViewById(R.id.runner_features)).setFeatures(getMContext(),
                true, true, true, false, true, true, true, String.valueOf(info.getLastCrossed()), percent,
                "Finished".equalsIgnoreCase(info.getStatusCode()));
        // The splits table takes the whole info, checkpoints included.
        splitsTable.setSplits(info);
        ((TextView) requireView().findViewById(R.id.tv_medal_name)).setText(info.getName());
        ((TextView) requireView().findViewById(R.id.tv_medal_time)).setText(
                getString(R.string.tracking_medal_text, info.getEvent(), last == null ? "" : last.getTime()));
        // Replaced on every bind, so the toggle always works with the latest info.
        switchCompare.setOnCheckedChangeListener(new CompareToggleListener(this, info));

        // The first bind creates the graph, and a later bind finds it by container id and updates
        // it. Example: the local bind adds a RunnerGraphFragment with TRACKING_GRAPH_DATA, then
        // the backend answer calls setupPages and bindRunnerInfo on that same instance.
        Fragment graph = getChildFragmentManager().findFragmentById(R.id.rl_graph_container);
        if (graph instanceof RunnerGraphFragment) {
            ((RunnerGraphFragment) graph).setupPages(info);
            ((RunnerGraphFragment) graph).bindRunnerInfo(info);
        } else {
            RunnerGraphFragment graphFragment = new RunnerGraphFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("TRACKING_GRAPH_DATA", info);
            graphFragment.setArguments(arguments);
            // commitNow makes the child findable by id right away, which the next bind depends on.
            getChildFragmentManager().beginTransaction().replace(R.id.rl_graph_container, graphFragment).commitNow();
        }
    }

    @Override
    public void onFeatureClick(int id) {
        // Dispatches on the id of the tapped feature; an id not listed here does nothing.
        if (id == R.id.tv_map) {
            // The map screen gets the chip code, color and event, plus a flag saying it was opened
            // from this screen.
            Intent intent = new Intent(getMContext(), OnMapTrackingActivity.class);
            intent.putExtra("runner_data", selectedRunner.getChipcode());
            intent.putExtra("runner_color", selectedRunner.getColor());
            intent.putExtra("runner_event", selectedRunner.getEvent());
            intent.putExtra("from_split_details_new", true);
            startActivity(intent);
        } else if (id == R.id.tv_photos) {
            // Asks for the "photo" kind for this bib and event, in the stored language.
            photoPresenter.requestPhotos("photo", PrefUtils.getString(getMContext(), AppConfig.LANGUAGE_PREF_KEY),
                    selectedRunner.getBibNumber(), selectedRunner.getEvent());
        } else if (id == R.id.tv_share_results || id == R.id.tv_digital_certificate) {
            // The share-results and certificate buttons both fetch the certificate the same way.
            requestCertificate();
        } else if (id == R.id.tv_digital_medal) {
            // Only reveals the medal card; sharing it is left to the medal share button.
            requireView().findViewById(R.id.ll_medal).setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_shares_runner) {
            // The spinner stays on until hideLoading runs; ShareLinkCompleteListener is handed
            // this fragment and the runner's name.
            loading.setVisibility(View.VISIBLE);
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(runnerLink()).buildShortDynamicLink()
                    .addOnCompleteListener(new ShareLinkCompleteListener(this, selectedRunner.getName()));
        } else if (id == R.id.tv_victory_click) {
            // The victory text is formatted from the runner's name and the long runner link, and
            // offered through ShareFragment.
            ShareFragment.newInstance(getString(R.string.tracking_victory_share_text, selectedRunner.getName(), runnerLink()))
                    .show(getChildFragmentManager(), "share");
        } else if (id == R.id.tv_motivational_msgs) {
            startActivity(new Intent(getMContext(), TrackingMotivationalMsgActivity.class)
                    .putExtra("bib_no", selectedRunner.getBibNumber()).putExtra("runner_name", selectedRunner.getName()));
        } else if (id == R.id.tv_share_bib) {
            // The bib card is added on top of the whole activity content and put on the back
            // stack, so Back removes it.
            SolvoVelFragment bibCard = new SolvoVelFragment();
            Bundle arguments = new Bundle();
            arguments.putString("bib_no", selectedRunner.getBibNumber());
            arguments.putString("runner_name", selectedRunner.getName());
            bibCard.setArguments(arguments);
            requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bibCard)
                    .addToBackStack(null).commit();
        }
    }

    /** The runner's link, which opens tracking for the runner (see the dynamic-link handling of the main screen). */
    private Uri runnerLink() {
        // A missing stored base falls back to AppConfig.DEFAULT_SHARE_URL. Chip code and name are
        // appended encoded, so chip C1 and name "x y" give pid=C1&runner_name=x%20y.
        String base = PrefUtils.getString(getMContext(), AppConfig.SHARE_URL_KEY);
        return Uri.parse(base != null ? base : AppConfig.DEFAULT_SHARE_URL).buildUpon()
                .appendQueryParameter("pid", selectedRunner.getChipcode())
                .appendQueryParameter("runner_name", selectedRunner.getName()).build();
    }

    private void requestCertificate() {
        // When offline, the user is told and no request is made.
        if (!NetworkUtils.isNetworkAvailable(getMContext())) {
            Toast.makeText(getMContext(), R.string.error_no_internet_connectivity, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("chipcode", selectedRunner.getChipcode());
        RetrofitClient.getClient(AppConfig.CERTIFICATE_URL).create(CertificateService.class).getCertificate(body)
                .enqueue(new Callback<CertificateResponse>() {
                    @Override
                    public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                        // A non-2xx reply has no body here, so it takes the error path with the
                        // default text.
                        CertificateResponse certificate = response.body();
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        // A body without HTML still counts as an error, and its own message is
                        // shown when it has one.
                        if (certificate != null && certificate.getCertificateHtml() != null) {
                            showCertificate(certificate);
                        } else {
                            showCertificateError(certificate != null ? certificate.getMessage() : null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CertificateResponse> call, Throwable t) {
                        if (isAdded() && getView() != null) {
                            showCertificateError(null);
                        }
                    }
                });
    }

    @Override
    public void showCertificate(CertificateResponse certificateResponse) {
        // The certificate section and its WebView are both made visible before the HTML is loaded
        // into it.
        requireView().findViewById(R.id.ll_certificate).setVisibility(View.VISIBLE);
        webViewCertificate.setVisibility(View.VISIBLE);
        webViewCertificate.loadDataWithBaseURL(null, certificateResponse.getCertificateHtml(), "text/html", "utf-8", null);
    }

    @Override
    public void showCertificateError(String msg) {
        // A null message falls back to the generic no-data text.
        Toast.makeText(getMContext(), msg != null ? msg : getString(R.string.error_no_data_available), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPhotos(ArrayList<Images> images) {
        rvPhotos.setVisibility(View.VISIBLE);
        rvPhotos.setAdapter(new ImageGalleryAdapter(images, getMContext()));
    }

    @Override
    public void onMessage(String message) {
        // Any earlier photo grid is hidden when the photo request ends in a message.
        rvPhotos.setVisibility(View.GONE);
        Toast.makeText(getMContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 with the first permission granted shares the certificate image; a denial
        // does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage(requireView().findViewById(R.id.img_certificate));
        }
    }

    /**
     * Hides the spinner shown while a runner link is built.
     */
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /** Shares what the image view shows. */
    public void shareImage(ImageView imageView) {
        shareViewAsImage(this, imageView);
    }

    /**
     * Draws the view into a PNG in the cache (images/image.png, shared through the FileProvider)
     * and offers it to the apps that take an image.
     */
    public static void shareViewAsImage(TrackingSplitDetailsFragment fragment, View view) {
        Context context = fragment.getMContext();
        try {
            // A view never laid out has zero size, which createBitmap rejects. So it is first
            // measured unconstrained and laid out at its natural size; a 0 by 0 image then takes
            // its content's size.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            // A full-colour bitmap of exactly the view's size, filled by drawing the view onto it.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File folder = new File(context.getCacheDir(), "images");
            folder.mkdirs();
            // The same file name is used each time, so each share overwrites the previous image.
            File file = new File(folder, "image.png");
            // The stream is closed before the file is handed to another app.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The authority must match a FileProvider configured for this cache path; otherwise
            // getUriForFile throws IllegalArgumentException, which is caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // DEFAULT_FLAG grants the receiving app read access to the content URI.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").addFlags(DEFAULT_FLAG)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.common_share_image));
            fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.common_choose_an_app)));
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(context, R.string.social_unable_to_share_image, Toast.LENGTH_SHORT).show();
        }
    }
}
