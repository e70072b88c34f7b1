/*
 * Drives the robot from the phone's tilt. The accelerometer callback maps the raw axes to the
 * current screen rotation and stores them in a shared TiltState. While driving is on, a Timer
 * fires every 50 ms on its own thread, reads that state, sends the x and z values to the robot,
 * and posts dial rotations to the UI thread. The power button flips running and calls toggleDrive,
 * which starts or stops the timer and swaps the indicator images; onStop and an end-of-playlist
 * message with arg1 0 also switch driving off.
 */
package com.torrifen.jojo.mipmip;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

import java.util.Timer;
import java.util.TimerTask;

public class AccelerometerFragment extends Fragment implements SensorEventListener {

	private Sensor accelerometer = null;
	private SensorManager sensorManager = null;
	private MipController robot = null;
	private ImageView button, drivingWheel, speedArrow, mipLed;
	private Timer timer;
	private boolean running = false;
	private TiltState tilt;
	private Display display;  
	private AdView adView;
	
	/**
	 * Runs on the Timer's thread, not the UI thread, which is why updateRotation posts its view
	 * changes through runOnUiThread.
	 */
	class RotationTimerTask extends TimerTask {
		public void run() {
			updateRotation();
		}
	}
	
	/**
	 * Holds the latest screen-aligned accelerometer reading, written by onSensorChanged and read
	 * on every timer tick.
	 */
	public class TiltState {
		
		private float x;
		private float y;
		private float z;
		
		public float getX(){
			return x;
		}
		
		public void setTilt(float x, float y, float z){
			this.x = x;
			this.y = y;
			this.z = z;
		}
		
		public float getY(){
			return y;
		}
		public float getZ(){
			return z;
		}
	}
	
