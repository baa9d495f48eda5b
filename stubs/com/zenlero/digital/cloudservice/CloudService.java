/*
 * Answers HTTPS requests on loopback from one in-memory CloudModel, which all four servers share
 * through a single daemon thread pool. A GET whose path matches a stored blob returns those bytes.
 * Any other request is routed on port, method and path to a model call, whose reply is sent as
 * JSON. A path with no route gets a 404, and an exception gets a 500 with its text. Request fields
 * come from the query string, a URL-encoded form body or the text parts of a multipart body, and
 * each field reads only its first value.
 */
package com.zenlero.digital.cloudservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the photo frames' cloud service (its HTTPS side): serves CloudModel on
 * 127.0.0.1 at the ports the app's API interfaces use, 9881 bind, 9883 files, 9885 users and 9887
 * traffic. The host names ali.service.example and aws.service.example reach it through the hosts
 * file given to the JVM (jdk.net.hosts.file); its key is the one in the JVM's trust store
 * (javax.net.ssl.trustStore), both made by the build (pom.xml). TLS goes through Conscrypt, which
 * Robolectric installs and with which the JDK's own TLS no longer works.
 */
public final class CloudService {

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");

    private static CloudService running;

    private final CloudModel model = new CloudModel();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cloud service");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create();

    private CloudService() {
    }

