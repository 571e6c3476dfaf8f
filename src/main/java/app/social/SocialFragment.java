/*
 * Shows three tappable rows that open Facebook, YouTube and Instagram links in another app.
 * onCreateView inflates the layout, binds the rows and registers the fragment as their click
 * listener, and onClick turns the tapped row's id into a link type for openSocialLink.
 * openSocialLink reads the stored link for that type from preferences; when the network is up it
 * logs an analytics event and starts a VIEW intent, falling back to fixed web addresses when that
 * fails, and offline it shows a toast. onAttach keeps the host as a PopupCallback when it
 * implements one, and onResume logs a screen view while online.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.drawer.PopupCallback;
import app.outline.Outline;
import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PrefUtils;
import app.util.ScreenName;
import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SocialFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach only when the host context implements PopupCallback; stays null otherwise.
     */
    public PopupCallback activityCallback;
    /**
     * Each row is bound in onCreateView, and taps on it reach onClick through this fragment.
     */
    public RelativeLayout rlFacebook;
    public RelativeLayout rlInstagram;
    public RelativeLayout rlYoutube;

    // linkType: 1 = Facebook, 2 = YouTube, 3 = Instagram
    public final void openSocialLink(int linkType) {
        Intent intent;
        // Starts at 1, treated as empty, and is cleared to 0 only when the Facebook link is
        // non-null with at least one character.
        int emptyLink = 1;
        // Branch order: 1 goes to the Facebook block at the bottom, 2 to YouTube, 3 to Instagram,
        // and any other value returns without doing anything.
        if (linkType != 1) {
            if (linkType == 2) {
                // The link is read from prefs under a key built by Intrinsics.stringPlus. It may be
                // null if nothing was stored.
                String youtubeLink = PrefUtils.getString(getMContext(), Intrinsics.stringPlus("YouTube_link", "New"));
                try {
                    if (NetworkUtils.isNetworkAvailable(getMContext())) {
                        AnalyticsTracker.trackEvent(getActivity(), AnalyticsEvent.AndroidSocialYouTubeButton);
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(youtubeLink)));
                        return;
                    }
                    // Offline the stored link is never opened; only the no-connectivity toast is
                    // shown.
                    Toast.makeText(getMContext(), getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity), 0).show();
                    return;
                } catch (Exception e) {
                    // Any exception inside the try, such as ActivityNotFoundException when no app
                    // can view the stored link, ends here, and a fixed web address is opened
                    // instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://social.example/video")));
                    return;
                }
            } else if (linkType != 3) {
                return;
            } else {
                // Same flow as the YouTube branch, with the Instagram key, analytics event and
                // fallback address.
                String instagramLink = PrefUtils.getString(getMContext(), Intrinsics.stringPlus("instagramLink", "New"));
                try {
                    if (NetworkUtils.isNetworkAvailable(getMContext())) {
                        AnalyticsTracker.trackEvent(getActivity(), AnalyticsEvent.AndroidSocialInstagramButton);
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(instagramLink)));
                        return;
                    } else {
                        Toast.makeText(getMContext(), getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity), 0).show();
                        return;
                    }
                } catch (Exception e2) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://social.example/instagram/")));
                    return;
                }
            }
        } else {
            String facebookLink = PrefUtils.getString(getMContext(), Intrinsics.stringPlus("facebookLink", "New"));
            // Unlike the other two branches, the network check and the analytics call sit outside
            // the try, so only the intent steps below are covered by its catch.
            if (NetworkUtils.isNetworkAvailable(getMContext())) {
                AnalyticsTracker.trackEvent(getActivity(), AnalyticsEvent.AndroidSocialFacebookButton);
                try {
                    if (facebookLink != null) {
                        if (facebookLink.length() != 0) {
                            emptyLink = 0;
                        }
                        if (emptyLink == 0) {
                            Activity activity = requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            // getPackageInfo throws PackageManager.NameNotFoundException when the
                            // Facebook app package is not installed, which sends control to the
                            // catch that opens the stored link in whatever app handles it.
                            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            // With the Facebook app installed, a fixed fb: page URI is opened
                            // rather than the stored link.
                            intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/0"));

                            startActivity(intent);
                            return;
                        }
                    }

                    // Reached when the stored link is null or empty; for example a stored ""
                    // leaves emptyLink at 1 and skips the block above, so this fixed web address
                    // is opened.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://social.example/facebook"));

                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    // When reached from the getPackageInfo failure, this link is known to be
                    // non-null and non-empty.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(facebookLink)));
                    return;
                }
            }
            Toast.makeText(getMContext(), getString(com.tcs.lidingolopet.R.string.error_no_internet_connectivity), 0).show();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // All three row ids must exist in the inflated layout; a missing one makes
        // checkNotNullExpressionValue throw before any listener is set.
        View rootView = Outline.inflate(layoutInflater, "inflater", com.tcs.lidingolopet.R.layout.fragment_social, viewGroup, false, "rootView");
        View findViewById = rootView.findViewById(com.tcs.lidingolopet.R.id.rl_facebook);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.rl_facebook)");
        this.rlFacebook = (RelativeLayout) findViewById;
        View findViewById2 = rootView.findViewById(com.tcs.lidingolopet.R.id.rl_youtube);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.rl_youtube)");
        this.rlYoutube = (RelativeLayout) findViewById2;
        View findViewById3 = rootView.findViewById(com.tcs.lidingolopet.R.id.rl_instagram);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.rl_instagram)");
        this.rlInstagram = (RelativeLayout) findViewById3;
        RelativeLayout relativeLayout = this.rlFacebook;
        // The fields were just assigned non-null views, so the listeners are set on all three rows
        // and rootView is returned.
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
            RelativeLayout relativeLayout2 = this.rlInstagram;
            if (relativeLayout2 != null) {
                relativeLayout2.setOnClickListener(this);
                RelativeLayout relativeLayout3 = this.rlYoutube;
                if (relativeLayout3 != null) {
                    relativeLayout3.setOnClickListener(this);
                    return rootView;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rlYoutube");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rlInstagram");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rlFacebook");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged only when the network is available.
        if (NetworkUtils.isNetworkAvailable(getMContext())) {
            AnalyticsTracker.trackScreen(getMContext(), ScreenName.AndroidSocialMainScreen);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        try {
            // A PopupCallback host is stored and immediately told onPopupDismissed(true).
            if (context instanceof PopupCallback) {
                PopupCallback popupCallback = (PopupCallback) context;
                this.activityCallback = popupCallback;
                if (popupCallback != null) {
                    popupCallback.onPopupDismissed(true);
                    return;
                }
                return;
            }
            // For any other host a RuntimeException is built from the context text and an error
            // string, but the catch below swallows it, so attaching continues with
            // activityCallback left null.
            StringBuilder message = new StringBuilder();
            message.append(context.toString());
            Resources resources = context.getResources();
            message.append(resources != null ? resources.getString(com.tcs.lidingolopet.R.string.error_must_implement_fragmentActivityInterface) : null);
            throw new RuntimeException(message.toString());
        } catch (RuntimeException e) {
            e.getMessage();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Child fragments are only null-checked; nothing else happens.
        Intrinsics.checkNotNullParameter(fragment, "childFragment");
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no row and ends in the return below.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        int linkType;
        if (viewId != null && viewId.intValue() == com.tcs.lidingolopet.R.id.rl_facebook) {
            linkType = 1;
        } else if (viewId != null && viewId.intValue() == com.tcs.lidingolopet.R.id.rl_youtube) {
            linkType = 2;
        } else if (viewId != null && viewId.intValue() == com.tcs.lidingolopet.R.id.rl_instagram) {
            linkType = 3;
        } else {
            return;
        }
        openSocialLink(linkType);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The keyboard is hidden first; the soft input mode is then set only when the context has
        // a window.
        ViewUtils.hideKeyboard(getMContext());
        Window window = getMContext().getWindow();
        if (window != null) {
            window.setSoftInputMode(48);
        }
    }
}
