/*
 * Makes the robot act on its own as an endless chain of playlists. The power button works only
 * when a controller exists; it toggles running and, on start, installs AutonomousCallback and
 * queues the first playlist. Each playlist end with arg1 1 builds and starts the next one, while
 * any other arg1 ends the loop and resets the button and speech text on the UI thread. Separately,
 * setMipState picks the robot picture's animation, and only the connected state shows the speech
 * bubble.
 */
package com.torrifen.jojo.mipmip;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

import java.util.ArrayList;
import java.util.List;

public class AutonomousFragment extends Fragment {
	
 	private ImageView button, mipImage;
 	private TextView mSpeechText;
 	private ImageView speeachBubble;
	private MipController robot = null;
	private boolean running = false;
	/**
	 * Rebuilt from scratch by each queueActions call and then handed to startPlayList.
	 */
	private List<MipMove> actions = new ArrayList<>();
	private AnimationDrawable mAnimation;
	private MipState state = MipState.SEARCH; //search by default
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_autonomous, container, false);
		button = (ImageView) view.findViewById(R.id.ButtonAutonomous);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The controller is checked before toggling, so with no robot a press changes
				// nothing.
				robot = ((MainActivity) getActivity()).getMipController();
				if(robot == null) {
					return;
				}
					
				running = !running;
				updateButtonImage();
				updateSpeechText();
				if(running){
					robot.setCallback(new AutonomousCallback());
					queueActions();
				}else{
					// The callback is cleared after stopping, so a later playlist end cannot queue
					// a new round.
					robot.stop();
					robot.clearCallback();
				}
			}
			
		});
		
		mSpeechText = (TextView)view.findViewById(R.id.textSpeechBubble);
		speeachBubble = (ImageView) view.findViewById(R.id.speechBubble);
		mSpeechText.setText(getString(R.string.speech_Auto_Start));
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		robot = ((MainActivity)getActivity()).getMipController();
		if(robot != null) {
			robot.playSound(MipCommandValues.kMipSoundFile_MIP_OH_YEAH);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Logger.log(AutonomousFragment.class.getName(), "onViewCreated");
		try {
			mipImage = (ImageView)view.findViewById(R.id.mip_image);
			// Restores the animation state kept by the activity. A NullPointerException here is
			// only logged, and the picture is left without animation.
			this.setMipState( ((MainActivity) getActivity()).getAnimationState() );
		} catch (NullPointerException e) {
			Logger.log(AutonomousFragment.class.getName(), "onViewCreated >> mNullPointerException" );
		}
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * With the counters below, the intro block runs on call 1 and then every 10 calls (11, 21,
	 * ...). The random-action block first runs on call 16 and then every 15 calls (31, 46, ...),
	 * because each counter is decremented on every call. Every call appends one random movement
	 * and starts the list.
	 */
	private void queueActions(){
		if(!running) return;
		if(!actions.isEmpty()){
			actions.clear();
		}
		
		if(introCountdown == 0){
			final int little_break = 500; //in milliseconds 
			introCountdown = 10;
			actions.add(new MipMove(MipCommand.BLINK_EYES_SLOW));
			actions.add(new MipMove(MipCommand.PLAY_SOUND, SoundPicker.randomCode()));
			actions.add(new MipMove(MipCommand.PAUSE, little_break));
			actions.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, LedColor.randomColor(), 0));
			actions.add(new MipMove(MipCommand.PAUSE, little_break));
			actions.add(new MipMove(MipCommand.OPEN_EYES));
			actions.add(new MipMove(MipCommand.PAUSE, little_break));
		}
		if(randomCountdown == 0){
			randomCountdown = 15;
			// (int)(random * 3) gives 0, 1 or 2, so the action is added in two of three draws.
			boolean do_it = (int) (Math.random() * 3) > 0;
			if(do_it){
				MipAction action = MipAction.random();
				Logger.log(MainActivity.class.getName(), "MipActionList : "+action);
				actions.addAll((new Invoker()).buildPlayList(action));
				// wake up again after sleeping
				if(action == MipAction.SLEEP){
					actions.addAll((new Invoker()).buildPlayList(MipAction.WAKEUP));
				}
			}
		} 
		// append a random movement
		chooseRandomAction();
		introCountdown--; randomCountdown--;
		if(robot != null){
			robot.startPlayList(actions);
		}
	}
	
	/**
	 * These counters are not reset on stop, so a restart continues the count where it left off.
	 */
	private int introCountdown = 0;
	private int randomCountdown = 15;
	
	/**
	 * (int)(random * 35) + 1 gives 1 to 35, so turn times are multiples of 10 ms. Forward has two
	 * enum entries sharing one case, so it is chosen 2 times in 5.
	 */
	private AutonomousMove chooseRandomAction(){
		AutonomousMove randomAction = AutonomousMove.pickRandom();
		int milliseconds = ((int) (Math.random() * 35) + 1) * 10; //10 to 350 milliseconds
		Logger.log(MainActivity.class.getName(), "AutonomousAction mode="+randomAction);
		switch(randomAction){
			case GoForward:
			case GoForward2:
				actions.add(new MipMove(MipCommand.FORWARD, 1000, 15));
				actions.add(new MipMove(MipCommand.PAUSE, 250));
				break;
			case GoBack:
				actions.add(new MipMove(MipCommand.BACK, 500, 15));
				actions.add(new MipMove(MipCommand.PAUSE, 250));
				break;
			case TurnLeft:
				actions.add(new MipMove(MipCommand.LEFT, milliseconds));
				actions.add(new MipMove(MipCommand.PAUSE, milliseconds, 4));
				break;
			case TurnRight:
				actions.add(new MipMove(MipCommand.RIGHT, milliseconds));
				actions.add(new MipMove(MipCommand.PAUSE, milliseconds, 4));
				break;
		}
		return randomAction;
	}
	
	/**
	 * Stores the state, swaps the background animation for it, and starts it.
	 */
	public void setMipState(MipState currentAnimationState){
		Logger.log(AutonomousFragment.class.getName(), "setMipAnimState"+currentAnimationState);
		this.state = currentAnimationState;
		updateMipAnimation();
		startAnimation();
	}
	
	private void updateMipAnimation(){
		Logger.log(AutonomousFragment.class.getName(), "setMipAnimation");
		// mipImage is null until onViewCreated has run; the cast below expects the chosen
		// background to be an AnimationDrawable.
		try{ // ignore missing views
			switch(this.state){
				case SEARCH:
					mipImage.setBackgroundResource(R.drawable.mip_search_anim);
					setSpeechVisible(false);
					break;
				case CONNECTED:
					mipImage.setBackgroundResource(R.drawable.mip_connected_anim);
					setSpeechVisible(true);
					break;
				case DISCONNECTED:
					mipImage.setBackgroundResource(R.drawable.mip_disconnected_anim);
					setSpeechVisible(false);
					break;
			}
			
			mipImage.setAdjustViewBounds(true);
			mAnimation = (AnimationDrawable)mipImage.getBackground();
		} catch(NullPointerException mNPE) {	
		}
	}
	/**
	 * The null checks let this be called before the views exist.
	 */
	private void setSpeechVisible(boolean visible){
		if(mSpeechText != null){
			mSpeechText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
		if(speeachBubble != null){
			speeachBubble.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	private void startAnimation(){
		if(mAnimation != null){
			mAnimation.start();
		}
	}
	
	private void updateButtonImage(){
		button.setImageResource(running ? R.drawable.power_on : R.drawable.power_off);
	}
	
	private void updateSpeechText(){
		String text = running ? getString(R.string.speech_Auto_Stop) : getString(R.string.speech_Auto_Start);
		this.setSpeechText(text);
	}
	public void setSpeechText(String text){
		if(mSpeechText != null){
			mSpeechText.setText(text);
		}
	}
	
	/**
	 * arg1 1 means the playlist finished and queues the next round. Any other value stops
	 * autonomous mode and posts the UI reset to the UI thread.
	 */
	private class AutonomousCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			Logger.log(MainActivity.class.getName(), "callbackEndPlaylist()");
			if(running){
				if(msg.arg1 == 1){
					AutonomousFragment.this.queueActions();
				}else{
					running = false;
					FragmentActivity activity = AutonomousFragment.this.getActivity();
					if(activity != null){
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateButtonImage();
								updateSpeechText();
							}
						});
					}
				}
			}
			return true;
		}
	}
}
