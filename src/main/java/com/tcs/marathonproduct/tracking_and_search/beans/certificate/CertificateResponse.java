/*
 * Six strings held for reading only; nothing here sets them, so all getters return null until
 * filled. Nothing here checks whether certificateHtml or message is present, so callers must
 * handle either one being null.
 */
package com.tcs.marathonproduct.tracking_and_search.beans.certificate;

/** A finished runner's result certificate (a web page), or the reason there is none yet. */
public class CertificateResponse {
    private String name, bibNumber, event, finishTime, certificateHtml, message;

    public String getName() {
        return name;
    }

    public String getBibNumber() {
        return bibNumber;
    }

    public String getEvent() {
        return event;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getCertificateHtml() {
        return certificateHtml;
    }

    public String getMessage() {
        return message;
    }
}
