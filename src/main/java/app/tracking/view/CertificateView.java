/*
 * View contract with one callback delivering a certificate response and one carrying an error
 * message.
 */
package app.tracking.view;

import com.tcs.marathonproduct.base.MvpView;

import com.tcs.marathonproduct.tracking_and_search.beans.certificate.CertificateResponse;

public interface CertificateView extends MvpView {
    void showCertificate(CertificateResponse certificateResponse);

    void showCertificateError(String msg);
}
