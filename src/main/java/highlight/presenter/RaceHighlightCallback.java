/*
 * Adds two outcomes to MvpDataView: the whole RaceHighLightData on success, or a message string on
 * error.
 */
package highlight.presenter;

import com.tcs.marathonproduct.base.MvpDataView;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightData;

/** Receives the race-day highlights or an error message. */
public interface RaceHighlightCallback extends MvpDataView {
    void showError(String error);

    void showHighlights(RaceHighLightData data);
}
