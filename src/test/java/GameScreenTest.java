/*
 * Starts the real MIDlet in a headless MicroEmulator, takes the GameScreen it shows, and checks
 * startup, keys, pausing, the round's end and the saved record on that live screen. The last three
 * tests build idle screens or a separate store and call the task classes directly, so their
 * results do not depend on timing.
 */
import static org.junit.Assert.*;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The tests share one running MIDlet and go in name order: the round's end comes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameScreenTest {

    static MIDlet midlet;
    static GameScreen screen;

    /**
     * Polls every 20 ms and fails with the given name once 10 seconds have passed, so a stalled
     * condition cannot hang the suite.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            GameCore.pause(20);
        }
    }

    @BeforeClass
    public static void startMidlet() {
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "EMidlet" });
        waitFor("the MIDlet", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != null);
        midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
        waitFor("the screen", () -> Display.getDisplay(midlet).getCurrent() != null);
        screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
    }

    @Test
    public void test1StartRunsTheGameAfterTheStartupWait() {
        // state 2 and animate together show that start has run after the startup wait.
        waitFor("state 2", () -> screen.state == 2 && screen.animate);
        assertEquals(0, screen.pending);
    }

    @Test
    public void test2ArrowKeysMoveTheSprite() {
        int start = screen.scrollX;
        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        // One press right moves the sprite 60 pixels, the same spacing as the columns.
        waitFor("a move right", () -> screen.scrollX == start + 60);
        GameCore.pause(50);
        // The short pause gives the move time to finish setting the sprite's frame.
        assertEquals(2, screen.sprite.getFrame());
        screen.keyPressed(screen.getKeyCode(Canvas.LEFT));
        waitFor("a move back", () -> screen.scrollX == start);
    }

    @Test
    public void test3HiddenScreenPausesRowsAndTicks() {
        // Showing another screen makes the canvas hidden, which sets paused through hideNotify.
        Display.getDisplay(midlet).setCurrent(new Form("hidden"));
        waitFor("pause", () -> screen.paused);
        int row = screen.y1, countdown = screen.countdown;
        // Half a second covers about ten render passes, so a moving row would have changed y1.
        GameCore.pause(500);
        assertEquals(row, screen.y1);
        // Only CountdownTask, once a second, may take one.
        assertTrue(screen.countdown >= countdown - 1);
        Display.getDisplay(midlet).setCurrent(screen);
        waitFor("resume", () -> !screen.paused);
    }

    @Test
    public void test4RoundAdvancesEndsAndIsStored() {
        // More than ten ticks and a new second show that both timers are running before the round
        // is cut short.
        int tick = screen.tick, seconds = screen.seconds, countdown = screen.countdown;
        waitFor("ticks", () -> screen.tick > tick + 10 && screen.seconds > seconds);
        assertTrue(screen.countdown < countdown);
        for (int pick : new int[] { screen.pick1, screen.pick2, screen.pick3 }) {
            assertTrue(pick >= 0 && pick <= 2);
        }
        // Dropping countdown to 3 ends the round in about three seconds instead of half a minute.
        screen.countdown = 3;
        waitFor("the end", () -> screen.finished && !screen.animate);
        String result = screen.pick1 + " " + screen.pick2 + " " + screen.pick3;
        RecordStorage storage = new RecordStorage();
        // The store is opened again on each poll because the record is written from the render
        // thread.
        waitFor("the record", () -> {
            storage.open(GameScreen.STORE);
            Vector records = storage.readRecords();
            storage.close();
            // Exactly one record means the store must be empty when the suite starts.
            return records.size() == 1 && result.equals(records.elementAt(0));
        });
    }

    @Test
    public void startupStartsNothingWithoutPendingRoundOrWhenHalted() {
        GameScreen idle = new GameScreen((EMidlet) midlet);
        idle.pending = 0;
        // run is called directly, so its checks are tested without waiting for the thread to
        // start.
        new StartupTask(idle).run();
        assertEquals(0, idle.state);
        idle.halted = true;
        idle.pending = 1;
        new StartupTask(idle).run();
        assertEquals(0, idle.state);
        // A null tileImage shows that prepare was never reached.
        assertNull(idle.tileImage);
    }

    @Test
    public void tickPicksMiddleChoiceWhileRowsAboveTileAndCountdownSkipsOddPhase() {
        GameScreen idle = new GameScreen((EMidlet) midlet);
        idle.pending = 0;
        idle.state = 2;
        idle.animate = true;
        idle.tileImage = Image.createImage(16, 16);
        // With a 16-pixel tile, 15 is the last row that still overlaps the tile.
        idle.y3 = 15;
        for (int i = 0; i < 20; i++) {
            // The counters are reset on every pass so each run of TickTask starts from the same
            // point.
            idle.tick = 2;
            idle.halfTick = idle.quarterTick = 1;
            new TickTask(idle).run();
            assertArrayEquals(new int[] { 1, 1, 1 }, new int[] { idle.pick1, idle.pick2, idle.pick3 });
        }
        // With an odd phase the countdown step does nothing, so 5 stays 5.
        idle.phase = 1;
        idle.countdown = 5;
        new CountdownTask(idle).run();
        assertEquals(5, idle.countdown);
    }

    @Test
    public void recordStorageKeepsOrderDeletesAndSurvivesErrors() {
        RecordStorage storage = new RecordStorage();
        // Reading before any open returns an empty list rather than failing.
        assertEquals(0, storage.readRecords().size());
        storage.open("test");
        // Deleting a store that does not exist must not throw.
        RecordStorage.deleteStore("never made");
        // One record longer than twenty bytes checks both read methods on data that does not fit a
        // small buffer.
        String[] data = { "a", "a record longer than twenty bytes", "b c" };
        for (String record : data) {
            storage.addRecord(record);
        }
        assertArrayEquals(data, storage.readRecords().toArray());
        assertArrayEquals(data, storage.readRecordsLarge().toArray());
        storage.close();
        // After the delete, reopening the same name gives an empty store.
        RecordStorage.deleteStore("test");
        storage.open("test");
        assertEquals(0, storage.readRecords().size());
        storage.close();
    }
}
