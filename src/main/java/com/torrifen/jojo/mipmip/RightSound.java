/*
 * Names sound ids. Its one constant, SOUND_RIGHT1, holds kMipSoundFile_MIP_WHEEE, which getSound
 * returns.
 */
package com.torrifen.jojo.mipmip;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

enum RightSound {
    SOUND_RIGHT1(MipCommandValues.kMipSoundFile_MIP_WHEEE);

    private byte sound;

    RightSound(byte sound) {
        this.sound = sound;
    }

    public byte getSound() {
        return sound;
    }
}
