package com.torrifen.jojo.mipmip;

import com.cyvetro.bluetoothrobotcontrollib.g;

enum SoundPicker {
    ACTION_BURPING(g.aU),
    ACTION_DRINKING(g.aV),
    ACTION_EATING(g.aW),
    ACTION_FARTING_SHORT(g.aX),
    ACTION_OUT_OF_BREATH(g.aY),
    MIP_1(g.bd),
    MIP_2(g.be),
    MIP_3(g.bf),
    MIP_APP(g.bg),
    MIP_AWWW(g.bh),
    MIP_BIG_SHOT(g.bi),
    MIP_BLEH(g.bj),
    MIP_BOOM(g.bk),
    MIP_BYE(g.bl),
    MIP_CONVERSE_1(g.bm),
    MIP_CONVERSE_2(g.bn),
    MIP_DROP(g.bo),
    MIP_DUNNO(g.bp),
    MIP_FIGHT(g.bs),
    MIP_GLOAT(g.bu),
    MIP_GO(g.bv),
    MIP_GOGOGO(g.bw),
    MIP_GRUNT_1(g.bx),
    MIP_GRUNT_2(g.by),
    MIP_GRUNT_3(g.bz),
    MIP_HAHA_GOT_IT(g.bA),
    MIP_HI_CONFIDENT(g.bB),
    MIP_HI_NOT_SURE(g.bC),
    MIP_HI_SCARED(g.bD),
    MIP_HUH(g.bE),
    MIP_HUMMING_1(g.bF),
    MIP_HUMMING_2(g.bG),
    MIP_HURT(g.bH),
    MIP_HUUURGH(g.bI),
    MIP_IN_LOVE(g.bJ),
    MIP_IT(g.bK),
    MIP_JOKE(g.bL),
    MIP_K(g.bM),
    MIP_MIPPEE(g.bQ),
    MIP_MUAH_HA(g.bS),
    MIP_OH_YEAH(g.bW),
    MIP_OOPSIE(g.bX),
    MIP_OUCH_1(g.bY),
    MIP_OUCH_2(g.bZ),
    MIP_PLAY(g.ca),
    MIP_PUSH(g.cb),
    MIP_RUN(g.cc),
    MIP_SIGH(g.ce),
    MIP_SINGING(g.cf),
    MIP_SNEEZE(g.cg),
    MIP_SNORE(g.ch),
    MIP_TRICKS(g.cl),
    MIP_TRIIICK(g.cm),
    MIP_TRUMPET(g.cn),
    MIP_WAAAAA(g.co),
    MIP_WAKEY(g.cp),
    MIP_WHEEE(g.cq),
    MIP_WHISTLING(g.cr),
    MIP_WHOAH(g.cs),
    MIP_WOO(g.ct),
    MIP_YEAH(g.cu),
    MIP_YEEESSS(g.cv),
    MIP_YO(g.cw),
    MIP_YUMMY(g.cx),
    MOOD_ACTIVATED(g.cy),
    MOOD_ANGRY(g.cz),
    MOOD_ANXIOUS(g.cA),
    MOOD_BORING(g.cB),
    MOOD_CRANKY(g.cC),
    MOOD_ENERGETIC(g.cD),
    MOOD_EXCITED(g.cE),
    MOOD_GIDDY(g.cF),
    MOOD_GRUMPY(g.cG),
    MOOD_HAPPY(g.cH),
    MOOD_IDEA(g.cI),
    MOOD_IMPATIENT(g.cJ),
    MOOD_NICE(g.cK),
    MOOD_SAD(g.cL),
    MOOD_SHORT(g.cM),
    MOOD_SLEEPY(g.cN),
    MOOD_TIRED(g.cO);

    private byte code;

    SoundPicker(byte codeIn) {
        this.code = codeIn;
    }

    public static byte randomCode() {
        SoundPicker[] valuesArray = values();
        SoundPicker randomValue = valuesArray[(int)(Math.random() * valuesArray.length)];
        return randomValue.code;
    }
}
