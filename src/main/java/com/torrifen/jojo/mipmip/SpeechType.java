/*
 * Lists speech types and hands them out in turn. current returns the type at a shared static index
 * and advances it, wrapping from WHISTLE back to NAME; being synchronized, each caller advances
 * the index once.
 */
package com.torrifen.jojo.mipmip;

enum SpeechType {
    NAME, BEAUTIFUL, BLINK, BOXING, CIRCLE, CLOSE_EYES, COLOR, CUTE, DANCE, DEAD, EATING, EYES, FULL_TURN,
    GO, GO2, GO_BACK, HALF_TURN, HELLO, JOKE, MULTI, MULTI2, MUSIC, OK, RAINBOW, ROUND, SING, SLEEP, SNEEZE,
    SPEED, SPINNING, SQUARE, TRIANGLE, TRUMPET, TURN_LEFT, TURN_RIGHT, WALK, WHISTLE;

    private static int index = 0;

    static synchronized SpeechType current() {
        SpeechType[] types = values();
        SpeechType type = types[index];
        index = (index + 1) % types.length;
        return type;
    }
}
