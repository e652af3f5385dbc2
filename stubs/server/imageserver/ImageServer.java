/*
 * Stand-in for the image server behind Const.URL_IMAGES, which can't be had here: a small HTTP
 * server on 127.0.0.1. A POST of the form field "category" to /image_url.php answers
 * {"link":[{"url":...}]} with a link to each image file it holds in <root>/<category>/, and a GET
 * of such a link serves the file. Other paths answer 404.
 */
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ImageServer implements Closeable {

    private final File root;
    private final HttpServer server;

    /** Serves the folders of images under root, on a free port of 127.0.0.1. */
    public ImageServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address to give Const.URL_IMAGES. */
    public String url() {
        return base() + "/image_url.php";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/image_url.php")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String category = "";
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals("category")) {
                    category = URLDecoder.decode(kv[1], "UTF-8");
                }
            }
            StringBuilder json = new StringBuilder("{\"link\":[");
            String[] names = new File(root, category).list();
            if (names != null && !category.contains("..")) {
                Arrays.sort(names);
                for (int i = 0; i < names.length; i++) {
                    json.append(i == 0 ? "" : ",").append("{\"url\":\"").append(base()).append('/')
                            .append(category).append('/').append(names[i]).append("\"}");
                }
            }
            send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(root, path);
        if ("GET".equals(exchange.getRequestMethod()) && !path.contains("..") && file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
