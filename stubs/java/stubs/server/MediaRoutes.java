/*
 * Stand-in for the backend's news and media endpoints. POST NewsFeed answers the news items of
 * stubs/data/news.json in the requested language ("lang"), newest first; a language with no items
 * falls back to English. The media of stubs/data/media.json: POST MediaGallery answers the images of
 * the gallery named by "mediaGalleryId"; POST VideoDetails the videos with their likes, POST
 * LikeVideo adds a like to "videoId" (kept while the server runs); POST RaceDayHighlights the
 * highlights of the race "_id". GET placeholder.png draws a plain placeholder picture of the asked
 * size (w, h) and colour (c).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MediaRoutes {

    private MediaRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("NewsFeed", MediaRoutes::newsFeed);
        routes.put("MediaGallery", MediaRoutes::gallery);
        routes.put("VideoDetails", MediaRoutes::videos);
        routes.put("LikeVideo", MediaRoutes::likeVideo);
        routes.put("placeholder.png", MediaRoutes::placeholder);
        routes.put("RaceDayHighlights", MediaRoutes::highlights);
    }

    /** Likes given while the server runs, by video id. */
    private static final Map<String, Integer> LIKES = new HashMap<>();

    private static Object gallery(Backend.Request request) {
        JsonElement images = Backend.data("media").getAsJsonObject("galleries").get(String.valueOf(request.text("mediaGalleryId")));
        JsonObject answer = new JsonObject();
        answer.add("imageList", images == null ? new JsonArray() : images);
        answer.add("status", status(images != null));
        return answer;
    }

    private static Object videos(Backend.Request request) {
        JsonArray videos = new JsonArray();
        for (JsonElement element : Backend.data("media").getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            synchronized (LIKES) {
                video.addProperty("likes", video.get("likes").getAsInt() + LIKES.getOrDefault(video.get("videoId").getAsString(), 0));
            }
            videos.add(video);
        }
        JsonObject answer = new JsonObject();
        answer.add("videos", videos);
        answer.add("status", status(true));
        return answer;
    }

    private static Object likeVideo(Backend.Request request) {
        String videoId = request.text("videoId");
        for (JsonElement element : Backend.data("media").getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get("videoId").getAsString().equals(videoId)) {
                synchronized (LIKES) {
                    LIKES.merge(videoId, 1, Integer::sum);
                }
                return videos(request);
            }
        }
        return null;
    }

    private static Object highlights(Backend.Request request) {
        JsonElement highlights = Backend.data("media").getAsJsonObject("highlights").get(String.valueOf(request.text("_id")));
        JsonObject answer = new JsonObject();
        answer.add("highlights", highlights == null ? new JsonArray() : highlights);
        answer.add("status", status(highlights != null));
        return answer;
    }

    private static Object placeholder(Backend.Request request) throws IOException {
        int width = Integer.parseInt(request.query.getOrDefault("w", "100"));
        int height = Integer.parseInt(request.query.getOrDefault("h", "100"));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int colour = Integer.parseInt(request.query.getOrDefault("c", "9E9E9E"), 16);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject status(boolean found) {
        JsonObject status = new JsonObject();
        status.addProperty("code", found ? "200" : "404");
        status.addProperty("message", found ? "OK" : "Not found");
        return status;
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
