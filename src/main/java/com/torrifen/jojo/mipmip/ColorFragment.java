/*
 * Lets the user send a chest LED color picked by touching a color image, together with the
 * vertical seek bar's value. On touch down, the image pixel under the finger is read into pixel,
 * and unless it is in the colors list a translucent circle of that color is drawn at the touch
 * point. On touch up, the same check sends the color and value to the robot and removes the
 * circle. Releasing the seek bar also sends the current pixel and value, so both paths share the
 * pixel and progress fields.
 */
package com.torrifen.jojo.mipmip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

public class ColorFragment extends Fragment {
	
 	private MipController robot;
 	ColorCircleView circleView;
 	VerticalSeekBar seekBar;
 	
 	/**
 	 * progress starts at 25 and is set back to 25 on every resume. pixel starts at 0, which is in
 	 * the colors list, so nothing is sent until a real pick is made.
 	 */
 	int progress = 25, pixel = 0; 
 	
	SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			ColorFragment.this.progress = progress;
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			Logger.log(ColorFragment.class.getName(), "onStartTrackingTouch "+seekBar.getProgress());
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			Logger.log(ColorFragment.class.getName(), "onStopTrackingTouch "+seekBar.getProgress());
			sendColor();
		}
	};
	/**
	 * Returning true keeps this view receiving the later ACTION_UP. Move events are ignored, so
	 * the send on release uses the pixel read on press.
	 */
	View.OnTouchListener colorTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				pixel = pickPixel(v, event);
				Logger.log(ColorFragment.class.getName(), "colorOnTouchListener mPixel="+pixel);
				if(!isKnownColor(pixel)){
					showCircle(v, event);
				}
	        } else if(event.getAction() == MotionEvent.ACTION_UP){
	        	if(!isKnownColor(pixel)){
	        		sendColor();
	        		RelativeLayout layout = (RelativeLayout) v.getRootView().findViewById(R.id.colorFragment);
	        		layout.removeView(circleView);
	        	}
	        }  
			return true;
		}
    };
    
	/**
	 * Inverting the image matrix maps view coordinates to bitmap coordinates, so scaling is
	 * undone; with a 2x scale, a touch at (200,100) reads bitmap pixel (100,50). A touch outside
	 * the bitmap throws, so 0 is returned, and 0 is in the colors list.
	 */
	private int pickPixel(View v, MotionEvent event) { //only color image VIEW
        ImageView view = (ImageView) v;
        Bitmap image = ((BitmapDrawable)view.getDrawable()).getBitmap();
        Matrix invert = new Matrix();
        view.getImageMatrix().invert(invert);

        float[] touchPoint = new float[] {event.getX(), event.getY()};
        invert.mapPoints(touchPoint);

        int color = 0;
        try {
            // touchPoint is now in image coordinates
            color = image.getPixel((int)touchPoint[0], (int)touchPoint[1]);
        } catch (IllegalArgumentException iae) {
        }
		Logger.log(ColorFragment.class.getName(), "getColor() color="+color);
        return color;
    }
    
    /**
     * The controller is fetched on each send; with none connected, nothing is sent and no sound
     * plays.
     */
    private void sendColor(){
    	robot = ((MainActivity) getActivity()).getMipController();
		if(robot != null) {
			robot.setChestLed(pixel, progress);
			robot.playSound(MipCommandValues.kMipSoundFile_COLOR_SENT);
		}
    }
    
    private boolean isKnownColor(int pixel){
    	for(int i = 0; i< colors.length; i++){
    		if(pixel == colors[i]){
    			return true;
    		}
    	}
    	return false;
    }
 	
	/**
	 * Returns false, so the button's own click handling still gets the event after the alpha
	 * change.
	 */
	View.OnTouchListener buttonTouch = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setAlpha(0.5f);
	        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
	        	v.setAlpha(1);
	        }
			return false;
		}
	};
	// colors on which no circle is shown and no color is sent
	private static final int[] colors = {0, //COLOR BLACK NO LIGHT	
		-13959168,
		-14024704,
		-397784502,
		1195195709,
		-481670582,
		-15728640,
		-1421523643,
		-13893632,
		-1203288249,
		271593520,
		33554432,
		1488632507, 
		2118337347, 
		-330544309,
		-699840183,
		1799372864
    }; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_color, container, false);
		
		ImageView colorView = (ImageView)view.findViewById(R.id.colorImageView);
		colorView.setOnTouchListener(colorTouch);
		
		seekBar = (VerticalSeekBar) view.findViewById(R.id.colorSeekBar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		
		ImageButton button = (ImageButton) view.findViewById(R.id.BoutonColor);
		button.setOnTouchListener(buttonTouch);
		
		return view;
	}
    @Override
	public void onDestroyView() {
		Logger.log(ColorFragment.class.getName(), "onDestroyView");
		if (adView != null) { adView.destroy(); }
		super.onDestroyView();
	}
 	
	private AdView adView;
	
	/**
	 * Touch coordinates are relative to the image. Adding its left and top offsets places the
	 * circle in the parent's coordinates; for example, a touch at (30,40) on an image at (100,200)
	 * draws at (130,240).
	 */
	private void showCircle(View v, MotionEvent event){
		float newX = event.getX() + v.getLeft();
		float newY = event.getY() + v.getTop();

		final View view = v.getRootView();
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.colorFragment);
		
		circleView = new ColorCircleView(pixel, newX, newY, getActivity());

		layout.addView(circleView);
	}
	
	/**
	 * Draws a radius-80 circle in the picked color, with setAlpha(160) replacing that color's own
	 * alpha.
	 */
	private class ColorCircleView extends View {
		Paint paint = new Paint();
        float x; float y; int color;

        public ColorCircleView(int color, float x, float y, Context context) {
            super(context);
            this.x = x;            
            this.y = y;
            this.color = color;
        }

        @Override
        public void onDraw(Canvas canvas) {
        	paint.setColor(color);
            paint.setAlpha(160);

            float radius = 80.0f;
            canvas.drawCircle(x, y, radius, paint);
        }
	}
	
    
	@Override
	public void onResume() {
		super.onResume();
		robot = ((MainActivity) getActivity()).getMipController();
		if(robot != null) robot.playSound(MipCommandValues.kMipSoundFile_MIP_YEEESSS);
		// setProgress also fires onProgressChanged, which sets the progress field back to 25.
		seekBar.setProgress(25);
	}
}
