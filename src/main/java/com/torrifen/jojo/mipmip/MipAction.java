/*
 * Lists the robot's actions; random picks evenly from all but the last four, CACA, DEATH, WAKEUP
 * and PICKEDUP.
 */
package com.torrifen.jojo.mipmip;

enum MipAction {
    DANCE, SQUARE, SPINNING_TOP, WALK, TURN_AROUND, CHENILLARD, TRIANGLE, INFINITY, RAINBOW, MIPMIP, BORING, SNEEZE, HAPPY, SLEEP, BOXING, EATING, RUNNING, CACA, DEATH, WAKEUP, PICKEDUP;
    
    public static MipAction random()  {
        return values()[(int) (Math.random() * ( values().length - 4 ))];
    }
}
