/*
 * The backend stand-in's runner tracking (see Backend): runner search by name or bib, a
 * runner's checkpoints, from stubs/data/tracking.json, and the runners map page.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

final class TrackingRoutes {

    private TrackingRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("SearchRunner", TrackingRoutes::searchRunner);
        routes.put("RunnerCheckpoints", TrackingRoutes::runnerCheckpoints);
        routes.put("tracking", TrackingRoutes::mapPage);
    }

    /**
     * The runners map page (map/tracking): each runner of idParticipant ("chipcode:colour:P", comma
     * separated) in its colour, and the other parameters as given.
     */
    private static Object mapPage(Backend.Request request) {
        StringBuilder page = new StringBuilder("<html><body><h1>Runners map</h1><ul>");
        String participants = request.query.getOrDefault("idParticipant", "");
        for (String participant : participants.split(",")) {
            String[] parts = participant.split(":");
            if (parts.length > 1) {
                page.append("<li style=\"color:#").append(parts[1]).append("\">").append(parts[0]).append("</li>");
            }
        }
        page.append("</ul>");
        for (Map.Entry<String, String> parameter : request.query.entrySet()) {
            if (!parameter.getKey().equals("idParticipant")) {
                page.append("<p>").append(parameter.getKey()).append(": ").append(parameter.getValue()).append("</p>");
            }
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Runners of the race whose bib is the text or whose name contains it, without their checkpoints. */
    private static Object searchRunner(Backend.Request request) {
        String text = request.text("searchText");
        JsonObject race = Backend.data("tracking").getAsJsonObject(request.text("marathonName"));
        if (race == null || text == null) {
            return null;
        }
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : race.getAsJsonArray("runners")) {
            JsonObject runner = element.getAsJsonObject();
            if (runner.get("bibNumber").getAsString().equals(wanted)
                    || runner.get("name").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                JsonObject hit = runner.deepCopy();
                hit.remove("checkPoint");
                found.add(hit);
            }
        }
        return found;
    }

    /**
     * One runner (by chipcode, in any race) with its checkpoints; the last one actually passed is
     * the runner's last crossed point and time.
     */
    private static Object runnerCheckpoints(Backend.Request request) {
        String chipcode = request.text("chipcode");
        for (Map.Entry<String, JsonElement> race : Backend.data("tracking").entrySet()) {
            for (JsonElement element : race.getValue().getAsJsonObject().getAsJsonArray("runners")) {
                JsonObject runner = element.getAsJsonObject();
                if (runner.get("chipcode").getAsString().equals(chipcode)) {
                    JsonObject info = runner.deepCopy();
                    JsonObject start = null, last = null, finish = null;
                    for (JsonElement checkpoint : runner.getAsJsonArray("checkPoint")) {
                        JsonObject split = checkpoint.getAsJsonObject();
                        if ("false".equals(split.get("estimation").getAsString())) {
                            info.add("lastCrossed", split.get("split"));
                            info.add("time", split.get("time"));
                            last = split;
                        }
                        String name = split.get("split").getAsString();
                        if ("START".equals(name)) {
                            start = split;
                        } else if ("FINISH".equals(name)) {
                            finish = split;
                        }
                    }
                    addPaces(info, start, last, finish);
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The runner's average pace (per km and per mile) up to the last checkpoint passed, and the
     * finish time (from the start) and time of day, actual or expected.
     */
    private static void addPaces(JsonObject info, JsonObject start, JsonObject last, JsonObject finish) {
        info.addProperty("isVirtualRun", false);
        if (start == null) {
            return;
        }
        int startSeconds = seconds(start.get("time").getAsString());
        if (last != null) {
            String split = last.get("split").getAsString();
            double km = "FINISH".equals(split) ? info.get("eventInKm").getAsDouble()
                    : "START".equals(split) ? 0 : Double.parseDouble(split.replace("K", ""));
            if (km > 0) {
                double perKm = (seconds(last.get("time").getAsString()) - startSeconds) / km;
                info.addProperty("avgKMPace", clock(perKm, false));
                info.addProperty("avgMilePace", clock(perKm * 1.609344, false));
            }
        }
        if (finish != null) {
            info.addProperty("predictedFinishTime", clock(seconds(finish.get("time").getAsString()) - startSeconds, true));
            info.addProperty("predictedFinishTimeOfDay", finish.get("time").getAsString());
        }
    }

    private static int seconds(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** h:mm:ss, or m:ss without the hours. */
    private static String clock(double seconds, boolean hours) {
        long s = Math.round(seconds);
        return hours ? String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60);
    }
}
