/*
 * Maps a byte to an ObstacleDistance: 0x02 gives FAR, 0x03 gives CLOSE, and any other byte,
 * including 0x00 and 0x01, gives NONE.
 */
package com.torrifen.jojo.mipmip;

class Radar {

    enum ObstacleDistance {
        NONE, FAR, CLOSE;

        static ObstacleDistance fromValue(byte value) {
            switch (value) {
                case 0x02:
                    return FAR;
                case 0x03:
                    return CLOSE;
                default:
                    return NONE;
            }
        }
    }
}
