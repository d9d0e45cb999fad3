// Stand-in for the offer server the app's offer wall talks to (the real one is not part of this project): plain Java, com.sun.net.httpserver, state in memory.
package offerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The offer server of the offer wall, answering the HTTP API written down in the project notes:
 * <ul>
 * <li>{@code GET offers?user=U}: the wall (config, currency, footer, offers) read from the offers
 * file; the token {@code {base}} in it becomes this server's base url.</li>
 * <li>{@code POST admin/offers}: replaces the wall with the posted one.</li>
 * <li>{@code POST requests}: records the posted request; {@code GET requests} lists them.</li>
 * <li>{@code GET|POST postback?user=U&offer=ID}: marks the offer completed for the user, as an
 * advertiser would.</li>
 * <li>{@code POST tasks/check} with {@code {"user":U,"offers":[ids]}}: the asked offers that a
 * postback marked completed for U.</li>
 * <li>{@code GET click?offer=ID}: records a keyword click; {@code GET clicks} lists them.</li>
 * </ul>
 * Anything else is 404; a body that is not the JSON asked for is 400. Run it with
 * {@code java stubs/server/offerserver/OfferServer.java [port] [offersFile]} (defaults 8095 and
 * stubs/server/offers.json), or from a test with {@link #start(int, Path)} and {@link #stop()}.
 */
public final class OfferServer {

    public static final int DEFAULT_PORT = 8095;
    public static final String DEFAULT_OFFERS_FILE = "stubs/server/offers.json";

    private final HttpServer server;

    /** The wall as served: config, currency, footer, offers. */
    private Map<String, Object> wall;
    /** Every offer that has been on the wall, by id, so completions outlive a replaced wall. */
    private final Map<String, Map<String, Object>> knownOffers = new LinkedHashMap<>();
    private final List<Object> requests = new ArrayList<>();
    /** Completed offer ids per user, in the order the postbacks came. */
    private final Map<String, Set<String>> completions = new HashMap<>();
    private final List<Object> clicks = new ArrayList<>();

    private OfferServer(HttpServer server, Map<String, Object> wall) {
        this.server = server;
        setWall(wall);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path offersFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_OFFERS_FILE);
        OfferServer offerServer = start(port, offersFile);
        System.out.println("Offer server on http://127.0.0.1:" + offerServer.getPort() + "/ with " + offersFile);
    }

    /**
     * Reads the offers file and starts serving on 127.0.0.1:port (0 picks a free port).
     */
    public static OfferServer start(int port, Path offersFile) throws IOException {
        Object parsed = Json.parse(new String(Files.readAllBytes(offersFile), StandardCharsets.UTF_8));
        Map<String, Object> wall = checkWall(parsed);
        if (wall == null) {
            throw new IOException("not an offer wall: " + offersFile);
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final OfferServer offerServer = new OfferServer(httpServer, wall);
        httpServer.createContext("/", exchange -> {
            try {
                offerServer.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, error("internal error"));
            } finally {
                exchange.close();
            }
        });
        httpServer.start();
        return offerServer;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = "POST".equals(method) ? readBody(exchange.getRequestBody()) : "";
        String base = baseUrl(exchange);
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);

        Answer answer;
        if (get && "/offers".equals(path)) {
            answer = new Answer(200, wall(base));
        } else if (post && "/admin/offers".equals(path)) {
            answer = replaceWall(body);
        } else if (post && "/requests".equals(path)) {
            answer = recordRequest(body);
        } else if (get && "/requests".equals(path)) {
            answer = new Answer(200, listRequests());
        } else if (post && "/tasks/check".equals(path)) {
            answer = checkTasks(body, base);
        } else if ((get || post) && "/postback".equals(path)) {
            answer = postback(query.get("user"), query.get("offer"));
        } else if (get && "/click".equals(path)) {
            answer = click(query.get("offer"));
        } else if (get && "/clicks".equals(path)) {
            answer = new Answer(200, listClicks());
        } else {
            answer = new Answer(404, error("not found"));
        }
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + answer.status);
        send(exchange, answer.status, answer.body);
    }

    private synchronized Object wall(String base) {
        return withBase(wall, base);
    }

    private synchronized void setWall(Map<String, Object> newWall) {
        wall = newWall;
        for (Object offer : (List<?>) newWall.get("offers")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) offer;
            knownOffers.put(idKey(map.get("id")), map);
        }
    }

    private Answer replaceWall(String body) {
        Map<String, Object> newWall = checkWall(parseOrNull(body));
        if (newWall == null) {
            return new Answer(400, error("expected {\"offers\":[{\"id\":...},...],...}"));
        }
        setWall(newWall);
        return new Answer(200, ok());
    }

    private Answer recordRequest(String body) {
        Object request = parseOrNull(body);
        if (!(request instanceof Map) || !(((Map<?, ?>) request).get("type") instanceof String)) {
            return new Answer(400, error("expected {\"type\":...,\"user\":...,\"params\":{...}}"));
        }
        synchronized (this) {
            requests.add(request);
        }
        return new Answer(200, ok());
    }

    private synchronized Object listRequests() {
        return new ArrayList<>(requests);
    }

    private Answer checkTasks(String body, String base) {
        Object parsed = parseOrNull(body);
        if (!(parsed instanceof Map)) {
            return new Answer(400, error("expected {\"user\":...,\"offers\":[ids]}"));
        }
        Map<?, ?> check = (Map<?, ?>) parsed;
        Object user = check.get("user");
        Object asked = check.get("offers");
        if (user == null || !(asked instanceof List)) {
            return new Answer(400, error("expected {\"user\":...,\"offers\":[ids]}"));
        }
        List<Object> completed = new ArrayList<>();
        synchronized (this) {
            Set<String> done = completions.get(String.valueOf(user));
            Set<String> seen = new LinkedHashSet<>();
            for (Object id : (List<?>) asked) {
                String key = idKey(id);
                if (key != null && seen.add(key) && done != null && done.contains(key)) {
                    completed.add(withBase(knownOffers.get(key), base));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("completed", completed);
        return new Answer(200, answer);
    }

    private synchronized Answer postback(String user, String offer) {
        if (user == null || user.isEmpty() || offer == null) {
            return new Answer(400, error("expected ?user=U&offer=ID"));
        }
        String key = idKey(offer);
        if (!knownOffers.containsKey(key)) {
            return new Answer(404, error("unknown offer " + offer));
        }
        Set<String> done = completions.get(user);
        if (done == null) {
            done = new LinkedHashSet<>();
            completions.put(user, done);
        }
        done.add(key);
        return new Answer(200, ok());
    }

    private synchronized Answer click(String offer) {
        String key = offer == null ? null : idKey(offer);
        if (key == null || !knownOffers.containsKey(key)) {
            return new Answer(404, error("unknown offer " + offer));
        }
        Map<String, Object> click = new LinkedHashMap<>();
        click.put("offer", knownOffers.get(key).get("id"));
        click.put("at", System.currentTimeMillis());
        clicks.add(click);
        return new Answer(200, ok());
    }

    private synchronized Object listClicks() {
        return new ArrayList<>(clicks);
    }

    /** The parsed value as a wall when it has an offers list of objects with ids, else null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> checkWall(Object parsed) {
        if (!(parsed instanceof Map) || !(((Map<?, ?>) parsed).get("offers") instanceof List)) {
            return null;
        }
        for (Object offer : (List<?>) ((Map<?, ?>) parsed).get("offers")) {
            if (!(offer instanceof Map) || idKey(((Map<?, ?>) offer).get("id")) == null) {
                return null;
            }
        }
        return (Map<String, Object>) parsed;
    }

    /** One spelling per id, whether it came as a JSON number or as text (query, string). */
    private static String idKey(Object id) {
        if (id instanceof Number) {
            double d = ((Number) id).doubleValue();
            return d == Math.rint(d) ? Long.toString((long) d) : id.toString();
        }
        if (id instanceof String) {
            String text = ((String) id).trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return idKey(Double.valueOf(text));
            } catch (NumberFormatException e) {
                return text;
            }
        }
        return null;
    }

    /** A copy of the value with {base} replaced in every string. */
    private static Object withBase(Object value, String base) {
        if (value instanceof String) {
            return ((String) value).replace("{base}", base);
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(e.getKey()), withBase(e.getValue(), base));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(withBase(item, base));
            }
            return copy;
        }
        return value;
    }

    /** This server as the client addressed it, so urls handed out point back here. */
    private String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + getPort();
        }
        return "http://" + host + "/";
    }

    private static Object parseOrNull(String body) {
        try {
            return Json.parse(body);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!query.containsKey(name)) {
                query.put(name, value);
            }
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> ok = new LinkedHashMap<>();
        ok.put("ok", Boolean.TRUE);
        return ok;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error", message);
        return error;
    }

    private static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Just enough JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long (or Double
     * when they have a fraction or exponent), plus String, Boolean and null.
     */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            json.skipSpace();
            Object value = json.value();
            json.skipSpace();
            if (json.pos != text.length()) {
                throw json.fail("trailing text");
            }
            return value;
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof String) {
                writeString((String) value, out);
            } else if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    writeString(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    out.append("null");
                } else if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    out.append((long) d);
                } else {
                    out.append(d);
                }
            } else {
                // Boolean, Long, Integer
                out.append(value);
            }
        }

        private static void writeString(String s, StringBuilder out) {
            out.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        }

        private Object value() {
            if (pos >= text.length()) {
                throw fail("value expected");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                return object();
            } else if (c == '[') {
                return array();
            } else if (c == '"') {
                return string();
            } else if (c == '-' || (c >= '0' && c <= '9')) {
                return number();
            } else if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            throw fail("unexpected '" + c + "'");
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            pos++;
            skipSpace();
            if (peek() == '}') {
                pos++;
                return map;
            }
            while (true) {
                skipSpace();
                if (peek() != '"') {
                    throw fail("name expected");
                }
                String name = string();
                skipSpace();
                expect(':');
                skipSpace();
                map.put(name, value());
                skipSpace();
                char c = next();
                if (c == '}') {
                    return map;
                }
                if (c != ',') {
                    throw fail("',' or '}' expected");
                }
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            pos++;
            skipSpace();
            if (peek() == ']') {
                pos++;
                return list;
            }
            while (true) {
                skipSpace();
                list.add(value());
                skipSpace();
                char c = next();
                if (c == ']') {
                    return list;
                }
                if (c != ',') {
                    throw fail("',' or ']' expected");
                }
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            pos++;
            while (true) {
                char c = next();
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = next();
                switch (e) {
                    case '"': case '\\': case '/': out.append(e); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw fail("bad \\u escape");
                        }
                        try {
                            out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw fail("bad \\u escape");
                        }
                        pos += 4;
                        break;
                    default:
                        throw fail("bad escape");
                }
            }
        }

        private Number number() {
            int start = pos;
            if (peek() == '-') {
                pos++;
            }
            boolean fraction = false;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c >= '0' && c <= '9') {
                    pos++;
                } else if (c == '.' || c == 'e' || c == 'E' || c == '+' || c == '-') {
                    fraction = true;
                    pos++;
                } else {
                    break;
                }
            }
            String literal = text.substring(start, pos);
            try {
                return fraction ? (Number) Double.valueOf(literal) : (Number) Long.valueOf(literal);
            } catch (NumberFormatException e) {
                throw fail("bad number " + literal);
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private char peek() {
            return pos < text.length() ? text.charAt(pos) : '\0';
        }

        private char next() {
            if (pos >= text.length()) {
                throw fail("unexpected end");
            }
            return text.charAt(pos++);
        }

        private void expect(char c) {
            if (next() != c) {
                throw fail("'" + c + "' expected");
            }
        }

        private IllegalArgumentException fail(String message) {
            return new IllegalArgumentException(message + " at " + pos);
        }
    }
}
