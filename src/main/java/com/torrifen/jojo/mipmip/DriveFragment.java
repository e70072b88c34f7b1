/*
 * Builds the drive screen: a set of image buttons that each get only a press-dimming touch
 * listener, and a vertical seek bar. Every progress change of the seek bar is forwarded to the
 * hosting activity as command type 1 with the new value. The activity is captured as a
 * DriveListener in onAttach and dropped in onDetach, so forwarding is skipped while the fragment
 * is detached. setProgress lets the activity move the bar from outside; because VerticalSeekBar
 * reports that change to its listener too, the same command is sent back to the activity.
 */
package com.torrifen.jojo.mipmip;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

public class DriveFragment extends Fragment {
	/**
	 * Hosting activity. It is null before onAttach and after onDetach, and every use below checks
	 * for that.
	 */
	private DriveListener listener;
	private VerticalSeekBar seekBar;
	private AdView adView;

	public DriveFragment() {
		// Required empty public constructor
	}

	/**
	 * Returns false on every path, so the event still reaches the button's own handling and only
	 * the alpha changes here.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setAlpha(0.5f);          
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setAlpha(1.0f);  
			} else {
				return false;
			}

			return false;
		}
	};

	/**
	 * Precondition: onCreateView must have run, since seekBar is only assigned there.
	 * VerticalSeekBar.setProgress turns negative values into 0 and then notifies the change
	 * listener. As a result, the activity receives onCommand(1, value) for a value it set itself.
	 */
	public void setProgress(int value) {
		seekBar.setProgress(value);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.log(DriveFragment.class.getName(),"onAttach start");
		// The cast throws ClassCastException when the activity does not implement DriveListener.
		// It is rethrown with a message naming the activity.
		try {
			listener = (DriveListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;

		Logger.log(DriveFragment.class.getName(),"onCreateView start");
		view = inflater.inflate(R.layout.fragment_my_drive, container, false);
		// Each button here gets only the dimming listener; this method sets no click handler on
		// any of them.
		ImageButton iButton = (ImageButton) view.findViewById(R.id.BoutonAvancer);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonReculer);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonDroit);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonGauche);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonDemiTour);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonHautDroit);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonHautGauche);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonBasDroit);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonBasGauche);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonTourDroite);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonTourGauche);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonPause);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonOeilDroit);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonOeilGauche);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonYeux);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonSonGauche);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonRandom);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonSonDroite);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonTurnAround);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonDance);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonToupie);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonWalk);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonInfinity);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonChenillard);
		iButton.setOnTouchListener(touchListener);
		// Display the seekbar
		seekBar = (VerticalSeekBar) view.findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Latest progress, kept so that onStopTrackingTouch can send it again. It stays 0
			// until the first change.
			int lastProgress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Runs for user drags (fromUser true, from VerticalSeekBar's ACTION_MOVE) and for
				// setProgress calls (fromUser false) alike, so both paths send command type 1. For
				// example, dragging to 40 sends onCommand(1, 40).
				lastProgress = progress;
				if (listener != null) {
					listener.onCommand(1,lastProgress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				Logger.log(DriveFragment.class.getName(),"onStartTrackingTouch " + seekBar.getProgress());
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Logger.log(DriveFragment.class.getName(),"onStopTrackingTouch " + seekBar.getProgress());
				// Sends the last value once more on release, so the final position reaches the
				// activity a second time. A touch without any move resends the value from the
				// previous change, or 0 if there was none.
				if (listener != null) {
					listener.onCommand(1,lastProgress);
				}
			}
		});

		return view;
	}
	
	@Override
	public void onDestroyView() {
		Logger.log(ColorFragment.class.getName(),"onDestroyView");
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroyView();
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that the seek bar callbacks, which check for null, stop forwarding once the
		// fragment is detached.
		listener = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// When arguments were supplied, the bar is reset to 10 on every start. Through setProgress
		// this also sends onCommand(1, 10) while the fragment is attached.
		if (getArguments() != null) {
			seekBar.setProgress(10);
		}
	}

	/**
	 * Implemented by the hosting activity. commandType 1, carrying the seek bar progress, is the
	 * only type this fragment sends.
	 */
	public interface DriveListener {
		public void onCommand(int commandType, int commandValue);
	}

}
