/*
 * Stand-in for the push server's device registration (PUSH_BASE_URL): POST register keeps the
 * device the app sends, POST unregister removes it, GET devices lists them by id. Registrations
 * live as long as the server.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushRoutes {

    /** The registered devices, by device id. */
    public static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();

    private PushRoutes() {
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("register", request -> answer(request, true));
        routes.put("unregister", request -> answer(request, false));
        routes.put("devices", request -> DEVICES);
    }

    /** A request without a device id is refused (null: 404); otherwise the device is stored or removed. */
    private static Object answer(Backend.Request request, boolean register) {
        String deviceId = request.text("deviceId");
        if (!"POST".equals(request.method) || deviceId == null || deviceId.isEmpty()) {
            return null;
        }
        if (register) {
            DEVICES.put(deviceId, request.body);
        } else {
            DEVICES.remove(deviceId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("deviceId", deviceId);
        answer.addProperty("registered", DEVICES.containsKey(deviceId));
        return answer;
    }
}
