/*
 * Turns a MipAction into a playlist, an ordered list of MipMove steps, and returns it without
 * sending anything. buildPlayList chooses the steps for each action and calls small helpers that
 * append sounds, turns, chest colours, pauses, polygons and drive circles to the same list, so the
 * list order is the order of the calls. The turn helper follows each turn with a pause that grows
 * with the angle. MIPMIP and DANCE draw on Math.random or LedColor.randomColor, so two calls for
 * the same action can give different lists.
 */
package com.torrifen.jojo.mipmip;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

import java.util.ArrayList;
import java.util.List;

class Invoker {

    /**
     * Builds a new list on each call. PICKEDUP falls into default, so any action without its own
     * case gets the picked-up steps.
     */
    List<MipMove> buildPlayList(MipAction action) {
        Logger.log(Invoker.class.getName(), "buildPlayList " + action);
        List<MipMove> list = new ArrayList<MipMove>();
        switch (action) {
            case SQUARE:
                // polygon gives GO, then four sides of forward, 300 pause, 90 turn and 360 pause,
                // then YEAH: 18 moves.
                polygon(list, 4, 90);
                break;
            case TRIANGLE:
                // Three sides with 120 turns and 480 pauses after them, 14 moves in all.
                polygon(list, 3, 120);
                break;
            case SPINNING_TOP:
                sound(list, MipCommandValues.kMipSoundFile_MIP_WHEEE);
                for (int i = 0; i < 3; i++) {
                    // Each full turn is followed by a 1440 pause, 360 × 4.
                    turn(list, MipCommand.RIGHT, 360);
                }
                sound(list, MipCommandValues.kMipSoundFile_MIP_HUUURGH);
                break;
            case TURN_AROUND:
                sound(list, MipCommandValues.kMipSoundFile_MIP_WHEEE);
                // circle adds 60 DRIVE moves and one 300 pause, 61 moves in all.
                circle(list, 5);
                break;
            case INFINITY:
                sound(list, MipCommandValues.kMipSoundFile_MOOD_GIDDY);
                circle(list, 5);
                // Same as the first circle but with -5 as the turn value.
                circle(list, -5);
                break;
            case WALK:
                sound(list, MipCommandValues.kMipSoundFile_MIP_GO);
                // Six forward moves, each followed by a 300 pause: 12 moves after the sound.
                for (int i = 0; i < 6; i++) {
                    list.add(new MipMove(MipCommand.FORWARD, 300, 10));
                    pause(list, 300);
                }
                break;
            case DANCE:
                sound(list, MipCommandValues.kMipSoundFile_MIP_SINGING);
                list.add(new MipMove(MipCommand.BLINK_EYES_FAST));
                // Each round sets two random chest colours and turns 45 left, 90 right and 45
                // left, so the left and right angles sum to zero over a round.
                for (int i = 0; i < 3; i++) {
                    chest(list, LedColor.randomColor(), 0);
                    turn(list, MipCommand.LEFT, 45);
                    chest(list, LedColor.randomColor(), 10);
                    turn(list, MipCommand.RIGHT, 90);
                    turn(list, MipCommand.LEFT, 45);
                }
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case RAINBOW:
                sound(list, MipCommandValues.kMipSoundFile_MOOD_HAPPY);
                // One chest move per LedColor constant in declaration order, each with rate 0.
                for (LedColor color : LedColor.values()) {
                    chest(list, color.getValue(), 0);
                }
                break;
            case CHENILLARD:
                sound(list, MipCommandValues.kMipSoundFile_MIP_IN_LOVE);
                LedColor[] colors = LedColor.values();
                // i runs 0 to 7, so the colours are LedColor indexes 0, 3, 6 and so on up to 21.
                // For LED_EYES, 1 << (i % 4) cycles 1, 2, 4, 8 twice.
                for (int i = 0; i < 8; i++) {
                    chest(list, colors[i * 3].getValue(), 10);
                    list.add(new MipMove(MipCommand.LED_EYES, 1 << (i % 4)));
                }
                list.add(new MipMove(MipCommand.BLINK_EYES_FAST));
                pause(list, 1000);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case MIPMIP:
                byte[] names = {MipCommandValues.kMipSoundFile_MIP_1, MipCommandValues.kMipSoundFile_MIP_2,
                        MipCommandValues.kMipSoundFile_MIP_MIPPEE};
                // Math.random() is below 1, so the index is 0, 1 or 2.
                sound(list, names[(int) (Math.random() * names.length)]);
                list.add(new MipMove(MipCommand.BLINK_EYES_FAST));
                pause(list, 800);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case BORING:
                sound(list, MipCommandValues.kMipSoundFile_MOOD_BORING);
                list.add(new MipMove(MipCommand.BLINK_EYES_SLOW));
                pause(list, 2000);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case SNEEZE:
                sound(list, MipCommandValues.kMipSoundFile_MIP_SNEEZE);
                pause(list, 700);
                list.add(new MipMove(MipCommand.CLOSE_EYES));
                list.add(new MipMove(MipCommand.BACK, 200, 20));
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case HAPPY:
                sound(list, MipCommandValues.kMipSoundFile_MOOD_HAPPY);
                list.add(new MipMove(MipCommand.BLINK_EYES_FAST));
                turn(list, MipCommand.LEFT, 30);
                turn(list, MipCommand.RIGHT, 60);
                turn(list, MipCommand.LEFT, 30);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case SLEEP:
                sound(list, MipCommandValues.kMipSoundFile_MOOD_SLEEPY);
                list.add(new MipMove(MipCommand.BLINK_EYES_SLOW));
                pause(list, 1500);
                sound(list, MipCommandValues.kMipSoundFile_MIP_SNORE);
                list.add(new MipMove(MipCommand.CLOSE_EYES));
                break;
            case BOXING:
                sound(list, MipCommandValues.kMipSoundFile_MIP_FIGHT);
                chest(list, 0xff0000, 10);
                for (int i = 0; i < 3; i++) {
                    // Three pairs of FORWARD and BACK moves, both with values 150 and 30, with no
                    // pause between them.
                    list.add(new MipMove(MipCommand.FORWARD, 150, 30));
                    list.add(new MipMove(MipCommand.BACK, 150, 30));
                }
                chest(list, 0xff0000, 0);
                break;
            case EATING:
                sound(list, MipCommandValues.kMipSoundFile_ACTION_EATING);
                pause(list, 1500);
                sound(list, MipCommandValues.kMipSoundFile_MIP_YUMMY);
                list.add(new MipMove(MipCommand.BLINK_EYES_FAST));
                pause(list, 1000);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case RUNNING:
                sound(list, MipCommandValues.kMipSoundFile_MIP_RUN);
                for (int i = 0; i < 3; i++) {
                    // Three identical FORWARD moves back to back, with no pause in between.
                    list.add(new MipMove(MipCommand.FORWARD, 1500, 30));
                }
                sound(list, MipCommandValues.kMipSoundFile_ACTION_OUT_OF_BREATH);
                break;
            case CACA:
                sound(list, MipCommandValues.kMipSoundFile_ACTION_FARTING_SHORT);
                list.add(new MipMove(MipCommand.CLOSE_EYES));
                pause(list, 800);
                sound(list, MipCommandValues.kMipSoundFile_MIP_OOPSIE);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case DEATH:
                sound(list, MipCommandValues.kMipSoundFile_MIP_HURT);
                pause(list, 800);
                list.add(new MipMove(MipCommand.FALL));
                pause(list, 1500);
                list.add(new MipMove(MipCommand.CLOSE_EYES));
                break;
            case WAKEUP:
                sound(list, MipCommandValues.kMipSoundFile_MIP_WAKEY);
                list.add(new MipMove(MipCommand.BLINK_EYES_SLOW));
                pause(list, 1000);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
            case PICKEDUP:
            default:
                sound(list, MipCommandValues.kMipSoundFile_MIP_WHOAH);
                list.add(new MipMove(MipCommand.BLINK_EYES_FAST));
                pause(list, 1500);
                sound(list, MipCommandValues.kMipSoundFile_MIP_HI_SCARED);
                list.add(new MipMove(MipCommand.OPEN_EYES));
                break;
        }
        return list;
    }

