/*
 * Base for a robot driven through a shared BluetoothLeService. sendRobotCommand and disconnect
 * pass this robot to that service, and the service calls the four empty hooks, which subclasses
 * override, as the connection changes and notifications arrive.
 */
package com.cyvetro.bluetoothrobotcontrollib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.cyvetro.bluetoothrobotcontrollib.services.RobotServiceInfo;

import java.util.List;

public abstract class BluetoothRobot {
    protected BluetoothDevice device;

    protected List<RobotServiceInfo> services;

    protected BluetoothLeService service;

    /**
     * BluetoothLeService writes the raw BluetoothProfile state here on every connection change.
     */
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    public BluetoothRobot(BluetoothDevice device, List<RobotServiceInfo> services, BluetoothLeService service) {
        this.device = device;
        this.services = services;
        this.service = service;
    }


    public String getName() {
        return device.getName();
    }

    public void sendRobotCommand(RobotCommand command) {
        service.write(this, command);
    }

    public void disconnect() {
        service.disconnect(this);
    }

    public void didConnect() {
    }

    public void didDisconnect() {
    }

    public void peripheralDidBecomeReady() {
    }

    public void didReceiveRobotCommand(RobotCommand command) {
    }
}
