/*
 * Ties a fixed list of sound names to the byte codes that MipCommandValues defines for the robot's
 * sound files, and offers one way to read them: randomCode draws a constant at random and returns
 * its byte. Each constant hands its library byte to the constructor, which stores it in the
 * private code field. Only code inside this enum can reach that field, and within it only
 * randomCode reads it, so that method is the one path by which a code leaves the enum.
 */
package com.torrifen.jojo.mipmip;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

/**
 * Declaration order matters only as the order values() returns, which randomCode indexes into;
 * adding or removing a constant changes the range and the odds of each pick but needs no other
 * change.
 */
enum SoundPicker {
    ACTION_BURPING(MipCommandValues.kMipSoundFile_ACTION_BURPING),
    ACTION_DRINKING(MipCommandValues.kMipSoundFile_ACTION_DRINKING),
    ACTION_EATING(MipCommandValues.kMipSoundFile_ACTION_EATING),
    ACTION_FARTING_SHORT(MipCommandValues.kMipSoundFile_ACTION_FARTING_SHORT),
    ACTION_OUT_OF_BREATH(MipCommandValues.kMipSoundFile_ACTION_OUT_OF_BREATH),
    MIP_1(MipCommandValues.kMipSoundFile_MIP_1),
    MIP_2(MipCommandValues.kMipSoundFile_MIP_2),
    MIP_3(MipCommandValues.kMipSoundFile_MIP_3),
    MIP_APP(MipCommandValues.kMipSoundFile_MIP_APP),
    MIP_AWWW(MipCommandValues.kMipSoundFile_MIP_AWWW),
    MIP_BIG_SHOT(MipCommandValues.kMipSoundFile_MIP_BIG_SHOT),
    MIP_BLEH(MipCommandValues.kMipSoundFile_MIP_BLEH),
    MIP_BOOM(MipCommandValues.kMipSoundFile_MIP_BOOM),
    MIP_BYE(MipCommandValues.kMipSoundFile_MIP_BYE),
    MIP_CONVERSE_1(MipCommandValues.kMipSoundFile_MIP_CONVERSE_1),
    MIP_CONVERSE_2(MipCommandValues.kMipSoundFile_MIP_CONVERSE_2),
    MIP_DROP(MipCommandValues.kMipSoundFile_MIP_DROP),
    MIP_DUNNO(MipCommandValues.kMipSoundFile_MIP_DUNNO),
    MIP_FIGHT(MipCommandValues.kMipSoundFile_MIP_FIGHT),
    MIP_GLOAT(MipCommandValues.kMipSoundFile_MIP_GLOAT),
    MIP_GO(MipCommandValues.kMipSoundFile_MIP_GO),
    MIP_GOGOGO(MipCommandValues.kMipSoundFile_MIP_GOGOGO),
    MIP_GRUNT_1(MipCommandValues.kMipSoundFile_MIP_GRUNT_1),
    MIP_GRUNT_2(MipCommandValues.kMipSoundFile_MIP_GRUNT_2),
    MIP_GRUNT_3(MipCommandValues.kMipSoundFile_MIP_GRUNT_3),
    MIP_HAHA_GOT_IT(MipCommandValues.kMipSoundFile_MIP_HAHA_GOT_IT),
    MIP_HI_CONFIDENT(MipCommandValues.kMipSoundFile_MIP_HI_CONFIDENT),
    MIP_HI_NOT_SURE(MipCommandValues.kMipSoundFile_MIP_HI_NOT_SURE),
    MIP_HI_SCARED(MipCommandValues.kMipSoundFile_MIP_HI_SCARED),
    MIP_HUH(MipCommandValues.kMipSoundFile_MIP_HUH),
    MIP_HUMMING_1(MipCommandValues.kMipSoundFile_MIP_HUMMING_1),
    MIP_HUMMING_2(MipCommandValues.kMipSoundFile_MIP_HUMMING_2),
    MIP_HURT(MipCommandValues.kMipSoundFile_MIP_HURT),
    MIP_HUUURGH(MipCommandValues.kMipSoundFile_MIP_HUUURGH),
    MIP_IN_LOVE(MipCommandValues.kMipSoundFile_MIP_IN_LOVE),
    MIP_IT(MipCommandValues.kMipSoundFile_MIP_IT),
    MIP_JOKE(MipCommandValues.kMipSoundFile_MIP_JOKE),
    MIP_K(MipCommandValues.kMipSoundFile_MIP_K),
    MIP_MIPPEE(MipCommandValues.kMipSoundFile_MIP_MIPPEE),
    MIP_MUAH_HA(MipCommandValues.kMipSoundFile_MIP_MUAH_HA),
    MIP_OH_YEAH(MipCommandValues.kMipSoundFile_MIP_OH_YEAH),
    MIP_OOPSIE(MipCommandValues.kMipSoundFile_MIP_OOPSIE),
    MIP_OUCH_1(MipCommandValues.kMipSoundFile_MIP_OUCH_1),
    MIP_OUCH_2(MipCommandValues.kMipSoundFile_MIP_OUCH_2),
    MIP_PLAY(MipCommandValues.kMipSoundFile_MIP_PLAY),
    MIP_PUSH(MipCommandValues.kMipSoundFile_MIP_PUSH),
    MIP_RUN(MipCommandValues.kMipSoundFile_MIP_RUN),
    MIP_SIGH(MipCommandValues.kMipSoundFile_MIP_SIGH),
    MIP_SINGING(MipCommandValues.kMipSoundFile_MIP_SINGING),
    MIP_SNEEZE(MipCommandValues.kMipSoundFile_MIP_SNEEZE),
    MIP_SNORE(MipCommandValues.kMipSoundFile_MIP_SNORE),
    MIP_TRICKS(MipCommandValues.kMipSoundFile_MIP_TRICKS),
    MIP_TRIIICK(MipCommandValues.kMipSoundFile_MIP_TRIIICK),
    MIP_TRUMPET(MipCommandValues.kMipSoundFile_MIP_TRUMPET),
    MIP_WAAAAA(MipCommandValues.kMipSoundFile_MIP_WAAAAA),
    MIP_WAKEY(MipCommandValues.kMipSoundFile_MIP_WAKEY),
    MIP_WHEEE(MipCommandValues.kMipSoundFile_MIP_WHEEE),
    MIP_WHISTLING(MipCommandValues.kMipSoundFile_MIP_WHISTLING),
    MIP_WHOAH(MipCommandValues.kMipSoundFile_MIP_WHOAH),
    MIP_WOO(MipCommandValues.kMipSoundFile_MIP_WOO),
    MIP_YEAH(MipCommandValues.kMipSoundFile_MIP_YEAH),
    MIP_YEEESSS(MipCommandValues.kMipSoundFile_MIP_YEEESSS),
    MIP_YO(MipCommandValues.kMipSoundFile_MIP_YO),
    MIP_YUMMY(MipCommandValues.kMipSoundFile_MIP_YUMMY),
    MOOD_ACTIVATED(MipCommandValues.kMipSoundFile_MOOD_ACTIVATED),
    MOOD_ANGRY(MipCommandValues.kMipSoundFile_MOOD_ANGRY),
    MOOD_ANXIOUS(MipCommandValues.kMipSoundFile_MOOD_ANXIOUS),
    MOOD_BORING(MipCommandValues.kMipSoundFile_MOOD_BORING),
    MOOD_CRANKY(MipCommandValues.kMipSoundFile_MOOD_CRANKY),
    MOOD_ENERGETIC(MipCommandValues.kMipSoundFile_MOOD_ENERGETIC),
    MOOD_EXCITED(MipCommandValues.kMipSoundFile_MOOD_EXCITED),
    MOOD_GIDDY(MipCommandValues.kMipSoundFile_MOOD_GIDDY),
    MOOD_GRUMPY(MipCommandValues.kMipSoundFile_MOOD_GRUMPY),
    MOOD_HAPPY(MipCommandValues.kMipSoundFile_MOOD_HAPPY),
    MOOD_IDEA(MipCommandValues.kMipSoundFile_MOOD_IDEA),
    MOOD_IMPATIENT(MipCommandValues.kMipSoundFile_MOOD_IMPATIENT),
    MOOD_NICE(MipCommandValues.kMipSoundFile_MOOD_NICE),
    MOOD_SAD(MipCommandValues.kMipSoundFile_MOOD_SAD),
    MOOD_SHORT(MipCommandValues.kMipSoundFile_MOOD_SHORT),
    MOOD_SLEEPY(MipCommandValues.kMipSoundFile_MOOD_SLEEPY),
    MOOD_TIRED(MipCommandValues.kMipSoundFile_MOOD_TIRED);

    /**
     * Set once per constant by the constructor and read only by randomCode.
     */
    private byte code;

    /**
     * Runs once for each constant when the enum class initialises, copying the library byte into
     * code.
     */
    SoundPicker(byte codeIn) {
        this.code = codeIn;
    }

    /**
     * Gives every constant an equal chance and returns its code, so two constants sharing one
     * library byte would make that byte twice as likely.
     */
    public static byte randomCode() {
        // values() returns a new array on each call, so the 81 constants are copied every time
        // this runs.
        SoundPicker[] valuesArray = values();
        // Math.random() lies in [0, 1), so multiplying by the length and truncating with the int
        // cast gives an index from 0 to length - 1; with 81 constants a draw of 0.5 gives 40.5,
        // cast to 40, selecting MIP_OH_YEAH, and a draw just below 1 gives 80.99..., cast to 80,
        // the last constant MOOD_TIRED.
        SoundPicker randomValue = valuesArray[(int)(Math.random() * valuesArray.length)];
        return randomValue.code;
    }
}
