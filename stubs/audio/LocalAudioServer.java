// Stand-in for the audio CDN (https://cdn.islamic.network/quran/audio/64/), which these machines
// cannot reach: a small HTTP server on 127.0.0.1 that serves the files of a folder given to it, so
// the player and the downloader fetch real files when the setting "audio_url" in the "sp_qori"
// preferences is pointed at url(). A file <folder>/<qori id>/<ayat>.mp3 is served at
// url() + "<qori id>/<ayat>.mp3"; a missing file answers 404. A delay makes each answer come as
// late as over a slow network.
package audio;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class LocalAudioServer {
    private final HttpServer server;

    /** Starts serving the files under folder on a free port of 127.0.0.1. */
    public LocalAudioServer(File folder) throws IOException {
        this(folder, 0);
    }

    /** The same, each answer sent delayMillis after its request. */
    public LocalAudioServer(File folder, long delayMillis) throws IOException {
        // With no executor set, requests run one at a time on the server's thread, so their delays
        // add up, unlike a CDN.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    /** The base URL, ending in "/", to store as "audio_url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
