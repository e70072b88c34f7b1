/*
 * Names sound ids. Its one constant, SOUND_LEFT1, holds kMipSoundFile_MIP_HAHA_GOT_IT, which
 * getSound returns.
 */
package com.torrifen.jojo.mipmip;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

enum LeftSound {
    SOUND_LEFT1(MipCommandValues.kMipSoundFile_MIP_HAHA_GOT_IT);

    private byte sound;

    LeftSound(byte sound) {
        this.sound = sound;
    }

    public byte getSound() {
        return sound;
    }
}
