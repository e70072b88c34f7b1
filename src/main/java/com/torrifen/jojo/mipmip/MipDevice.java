/*
 * Subclasses the library's MipRobot, passing the Bluetooth device, its service list and the BLE
 * service straight to the parent constructor.
 */
package com.torrifen.jojo.mipmip;

import android.bluetooth.BluetoothDevice;

import com.cyvetro.bluetoothrobotcontrollib.BluetoothLeService;
import com.cyvetro.bluetoothrobotcontrollib.mip.MipRobot;
import com.cyvetro.bluetoothrobotcontrollib.services.RobotServiceInfo;

import java.util.List;

public class MipDevice extends MipRobot {

    public MipDevice(BluetoothDevice bluetoothDevice, List<RobotServiceInfo> services, BluetoothLeService service) {
        super(bluetoothDevice, services, service);
    }
}
