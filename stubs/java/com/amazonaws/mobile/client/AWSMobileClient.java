/*
 * Stands in for the AWS mobile client (sign-in) of the AWS Android SDK, which is not served.
 * initialize reads the Cognito identity pool of awsconfiguration.json and, on a thread of its own
 * as the SDK does, gives the device a guest identity in that pool (kept in the app's preferences,
 * as the SDK caches it) before it calls back; no server is asked.
 */
package com.amazonaws.mobile.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.UUID;

import org.json.JSONObject;

public final class AWSMobileClient implements AWSCredentialsProvider {

    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private volatile SharedPreferences identityCache;
    private volatile String poolId;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, AWSConfiguration awsConfiguration, Callback<UserStateDetails> callback) {
        new Thread(() -> {
            try {
                JSONObject credentials = awsConfiguration.optJsonObject("CredentialsProvider");
                JSONObject pool = credentials == null ? null : credentials.optJSONObject("CognitoIdentity");
                if (pool != null) {
                    pool = pool.optJSONObject("Default");
                }
                if (pool == null) {
                    poolId = null;
                } else {
                    String id = pool.getString("PoolId");
                    SharedPreferences cache = context.getSharedPreferences("CognitoIdentityProviderCache", Context.MODE_PRIVATE);
                    if (cache.getString(id + ".identityId", null) == null) {
                        cache.edit().putString(id + ".identityId", pool.getString("Region") + ":" + UUID.randomUUID()).commit();
                    }
                    identityCache = cache;
                    poolId = id;
                }
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onResult(new UserStateDetails());
        }).start();
    }

    public String getIdentityId() {
        if (poolId == null) {
            throw new RuntimeException("Cognito Identity not configured");
        }
        return identityCache.getString(poolId + ".identityId", null);
    }
}
