// Stand-in for the app's backend and the weather service (shared/api.md): answers from its data file and the request.
// java stubs/StandInServer.java <port> <data file> prints the port (0 picks a free one) once it serves.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static final List<String[]> records = new ArrayList<>();

    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args[1]))) records.add(line.split("\t"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try {
            answer = answer(exchange);
        } catch (Refused refused) {
            code = refused.code;
            answer = "{\"message\":" + quote(refused.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String answer(HttpExchange exchange) throws IOException, Refused {
        String path = exchange.getRequestURI().getPath(), body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> query = new HashMap<>();
        for (String pair : Objects.toString(exchange.getRequestURI().getRawQuery(), "").split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        if (path.equals("/weather")) {
            // Only the presence of appid is checked here, so any value passes; OpenWeatherMap
            // answers 401 to a key it does not know.
            if (query.get("appid") == null) throw new Refused(401, "Invalid API key");
            // Only the text before the first comma is matched here, so a country code is ignored,
            // unlike OpenWeatherMap, which uses it to choose among cities of one name.
            String[] city = city(query.getOrDefault("q", "").split(",")[0]);
            double celsius = Double.parseDouble(city[3]), temp = switch (query.getOrDefault("units", "")) {
                case "metric" -> celsius;
                case "imperial" -> celsius * 9 / 5 + 32;
                default -> celsius + 273.15;
            };
            // The reply here holds only name, main.temp, main.humidity and one weather entry;
            // OpenWeatherMap also sends coordinates, wind, clouds, sys and more.
            return "{\"name\":" + quote(city[1]) + ",\"main\":{\"temp\":" + Math.round(temp * 100) / 100.0 + ",\"humidity\":"
                    + city[4] + "},\"weather\":[{\"main\":" + quote(city[5]) + ",\"description\":" + quote(city[6]) + "}]}";
        }
        if (path.equals("/weather-info")) {
            String[] city = city(field(body, "location"));
            return "{\"location\":" + quote(city[1]) + ",\"temperature\":" + city[3] + ",\"humidity\":" + city[4]
                    + ",\"condition\":" + quote(city[5]) + "}";
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String[] user = find("user", r -> r[2].equals(token)).findFirst().orElseThrow(() -> new Refused(401, "Unknown token"));
        if (path.equals("/notifications")) return notifications(query.get("user_id"), "0", "9");
        if (path.equals("/notifications/history")) {
            LocalDate start = date(field(body, "start_date")), end = date(field(body, "end_date"));
            if (start.isAfter(end)) throw new Refused(422, "The start is after the end");
            return notifications(field(body, "user_id"), start.toString(), end + " 24");
        }
        if (path.equals("/change-password")) {
            String newPassword = field(body, "new_password");
            String message = !user[3].equals(field(body, "old_password")) ? "Wrong old password"
                    : newPassword == null || newPassword.isEmpty() ? "Empty new password" : null;
            if (message == null) user[3] = newPassword;
            return "{\"status\":" + (message == null) + ",\"message\":" + quote(Objects.toString(message, "Password changed")) + "}";
        }
        Matcher asset = Pattern.compile("/assets/([^/]+)/graph").matcher(path);
        if (!asset.matches()) throw new Refused(404, "No such call");
        String days = query.getOrDefault("days", "");
        if (!days.matches("0*[1-9]\\d{0,8}")) throw new Refused(422, "days must be positive");
        List<String[]> readings = find("reading", r -> r[1].equals(asset.group(1))).sorted(Comparator.comparing(r -> r[2])).toList();
        if (readings.isEmpty()) throw new Refused(404, "Unknown asset");
        String from = LocalDate.parse(readings.get(readings.size() - 1)[2]).minusDays(Long.parseLong(days) - 1).toString();
        return "{\"data\":[" + readings.stream().filter(r -> r[2].compareTo(from) >= 0)
                .map(r -> "{\"date\":" + quote(r[2]) + ",\"value\":" + r[3] + "}").collect(Collectors.joining(",")) + "]}";
    }

    static Stream<String[]> find(String kind, java.util.function.Predicate<String[]> test) {
        return records.stream().filter(r -> r[0].equals(kind) && test.test(r));
    }

    /** The user's notifications whose time lies from start to end, newest first. */
    static String notifications(String userId, String start, String end) {
        return "{\"data\":[" + find("notification", r -> r[1].equals(userId) && r[2].compareTo(start) >= 0 && r[2].compareTo(end) < 0)
                .sorted(Comparator.comparing((String[] r) -> r[2]).reversed())
                .map(r -> "{\"message\":" + quote(r[3]) + ",\"date\":" + quote(r[2]) + "}").collect(Collectors.joining(",")) + "]}";
    }

    static String[] city(String name) throws Refused {
        return find("city", r -> r[1].equalsIgnoreCase(name)).findFirst().orElseThrow(() -> new Refused(404, "Unknown city"));
    }

    static LocalDate date(String text) throws Refused {
        try {
            return LocalDate.parse(text);
        } catch (RuntimeException e) {
            throw new Refused(422, "A date must be yyyy-MM-dd");
        }
    }

    /** A string field of a flat JSON object, or null. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
