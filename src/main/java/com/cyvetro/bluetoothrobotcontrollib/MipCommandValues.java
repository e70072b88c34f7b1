/*
 * Collects the byte values the robot code works with: command ids that RobotCommand puts first,
 * bases for continuous drive, a turn speed, a position, sound ids for kMipPlaySound, and two enums
 * that pair names with bytes. Every field is a compile-time constant and none holds state. Values
 * of 0x80 and above need a cast to byte and become negative, because Java's byte is signed.
 */
package com.cyvetro.bluetoothrobotcontrollib;

public class MipCommandValues {
    // Commands sent to the robot (the first byte of a command)
    public static final byte kMipPlaySound = 0x06;
    public static final byte kMipSetPosition = 0x08;
    public static final byte kMipGetToyActivatedStatus = 0x0A;
    public static final byte kMipRawDataReceived = 0x0B;
    public static final byte kMipSetGestureModeOrGestureDetected = 0x0C;
    public static final byte kMipGetSoftwareVersion = 0x14;
    public static final byte kMipSetVolume = 0x15;
    public static final byte kMipGetVolumeLevel = 0x16;
    public static final byte kMipGetHardwareVersion = 0x19;
    public static final byte kMipClapsDetected = 0x1D;
    public static final byte kMipClapDetectionStatus = 0x1F;
    /**
     * The timed drives and the turns use consecutive codes 0x71 to 0x74, all below 0x80, so they
     * need no cast.
     */
    public static final byte kMipDriveForwardTimed = 0x71;
    public static final byte kMipDriveBackwardTimed = 0x72;
    public static final byte kMipTurnLeft = 0x73;
    public static final byte kMipTurnRight = 0x74;
    public static final byte kMipDriveCommand = 0x78;
    public static final byte kMipGetStatus = 0x79;
    /**
     * The cast stores 0x81 as -127. Compare it against a byte such as getCommandId(), since a byte
     * holding it never equals the int literal 0x81.
     */
    public static final byte kMipGetWeightLevel = (byte) 0x81;
    public static final byte kMipSetChestLed = (byte) 0x84;
    public static final byte kMipFlashChestLed = (byte) 0x89;
    public static final byte kMipSetHeadLeds = (byte) 0x8A;
    /**
     * Stored as -2 after the cast.
     */
    public static final byte kMipPing = (byte) 0xFE;
    /**
     * Stored as -1, the same byte as kMipDefaultStatusFlags, so the two cannot be told apart by
     * value.
     */
    public static final byte kMipIgnoredCommand = (byte) 0xFF;

    // Continuous drive (kMipDriveCommand): the base of each direction, plus the speed
    public static final byte kMipDriveForward = 0x00;
    /**
     * Bases are 0x20 apart, so base plus speed stays in its own direction only for speeds below
     * 0x20. For example, kMipDriveRight plus 10 gives 0x4A, while plus 0x20 would equal
     * kMipDriveLeft.
     */
    public static final byte kMipDriveBackward = 0x20;
    public static final byte kMipDriveRight = 0x40;
    /**
     * The highest base. With a speed of at most 0x1F the result is 0x7F, still a positive byte.
     */
    public static final byte kMipDriveLeft = 0x60;

    // Status flags before the robot has reported its position
    public static final byte kMipDefaultStatusFlags = (byte) 0xFF;

    // Speed of the turns (0-24)
    public static final byte kMipTurnSpeed = 20;

    // Position of kMipSetPosition: fall on its back
    public static final byte kMipFallOnBack = 0x00;

