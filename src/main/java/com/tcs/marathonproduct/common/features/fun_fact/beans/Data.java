/*
 * Holds one string, readable only through getValue.
 */
package com.tcs.marathonproduct.common.features.fun_fact.beans;

/** One fun fact of the remote configuration. */
public final class Data {
    private String value;

    public String getValue() {
        return value;
    }
}
