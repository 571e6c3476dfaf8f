/*
 * The backend stand-in's information endpoints: About details, sponsors and partners, charities,
 * and the documents and pages in stubs/data/documents and stubs/data/pages (served by file name).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class InformationRoutes {

    private InformationRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("About", InformationRoutes::about);
        routes.put("Sponsors", InformationRoutes::sponsors);
        routes.put("NgoList", InformationRoutes::ngos);
        for (String folder : new String[]{"documents", "pages"}) {
            File[] files = new File("stubs/data", folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                routes.put(file.getName(), request -> Files.readAllBytes(file.toPath()));
            }
        }
    }

    /** The race's About details in the asked language, else in English. */
    private static Object about(Backend.Request request) {
        JsonObject race = race("about", request);
        if (race == null) {
            return null;
        }
        String language = request.text("languageCode");
        return race.has(language) ? race.get(language) : race.get("en");
    }

    /** The race's sponsors, then its partners in their order. */
    private static Object sponsors(Backend.Request request) {
        JsonObject race = race("sponsors", request);
        if (race == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("sponsorList", ordered(race.getAsJsonArray("sponsorList")));
        answer.add("partnerList", ordered(race.getAsJsonArray("partnerList")));
        return answer;
    }

    /** The charities the race collects for. */
    private static Object ngos(Backend.Request request) {
        String name = request.text("marathonName");
        return name == null ? null : Backend.data("information").getAsJsonObject("ngos").get(name);
    }

    private static JsonObject race(String section, Backend.Request request) {
        String name = request.text("marathonName");
        return name == null ? null : Backend.data("information").getAsJsonObject(section).getAsJsonObject(name);
    }

    private static JsonArray ordered(JsonArray entries) {
        List<JsonElement> list = new ArrayList<>();
        entries.forEach(list::add);
        list.sort(Comparator.comparingInt(entry -> entry.getAsJsonObject().get("order").getAsInt()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }
}
