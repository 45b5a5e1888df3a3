/*
 * Stand-in for the app's API server: a small HTTP server of our own that serves the endpoints of
 * nl.briterel.api.TCAPI. Cities come from a JSON data file that is read again at every request,
 * users and their saved spots are kept in memory, and /images/ serves one-colour PNG placeholders.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ApiServer {

    // A user as the app's AuthPayload reads it; the transient fields stay on the server.
    private static class User {
        String userId, name, email;
        transient String password, facebookId, accessToken;
    }

    // Any request body the app sends: AuthPayload, Credentials ("id" is the Facebook id) or UserSpot.
    private static class Request {
        String name, email, password, accessToken, id, userId;
        Integer spotId;
    }

    // Ends a request with an HTTP status and a message.
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path dataFile;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Set<Integer>> savedSpots = new HashMap<>();

    private ApiServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on localhost at the given port, serving the cities of dataFile.
     */
    public static ApiServer start(int port, Path dataFile) {
        try {
            ApiServer apiServer = new ApiServer(port, dataFile);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    // Arguments: [port [data file]]
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data/cities.json");
        start(port, dataFile);
        System.out.println("API server on http://localhost:" + port + "/ serving " + dataFile.toAbsolutePath());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && path.startsWith("images/")) {
                send(exchange, 200, "image/png", placeholder(path.substring("images/".length())));
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            sendJson(exchange, 200, gson.toJson(route(method, path, parse(body.toString("UTF-8")))));
        } catch (Failure e) {
            sendJson(exchange, e.status, gson.toJson(error(e.getMessage())));
        } catch (IOException | RuntimeException e) {
            sendJson(exchange, 500, gson.toJson(error(String.valueOf(e.getMessage()))));
        }
    }

    private Request parse(String body) {
        try {
            Request request = gson.fromJson(body, Request.class);
            return request == null ? new Request() : request;
        } catch (JsonParseException e) {
            throw new Failure(400, "Unreadable request body: " + e.getMessage());
        }
    }

    private Object route(String method, String path, Request request) throws IOException {
        String id = path.contains("/") ? path.split("/")[1] : null;
        String route = method + " " + path.replaceAll("^cities/[^/]+$", "cities/{id}")
                .replaceAll("^users/[^/]+/spots$", "users/{id}/spots");
        switch (route) {
            case "GET cities":
                return readCities();
            case "GET cities/{id}":
                for (JsonElement city : readCities()) {
                    if (city.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return city;
                    }
                }
                throw new Failure(404, "No city with id " + id);
            case "POST users":
                return register(request);
            case "POST users/authenticate":
                return authenticate(request);
            case "POST facebook/register":
                return facebookRegister(request);
            case "POST users/spots":
            case "DELETE users/spots":
                return saveSpot(request, method.equals("POST"));
            case "GET users/{id}/spots":
                return listSpots(id);
            default:
                throw new Failure(404, "No such endpoint: " + route);
        }
    }

    private User register(Request request) {
        if (isEmpty(request.name) || isEmpty(request.email) || isEmpty(request.password)) {
            throw new Failure(400, "Name, e-mail and password are required.");
        }
        for (User user : users.values()) {
            if (request.email.equalsIgnoreCase(user.email)) {
                throw new Failure(409, "This e-mail address is already registered.");
            }
        }
        User user = newUser(request.name, request.email);
        user.password = request.password;
        return user;
    }

    // A wrong e-mail or password is answered with 200 and an error in the body, which the app reads.
    private Object authenticate(Request request) {
        for (User user : users.values()) {
            if (user.password != null && user.email.equalsIgnoreCase(request.email) && user.password.equals(request.password)) {
                return user;
            }
        }
        return error("Wrong e-mail address or password.");
    }

    private User facebookRegister(Request request) {
        if (isEmpty(request.accessToken) || isEmpty(request.id)) {
            throw new Failure(400, "A Facebook access token and user id are required.");
        }
        for (User user : users.values()) {
            if (request.id.equals(user.facebookId)) {
                user.accessToken = request.accessToken;
                return user;
            }
        }
        User user = newUser(null, null);
        user.facebookId = request.id;
        user.accessToken = request.accessToken;
        return user;
    }

    private Map<String, String> saveSpot(Request request, boolean add) throws IOException {
        Set<Integer> spots = savedSpots.get(request.userId);
        if (spots == null) {
            throw new Failure(404, "Unknown user " + request.userId);
        }
        if (request.spotId == null || findSpot(request.spotId) == null) {
            throw new Failure(404, "Unknown spot " + request.spotId);
        }
        boolean changed = add ? spots.add(request.spotId) : spots.remove(request.spotId);
        Map<String, String> answer = new HashMap<>();
        answer.put("userId", request.userId);
        answer.put("spotId", String.valueOf(request.spotId));
        answer.put("status", (add ? "saved" : "removed") + (changed ? "" : " already"));
        return answer;
    }

    private JsonArray listSpots(String userId) throws IOException {
        Set<Integer> spots = savedSpots.get(userId);
        if (spots == null) {
            throw new Failure(404, "Unknown user " + userId);
        }
        JsonArray list = new JsonArray();
        for (int spotId : spots) {
            JsonElement spot = findSpot(spotId);
            if (spot != null) {
                list.add(spot);
            }
        }
        return list;
    }

    private User newUser(String name, String email) {
        User user = new User();
        user.userId = String.valueOf(users.size() + 1);
        user.name = name;
        user.email = email;
        users.put(user.userId, user);
        savedSpots.put(user.userId, new LinkedHashSet<>());
        return user;
    }

    private JsonArray readCities() throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonArray.class);
    }

    private JsonElement findSpot(int spotId) throws IOException {
        for (JsonElement city : readCities()) {
            for (JsonElement spot : city.getAsJsonObject().getAsJsonArray("spots")) {
                if (spot.getAsJsonObject().get("id").getAsInt() == spotId) {
                    return spot;
                }
            }
        }
        return null;
    }

    // The error shape of the app's AuthPayload: {"error": {"message": "..."}}
    private static Map<String, Object> error(String message) {
        return Collections.singletonMap("error", Collections.singletonMap("message", message));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * A 320 x 200 PNG in one colour, its hue derived from the picture's path.
     */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 200];
        Arrays.fill(pixels, Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.45f, 0.85f));
        image.setRGB(0, 0, 320, 200, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
