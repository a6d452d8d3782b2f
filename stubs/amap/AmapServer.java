// Stands in for AMap's web service (restapi.amap.com), which the served AMap search SDK calls over HTTPS: an HTTPS proxy
// that answers POI keyword searches (v3/place/text) from a seed of places (/amap/seed.json). The SDK is pointed at it by
// JVM settings only: https.proxyHost, https.proxyPort and javax.net.ssl.trustStore (the stand-in's certificate).
package amap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class AmapServer {
    private static final String PASSWORD = "amapstub";
    private final ServerSocket mSocket;
    private final JsonArray mPlaces;
    private final File mTrustStore;
    private final KeyStore mKeys = KeyStore.getInstance("PKCS12");
    private SSLContext mSsl;
    private final ExecutorService mPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "amap-stand-in");
        t.setDaemon(true);
        return t;
    });

    private AmapServer(int port) throws Exception {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(AmapServer.class.getResourceAsStream("/amap/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        mPlaces = seed.getAsJsonArray("places");
        mTrustStore = File.createTempFile("amap", ".p12");
        mTrustStore.deleteOnExit();
        Files.write(mTrustStore.toPath(), Base64.getDecoder().decode(seed.get("keystore").getAsString()));
        try (InputStream in = new FileInputStream(mTrustStore)) {
            mKeys.load(in, PASSWORD.toCharArray());
        }
        mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mPool.execute(() -> {
            while (true) {
                try {
                    Socket s = mSocket.accept();
                    mPool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public static AmapServer start(int port) {
        try {
            return new AmapServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets this JVM's https.proxyHost/https.proxyPort and javax.net.ssl.trustStore* to the stand-in (before the JVM's first TLS use). */
    public void useInThisJvm() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(mSocket.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", mTrustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Made at the first connection: a TLS context made earlier would fix the JVM's default trust before useInThisJvm. */
    private synchronized SSLContext ssl() throws Exception {
        if (mSsl == null) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(mKeys, PASSWORD.toCharArray());
            mSsl = SSLContext.getInstance("TLS");
            mSsl.init(kmf.getKeyManagers(), null, null);
        }
        return mSsl;
    }

    private void serve(Socket plain) {
        try (Socket s = plain) {
            if (!head(s.getInputStream()).startsWith("CONNECT ")) return;
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) ssl().getSocketFactory().createSocket(s, null, s.getPort(), false);
            tls.setUseClientMode(false);
            InputStream in = tls.getInputStream();
            String head = head(in);
            int length = 0;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            byte[] body = new byte[length];
            for (int n = 0, k; n < length && (k = in.read(body, n, length - n)) > 0; ) n += k;
            String target = head.split(" ")[1];
            JsonObject reply = status();
            // Only v3/place/text gets search results. Any other path gets a bare success status,
            // whereas AMap's web service answers each of its APIs with that API's own fields.
            if (target.startsWith("/v3/place/text")) {
                // The key parameter is never read, so requests succeed without one, unlike AMap,
                // which rejects a request that has no valid key.
                Map<String, String> q = form(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
                q.putAll(form(new String(body, StandardCharsets.UTF_8)));
                reply = search(q);
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            OutputStream o = tls.getOutputStream();
            o.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            o.write(out);
            o.flush();
        } catch (Exception e) {
            System.out.println("[amap] " + e);
        }
    }

    /** Places of the city (name, city code or area code) whose texts hold every keyword; paged by offset and page (from 1). */
    private JsonObject search(Map<String, String> q) {
        String city = q.getOrDefault("city", "");
        boolean limit = "true".equals(q.get("citylimit")) && !city.isEmpty();
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("offset", "20"))), page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JsonArray hits = new JsonArray(), pois = new JsonArray();
        for (JsonElement e : mPlaces) {
            JsonObject p = e.getAsJsonObject();
            if (limit && !(bare(p.get("cityname").getAsString()).equals(bare(city)) || city.equals(p.get("citycode").getAsString())
                    || city.equals(p.get("adcode").getAsString()))) continue;
            String text = p.get("name").getAsString() + p.get("address").getAsString() + p.get("type").getAsString()
                    + p.get("cityname").getAsString() + p.get("adname").getAsString();
            boolean all = true;
            for (String word : q.getOrDefault("keywords", "").trim().split("\\s+")) all &= text.contains(word);
            if (all) hits.add(p);
        }
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) pois.add(hits.get(i));
        JsonObject r = status(), suggestion = new JsonObject();
        r.addProperty("count", String.valueOf(hits.size()));
        suggestion.add("keywords", new JsonArray());
        suggestion.add("cities", new JsonArray());
        r.add("suggestion", suggestion);
        r.add("pois", pois);
        return r;
    }

    private static JsonObject status() {
        JsonObject r = new JsonObject();
        r.addProperty("status", "1");
        r.addProperty("info", "OK");
        r.addProperty("infocode", "10000");
        return r;
    }

    private static String bare(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c, n = 0; n < 4 && (c = in.read()) >= 0; ) {
            b.write(c);
            n = (c == '\r' || c == '\n') ? n + 1 : 0;
        }
        return b.toString("UTF-8");
    }
}
