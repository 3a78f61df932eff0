package com.alrorio.ashrai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Common.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts stubs/StandInServer.java once per test run on 127.0.0.1 and points the app at it. */
class StandIn {
    static final String DATA = String.join("\n",
            "user\t1\ttoken-1\tsecret",
            "user\t2\ttoken-2\tsecret",
            "user\t3\ttoken-3\tsecret",
            "notification\t1\t2026-12-01 08:30:00\tOxygen is low in pond 2",
            "notification\t1\t2026-12-04 09:00:00\tWater is too warm in pond 1",
            "notification\t1\t2026-12-09 07:15:00\tFeeding is due in pond 3",
            "notification\t2\t2026-12-03 10:00:00\tAnother user's notice",
            "reading\t7\t2026-12-01\t5.0",
            "reading\t7\t2026-12-10\t6.5",
            "reading\t7\t2026-12-08\t6.1",
            "city\tRajshahi\tBD\t27.6\t61\tHaze\thaze");

    static void start() throws Exception {
        if (System.getProperty("ashrai.api") == null) {
            File data = new File("target/standin.tsv");
            Files.writeString(data.toPath(), DATA);
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process server = new ProcessBuilder("java", "stubs/StandInServer.java", String.valueOf(port), data.getPath())
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; ; i++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    if (i > 300) throw e;
                    Thread.sleep(50);
                }
            }
            System.setProperty("ashrai.weather", "http://127.0.0.1:" + port + "/");
            System.setProperty("ashrai.api", "http://127.0.0.1:" + port + "/");
        }
    }

    static void login(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceHelper.PREFS_NAME, 0).edit()
                .putString("userID", userId).putString("userToken", "token-" + userId)
                .putString("userName", "Karim").commit();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T> T await(LiveData<T> liveData) throws InterruptedException {
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        waitFor(() -> !values.isEmpty());
        return values.get(0);
    }
}
