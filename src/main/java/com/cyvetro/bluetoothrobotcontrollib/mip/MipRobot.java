/*
 * Drives a Bluetooth robot on top of the generic robot base. Outgoing methods clamp or scale their
 * arguments into bytes and pass a RobotCommand to sendRobotCommand, while replies arrive through
 * didReceiveRobotCommand and are decoded by handleReceivedMipCommand into public fields and
 * listener calls. Once the peripheral reports ready, a background thread waits half a second and
 * queries volume, status, toy activation, hardware version and software version, and their replies
 * fill the matching fields. Connecting and disconnecting keep the robot's entry in
 * MipRobotRegistry in step. A single optional listener receives decoded events, and the fields are
 * still updated when it is null.
 */
package com.cyvetro.bluetoothrobotcontrollib.mip;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.cyvetro.bluetoothrobotcontrollib.BluetoothLeService;
import com.cyvetro.bluetoothrobotcontrollib.BluetoothRobot;
import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;
import com.cyvetro.bluetoothrobotcontrollib.RobotCommand;
import com.cyvetro.bluetoothrobotcontrollib.services.RobotServiceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MipRobot extends BluetoothRobot {
    /**
     * Never assigned here, so it holds 0, and mode starts at 0 unless another class changes this
     * static field before construction.
     */
    public static int modeDefault;

    public static int modeOne = 1;

    public static int modeTwo = 2;

    /**
     * Set only from a software-version reply; it stays null until one arrives.
     */
    public Date softwareVersionDate;

    /**
     * Updated both when setVolume sends a value and when a volume reply arrives, so it reflects
     * whichever of the two happened last.
     */
    public int volumeLevel;

    public MipCommandValues.PingResponse pingResponse;

    public int status;

    /**
     * Reset to the library default when the peripheral becomes ready, then overwritten by the
     * second byte of each status reply.
     */
    public byte statusFlags;

    public byte toyActivated;

    /**
     * Derived from the first byte of the hardware-version reply in bands of eight, as decoded
     * below.
     */
    public int hardwareVersion;

    public int hardwareRevision;

    public int softwareRevision;

    protected MipRobotListener listener = null;

    /**
     * Starts false and nothing in this class sets it; the subclass checks it in its own
     * received-command handling.
     */
    public boolean ready = false;

    /**
     * Copied from modeDefault once per instance, at construction.
     */
    public int mode = modeDefault;

    public MipRobot(BluetoothDevice device, List<RobotServiceInfo> services, BluetoothLeService service) {
        super(device, services, service);
    }

    private void resetStatusFlags() {
        this.statusFlags = MipCommandValues.kMipDefaultStatusFlags;
    }

    public void setVolume(byte volume) {
        // Passing the byte through its decimal string gives the same signed value as direct
        // widening, so a volume byte of -1 is stored as -1.
        this.volumeLevel = Integer.parseInt(Byte.toString(volume));
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipSetVolume, volume));
    }

    public void setChestLed(byte red, byte green, byte blue, byte fadeTime) {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipSetChestLed, red, green, blue, fadeTime));
    }

    public void flashChestLed(byte red, byte green, byte blue, byte timeOn, byte timeOff) {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipFlashChestLed, red, green, blue, timeOn, timeOff));
    }

    public void driveForward(int time, int speed) {
        // Time is divided by 7 and capped at 255 before the cast, so 1000 becomes 142. Anything
        // from 1785 up becomes 255, which as a byte is the bit pattern 0xFF, or -1 signed. Speed
        // is capped at 30 with no lower bound, and the speed byte is sent before the time byte.
        byte b1 = (byte)Math.min(time / 7, 255);
        byte b2 = (byte)Math.min(speed, 30);
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipDriveForwardTimed, b2, b1));
    }

    /**
     * Replaces any previous listener; passing null stops all callbacks and makes
     * peripheralDidBecomeReady log an error instead.
     */
    public void setListener(MipRobotListener listener) {
        this.listener = listener;
    }

    public void setHeadLeds(MipCommandValues.Position light1, MipCommandValues.Position light2, MipCommandValues.Position light3, MipCommandValues.Position light4) {
        // Each Position is reduced to its byte value and sent in order from light1 to light4.
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipSetHeadLeds, light1.getValue(), light2.getValue(), light3.getValue(), light4.getValue()));
    }

    protected void handleReceivedMipCommand(RobotCommand command) {
        if (command == null){
            Log.d("MipRobot", "handleReceivedMipCommand - RobotCommand is nil");
            return;
        }
        // b1 first holds the command id and is later reused for payload bytes inside the branches;
        // it is not read as the id again once a branch has started.
        byte b1 = command.getCommandId();
        ArrayList<Byte> arrayList = command.getData();
        if (b1 == MipCommandValues.kMipIgnoredCommand)
            return;
        // A status reply carries two bytes, status then flags. The listener hears both on every
        // reply, whether or not the flags changed.
        if (b1 == MipCommandValues.kMipGetStatus) {
            if (arrayList.size() == 2) {
                this.status = arrayList.get(0).byteValue();
                if (this.listener != null)
                    this.listener.onStatusValue(this, this.status);
                b1 = arrayList.get(1).byteValue();
                if (this.statusFlags != b1)
                    this.statusFlags = b1;
                if (this.listener != null)
                    this.listener.onStatusFlags(this, this.statusFlags);
            } else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for MipGetStatus command");
            }
        } else if (b1 == MipCommandValues.kMipGetHardwareVersion) {
            if (arrayList.size() == 2) {
                b1 = arrayList.get(0).byteValue();
                // Maps the first byte in bands of eight starting at 6: for example, 6 to 13 give
                // 1, 20 gives 2 and 101 gives 12. Values below 6, values of 102 and above, and any
                // byte over 127 (negative when signed) give 0.
                if (b1 >= 6 && b1 < 14) {
                    this.hardwareVersion = 1;
                } else if (b1 >= 14 && b1 < 22) {
                    this.hardwareVersion = 2;
                } else if (b1 >= 22 && b1 < 30) {
                    this.hardwareVersion = 3;
                } else if (b1 >= 30 && b1 < 38) {
                    this.hardwareVersion = 4;
                } else if(b1>=38 && b1<46){
                    this.hardwareVersion =5;
                }else if(b1>=46 && b1<54){
                    this.hardwareVersion=6;
                }else if(b1>=54 && b1< 62){
                    this.hardwareVersion=7;
                }else if(b1>=62 && b1<70){
                    this.hardwareVersion=8;
                }else if(b1>=70 && b1<78){
                    this.hardwareVersion=9;
                }else if(b1>=78 && b1<86){
                    this.hardwareVersion=10;
                }else if(b1>=86 && b1< 94){
                    this.hardwareVersion=11;
                }else if(b1>=94 &&  b1 < 102){
                    this.hardwareVersion = 12;
                }else{
                    this.hardwareVersion =0;
                }

                // The second byte is passed as the revision, ahead of the derived version, in the
                // listener call.
                this.hardwareRevision = arrayList.get(1).byteValue();
                if (this.listener != null)
                    this.listener.onHardwareVersion(this, this.hardwareRevision, this.hardwareVersion);
            }else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for MipGetHardwareVersion command");
            }
        } else if (b1 == MipCommandValues.kMipGetSoftwareVersion){
            if (arrayList.size() == 4) {
                // Calendar.getInstance starts at the current moment and set changes only year,
                // month and day, so the time-of-day part of the stored date is the time of
                // receipt.
                Calendar calendar = Calendar.getInstance();
                // The bytes are years after 2000, month counted from 1, and day. For example, 15,
                // 3, 20 becomes year 2015, month index 2 and day 20. A month of 0 is clamped to
                // index 0 instead of going negative, and out-of-range days roll over because
                // Calendar is lenient by default.
                calendar.set(arrayList.get(0).byteValue() + 2000, Math.max(0, arrayList.get(1).byteValue() - 1), arrayList.get(2).byteValue());
                this.softwareRevision = arrayList.get(3).byteValue();
                this.softwareVersionDate = calendar.getTime();
                if (this.listener != null)
                    this.listener.onSoftwareVersion(this.softwareVersionDate, this.softwareRevision);
            } else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for MipGetSoftwareVersion command: " + command.getDescription());
            }
        }else if (b1 == MipCommandValues.kMipGetVolumeLevel) {
            if (arrayList.size() == 1) {
                this.volumeLevel = arrayList.get(0).byteValue();
                if (this.listener != null)
                    this.listener.onVolumeLevel(this, this.volumeLevel);
            } else{
                Log.e("MipRobot", "Data array count incorrect for MipGetVolumeLevel command");
            }
        } else if (b1 == MipCommandValues.kMipGetToyActivatedStatus) {
            if (arrayList.size() == 1){
                // Stored without notifying the listener, unlike the other queried values.
                this.toyActivated = arrayList.get(0).byteValue();
            }else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for kMipGetToyActivatedStatus command");
            }
        }else if (b1 == MipCommandValues.kMipRawDataReceived) {
            // Raw data is forwarded as it is, with its length and no size check.
            if (this.listener != null)
                this.listener.onRawData(this, arrayList, arrayList.size());
        } else if (b1 == MipCommandValues.kMipGetWeightLevel) {
            if(arrayList.size() == 1){
                byte b3 = arrayList.get(0).byteValue();
                if(this.listener!=null){
                    boolean bool;
                    // Masks to the unsigned value before comparing, so bytes 0 to 210 report true
                    // and 211 to 255 report false; the listener still receives the raw signed
                    // byte.
                    if((b3 & 0xFF) < 211){
                        bool =true;
                    }else{
                        bool =false;
                    }
                    this.listener.onWeightLevel(this,b3,bool);
                }
            }else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for kMipGetWeightLevel command");
            }
        }else if(b1 == MipCommandValues.kMipSetGestureModeOrGestureDetected){
            // Gesture and clap-count payloads must be exactly one byte and are decoded only when a
            // listener is set.
            if(arrayList.size()==1){
                if(this.listener != null){
                    byte b3 = arrayList.get(0).byteValue();
                    this.listener.onGestureDetected(this,b3);
                }
            }else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for kMipSetGestureModeOrGestureDetected command");
            }
        }else if(b1 == MipCommandValues.kMipClapsDetected){
            if(arrayList.size() == 1){
                if(this.listener != null){
                    // intValue of the Byte keeps the sign, so a payload above 127 arrives as a
                    // negative count.
                    this.listener.onClapsDetected(this,arrayList.get(0).intValue());
                }
            }else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for kMipClapsDetected command");
            }
        } else if(b1 == MipCommandValues.kMipClapDetectionStatus){
            if(arrayList.size() == 3){
                // High and low byte of an unsigned 16-bit value
                long l = ((arrayList.get(1).intValue() & 0xFF) << 8 | (arrayList.get(2).intValue() & 0xFF));
                // For example, bytes 0x01 and 0x2C form the value 300; the first byte is reported
                // as enabled whenever it is non-zero.
                if(this.listener !=null){
                    byte b3 = arrayList.get(0).byteValue();
                    boolean bool;
                    if(b3==0){
                        bool =false;
                    }else{
                        bool=true;
                    }
                    this.listener.onClapDetection(this,bool,l);
                }
            }else{
                Log.e("MipRobot", "ERROR: Data array count incorrect for kMipClapDetectionStatus command");
            }
        }else if(b1 == MipCommandValues.kMipPing){
            if (arrayList.size() == 1){
                // A one-byte reply is mapped through PingResponse.fromValue, and only the
                // bootloader response reports true; an empty reply is treated as normal firmware
                // without a bootloader.
                this.pingResponse = MipCommandValues.PingResponse.fromValue(arrayList.get(0).byteValue());
                if (this.listener != null) {
                    if (this.pingResponse == MipCommandValues.PingResponse.kMipPingResponseBootloader){
                        this.listener.onPingResponse(this,true);
                    }else{
                        this.listener.onPingResponse(this,false);
                    }
                }
            }else if(arrayList.size() == 0){
                this.pingResponse = MipCommandValues.PingResponse.kMipPingResponseNormalRomNoBootloader;
                if (this.listener != null) {
                    this.listener.onPingResponse(this,false);
                }
            }else{
                Log.e("MipRobot","ERROR: Data array count incorrect for MipGetUserData command");
            }
        }else{
            // Unknown command ids are ignored without logging.
            return;
        }

    }

    public void sendDriveCommand(float[] array){
        // Each axis is scaled by 32, rounded and clamped to -32..32, so array[0] of 0.5 gives 16
        // and array[1] of -1.5 gives -32. The signs pick a direction base code and the magnitude
        // is added to it, so this example sends kMipDriveBackward + 32 and kMipDriveLeft + 16. A
        // zero axis sends 0 for its byte. The array must have at least two elements.
        int b1 = Math.max(Math.min(Math.round(32.0F * array[0]), 32), -32);
        int  b2 = Math.max(Math.min(Math.round(32.0F * array[1]), 32), -32);
        boolean bool1;
        boolean bool2;
        byte b3;
        byte b4;
        if(b2>0){
            bool1 = true;
        }else{
            bool1 = false;
        }
        if(b1>0){
            bool2 = true;
        }else{
            bool2 = false;
        }

        b1 = Math.abs(b1);
        b2 = Math.abs(b2);
        if(b2 !=0){
            if(bool1){
                b3=MipCommandValues.kMipDriveForward;
            }else{
                b3=MipCommandValues.kMipDriveBackward;
            }

            // The sum is cast to byte, so it wraps to a negative value if the base code plus the
            // magnitude passes 127.
            b4 =(byte) (b3 + b2);
        }else{
            b4 =0;
        }
        if (b1 != 0) {
            if (bool2) {
                b3 = MipCommandValues.kMipDriveLeft;
            } else {
                b3 = MipCommandValues.kMipDriveRight;
            }
            b3 = (byte)(b3 + b1);
        } else {
            b3 = 0;
        }
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipDriveCommand, b4, b3));
    }
    public void fallOver(byte position){
        // Sends the position byte unchanged.
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipSetPosition, position));
    }

    public void driveBackward(int time, int speed) {
        // Same scaling as driveForward, with speed sent before the time count.
        byte b1 = (byte)Math.min(time / 7, 255);
        byte b2 = (byte)Math.min(speed, 30);
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipDriveBackwardTimed, b2, b1));
    }

    @Override
    public void didConnect(){
        super.didConnect();
        // Registers the robot before the pause, so the registry already lists it while didConnect
        // blocks the calling thread for 500 ms.
        MipRobotRegistry.getInstance().addConnectedRobot(this);
        try{
            Thread.sleep(500L);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void turnLeft(int angle, int speed) {
        // Angle is capped at 360 and divided by 4 with integer division, so 90 becomes 22 and 360
        // becomes 90; speed is capped at 24. Neither has a lower bound, so a negative angle stays
        // negative. Unlike the drive methods, angle goes before speed.
        byte b1 = (byte)(Math.min(angle, 360) / 4);
        byte b2 = (byte)Math.min(speed, 24);
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipTurnLeft, b1, b2));
    }

    @Override
    public void didReceiveRobotCommand(RobotCommand command) {
        Log.d("MipRobot", "didReceiveRobotCommand:: " + command.getDescription());
        // Every incoming command goes to the decoder, which subclasses may override.
        handleReceivedMipCommand(command);
    }

    @Override
    public void didDisconnect(){
        // In state 2 the robot stays registered and the listener is not told
        if (this.connectionState == 2) {
            super.didDisconnect();
            return;
        }
        super.didDisconnect();
        // Only a disconnect in any other state removes the registry entry added in didConnect and
        // tells the listener.
        MipRobotRegistry.getInstance().removeConnectedRobot(this);
        if(this.listener !=null){
            this.listener.onDisconnected(this);
        }
    }


    public void turnRight(int angle, int speed) {
        // Same scaling and byte order as turnLeft.
        byte b1 =(byte)(Math.min(angle, 360) / 4);
        byte b2 = (byte)Math.min(speed, 24);
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipTurnRight, b1, b2));
    }




    @Override
    public void peripheralDidBecomeReady(){
        super.peripheralDidBecomeReady();
        // Flags are reset after the base class finishes and before the listener is told the robot
        // is ready.
        resetStatusFlags();
        if (this.listener != null){
            this.listener.onRobotReady(this);
        }else{
            Log.e("MipRobot",hashCode() + " peripheralDidBecomeReady callbackInterface = null");
        }
        // The queries run on a new thread after a 500 ms pause, so this callback returns at once.
        // The five requests go out in this fixed order, and their replies are handled as they
        // arrive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MipRobot.this.requestVolume();
                MipRobot.this.requestStatus();
                MipRobot.this.requestToyActivatedStatus();
                MipRobot.this.requestHardwareVersion();
                MipRobot.this.requestSoftwareVersion();
            }
        }).start();
    }

    public void requestStatus() {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipGetStatus));
    }

    public void requestHardwareVersion() {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipGetHardwareVersion));
    }

    public void requestSoftwareVersion() {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipGetSoftwareVersion));
    }

    public void requestVolume() {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipGetVolumeLevel));
    }

    public void requestToyActivatedStatus() {
        sendRobotCommand(RobotCommand.create(MipCommandValues.kMipGetToyActivatedStatus));
    }

    /**
     * Every method must be implemented; onSoftwareVersion is the only call that does not receive
     * the robot.
     */
    public static abstract interface MipRobotListener {
        public abstract void onClapsDetected(MipRobot robot, int claps);

        public abstract void onClapDetection(MipRobot robot, boolean enabled, long value);

        public abstract void onDisconnected(MipRobot robot);

        public abstract void onGestureDetected(MipRobot robot, byte gesture);

        public abstract void onHardwareVersion(MipRobot robot, int revision, int version);

        public abstract void onPingResponse(MipRobot robot, boolean bootloader);

        public abstract void onRawData(MipRobot robot, ArrayList<Byte> data, int length);

        public abstract void onRobotReady(MipRobot robot);

        public abstract void onSoftwareVersion(Date date, int revision);

        public abstract void onStatusFlags(MipRobot robot, byte flags);

        public abstract void onStatusValue(MipRobot robot, int status);

        public abstract void onVolumeLevel(MipRobot robot, int volume);

        public abstract void onWeightLevel(MipRobot robot, byte weight, boolean belowLimit);
    }
}
