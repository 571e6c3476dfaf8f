/*
 * Read-only tag and value pair; both fields stay null unless deserialization fills them.
 */
package com.tcs.marathonproduct.landing_page.beans;

/** One value of the remote configuration. */
public final class Module {
    private String tag_name;
    private String value;

    public String getTag_name() {
        return tag_name;
    }

    public String getValue() {
        return value;
    }
}
