/*
 * Starts serving on its own thread as soon as it is built and answers any request method. The
 * folder is listed afresh for each update request and scanned in sorted order, so the last
 * matching app file wins and plug-ins appear alphabetically. The code is volatile so that a test
 * may change it while requests run.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the channel's update server, listening on 127.0.0.1 at the port of the framework's
 * updateUrl. PUT /update answers with JSON computed from the files in its folder: app-V-R.apk is
 * the app at version V with resources R (0 and 0 without one), every other NAME-V.apk the plug-in
 * NAME at version V. Any other path serves the file of that name, or 404. The answer's code is 0
 * unless set.
 */
public class UpdateServer {

    private static final Pattern APP = Pattern.compile("app-(\\d+)-(\\d+)\\.apk");
    private static final Pattern PLUGIN = Pattern.compile("([\\w.]+)-(\\d+)\\.apk");

    private final File mFolder;
    private final String mBase;
    private final HttpServer mServer;
    private volatile int mCode;

    public UpdateServer(File folder, String updateUrl) throws IOException {
        mFolder = folder;
        int port = URI.create(updateUrl).getPort();
        mBase = "http://127.0.0.1:" + port + "/";
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(mFolder, name);
        byte[] body = null;
        if ("update".equals(name)) {
            body = updateJson().getBytes(StandardCharsets.UTF_8);
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private String updateJson() {
        String version = "0";
        String resources = "0";
        String download = "";
        StringBuilder plugins = new StringBuilder();
        String[] names = mFolder.list();
        Arrays.sort(names);
        for (String name : names) {
            Matcher app = APP.matcher(name);
            Matcher plugin = PLUGIN.matcher(name);
            if (app.matches()) {
                version = app.group(1);
                resources = app.group(2);
                download = mBase + name;
            } else if (plugin.matches()) {
                plugins.append(plugins.length() == 0 ? "" : ",").append(String.format(
                        "{\"name\":\"%s\",\"version\":%s,\"download\":\"%s\"}", plugin.group(1), plugin.group(2), mBase + name));
            }
        }
        return String.format("{\"code\":%d,\"data\":{\"version\":%s,\"resources\":%s,\"download\":\"%s\",\"plugins\":[%s]}}",
                mCode, version, resources, download, plugins);
    }
}
