package com.cyvetro.bluetoothrobotcontrollib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import com.cyvetro.bluetoothrobotcontrollib.mip.MipRobot;
import com.cyvetro.bluetoothrobotcontrollib.services.RobotServiceInfo;
import com.torrifen.jojo.mipmip.standin.MipStandIn;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RobotLibraryTest {
    private final Calls calls = new Calls();
    private MipStandIn standIn;
    private MipRobot robot;
    private BluetoothLeService service;

    @Before
    public void connect() {
        standIn = new MipStandIn("MiP-Lib", "00:11:22:33:44:77");
        service = new BluetoothLeService(RuntimeEnvironment.getApplication());
        robot = new MipRobot(standIn.device(), Arrays.asList(
                new RobotServiceInfo("0000ffe5-0000-1000-8000-00805f9b34fb", "0000ffe9-0000-1000-8000-00805f9b34fb", false),
                new RobotServiceInfo("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe4-0000-1000-8000-00805f9b34fb", true)), service);
        robot.setListener(calls);
        service.connect(robot);
        assertTrue(standIn.awaitLog("  answered 14", 5000));
    }

    @Test
    public void startUpAnswersReachListenerAndFields() {
        assertEquals(Arrays.asList("volume 5", "status 110", "flags 2", "hardware 2 4", "software 2015-06-11 1"), calls.list);
        assertEquals(110, robot.status);
        assertEquals(2, robot.statusFlags);
        assertEquals(5, robot.volumeLevel);
        assertEquals(4, robot.hardwareVersion);
        assertEquals(2, robot.hardwareRevision);
        assertEquals(1, robot.softwareRevision);
        assertEquals("2015-06-11", new SimpleDateFormat("yyyy-MM-dd").format(robot.softwareVersionDate));
    }

    @Test
    public void answersOfWrongLengthAreIgnoredAndRadarEventsReported() {
        calls.list.clear();
        for (String hex : new String[] {"795A", "796E0201", "160502", "16", "190A", "140F060B"}) {
            robot.didReceiveRobotCommand(RobotCommand.fromHexString(hex));
        }
        assertEquals(new ArrayList<String>(), calls.list);
        assertEquals(110, robot.status);
        assertEquals(2, robot.statusFlags);
        assertEquals(5, robot.volumeLevel);
        assertEquals(4, robot.hardwareVersion);
        standIn.radarEvent(2);
        assertEquals(Arrays.asList("gesture 2"), calls.list);
    }

    @Test
    public void weightLevelIsBelowTheLimitUnder0xD3() {
        calls.list.clear();
        robot.didReceiveRobotCommand(RobotCommand.fromHexString("812D"));
        robot.didReceiveRobotCommand(RobotCommand.fromHexString("81D3"));
        assertEquals(Arrays.asList("weight 45 true", "weight -45 false"), calls.list);
    }

    @Test
    public void robotCommandToAndFromHexText() {
        RobotCommand led = RobotCommand.create((byte) 0x84, (byte) 0xFF, (byte) 0, (byte) 0x10, (byte) 1);
        assertArrayEquals(new byte[] {(byte) 0x84, (byte) 0xFF, 0, 0x10, 1}, led.getBytes());
        assertEquals("0x84 FF 00 10 01", led.getDescription());
        RobotCommand status = RobotCommand.fromHexString("795a02");
        assertEquals(0x79, status.getCommandId());
        assertEquals(Arrays.asList((byte) 0x5A, (byte) 0x02), status.getData());
        assertArrayEquals(new byte[] {(byte) 0xFE}, RobotCommand.fromHexString("FE").getBytes());
        for (String bad : new String[] {"795", "79ZZ", "", "7", null}) {
            assertNull(bad, RobotCommand.fromHexString(bad));
        }
    }

    @Test
    public void driveCommandEncodesDirectionAndSpeed() {
        List<String> lines = sent(() -> {
            for (float[] xy : new float[][] {{0, 1}, {0, -0.5f}, {1, 0}, {-0.25f, 0}, {-3, 2}, {0.5f, -4}, {0, 0}}) {
                robot.sendDriveCommand(xy);
            }
        });
        assertEquals(Arrays.asList("drive forward 32", "drive backward 16", "drive spin left 32", "drive spin right 8",
                "drive forward 32 spin right 32", "drive backward 32 spin left 16", "drive stop"), lines);
    }

    @Test
    public void fallDriveAndTurnCommandsAreCapped() {
        List<String> lines = sent(() -> {
            robot.fallOver(MipCommandValues.kMipFallOnBack);
            robot.driveForward(700, 20);
            robot.driveForward(7 * 300, 50);
            robot.turnLeft(90, 20);
            robot.turnLeft(720, 40);
        });
        assertEquals(Arrays.asList("fall on its back", "  sent 796E00",
                "drive forward speed 20 for 100 x 7 ms", "drive forward speed 30 for 255 x 7 ms",
                "turn left 22 x 4 degrees speed 20", "turn left 90 x 4 degrees speed 24"), lines);
        assertEquals(0, robot.statusFlags);
    }

    @Test
    public void writesFromTwoThreadsArriveOnceEachInOrder() throws Exception {
        CountDownLatch start = new CountDownLatch(1);
        List<String> volumes = new ArrayList<>();
        List<Integer> sounds = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            volumes.add("volume " + (i % 8));
            sounds.add(i);
        }
        Thread a = new Thread(() -> {
            await(start);
            for (int i = 1; i <= 20; i++) robot.sendRobotCommand(RobotCommand.create(MipCommandValues.kMipPlaySound, (byte) i, (byte) 0));
        });
        Thread b = new Thread(() -> {
            await(start);
            for (int i = 1; i <= 20; i++) robot.setVolume((byte) (i % 8));
        });
        List<String> lines = sent(() -> {
            a.start();
            b.start();
            start.countDown();
            join(a);
            join(b);
        });
        List<String> volumeLines = new ArrayList<>();
        for (String line : lines) if (line.startsWith("volume")) volumeLines.add(line);
        assertEquals(40, lines.size());
        assertEquals(sounds, standIn.sounds());
        assertEquals(volumes, volumeLines);
    }

    @Test
    public void droppedLinkDisconnectsRobot() {
        assertEquals(BluetoothProfile.STATE_CONNECTED, robot.connectionState);
        standIn.dropLink();
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, robot.connectionState);
        assertTrue(calls.list.contains("disconnected"));
    }

    @Test
    public void connectingAgainClosesTheOldLinkWhoseLateDisconnectLeavesTheNewOne() {
        BluetoothGatt old = standIn.gatt();
        int from = standIn.log().size();
        service.connect(robot);
        assertTrue(standIn.awaitLog(from, "  answered 14", 5000));
        assertTrue(shadowOf(old).isClosed());
        shadowOf(old).notifyDisconnection(standIn.address);
        assertEquals(Arrays.asList("volume 3"), sent(() -> robot.setVolume((byte) 3)));
    }

    private List<String> sent(Runnable action) {
        int from = standIn.log().size();
        action.run();
        List<String> log = standIn.log();
        return log.subList(from, log.size());
    }

    private static void await(CountDownLatch latch) {
        try { latch.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private static void join(Thread t) {
        try { t.join(10000); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private static class Calls implements MipRobot.MipRobotListener {
        final List<String> list = new CopyOnWriteArrayList<>();
        public void onStatusValue(MipRobot r, int status) { list.add("status " + status); }
        public void onStatusFlags(MipRobot r, byte flags) { list.add("flags " + flags); }
        public void onVolumeLevel(MipRobot r, int volume) { list.add("volume " + volume); }
        public void onHardwareVersion(MipRobot r, int revision, int version) { list.add("hardware " + revision + " " + version); }
        public void onSoftwareVersion(Date date, int revision) {
            list.add("software " + new SimpleDateFormat("yyyy-MM-dd").format(date) + " " + revision);
        }
        public void onGestureDetected(MipRobot r, byte gesture) { list.add("gesture " + gesture); }
        public void onDisconnected(MipRobot r) { list.add("disconnected"); }
        public void onClapsDetected(MipRobot r, int claps) {}
        public void onClapDetection(MipRobot r, boolean enabled, long value) {}
        public void onPingResponse(MipRobot r, boolean bootloader) {}
        public void onRawData(MipRobot r, ArrayList<Byte> data, int length) {}
        public void onRobotReady(MipRobot r) {}
        public void onWeightLevel(MipRobot r, byte weight, boolean belowLimit) { list.add("weight " + weight + " " + belowLimit); }
    }
}
