/*
 * Keeps one touch stick's state: touchDown fixes both origin and current point, touchMove updates
 * only the current point, and reset clears both. pointerId is -1 while no finger owns the stick,
 * and DualSprite.draw checks this before drawing.
 */
package com.torrifen.jojo.mipmip;

import android.graphics.Point;

public class Joystick {

    public enum Side {
        LEFT, RIGHT
    }

    public float radius;
    public final Side side;
    public Point origin;
    public Point current;
    public int pointerId;

    public Joystick(Side side) {
        this.side = side;
        this.pointerId = -1;
        this.origin = new Point();
        this.current = new Point();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void touchDown(int x, int y) {
        this.origin.x = x;
        this.origin.y = y;
        touchMove(x, y);
    }

    public void touchMove(int x, int y) {
        this.current.x = x;
        this.current.y = y;
    }

    /**
     * Divides by radius, which stays zero until setRadius runs. With radius 100, a drag of (50,
     * -150) gives (0.5, -1).
     */
    public float[] getOffset() {
        float x = (this.current.x - this.origin.x) / this.radius;
        float y = (this.current.y - this.origin.y) / this.radius;
        float[] point = {Math.max(-1.0f, Math.min(1.0f, x)), Math.max(-1.0f, Math.min(1.0f, y))};
        return point;
    }

    public void reset() {
        this.pointerId = -1;
        this.origin.x = 0;
        this.origin.y = 0;
        this.current.x = 0;
        this.current.y = 0;
    }
}