    /**
     * Callers pass an angle of 360 divided by sides, such as 4 × 90 or 3 × 120, so the turns add
     * up to one full turn.
     */
    private void polygon(List<MipMove> list, int sides, int angle) {
        sound(list, MipCommandValues.kMipSoundFile_MIP_GO);
        for (int i = 0; i < sides; i++) {
            list.add(new MipMove(MipCommand.FORWARD, 1000, 15));
            pause(list, 300);
            turn(list, MipCommand.RIGHT, angle);
        }
        sound(list, MipCommandValues.kMipSoundFile_MIP_YEAH);
    }

    // DRIVE: forward with a constant turn, 50 ms per move
    private void circle(List<MipMove> list, int turn) {
        for (int i = 0; i < 60; i++) {
            list.add(new MipMove(MipCommand.DRIVE, turn, 6));
        }
        pause(list, 300);
    }

    /**
     * The pause is angle × 4: 90 gives 360 and 30 gives 120, so a wider turn waits longer before
     * the next move.
     */
    private void turn(List<MipMove> list, MipCommand direction, int angle) {
        list.add(new MipMove(direction, angle));
        pause(list, angle * 4);
    }

    private void sound(List<MipMove> list, byte sound) {
        // The sound id is passed as both values of the PLAY_SOUND move.
        list.add(new MipMove(MipCommand.PLAY_SOUND, sound, sound));
    }

    private void chest(List<MipMove> list, int color, int rate) {
        list.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, color, rate));
    }

    private void pause(List<MipMove> list, int ms) {
        list.add(new MipMove(MipCommand.PAUSE, ms));
    }
}
