/*
 * Keeps one GATT connection per robot and runs it from Android's Bluetooth callbacks. connect
 * opens a gatt with a Link as its callback, a connection starts service discovery, discovery turns
 * on notifications, and the descriptor write marks the robot ready. write queues commands on the
 * robot's Link and they go out one at a time, each write completion sending the next.
 * Notifications arrive as hex text and reach the robot as RobotCommand objects. The links map is
 * shared by caller threads and callbacks and is locked on each use.
 */
package com.cyvetro.bluetoothrobotcontrollib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvetro.bluetoothrobotcontrollib.services.RobotServiceInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

// Connects robots over Bluetooth LE and carries their commands and notifications
public class BluetoothLeService {
    /**
     * The standard Client Characteristic Configuration descriptor. setCharacteristicNotification
     * only enables delivery on the phone; writing ENABLE_NOTIFICATION_VALUE here asks the robot to
     * send.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;

    /**
     * BluetoothRobot does not override equals or hashCode, so unless a subclass does, each robot
     * object is its own key. Only the entry's own Link removes it.
     */
    private final Map<BluetoothRobot, Link> links = new HashMap<BluetoothRobot, Link>();

    public BluetoothLeService(Context context) {
        this.context = context;
    }

    /**
     * The new Link goes into the map before it opens, so a late disconnect from the old Link no
     * longer matches the entry and leaves it alone. The old gatt, if set, is closed so it does not
     * stay open beside the new one.
     */
    public void connect(BluetoothRobot robot) {
        Link link = new Link(robot);
        Link old;
        synchronized (links) {
            old = links.put(robot, link);
        }
        if (old != null && old.gatt != null) {
            old.gatt.close();
        }
        link.gatt = robot.device.connectGatt(context, false, link);
    }

    public void disconnect(BluetoothRobot robot) {
        Link link = link(robot);
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
        }
    }

    /**
     * writing is checked and set under one lock, so only one caller starts a chain. For example,
     * three quick calls queue three arrays, but only the first reaches writeNext; the others wait
     * for onCharacteristicWrite.
     */
    void write(BluetoothRobot robot, RobotCommand command) {
        Link link = link(robot);
        if (link == null) {
            Log.e("BluetoothLeService", "write: robot not connected " + command.getDescription());
            return;
        }
        synchronized (link) {
            link.queue.add(command.getBytes());
            if (link.writing) {
                return;
            }
            link.writing = true;
        }
        link.writeNext();
    }

    private Link link(BluetoothRobot robot) {
        synchronized (links) {
            return links.get(robot);
        }
    }

    /**
     * Takes the first service entry whose notify flag matches and whose service the gatt has
     * found. Before discovery getService returns null, so this returns null and writeNext ends the
     * chain.
     */
    private BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, BluetoothRobot robot, boolean notify) {
        for (RobotServiceInfo info : robot.services) {
            BluetoothGattService service = gatt.getService(info.serviceUUID);
            if (info.notify == notify && service != null) {
                return service.getCharacteristic(info.characteristicUUID);
            }
        }
        return null;
    }

    // One robot's connection: its gatt and its writes, one at a time and in order
    private class Link extends BluetoothGattCallback {
        final BluetoothRobot robot;

        final LinkedList<byte[]> queue = new LinkedList<byte[]>();

        BluetoothGatt gatt;

        boolean writing = false;

        Link(BluetoothRobot robot) {
            this.robot = robot;
        }

        /**
         * Takes the next bytes and the write characteristic under the lock, then writes outside
         * it. From Android 13 (TIRAMISU) the call returns a status code, compared with
         * GATT_SUCCESS; earlier versions set the value on the characteristic and return a boolean.
         * A started write continues from onCharacteristicWrite, while a refused one moves straight
         * on to the next queued bytes.
         */
        void writeNext() {
            byte[] bytes;
            BluetoothGattCharacteristic characteristic;
            synchronized (this) {
                bytes = queue.poll();
                characteristic = gatt == null ? null : characteristic(gatt, robot, false);
                if (bytes == null || characteristic == null) {
                    writing = false;
                    return;
                }
            }
            boolean written;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                written = gatt.writeCharacteristic(characteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS;
            } else {
                characteristic.setValue(bytes);
                written = gatt.writeCharacteristic(characteristic);
            }
            if (!written) {
                Log.e("BluetoothLeService", "write failed");
                writeNext();
            }
        }

        /**
         * On disconnect the entry is removed only if it still maps to this Link, so a replaced
         * Link cannot remove its successor. The gatt is then closed and the robot told.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            this.gatt = gatt;
            robot.connectionState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                robot.didConnect();
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (links) {
                    if (links.get(robot) == this) {
                        links.remove(robot);
                    }
                }
                gatt.close();
                robot.didDisconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic characteristic = characteristic(gatt, robot, true);
            if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
                Log.e("BluetoothLeService", "no notify characteristic");
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            robot.peripheralDidBecomeReady();
        }

        /**
         * Runs whatever the status, so the chain moves on after each write.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            RobotCommand command = RobotCommand.fromHexString(new String(value, StandardCharsets.US_ASCII).trim());
            if (command != null) {
                robot.didReceiveRobotCommand(command);
            }
        }

        /**
         * Older Android versions call this overload. It forwards the characteristic's value so
         * both paths parse alike.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    }
}
