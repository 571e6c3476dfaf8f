/*
 * Stands in for the Lex interaction kit's InteractionClient of the AWS Android SDK, which is not
 * served. textInForTextOut sends the text, on a thread of its own, to the Lex runtime's PostText
 * operation at the address that awsconfiguration.json's "Lex" section gives as "Endpoint" (the
 * backend stand-in), and hands the bot's answer to the interaction listener on the main thread by
 * the dialog's state, as the SDK does. Requests are not signed.
 */
package com.amazonaws.mobileconnectors.lex.interactionkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.lex.interactionkit.config.InteractionConfig;
import com.amazonaws.mobileconnectors.lex.interactionkit.continuations.LexServiceContinuation;
import com.amazonaws.mobileconnectors.lex.interactionkit.listeners.InteractionListener;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.lexrts.model.DialogState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class InteractionClient {

    private final InteractionConfig interactionConfig;
    private final String endpoint;
    private volatile InteractionListener interactionListener;

    /**
     * Unlike the SDK client, this constructor ignores the credentials provider, the region and the
     * client configuration. The address comes from the Lex section alone, and a missing Endpoint
     * throws here.
     */
    public InteractionClient(Context context, AWSCredentialsProvider credentialsProvider, Regions region,
                             InteractionConfig interactionConfig, ClientConfiguration clientConfiguration) {
        this.interactionConfig = interactionConfig;
        JSONObject lex = new AWSConfiguration(context).optJsonObject("Lex");
        if (lex == null || !lex.has("Endpoint")) {
            throw new IllegalArgumentException("No Lex endpoint in awsconfiguration.json");
        }
        this.endpoint = lex.optString("Endpoint");
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void textInForTextOut(String text, Map<String, String> sessionAttributes, Map<String, String> requestAttributes) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject answer = postText(text, sessionAttributes, requestAttributes);
                Response response = new Response(answer.isNull("message") ? null : answer.getString("message"),
                        answer.optString("dialogState"));
                Map<String, String> attributes = new HashMap<>();
                JSONObject returned = answer.optJSONObject("sessionAttributes");
                if (returned != null) {
                    for (Iterator<String> keys = returned.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        attributes.put(key, returned.getString(key));
                    }
                }
                main.post(() -> deliver(response, attributes));
            } catch (Exception e) {
                main.post(() -> interactionListener.onInteractionError(null, e));
            }
        }).start();
    }

    private void deliver(Response response, Map<String, String> sessionAttributes) {
        String state = response.getDialogState();
        if (DialogState.ReadyForFulfillment.toString().equals(state) || DialogState.Fulfilled.toString().equals(state)) {
            interactionListener.onReadyForFulfillment(response);
        } else if (DialogState.Failed.toString().equals(state)) {
            interactionListener.onInteractionError(response, new Exception("Failed to fulfill current request."));
        } else {
            interactionListener.promptUserToRespond(response, new LexServiceContinuation(this, sessionAttributes));
        }
    }

    private JSONObject postText(String text, Map<String, String> sessionAttributes, Map<String, String> requestAttributes) throws Exception {
        URL url = new URL(endpoint + "bot/" + encode(interactionConfig.getBotName()) + "/alias/" + encode(interactionConfig.getBotAlias())
                + "/user/" + encode(interactionConfig.getUserId()) + "/text");
        JSONObject body = new JSONObject();
        body.put("inputText", text);
        if (sessionAttributes != null) {
            body.put("sessionAttributes", new JSONObject(sessionAttributes));
        }
        if (requestAttributes != null) {
            body.put("requestAttributes", new JSONObject(requestAttributes));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("The Lex runtime answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String part) {
        return URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
