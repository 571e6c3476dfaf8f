/*
 * Stand-in for the backend's results endpoints (part of the Backend stand-in): current results of
 * an event's category, a search of the current results by name or bib, and the past results of a
 * year (its events, the runners of an event, a search by first and last name, and the web page
 * the past-results tab shows). Data: stubs/data/results.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ResultsRoutes {

    private ResultsRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("currentResults", ResultsRoutes::currentResults);
        routes.put("currentSearch", ResultsRoutes::currentSearch);
        routes.put("pastEvents", ResultsRoutes::pastEvents);
        routes.put("pastRunners", ResultsRoutes::pastRunners);
        routes.put("pastSearch", ResultsRoutes::pastSearch);
        routes.put("pastresults.html", ResultsRoutes::pastPage);
    }

    private static JsonObject data() {
        return Backend.data("results");
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String given(Backend.Request request, String name) {
        String value = request.text(name);
        return value == null ? "" : value.trim();
    }

    /** The current runners of an event, in one category (or all when none is given), fastest first. */
    private static List<JsonObject> finishers(String eventId, String categoryId) {
        List<JsonObject> runners = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("current")) {
            JsonObject runner = element.getAsJsonObject();
            if (text(runner, "eventId").equals(eventId)
                    && (categoryId.isEmpty() || text(runner, "categoryId").equals(categoryId))) {
                runners.add(runner);
            }
        }
        runners.sort(Comparator.comparing(runner -> text(runner, "finishTime")));
        return runners;
    }

    private static JsonObject status(String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        return status;
    }

    /** POST currentResults: the runners of the event and category, grouped by gender. */
    private static Object currentResults(Backend.Request request) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject runner : finishers(given(request, "eventId"), given(request, "categoryId"))) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"name", "gender", "bibNumber", "nation", "finishTime"}) {
                row.addProperty(field, text(runner, field));
            }
            groups.computeIfAbsent(text(runner, "gender"), gender -> new JsonArray()).add(row);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("gender", group.getKey());
            entry.add("list", group.getValue());
            result.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("status", status("200", result.size() == 0 ? "No runners" : "Success"));
        answer.add("result", result);
        return answer;
    }

    /** POST currentSearch: the current runners whose name contains the search key or whose bib is it. */
    private static Object currentSearch(Backend.Request request) {
        String key = given(request, "searchKey").toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("current")) {
            JsonObject runner = element.getAsJsonObject();
            if (key.isEmpty() || !(text(runner, "name").toLowerCase(Locale.ROOT).contains(key)
                    || text(runner, "bibNumber").equalsIgnoreCase(key))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"name", "gender", "bibNumber", "nation", "gunTime", "statusCode", "lastCrossed"}) {
                row.addProperty(field, text(runner, field));
            }
            row.addProperty("netTime", text(runner, "finishTime"));
            List<JsonObject> field = finishers(text(runner, "eventId"), text(runner, "categoryId"));
            row.addProperty("rank", String.valueOf(field.indexOf(runner) + 1));
            row.addProperty("event", text(data().getAsJsonObject("events"), text(runner, "eventId")));
            row.addProperty("category", text(data().getAsJsonObject("categories"), text(runner, "categoryId")));
            result.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("status", status("200", result.size() == 0 ? "No runners" : "Success"));
        answer.add("result", result);
        return answer;
    }

    private static JsonArray pastEventsOf(String year) {
        JsonArray events = new JsonArray();
        for (JsonElement element : data().getAsJsonObject("past").getAsJsonArray("events")) {
            if (text(element.getAsJsonObject(), "year").equals(year)) {
                events.add(element);
            }
        }
        return events;
    }

    private static String pastEventName(String eventId) {
        for (JsonElement element : data().getAsJsonObject("past").getAsJsonArray("events")) {
            if (text(element.getAsJsonObject(), "eventId").equals(eventId)) {
                return text(element.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    /** GET pastEvents?year=: the events held that year. */
    private static Object pastEvents(Backend.Request request) {
        return pastEventsOf(given(request, "year"));
    }

    /** The past runners of the given events, by rank. */
    private static List<JsonObject> pastRunnersOf(List<String> eventIds) {
        List<JsonObject> runners = new ArrayList<>();
        for (JsonElement element : data().getAsJsonObject("past").getAsJsonArray("runners")) {
            JsonObject runner = element.getAsJsonObject().deepCopy();
            if (eventIds.contains(text(runner, "eventId"))) {
                runner.addProperty("eventName", pastEventName(text(runner, "eventId")));
                runners.add(runner);
            }
        }
        runners.sort(Comparator.comparing((JsonObject runner) -> text(runner, "eventId"))
                .thenComparing(runner -> Integer.parseInt(text(runner, "rank"))));
        return runners;
    }

    /** GET pastRunners?eventId=&year=: the runners of one event of that year. */
    private static Object pastRunners(Backend.Request request) {
        List<String> eventIds = new ArrayList<>();
        for (JsonElement event : pastEventsOf(given(request, "year"))) {
            if (text(event.getAsJsonObject(), "eventId").equals(given(request, "eventId"))) {
                eventIds.add(given(request, "eventId"));
            }
        }
        return pastRunnersOf(eventIds);
    }

    /** GET pastSearch?firstName=&lastName=&year=: that year's runners whose names start with the given ones. */
    private static Object pastSearch(Backend.Request request) {
        String first = given(request, "firstName").toLowerCase(Locale.ROOT);
        String last = given(request, "lastName").toLowerCase(Locale.ROOT);
        List<String> eventIds = new ArrayList<>();
        for (JsonElement event : pastEventsOf(given(request, "year"))) {
            eventIds.add(text(event.getAsJsonObject(), "eventId"));
        }
        JsonArray found = new JsonArray();
        if (first.isEmpty() && last.isEmpty()) {
            return found;
        }
        for (JsonObject runner : pastRunnersOf(eventIds)) {
            if (text(runner, "firstName").toLowerCase(Locale.ROOT).startsWith(first)
                    && text(runner, "lastName").toLowerCase(Locale.ROOT).startsWith(last)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"firstName", "lastName", "timeFinish", "bibNumber", "club"}) {
                    row.addProperty(field, text(runner, field));
                }
                row.addProperty("placeFinish", text(runner, "rank"));
                row.addProperty("className", text(runner, "eventName"));
                found.add(row);
            }
        }
        return found;
    }

    /** GET pastresults.html?EventGroupId=<year>: a page listing the past results of that year. */
    private static Object pastPage(Backend.Request request) {
        String year = given(request, "EventGroupId");
        StringBuilder page = new StringBuilder("<html><body><h1>").append(year).append("</h1>");
        List<String> eventIds = new ArrayList<>();
        for (JsonElement event : pastEventsOf(year)) {
            eventIds.add(text(event.getAsJsonObject(), "eventId"));
        }
        for (JsonObject runner : pastRunnersOf(eventIds)) {
            page.append("<p>").append(text(runner, "eventName")).append(": ").append(text(runner, "rank")).append(". ")
                    .append(text(runner, "firstName")).append(' ').append(text(runner, "lastName")).append(' ')
                    .append(text(runner, "timeFinish")).append("</p>");
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
