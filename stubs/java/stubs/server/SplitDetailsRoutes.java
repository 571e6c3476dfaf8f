/*
 * The backend stand-in's split-details services (see Backend): a finished runner's result
 * certificate (from stubs/data/tracking.json) and the photos of a bib (stubs/data/photos.json),
 * where the photo service is active for the runner's event.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class SplitDetailsRoutes {

    private SplitDetailsRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("certificate", SplitDetailsRoutes::certificate);
        routes.put("RunnerPhotos", SplitDetailsRoutes::photos);
    }

    private static JsonObject runner(String chipcode) {
        for (Map.Entry<String, JsonElement> race : Backend.data("tracking").entrySet()) {
            for (JsonElement element : race.getValue().getAsJsonObject().getAsJsonArray("runners")) {
                if (element.getAsJsonObject().get("chipcode").getAsString().equals(chipcode)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The certificate page of a runner who has passed the finish; otherwise the reason there is none. */
    private static Object certificate(Backend.Request request) {
        JsonObject runner = runner(request.text("chipcode"));
        if (runner == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        for (JsonElement element : runner.getAsJsonArray("checkPoint")) {
            JsonObject split = element.getAsJsonObject();
            if ("FINISH".equals(split.get("split").getAsString()) && "false".equals(split.get("estimation").getAsString())) {
                String name = runner.get("name").getAsString();
                answer.addProperty("name", name);
                answer.addProperty("bibNumber", runner.get("bibNumber").getAsString());
                answer.addProperty("event", runner.get("event").getAsString());
                answer.addProperty("finishTime", split.get("time").getAsString());
                answer.addProperty("certificateHtml", "<html><body style=\"text-align:center\"><h2>Certificate</h2><p>"
                        + name + "</p><p>Bib " + runner.get("bibNumber").getAsString() + " &middot; "
                        + runner.get("event").getAsString() + "</p><p>Finish " + split.get("time").getAsString()
                        + "</p></body></html>");
                return answer;
            }
        }
        answer.addProperty("message", "The certificate is ready once " + runner.get("name").getAsString() + " has finished");
        return answer;
    }

    /** The photos of a bib, when the race's photo service is active for the event. */
    private static Object photos(Backend.Request request) {
        JsonObject race = Backend.data("photos").getAsJsonObject(request.text("marathonName"));
        if (race == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        boolean active = false;
        for (JsonElement event : race.getAsJsonArray("photoEvents")) {
            active |= event.getAsString().equals(request.text("eventCode"));
        }
        if (!active || !"photo".equals(request.text("serviceType"))) {
            answer.addProperty("serviceActivated", false);
            answer.addProperty("message", "Photos are not offered for " + request.text("eventCode"));
            return answer;
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : race.getAsJsonArray("photos")) {
            if (element.getAsJsonObject().get("bibNumber").getAsString().equals(request.text("bibNumber"))) {
                JsonObject image = new JsonObject();
                image.add("url", element.getAsJsonObject().get("url"));
                list.add(image);
            }
        }
        answer.add("list", list);
        return answer;
    }
}
