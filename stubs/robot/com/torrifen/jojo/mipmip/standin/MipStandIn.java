// Stand-in for the MiP robot (a device that is not here), written from the robot's protocol and from what
// the app sends: it advertises, offers the robot's two GATT services, decodes every command the
// app writes, keeps a log and the robot's state, and answers requests as ASCII hex notifications.
package com.torrifen.jojo.mipmip.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

public class MipStandIn {
    public static final UUID WRITE_SERVICE = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final Map<String, MipStandIn> BY_ADDRESS = new ConcurrentHashMap<>();

    public final String name;
    public final String address;
    // The robot's state (what the app's commands did); read them after awaitLog(...).
    public volatile int chestRed, chestGreen, chestBlue, chestFade, chestFlashOn, chestFlashOff;
    public volatile int volume = 5;          // 0-7
    public volatile int radarMode = 0;       // 0 off, 2 gesture mode, 4 radar mode
    public volatile int position = 2;        // 0-6, 2 upright
    public volatile int battery = 0x6E;      // 0x4D (4.0 V) to 0x7C (6.4 V)
    public volatile int voiceChipVersion, hardwareVersion;
    public volatile int softwareYear, softwareMonth, softwareDay, softwareRevision;
    private final int[] headLights = new int[4];
    private final List<Integer> sounds = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();

    private final BluetoothDevice device;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    // Answers wait until the write that asked for them (and any write nested in its callback) has returned.
    private final ThreadLocal<int[]> writeDepth = ThreadLocal.withInitial(() -> new int[1]);
    private final ThreadLocal<ArrayDeque<String[]>> pending = ThreadLocal.withInitial(ArrayDeque::new);

    public MipStandIn(String name, String address) {
        this.name = name;
        this.address = address;
        voiceChipVersion = 0x1E;
        hardwareVersion = 0x02;
        softwareYear = 2015; softwareMonth = 6; softwareDay = 11; softwareRevision = 1;
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        BY_ADDRESS.put(address, this);
    }

    static MipStandIn forAddress(String address) {
        return address == null ? null : BY_ADDRESS.get(address);
    }

    public BluetoothDevice device() { return device; }
    public BluetoothGatt gatt() { return gatt; }
    public List<String> log() { return new ArrayList<>(log); }
    public List<Integer> sounds() { return new ArrayList<>(sounds); }
    public synchronized int[] headLights() { return headLights.clone(); }

    private void onNewGatt(BluetoothGatt newGatt) {
        BluetoothGattService writeService = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeService.addCharacteristic(new BluetoothGattCharacteristic(WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService notifyService = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(NOTIFY_DESCRIPTOR,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        notifyService.addCharacteristic(notify);
        shadowOf(newGatt).addDiscoverableService(writeService);
        shadowOf(newGatt).addDiscoverableService(notifyService);
        shadowOf(newGatt).allowCharacteristicNotification(notify);
        gatt = newGatt;
        notifyCharacteristic = notify;
        // Connect once the app's connectGatt has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gatt != newGatt) return;
            log.add("connected");
            shadowOf(newGatt).notifyConnection(address);
        });
    }

    /** The robot advertises: running scans see it now, scans started later see it at once. */
    public void putInRange() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[3 + 2 + nameBytes.length];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;                        // flags
        adv[3] = (byte) (nameBytes.length + 1); adv[4] = 0x09;          // complete local name
        System.arraycopy(nameBytes, 0, adv, 5, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, 0L);
        BluetoothLeScanner scanner = RuntimeEnvironment.getApplication()
                .getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Radar event: 1 nothing in sight, 2 something 10-30 cm away, 3 closer than 10 cm. */
    public void radarEvent(int value) {
        log.add("radar event " + value);
        send("sent", "0C" + hex(value));
    }

    /** The robot falls or is picked up: it sends its status by itself. */
    public void changePosition(int newPosition) {
        position = newPosition;
        log.add("position " + newPosition);
        send("sent", "79" + hex(battery) + hex(position));
    }

    /** The Bluetooth link breaks (the robot stays in range: a new scan finds it again). */
    public void dropLink() {
        log.add("link dropped");
        BluetoothGatt g = gatt;
        if (g != null) shadowOf(g).notifyDisconnection(address);
    }

    /** Idles the main looper until a log line starts with lineStart; false after timeoutMs. Call it on the test's thread. */
    public boolean awaitLog(String lineStart, long timeoutMs) {
        return awaitLog(0, lineStart, timeoutMs);
    }

    /** The same, looking only at the log lines from index `from` on (from = log().size() before an action). */
    public boolean awaitLog(int from, String lineStart, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<String> lines = log();
            for (String line : lines.subList(Math.min(from, lines.size()), lines.size())) if (line.startsWith(lineStart)) return true;
            if (System.currentTimeMillis() > deadline) return false;
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
        }
    }

    // Called by ShadowMipGatt before the shadow completes a write that will succeed.
    void writeStarted(byte[] bytes) {
        writeDepth.get()[0]++;
        String[] answer = received(bytes == null ? new byte[0] : bytes.clone());
        if (answer != null) pending.get().add(answer);
    }

    // Called by ShadowMipGatt once the write (and the app's onCharacteristicWrite) has returned.
    void writeEnded() {
        if (--writeDepth.get()[0] > 0) return;
        ArrayDeque<String[]> queue = pending.get();
        for (String[] answer; (answer = queue.poll()) != null; ) send(answer[0], answer[1]);
    }

