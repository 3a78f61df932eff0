// Stand-in for the app's backend and for the weather service's current-weather call, which can't be
// had here (see shared/api.md). Every answer is computed from the data file and the request.
// Start: java stubs/StandInServer.java <port> <data file>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            if (!line.isBlank()) records.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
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
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String answer(HttpExchange exchange) throws IOException, Refused {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher asset = Pattern.compile("/assets/([^/]+)/graph").matcher(path);

        if (path.equals("/weather")) {
            if (query.get("appid") == null) throw new Refused(401, "Invalid API key");
            String[] city = city(query.getOrDefault("q", "").split(",")[0]);
            double celsius = Double.parseDouble(city[3]);
            String units = query.getOrDefault("units", "");
            double temp = units.equals("metric") ? celsius : units.equals("imperial") ? celsius * 9 / 5 + 32 : celsius + 273.15;
            return "{\"name\":" + quote(city[1]) + ",\"main\":{\"temp\":" + Math.round(temp * 100) / 100.0
                    + ",\"humidity\":" + city[4] + "},\"weather\":[{\"main\":" + quote(city[5])
                    + ",\"description\":" + quote(city[6]) + "}]}";
        }
        if (path.equals("/weather-info")) {
            String[] city = city(field(body, "location"));
            return "{\"location\":" + quote(city[1]) + ",\"temperature\":" + city[3] + ",\"humidity\":" + city[4]
                    + ",\"condition\":" + quote(city[5]) + "}";
        }
        String[] user = records.stream().filter(r -> r[0].equals("user") && r[2].equals(token)).findFirst()
                .orElseThrow(() -> new Refused(401, "Unknown token"));
        if (path.equals("/notifications")) {
            return notifications(query.get("user_id"), "0000-01-01", "9999-12-31");
        }
        if (path.equals("/notifications/history")) {
            LocalDate start = date(field(body, "start_date")), end = date(field(body, "end_date"));
            if (start.isAfter(end)) throw new Refused(422, "The start date is after the end date");
            return notifications(field(body, "user_id"), start.toString(), end.toString());
        }
        if (path.equals("/change-password")) {
            if (!user[3].equals(field(body, "old_password"))) return changed(false, "The old password is wrong");
            String newPassword = field(body, "new_password");
            if (newPassword == null || newPassword.isEmpty()) return changed(false, "The new password is empty");
            user[3] = newPassword;
            return changed(true, "The password is changed");
        }
        if (asset.matches()) {
            int days;
            try {
                days = Integer.parseInt(query.getOrDefault("days", ""));
            } catch (NumberFormatException e) {
                days = 0;
            }
            if (days < 1) throw new Refused(422, "days must be a positive whole number");
            List<String[]> readings = records.stream().filter(r -> r[0].equals("reading") && r[1].equals(asset.group(1)))
                    .sorted(Comparator.comparing(r -> r[2])).collect(Collectors.toList());
            if (readings.isEmpty()) throw new Refused(404, "Unknown asset");
            String from = LocalDate.parse(readings.get(readings.size() - 1)[2]).minusDays(days - 1).toString();
            return "{\"data\":[" + readings.stream().filter(r -> r[2].compareTo(from) >= 0)
                    .map(r -> "{\"date\":" + quote(r[2]) + ",\"value\":" + r[3] + "}").collect(Collectors.joining(",")) + "]}";
        }
        throw new Refused(404, "No such call");
    }

    /** The user's notifications whose day lies from start to end, both included, newest first. */
    static String notifications(String userId, String start, String end) {
        return "{\"data\":[" + records.stream()
                .filter(r -> r[0].equals("notification") && r[1].equals(userId)
                        && r[2].substring(0, 10).compareTo(start) >= 0 && r[2].substring(0, 10).compareTo(end) <= 0)
                .sorted(Comparator.comparing((String[] r) -> r[2]).reversed())
                .map(r -> "{\"message\":" + quote(r[3]) + ",\"date\":" + quote(r[2]) + "}")
                .collect(Collectors.joining(",")) + "]}";
    }

    static String changed(boolean status, String message) {
        return "{\"status\":" + status + ",\"message\":" + quote(message) + "}";
    }

    static String[] city(String name) throws Refused {
        return records.stream().filter(r -> r[0].equals("city") && r[1].equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> new Refused(404, "Unknown city"));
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
