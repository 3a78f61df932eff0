// Stand-in for the app's backend and for the weather service's current-weather call, which can't be
// had here (shared/api.md). Every answer is computed from the data file and the request.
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
import java.util.*;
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
        for (String line : Files.readAllLines(Path.of(args[1]))) records.add(line.split("\t"));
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
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String answer(HttpExchange exchange) throws IOException, Refused {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        if (path.equals("/weather")) {
            if (query.get("appid") == null) throw new Refused(401, "Invalid API key");
            String[] city = city(query.getOrDefault("q", "").split(",")[0]);
            double celsius = Double.parseDouble(city[3]);
            String units = query.getOrDefault("units", "");
            double temp = units.equals("metric") ? celsius : units.equals("imperial") ? celsius * 9 / 5 + 32 : celsius + 273.15;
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
            if (start.isAfter(end)) throw new Refused(422, "The start date is after the end date");
            return notifications(field(body, "user_id"), start.toString(), end + " 24");
        }
        if (path.equals("/change-password")) {
            String newPassword = field(body, "new_password");
            boolean status = user[3].equals(field(body, "old_password")) && newPassword != null && !newPassword.isEmpty();
            if (status) user[3] = newPassword;
            return "{\"status\":" + status + ",\"message\":" + quote(status ? "The password is changed"
                    : user[3].equals(field(body, "old_password")) ? "The new password is empty" : "The old password is wrong") + "}";
        }
        Matcher asset = Pattern.compile("/assets/([^/]+)/graph").matcher(path);
        if (!asset.matches()) throw new Refused(404, "No such call");
        String days = query.getOrDefault("days", "");
        if (!days.matches("0*[1-9]\\d{0,8}")) throw new Refused(422, "days must be a positive whole number");
        List<String[]> readings = find("reading", r -> r[1].equals(asset.group(1)))
                .sorted(Comparator.comparing(r -> r[2])).collect(Collectors.toList());
        if (readings.isEmpty()) throw new Refused(404, "Unknown asset");
        String from = LocalDate.parse(readings.get(readings.size() - 1)[2]).minusDays(Long.parseLong(days) - 1).toString();
        return "{\"data\":[" + readings.stream().filter(r -> r[2].compareTo(from) >= 0)
                .map(r -> "{\"date\":" + quote(r[2]) + ",\"value\":" + r[3] + "}").collect(Collectors.joining(",")) + "]}";
    }

    static java.util.stream.Stream<String[]> find(String kind, java.util.function.Predicate<String[]> test) {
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
