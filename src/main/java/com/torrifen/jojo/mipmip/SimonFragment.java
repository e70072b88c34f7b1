/*
 * Runs a color-memory game. Each round appends a random PlayerColor to sequence, and the
 * controller plays the whole sequence as chest flashes and sounds built up in playlist. The player
 * then taps the color images, and choosePlayerColor checks each tap against sequence at
 * playerIndex and queues feedback. gameState is shared with PlaylistCallback, which advances it
 * whenever a playlist ends: MIP_PLAY becomes PLAYER_CAN_PLAY, PLAYER_CAN_REPLAY returns to it,
 * PLAYER_HAS_PLAYED starts the next round, and GAME_END shows the start button again. Taps count
 * only in PLAYER_CAN_PLAY, so input arriving while a playlist plays is dropped.
 */
package com.torrifen.jojo.mipmip;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;

import java.util.ArrayList;
import java.util.List;

public class SimonFragment extends Fragment {

    TextView stateText;
    TextView levelText;
    RadioGroup radioGroup;
	/**
	 * Target colors in play order. The list grows by one each round in nextLevel and is cleared by
	 * startGame.
	 */
	public List<PlayerColor> sequence = new ArrayList<PlayerColor>();
	/**
	 * Only emptied in startGame; moves are appended across rounds, and each startPlayList call
	 * receives this same list.
	 */
	List<MipMove> playlist = new ArrayList<MipMove>();	// Global playlist
	/**
	 * Starts as MIP_PLAY, so taps made before any game starts are refused.
	 */
	GameState gameState = GameState.MIP_PLAY;
	/**
	 * Index into sequence of the next color the player must tap; nextLevel resets it to 0 each
	 * round.
	 */
	int playerIndex = 0;
	/**
	 * Number of correct taps in one round that wins the game. getLevel sets it to 5, 10 or 15.
	 */
	int level = 5;
	/**
	 * Fetched from MainActivity in onResume and startGame. While it is null, taps only dim the
	 * image.
	 */
	private MipController player;
	ImageView startButton;
	private SimonListener listener;

