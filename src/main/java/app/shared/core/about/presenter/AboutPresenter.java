/*
 * One call starts one request, and the implementation reports its results through AboutView.
 */
package app.shared.core.about.presenter;

/** Loads the About screen's details. */
public interface AboutPresenter {
    void loadAboutDetails(String aboutKey, String shareUrl);
}
