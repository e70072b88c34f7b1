/*
 * Subclasses the base robot, adding a callback field and two overrides that run the inherited
 * behaviour first and then add logging or a delay. The constructor sets callback to null and
 * nothing shown assigns it.
 */
package com.cyvetro.bluetoothrobotcontrollib.minion.mip;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.cyvetro.bluetoothrobotcontrollib.BluetoothLeService;
import com.cyvetro.bluetoothrobotcontrollib.RobotCommand;
import com.cyvetro.bluetoothrobotcontrollib.mip.MipRobot;
import com.cyvetro.bluetoothrobotcontrollib.services.RobotServiceInfo;

import java.util.List;

public class MinionMipRobot extends MipRobot {
    protected MinionRobotCallback callback;

    public MinionMipRobot(BluetoothDevice device, List<RobotServiceInfo> services, BluetoothLeService service) {
        super(device, services, service);
        this.callback = null;
    }

    @Override
    public void handleReceivedMipCommand(RobotCommand command) {
        super.handleReceivedMipCommand(command);
        // The null check is reached only while callback is null or the ready flag is false; with a
        // callback set and the robot ready, nothing extra happens.
        if ((this.callback == null) || (!this.ready)){
            if (command == null)
                Log.d("MinionMipRobot", "handleReceivedMipCommand - RobotCommand is nil");
        }
    }

    @Override
    public void peripheralDidBecomeReady(){
        Log.d("MipRobot", " peripheralDidBecomeReady() ");
        super.peripheralDidBecomeReady();
        try{
            // Blocks the calling thread for half a second after the base work has run.
            Thread.sleep(500L);
            return;
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static abstract interface MinionRobotCallback extends MipRobot.MipRobotListener {
    }
}
