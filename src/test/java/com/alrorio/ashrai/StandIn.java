/*
 * Base class for the Robolectric tests, also giving waitFor and await for replies that arrive on
 * the main looper.
 */
package com.alrorio.ashrai;

import static java.lang.ProcessBuilder.Redirect.INHERIT;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Common.PreferenceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs stubs/StandInServer.java for the whole test run, points the app at it and logs user 1 in. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {
    @Before
    public void start() throws Exception {
        // The block runs once per JVM: after it sets the properties, later tests reuse the running
        // server, and ApiClient reads them on each call.
        if (System.getProperty("ashrai.api") == null) {
            // Tab-separated rows: user with id, token and password; notification with user id,
            // time and message; reading with asset id, date and value; city with name second and
            // Celsius, humidity, condition and description last.
            Path data = Files.writeString(Path.of("target/standin.tsv"), String.join("\n", "user\t1\ttoken-1\tsecret",
                    "user\t2\ttoken-2\tsecret", "user\t3\ttoken-3\tsecret",
                    "notification\t1\t2026-12-01 08:30:00\tLow oxygen",
                    "notification\t1\t2026-12-04 09:00:00\tWarm water",
                    "notification\t1\t2026-12-09 07:15:00\tFeed due",
                    "notification\t2\t2026-12-03 10:00:00\tOther user",
                    "reading\t7\t2026-12-01\t5.0", "reading\t7\t2026-12-10\t6.5", "reading\t7\t2026-12-08\t6.1",
                    "city\tRajshahi\tBD\t27.6\t61\tHaze\thaze"));
            // Port 0 asks the server to pick a free port; its error output goes to the test
            // console.
            Process server = new ProcessBuilder("java", "stubs/StandInServer.java", "0", data.toString()).redirectError(INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the server prints its port, which it does once it serves.
            String url = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/";
            System.setProperty("ashrai.weather", url);
            System.setProperty("ashrai.api", url);
        }
        login("1");
    }

    static void login(String userId) {
        // The token is token- plus the id, matching the user rows; commit writes before returning.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceHelper.PREFS_NAME, 0).edit().putString("userID", userId)
                .putString("userToken", "token-" + userId).putString("userName", "Karim").commit();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each round so
        // posted values and UI work run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T> T await(LiveData<T> liveData) throws InterruptedException {
        List<T> values = new ArrayList<>();
        // The observer stays attached; only the first posted value is returned.
        liveData.observeForever(values::add);
        waitFor(() -> !values.isEmpty());
        return values.get(0);
    }
}
