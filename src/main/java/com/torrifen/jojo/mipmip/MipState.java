/*
 * Connection phases for the robot, each tagged with an integer code.
 */
package com.torrifen.jojo.mipmip;

enum MipState {
    SEARCH(0), CONNECTED(1), DISCONNECTED(2);

    MipState(int value) {
        this.value = value;
    }

    private int value;
}
