/*
 * Stands in for the AWS SDK's AWSConfiguration (the AWS Android SDK is not served): the app's
 * res/raw/awsconfiguration.json, read by section under the "Default" configuration.
 */
package com.amazonaws.mobile.config;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class AWSConfiguration {

    private final JSONObject mJSONObject;

    public AWSConfiguration(Context context) {
        int id = context.getResources().getIdentifier("awsconfiguration", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            mJSONObject = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException("Failed to read awsconfiguration.json", e);
        }
    }

    /** A section, as its "Default" entry where it has one; null if there is no such section. */
    public JSONObject optJsonObject(String key) {
        try {
            JSONObject value = mJSONObject.getJSONObject(key);
            return value.has("Default") ? value.getJSONObject("Default") : value;
        } catch (JSONException e) {
            return null;
        }
    }
}
