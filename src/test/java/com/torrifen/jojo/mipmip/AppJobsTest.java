package com.torrifen.jojo.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrifen.jojo.mipmip.standin.MipStandIn;
import com.torrifen.jojo.mipmip.standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

// One test a job, through MainActivity and the screens against the robot stand-in
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {
    /**
     * Every test uses the same address, so each launch replaces the previous robot in MipStandIn's
     * address map.
     */
    private MipStandIn robot;
    private ActivityController<MainActivity> app;
    private MainActivity activity;

    private void launch(String name) {
        robot = new MipStandIn(name, "00:11:22:33:44:01");
        app = StartApp.launch(robot);
        activity = app.get();
    }

    /**
     * app stays null in a test that builds its own activity, and that test closes the activity
     * itself.
     */
    @After
    public void close() {
        if (app != null) {
            app.pause().stop().destroy();
        }
    }

    /**
     * Index of the next log line, so that sent and since only look at what an action caused after
     * this point.
     */
    private int mark() {
        return robot.log().size();
    }

    /**
     * Matches on the start of a line, so "turn left 20 x 4" also matches the full line with its
     * speed.
     */
    private boolean sent(int from, String line) {
        return robot.awaitLog(from, line, 4000);
    }

    /**
     * log() returns a copy, so this view does not grow as the robot keeps logging.
     */
    private List<String> since(int from) {
        List<String> log = robot.log();
        return log.subList(from, log.size());
    }

    // Nothing more reaches the robot once what is under way has settled
    private void assertQuiet() throws InterruptedException {
        // The first sleep lets commands already on their way arrive before the 900 ms window that
        // must stay empty.
        Thread.sleep(450);
        int from = mark();
        Thread.sleep(900);
        assertEquals(Arrays.asList(), since(from));
    }

    /**
     * Up to 1200 rounds of 10 ms, about 12 s, idling the main looper each round; the final check
     * fails the test on timeout.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void open(int menuId) {
        assertTrue(shadowOf(activity).clickMenuItem(menuId));
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The speech button must start a recognizer activity for result; the phrase is then returned
     * as its only result.
     */
    private void say(String phrase) {
        view(R.id.speechButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void startFindsConnectsAndShowsTheRobot() {
        launch("MiP-Jobs");
        assertEquals(MipState.CONNECTED, activity.getAnimationState());
        assertEquals("MiP-Jobs 70%", activity.getTitle().toString());
        assertTrue(robot.log().containsAll(Arrays.asList("get volume", "get status", "get hardware info", "get software version")));
    }

    @Test
    public void theAppLooksForTheRobotOnceAllowedAndStopsLookingWhenClosed() {
        // The robot is not created here, so only the scanner's callbacks are checked.
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        BluetoothLeScanner scanner = closing.get().getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner();
        ShadowActivity.PermissionsRequest request = shadowOf(closing.get()).getLastRequestedPermission();
        // Empty arrays are what an interrupted request delivers, and no scan may start on them.
        closing.get().onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);   // request interrupted
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        // The permissions are granted in the shadow before the result arrives, so a check the
        // activity makes then sees them granted.
        shadowOf(closing.get().getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        closing.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(1, shadowOf(scanner).getScanCallbacks().size());
        // Destroying the activity must remove its scan callback.
        closing.pause().stop().destroy();
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
    }

    @Test
    public void homeBubbleShowsADifferentHintEachTimeThatTheRobotUnderstands() {
        launch("MiP-Jobs");
        TextView bubble = view(R.id.textSpeechBubble);
        // Each resume shows a new hint; its second line must be a command the controller accepts.
        app.pause().resume();
        String first = bubble.getText().toString();
        app.pause().resume();
        String second = bubble.getText().toString();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(first.startsWith(activity.getString(R.string.speech_Root) + "\n"));
        assertNotEquals(first, second);
        for (String hint : Arrays.asList(first, second)) {
            assertTrue(hint, activity.getMipController().parseCommand(hint.split("\n")[1], true));
            // Stops each hint's move so that it does not carry into the next check.
            activity.getMipController().stop();
        }
    }

    @Test
    public void voiceDrivesTheRobot() throws Exception {
        launch("MiP-Jobs");
        int from = mark();
        say("turn left");
        assertTrue(sent(from, "turn left 20 x 4"));
        say("go forward");
        assertTrue(sent(from, "drive forward"));
        say("stop");
        // After "stop", nothing more may reach the robot.
        assertQuiet();
        from = mark();
        say("turn right and go back");
        assertTrue(sent(from, "drive backward"));
        // one playlist, in order; the queued "go back" is a 3000 ms timed move (255 x 7 ms), not a walk
        assertEquals(Arrays.asList("turn right 20 x 4 degrees speed 20", "drive backward speed 15 for 255 x 7 ms"), since(from));
    }

    @Test
    public void driveScreenButtonsAndSpeedBar() throws Exception {
        launch("MiP-Jobs");
        open(R.id.menu_drive);
        SeekBar speed = view(R.id.seekBar);
        // The drive screen starts at speed 15, the same as the controller's default speed in
        // ControllerRulesTest.
        assertEquals(15, speed.getProgress());
        int from = mark();
        view(R.id.BoutonDroit).performClick();
        assertTrue(sent(from, "turn right 20 x 4"));
        // The bar's value becomes the speed of the next drive.
        speed.setProgress(25);
        view(R.id.BoutonAvancer).performClick();
        assertTrue(sent(from, "drive forward speed 25"));
        view(R.id.BoutonPause).performClick();
        assertQuiet();
        from = mark();
        view(R.id.BoutonDance).performClick();
        assertTrue(sent(from, "play sound 64"));
        // dragged past either end, the bar and its listener keep to 0-30
        List<Integer> told = new ArrayList<>();
        speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) { told.add(progress); }
            public void onStartTrackingTouch(SeekBar bar) {}
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        touch(speed, MotionEvent.ACTION_MOVE, 1, -speed.getHeight());
        touch(speed, MotionEvent.ACTION_MOVE, 1, 2 * speed.getHeight());
        assertEquals(30, (int) told.get(0));
        assertEquals(0, (int) told.get(told.size() - 1));
    }

    @Test
    public void tiltDriving() throws Exception {
        launch("MiP-Jobs");
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        // The accelerometer is added before the tilt screen opens, so the screen can find one when
        // it starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        int from = mark();
        open(R.id.menu_tilt);
        view(R.id.ButtonAccelerometer).performClick();
        assertTrue(sent(from, "play sound 28"));
        // Starting tilt mode plays its sound but must not turn before a sensor reading arrives.
        assertFalse(since(from).stream().anyMatch(l -> l.startsWith("turn")));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        // 32 is 0x20, the highest forward value the robot's continuous drive command decodes.
        assertTrue(sent(from, "drive forward 32"));
        view(R.id.ButtonAccelerometer).performClick();
        assertTrue(sent(from, "play sound 96"));
        assertQuiet();
    }

    @Test
    public void autonomousModeMovesOnItsOwnUntilStopped() throws Exception {
        launch("MiP-Jobs");
        open(R.id.menu_autonomous);
        int from = mark();
        view(R.id.ButtonAutonomous).performClick();
        assertEquals(activity.getString(R.string.speech_Auto_Stop), ((TextView) view(R.id.textSpeechBubble)).getText().toString());
        assertTrue(sent(from, "head lights 2,2,2,2"));
        // The first autonomous move comes later, so the main looper is idled until one shows up.
        await(() -> since(from).stream().anyMatch(l -> l.startsWith("drive ") || l.startsWith("turn ")));
        view(R.id.ButtonAutonomous).performClick();
        assertQuiet();
    }

    @Test
    public void touchOnTheColourImageLightsTheChestInThatColour() {
        launch("MiP-Jobs");
        open(R.id.menu_color);
        ImageView image = view(R.id.colorImageView);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Pixel (56, 72) is taken at its centre and mapped into view coordinates, so the touch
        // lands on that pixel.
        float[] point = {56.5f, 72.5f};
        image.getImageMatrix().mapPoints(point);
        int color = bitmap.getPixel(56, 72);
        int from = mark();
        touch(image, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(image, MotionEvent.ACTION_UP, point[0], point[1]);
        // Splits the ARGB pixel into its red, green and blue bytes.
        assertTrue(sent(from, String.format("flash chest %d,%d,%d on 25 off 25",
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF)));
        assertTrue(sent(from, "play sound 69"));
    }

    @Test
    public void simonPlaysASequenceTakesARightAnswerThenAWrongOne() throws Exception {
        launch("MiP-Jobs");
        open(R.id.menu_simon);
        SimonFragment simon = (SimonFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView state = view(R.id.textState);
        // While the link is down there is no controller; Start must stay enabled so that it can be
        // pressed again.
        robot.dropLink();   // no robot for a moment: Start does nothing and stays usable
        touch(view(R.id.imageStart), MotionEvent.ACTION_UP, 1, 1);
        assertTrue(view(R.id.imageStart).isEnabled());
        // The app reconnects by itself, with no action from the test.
        await(() -> activity.getMipController() != null);
        int from = mark();
        touch(view(R.id.imageStart), MotionEvent.ACTION_UP, 1, 1);
        assertTrue(sent(from, "radar off"));
        await(() -> state.getText().toString().equals(activity.getString(R.string.simon_state_play)));
        assertEquals(1, simon.sequence.size());
        // Touching the colour that was shown is the right answer, and the sequence then grows to
        // 2.
        touch(view(colorButton(simon.sequence.get(0))), MotionEvent.ACTION_DOWN, 1, 1);
        await(() -> simon.sequence.size() == 2 && state.getText().toString().equals(activity.getString(R.string.simon_state_play)));
        from = mark();
        // Any colour other than the first one in the sequence is a wrong answer.
        PlayerColor wrong = simon.sequence.get(0) == PlayerColor.RED ? PlayerColor.BLUE : PlayerColor.RED;
        touch(view(colorButton(wrong)), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(activity.getString(R.string.simon_state_loose), state.getText().toString());
        assertTrue(sent(from, "play sound 96"));
    }

    /**
     * Yellow is the only case left for the default.
     */
    private static int colorButton(PlayerColor color) {
        switch (color) {
            case RED:
                return R.id.imageRed;
            case BLUE:
                return R.id.imageBlue;
            case GREEN:
                return R.id.imageGreen;
            default:
                return R.id.imageYellow;
        }
    }

    @Test
    public void mipSoundListShowsEachSoundOnceAndATapPlaysIt() {
        launch("MiP-Jobs");
        open(R.id.menu_sound);
        // Opening the screen a second time must not add the sounds again: still 50.
        open(R.id.menu_sound);
        ListView list = view(android.R.id.list);
        assertEquals(50, list.getAdapter().getCount());
        int from = mark();
        list.performItemClick(null, 0, 0);
        assertTrue(sent(from, "play sound 2"));
    }

    @Test
    public void minionRobotGetsTheMinionSoundList() {
        launch("Minion-Jobs");
        open(R.id.menu_sound);
        ListView list = view(android.R.id.list);
        assertEquals(144, list.getAdapter().getCount());
        int from = mark();
        // The last item, at position 143, plays sound 144.
        list.performItemClick(null, 143, 0);
        assertTrue(sent(from, "play sound 144"));
    }

    @Test
    public void helpAndAboutShowTheirTexts() {
        launch("MiP-Jobs");
        open(R.id.menu_help);
        assertTrue(((TextView) view(R.id.textHelpContent)).getText().toString().contains("stop"));
        open(R.id.menu_about);
        assertEquals("v. 1.8", ((TextView) view(R.id.textVersion)).getText().toString());
    }

    @Test
    public void volumeKeysSetTheRobotsVolume() {
        launch("MiP-Jobs");
        // The robot starts at volume 5, so one step up gives 6 and two steps down give 4.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(robot.awaitLog("volume 6", 4000));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(robot.awaitLog("volume 4", 4000));
        assertEquals(4, robot.volume);
    }

    @Test
    public void fallsAndRadar() throws Exception {
        launch("MiP-Jobs");
        int from = mark();
        // The first close radar event only turns radar mode on; it must not turn the robot.
        robot.radarEvent(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(sent(from, "radar on"));
        assertFalse(since(from).stream().anyMatch(l -> l.startsWith("turn")));
        activity.getMipController().walkForward();
        // Position 0 is a fall on the back: one sound, then no more moves.
        robot.changePosition(0);
        assertTrue(sent(from, "play sound 23"));
        assertQuiet();
        from = mark();
        robot.changePosition(3);
        assertTrue(sent(from, "play sound 77"));
        from = mark();
        robot.radarEvent(3);
        // Once radar mode is on, a close obstacle turns the robot right.
        assertTrue(sent(from, "turn right 30 x 4"));
    }

    @Test
    public void disconnectionShowsItThenLooksForTheRobotAgain() throws Exception {
        launch("MiP-Jobs");
        int from = mark();
        robot.dropLink();
        assertEquals(MipState.DISCONNECTED, activity.getAnimationState());
        // The controller is dropped as soon as the link breaks, and a new scan then finds the
        // robot.
        assertNull(activity.getMipController());
        await(() -> activity.getMipController() != null);
        assertTrue(sent(from, "connected"));
        assertEquals(MipState.CONNECTED, activity.getAnimationState());
    }
}
