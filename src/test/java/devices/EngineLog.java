// Test helper (not a stand-in): the engine events a device test drives into the app's log.
package devices;

import com.ut.eld.App;
import com.ut.eld.ServerTest;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.eld.event.DbEldEvent;
import app.eld4.EventType;

public final class EngineLog {
    /**
     * A single background thread runs every query, one at a time, off the main thread.
     */
    private static final ExecutorService OFF_MAIN = Executors.newSingleThreadExecutor();

    private EngineLog() {
    }

    /** The driver signs in and confirms the truck; the log is empty (the database outlives each test's App): no duty status (not driving), no engine events. */
    public static void signInWithEmptyLog(ServerTest test) {
        test.signIn();
        // Clearing comes after signIn, not before, so any events written while signing in are
        // dropped too.
        offMain(() -> {
            test.getApp().database.eldEventsDao().clear();
            return null;
        });
        test.idle();
    }

    /** The driver's logged engine power on and off events. */
    public static List<DbEldEvent> events(App app) {
        // Filtered to ServerTest.DRIVER and the two engine power types.
        return offMain(() -> app.database.eldEventsDao().findAllByDriverId(ServerTest.DRIVER,
                EventType.EnginePowerOn, EventType.EnginePowerOff));
    }

    /** Room refuses queries on the main thread. */
    private static <T> T offMain(Callable<T> query) {
        try {
            // get blocks until the query ends; any failure, including an interrupt, is rethrown
            // unchecked, so callers need no throws clause.
            return OFF_MAIN.submit(query).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
