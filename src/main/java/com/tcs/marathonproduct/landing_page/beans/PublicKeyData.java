package com.tcs.marathonproduct.landing_page.beans;

/** Answer of GET openAPI/publicKey. */
public final class PublicKeyData {
}
