/*
 * Hosts the about screen: it inflates and checks its layout, wires click handling, and asks the
 * presenter to load the about details once the view exists. The presenter is created in onCreate
 * with this fragment as its AboutView, so results arrive through the setter, showAboutDescription
 * and flipper-switching methods, which store strings in fields or update views. A single onClick
 * dispatches taps on feedback, rate, share, refresh and policy by view id, and each action is
 * attempted only while the network is available, otherwise a no-connectivity toast is shown. The
 * view fields are set in onCreateView, so any AboutView method that touches them must run after
 * it.
 */
package app.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.binding.ScrollViewBinding;
import app.drawer.PopupCallback;
import app.base.BaseFragment;
import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.EmailAppChooserListener;
import app.util.NetworkUtils;
import app.util.PrefUtils;
import app.util.ScreenName;
import app.util.ValidationUtils;
import app.shared.core.about.presenter.AboutPresenter;
import app.shared.core.about.presenter.AboutPresenterImpl;
import app.shared.core.about.view.AboutView;
import app.marathon.core.common.util.AppConfig;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * One onClick serves every view this fragment registers itself on, telling them apart by view id,
 * while the visit-link button gets its own listener in setVisitLink.
 */
public final class AboutFragment extends BaseFragment implements AboutView, View.OnClickListener {
    
