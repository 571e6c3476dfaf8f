/*
 * Landing screen contract; it adds no methods beyond those of MvpView.
 */
package landing.view;

import com.tcs.marathonproduct.base.MvpView;

public interface LandingView extends MvpView {
}