	/**
	 * Safe to call with no timer. The field is nulled because a cancelled Timer cannot schedule
	 * again, so toggleDrive must build a new one on the next start.
	 */
	private void stopTimer() {
		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	/**
	 * Touches views, so it must run on the UI thread; the playlist callback posts it there for
	 * that reason.
	 */
	private void resetIndicators() {
		button.setImageResource(R.drawable.power_off);
		mipLed.setImageResource(R.drawable.led_off);
		drivingWheel.setRotation(0);
		speedArrow.setRotation(0);
	}
	
	/**
	 * Sends {x, z} to the robot and turns the dials. Values are rounded to one decimal and then
	 * scaled. For example, x = 3.14 becomes 3.1, and 3.1 * 9 = 27.9 rounds to 28 degrees. For z =
	 * -4.26, the absolute value rounds to 4.3, and 4.3 * 26 = 111.8 rounds to 112 degrees; the
	 * full-speed 10 gives 260 degrees.
	 */
	private void updateRotation() {
		float tiltX = tilt.getX();
		float tiltZ = tilt.getZ();
		// positive y tilt drives at full speed
		if(tilt.getY() > 0.0f)  {
			tiltZ = 10.0f;
		}
		
		float xyz[] = new float[2];
		xyz[0] = tiltX;
		xyz[1] = tiltZ;
		// With no controller connected, no command is sent, but the dials still follow the tilt.
		if(robot != null) {
			robot.drive(xyz);
		}
		
		tiltX = Math.round(tiltX * 10.0f) / 10.0f;
		tiltZ = Math.round(Math.abs(tiltZ) * 10.0f) / 10.0f;
		final float rotationDegreeX = Math.round(tiltX * 9);
		final float rotationDegreeZ = Math.round(tiltZ * 26);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				drivingWheel.setRotation(rotationDegreeX);
				speedArrow.setRotation(rotationDegreeZ);
			}
		});
	}
	
	/**
	 * Expects running to be flipped by the caller already: true starts driving, false stops it.
	 */
	public void toggleDrive(){
		if(running) {
			robot = ((MainActivity) getActivity()).getMipController();
			if(robot != null){
				robot.playSound(MipCommandValues.kMipSoundFile_MIP_GO);
				// Lets the robot's end-of-playlist message switch driving off through
				// EndPlaylistCallback.
				robot.setCallback(new EndPlaylistCallback());
			}

			button.setImageResource(R.drawable.power_on);
			mipLed.setImageResource(R.drawable.led_on);
			
			if (adView != null) { adView.destroy(); }
			
			// The null check keeps a repeated start from creating a second timer. The 50 ms delay
			// and period give about 20 drive commands per second.
			if(timer == null) {
				timer = new Timer();
				timer.schedule(new RotationTimerTask(), 50, 50);
			}
		} else {
			// Uses whatever controller was last fetched; the click handler refreshes it just
			// before calling here.
			if(robot != null){
				robot.playSound(MipCommandValues.kMipSoundFile_MOOD_SAD);
				robot.clearCallback();
			}

			resetIndicators();
			stopTimer();
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// The sensor and display are fetched once, but the display's rotation is read on every
 		// event, so later screen turns are still handled.
 		sensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
 		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
 		tilt = new TiltState();
 		display = getActivity().getWindowManager().getDefaultDisplay();
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_accelerometer, container, false);
		button = (ImageView) view.findViewById(R.id.ButtonAccelerometer);
		drivingWheel = (ImageView) view.findViewById(R.id.imageDrivingWheel);
		speedArrow = (ImageView) view.findViewById(R.id.imageSpeedArrow);
		mipLed = (ImageView) view.findViewById(R.id.imageLed);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipped before toggleDrive, which reads running to choose between start and
				// stop.
				running = !running;
				robot = ((MainActivity) getActivity()).getMipController();
				
				toggleDrive();
			}
		});
		
		return view;
	}

 	/**
 	 * Dims the touched view to half alpha on press and restores it on release or cancel. The value
 	 * -1 marks other actions as "leave alpha alone". It returns false, so the event still reaches
 	 * other handlers such as click.
 	 */
 	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;
			float color = -1.0f;
			if(event.getAction() == MotionEvent.ACTION_DOWN){
		        consumed = false;
		        color = 0.5f;
		    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
		    	consumed = false;
		        color = 1.0f;
		    }
			if(color != -1.0f) {
				v.setAlpha(color);
				consumed = false;
        	}
			return consumed;
		}
	};

	@Override
	public void onDestroyView() {
		Logger.log(AccelerometerFragment.class.getName(), "onDestroyView");
		if (adView != null) { adView.destroy(); }
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.log(MainActivity.class.getName(), "Accelerometer onPause" );
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.log(MainActivity.class.getName(), "Accelerometer onResume " );
		// Registered here and removed in onPause and onStop, so readings arrive only while the
		// fragment is visible.
		sensorManager.registerListener(this, 
				accelerometer, 
				SensorManager.SENSOR_DELAY_NORMAL);
		robot = ((MainActivity) getActivity()).getMipController();
		if(robot != null) robot.playSound(MipCommandValues.kMipSoundFile_MIP_RUN);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only x and y are remapped; z passes through. For example, at ROTATION_90 a raw (x=2,
		// y=5) becomes x=5, y=-2. If the display is null, the reading is dropped and TiltState
		// keeps its last values.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
		    float xRaw = event.values[0];
		  	float yRaw = event.values[1];
	        // These copies are needed because xRaw and yRaw are overwritten inside the switch,
	        // while the swapping cases still need the original values.
	        float xRaw2 = event.values[0];
	        float yRaw2 = event.values[1];
	        
	        if (display == null) {
	        	return;
	        }
	        
	        // map the axes to the current screen rotation
		    switch (display.getRotation()) {  
            case Surface.ROTATION_0:  
            	xRaw = -xRaw2;
            	yRaw = -yRaw2;
                break;  
            case Surface.ROTATION_90:  
            	xRaw = yRaw2;
            	yRaw = -xRaw2;
                break;  
            case Surface.ROTATION_180:  
            	xRaw = xRaw2;
            	yRaw = yRaw2;
                break;  
            case Surface.ROTATION_270:
            	xRaw = -yRaw2;
            	yRaw = xRaw2;
                break;  
        }  
		    
		 	float zRaw = event.values[2];
		 	
		 	tilt.setTilt(xRaw, yRaw, zRaw);
		}
	}
	
	/**
	 * Unlike onPause, this also stops the timer and clears running, so the next button press
	 * starts driving again from the off state.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Logger.log(MainActivity.class.getName(), "Accelerometer onStop" );
		sensorManager.unregisterListener(this);
		stopTimer();
		running = false;
		resetIndicators();
	}
	
	/**
	 * Runs when the robot reports a playlist end. arg1 0 while driving stops the timer and marks
	 * it off. Returning true tells the Handler the message is handled.
	 */
	private class EndPlaylistCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			Logger.log(MainActivity.class.getName(), "callbackEndPlaylist()");
			if(running) {
				if(msg.arg1 == 0){
					stopTimer();
					running = false;
					final FragmentActivity activity = getActivity();
					if(activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								resetIndicators();
							}
						});
					}
				}
			}
			return true;
		}
	}

}
