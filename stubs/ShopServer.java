// Stand-in for the shop's servers (api.shop.example, www.shop-api.example, static.shop.example),
// which can't be had here. A small HTTPS server on 127.0.0.1:443 that answers the app's requests
// from the data in stubs/data and the image files in stubs/static; the JVM option
// jdk.net.hosts.file=stubs/hosts points those host names at it.
// Run: java -cp fastjson.jar stubs/ShopServer.java <keystore.p12> <password> [stubs dir]
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;

public class ShopServer {
    static final int PAGE_SIZE = 6;
    final File dir;
    final JSONArray products;
    final JSONArray coupons;

    ShopServer(File dir) throws Exception {
        this.dir = dir;
        products = JSON.parseArray(read(new File(dir, "data/products.json")));
        coupons = JSON.parseArray(read(new File(dir, "data/coupons.json")));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, args[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[1].toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        ShopServer server = new ShopServer(new File(args.length > 2 ? args[2] : "stubs"));
        SSLServerSocket socket = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("shop stand-in listening on 127.0.0.1:443");
        while (true) {
            Socket client = socket.accept();
            new Thread(() -> server.serve(client)).start();
        }
    }

    void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = in.readLine().split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String target = requestLine[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            String host = headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
            answer(s.getOutputStream(), host, path, query, headers);
        } catch (SSLHandshakeException e) {
            // a probe that only checks the port is up
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    void answer(OutputStream out, String host, String path, Map<String, String> query,
                Map<String, String> headers) throws Exception {
        if (host.equals("api.shop.example") && path.equals("/search/welfare/ajaxGetTaolijinList")) {
            json(out, productPage(query.get("catid"), query.get("page")));
        } else if (host.equals("www.shop-api.example") && path.equals("/jifen/appapi/itemlist")) {
            json(out, couponList());
        } else if (host.equals("www.shop-api.example") && path.equals("/search/detail/ajaxGetTljDetailGoods")) {
            json(out, detail(query.get("iid")));
        } else if (host.equals("www.shop-api.example") && path.equals("/search/welfare/ajaxGetTljLink")) {
            json(out, link(query.get("iid")));
        } else if (host.equals("static.shop.example")) {
            image(out, path, headers.get("if-none-match"), headers.get("if-modified-since"));
        } else {
            send(out, "404 Not Found", new LinkedHashMap<>(), new byte[0]);
        }
    }

    /** The products of one category, PAGE_SIZE a page from page 1; past the end no items. */
    Map<String, Object> productPage(String catId, String page) {
        List<Object> items = new ArrayList<>();
        int first = (parseInt(page, 1) - 1) * PAGE_SIZE, index = 0;
        for (Object o : products) {
            JSONObject product = (JSONObject) o;
            if (!product.getString("catid").equals(catId)) {
                continue;
            }
            if (index >= first && index < first + PAGE_SIZE) {
                JSONObject item = new JSONObject(new LinkedHashMap<>(product));
                item.remove("small_images");
                item.remove("catid");
                item.put("item_id", product.get("id"));
                items.add(item);
            }
            index++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        data.put("prize_balance", 0);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 1);
        body.put("info", "ok");
        body.put("data", data);
        return body;
    }

    Map<String, Object> couponList() {
        return Map.of("data", coupons);
    }

    JSONObject product(String iid) {
        for (Object o : products) {
            if (((JSONObject) o).getString("id").equals(iid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A product's small images; an unknown iid gives no goods. */
    Map<String, Object> detail(String iid) {
        JSONObject product = product(iid);
        Map<String, Object> data = new LinkedHashMap<>();
        if (product != null) {
            data.put("goods", Map.of("small_images", product.getJSONArray("small_images")));
        }
        return Map.of("data", data);
    }

    /** The purchase link of a product in stock; otherwise status 0 and the reason. */
    Map<String, Object> link(String iid) {
        JSONObject product = product(iid);
        Map<String, Object> data = new LinkedHashMap<>();
        if (product == null) {
            data.put("status", 0);
            data.put("msg_info", "No such product");
        } else if (product.getIntValue("is_soldout") != 0) {
            data.put("status", 0);
            data.put("msg_info", "Sold out: " + product.getString("title"));
        } else {
            data.put("status", 1);
            data.put("link", product.getString("link"));
        }
        return Map.of("data", data);
    }

    /**
     * A file under stubs/static with its ETag and Last-Modified; 304 when If-None-Match names the
     * ETag or, without If-None-Match, when If-Modified-Since is not older.
     */
    void image(OutputStream out, String path, String ifNoneMatch, String ifModifiedSince) throws Exception {
        File file = new File(dir, "static" + path);
        if (path.contains("..") || !file.isFile()) {
            send(out, "404 Not Found", new LinkedHashMap<>(), new byte[0]);
            return;
        }
        long modified = file.lastModified() / 1000 * 1000;
        String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(modified), ZoneOffset.UTC));
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Last-Modified", lastModified);
        String etag = "\"" + Long.toHexString(modified) + "-" + Long.toHexString(file.length()) + "\"";
        headers.put("ETag", etag);
        if (ifNoneMatch != null) {
            if (ifNoneMatch.equals(etag)) {
                send(out, "304 Not Modified", headers, null);
                return;
            }
        } else if (ifModifiedSince != null) {
            try {
                long since = ZonedDateTime.parse(ifModifiedSince, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
                if (modified <= since) {
                    send(out, "304 Not Modified", headers, null);
                    return;
                }
            } catch (Exception ignored) {
                // a date that can't be read gets the whole file
            }
        }
        headers.put("Content-Type", "image/png");
        send(out, "200 OK", headers, Files.readAllBytes(file.toPath()));
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    static void json(OutputStream out, Object body) throws Exception {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        send(out, "200 OK", headers, JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the header names as given: the app looks them up case-sensitively. */
    static void send(OutputStream out, String status, Map<String, String> headers, byte[] body) throws Exception {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        if (body != null) {
            head.append("Content-Length: ").append(body.length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) {
            out.write(body);
        }
        out.flush();
    }
}
