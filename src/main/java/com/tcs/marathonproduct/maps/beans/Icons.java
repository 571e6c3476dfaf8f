/*
 * Mutable holder for an icon's key and URL strings, both null until their setters are called.
 */
package com.tcs.marathonproduct.maps.beans;

public final class Icons {
    private String key;

    private String url;

    public final String getKey() {
        return this.key;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Yields text such as ClassPojo [url = u, key = k], printing null for any unset field.
        StringBuilder builder = new StringBuilder("ClassPojo [url = ");
        builder.append(this.url);
        builder.append(", key = ");
        builder.append(this.key);
        builder.append(']');
        return builder.toString();
    }
}