    /**
     * Created in onCreate and used by requestShareLink; a null presenter makes requestShareLink
     * skip loading without error.
     */
    public AboutPresenter presenter;
    public ViewFlipper viewFlipperAbout;
    public LinearLayout llFeedback;
    public LinearLayout llRate;
    public LinearLayout llShare;
    public TextView tvAboutDescription;
    public Button tvLink;
    public TextView tvErrorMessage;
    public ImageView ivRefresh;
    /**
     * These strings stay null until setShareText, setPlayStoreUrl and setFeedbackDetails fill
     * them, so the share, rate and feedback actions check or tolerate null before using them.
     */
    public String shareText;
    public String playStoreUrl;
    public String feedbackEmail;
    public String feedbackSubject;
    /**
     * Set in onAttach only when the hosting context implements PopupCallback; otherwise it stays
     * null.
     */
    public PopupCallback listener;
    /**
     * Holds every view the first pass of onCreateView proved present; onCreateView reads its
     * button field to register the click listener.
     */
    public ScrollViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, before onCreateView, so it already exists when
        // onViewCreated calls requestShareLink.
        presenter = new AboutPresenterImpl(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated without attaching it to the container, because the fragment
        // framework attaches the returned root itself.
        View view = inflater.inflate(com.tcs.lidingolopet.R.layout.fragment_about, container, false);
        // Bind the layout's views; a missing one fails with its resource name.
        int missingId = com.tcs.lidingolopet.R.id.about_banner;
        // The first pass nests one lookup per required view and stops at the first null, leaving
        // missingId on the view that was absent. For example, if cl_rate is missing, the else
        // branch sets missingId to cl_rate and control falls through to the throw at the end of
        // the method.
        RelativeLayout aboutBanner = (RelativeLayout) view.findViewById(com.tcs.lidingolopet.R.id.about_banner);
        if (aboutBanner != null) {
            LinearLayout clFeedback = (LinearLayout) view.findViewById(com.tcs.lidingolopet.R.id.cl_feedback);
            if (clFeedback != null) {
                LinearLayout clRate = (LinearLayout) view.findViewById(com.tcs.lidingolopet.R.id.cl_rate);
                if (clRate != null) {
                    LinearLayout clShare = (LinearLayout) view.findViewById(com.tcs.lidingolopet.R.id.cl_share);
                    if (clShare != null) {
                        missingId = com.tcs.lidingolopet.R.id.iv_feedback;
                        ImageView ivFeedback = (ImageView) view.findViewById(com.tcs.lidingolopet.R.id.iv_feedback);
                        if (ivFeedback != null) {
                            missingId = com.tcs.lidingolopet.R.id.iv_rate;
                            ImageView ivRate = (ImageView) view.findViewById(com.tcs.lidingolopet.R.id.iv_rate);
                            if (ivRate != null) {
                                missingId = com.tcs.lidingolopet.R.id.iv_share;
                                ImageView ivShare = (ImageView) view.findViewById(com.tcs.lidingolopet.R.id.iv_share);
                                if (ivShare != null) {
                                    missingId = com.tcs.lidingolopet.R.id.ll_about_buttons;
                                    LinearLayout llAboutButtons = (LinearLayout) view.findViewById(com.tcs.lidingolopet.R.id.ll_about_buttons);
                                    if (llAboutButtons != null) {
                                        // The inflated root must itself be a ScrollView; it is
                                        // passed to the binding twice, once as the root and once
                                        // as the scroll view.
                                        ScrollView scrollView = (ScrollView) view;
                                        TextView descriptionView = (TextView) view.findViewById(com.tcs.lidingolopet.R.id.tv_about_description);
                                        if (descriptionView == null) {
                                            missingId = com.tcs.lidingolopet.R.id.tv_about_description;
                                        } else {
                                            missingId = com.tcs.lidingolopet.R.id.tv_feedback;
                                            TextView tvFeedback = (TextView) view.findViewById(com.tcs.lidingolopet.R.id.tv_feedback);
                                            if (tvFeedback != null) {
                                                Button linkButton = (Button) view.findViewById(com.tcs.lidingolopet.R.id.tv_link);
                                                if (linkButton == null) {
                                                    missingId = com.tcs.lidingolopet.R.id.tv_link;
                                                } else {
                                                    Button policyButton = (Button) view.findViewById(com.tcs.lidingolopet.R.id.tv_policy);
                                                    if (policyButton == null) {
                                                        missingId = com.tcs.lidingolopet.R.id.tv_policy;
                                                    } else {
                                                        missingId = com.tcs.lidingolopet.R.id.tv_rate;
                                                        TextView tvRate = (TextView) view.findViewById(com.tcs.lidingolopet.R.id.tv_rate);
                                                        if (tvRate != null) {
                                                            missingId = com.tcs.lidingolopet.R.id.tv_share;
                                                            TextView tvShare = (TextView) view.findViewById(com.tcs.lidingolopet.R.id.tv_share);
                                                            if (tvShare != null) {
                                                                TextView versionView = (TextView) view.findViewById(com.tcs.lidingolopet.R.id.tv_version);
                                                                if (versionView != null) {
                                                                    ViewFlipper flipper = (ViewFlipper) view.findViewById(com.tcs.lidingolopet.R.id.view_flipper_about);
                                                                    if (flipper != null) {
                                                                        // The binding is built only when all checked views
                                                                        // exist, and reaching this point is the single path
                                                                        // that returns a view.
                                                                        ScrollViewBinding newBinding = new ScrollViewBinding(scrollView, aboutBanner,
                                                                                clFeedback, clRate, clShare, ivFeedback, ivRate,
                                                                                ivShare, llAboutButtons, scrollView, descriptionView, tvFeedback,
                                                                                linkButton, policyButton, tvRate, tvShare, versionView,
                                                                                flipper);
                                                                        this.binding = newBinding;
                                                                        Intrinsics.checkNotNull(newBinding);
                                                                        // In the second pass each field is found again from
                                                                        // the root. Here a null lookup fails with the quoted
                                                                        // expression text rather than the resource-name
                                                                        // message used by the first pass.
                                                                        View root = newBinding.scrollView;
                                                                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                        View foundView = root.findViewById(com.tcs.lidingolopet.R.id.view_flipper_about);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.view_flipper_about)");
                                                                        viewFlipperAbout = (ViewFlipper)foundView;
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.cl_feedback);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.cl_feedback)");
                                                                        llFeedback = (LinearLayout)foundView;
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.cl_rate);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.cl_rate)");
                                                                        llRate = (LinearLayout)foundView;
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.cl_share);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.cl_share)");
                                                                        llShare = (LinearLayout)foundView;
                                                                        TextView tvVersion = (TextView) root.findViewById(com.tcs.lidingolopet.R.id.tv_version);
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.tv_about_description);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.tv_about_description)");
                                                                        tvAboutDescription = (TextView)foundView;
                                                                        // A scrolling movement method lets a long
                                                                        // description scroll inside its own TextView.
                                                                        tvAboutDescription.setMovementMethod(new ScrollingMovementMethod());
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.tv_link);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.tv_link)");
                                                                        tvLink = (Button)foundView;
                                                                        // The error message and refresh views are not part
                                                                        // of the first-pass check, so they are guarded only
                                                                        // by the not-null checks in this second pass.
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.tv_common_error_message);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.tv_common_error_message)");
                                                                        tvErrorMessage = (TextView)foundView;
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.iv_common_refresh);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.iv_common_refresh)");
                                                                        ivRefresh = (ImageView)foundView;
                                                                        foundView = root.findViewById(com.tcs.lidingolopet.R.id.tv_policy);
                                                                        Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.tv_policy)");
                                                                        Button tvPolicy = (Button)foundView;

                                                                        try {
                                                                            // The version line is the about_version string, a
                                                                            // space, and the installed versionName, e.g.
                                                                            // "Version" and "2.3" give "Version 2.3".
                                                                            String versionName = (this.getResources().getString(com.tcs.lidingolopet.R.string.about_version) + " " + this.requireActivity().getPackageManager().getPackageInfo(this.requireActivity().getPackageName(), 0).versionName);
                                                                            Intrinsics.checkNotNullExpressionValue(tvVersion, "tvVersion");
                                                                            tvVersion.setText(versionName);
                                                                        } catch (PackageManager.NameNotFoundException e) {
                                                                            // If the package info lookup fails, the exception is
                                                                            // dropped and the version view keeps the text it had
                                                                            // from the layout.
                                                                            e.getMessage();
                                                                        }

                                                                        // Each listener field is re-read and checked before
                                                                        // registration; an unset field raises an
                                                                        // UninitializedPropertyAccessException naming it.
                                                                        ImageView refreshView = ivRefresh;
                                                                        if(refreshView == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("ivRefresh");
                                                                            throw null;
                                                                        }else {
                                                                            refreshView.setOnClickListener((View.OnClickListener)this);
                                                                            LinearLayout layout = llFeedback;
                                                                            if(layout == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("llFeedback");
                                                                                throw null;
                                                                            }else {
                                                                                layout.setOnClickListener((View.OnClickListener)this);
                                                                                layout = llRate;
                                                                                if(layout == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("llRate");
                                                                                    throw null;
                                                                                }else {
                                                                                    layout.setOnClickListener((View.OnClickListener)this);
                                                                                    layout = llShare;
                                                                                    if(layout == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("llShare");
                                                                                        throw null;
                                                                                    }else {
                                                                                        layout.setOnClickListener((View.OnClickListener)this);
                                                                                        ScrollViewBinding currentBinding = binding;
                                                                                        Intrinsics.checkNotNull(currentBinding);
                                                                                        // The binding's button field also routes its taps to
                                                                                        // onClick.
                                                                                        currentBinding.button.setOnClickListener((View.OnClickListener)this);
                                                                                        // This is the only return, and it hands back the
                                                                                        // ScrollView root as the fragment's view.
                                                                                        return root;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    missingId = com.tcs.lidingolopet.R.id.view_flipper_about;
                                                                } else {
                                                                    missingId = com.tcs.lidingolopet.R.id.tv_version;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        missingId = com.tcs.lidingolopet.R.id.cl_share;
                    }
                } else {
                    missingId = com.tcs.lidingolopet.R.id.cl_rate;
                }
            } else {
                missingId = com.tcs.lidingolopet.R.id.cl_feedback;
            }
        }
        // The resource name of the missing view goes into the exception text, so a broken layout
        // reports which id was absent instead of a bare null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported to analytics only while a network is available; offline
        // resumes are not tracked.
        if(NetworkUtils.isNetworkAvailable(this.requireActivity())) {
            AnalyticsTracker.trackScreen(this.requireActivity(), ScreenName.AndroidAboutScreen);
        }
    }

