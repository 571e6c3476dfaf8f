/*
 * Model contract that loads landing content, a landing item's detail, or the landing title, each
 * keyed by a content id.
 */
package landing.model;

import com.tcs.marathonproduct.base.MvpPresenter;

public interface LandingModelContract extends MvpPresenter {
    public void loadLanding(String time, String contentId);

    public void loadLandingDetail(String landingId, String contentId);

    public void loadLandingTitle(String contentId);
}