    // Sound ids of kMipPlaySound
    public static final byte kMipSoundFile_ACTION_BURPING = 1;
    /**
     * Sound ids run from 1 to 103 with gaps: 6 to 9, 24, 48, 50, 52, 62 and 67 have no constant
     * here. All are below 128, so none needs a cast.
     */
    public static final byte kMipSoundFile_ACTION_DRINKING = 2;
    public static final byte kMipSoundFile_ACTION_EATING = 3;
    public static final byte kMipSoundFile_ACTION_FARTING_SHORT = 4;
    public static final byte kMipSoundFile_ACTION_OUT_OF_BREATH = 5;
    public static final byte kMipSoundFile_MIP_1 = 10;
    public static final byte kMipSoundFile_MIP_2 = 11;
    public static final byte kMipSoundFile_MIP_3 = 12;
    public static final byte kMipSoundFile_MIP_APP = 13;
    public static final byte kMipSoundFile_MIP_AWWW = 14;
    public static final byte kMipSoundFile_MIP_BIG_SHOT = 15;
    public static final byte kMipSoundFile_MIP_BLEH = 16;
    public static final byte kMipSoundFile_MIP_BOOM = 17;
    public static final byte kMipSoundFile_MIP_BYE = 18;
    public static final byte kMipSoundFile_MIP_CONVERSE_1 = 19;
    public static final byte kMipSoundFile_MIP_CONVERSE_2 = 20;
    public static final byte kMipSoundFile_MIP_DROP = 21;
    public static final byte kMipSoundFile_MIP_DUNNO = 22;
    public static final byte kMipSoundFile_FALLEN = 23;
    public static final byte kMipSoundFile_MIP_FIGHT = 25;
    public static final byte kMipSoundFile_MIP_GAME = 26;
    public static final byte kMipSoundFile_MIP_GLOAT = 27;
    public static final byte kMipSoundFile_MIP_GO = 28;
    public static final byte kMipSoundFile_MIP_GOGOGO = 29;
    public static final byte kMipSoundFile_MIP_GRUNT_1 = 30;
    public static final byte kMipSoundFile_MIP_GRUNT_2 = 31;
    public static final byte kMipSoundFile_MIP_GRUNT_3 = 32;
    /**
     * Held by LeftSound's only constant.
     */
    public static final byte kMipSoundFile_MIP_HAHA_GOT_IT = 33;
    public static final byte kMipSoundFile_MIP_HI_CONFIDENT = 34;
    public static final byte kMipSoundFile_MIP_HI_NOT_SURE = 35;
    public static final byte kMipSoundFile_MIP_HI_SCARED = 36;
    public static final byte kMipSoundFile_MIP_HUH = 37;
    public static final byte kMipSoundFile_MIP_HUMMING_1 = 38;
    public static final byte kMipSoundFile_MIP_HUMMING_2 = 39;
    public static final byte kMipSoundFile_MIP_HURT = 40;
    public static final byte kMipSoundFile_MIP_HUUURGH = 41;
    public static final byte kMipSoundFile_MIP_IN_LOVE = 42;
    public static final byte kMipSoundFile_MIP_IT = 43;
    public static final byte kMipSoundFile_MIP_JOKE = 44;
    public static final byte kMipSoundFile_MIP_K = 45;
    public static final byte kMipSoundFile_MIP_LOOP_1 = 46;
    public static final byte kMipSoundFile_MIP_LOOP_2 = 47;
    /**
     * One of three ids, with MIP_1 and MIP_2, that Invoker's MIPMIP action picks from at random.
     */
    public static final byte kMipSoundFile_MIP_MIPPEE = 49;
    public static final byte kMipSoundFile_MIP_MUAH_HA = 51;
    public static final byte kMipSoundFile_OBSTACLE_1 = 53;
    public static final byte kMipSoundFile_MIP_OHOH = 54;
    public static final byte kMipSoundFile_MIP_OH_YEAH = 55;
    public static final byte kMipSoundFile_MIP_OOPSIE = 56;
    public static final byte kMipSoundFile_MIP_OUCH_1 = 57;
    public static final byte kMipSoundFile_MIP_OUCH_2 = 58;
    public static final byte kMipSoundFile_MIP_PLAY = 59;
    public static final byte kMipSoundFile_MIP_PUSH = 60;
    public static final byte kMipSoundFile_MIP_RUN = 61;
    public static final byte kMipSoundFile_MIP_SIGH = 63;
    public static final byte kMipSoundFile_MIP_SINGING = 64;
    public static final byte kMipSoundFile_MIP_SNEEZE = 65;
    public static final byte kMipSoundFile_MIP_SNORE = 66;
    public static final byte kMipSoundFile_SIMON_RED = 68;
    public static final byte kMipSoundFile_COLOR_SENT = 69;
    public static final byte kMipSoundFile_MIP_TRICKS = 70;
    public static final byte kMipSoundFile_MIP_TRIIICK = 71;
    public static final byte kMipSoundFile_MIP_TRUMPET = 72;
    public static final byte kMipSoundFile_MIP_WAAAAA = 73;
    public static final byte kMipSoundFile_MIP_WAKEY = 74;
    /**
     * Used by Invoker for SPINNING_TOP and TURN_AROUND and held by RightSound's only constant, so
     * changing it changes all three.
     */
    public static final byte kMipSoundFile_MIP_WHEEE = 75;
    public static final byte kMipSoundFile_MIP_WHISTLING = 76;
    public static final byte kMipSoundFile_MIP_WHOAH = 77;
    public static final byte kMipSoundFile_MIP_WOO = 78;
    public static final byte kMipSoundFile_MIP_YEAH = 79;
    public static final byte kMipSoundFile_MIP_YEEESSS = 80;
    public static final byte kMipSoundFile_MIP_YO = 81;
    public static final byte kMipSoundFile_MIP_YUMMY = 82;
    public static final byte kMipSoundFile_MOOD_ACTIVATED = 83;
    public static final byte kMipSoundFile_MOOD_ANGRY = 84;
    public static final byte kMipSoundFile_MOOD_ANXIOUS = 85;
    public static final byte kMipSoundFile_MOOD_BORING = 86;
    public static final byte kMipSoundFile_MOOD_CRANKY = 87;
    public static final byte kMipSoundFile_MOOD_ENERGETIC = 88;
    public static final byte kMipSoundFile_MOOD_EXCITED = 89;
    public static final byte kMipSoundFile_MOOD_GIDDY = 90;
    public static final byte kMipSoundFile_MOOD_GRUMPY = 91;
    /**
     * Invoker plays this for both HAPPY and RAINBOW.
     */
    public static final byte kMipSoundFile_MOOD_HAPPY = 92;
    public static final byte kMipSoundFile_MOOD_IDEA = 93;
    public static final byte kMipSoundFile_MOOD_IMPATIENT = 94;
    public static final byte kMipSoundFile_MOOD_NICE = 95;
    public static final byte kMipSoundFile_MOOD_SAD = 96;
    public static final byte kMipSoundFile_MOOD_SHORT = 97;
    public static final byte kMipSoundFile_MOOD_SLEEPY = 98;
    public static final byte kMipSoundFile_MOOD_TIRED = 99;
    public static final byte kMipSoundFile_SPEED_UP = 100;
    public static final byte kMipSoundFile_OBSTACLE_2 = 101;
    public static final byte kMipSoundFile_SOUND_GUNS = 102;
    public static final byte kMipSoundFile_SOUND_ZINGS = 103;

    /**
     * Each constant's byte equals its ordinal, 0 to 3, but the byte is stored explicitly.
     * Reordering the constants changes ordinal() but not getValue().
     */
    public enum Position {
        kMipHeadLed_Off((byte) 0),
        kMipHeadLed_On((byte) 1),
        kMipHeadLed_BlinkSlow((byte) 2),
        kMipHeadLed_BlinkFast((byte) 3);

        private final byte value;

        Position(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    /**
     * value has no getter, so outside code can go from a byte to a constant through fromValue but
     * not back.
     */
    public enum PingResponse {
        kMipPingResponseNormalRomNoBootloader((byte) 0),
        kMipPingResponseBootloader((byte) 1);

        private final byte value;

        PingResponse(byte value) {
            this.value = value;
        }

        /**
         * Scans values() and returns the first constant with the matching byte. Any other byte,
         * such as 2, gives null, which callers must check.
         */
        public static PingResponse fromValue(byte value) {
            for (PingResponse response : values()) {
                if (response.value == value) {
                    return response;
                }
            }
            return null;
        }
    }
}
