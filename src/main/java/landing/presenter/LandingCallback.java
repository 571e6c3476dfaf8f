/*
 * Presenter contract for the landing screen: loading hooks plus the three load requests that go on
 * to the model.
 */
package landing.presenter;

import com.tcs.marathonproduct.base.MvpDataView;

public interface LandingCallback extends MvpDataView {
    public void showLoading();

    public void hideLoading();


    public void loadLanding(String clientId, String contentID);

    public void loadLandingDetail(String clientId, String contentID);

    public void loadLandingTitle(String clientId);
}
