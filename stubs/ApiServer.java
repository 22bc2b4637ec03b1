/*
 * Stand-in for the app's API server (https://api.service.example:8082/yuzhou-api/, secondary :8083),
 * which can't be had here. It listens on 127.0.0.1 with the self-signed key in stubs/api-server.p12
 * (for api.service.example, password changeit, which the tests' JVM trusts), records and prints every request,
 * answers distribute/v1/c-list with the lines in stubs/country-list.json and every other path with a receipt of what it got.
 * Run from the project's root: java stubs/ApiServer.java [primaryPort [secondaryPort]]
 * stubs/hosts makes api.service.example resolve to 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    // every path that HttpService calls
    private static final List<String> PATHS = Arrays.asList("login/v1/silent-login", "distribute/v1/conf",
            "asset/v1/u-property", "distribute/v3/m-list", "distribute/v1/c-list", "asset/v1/upload-pack",
            "sts/v1/sts-network", "subscribe/v1/googlepayrecord", "sts/v1/sts-event", "sts/v1/sts-ad",
            "sts/v1/sts-stat", "feedback/v1/submit");

    public static class Request {
        public final int port;
        public final String path;
        public final String authorization;
        public final String body;

        Request(int port, String path, String authorization, String body) {
            this.port = port;
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }

    private final Path countryList;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();

    public ApiServer(Path countryList, int... ports) throws IOException {
        this.countryList = countryList;
        SSLContext tls;
        try (InputStream key = Files.newInputStream(Paths.get("stubs", "api-server.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(key, "changeit".toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, "changeit".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        for (int port : ports) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/yuzhou-api/", exchange -> handle(exchange, port));
            server.start();
            servers.add(server);
        }
    }

    private void handle(HttpExchange exchange, int port) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/yuzhou-api/".length());
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer = new byte[0];
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod()) && PATHS.contains(path)) {
            System.out.println(port + " " + path + " authorization=" + authorization + " " + body);
            synchronized (requests) {
                requests.add(new Request(port, path, authorization, body));
                requests.notifyAll();
            }
            String resp = "distribute/v1/c-list".equals(path)
                    ? "{\"countryVOS\":" + new String(Files.readAllBytes(countryList), StandardCharsets.UTF_8) + "}"
                    : "{\"path\":\"" + path + "\",\"port\":" + port + ",\"authorized\":" + (authorization != null)
                    + ",\"bytes\":" + body.length() + ",\"received\":" + (body.isEmpty() ? "null" : body) + "}";
            answer = resp.getBytes(StandardCharsets.UTF_8);
            status = 200;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Waits up to ten seconds for a request to the path; null when none came. */
    public Request await(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (requests) {
            while (true) {
                for (Request request : requests) {
                    if (request.path.equals(path)) {
                        return request;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int primary = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        int secondary = args.length > 1 ? Integer.parseInt(args[1]) : 8083;
        new ApiServer(Paths.get("stubs", "country-list.json"), primary, secondary);
        System.out.println("API stand-in listening on 127.0.0.1:" + primary + " and :" + secondary);
    }
}
