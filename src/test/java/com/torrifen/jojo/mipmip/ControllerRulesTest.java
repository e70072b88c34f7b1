package com.torrifen.jojo.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.torrifen.jojo.mipmip.standin.MipStandIn;
import com.torrifen.jojo.mipmip.standin.StartApp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ControllerRulesTest {
    private MipStandIn robot;
    private ActivityController<MainActivity> app;
    private MipController controller;

    @Before public void connect() {
        robot = new MipStandIn("MiP-Rules", "00:11:22:33:44:66");
        app = StartApp.launch(robot);
        controller = app.get().getMipController();
    }

    @After public void close() { app.pause().stop().destroy(); }

    /**
     * Parses the words, waits up to 3 s for a log line starting with the expected text, then stops
     * the controller so the move is not still running when the next words are parsed.
     */
    private void expectMove(String words, String line) {
        int from = robot.log().size();
        assertTrue(words, controller.parseCommand(words, true));
        // The message shows the lines logged since the action, so a failure shows what came
        // instead.
        assertTrue(words + " -> " + line + " in " + robot.log().subList(from, robot.log().size()),
                robot.awaitLog(from, line, 3000));
        controller.stop();
    }

    // Waits a little for a command already on its way, then asserts that nothing starting with lineStart comes for ms.
    private void assertQuiet(String lineStart, long ms) throws InterruptedException {
        Thread.sleep(100);
        int from = robot.log().size();
        // awaitLog idles the main looper while it polls, so a timer-posted move would run and be
        // logged within ms if one were still scheduled.
        assertFalse(lineStart + " after stop", robot.awaitLog(from, lineStart, ms));
    }

    /**
     * Wraps the moves in a mutable ArrayList rather than returning the fixed-size list from
     * Arrays.asList.
     */
    private static List<MipMove> list(MipMove... moves) { return new ArrayList<>(Arrays.asList(moves)); }

    @Test public void moveWordsRouteToDrivesAndTurns() {
        // At speed 15 the drive lasts 35 x 7 = 245 ms.
        expectMove("go forward", "drive forward speed 15 for 35 x 7 ms");
        expectMove("go back", "drive backward speed 15 for 35 x 7 ms");
        // stop after "go back" faces forward again: "left" is not swapped to right
        expectMove("turn left", "turn left 20 x 4 degrees speed 20");
        expectMove("turn slightly right", "turn right 7 x 4 degrees speed 20");
        // 85 x 4 gives 340 degrees.
        expectMove("360", "turn left 85 x 4 degrees speed 20");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the 360's delayed sound
        int from = robot.log().size();
        // Unknown words return false, and the robot's log stays the same size even after 300 ms of
        // idling.
        assertFalse(controller.parseCommand("qwerty", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(from, robot.log().size());
        // the full turn alone, with its sound: its words give no 80 degree turn besides
        assertTrue(controller.parseCommand("Full turn right", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("turn right 85 x 4 degrees speed 20", "play sound 79"), robot.log().subList(from, robot.log().size()));
    }

    @Test public void actionWordStartsItsPlaylist() {
        int from = robot.log().size();
        assertTrue(controller.playText("square"));
        // SQUARE: sound GO, forward 1000 ms, pause 300, right 90 degrees, ...
        assertTrue(robot.awaitLog(from, "turn right 22 x 4 degrees", 3000));
        // 142 x 7 = 994 ms for the forward drive, and 22 x 4 = 88 degrees for the right turn.
        assertEquals(Arrays.asList("play sound 28", "drive forward speed 15 for 142 x 7 ms",
                "turn right 22 x 4 degrees speed 20"), robot.log().subList(from, from + 3));
        controller.stop();
    }

    @Test public void speedWordsChangeTheSpeed() {
        controller.setSpeed(15);
        // The speeds are chained: each word starts from the speed the previous word left.
        String[] words = {"faster", "slow", "less fast", "more quickly", "tr\u00e8s lentement", "speed up"};
        int[] speeds = {20, 15, 10, 30, 5, 15};
        for (int i = 0; i < words.length; i++) {
            assertTrue(words[i], controller.parseCommand(words[i], true));
            assertEquals(words[i], speeds[i], controller.getSpeed());
        }
    }

    @Test public void speedStepsStopAtTheLimits() {
        controller.setSpeed(15);
        // From 15, each speedUp steps through 20 to 30 and then stays at 30.
        for (int expected : new int[] {20, 30, 30}) {
            controller.speedUp();
            assertEquals(expected, controller.getSpeed());
        }
        // slowDown goes down the same steps, 30, 20, 15, 10, 5, and stays at 5.
        for (int expected : new int[] {20, 15, 10, 5, 5}) {
            controller.slowDown();
            assertEquals(expected, controller.getSpeed());
        }
        // setSpeed clamps its input: 99 becomes 30 and -4 becomes 0.
        controller.setSpeed(99);
        assertEquals(30, controller.getSpeed());
        controller.setSpeed(-4);
        assertEquals(0, controller.getSpeed());
    }

    @Test public void colourWordsSetTheChestSteadyOrBlinking() {
        int from = robot.log().size();
        assertTrue(controller.parseCommand("red", true));
        assertTrue(controller.parseCommand("blink blue", true));
        // Both commands are asserted with no idling in between, so each one is written while
        // parseCommand runs.
        assertEquals(Arrays.asList("chest 255,0,0 fade 1", "flash chest 0,0,255 on 10 off 10"),
                robot.log().subList(from, robot.log().size()));
        // the same rules for colours queued in a playlist
        from = robot.log().size();
        assertTrue(controller.playText("blink green and red"));
        // The playlist is only done once the red line appears, so only then is the log slice
        // compared.
        assertTrue(robot.awaitLog(from, "chest 255,0,0", 3000));
        assertEquals(Arrays.asList("flash chest 0,255,0 on 10 off 10", "chest 255,0,0 fade 1"),
                robot.log().subList(from, robot.log().size()));
    }

    @Test public void stopWordStopsDrivingAndPlaylists() throws InterruptedException {
        List<Integer> args = new CopyOnWriteArrayList<>();
        // Records each callback's arg1; returning true reports the message as handled.
        controller.setCallback(msg -> { args.add(msg.arg1); return true; });
        int from = robot.log().size();
        assertTrue(controller.playText("go forward"));
        assertTrue(robot.awaitLog(from, "drive forward speed 15 for 57", 3000));   // the drive timer's move
        controller.startPlayList(list(new MipMove(MipCommand.PLAY_SOUND, 29, 29)));  // refused while driving
        assertTrue(controller.playText("Stop"));   // as the recogniser writes it at the start of a sentence
        // Stopping gives a single callback with arg1 0, and the refused playlist never plays sound
        // 29.
        assertEquals(Arrays.asList(0), args);
        assertFalse(robot.log().contains("play sound 29"));
        assertQuiet("drive", 1000);

        from = robot.log().size();
        assertTrue(controller.playText("square"));
        assertTrue(robot.awaitLog(from, "drive forward speed 15 for 142", 3000));
        assertTrue(controller.playText("stop"));
        // The square's stop adds a second 0.
        assertEquals(Arrays.asList(0, 0), args);
        assertQuiet("turn", 1600);   // the square's first turn would come 1300 ms after its drive
    }

    @Test public void playlistCallsBackAtItsEndAndRefusesASecondListMeanwhile() throws InterruptedException {
        int sounds = robot.sounds().size();
        List<String> ends = new CopyOnWriteArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        controller.setCallback(msg -> {
            // Counts the sounds played since the test began, so the check shows whether the
            // callback came only after the list's last sound.
            ends.add(msg.arg1 + " after " + (robot.sounds().size() - sounds) + " sounds");
            ended.countDown();
            return true;
        });
        controller.startPlayList(list(new MipMove(MipCommand.PLAY_SOUND, 28, 28),
                new MipMove(MipCommand.PAUSE, 100), new MipMove(MipCommand.PLAY_SOUND, 30, 30)));
        controller.startPlayList(list(new MipMove(MipCommand.PLAY_SOUND, 29, 29)));   // refused: still moving
        assertTrue(ended.await(3, TimeUnit.SECONDS));
        // The end callback carries arg1 1, and 2 sounds means sound 29 from the refused list was
        // never played.
        assertEquals(Arrays.asList("1 after 2 sounds"), ends);
        controller.startPlayList(list(new MipMove(MipCommand.PLAY_SOUND, 31, 31)));   // accepted once ended
        // No idling happens after the third startPlayList, so this needs sound 31 to be written
        // before the call returns.
        assertEquals(Arrays.asList(28, 30, 31), robot.sounds().subList(sounds, robot.sounds().size()));
    }
}
