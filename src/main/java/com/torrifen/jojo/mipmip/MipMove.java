/*
 * Holds one drive step as a command, a duration and a speed, which default to FORWARD, 250 and 15
 * unless a constructor overload supplies them. configure replaces the command and duration but
 * keeps the speed.
 */
package com.torrifen.jojo.mipmip;

public class MipMove {

    int duration;
    int speed;
    MipCommand command;

    MipMove() {
        command = MipCommand.FORWARD;
        duration = 250;
        speed = 15;
    }
    
    MipMove(MipCommand aCommand) {
        command = aCommand;
        duration = 250;
        speed = 15;
    }
    
    MipMove(MipCommand aCommand, int aDuration) {
        command = aCommand;
        duration = aDuration;
        speed = 15;
    }


    MipMove(MipCommand aCommand, int aDuration, int aSpeed) {
        command = aCommand;
        duration = aDuration;
        speed = aSpeed;
    }

    int getSpeed() {
        return speed;
    }

    void setSpeed(int aSpeed) {
        speed = aSpeed;
    }

    
    void configure(MipCommand aCommand, int aDuration) {
        command = aCommand;
        duration = aDuration;
    }

}
