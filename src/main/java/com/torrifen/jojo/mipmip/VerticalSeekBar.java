/*
 * A SeekBar turned a quarter turn. Width and height are swapped for measuring and size changes,
 * and the canvas is rotated before the stock drawing. Touch handling is replaced so that the
 * vertical finger position sets the progress, with the top giving the maximum. The change listener
 * is kept in this class and called directly, both for touches and for setProgress.
 */
package com.torrifen.jojo.mipmip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	protected int width, height, oldWidth, oldHeight;
	protected SeekBar.OnSeekBarChangeListener listener;
	
	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rotates the thumb 90 degrees about its own center, undoing the onDraw rotation for the thumb
	 * alone. save and restore keep that rotation out of later drawing.
	 */
	void drawThumb(Canvas canvas) {
		Drawable d = this.getThumb();
		if (d != null) {
			Rect bounds = d.getBounds();
			canvas.save();
			canvas.rotate(90, bounds.exactCenterX(), bounds.exactCenterY());
			d.draw(canvas);
			canvas.restore();
		}
	}
	protected void onDraw(Canvas c) {
	    // Rotating by -90 and then shifting by the height maps the superclass's horizontal bar
	    // onto the view, with the minimum at the bottom.
	    c.rotate(-90);
	    c.translate(-getHeight(), 0);
	    // On API 23 the thumb is drawn separately, rotated back
	    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			drawThumb(c);
		}
	    super.onDraw(c);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the two specs swapped and then swaps the results back, so the superclass's
		// long axis becomes this view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass gets the sizes swapped, matching the rotated drawing. The unswapped
		// values are kept so that setProgress can repeat this call.
		super.onSizeChanged(h, w, oldh, oldw);
		this.width = w;
		this.height = h;
		this.oldWidth = oldw;
		this.oldHeight = oldh;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.isEnabled())
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setSelected(true);
			this.setPressed(true);
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Progress grows toward the top. With max 100 and height 400, a touch at y 100 gives
			// 100 - 25 = 75. Positions outside the view give values beyond 0..max, which
			// super.setProgress limits.
			int p = this.getMax() - (int) (this.getMax() * event.getY() / this.getHeight());
			super.setProgress(p);
			this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
			if (listener != null) {
				listener.onProgressChanged(this, getProgress(), true);
			}
			break;

		case MotionEvent.ACTION_UP:
			this.setSelected(false);
			this.setPressed(false);
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;

		// Leaves the pressed and selected state from ACTION_DOWN in place and sends no stop
		// callback.
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return true;
	}

	@Override
	public synchronized void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
		// Not passed to the superclass, so only this class's explicit calls reach the listener.
		this.listener = onSeekBarChangeListener;
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Negative values become 0. The listener is then called with fromUser false, so
		// programmatic changes notify it as well.
		if (progress >= 0) {
			super.setProgress(progress);
		} else {
			super.setProgress(0);
		}
		this.onSizeChanged(width, height, oldWidth, oldHeight);
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), false);
		}
	}
}
