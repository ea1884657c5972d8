// Stand-in for the app's content panel at https://tv-panel.example/1-SA/23-USA/ (home feed
// allch1.php, category feeds allch<N>.php, search api.php, settings updateAfrica.php) and for the
// stream hosts the channels point at (/stream/...). Data comes from stubs/panel/panel-data.txt;
// panel answers are XOR-encoded with the response key the same way the app decodes them.
//
// Run from the repo root: java stubs/panel/Panel.java [port]   (default 443, binds 127.0.0.1)
// Clients resolve the host with -Djdk.net.hosts.file=stubs/panel/hosts and trust
// stubs/panel/truststore.p12 (PKCS12, password "changeit").

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Panel {
    static final Path DIR = Path.of("stubs", "panel");
    static final String BASE = "/1-SA/23-USA/";
    static final Pattern ALLCH = Pattern.compile(Pattern.quote(BASE) + "allch([1-9][0-9]*)\\.php");
    static final String[] SETTING_KEYS = {"app_in_play", "nat", "privacy_url", "adMobPublisherId",
            "adMobBannerId", "adMobBannerId_player", "adMobInterstitialId"};
    static final String[] NUMBER_KEYS = {"AD_COUNT_SHOW", "MAX_ACTIVITY_TRANSITION_TIME_MS"};

    static final Map<String, String> settings = new LinkedHashMap<>();
    static final List<String[]> categories = new ArrayList<>(); // cid, name, image
    // id, cid, title, thumbnail, url, url1, url2, token, agent
    static final List<String[]> channels = new ArrayList<>();
    static byte[] key;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        loadData(DIR.resolve("panel-data.txt"));

        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("panel.p12"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("panel: port " + port + " is already in use (" + e.getMessage() + "), exiting");
            System.exit(0);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Panel::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("panel: listening on https://127.0.0.1:" + port + " as tv-panel.example");
    }

    static void loadData(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].equals("category") && f.length == 4) {
                categories.add(new String[] {f[1], f[2], f[3]});
            } else if (f[0].equals("channel") && f.length == 10) {
                channels.add(Arrays.copyOfRange(f, 1, 10));
            } else if (f.length == 1 && line.contains("=")) {
                int eq = line.indexOf('=');
                settings.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
            } else {
                throw new IOException("bad line in " + file + ": " + line);
            }
        }
        key = settings.getOrDefault("response_key", "YOUR_RESPONSE_KEY").getBytes();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String ua = ex.getRequestHeaders().getFirst("User-Agent");
        int status;
        try {
            status = respond(ex, path, ua == null ? "-" : ua);
        } catch (RuntimeException e) {
            status = send(ex, 500, "text/plain", ("error: " + e + "\n").getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " UA=\"" + ua + "\" -> " + status);
        ex.close();
    }

    static int respond(HttpExchange ex, String path, String ua) throws IOException {
        // Serves about 4 KB of repeated text lines naming the path and User-Agent, labelled
        // video/mp2t, whereas a real stream host sends MPEG transport stream packets under that
        // type.
        if (path.startsWith("/stream/")) {
            String line = "stream " + path + " agent " + ua + "\n";
            StringBuilder sb = new StringBuilder(line);
            while (sb.length() + line.length() <= 4096) {
                sb.append(line);
            }
            return send(ex, 200, "video/mp2t", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        String json = null;
        Matcher m = ALLCH.matcher(path);
        if (m.matches() && m.group(1).equals("1")) {
            StringBuilder sb = new StringBuilder("{\"LIVETV\":{\"cat_list\":[");
            for (int i = 0; i < categories.size(); i++) {
                String[] c = categories.get(i);
                sb.append(i > 0 ? "," : "").append("{\"cid\":").append(q(c[0]))
                        .append(",\"category_name\":").append(q(c[1]))
                        .append(",\"category_image\":").append(q(c[2])).append('}');
            }
            json = sb.append("],\"latest_channels\":").append(channelArray(null, null)).append("}}").toString();
        } else if (m.matches()) {
            String cid = m.group(1);
            if (categories.stream().anyMatch(c -> c[0].equals(cid))) {
                json = "{\"LIVETV\":{\"latest_channels\":" + channelArray(cid, null) + "}}";
            }
        } else if (path.equals(BASE + "api.php")) {
            String text = queryParam(ex.getRequestURI().getRawQuery(), "get_search_channels");
            if (text != null) {
                json = "{\"LIVETV\":" + channelArray(null, text.toLowerCase(Locale.ROOT)) + "}";
            }
        } else if (path.equals(BASE + "updateAfrica.php")) {
            StringBuilder sb = new StringBuilder("{");
            for (String k : SETTING_KEYS) {
                sb.append(sb.length() > 1 ? "," : "").append(q(k)).append(':')
                        .append(q(settings.getOrDefault(k, "")));
            }
            for (String k : NUMBER_KEYS) {
                sb.append(',').append(q(k)).append(':').append(Long.parseLong(settings.getOrDefault(k, "0")));
            }
            json = sb.append('}').toString();
        }
        if (json == null) {
            return send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        }
        return send(ex, 200, "text/plain; charset=utf-8", encode(json).getBytes(StandardCharsets.UTF_8));
    }

    // Channels of category cid (null: all) whose title contains search (null: any), as a JSON array.
    static String channelArray(String cid, String search) {
        String[] names = {"id", "channel_title", "channel_thumbnail", "channel_url", "channel_url1",
                "channel_url2", "token_num", "agent"};
        int[] cols = {0, 2, 3, 4, 5, 6, 7, 8};
        StringBuilder sb = new StringBuilder("[");
        for (String[] ch : channels) {
            if ((cid != null && !ch[1].equals(cid))
                    || (search != null && !ch[2].toLowerCase(Locale.ROOT).contains(search))) {
                continue;
            }
            sb.append(sb.length() > 1 ? ",{" : "{");
            for (int i = 0; i < names.length; i++) {
                sb.append(i > 0 ? "," : "").append(q(names[i])).append(':').append(q(ch[cols[i]]));
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // JSON string literal; non-ASCII is written as \\uXXXX so the encoded body stays ASCII.
    static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    // Same rule the app applies to decode: each char XOR-ed with the key bytes in turn.
    static String encode(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            out.append((char) (text.charAt(i) ^ key[i % key.length]));
        }
        return out.toString();
    }

    static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        return status;
    }
}
