/*
 * Immutable body of two values fixed by the constructor; with no getters, only the serializer
 * reads them.
 */
package com.tcs.marathonproduct.landing_page.beans;

/** Body of POST Time: the language and the race whose time and configuration are asked for. */
public final class MasterDataRequestBody {
    private final String languageCode;
    private final String marathonName;

    public MasterDataRequestBody(String languageCode, String marathonName) {
        this.languageCode = languageCode;
        this.marathonName = marathonName;
    }
}
