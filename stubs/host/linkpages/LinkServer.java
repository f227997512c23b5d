/*
 * Stand-in for the promoted-app link pages that exit.AdsHelper names (the devlink-*.html pages,
 * one per region, and ad_policy_link's ad link list), which can't be reached from here. It serves
 * the files of this folder on a loopback port and points AdsHelper's links at them; "{base}" in a
 * page becomes the server's own address, so the icon links that a page holds are served here too.
 */
package linkpages;

import agc.Live.DragonBallWallpaper.exit.AdsHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LinkServer {
    static final File FOLDER = new File("stubs/host/linkpages");

    private final HttpServer server;
    public final String base;

    public LinkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(FOLDER, new File(exchange.getRequestURI().getPath()).getName());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (body != null && file.getName().endsWith(".html"))
                    body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        AdsHelper.ad_policy_link = base + "devlink.html";
        AdsHelper.home_static_Common = base + "devlink-common.html";
        AdsHelper.home_static_USA = base + "devlink-usa.html";
        AdsHelper.home_static_Europe = base + "devlink-europe.html";
        AdsHelper.home_static_Asia = base + "devlink-asia.html";
        AdsHelper.home_static_Indai = base + "devlink-india.html";
    }

    public void stop() {
        server.stop(0);
    }
}
