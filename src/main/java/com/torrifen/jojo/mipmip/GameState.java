/*
 * Enumerates five named game states; this enum declares no fields or methods.
 */
package com.torrifen.jojo.mipmip;

enum  GameState {
    MIP_PLAY,
    PLAYER_CAN_PLAY,
    PLAYER_CAN_REPLAY,
    PLAYER_HAS_PLAYED,
    GAME_END
}
