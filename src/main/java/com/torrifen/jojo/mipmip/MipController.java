/*
 * Drives a MiP robot from an Android app by turning calls, and free text in French or English,
 * into robot commands. There are two ways to move it: a repeating drive timer that keeps sending
 * forward or backward steps, and a playlist of MipMove entries that doAction runs one by one on a
 * separate action timer. The moving and driving flags keep these two modes from overlapping. Eye
 * state, volume, radar and speed live here and are shared by both timers and the UI thread. An
 * optional Handler.Callback is told when a playlist ends or when stop() runs.
 */
package com.torrifen.jojo.mipmip;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;
import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues.Position;
import com.cyvetro.bluetoothrobotcontrollib.RobotCommand;
import com.cyvetro.bluetoothrobotcontrollib.mip.MipRobot;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MipController {

    /**
     * Sound used by playRightSound; only the initial value is set in this class.
     */
    private RightSound rightSound = RightSound.SOUND_RIGHT1;
    private LeftSound leftSound = LeftSound.SOUND_LEFT1;
    /**
     * Cleared by release(); while false, doAction ignores every action, so nothing reaches the
     * robot after disconnecting.
     */
    private boolean active = false;
    /**
     * True while a playlist is running, from startPlayback until scheduleNextAction, stop() or an
     * ActionTimerTask failure clears it.
     */
    private boolean moving = false;
    /**
     * True while the repeating drive timer runs; set in startDriveTimer and cleared only by
     * stop().
     */
    private boolean driving = false;
    /**
     * Direction of the continuous drive: DriveTimerTask drives forward when true and back when
     * false, and driveTurn mirrors turns when it is false.
     */
    private boolean forward = true;


    private Timer driveTimer, actionTimer;

    /**
     * Last eye LED mode sent by the eye helpers; refreshEyes reads it to pick the next mode in its
     * cycle.
     */
    private Position headLedState = Position.kMipHeadLed_On;
    /**
     * Local copy of the robot volume, kept between 0 and 7 by volumeUp and volumeDown.
     */
    private int volume = 0;

    /**
     * Set only through setRadar; when false, isStandUp ignores position reports.
     */
    private boolean radarOn = false;
    /**
     * Receives a Message with arg1 = 1 when a playlist runs out and arg1 = 0 when stop() runs.
     */
    private Handler.Callback callback = null;

    private MipRobot robot;
    /**
     * One reusable MipMove for manual turns, walks and drive ticks; it also holds the speed that
     * speedUp, slowDown and setSpeed change.
     */
    private MipMove currentAction;

    /**
     * Queue of pending moves; the *OrQueue methods append to it, and scheduleNextAction removes
     * each entry after it has run.
     */
    private List<MipMove> playList;
    /**
     * Cursor over playList that startPlayback creates and the action timer advances.
     */
    private ListIterator<MipMove> actionIterator;

    /**
     * Marks the controller active so doAction will send commands; the robot may be null, and every
     * robot-facing method checks for that.
     */
    MipController(MipRobot robot) {
        this.robot = robot;
        active = true;
        currentAction = new MipMove();

    }

    public void playRightSound() {
        playSound(rightSound.getSound());
    }

    public void playLeftSound() {
        playSound(leftSound.getSound());
    }


    public int getVolume() {
        return volume;
    }


    /**
     * Steps down by one and floors at 0; for example 1 becomes 0 and 0 stays 0, then the level is
     * sent to the robot.
     */
    public void volumeDown() {
        if (robot == null)
            return;

        volume = (volume > 1) ? volume - 1 : 0;
        robot.setVolume((byte) volume);

    }

    public void volumeUp() {
        if (robot == null) return;

        // Steps up by one and caps at 7; 6 becomes 7 and 7 stays 7.
        volume = (volume < 7) ? volume + 1 : 7;
        robot.setVolume((byte) volume);
    }

    /**
     * Returns an empty string when there is no robot.
     */
    String getRobotName() {
        if (robot != null) {
            return robot.getName();
        } else {
            return "";
        }
    }

    int getBatteryLevel() {
        if (robot == null) return 0;

        Logger.log(MainActivity.class.getName(), "getBatteryLevel" + robot.status);

        // Maps the raw status linearly onto a percentage: a status of 77 gives 0 and 124 gives 100
        // (47 × 100 / 47), and values outside that range are clamped below.
        int batt = Math.round((robot.status - 77) * 100 / 47);
        if (batt < 0)
            batt = 0;
        else if (batt > 100)
            batt = 100;

        return batt;
    }

    /**
     * With no robot this reports ready; otherwise the robot counts as ready once its status flags
     * differ from the library default.
     */
    boolean isRobotReady() {
        if (robot == null) return true;

        return robot.statusFlags != MipCommandValues.kMipDefaultStatusFlags;
    }

    /**
     * timer automatique
     */

    protected void startDriveTimer() {
        // The null check keeps a second timer from starting while one is already running.
        if (driveTimer == null) {
            Logger.log(MipController.class.getName(), "startDriveTimer() ");

            driveTimer = new Timer();
            // The first tick comes after 410 ms, and after that DriveTimerTask reissues the drive
            // step every 410 ms.
            driveTimer.schedule(new DriveTimerTask(), 410, 410);
            driving = true;
        }
    }


    /**
     * PLAY SOUND
     */
    public void playSound(byte val) {
        Logger.log(MipController.class.getName(), "playSound now =" + val);
        if (robot != null) {
            sendSoundCommand(val);
        }
    }

    /**
     * Plays val when the robot reports ready and falls back to val2 when isRobotReady() is false.
     */
    public void playSoundWithValue(byte val, final byte val2) {
        Logger.log(MipController.class.getName(), "playSound now =" + val + " value2=" + val2);
        if (robot == null) {
            return;
        }

        if (!isRobotReady()) {
            sendSoundCommand(val2);
        } else {
            sendSoundCommand(val);
        }
    }

    public void playSoundLater(final byte val, int delay) {
        // A Handler made with no Looper argument binds to the calling thread's Looper, so this
        // must be called from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        Logger.log(MipController.class.getName(), "playSoundLater val=" + val + " delay=" + delay);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(val);
            }
        }, delay);
    }

    /**
     * When queued, the sound becomes a PLAY_SOUND entry that doAction later passes to
     * playSoundWithValue.
     */
    public void playSoundOrQueue(byte sound, boolean now) {
        if (now)
            playSound(sound);
        else {
            playList.add(new MipMove(MipCommand.PLAY_SOUND, sound));
        }
    }

    /**
     * TURN
     */

    public void turnRight(int speed) {
        driveTurn(speed, MipCommand.RIGHT);
    }

    /**
     * Mode 0 sets a steady colour; any other mode flashes, using the mode value for both flash
     * timings.
     */
    public void setChestLed(int color, int mode) {
        if (robot == null) return;

        if (mode == 0) {
            robot.setChestLed((byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 1);
        } else {
            robot.flashChestLed((byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color),
                    (byte) mode, (byte) mode);
        }
    }


    public void driveTurn(int speed, MipCommand direction) {
        // Turns are ignored while a playlist runs, so the playlist keeps sole control of the
        // robot.
        if (moving) return;

        // When the robot is driving backward, left and right swap so the turn matches the driver's
        // view. Speeds under 170 also become 180 − speed: 80 becomes 100 and 30 becomes 150.
        if (!forward) {
            direction = (direction == MipCommand.LEFT) ? MipCommand.RIGHT : MipCommand.LEFT;
            if (speed < 170)
                speed = 180 - speed;
        }
        currentAction.configure(direction, speed);
        // While continuous driving is on, the next drive tick is pushed back to 400 + speed ms and
        // then resumes every 410 ms, so the turn is not overwritten at once by the next forward or
        // back step.
        if (driving) {
            driveTimer.cancel();
            driveTimer = new Timer();
            driveTimer.schedule(new DriveTimerTask(), 400 + speed, 410);
        }
        doAction(currentAction);

        // The sound depends on the configured duration: 340, the full turn that parseCommand asks
        // for, plays YEAH, and 170, the half turn, plays WOO.
        if (currentAction.duration == 340)
            playSoundShortDelay(MipCommandValues.kMipSoundFile_MIP_YEAH);
        else if (currentAction.duration == 170)
            playSoundShortDelay(MipCommandValues.kMipSoundFile_MIP_WOO);

    }

    /**
     * When queued, a PAUSE entry follows the turn because scheduleNextAction waits for a PAUSE's
     * duration, which gives the turn time to finish before the next entry.
     */
    public void turnRightOrQueue(int speed, boolean now) {
        if (now)
            turnRight(speed);
        else {
            playList.add(new MipMove(MipCommand.RIGHT, speed));
            playList.add(new MipMove(MipCommand.PAUSE, speed, 4));
        }
    }

    /**
     * A queued flash stores rate 10 for slow blinking and 0 for steady, which matches what
     * setChestBlink does for immediate calls.
     */
    public void flashChest(int color, boolean slow, boolean now) {
        if (now)
            setChestBlink(color, slow);
        else {
            int rate = 0;
            if (slow) rate = 10;
            playList.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, color, (byte) rate));
        }
    }


    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }


    /**
     * Sends a single MipMove to the robot by its command. It is called from the UI thread for
     * manual moves and from the Timer threads for playlist and drive ticks.
     */
    protected void doAction(MipMove action) {
        if (!active) {
            return;
        }

        if (robot == null) {
            return;
        }

        Logger.log(MipController.class.getName(), "doAction() " + action.command + " Value :" + action.duration);
        switch (action.command) {
            // PAUSE sends nothing; the wait comes only from scheduleNextAction's delay.
            case PAUSE:
                break;
            case FORWARD:
                robot.driveForward(action.duration, action.speed);
                break;
            case BACK:
                robot.driveBackward(action.duration, action.speed);
                break;
            // Turns take the action's duration as the angle value and always use the library's
            // fixed turn speed, not action.speed.
            case RIGHT:
                robot.turnRight(action.duration, MipCommandValues.kMipTurnSpeed);
                break;
            case LEFT:
                robot.turnLeft(action.duration, MipCommandValues.kMipTurnSpeed);
                break;
            // For PLAY_SOUND, duration holds the main sound and speed holds the fallback used when
            // the robot is not ready.
            case PLAY_SOUND:
                playSoundWithValue((byte) action.duration, (byte) action.speed);
                break;
            case OPEN_EYES:
                openBothEyes();
                break;
            case CLOSE_EYES:
                closeBothEyes();
                break;
            case CLOSE_LEFT_EYE:
                closeLeftEye();
                break;
            case CLOSE_RIGHT_EYE:
                closeRightEye();
                break;
            case BLINK_EYES_SLOW:
                blinkSlow();
                break;
            case BLINK_EYES_FAST:
                blinkFast();
                break;
            case LED_EYES:
                setHeadLeds(action.duration);
                break;

            // Drive components are stored as tenths, so a duration of 5 and a speed of −10 become
            // the vector {0.5, −1.0}.
            case DRIVE:
                float[] vec = new float[2];
                vec[0] = (float) action.duration / 10;
                vec[1] = (float) action.speed / 10;
                robot.sendDriveCommand(vec);
                break;

            // The duration carries an ARGB colour and the speed carries the flash rate; a rate of
            // 0 sets a steady colour instead of flashing.
            case CHEST_FLASH_COLOR:
                byte val = (byte) action.speed;
                if (val != 0) {
                    robot.flashChestLed((byte) Color.red(action.duration), (byte) Color.green(action.duration),
                            (byte) Color.blue(action.duration), val, val);
                } else {
                    robot.setChestLed((byte) Color.red(action.duration), (byte) Color.green(action.duration),
                            (byte) Color.blue(action.duration), (byte) 1);
                }

                break;
            case FALL:
                robot.fallOver(MipCommandValues.kMipFallOnBack);
                break;
            default:
                break;
        }

    }

    /**
     * NONE is ignored. CLOSE turns right by 120, and any other distance turns by 90. FAR also
     * plays a random obstacle sound first.
     */
    public void onObstacle(Radar.ObstacleDistance distance) {
        if (distance == Radar.ObstacleDistance.NONE) return;

        int angle = 90;

        if (distance == Radar.ObstacleDistance.CLOSE) {
            angle = 120;
        }
        if (distance == Radar.ObstacleDistance.FAR)
            playObstacleSound();

        doAction(new MipMove(MipCommand.RIGHT, angle));
    }


    /**
     * Refused while a playlist runs or while the drive timer is on; otherwise the given list
     * becomes the live playlist.
     */
    public void startPlayList(List<MipMove> playList) {
        Logger.log(MainActivity.class.getName(), "startPlayList >>");

        if (moving || driving) {
            Logger.log(MainActivity.class.getName(), "startPlayList : MIP already moving");
            return;
        }

        this.playList = playList;
        startPlayback();
    }


    /**
     * Sets up one forward or backward step. If continuous driving is off it starts the drive timer
     * and says GO. If driving is already on in the same direction, the step speeds up instead.
     */
    protected void walk(boolean firstWalk) {
        if (moving) {
            return;
        }

        if (firstWalk) {
            currentAction.configure(MipCommand.FORWARD, 250);
        } else {
            currentAction.configure(MipCommand.BACK, 250);
        }

        doAction(currentAction);
        if (!driving) {
            startDriveTimer();
            playSound(MipCommandValues.kMipSoundFile_MIP_GO);
        } else { // roboter geht schon
            // This compares against the old direction, so forward must be updated only after this
            // check. Walking forward while already driving forward speeds up, but reversing does
            // not.
            if (firstWalk == forward) {
                speedUp();
                playSoundShortDelay(MipCommandValues.kMipSoundFile_SPEED_UP);
            }
        }
        forward = firstWalk;
    }


    /**
     * Turns joystick-like input into a drive vector in the range −1 to 1. For example {4, −18} is
     * clamped to {4, −9}, scaled to {0.5, −1.0}, and x becomes −0.5 because y is negative.
     */
    public void drive(float[] speed) {
        if (robot == null) {
            return;
        }

        float x = speed[0];
        float y = speed[1];

        if (x > 8) x = 8;
        else if (x < -8) x = -8;

        if (y > 9) y = 9;
        else if (y < -9) y = -9;

        x = x / 8;
        y = y / 9;

        // Dead zones: x values with a magnitude under 0.1 and y values with a magnitude under 0.2
        // are set to 0, so small jitter does not move the robot.
        if ((x > 0 && x < 0.1f) || (x < 0 && x > -0.1f)) x = 0;

        if ((y > 0 && y < 0.2f) || y < 0 && y > -0.2f) y = 0;

        // When moving backward the steering sign is flipped, presumably so a given stick direction
        // still turns the same way in reverse.
        if (y < 0) {
            x = -x;
        }

        float[] vec = {x, y};
        robot.sendDriveCommand(vec);
    }


    /**
     * Returns false without touching the playlist while the robot is busy; otherwise it replaces
     * playList with the action's moves and starts them.
     */
    boolean playAction(MipAction action) {
        if (moving || driving) {
            return false;
        }

        playList = new Invoker().buildPlayList(action);
        startPlayback();
        return true;
    }

    /**
     * Queued actions are appended to the current playList, so they need a list that playText or an
     * earlier call has already set up.
     */
    boolean playActionOrQueue(MipAction action, boolean now) {
        if (now) {
            return playAction(action);
        } else {
            playList.addAll(new Invoker().buildPlayList(action));
            return true;
        }
    }


    /**
     * A stop word anywhere wins over everything else. A single phrase runs at once, while several
     * phrases are queued into a fresh playList and played in order. Text that matches nothing
     * plays a random idle reaction, and the return value tells whether anything matched.
     */
    public boolean playText(String text) {

        Logger.log(MainActivity.class.getName(), "startTextAnalyse :" + text);

        if (robot == null) {
            return false;
        }

        // stop command
        String lowerText = text.toLowerCase();
        if (lowerText.contains("stop") || lowerText.contains("arrêt")) {
            stop();
            return true;

        }
        boolean matchAction = false;

        // TextSplitter decides how many phrases the text holds; with exactly one, parseCommand
        // acts immediately instead of queueing.
        TextSplitter textSplitter = new TextSplitter(text);
        if (textSplitter.getCount() == 1) {
            matchAction = parseCommand(text, true);
        } else {
            playList = new ArrayList<MipMove>();
            for (int i = 0; i < textSplitter.getCount(); i++) {
                if (parseCommand(textSplitter.getPart(i), false)) matchAction = true;
            }
            startPlayback();
        }

        if (!matchAction)
            playRandomIdleSound();

        return matchAction;


    }

    /**
     * Matches keywords in several independent groups (named actions, movement, speed, eyes,
     * sounds, colour), so one phrase can trigger several things. Within a group the first matching
     * branch wins.
     */
    public boolean parseCommand(String text, boolean now) {

        Logger.log(MainActivity.class.getName(), "basicAction :" + text);

        if (text == null) {
            return false;
        }


        // The leading space lets word-start keys such as " go", " nom", " avan", " box" and " eat"
        // match even at the very beginning of the text.
        text = " " + text.toLowerCase();

        boolean matchAction = false;


        // Play actions dance, top, ...
        MipAction action = null;

        if (text.contains("danse") || text.contains("musique") ||
                text.contains("dance") || text.contains("music")) {
            action = MipAction.DANCE;
        } else if (text.contains("toupie") || text.contains("spinning")) {
            action = MipAction.SPINNING_TOP;
        } else if (text.contains("marche") || text.contains("blablabla") || text.contains("bla bla bla")
                || text.contains("blah") || text.contains("walk")) {

            action = MipAction.WALK;
        } else if (text.contains("carré") || text.contains("square")) {
            action = MipAction.SQUARE;
        } else if (text.contains("rond") || text.contains("circle") || text.contains("ring") || text.contains("round")) {
            action = MipAction.TURN_AROUND;
        } else if (text.contains("beau") || text.contains("mignon") || text.contains("cute") || text.contains("nice")
                || text.contains("lovely") || text.contains("pretty")) {
            action = MipAction.CHENILLARD;
        } else if (text.contains(" nom") || text.contains("appelle") || text.contains("name")) {
            sayName(now);
            return true;

        } else if (text.contains("triangle")) {
            action = MipAction.TRIANGLE;
        } else if (text.contains("arc-en-ciel") || text.contains("multicolor")
                || text.contains("rainbow")) {
            action = MipAction.RAINBOW;
        } else if (text.contains("**") || text.contains("prout") || text.contains("pête")
                || text.contains("fart")) {
            action = MipAction.CACA;
        } else if (text.contains("mort") || text.contains("tombe") || text.contains("dead") ||
                text.contains("fall") || text.contains("play possum")) {
            action = MipAction.DEATH;
        } else if (text.contains("réveil") || text.contains("debout") || text.contains("wake")) {
            action = MipAction.WAKEUP;

        }

        // A named action ends parsing at once, so later groups such as colour or sound are not
        // checked for that phrase.
        if (action != null) {
            playActionOrQueue(action, now);
            return true;
        }

        // " go" counts only when "back" is absent, so "go back" falls through to the backward
        // branch.
        if (text.contains(" avan") || text.contains("explore") || text.contains("viens")
                || text.contains("tout droit") || text.contains("forward") || text.contains("move") ||
                (text.contains(" go") && !text.contains("back"))) {
            moveForward(now);
            matchAction = true;
        } else if (text.contains("demi-tour") || text.contains("retourne")
                || text.contains("u-turn") || text.contains("half turn")) {

            // 170 is the half-turn value; a later "right" or "droit" picks the direction and
            // anything else turns left.
            int speed = 170;

            if (text.contains("droit") || text.contains("right")) {
                turnRightOrQueue(speed, now);

            } else {
                turnLeftOrQueue(speed, now);
            }

            matchAction = true;

        } else if (text.contains("360") || text.contains("tour complet") || text.contains("full turn")
                || text.contains("whole turn") || text.contains("tourne sur toi-même") || text.contains("tours sur toi-même")
                || text.contains("tour sur toi-même")
                ) {

            int speed = 340;

            if (text.contains("droit") || text.contains("right")) {
                turnRightOrQueue(speed, now);
            } else {
                turnLeftOrQueue(speed, now);
            }

            matchAction = true;
        } else if (text.contains("recul") || text.contains("arrière") || text.contains("back")) {
            moveBackward(now);
            matchAction = true;
        } else if (text.contains("droit") || text.contains("right")) {
            if (text.contains("légèrement") || text.contains("slightly")) {
                turnRightOrQueue(30, now);
            } else
                turnRightOrQueue(80, now);
            matchAction = true;
        } else if (text.contains("gauche") || text.contains("left")) {
            if (text.contains("légèrement") || text.contains("slightly")) {
                turnLeftOrQueue(30, now);
            } else
                turnLeftOrQueue(80, now);
            matchAction = true;
        } else if (text.contains("tourne") || text.contains("turn")) {
            turnRightOrQueue(80, now);
            matchAction = true;
        }

        // Speed words change only currentAction's speed. "très" or "more" jumps to the fast
        // setting, "moins" or "less " steps down, and otherwise the speed steps up.
        if (text.contains("vite") || text.contains("rapidement") || text.contains("fast") || text.contains("quickly")) {

            if (text.contains("très") || text.contains("more"))
                setSpeedFast();
            else if (text.contains("moins") || text.contains("less "))
                slowDown();
            else
                speedUp();

            matchAction = true;
        } else if (text.contains("doucement") || text.contains("lentement") || text.contains("ralenti") || text.contains("slow")) {

            if (text.contains("très"))
                setSpeedSlow();
            else
                slowDown();

            matchAction = true;
        } else if (text.contains("accél") || text.contains("speed up")) {
            speedUp();
            matchAction = true;
        }


        if (text.contains("oeil") || text.contains("clin") || text.contains("wink")) {
            blinkEyes(now);
            matchAction = true;
        } else if (text.contains("yeux") || text.contains("eye")) {

            if (text.contains("ferme") || text.contains("close"))
                closeEyes(now);
            else
                openEyes(now);
            matchAction = true;
        } else if (text.contains("dor") || text.contains("dodo") || text.contains("dormir") || text.contains("sleep")
                || text.contains("beddy-byes")
                ) {
            playActionOrQueue(MipAction.SLEEP, now);
            matchAction = true;
        }

        // A sound value of 0 means nothing matched, which matches sendSoundCommand treating 0 as
        // no sound.
        byte sound = 0;
        if (text.contains("au revoir") || text.contains("bye") || text.contains("tchao")) {
            sound = MipCommandValues.kMipSoundFile_MIP_BYE;
        } else if (text.contains("bonjour") || text.contains("salut") || text.contains("hello")
                || text.contains("morning") || text.contains("coucou")) {
            sound = MipCommandValues.kMipSoundFile_MIP_HI_SCARED;
        } else if (text.contains("trompette") || text.contains("trumpet")) {
            sound = MipCommandValues.kMipSoundFile_MIP_TRUMPET;
        } else if (text.contains("siffl") || text.contains("whistl")) {
            sound = MipCommandValues.kMipSoundFile_MIP_WHISTLING;
        } else if (text.contains("chant") || text.contains("sing") || text.contains("song")) {
            sound = MipCommandValues.kMipSoundFile_MIP_SINGING;
        } else if (text.contains("parl") || text.contains("speak")) {
            sound = MipCommandValues.kMipSoundFile_MIP_CONVERSE_1;
        } else if (text.contains("blagu") || text.contains("joke") || text.contains("funny")) {
            sound = MipCommandValues.kMipSoundFile_MIP_JOKE;
        } else if (text.contains("discut") || text.contains("talk") || text.contains("speak")) {
            sound = MipCommandValues.kMipSoundFile_MIP_CONVERSE_2;
        }

        if (sound != 0) {
            playSoundOrQueue(sound, now);
            matchAction = true;
        } else if (text.contains("éternu") || text.contains("atchoum") || text.contains("sneez")) {
            playActionOrQueue(MipAction.SNEEZE, now);
            matchAction = true;
        } else if (text.contains("ça va") || text.contains("how are you") || text.contains("content") || text.contains("happy")) {
            playActionOrQueue(MipAction.HAPPY, now);
            matchAction = true;
        } else if (text.contains(" box")) {
            playActionOrQueue(MipAction.BOXING, now);
            matchAction = true;
        } else if (text.contains("mange") || text.contains(" faim") || text.contains(" eat") || text.contains("hungry")) {
            playActionOrQueue(MipAction.EATING, now);
            matchAction = true;
        }

        // Blinking is passed to flashChest as its slow flag, so a blinking request uses flash rate
        // 10.
        boolean blinking = false;
        if (text.contains("clignot") || text.contains("blink") || text.contains("flash")) {
            blinking = true;
        }

        int chestColor = 0;
        if (text.contains("jaune") || text.contains("yellow")) {
            chestColor = PlayerColor.YELLOW.getValue();
        } else if (text.contains("rouge") || text.contains("red")) {

            chestColor = Color.RED;
        } else if (text.contains("bleu") || text.contains("blue")) {
            chestColor = 0xFF0000FF;
        } else if (text.contains("cyan")) {
            chestColor = 0xFF00FFFF;
        } else if (text.contains("vert") || text.contains("verre") || text.contains("green")) {
            chestColor = 0xFF00FF00;
        } else if (text.contains("noir") || text.contains("black")) {
            chestColor = 0xFF000000;
        } else if (text.contains("blanc") || text.contains("white")) {
            chestColor = Color.WHITE;
        } else if (text.contains("magenta") || text.contains("fushia")) {
            chestColor = 0xFFFF00FF;
        } else if (text.contains("rose") || text.contains("pink")) {
            chestColor = 0xFF007F;
        } else if (text.contains("violet") || text.contains("purple")) {
            chestColor = 0x800080;
        } else if (text.contains("orange") || text.contains("amber")) {
            chestColor = 0xFF1100;
        } else if (text.contains("gris") || text.contains("gray")) {
            chestColor = 0xFF888888;
        } else if (text.contains("marron") || text.contains("brun") || text.contains("chocola") || text.contains("brown")) {
            chestColor = 0x6D071A;
        } else {
            // With no colour word, parsing ends here and returns whatever the earlier groups
            // matched.
            return matchAction;
        }

        flashChest(chestColor, blinking, now);
        matchAction = true;


        return matchAction;

    }

    public void walkForward() {
        walk(true);
    }

    public void moveForward(boolean now) {
        if (now)
            walkForward();
        else {
            // Queued moves use 3000 as the value, and scheduleNextAction waits for a FORWARD or
            // BACK entry's duration before the next one.
            playList.add(new MipMove(MipCommand.FORWARD, 3000));
        }
    }

    /**
     * Sound 0 is skipped. There is no null check on robot here, so callers must ensure it exists,
     * as playSound and playSoundWithValue do.
     */
    public void sendSoundCommand(byte sound) {
        if (sound == 0)
            return;
        RobotCommand command = RobotCommand.create(MipCommandValues.kMipPlaySound, sound, (byte) 0);
        robot.sendRobotCommand(command);
    }

    public void turnLeft(int speed) {
        driveTurn(speed, MipCommand.LEFT);
    }

    public void turnLeftOrQueue(int speed, boolean now) {
        if (now)
            turnLeft(speed);
        else {
            playList.add(new MipMove(MipCommand.LEFT, speed));
            playList.add(new MipMove(MipCommand.PAUSE, speed, 4));
        }
    }

    /**
     * Called right after each playlist entry runs. It removes that entry from playList, then
     * either schedules the next one or ends playback.
     */
    void scheduleNextAction(MipMove currentAction) {
        Logger.log(MipController.class.getName(), "startNextActionTimer() ");
        boolean stopPlayback = false;

        long nextAction;
        // At the end of the list the last entry is still removed. If remove is not allowed,
        // playback simply ends.
        if (!actionIterator.hasNext()) {
            Logger.log(MipController.class.getName(), "startNextActionTimer : END !!! ");
            stopPlayback = true;
            try {
                actionIterator.remove();
            } catch (IllegalStateException e) {
                Logger.log(MipController.class.getName(), "startNextActionTimer : IllegalStateException ");
                stopPlayback = true;
            }

        } else {

            // FORWARD, BACK and PAUSE wait their own duration before the next entry, DRIVE entries
            // follow after 50 ms, and every other command gets 250 ms.
            if (currentAction.command == MipCommand.FORWARD || currentAction.command == MipCommand.BACK
                    || currentAction.command == MipCommand.PAUSE) {
                nextAction = currentAction.duration;
            } else if (currentAction.command == MipCommand.DRIVE) {
                nextAction = 50;
            } else {
                nextAction = 250;
            }


            try {
                actionIterator.remove();
                actionTimer.schedule(new ActionTimerTask(), nextAction);
            } catch (IllegalStateException e) {
                Logger.log(MipController.class.getName(), "startNextActionTimer : IllegalStateException ");
                stopPlayback = true;

            }
        }


        // Ending playback cancels and drops the action timer so startPlayback makes a new one,
        // clears moving, and reports completion with arg1 = 1.
        if (stopPlayback) {
            actionTimer.cancel();
            actionTimer = null;
            moving = false;
            if (callback != null) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                callback.handleMessage(msg);
            }
        }
    }




    public void moveBackward(boolean now) {
        if (now)
            walkBackward();
        else {
            playList.add(new MipMove(MipCommand.BACK, 3000));
        }
    }


    void sendDrive(float[] vector) {
        if (robot != null) {
            robot.sendDriveCommand(vector);
        }
    }


    public void walkBackward() {
        walk(false);
    }

    public void playSoundShortDelay(byte val) {
        playSoundLater(val, 150);
    }


    /**
     * Each of the low four bits switches one head LED, with bit 0 going to the last argument. For
     * example leds = 5 (binary 0101) gives setHeadLeds(off, on, off, on).
     */
    public void setHeadLeds(int leds) {
        if (robot == null) {
            return;
        }

        Position statusOn = Position.kMipHeadLed_On;
        Position statusOff = Position.kMipHeadLed_Off;

        Position l1 = ((leds & 0x1) == 0x1) ? statusOn : statusOff;
        Position l2 = ((leds & 0x2) == 0x2) ? statusOn : statusOff;
        Position l3 = ((leds & 0x4) == 0x4) ? statusOn : statusOff;
        Position l4 = ((leds & 0x8) == 0x8) ? statusOn : statusOff;

        robot.setHeadLeds(l4, l3, l2, l1);
    }

    public void setChestBlink(int value, boolean enabled) {
        setChestLed(value, enabled ? 10 : 0);
    }

    /**
     * Resets to forward, cancels both timers and clears driving and moving, then reports arg1 = 0
     * to the callback. It is safe to call when nothing is running because each timer is
     * null-checked.
     */
    public void stop() {
        Logger.log(MipController.class.getName(), "stop() ");
        forward = true;

        if (driveTimer != null) {
            driveTimer.cancel();
            driveTimer.purge();
            driveTimer = null;
            driving = false;
        }

        if (actionTimer != null) {
            actionTimer.cancel();
            actionTimer.purge();
            actionTimer = null;
        }


        moving = false;
        if (callback != null) {
            Message msg = Message.obtain();
            msg.arg1 = 0;
            callback.handleMessage(msg);
        }
    }

    /**
     * Clamps to 0..30, the same range speedUp and slowDown use; −3 becomes 0 and 45 becomes 30.
     */
    public void setSpeed(int speed) {
        if (speed < 0)
            speed = 0;
        else if (speed > 30)
            speed = 30;

        currentAction.setSpeed(speed);
    }

    public void sayName(boolean now) {
        playActionOrQueue(MipAction.MIPMIP, now);
    }

    public boolean isStandUp(byte position) {
        Logger.log(MipController.class.getName(), "isStandUp :position=" + position);

        // With the radar off, every position counts as standing and no reaction happens.
        if (!radarOn) return true;

        // Codes 0 and 1 stop the robot and play the fallen sound, codes 3 and 6 stop it and play
        // the picked-up action, and every other code counts as standing.
        switch (position) {
            case 0:
            case 1:
                stop();
                playSound(MipCommandValues.kMipSoundFile_FALLEN);
                return false;
            case 3:
            case 6:
                stop();
                playAction(MipAction.PICKEDUP);
                return false;
            default:
                return true;
        }

    }


    /**
     * Disconnects first, then stop() clears timers and notifies the callback, and clearing active
     * makes doAction ignore anything still scheduled.
     */
    public void release() {
        if (robot != null) {
            robot.disconnect();
        }
        stop();
        active = false;
    }

    /**
     * This only records the level; the robot gets it on the next volumeUp or volumeDown.
     */
    public void setVolume(int vol) {
        volume = (byte) vol;
    }


    /**
     * The queued form closes the left eye and reopens both as two entries, about 250 ms apart,
     * using the scheduler's default delay.
     */
    public void blinkEyes(boolean now) {
        if (now)
            blink();
        else {
            playList.add(new MipMove(MipCommand.CLOSE_LEFT_EYE));
            playList.add(new MipMove(MipCommand.OPEN_EYES));
        }
    }

    /**
     * After 3 s it plays the impatient sound, waits one more second and turns the radar on. The
     * one-second sleep runs on the Looper thread of the Handler, holding that thread for the
     * second.
     */
    public void startRadarAfterDelay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    playSound(MipCommandValues.kMipSoundFile_MOOD_IMPATIENT);
                    TimeUnit.SECONDS.sleep(1);
                    setRadar(true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, 3000);
    }

    public void closeEyes(boolean now) {
        if (now)
            closeBothEyes();
        else
            playList.add(new MipMove(MipCommand.CLOSE_EYES));
    }

    /**
     * Closes the left eye and reopens both 250 ms later on the calling thread's Looper.
     */
    public void blink() {
        closeLeftEye();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openBothEyes();
            }
        }, 250);
    }

    public void openEyes(boolean now) {
        if (now)
            openBothEyes();
        else
            playList.add(new MipMove(MipCommand.OPEN_EYES));
    }

    /**
     * Steps through the eye modes: on, then fast blink, then slow blink, then the SLEEP action,
     * then the WAKEUP action from any other state, such as closed eyes.
     */
    public void refreshEyes() {
        if (headLedState == Position.kMipHeadLed_On) {
            blinkFast();
        } else if (headLedState == Position.kMipHeadLed_BlinkFast) {
            blinkSlow();
        } else if (headLedState == Position.kMipHeadLed_BlinkSlow) {
            playAction(MipAction.SLEEP);
        } else {
            playAction(MipAction.WAKEUP);
        }
    }

    public void setRadar(boolean val) {
        Logger.log(MipController.class.getName(), "setRadarOn =" + val);
        if (robot == null) return;

        // Rate 4 turns the gesture/radar mode on and 0 turns it off. radarOn changes only when a
        // robot exists.
        byte rate = (byte) (val ? 4 : 0);
        robot.sendRobotCommand(RobotCommand.create(MipCommandValues.kMipSetGestureModeOrGestureDetected, rate));
        radarOn = val;
    }


    public void winkRight() {
        closeRightEye();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openBothEyes();
            }
        }, 250);
    }

    public void closeBothEyes() {
        if (robot == null) {
            return;
        }
        headLedState = Position.kMipHeadLed_Off;
        robot.setHeadLeds(headLedState, headLedState, headLedState, headLedState);
    }

    public void closeLeftEye() {
        if (robot == null) {
            return;
        }

        Position statusOn = Position.kMipHeadLed_On;
        headLedState = Position.kMipHeadLed_Off;

        // The first two LEDs go off and the last two stay on; headLedState records off even though
        // half the LEDs are lit.
        robot.setHeadLeds(headLedState, headLedState, statusOn, statusOn);
    }

    public void closeRightEye() {
        if (robot == null) {
            return;
        }

        Position statusOn = Position.kMipHeadLed_On;
        headLedState = Position.kMipHeadLed_Off;

        robot.setHeadLeds(statusOn, statusOn, headLedState, headLedState);
    }

    public void openBothEyes() {
        if (robot == null) {
            return;
        }
        headLedState = Position.kMipHeadLed_On;

        robot.setHeadLeds(headLedState, headLedState, headLedState, headLedState);
    }

    public void blinkSlow() {
        if (robot == null) {
            return;
        }

        headLedState = Position.kMipHeadLed_BlinkSlow;
        robot.setHeadLeds(headLedState, headLedState, headLedState, headLedState);
    }

    public void blinkFast() {
        if (robot == null) {
            return;
        }
        headLedState = Position.kMipHeadLed_BlinkFast;
        robot.setHeadLeds(Position.kMipHeadLed_BlinkFast, Position.kMipHeadLed_BlinkFast, Position.kMipHeadLed_BlinkFast, Position.kMipHeadLed_BlinkFast);
    }

    public int getSpeed() {
        return currentAction.getSpeed();
    }

    /**
     * Moves up the steps 15, 20, 30: below 15 goes to 15, 15 to 19 goes to 20, and 20 to 29 goes
     * to 30. At 30 or above nothing changes.
     */
    public void speedUp() {

        int speed = currentAction.getSpeed();

        if (speed >= 30) {
            return;
        } else if (speed >= 20) {
            currentAction.setSpeed(30);
        } else if (speed >= 15) {
            currentAction.setSpeed(20);
        } else {
            currentAction.setSpeed(15);
        }
    }

    /**
     * Moves down the steps 20, 15, 10, 5. For example 12 becomes 10 and 25 becomes 20, and
     * anything at 5 or below is left as is.
     */
    public void slowDown() {
        int speed = currentAction.getSpeed();

        if (speed <= 5) {
            return;
        } else if (speed <= 10) {
            currentAction.setSpeed(5);
        } else if (speed <= 15) {
            currentAction.setSpeed(10);
        } else if (speed <= 20) {
            currentAction.setSpeed(15);
        } else {
            currentAction.setSpeed(20);
        }
    }

    public void setSpeedSlow() {
        currentAction.setSpeed(5);
    }

    public void setSpeedFast() {
        currentAction.setSpeed(30);
    }


    /**
     * Needs a non-empty playList and an idle robot. The first entry runs at once on the calling
     * thread, and each later one runs on the action timer's thread.
     */
    void startPlayback() {
        if (playList == null || playList.isEmpty()) {
            Logger.log(MipController.class.getName(), "startPLayBack : NO ACTION LIST ");
            return;
        }

        if (moving || driving) {
            Logger.log(MipController.class.getName(), "startPLayBack : MIP already moving ");
            return;
        }

        moving = true;
        Logger.log(MipController.class.getName(), "startPLayBack Nb action  :" + playList.size());

        // The timer is reused when present; scheduleNextAction and stop null it out after
        // cancelling, because a cancelled Timer cannot schedule again.
        if (actionTimer == null)
            actionTimer = new Timer();


        actionIterator = playList.listIterator();
        MipMove firstAction = actionIterator.next();
        doAction(firstAction);
        scheduleNextAction(firstAction);
    }


    /**
     * Returns null when busy, and otherwise returns the action it picked and started.
     */
    MipAction playRandomAction() {
        if (moving || driving) {
            return null;
        }

        // action aléatoire
        MipAction action = MipAction.random();
        Logger.log(MainActivity.class.getName(), "actionRandom " + action);
        playList = new Invoker().buildPlayList(action);
        startPlayback();
        return action;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public boolean isRadarOn() {
        return radarOn;
    }

    public void playObstacleSound() {
        // alea is 0, 1 or 2 with equal chance, and each value picks one of three obstacle sounds.
        int alea = (int) (Math.random() * 3);
        Logger.log(MipController.class.getName(), "playRandomSoundObstacle () nb=" + alea);
        byte soundEffect;
        if (alea == 0)
            soundEffect = MipCommandValues.kMipSoundFile_MIP_OHOH;
        else if (alea == 1)
            soundEffect = MipCommandValues.kMipSoundFile_OBSTACLE_1;
        else
            soundEffect = MipCommandValues.kMipSoundFile_OBSTACLE_2;

        playSound(soundEffect);
    }

    public void playRandomIdleSound() {
        int alea = (int) (Math.random() * 3);
        byte soundEffect;
        // One case in three plays the BORING action instead of a sound, which playAction declines
        // if the robot is busy.
        if (alea == 0)
            soundEffect = MipCommandValues.kMipSoundFile_MOOD_SAD;
        else if (alea == 1) {
            playAction(MipAction.BORING);
            return;
        } else
            soundEffect = MipCommandValues.kMipSoundFile_MIP_HUH;

        playSound(soundEffect);
    }


    /**
     * Runs one playlist entry on the Timer thread and chains the next through scheduleNextAction.
     * Any exception ends playback and drops the timer without calling the callback.
     */
    class ActionTimerTask extends TimerTask {
        @Override
        public void run() {
            Logger.log(MipController.class.getName(), "ActionTimerTask() ");

            try {
                MipMove action = actionIterator.next();
                doAction(action);
                scheduleNextAction(action);
            } catch (Exception e) {
                Logger.log(MipController.class.getName(), "ActionTimerTask() Exception !!!");
                moving = false;
                if (actionTimer != null) {
                    actionTimer.cancel();
                    actionTimer = null;
                }
            }
        }
    }

    /**
     * On every tick it re-sends a drive step in the current direction using the shared
     * currentAction, so a speed change takes effect on the next tick.
     */
    class DriveTimerTask extends TimerTask {
        @Override
        public void run() {
            if (forward) {
                currentAction.configure(MipCommand.FORWARD, 400);
            } else {
                currentAction.configure(MipCommand.BACK, 400);
            }
            doAction(currentAction);
        }
    }

}
