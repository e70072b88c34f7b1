// Stand-in for the MiP robot (a device that is not here), own code written from what the app sends: a
// BluetoothGatt shadow that hands every command written to the robot's write characteristic to its MipStandIn.
package com.torrifen.jojo.mipmip.standin;

import static android.os.Build.VERSION_CODES.TIRAMISU;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowMipGatt extends ShadowBluetoothGatt {
    @RealObject private BluetoothGatt gatt;
    private int writeResult; // mirrors the stock shadow's private result: non-zero makes every write fail

    @Override
    public void setWriteCharacteristicResult(int result) {
        writeResult = result;
        super.setWriteCharacteristicResult(result);
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        MipStandIn robot = robotFor(characteristic);
        if (robot == null) return super.writeCharacteristic(characteristic);
        // Unlike the real BluetoothGatt, which sends the value to a remote device over Bluetooth,
        // this shadow hands it to the MipStandIn for that address.
        robot.writeStarted(characteristic.getValue());
        try {
            return super.writeCharacteristic(characteristic);
        } finally {
            robot.writeEnded();
        }
    }

    @Implementation(minSdk = TIRAMISU)
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        MipStandIn robot = robotFor(characteristic);
        if (robot == null) return super.writeCharacteristic(characteristic, value, writeType);
        robot.writeStarted(value);
        try {
            return super.writeCharacteristic(characteristic, value, writeType);
        } finally {
            robot.writeEnded();
        }
    }

    // The stand-in, if this write reaches it: the same checks the stock shadow makes before it succeeds.
    private MipStandIn robotFor(BluetoothGattCharacteristic ch) {
        if (writeResult != 0 || getGattCallback() == null || ch == null || ch.getService() == null
                || !MipStandIn.WRITE_CHARACTERISTIC.equals(ch.getUuid())
                || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            return null;
        }
        return MipStandIn.forAddress(gatt.getDevice().getAddress());
    }
}