    /** Starts the service once per JVM (class loader); later calls hand back the same state. */
    public static synchronized CloudModel start() throws Exception {
        if (running == null) {
            CloudService service = new CloudService();
            SSLContext context = sslContext();
            for (int port : new int[]{9881, 9883, 9885, 9887}) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(context));
                server.setExecutor(service.executor);
                server.createContext("/", exchange -> service.handle(port, exchange));
                server.start();
            }
            running = service;
        }
        return running.model;
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) {
            throw new IllegalStateException("no javax.net.ssl.trustStore: run with the test argLine of pom.xml");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            // not installed yet (before Robolectric's first test): make one, as Robolectric does
            conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX", conscrypt);
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", conscrypt);
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void handle(int port, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] blob = model.blob(path);
            if (exchange.getRequestMethod().equals("GET") && blob != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                send(exchange, 200, blob);
                return;
            }
            CloudModel.Reply reply = route(port, exchange.getRequestMethod(), path, new Request(exchange));
            if (reply == null) {
                send(exchange, 404, ("no " + exchange.getRequestMethod() + " " + path + " on port " + port).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The endpoints of BindApi (9881), FileApi (9883), UserApi (9885) and TrafficApi (9887). */
    private CloudModel.Reply route(int port, String method, String path, Request request) {
        String host = request.host;
        if (port == 9885 && method.equals("GET") && path.matches("/api/user/[^/]+/?")) {
            return model.queryUser(path.split("/")[3]);
        }
        switch (port + " " + method + " " + path) {
            case "9885 POST /api/users/checkLogin":
                return model.checkLogin(request.field("email"), request.field("cellNumber"), request.field("password"));
            case "9885 POST /api/users/add":
                return model.addUser(request.field("email"), request.field("cellNumber"), request.field("password"),
                        request.field("region"), request.field("cellModel"), request.field("jpushId"));
            case "9885 PUT /api/users/update":
            case "9885 PUT /api/users/":
                return model.updateUser(request.field("id"), request.field("username"), request.field("icon"),
                        request.field("region"), request.field("cellModel"), request.field("jpushId"), request.field("password"));
            case "9885 POST /api/user/uploadIcon":
                Part file = request.part("file");
                return model.uploadIcon(host, request.field("id"), file == null ? null : file.fileName, file == null ? null : file.data);
            case "9885 POST /api/emailCaptcha":
                return model.sendCaptcha(request.field("emailAddress"));
            case "9885 POST /api/emailCaptcha/check":
                return model.checkCaptcha(request.field("email"), request.field("captchaCode"));
            case "9885 PUT /api/users/password/byEmail":
                return model.setPassword(request.field("email"), null, request.field("password"));
            case "9885 PUT /api/users/password/byCellNumber":
                return model.setPassword(null, request.field("cellNumber"), request.field("password"));
            case "9881 POST /api/bind/phone/bySN":
                return model.bindBySn(request.field("userId"), request.field("deviceSN"));
            case "9881 POST /api/bind/phone/byRandomCode":
                return model.bindByRandomCode(request.field("userId"), request.field("randomCode"));
            case "9881 DELETE /api/unBind/fromApp":
                return model.unbind(request.field("userId"), request.field("deviceSN"));
            case "9883 POST /api/app/uploadPictureAndVideoList":
                return model.upload(host, request.field("sn"), request.field("userid"), request.uploads(), "1", "3");
            case "9883 POST /api/app/uploadMusicList":
                return model.upload(host, request.field("sn"), request.field("userid"), request.uploads(), "2");
            case "9883 GET /api/ResourceAddress/ByDeviceAndUser":
                return model.listFiles(request.field("userid"), request.field("sn"));
            case "9883 POST /api/removeResource/byJsonFromApp":
                return model.removeFiles(request.fields("id"), request.fields("type"));
            case "9887 POST /api/spaceCode/activeSpaceCode":
                return model.redeemSpaceCode(request.field("activeCode"), request.field("activeDevice"));
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request's fields (query, form or multipart text parts, by name) and multipart parts in order. */
    private static final class Request {
        final String host;
        final Map<String, List<String>> fields = new HashMap<>();
        final List<Part> parts = new ArrayList<>();

        Request(HttpExchange exchange) throws IOException {
            host = exchange.getRequestHeaders().getFirst("Host");
            addForm(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            InputStream in = exchange.getRequestBody();
            for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                body.write(buffer, 0, read);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addForm(new String(body.toByteArray(), StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/")) {
                // any multipart type: the app's uploads are multipart/mixed, its avatar form-data
                addParts(body.toByteArray(), type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
            }
        }

        private void addForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                add(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }

        /** Splits at the boundary; ISO-8859-1 keeps one char per byte, so indexes hold for both. */
        private void addParts(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "\r\n--" + boundary;
            int start = ("\r\n" + text).indexOf(delimiter) - 2;
            while (start >= -2 && !text.startsWith("--", start + delimiter.length())) {
                int headersStart = start + delimiter.length() + 2;
                int dataStart = text.indexOf("\r\n\r\n", headersStart) + 4;
                int end = text.indexOf(delimiter, dataStart);
                if (dataStart < 4 || end < 0) {
                    return;
                }
                String headers = new String(Arrays.copyOfRange(body, headersStart, dataStart), StandardCharsets.UTF_8);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILE_NAME.matcher(headers);
                Part part = new Part(name.find() ? name.group(1) : "", fileName.find() ? fileName.group(1) : null,
                        Arrays.copyOfRange(body, dataStart, end));
                parts.add(part);
                if (part.fileName == null) {
                    add(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
                start = end;
            }
        }

        private void add(String name, String value) {
            List<String> values = fields.get(name);
            if (values == null) {
                values = new ArrayList<>();
                fields.put(name, values);
            }
            values.add(value);
        }

        String field(String name) {
            List<String> values = fields.get(name);
            return values == null ? null : values.get(0);
        }

        List<String> fields(String name) {
            List<String> values = fields.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        Part part(String name) {
            for (Part part : parts) {
                if (part.name.equals(name)) {
                    return part;
                }
            }
            return null;
        }

        /** Each mainFile part starts a file; the previewFile, comment and Type after it belong to it. */
        List<CloudModel.Upload> uploads() {
            List<CloudModel.Upload> uploads = new ArrayList<>();
            for (Part part : parts) {
                if (part.name.equals("mainFile")) {
                    CloudModel.Upload upload = new CloudModel.Upload();
                    upload.fileName = part.fileName;
                    upload.main = part.data;
                    uploads.add(upload);
                } else if (!uploads.isEmpty()) {
                    CloudModel.Upload upload = uploads.get(uploads.size() - 1);
                    String text = new String(part.data, StandardCharsets.UTF_8);
                    if (part.name.equals("previewFile") && part.fileName != null) {
                        upload.previewName = part.fileName;
                        upload.preview = part.data;
                    } else if (part.name.equals("previewFile")) {
                        upload.previewText = text;
                    } else if (part.name.equals("comment")) {
                        upload.comment = text;
                    } else if (part.name.equals("Type")) {
                        upload.type = text;
                    }
                }
            }
            return uploads;
        }
    }

    private static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }
}
