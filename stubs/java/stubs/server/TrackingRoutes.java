/*
 * The backend stand-in's runner tracking (see Backend): runner search by name or bib, and a
 * runner's checkpoints, from stubs/data/tracking.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class TrackingRoutes {

    private TrackingRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("SearchRunner", TrackingRoutes::searchRunner);
        routes.put("RunnerCheckpoints", TrackingRoutes::runnerCheckpoints);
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
                    for (JsonElement checkpoint : runner.getAsJsonArray("checkPoint")) {
                        JsonObject split = checkpoint.getAsJsonObject();
                        if ("false".equals(split.get("estimation").getAsString())) {
                            info.add("lastCrossed", split.get("split"));
                            info.add("time", split.get("time"));
                        }
                    }
                    return info;
                }
            }
        }
        return null;
    }
}