    /**
     * Dispatches on the tapped view's id. Feedback, rate, share and policy share the same shape:
     * act and track when online, otherwise toast the no-connectivity message. Refresh reloads
     * instead, and unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        // Holds the mail app chosen for a direct send; it stays null when the user has to pick
        // one.
        ResolveInfo defaultEmailApp = null;
        switch(id) {
        case com.tcs.lidingolopet.R.id.cl_feedback: {
            if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
                // If the feedback subject or address was never set, the labelled block is left
                // without sending, but the feedback event below is still tracked.
                String subject = this.feedbackSubject;
                // Send straight to the default mail app, otherwise let the user pick one.
                sendFeedback:
                {
                    if (subject != null) {
                        String emailId = this.feedbackEmail;
                        if (emailId != null) {
                            Context context = this.requireActivity();
                            Intrinsics.checkNotNullParameter(context, "p_context");
                            Intrinsics.checkNotNullParameter(subject, "p_subject");
                            Intrinsics.checkNotNullParameter(emailId, "emailId");

                            try {
                                PackageManager pm = context.getPackageManager();
                                Intent emailDummyIntent = new Intent("android.intent.action.SENDTO");
                                // The SENDTO data is the common_mail_to string followed by the
                                // feedback address, and it is used only to ask which activities
                                // handle it.
                                emailDummyIntent.setData(Uri.parse(context.getResources().getString(com.tcs.lidingolopet.R.string.common_mail_to) + emailId));
                                List<ResolveInfo> emailApps = pm.queryIntentActivities(emailDummyIntent, 0);
                                Intrinsics.checkNotNullExpressionValue(emailApps, "pm.queryIntentActivities(emailDummyIntent, 0)");
                                // When nothing handles SENDTO, the lookup is retried with
                                // SEND_MULTIPLE and message/rfc822 so that generic mail handlers
                                // are found.
                                if (emailApps.size() == 0) {
                                    Intent emailDummyIntentRFC822 = new Intent("android.intent.action.SEND_MULTIPLE");
                                    emailDummyIntentRFC822.setType("message/rfc822");
                                    emailApps = pm.queryIntentActivities(emailDummyIntentRFC822, 0);
                                    Intrinsics.checkNotNullExpressionValue(emailApps, "pm.queryIntentActivities\u2026mailDummyIntentRFC822, 0)");
                                }

                                // With exactly one candidate it is used directly. With several,
                                // the loop keeps the last one marked isDefault, because it has no
                                // break. With none marked, the choice is left to the user.
                                if (emailApps.size() == 1) {
                                    defaultEmailApp = emailApps.get(0);
                                } else {
                                    for (ResolveInfo currentApp : emailApps) {
                                        if (currentApp.isDefault) {
                                            defaultEmailApp = currentApp;
                                        }
                                    }
                                }

                                // No default means the user chooses: mTitles holds each app's
                                // label at the same index as emailApps, so the chooser listener
                                // can map a tapped row back to its app.
                                if (defaultEmailApp == null) {
                                    String[] mTitles = new String[emailApps.size()];
                                    int appCount = emailApps.size();

                                    for (int appIndex = 0; appIndex < appCount; ++appIndex) {
                                        mTitles[appIndex] = emailApps.get(appIndex).activityInfo.applicationInfo.loadLabel(pm).toString();
                                    }

                                    AlertDialog.Builder itemAlert = new AlertDialog.Builder(context);
                                    itemAlert.setTitle((CharSequence)"");
                                    // EmailAppChooserListener receives the context, subject, app
                                    // list and address, so it can send once a row is picked; the
                                    // direct send below is skipped through the labelled break.
                                    itemAlert.setItems((CharSequence[])mTitles, new EmailAppChooserListener(context, subject, emailApps, emailId));
                                    itemAlert.create().show();
                                    break sendFeedback;
                                }
                            } catch (Exception e) {
                                // Any failure while querying or showing the chooser is printed and
                                // ends the feedback attempt without sending.
                                e.printStackTrace();
                                break sendFeedback;
                            }

                            try {
                                // The direct send carries the address as an array in EXTRA_EMAIL,
                                // the subject, and an empty body.
                                Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{emailId});
                                emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                                emailIntent.putExtra("android.intent.extra.TEXT", "");
                                emailIntent.addFlags(1);
                                emailIntent.addFlags(2);
                                emailIntent.setType("message/rfc822");
                                String logMessage = "Sending email using " + defaultEmailApp;
                                // Setting the component makes the intent explicit, so it opens the
                                // chosen mail app instead of a system chooser; any exception from
                                // this step is ignored.
                                emailIntent.setComponent(new ComponentName(defaultEmailApp.activityInfo.packageName, defaultEmailApp.activityInfo.name));
                                context.startActivity(emailIntent);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // The network is checked again before tracking, and the event is recorded whether
                // the mail was sent, a chooser was shown, or nothing happened.
                if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
                    AnalyticsTracker.trackEvent(this.requireActivity(), AnalyticsEvent.AndroidAboutFeedBack);
                }
                break;
            }
            // Offline taps only show the no-connectivity toast; if resources were null, a null
            // text would be passed.
            Activity activity = this.requireActivity();
            Resources resources = this.requireActivity().getResources();
            Toast.makeText(activity, resources != null ? resources.getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity) : null, 0).show();
            break;
        }
        case com.tcs.lidingolopet.R.id.cl_rate: {
            if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
                String url = this.playStoreUrl;
                // Nothing happens until setPlayStoreUrl has stored a URL.
                if (url != null) {
                    Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // The VIEW intent starts only if some activity resolves it, yet the rate event
                    // is tracked either way once a URL exists.
                    if (webIntent.resolveActivity(this.requireActivity().getPackageManager()) != null) {
                        this.startActivity(webIntent);
                    }
                    AnalyticsTracker.trackEvent(this.requireActivity(), AnalyticsEvent.AndroidAboutRateAndReview);
                }
                break;
            }
            Activity activity = this.requireActivity();
            Resources resources = this.requireActivity().getResources();
            Toast.makeText(activity, resources != null ? resources.getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity) : null, 0).show();
            break;
        }
        case com.tcs.lidingolopet.R.id.cl_share: {
            if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                sharingIntent.setType(this.getResources().getString(com.tcs.lidingolopet.R.string.common_share_text_type));
                // shareText is sent as it is, so before setShareText runs the extra text is null.
                sharingIntent.putExtra("android.intent.extra.TEXT", this.shareText);
                this.startActivity(Intent.createChooser(sharingIntent, (CharSequence)this.requireActivity().getResources().getString(com.tcs.lidingolopet.R.string.common_share_chooser_text)));
                // The second network check means the share event is tracked only if the device is
                // still online after the chooser was started.
                if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
                    AnalyticsTracker.trackEvent(this.requireActivity(), AnalyticsEvent.AndroidAboutShareButton);
                }
                break;
            }
            Activity activity = this.requireActivity();
            Resources resources = this.requireActivity().getResources();
            Toast.makeText(activity, resources != null ? resources.getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity) : null, 0).show();
            break;
        }
        case com.tcs.lidingolopet.R.id.iv_common_refresh: {
            // Reload only while the hosting activity is alive.
            boolean activityAlive = true;
            // A finishing activity, or an exception while asking, counts as not alive, and then no
            // reload is requested.
            Activity activity = this.requireActivity();
            if (activity != null) {
                try {
                    if (activity.isFinishing()) {
                        activityAlive = false;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    activityAlive = false;
                }
            } else {
                activityAlive = false;
            }

            if (activityAlive) {
                this.requestShareLink();
            }
            break;
        }
        case com.tcs.lidingolopet.R.id.tv_policy: {
            if (NetworkUtils.isNetworkAvailable(this.requireActivity())) {
                // The policy URL is read from preferences under the key "PrivacyPolicy" + "New",
                // that is "PrivacyPolicyNew"; when no value is stored, the tap does nothing.
                String policyUrl = PrefUtils.getString(this.requireActivity(), Intrinsics.stringPlus("PrivacyPolicy", "New"));
                if (policyUrl != null) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(policyUrl)));
                    AnalyticsTracker.trackEvent(this.requireActivity(), AnalyticsEvent.AndroidAboutPrivacyPolicy);
                }
                break;
            }
            Activity activity = this.requireActivity();
            Resources resources = this.requireActivity().getResources();
            Toast.makeText(activity, resources != null ? resources.getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity) : null, 0).show();
            break;
        }
        default:
            break;
        }

    }

    /**
     * Shows the flipper's third child (index 2) and writes the message into the common error text
     * view; it needs onCreateView to have run first.
     */
    @Override
    public void onMessage(String message) {
        ViewFlipper flipper = this.viewFlipperAbout;
        if(flipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperAbout");
            throw null;
        }else {
            flipper.setDisplayedChild(2);
            TextView errorView = this.tvErrorMessage;
            if(errorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvErrorMessage");
                throw null;
            }else {
                errorView.setText((CharSequence)message);
            }
        }
    }

