/*
 * The sponsors screen's one extra callback, receiving the whole parsed sponsor and partner list.
 */
package product.sponsors.view;

import com.tcs.marathonproduct.base.MvpView;
import com.tcs.marathonproduct.sponsors.beans.PartnersDataMainList;

/** The sponsors screen as its presenter drives it. */
public interface PartnersMainView extends MvpView {
    void showData(PartnersDataMainList partnersList);
}
