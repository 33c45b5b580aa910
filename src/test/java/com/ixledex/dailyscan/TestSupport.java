/*
 * Runs a local stub product server on the port of FoodDatabaseInstance.BASE_URL, fetches products
 * through the app's API client, and advances the main looper while polling for a condition. The
 * server reads target/stub-products.json, a copy of stubs/products.json, so breakData can delete
 * it to force server errors and restoreData puts it back. Every startServer call restores it
 * first.
 */
package com.ixledex.dailyscan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixledex.dailyscan.models.Product;
import com.ixledex.dailyscan.network.FoodDatabaseInstance;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The stub product server on the port of the base-URL setting, and waiting on the main looper.
 */
public final class TestSupport {
    private static final Path DATA = Paths.get("target/stub-products.json");

    /** Starts stubs/product_server.py (pages of 2) once for the run, on a copy of its data file. */
    public static void startServer() throws Exception {
        restoreData();
        URI base = URI.create(FoodDatabaseInstance.BASE_URL);
        // If something already answers on the port, such as the server started by an earlier test
        // in this run, no second one is started; it reads the same data file.
        if (answers(base)) return;
        Process server = new ProcessBuilder("python3", "stubs/product_server.py",
                String.valueOf(base.getPort()), "2", DATA.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Waits up to 400 × 25 ms = 10 s for the port to accept; if it never does, this returns
        // anyway and the first request fails.
        for (int i = 0; i < 400 && !answers(base); i++) Thread.sleep(25);
    }

    /** Takes the server's data file away: it answers 500 until restoreData. */
    public static void breakData() throws IOException {
        Files.delete(DATA);
    }

    public static void restoreData() throws IOException {
        Files.copy(Paths.get("stubs/products.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
    }

    private static boolean answers(URI base) {
        try (Socket ignored = new Socket(base.getHost(), base.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The product as the server sends it, through the app's own API service. */
    public static Product product(String code) throws Exception {
        startServer();
        // Runs the request synchronously on the calling thread; for a non-2xx response Retrofit's
        // body() is null, and the chained call throws a NullPointerException.
        return FoodDatabaseInstance.getInstance().getProductByBarcode(code).execute().body().getProduct();
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass advances the looper by 20 ms of simulated time and sleeps 10 ms of real time,
        // so work on other threads, such as network calls, can finish.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for an activity of that class to be started, passing over the others. */
    public static Intent started(Class<?> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Intents for other classes are taken off the queue and dropped; the first match stops
            // the draining, so later intents stay queued.
            for (Intent next; found[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static Intent detail(Product product, boolean fromList) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product", product).putExtra("isFromList", fromList);
    }
}
