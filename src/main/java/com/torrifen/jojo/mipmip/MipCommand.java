package com.torrifen.jojo.mipmip;

/**
 * Commands carried by a MipMove. Each constant's comment says when it is sent, and FALL stands for
 * any unexpected issue.
 */
enum MipCommand {
    /**
     * Send when Mip stops
     */
    PAUSE,
    /**
     * Send when Mip goes forward
     */
    FORWARD,
    /**
     * Send when Mip goes backward
     */
    BACK,
    /**
     * Send when Mip turns right
     */
    RIGHT,
    /**
     * Send when Mip turns left
     */
    LEFT,
    /**
     * Send when Mip plays a random sound
     */
    PLAY_SOUND,
    /**
     * Send when Mip opens his eyes
     */
    OPEN_EYES,
    /**
     * Send when Mip closes his eyes
     */
    CLOSE_EYES,
    /**
     * Send when Mip closes his left eye
     */
    CLOSE_LEFT_EYE,
    /**
     * Send when Mip closes his right eye
     */
    CLOSE_RIGHT_EYE,
    /**
     * Send when Mip blinks expressively
     */
    BLINK_EYES_SLOW,
    /**
     * Send when Mip blinks quickly
     */
    BLINK_EYES_FAST,
    /**
     * Send when the eyes flash
     */
    LED_EYES,
    /**
     * Custom drive
     */
    DRIVE,
    /**
     * Send when Mip chest flashes
     */
    CHEST_FLASH_COLOR,
    /**
     * Any random issue..
     */
    FALL;
}
