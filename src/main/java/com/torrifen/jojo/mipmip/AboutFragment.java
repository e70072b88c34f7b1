/*
 * Inflates the about screen, writes a fixed text into its version label, and gives four image
 * buttons a touch listener that only dims them while they are pressed. The listener returns false,
 * so each button's own touch and click handling still runs after it.
 */
package com.torrifen.jojo.mipmip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutFragment extends Fragment {
	/**
	 * Shared by all four buttons. ACTION_DOWN halves the alpha, and ACTION_UP or ACTION_CANCEL
	 * restores it to fully opaque. Any other action, such as a move, leaves the alpha as it is.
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

	public AboutFragment() {
		// Required empty public constructor
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves adding the view to container to the fragment
		// machinery.
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		TextView tView = (TextView) view.findViewById(R.id.textVersion);
		tView.setText("v. 1.8");
		// buttons
		ImageButton iButton = (ImageButton) view.findViewById(R.id.BoutonMipMip);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonNote);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonSuggest);
		iButton.setOnTouchListener(touchListener);
		iButton = (ImageButton) view.findViewById(R.id.BoutonTwitter);
		iButton.setOnTouchListener(touchListener);
		return view;
	}

}
