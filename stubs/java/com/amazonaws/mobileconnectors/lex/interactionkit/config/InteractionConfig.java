/*
 * Stands in for the Lex interaction kit's InteractionConfig (the AWS Android SDK is not served):
 * which bot, which alias, and which user the conversation is with.
 */
package com.amazonaws.mobileconnectors.lex.interactionkit.config;

public class InteractionConfig {

    private final String botName;
    private final String botAlias;
    private final String userId;

    public InteractionConfig(String botName, String botAlias, String userId) {
        this.botName = botName;
        this.botAlias = botAlias;
        this.userId = userId;
    }

    public String getBotName() {
        return botName;
    }

    public String getBotAlias() {
        return botAlias;
    }

    public String getUserId() {
        return userId;
    }
}
