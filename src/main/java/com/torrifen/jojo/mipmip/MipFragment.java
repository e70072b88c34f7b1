/*
 * Shows the robot's connection state as an animated picture and, once connected, rotates hint text
 * in a speech bubble. setMipState stores the state, swaps the animation drawable and starts it.
 * Entering CONNECTED arms a 3-second timer whose task shows the first text and then starts a
 * repeating bubble timer. Both timers share the timer field, so cancelTimer stops whichever one is
 * active; onPause, onDestroyView and the DISCONNECTED state all call it. Timer tasks run off the
 * UI thread and hand their view changes back through runOnUiThread.
 */
package com.torrifen.jojo.mipmip;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MipFragment extends Fragment {
    private ImageView mipImage;
    private TextView speechBubbleText;
    private ImageView speechBubble;
    private AdView adView;
    private AnimationDrawable animation;
    /**
     * Starts in SEARCH until onViewCreated reads the activity's state.
     */
    private MipState state = MipState.SEARCH;
    /**
     * Set by onPause so that the next onResume restarts the hint cycle instead of showing the
     * greeting.
     */
    private boolean wasPaused = false;
    /**
     * Holds either the one-shot connected timer or the repeating bubble timer; null when neither
     * is active.
     */
    private Timer timer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(MipFragment.class.getName(), "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container,
                false);

        Logger.log(MipFragment.class.getName(), "onCreateView");

        ((ImageButton) rootView.findViewById(R.id.BoutonPause))
                .setOnTouchListener(touchListener);
        ((ImageButton) rootView.findViewById(R.id.speechButton))
                .setOnTouchListener(touchListener);

        speechBubbleText = ((TextView) rootView
                .findViewById(R.id.textSpeechBubble));
        speechBubble = ((ImageView) rootView.findViewById(R.id.speechBubble));

        // Sets only the text; bubble visibility is left to the state and lifecycle logic.
        showInitSpeech();
        return rootView;
    }

    /**
     * Before onViewCreated, mipImage is null and the resulting NullPointerException is swallowed,
     * so animation keeps its old value.
     */
    private void updateMipAnimation() {
        Logger.log(MipFragment.class.getName(), "setMipAnimation");
        try {
            switch (state) {
            case SEARCH:
                mipImage.setBackgroundResource(R.drawable.mip_search_anim);
                setBubbleVisible(false);
                break;
            case CONNECTED:
                mipImage.setBackgroundResource(R.drawable.mip_connected_anim);
                // CONNECTED does not touch the bubble here; ConnectedTask reveals it after 3
                // seconds.
                startConnectedTimer();
                break;
            case DISCONNECTED:
                mipImage.setBackgroundResource(R.drawable.mip_disconnected_anim);
                setBubbleVisible(false);
                cancelTimer();
                break;
            }
            mipImage.setAdjustViewBounds(true);
            // The drawable is read again after each swap, so startAnimation and onPause act on the
            // current animation.
            animation = (AnimationDrawable) mipImage.getBackground();
        } catch (NullPointerException e) {
        }
    }

    private void showBubbleText(String aText) {
        if (speechBubbleText != null) {
            speechBubbleText.setText(aText);
        }
    }

    /**
     * The null checks cover calls made before onCreateView has looked up these views.
     */
    private void setBubbleVisible(boolean visible)
    {
        if (speechBubbleText != null) {
            speechBubbleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (speechBubble != null) {
            speechBubble.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    private void startAnimation() {
        if (animation != null)
            animation.start();
    }

    private void showInitSpeech() {
        String speech = getString(R.string.speech_Init);

        showBubbleText(speech);
    }

    /**
     * Runs on the Timer thread, so it skips the update when the fragment is detached and posts the
     * view change to the UI thread.
     */
    private class BubbleTask extends TimerTask {
        @Override
        public void run() {
            Logger.log(MipFragment.class.getName(), "bubbleTimerCallback()");
            FragmentActivity frag = getActivity();
            if (frag == null)
                return;

            frag.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRootSpeech();
                }
            });
        }
    }

    /**
     * Fires once, 3 seconds after connecting. It starts the bubble timer from the Timer thread,
     * then shows the greeting. With the delays used, text changes at 3 s, 9 s, 19 s, 29 s and so
     * on after connecting.
     */
    private class ConnectedTask extends TimerTask {
        @Override
        public void run() {
            Logger.log(MipFragment.class.getName(), "ConnectedTimerCallback()");
            timer = null;
            startBubbleTimer();

            FragmentActivity frag = getActivity();
            if (frag == null)
                return;

            frag.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInitSpeech();
                    setBubbleVisible(true);
                }
            });
        }
    }

    private void startBubbleTimer() {
        Logger.log(MipFragment.class.getName(), "startBubbleTextTimer())");
        timer = new Timer();
        // delay in millis : first speech, delay between speech
        timer.schedule(new BubbleTask(), 6000, 10000);
    }

    private void startConnectedTimer() {
        timer = new Timer();
        timer.schedule(new ConnectedTask(), 3000);
    }

    /**
     * Does nothing when no timer is active, so lifecycle methods may call it unconditionally.
     */
    private void cancelTimer() {
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds two lines: the fixed root text, then the hint for SpeechType.current(). GO and GO2
     * share one string, and any type not listed leaves only the first line.
     */
    private void showRootSpeech() {
        String speech = getString(R.string.speech_Root) + "\n";
        SpeechType speechType = SpeechType.current();
        switch (speechType) {
        case NAME:
            speech += getString(R.string.speech_NAME);
            break;
        case BEAUTIFUL:
            speech += getString(R.string.speech_BEAUTIFUL);
            break;
        case BLINK:
            speech += getString(R.string.speech_BLINK);
            break;
        case BOXING:
            speech += getString(R.string.speech_BOXING);
            break;
        case CIRCLE:
            speech += getString(R.string.speech_CIRCLE);
            break;
        case CLOSE_EYES:
            speech += getString(R.string.speech_CLOSE_EYES);
            break;
        case COLOR:
            speech += getString(R.string.speech_COLOR);
            break;
        case CUTE:
            speech += getString(R.string.speech_CUTE);
            break;
        case DANCE:
            speech += getString(R.string.speech_DANCE);
            break;
        case DEAD:
            speech += getString(R.string.speech_DEAD);
            break;
        case EATING:
            speech += getString(R.string.speech_EATING);
            break;
        case EYES:
            speech += getString(R.string.speech_EYES);
            break;
        case FULL_TURN:
            speech += getString(R.string.speech_FULL_TURN);
            break;
        case GO:
            speech += getString(R.string.speech_GO);
            break;
        case GO2:
            speech += getString(R.string.speech_GO);
            break;
        case GO_BACK:
            speech += getString(R.string.speech_GO_BACK);
            break;
        case HALF_TURN:
            speech += getString(R.string.speech_HALF_TURN);
            break;
        case HELLO:
            speech += getString(R.string.speech_HELLO);
            break;
        case JOKE:
            speech += getString(R.string.speech_JOKE);
            break;
        case MULTI:
            speech += getString(R.string.speech_MULTI);
            break;
        case MULTI2:
            speech += getString(R.string.speech_MULTI2);
            break;
        case MUSIC:
            speech += getString(R.string.speech_MUSIC);
            break;
        case OK:
            speech += getString(R.string.speech_OK);
            break;
        case RAINBOW:
            speech += getString(R.string.speech_RAINBOW);
            break;
        case ROUND:
            speech += getString(R.string.speech_ROUND);
            break;
        case SING:
            speech += getString(R.string.speech_SING);
            break;
        case SLEEP:
            speech += getString(R.string.speech_SLEEP);
            break;
        case SNEEZE:
            speech += getString(R.string.speech_SNEEZE);
            break;
        case SPEED:
            speech += getString(R.string.speech_SPEED);
            break;
        case SPINNING:
            speech += getString(R.string.speech_SPINNING);
            break;
        case SQUARE:
            speech += getString(R.string.speech_SQUARE);
            break;
        case TRIANGLE:
            speech += getString(R.string.speech_TRIANGLE);
            break;
        case TRUMPET:
            speech += getString(R.string.speech_TRUMPET);
            break;
        case TURN_LEFT:
            speech += getString(R.string.speech_TURN_LEFT);
            break;
        case TURN_RIGHT:
            speech += getString(R.string.speech_TURN_RIGHT);
            break;
        case WALK:
            speech += getString(R.string.speech_WALK);
            break;
        case WHISTLE:
            speech += getString(R.string.speech_WHISTLE);
            break;
        default:
            break;
        }
        showBubbleText(speech);
    }

    /**
     * startAnimation must follow updateMipAnimation so that it starts the newly loaded drawable.
     */
    public void setMipState(MipState aState) {
        Logger.log(MipFragment.class.getName(), "setMipAnimState" + aState);
        state = aState;
        updateMipAnimation();
        startAnimation();
    }

    @Override
    public void onDestroyView() {
        Logger.log(MipFragment.class.getName(), "onDestroyView");
        if (adView != null) {
            adView.destroy();
        }
        // Cancelled here so that no timer task touches views after they are gone.
        cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger.log(MipFragment.class.getName(), "onPause");

        if (animation != null) {
            animation.stop();
        }
        // A pending ConnectedTask is dropped as well; onResume takes over showing hints while the
        // state is CONNECTED.
        cancelTimer();
        setBubbleVisible(false);

        wasPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(MipFragment.class.getName(), "onResume");

        startAnimation();
        // Only CONNECTED shows the bubble. After a pause, a hint appears at once and the repeating
        // timer restarts; otherwise the greeting text is shown.
        if ( state == MipState.CONNECTED) {
            setBubbleVisible(true);

            if (wasPaused) {
                showRootSpeech();
                wasPaused = false;
                startBubbleTimer();
            } else
                showInitSpeech();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log(MipFragment.class.getName(), "onViewCreated");
        try {
            mipImage = (ImageView) view.findViewById(R.id.mip_image);
            // A null activity throws here and is caught, leaving state at SEARCH; a missing image
            // view is absorbed inside updateMipAnimation instead.
            setMipState(((MainActivity) getActivity()).getAnimationState());
        } catch (NullPointerException e) {
            Logger.log(MipFragment.class.getName(), "onViewCreated >> mNullPointerException");
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Dims a button to half opacity while pressed and restores it on release or cancel, ignoring
     * other actions. Returning false lets the button's own touch handling still run.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float alpha;

            if (event.getAction() == MotionEvent.ACTION_DOWN)
                alpha = 0.5F;
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                alpha = 1.0F;
            } else {
                return false;
            }
            v.setAlpha(alpha);

            return false;
        }
    };
}
