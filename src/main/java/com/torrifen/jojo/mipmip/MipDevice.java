package com.torrifen.jojo.mipmip;

import android.bluetooth.BluetoothDevice;

import com.cyvetro.bluetoothrobotcontrollib.BluetoothLeService;

import java.util.List;

public class MipDevice extends MipRobot {

    public MipDevice(BluetoothDevice bluetoothDevice, List<com.cyvetro.bluetoothrobotcontrollib.d.a> commands, BluetoothLeService bluetoothLEService) {
        super(bluetoothDevice, commands, bluetoothLEService);
    }
}