    /** Decodes one command, logs it, changes the state; returns {verb, hex text} of the answer, or null. */
    private synchronized String[] received(byte[] b) {
        int n = b.length;
        int code = n > 0 ? b[0] & 0xFF : -1;
        int d1 = n > 1 ? b[1] & 0xFF : 0, d2 = n > 2 ? b[2] & 0xFF : 0;
        String line = null;
        String[] answer = null;
        switch (code) {
            case 0x06: if (n == 2 || n == 3) { sounds.add(d1); line = "play sound " + d1 + (d2 != 0 ? " delay " + d2 + " x 30 ms" : ""); } break;
            case 0x08: if (n == 2 && d1 <= 1) {
                    position = d1;
                    line = d1 == 0 ? "fall on its back" : "fall face down";
                    answer = new String[] {"sent", "79" + hex(battery) + hex(position)};
                } break;
            case 0x0C: if (n == 2 && (d1 == 0 || d1 == 2 || d1 == 4)) {
                    radarMode = d1;
                    line = d1 == 4 ? "radar on" : d1 == 2 ? "gesture mode" : "radar off";
                } break;
            case 0x15: if (n == 2 && d1 <= 7) { volume = d1; line = "volume " + d1; } break;
            case 0x71: case 0x72: if (n == 3) line = "drive " + (code == 0x71 ? "forward" : "backward") + " speed " + d1 + " for " + d2 + " x 7 ms"; break;
            case 0x73: case 0x74: if (n == 3) line = "turn " + (code == 0x73 ? "left " : "right ") + d1 + " x 4 degrees speed " + d2; break;
            case 0x78: if (n == 3) line = drive(d1, d2); break;
            case 0x84: if (n == 5) {
                    chestRed = d1; chestGreen = d2; chestBlue = b[3] & 0xFF; chestFade = b[4] & 0xFF; chestFlashOn = 0; chestFlashOff = 0;
                    line = "chest " + chestRed + "," + chestGreen + "," + chestBlue + " fade " + chestFade;
                } break;
            case 0x89: if (n == 6) {
                    chestRed = d1; chestGreen = d2; chestBlue = b[3] & 0xFF; chestFade = 0; chestFlashOn = b[4] & 0xFF; chestFlashOff = b[5] & 0xFF;
                    line = "flash chest " + chestRed + "," + chestGreen + "," + chestBlue + " on " + chestFlashOn + " off " + chestFlashOff;
                } break;
            case 0x8A: if (n == 5) {
                    for (int i = 0; i < 4; i++) headLights[i] = b[1 + i] & 0xFF;
                    line = "head lights " + headLights[0] + "," + headLights[1] + "," + headLights[2] + "," + headLights[3];
                } break;
            case 0x79: if (n == 1) { line = "get status"; answer = new String[] {"answered", "79" + hex(battery) + hex(position)}; } break;
            case 0x16: if (n == 1) { line = "get volume"; answer = new String[] {"answered", "16" + hex(volume)}; } break;
            case 0x19: if (n == 1) { line = "get hardware info"; answer = new String[] {"answered", "19" + hex(voiceChipVersion) + hex(hardwareVersion)}; } break;
            case 0x14: if (n == 1) {
                    line = "get software version";
                    answer = new String[] {"answered", "14" + hex(softwareYear - 2000) + hex(softwareMonth) + hex(softwareDay) + hex(softwareRevision)};
                } break;
            case 0x0A: if (n == 1) line = "get toy activated status"; break;   // not answered
            case 0x81: if (n == 1) line = "get weight level"; break;           // not answered
            case 0x1F: if (n == 1) line = "get clap detection status"; break;  // not answered
            default: break;
        }
        if (line == null) {
            StringBuilder s = new StringBuilder("unknown");
            for (byte x : b) s.append(String.format(" 0x%02X", x & 0xFF));
            line = s.toString();
        }
        log.add(line);
        return answer;
    }

    private static String drive(int move, int spin) {
        String m = move == 0 ? "" : move <= 0x20 ? " forward " + move : move <= 0x40 ? " backward " + (move - 0x20) : null;
        String s = spin == 0 ? "" : spin >= 0x41 && spin <= 0x60 ? " spin right " + (spin - 0x40)
                : spin >= 0x61 && spin <= 0x80 ? " spin left " + (spin - 0x60) : null;
        if (m == null || s == null) return null;
        return m.isEmpty() && s.isEmpty() ? "drive stop" : "drive" + m + s;
    }

    /** Sends the ASCII hex text through the app's notification callback, then logs "  verb TEXT". */
    private void send(String verb, String text) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic ch = notifyCharacteristic;
        BluetoothGattCallback callback = g == null ? null : shadowOf(g).getGattCallback();
        if (callback == null || ch == null || !shadowOf(g).isConnected()) {
            log.add("  not connected, dropped " + text);
            return;
        }
        byte[] value = text.getBytes(StandardCharsets.US_ASCII);
        ch.setValue(value);   // for apps that read it through the two-argument form
        try {
            callback.onCharacteristicChanged(g, ch, value);
        } finally {
            log.add("  " + verb + " " + text);   // logged once the app's callback has returned
        }
    }

    private static String hex(int value) {
        return String.format("%02X", value & 0xFF);
    }
}
