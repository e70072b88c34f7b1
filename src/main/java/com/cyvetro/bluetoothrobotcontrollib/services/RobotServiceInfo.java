package com.cyvetro.bluetoothrobotcontrollib.services;

import java.util.UUID;

// A GATT service and characteristic of a robot: the one it is written to, or the one it notifies on
public class RobotServiceInfo {
    public final UUID serviceUUID;

    public final UUID characteristicUUID;

    public final boolean notify;

    public RobotServiceInfo(String serviceUUID, String characteristicUUID, boolean notify) {
        this.serviceUUID = UUID.fromString(serviceUUID);
        this.characteristicUUID = UUID.fromString(characteristicUUID);
        this.notify = notify;
    }
}
