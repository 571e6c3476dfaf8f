/*
 * Stands in for the chat bot's Lex runtime (PostText: POST .../bot/{bot}/alias/{alias}/user/{user}/text),
 * which can't be had. Each bot of stubs/data/chatbot.json has intents, each recognised by its
 * words; an intent with a slot asks for the slot's value first (ElicitSlot) and keeps that intent
 * for the user until an answer holds a value. Replies fill in the slot's value and the race time of
 * stubs/data/time.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatRoutes {

    /** The intent that waits for a slot value, by bot and user. */
    private static final Map<String, JsonObject> PENDING = new ConcurrentHashMap<>();

    private ChatRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("text", ChatRoutes::postText);
    }

    private static Object postText(Backend.Request request) {
        // Requests need no signing here, unlike calls to the Lex runtime.
        String[] path = request.path.split("/");
        int at = java.util.Arrays.asList(path).indexOf("bot");
        JsonObject bot = at < 0 || at + 1 >= path.length ? null : Backend.data("chatbot").getAsJsonObject(path[at + 1]);
        String input = request.text("inputText");
        if (bot == null || input == null || !path[path.length - 3].equals("user")) {
            return null;
        }
        String session = path[at + 1] + "/" + path[path.length - 2];
        String said = " " + input.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim() + " ";
        JsonObject intent = PENDING.remove(session);
        if (intent == null) {
            for (JsonElement element : bot.getAsJsonArray("intents")) {
                for (JsonElement word : element.getAsJsonObject().getAsJsonArray("words")) {
                    if (intent == null && said.contains(" " + word.getAsString() + " ")) {
                        intent = element.getAsJsonObject();
                    }
                }
            }
        }
        // Unlike Lex's PostText, the answer never carries slots or sessionAttributes.
        JsonObject answer = new JsonObject();
        if (intent == null) {
            answer.addProperty("dialogState", "ElicitIntent");
            answer.addProperty("message", bot.get("fallback").getAsString());
            return answer;
        }
        answer.addProperty("intentName", intent.get("name").getAsString());
        String reply = intent.get("reply").getAsString();
        if (intent.has("slot")) {
            String slot = intent.get("slot").getAsString();
            String value = slotValue(bot.getAsJsonObject("slots").get(slot), said);
            if (value == null) {
                PENDING.put(session, intent);
                answer.addProperty("dialogState", "ElicitSlot");
                answer.addProperty("slotToElicit", slot);
                answer.addProperty("message", intent.get("prompt").getAsString());
                return answer;
            }
            reply = reply.replace("{" + slot + "}", value);
        }
        if (reply.contains("{raceTime}")) {
            JsonObject race = Backend.data("time").entrySet().iterator().next().getValue().getAsJsonObject();
            reply = reply.replace("{raceTime}", race.get("raceTime").getAsString());
        }
        answer.addProperty("dialogState", intent.get("state").getAsString());
        answer.addProperty("message", reply);
        return answer;
    }

    /** The slot's value in what was said: one of its listed values, or what its pattern matches. */
    private static String slotValue(JsonElement values, String said) {
        if (values.isJsonArray()) {
            for (JsonElement value : (JsonArray) values) {
                if (said.contains(" " + value.getAsString() + " ")) {
                    return value.getAsString();
                }
            }
            return null;
        }
        Matcher matcher = Pattern.compile("\\b" + values.getAsString() + "\\b").matcher(said);
        return matcher.find() ? matcher.group() : null;
    }
}
