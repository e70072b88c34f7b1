/*
 * Draws an on-screen stick as two bitmaps: a base centred on the touch origin and a knob that
 * follows the finger but stays inside the base. setScale must run before draw, because draw and
 * getSlack read the scaled bounds it sets. While both bounds are still empty, the slack is zero
 * and the knob stays on the origin.
 */
package com.torrifen.jojo.mipmip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class DualSprite {
    public Bitmap baseBitmap;
    public Bitmap topBitmap;
    public Rect baseBounds;
    public Rect topBounds;
    private float scale;

    public DualSprite(Bitmap baseBitmap, Bitmap topBitmap) {
        this.scale = 1.0f;
        this.baseBitmap = baseBitmap;
        this.topBitmap = topBitmap;
        this.baseBounds = new Rect();
        this.topBounds = new Rect();
    }

    /**
     * Only drops the references; Bitmap.recycle is not called here.
     */
    public void recycle() {
        this.baseBitmap = null;
        this.topBitmap = null;
    }

    /**
     * Left and top stay zero, so each centre is half the scaled size: a 200-pixel base at scale
     * 0.5 gives right 100 and centreX 50.
     */
    public void setScale(float scale) {
        this.scale = scale;
        this.baseBounds.right = (int) (((float) this.baseBitmap.getWidth()) * scale);
        this.baseBounds.bottom = (int) (((float) this.baseBitmap.getHeight()) * scale);
        this.topBounds.right = (int) (((float) this.topBitmap.getWidth()) * scale);
        this.topBounds.bottom = (int) (((float) this.topBitmap.getHeight()) * scale);
    }

    public void setTopBitmap(Bitmap bitmap) {
        this.topBitmap = bitmap;
    }

    public void draw(Canvas canvas, Joystick joystick) {
        if (joystick.pointerId != -1) {
            float tx = (float) (joystick.current.x - joystick.origin.x);
            float ty = (float) (joystick.current.y - joystick.origin.y);
            // Slack is how far the knob centre may travel. A base 200 wide and a knob 80 wide give
            // 60, so a 120-pixel drag is scaled by 0.5 down to 60.
            float slack = (this.baseBounds.width() - this.topBounds.width()) / 2.0f;
            float distance = (float) Math.sqrt((double) ((tx * tx) + (ty * ty)));
            // With no drag the ratio is infinite or NaN, so the test fails and the offset stays
            // zero.
            if (slack / distance < 1.0f) {
                tx *= slack / distance;
                ty *= slack / distance;
            }
            float jx2 = tx + ((float) joystick.origin.x);
            float jy2 = ty + ((float) joystick.origin.y);
            Matrix matrix1 = new Matrix();
            matrix1.postScale(this.scale, this.scale);
            // Scaling before translating puts the scaled bitmap's centre exactly on the origin.
            matrix1.postTranslate(((float) joystick.origin.x) - ((float) this.baseBounds.centerX()),
                    ((float) joystick.origin.y) - ((float) this.baseBounds.centerY()));
            canvas.drawBitmap(this.baseBitmap, matrix1, null);
            Matrix matrix2 = new Matrix();
            matrix2.postScale(this.scale, this.scale);
            matrix2.postTranslate(jx2 - ((float) this.topBounds.centerX()), jy2 - ((float) this.topBounds.centerY()));
            canvas.drawBitmap(this.topBitmap, matrix2, null);
        }
    }

    public float getSlack() {
        return (this.baseBounds.width() - this.topBounds.width()) / 2.0f;
    }
}