    /**
     * Requires a PopupCallback host: the listener is stored and immediately told
     * onPopupDismissed(true).
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        Resources resources;
        try {
            // The RuntimeException thrown here is caught by the handler below, so a host without
            // PopupCallback still attaches, with listener left null.
            if(!(context instanceof PopupCallback)) {
                throw new RuntimeException(context.toString() + ((resources = context.getResources()) != null ? resources.getString(com.tcs.lidingolopet.R.string.error_must_implement_fragmentActivityInterface):null));
            }

            this.listener = (PopupCallback)context;
            PopupCallback callback = this.listener;
            if(callback != null) {
                callback.onPopupDismissed(true);
            }
        } catch (RuntimeException e) {
            e.getMessage();
        }

    }

    /**
     * Shows flipper child 0; like the other flipper methods, it fails with an
     * uninitialized-property error if called before the view is bound.
     */
    @Override
    public void hideLoading() {
        ViewFlipper flipper = this.viewFlipperAbout;
        if(flipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperAbout");
            throw null;
        }else {
            flipper.setDisplayedChild(0);
        }
    }

    /**
     * Stores the URL that the rate action opens; the value must be non-null.
     */
    @Override
    public void setPlayStoreUrl(String playStoreUrl) {
        Intrinsics.checkNotNullParameter(playStoreUrl, "playStoreUrl");
        this.playStoreUrl = playStoreUrl;
    }

