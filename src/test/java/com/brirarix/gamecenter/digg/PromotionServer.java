/*
 * Serves /digg.json with the current answer and /game.png with a 64×48 PNG built once, counting
 * requests to each. Handlers run on the server's own threads, hence the atomic counters and the
 * volatile answer. Only one instance can hold port 47213 at a time, so stop must run before the
 * next one starts.
 */
package com.brirarix.gamecenter.digg;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The promotion server of the README's appdig_url, serving a JSON answer and a picture that it makes. */
public class PromotionServer {

    /**
     * Its host and port must match the address bound in the constructor.
     */
    public static final String PICTURE_URL = "http://127.0.0.1:47213/game.png";
    public static final int PICTURE_WIDTH = 64;

    public final AtomicInteger jsonRequests = new AtomicInteger();
    public final AtomicInteger pictureRequests = new AtomicInteger();
    public volatile String answer;
    private final HttpServer server;

    public PromotionServer(String answer) throws IOException {
        this.answer = answer;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(PICTURE_WIDTH, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 47213), 0);
        server.createContext("/digg.json", exchange -> {
            jsonRequests.incrementAndGet();
            // The field is read on each request, so a test can change the answer between fetches.
            send(exchange, this.answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/game.png", exchange -> {
            pictureRequests.incrementAndGet();
            send(exchange, png.toByteArray());
        });
        server.start();
    }

    public static String json(String digg, long diggTime, String gamePackage, String isForce) {
        // Values go in unescaped, so arguments must not hold quotes or backslashes; json("no", 0,
        // "p", "1") gives digg "no", diggTime 0 and isForce "1".
        return "{\"digg\":\"" + digg + "\",\"diggTime\":" + diggTime + ",\"gamePackage\":\"" + gamePackage
                + "\",\"gamePictureUrl\":\"" + PICTURE_URL + "\",\"updateUrl\":\"https://example.com/saga.apk\""
                + ",\"updateDesc\":\"Faster levels\",\"isForce\":\"" + isForce + "\"}";
    }

    /** Runs the start of a fetch, waits for the threads that it started, then runs what they posted. */
    public static void runAndJoin(Runnable start) throws InterruptedException {
        // The snapshot is taken before start runs, so only threads it created are joined below.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        start.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Each join waits at most 5 seconds, so a stuck thread can't hang the test.
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        // Length -1 tells the server there is no body, while 0 would mean chunked, so an empty
        // answer goes out as -1.
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void stop() {
        server.stop(0);
    }
}
