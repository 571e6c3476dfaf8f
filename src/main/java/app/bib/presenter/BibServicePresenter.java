/*
 * Declares one request call taking service type, language, bib number and event code.
 */
package app.bib.presenter;

import com.tcs.marathonproduct.base.MvpPresenter;

public interface BibServicePresenter extends MvpPresenter {

    void requestService(String serviceType, String language, String bibNumber, String eventCode);

}