    /**
     * The parameter named mailSubject is stored as shareText, which becomes the EXTRA_TEXT of the
     * share intent.
     */
    @Override
    public void setShareText(String mailSubject) {
        Intrinsics.checkNotNullParameter(mailSubject, "mailSubject");
        this.shareText = mailSubject;
    }

    /**
     * Each call replaces the link button's listener with one that captures this visitLink. The
     * button must already be bound, so this belongs after onCreateView.
     */
    @Override
    public void setVisitLink(final String visitLink) {
        Intrinsics.checkNotNullParameter(visitLink, "visitLink");
        Button linkButton = this.tvLink;
        if(linkButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLink");
            throw null;
        }else {
            linkButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Online taps open visitLink in a VIEW intent and track the page-link event;
                    // offline taps only show the toast.
                    if (NetworkUtils.isNetworkAvailable(AboutFragment.this.requireActivity())) {
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(visitLink));
                        AboutFragment.this.startActivity(browserIntent);
                        AnalyticsTracker.trackEvent(AboutFragment.this.requireActivity(), AnalyticsEvent.AndroidAboutMarathonPageLink);
                    } else {
                        Activity activity = AboutFragment.this.requireActivity();
                        Resources resources = AboutFragment.this.requireActivity().getResources();
                        String text;
                        if (resources != null) {
                            text = resources.getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity);
                        } else {
                            text = null;
                        }

                        Toast.makeText(activity, (CharSequence)text, 0).show();
                    }

                }
            }));
        }
    }

    /**
     * Both values must be non-null, and both are needed before a feedback tap can try to send
     * mail.
     */
    @Override
    public void setFeedbackDetails(String feedbackEmail, String feedbackSubject) {
        Intrinsics.checkNotNullParameter(feedbackEmail, "feedbackEmail");
        Intrinsics.checkNotNullParameter(feedbackSubject, "feedbackSubject");
        this.feedbackEmail = feedbackEmail;
        this.feedbackSubject = feedbackSubject;
    }

    /**
     * Shows flipper child 1, the third state besides child 0 from hideLoading and child 2 from
     * onMessage.
     */
    @Override
    public void onReset() {
        ViewFlipper flipper = this.viewFlipperAbout;
        if(flipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperAbout");
            throw null;
        }else {
            flipper.setDisplayedChild(1);
        }
    }

    /**
     * Loading starts only after onCreateView has bound the views, because the view callbacks above
     * dereference those fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.requestShareLink();
    }

    /**
     * Sets the description text; because a scrolling movement method is installed, long text can
     * scroll within the view.
     */
    @Override
    public void showAboutDescription(String aboutDescription) {
        Intrinsics.checkNotNullParameter(aboutDescription, "aboutDescription");
        TextView descriptionView = this.tvAboutDescription;
        if(descriptionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAboutDescription");
            throw null;
        }else {
            descriptionView.setText((CharSequence)aboutDescription);
        }
    }

    /**
     * Called from onViewCreated and from the refresh tap. When online, it loads with the saved
     * share URL or the default one; when offline, it only toasts and does not load.
     */
    public final void requestShareLink() {
        boolean connected = NetworkUtils.isNetworkAvailable(this.requireActivity());
        String savedShareUrl = null;
        if(connected) {
            Activity activity = this.requireActivity();
            if(activity != null) {
                // AppConfig.instance must exist before its keys and defaults are read, and a null
                // instance fails here with a NullPointerException.
                Objects.requireNonNull(AppConfig.instance);
                savedShareUrl = PrefUtils.getString(activity, AppConfig.SHARE_URL_KEY);
            }
            // A missing or invalid saved URL is replaced by the default before loading.
            if(!ValidationUtils.Strings.isNotEmpty(savedShareUrl)) {
                Objects.requireNonNull(AppConfig.instance);
                savedShareUrl = AppConfig.DEFAULT_SHARE_URL;
            }

            AboutPresenter currentPresenter = this.presenter;
            if(currentPresenter != null) {
                // The presenter gets the about key from AppConfig and the resolved share URL; a
                // null presenter skips the load silently.
                currentPresenter.loadAboutDetails(AppConfig.instance.getAboutKey(), savedShareUrl);
            }
        } else {
            Activity activity = this.requireActivity();
            Resources resources = this.requireActivity().getResources();
            String text;
            if(resources != null) {
                text = resources.getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity);
            } else {
                text = null;
            }

            Toast.makeText(activity, (CharSequence)text, 0).show();
        }
    }
}
