package com.torrifen.jojo.mipmip;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class HelpFragment extends android.support.v4.app.Fragment {

    private HelpFragment.HelpFragmentListener listener;


    public interface HelpFragmentListener{

    }

    // A simple constructor
    public HelpFragment() {
        // Empty public constructor required (not required to customize)
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement HelpFragmentListener; otherwise attaching fails at
            // once with a ClassCastException naming the activity.
            listener = (HelpFragment.HelpFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        Log.i(HelpFragment.class.getName(), "onCreateView start");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View viewOut = inflater.inflate(R.layout.fragment_help, container,false);

        //set the text content (from a string resource)
        TextView texteRegles = (TextView) viewOut.findViewById(R.id.textHelpContent);
        // The string resource holds HTML markup, which fromHtml turns into styled text instead of
        // showing the raw tags.
        texteRegles.setText(Html.fromHtml(getString(R.string.helpContentText)));

        // set the input handler for the lovely image
        ImageButton boutonMipMip = (ImageButton) viewOut.findViewById(R.id.BoutonMipMip);
        boutonMipMip.setOnTouchListener(pressFadeListener);

        return viewOut;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the activity reference once detached so the fragment does not keep it alive.
        listener = null;
    }

    /*
        Listener that handles the button press fade on touch.
     */
    View.OnTouchListener pressFadeListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Dim to half opacity on press. Restore on release and also on cancel, so a gesture
            // taken over by a parent view does not leave the button dimmed.
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                // The user pressed the buttons
                v.setAlpha(0.5f);
                // Returning false leaves the event unconsumed, so the button's own click handling
                // still runs.
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // The user released his finger of the button
                v.setAlpha(1f);
                return false;
            }
            // Other actions, such as moves, pass through unconsumed without changing the opacity.
            return false;
        }
    };
}