	public SimonFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simon, container, false);
        // Kept so that startGame and the GAME_END callback can disable, hide and show it again.
        startButton = (ImageView) view.findViewById(R.id.imageStart);
        // Button
		ImageView rButton = (ImageView) view.findViewById(R.id.imageStart);
		rButton.setOnTouchListener(touchListener);
		rButton = (ImageView) view.findViewById(R.id.imageBlue);
		rButton.setOnTouchListener(touchListener);
		rButton = (ImageView) view.findViewById(R.id.imageRed);
		rButton.setOnTouchListener(touchListener);
		rButton = (ImageView) view.findViewById(R.id.imageGreen);
		rButton.setOnTouchListener(touchListener);
		rButton = (ImageView) view.findViewById(R.id.imageYellow);
		rButton.setOnTouchListener(touchListener);
        
        stateText = (TextView) view.findViewById(R.id.textState);
        levelText = (TextView) view.findViewById(R.id.textLevel);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        return view;
    }
	  
	/**
	 * Returns true for every event so the view keeps receiving the rest of the gesture. The
	 * dimming set on ACTION_DOWN is undone on ACTION_UP or ACTION_CANCEL.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setAlpha(0.5f);          

				// With no controller, or outside PLAYER_CAN_PLAY, a tap only dims the image. The
				// start image also passes through here on ACTION_DOWN and matches no case below.
				if (player == null) {
					return true;
				}
				if (gameState != GameState.PLAYER_CAN_PLAY) {
					return true;
				}

				// Check if the input colour is OK.
				switch (v.getId()) {
					// Each color queues a flash of that color, its sound and a black flash before
					// the choice is checked. This way the controller echoes the tap whether it is
					// right or wrong.
					case R.id.imageRed:
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, PlayerColor.RED.getValue(), 0));
						playlist.add(new MipMove(MipCommand.PLAY_SOUND, getColorCode(PlayerColor.RED)));
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
						choosePlayerColor(PlayerColor.RED);
						break;

					case R.id.imageGreen:
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, PlayerColor.GREEN.getValue(), 0));
						playlist.add(new MipMove(MipCommand.PLAY_SOUND, getColorCode(PlayerColor.GREEN)));
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
						choosePlayerColor(PlayerColor.GREEN);
						break;

					case R.id.imageBlue:
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, PlayerColor.BLUE.getValue(), 0));
						playlist.add(new MipMove(MipCommand.PLAY_SOUND, getColorCode(PlayerColor.BLUE)));
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
						choosePlayerColor(PlayerColor.BLUE);
						break;

					case R.id.imageYellow:
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, PlayerColor.YELLOW.getValue(), 0));
						playlist.add(new MipMove(MipCommand.PLAY_SOUND, getColorCode(PlayerColor.YELLOW)));
						playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
						choosePlayerColor(PlayerColor.YELLOW);
						break;
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setAlpha(1.0f);
				// Disabled before startGame so that repeated taps cannot start overlapping games.
				// startGame enables it again if no controller is available.
				if (v.getId() == R.id.imageStart) {
					v.setEnabled(false);
					startGame();
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setAlpha(1.0f);
			}
			return true;
		}
	};

	/**
	 * Resets sequence and playlist, registers PlaylistCallback, reads the difficulty and passes
	 * false to the listener. It then queues a black flash and a pause of 500 ahead of the first
	 * round, which nextLevel adds.
	 */
	private void startGame() {
		Logger.log(MainActivity.class.getName(),"startGame()");
		// The cast requires the host to be MainActivity. A null controller ends the call and
		// enables the start button again.
		player = ((MainActivity)getActivity()).getMipController();
		if (player == null) {
			startButton.setEnabled(true);
			return;
		}
		PlaylistCallback playlistEnd = new PlaylistCallback();
		// client must declare Callback
		player.setCallback(playlistEnd);
		startButton.setEnabled(false);
        startButton.setVisibility(View.INVISIBLE);
        level = getLevel();
		if (listener != null) {
			listener.onPlayingChanged(false);
		}
		if (!sequence.isEmpty()) {
			sequence.clear();
		}
		if (!playlist.isEmpty()) {
			// get a fresh BLE move list
			playlist.clear();
		}
		playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
		playlist.add(new MipMove(MipCommand.PAUSE, 500));
		nextLevel();
	}

	/**
	 * Runs after the tap's echo moves are queued, so every branch that starts the playlist
	 * includes them.
	 */
	private void choosePlayerColor(PlayerColor color) {
		Logger.log(MainActivity.class.getName(),"playerChoose" + color);
		try {
			if (gameState != GameState.PLAYER_CAN_PLAY) {
				return;
			}
			// Check if the input colour is OK.
			if (sequence.get(playerIndex) != color) {
				Logger.log(MainActivity.class.getName(),"LOOSE !!");
				playlist.add(new MipMove(MipCommand.PLAY_SOUND, MipCommandValues.kMipSoundFile_MOOD_SAD));
				playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, sequence.get(playerIndex).getValue(), 10));
				playlist.add(new MipMove(MipCommand.PAUSE, 3000));
				playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
				gameState = GameState.GAME_END;
				player.startPlayList(playlist);
                stateText.setText(getString(R.string.simon_state_loose));
				return;
			}
			playerIndex++;
			// Compares the running tap count with level. With level 5, the game is won on the
			// fifth correct tap of the round whose sequence holds five colors. Shorter rounds end
			// at the sequence.size() check below instead.
			if (playerIndex == level) {
				Logger.log(MainActivity.class.getName(),"WIN !!");
				playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.GREEN, 10));
				playlist.add(new MipMove(MipCommand.PLAY_SOUND, MipCommandValues.kMipSoundFile_MIP_TRUMPET ));
				playlist.add(new MipMove(MipCommand.RIGHT, 360));
				playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
				gameState = GameState.GAME_END;
				player.startPlayList(playlist);
                stateText.setText(getString(R.string.simon_state_win));
                // The Java literal is a single backslash, so this shows for example 5\5.
                String level = (playerIndex) + "\\" + this.level;
                levelText.setText(level);
				return;
			}
			// When all colors of the round match, PLAYER_HAS_PLAYED makes the callback call
			// nextLevel after the echo finishes. Otherwise PLAYER_CAN_REPLAY blocks taps until the
			// echo ends and the callback restores PLAYER_CAN_PLAY.
			if (playerIndex == sequence.size()) {
				gameState = GameState.PLAYER_HAS_PLAYED;
			} else {
				gameState = GameState.PLAYER_CAN_REPLAY;
			}
			player.startPlayList(playlist);
		} catch (Exception e) {
			Logger.log(MainActivity.class.getName(),"Exception !!");
		}
	}

	/**
	 * Starts a round. It sets MIP_PLAY so taps are refused while the sequence plays and resets
	 * playerIndex. The level text uses the size before the new color is added, so the first round
	 * shows 0\5 at level 5.
	 */
	private void nextLevel() {
		Logger.log(MainActivity.class.getName(),"nextLevel()");
		gameState = GameState.MIP_PLAY;
		playerIndex = 0;
        String level = sequence.size() + "\\" + this.level;
        levelText.setText(level);
        stateText.setText(getString(R.string.simon_state_look));
		// Add a random new color
		PlayerColor color = PlayerColor.random();
		sequence.add(color);
		// Add the begin beep
		playlist.add(new MipMove(MipCommand.PAUSE, 500));
		playlist.add(new MipMove(MipCommand.PLAY_SOUND, MipCommandValues.kMipSoundFile_MIP_GO));
		playlist.add(new MipMove(MipCommand.PAUSE, 1000));
		// Each color adds five moves: black, pause, sound, color and pause. A round of three
		// colors therefore adds 15 moves between the three opening moves and the three closing
		// ones.
		for (int i = 0 ; i < sequence.size(); i++) {
			int tempColor = sequence.get(i).getValue();
			Logger.log(MainActivity.class.getName(),"nextLevel i=" +i + "color=" + sequence.get(i));
			playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
			playlist.add(new MipMove(MipCommand.PAUSE, 250));
			playlist.add(new MipMove(MipCommand.PLAY_SOUND, getColorCode(sequence.get(i))));
			playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, tempColor, 0));
			playlist.add(new MipMove(MipCommand.PAUSE, 1000));
		}
		playlist.add(new MipMove(MipCommand.CHEST_FLASH_COLOR, Color.BLACK, 0));
		playlist.add(new MipMove(MipCommand.PAUSE, 250));
		playlist.add(new MipMove(MipCommand.PLAY_SOUND, MipCommandValues.kMipSoundFile_MIP_PLAY));
		// When this playlist ends, the callback sees MIP_PLAY and opens input by setting
		// PLAYER_CAN_PLAY.
		player.startPlayList(playlist);

	}

	/**
	 * Handles the controller's messages, treating only arg1 equal to 1 as the end of a playlist.
	 * View updates and nextLevel are posted with runOnUiThread, which runs them at once when
	 * already on the UI thread.
	 */
	private class PlaylistCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			Logger.log(MainActivity.class.getName(),"callbackEndPlaylist()");
			FragmentActivity activity = getActivity();

			// A detached fragment has no activity, so the message is dropped and gameState is left
			// unchanged.
			if (activity == null) {
				return true;
			}

			// check message validity (just in case)
			if (msg.arg1 != 1) {
				return true;
			}
			Logger.log(MainActivity.class.getName(),"CALLBACK_PLAYLIST_END mGameState=" + gameState);
			// state machine
			switch (gameState) {
				case MIP_PLAY:
					// Mip is waiting for player choice
					gameState = GameState.PLAYER_CAN_PLAY;
					activity.runOnUiThread(new Runnable() {
						public void run() {
							try {
                                stateText.setText(getString(R.string.simon_state_play));

							} catch (Exception e) {
								Logger.log(MainActivity.class.getName(),"PlayerCanPlay Exception");
							}
						}
					});
					break;

				case PLAYER_CAN_PLAY:
					break;

				// Player can go on with the sequence
				case PLAYER_CAN_REPLAY:
					// Only the state changes here; nothing else is needed to accept the next tap.
					gameState = GameState.PLAYER_CAN_PLAY;
					break;
				// Player win a level, compute next sequence
				// and replay it !
				case PLAYER_HAS_PLAYED:
					// nextLevel updates views and builds the next playlist, so it is posted to the
					// UI thread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							nextLevel();
						}
					});
					break;
				case GAME_END:
					// No further messages arrive until startGame registers a new callback.
					player.clearCallback();
					activity.runOnUiThread(new Runnable() {
						public void run() {
                            startButton.setEnabled(true);
                            startButton.setVisibility(View.VISIBLE);
						}
					});
					break;
				default:
					break;
			}
			return true;
		}
	}

	/**
	 * Maps each color to the sound played with its flash. Every constant has its own case, and the
	 * starting value equals the one for GREEN.
	 */
	byte getColorCode(PlayerColor color) {
		byte value = MipCommandValues.kMipSoundFile_SPEED_UP;
		switch (color) {
			case RED:
				value = MipCommandValues.kMipSoundFile_SIMON_RED;
				break;
			case BLUE:
				value = MipCommandValues.kMipSoundFile_MIP_YO;
				break;
			case YELLOW:
				value = MipCommandValues.kMipSoundFile_MIP_DROP;
				break;
			case GREEN:
				value = MipCommandValues.kMipSoundFile_SPEED_UP;
				break;
		}
		return value;
	}

	/**
	 * Reads the difficulty from the radio group: radioButtonLevel2 gives 10 and radioButtonLevel3
	 * gives 15. Any other checked id, including -1 when nothing is checked, gives 5.
	 */
	int getLevel() {
		Logger.log(MainActivity.class.getName(),"mRadio.getCheckedRadioButtonId() = " + radioGroup.getCheckedRadioButtonId());
		int level = 5;
		int id = radioGroup.getCheckedRadioButtonId();
		switch (id) {
			case R.id.radioButtonLevel2:
				level = 10;
				break;
			case R.id.radioButtonLevel3:
				level = 15;
				break;
		}
		Logger.log(MainActivity.class.getName(),"Level = " + level);
		return level;
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// The host must implement SimonListener; otherwise attaching throws.
		if (context instanceof SimonListener) {
			listener = (SimonListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	public interface SimonListener {
		public void onPlayingChanged(boolean boolValue);
	}

	@Override
	public void onStop(){
	    super.onStop();
		// Passes true whenever the fragment stops, whether or not a game was running.
		if (listener != null) {
			listener.onPlayingChanged(true);
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Activate Sound
		player = ((MainActivity)getActivity()).getMipController();
		if (player != null) {
			player.playSound(MipCommandValues.kMipSoundFile_MIP_GAME);
		}
	}

}
