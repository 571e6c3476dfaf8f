/*
 * AboutPresenterImpl calls these on the main thread, in order: description, feedback, visit link,
 * share text, store URL and then hideLoading.
 */
package app.shared.core.about.view;

import com.tcs.marathonproduct.base.MvpView;

/** The About screen as its presenter drives it. */
public interface AboutView extends MvpView {
    void showAboutDescription(String aboutDescription);

    void setFeedbackDetails(String feedbackEmail, String feedbackSubject);

    void setPlayStoreUrl(String playStoreUrl);

    /**
     * mailSubject receives the share text with the share link appended.
     */
    void setShareText(String mailSubject);

    void setVisitLink(String visitLink);

    void hideLoading();
}
