/*
 * Stand-in for the backend's news and media endpoints. POST NewsFeed answers the news items of stubs/data/news.json
 * in the requested language ("lang"), newest first; a language with no items falls back to English.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaRoutes {

    private MediaRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("NewsFeed", MediaRoutes::newsFeed);
    }

    private static Object newsFeed(Backend.Request request) {
        String language = request.text("lang");
        List<JsonObject> items = itemsIn(language);
        if (items.isEmpty()) {
            items = itemsIn("en");
        }
        items.sort((a, b) -> b.get("publishDate").getAsString().compareTo(a.get("publishDate").getAsString()));
        JsonArray news = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.remove("lang");
            news.add(copy);
        }
        JsonObject status = new JsonObject();
        status.addProperty("code", news.size() == 0 ? "204" : "200");
        status.addProperty("message", news.size() == 0 ? "No news" : "OK");
        JsonObject answer = new JsonObject();
        answer.add("news", news);
        answer.add("status", status);
        return answer;
    }

    private static List<JsonObject> itemsIn(String language) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : Backend.data("news").getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("lang").getAsString().equals(language)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }
}
