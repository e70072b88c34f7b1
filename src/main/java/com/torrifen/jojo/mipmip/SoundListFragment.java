/*
 * Shows a selectable list of robot sounds and hands the chosen sound's id to the host activity. A
 * boolean argument, stored by newInstance, picks in onCreate which of two fixed catalogs is
 * written into the static SoundRegistry.sounds list. That same list then backs an ArrayAdapter, so
 * adapter positions are indexes into it. onCreateView binds the adapter to the layout's list view
 * and registers the fragment as click handler, and onItemClick looks the tapped row up in the
 * registry and forwards its id through OnSoundSelectedListener. The listener is set in onAttach
 * and cleared in onDetach, so clicks that arrive after detaching are dropped.
 */
package com.torrifen.jojo.mipmip;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.torrifen.jojo.mipmip.sound.SoundRegistry;
import com.torrifen.jojo.mipmip.sound.SoundRegistry.SoundItem;
import com.google.android.gms.ads.AdView;
import com.cyvetro.bluetoothrobotcontrollib.MipCommandValues;
import com.cyvetro.bluetoothrobotcontrollib.minion.mip.MipCommandCodes;

/**
 * Acts as its own item-click listener, so the row handler sits next to the list setup and reaches
 * the registry and the host listener directly.
 */
public class SoundListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Key under which newInstance stores the voice-set flag in the arguments Bundle and onCreate
     * reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Chooses the catalog: true loads the kMipSoundFile_ entries, false the MipCommandCodes
     * entries. Defaults to true, so a fragment created without arguments shows the first set.
     */
    private boolean useMipVoices = true;

    /**
     * Host activity, cast in onAttach. It is null while the fragment is detached, which
     * onItemClick checks before forwarding a selection.
     */
    private OnSoundSelectedListener listener;

    /**
     * Built anew in each onCreate over SoundRegistry.sounds, so it reflects whichever catalog that
     * call loaded.
     */
    private ListAdapter adapter;
    /**
     * Found by id in onCreateView; any AbsListView subclass in the layout is accepted, so the
     * layout can use a list or a grid without changing this class.
     */
    private AbsListView listView;
    /**
     * Package-private; onDestroyView destroys it when it is non-null, before the superclass tears
     * the view down.
     */
    AdView adView;

    /**
     * Use this factory instead of the constructor. Passing the flag through setArguments lets the
     * framework restore it when it recreates the fragment with the no-argument constructor, and
     * onCreate then reads it back from getArguments. Example: newInstance(false) makes onCreate
     * load the 144-entry MipCommandCodes catalog.
     */
    public static SoundListFragment newInstance(boolean useMipVoices) {
        SoundListFragment fragment = new SoundListFragment();
        Bundle args = new Bundle();
        // The flag goes into the arguments rather than straight into the field, because a field
        // set here would be lost when the fragment is recreated.
        args.putBoolean(ARG_PARAM1, useMipVoices);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreate, so the listener is in place before any list exists. The host activity
     * has to implement OnSoundSelectedListener. Otherwise the cast fails and attaching throws a
     * ClassCastException whose message starts with the activity's toString.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnSoundSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Rebuilds the shared catalog on every creation of the fragment, including recreation after a
     * configuration change. getString and getActivity need the fragment to be attached, which
     * holds here because onAttach has already run. The labels therefore come from the string
     * resources for the current locale.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field keeps its default of true. With arguments but no stored key,
        // Bundle.getBoolean returns false, so the second catalog is chosen.
        if (getArguments() != null) {
            useMipVoices = getArguments().getBoolean(ARG_PARAM1);
        }

        // Fill the shared sound list with either the MiP sounds or the second sound set
        SoundItem si;
        // The list is static, so clearing it first keeps a second onCreate from appending the
        // catalog again. Without the clear, entries would repeat and row positions would no longer
        // match a single catalog. Because the list is shared, the most recent onCreate also
        // decides what every reader of SoundRegistry.sounds sees.
        SoundRegistry.sounds.clear();
        // Each branch adds its entries in display order, since a row's position is the item's
        // index. The final entry of each branch is only assigned to si and is added after the
        // if/else, so both branches end in one shared add.
        if(useMipVoices){
            // First row of the MiP catalog, at index 0. This branch adds 49 entries and si holds
            // one more, giving 50 rows, each pairing a kMipSoundFile_ value with its string
            // resource label.
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_ACTION_DRINKING, getString(R.string.ACTION_DRINKING)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_SINGING, getString(R.string.MIP_SINGING)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_CONVERSE_1, getString(R.string.MIP_CONVERSE_1)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_CONVERSE_2, getString(R.string.MIP_CONVERSE_2)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_SNEEZE, getString(R.string.MIP_SNEEZE)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_JOKE, getString(R.string.MIP_JOKE)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_HUMMING_1, getString(R.string.MIP_HUMMING_1)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_HUMMING_2, getString(R.string.MIP_HUMMING_2)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_SOUND_ZINGS, getString(R.string.SOUND_ZINGS)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_GRUNT_1, getString(R.string.MIP_GRUNT_1)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_GRUNT_2, getString(R.string.MIP_GRUNT_2)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_GRUNT_3, getString(R.string.MIP_GRUNT_3)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_ACTION_EATING, getString(R.string.ACTION_EATING)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_SNORE, getString(R.string.MIP_SNORE)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_CRANKY, getString(R.string.MOOD_CRANKY)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_WHISTLING, getString(R.string.MIP_WHISTLING)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_SIGH, getString(R.string.MIP_SIGH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_IN_LOVE, getString(R.string.MIP_IN_LOVE)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_EXCITED, getString(R.string.MOOD_EXCITED)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_GLOAT, getString(R.string.MIP_GLOAT)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_SAD, getString(R.string.MOOD_SAD)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_HURT, getString(R.string.MIP_HURT)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_HI_SCARED, getString(R.string.MIP_HI_SCARED)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_LOOP_1, getString(R.string.MIP_LOOP_1)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_TRUMPET, getString(R.string.MIP_TRUMPET)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_LOOP_2, getString(R.string.MIP_LOOP_2)));

            // The blank line above does not split the list; this entry follows directly at index
            // 26, after the 26 entries added above it.
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_SOUND_GUNS, getString(R.string.SOUND_GUNS)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_BLEH, getString(R.string.MIP_BLEH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_BORING, getString(R.string.MOOD_BORING)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_GAME, getString(R.string.MIP_GAME)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_GRUMPY, getString(R.string.MOOD_GRUMPY)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_HAHA_GOT_IT, getString(R.string.MIP_HAHA_GOT_IT)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_HAPPY, getString(R.string.MOOD_HAPPY)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_HUH, getString(R.string.MIP_HUH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_GIDDY, getString(R.string.MOOD_GIDDY)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_ENERGETIC, getString(R.string.MOOD_ENERGETIC)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_MUAH_HA, getString(R.string.MIP_MUAH_HA)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_OHOH, getString(R.string.MIP_OHOH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_OH_YEAH, getString(R.string.MIP_OH_YEAH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_OOPSIE, getString(R.string.MIP_OOPSIE)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_SHORT, getString(R.string.MOOD_SHORT)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_SLEEPY, getString(R.string.MOOD_SLEEPY)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MOOD_TIRED, getString(R.string.MOOD_TIRED)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_WAAAAA, getString(R.string.MIP_WAAAAA)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_WAKEY, getString(R.string.MIP_WAKEY)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_WHOAH, getString(R.string.MIP_WHOAH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_WOO, getString(R.string.MIP_WOO)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_YEAH, getString(R.string.MIP_YEAH)));
            SoundRegistry.add(new SoundItem(MipCommandValues.kMipSoundFile_MIP_YO, getString(R.string.MIP_YO)));
            // Last MiP entry, which lands at index 49 once the shared add after the if/else runs.
            si = new SoundItem(MipCommandValues.kMipSoundFile_MIP_YUMMY, getString(R.string.MIP_YUMMY));
        }else{
            // Index 0 of this catalog, so tapping the first row sends MipCommandCodes.code1.
            SoundRegistry.add(new SoundItem(MipCommandCodes.code1, getString(R.string.NO0ZERO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code2, getString(R.string.NO1ONE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code3, getString(R.string.NO2TWO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code4, getString(R.string.NO3THREE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code5, getString(R.string.NO4FOUR)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code6, getString(R.string.NO5FIVE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code7, getString(R.string.NO6SIX)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code8, getString(R.string.NO7SEVEN)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code9, getString(R.string.NO8EIGHT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code10, getString(R.string.NO9NIGHT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code11, getString(R.string.NOTEN)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code12, getString(R.string.ANGRY_STUART_DIAL_042_GROWL_LO_SI_POLATA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code13, getString(R.string.ANGRY_STUART_DIAL_043_GROWLING_THEN_LAUGHING)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code14, getString(R.string.ANGRY_STUART_DIAL_075_MACURISTO_BAAH_CUSSING)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code15, getString(R.string.ANGRY_STUART_SCREAMS_016_WHAAA_BLUMOCK)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code16, getString(R.string.HAPPY_DMF_GIGGLES)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code17, getString(R.string.HAPPY_DMF_MINION_HEH_HEH_BELLO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code18, getString(R.string.HAPPY_DMF_MINION_LAUGHING_HYSTERICALLY_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code19, getString(R.string.HAPPY_DMF_MINION_LAUGHS_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code20, getString(R.string.HAPPY_DMF_MINION_REACTS_TO_GOLF_BALL_BABBLE_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code21, getString(R.string.HAPPY_DMF_MINION_RELAXES_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code22, getString(R.string.HAPPY_DMF_MINION_WOO_HOO_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code23, getString(R.string.HAPPY_KEVIN_DIAL_048_CUMBAYA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code24, getString(R.string.HAPPY_KEVIN_DIAL_095_LAUGH_EN_CHE_LE_UN_LA_BOSS)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code25, getString(R.string.HAPPY_KEVIN_DIAL_096_LAUGH_TOCARINA_BOCALOO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code26, getString(R.string.HAPPY_KEVIN_DIAL_097_LAUGH_HEY_BUDDIES)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code27, getString(R.string.HAPPY_KEVIN_DIAL_116_OH_NO_ME_LE_DO_IT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code28, getString(R.string.HAPPY_KEVIN_LAUGHING_003_HA_HA_HA_HA_HA_HA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code29, getString(R.string.HAPPY_KEVIN_LAUGHING_008_LA_BUGEE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code30, getString(R.string.HAPPY_KEVIN_LAUGHING_013_STIFLED_AT_FIRST)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code31, getString(R.string.HAPPY_KEVIN_REACTION_042_WOOO_HO_HO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code32, getString(R.string.HAPPY_KEVIN_REACTION_045_YES_HA_HA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code33, getString(R.string.HAPPY_STUART_DIAL_007_AH_HA_HA_PATEL)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code34, getString(R.string.HAPPY_STUART_DIAL_027_BRAVO_BRAVO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code35, getString(R.string.HAPPY_STUART_DIAL_046_HE_HA_HA_WOO_HOO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code36, getString(R.string.HAPPY_STUART_DIAL_120_WOO_HOO_LA_FRITA_PA_TA_KEYS)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code37, getString(R.string.HAPPY_STUART_LAUGHING_003_MOCKING)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code38, getString(R.string.HAPPY_STUART_LAUGHING_006_AH_HA_HA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code39, getString(R.string.HAPPY_STUART_LAUGHING_013_HA_HA_HA_DIALGOUE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code40, getString(R.string.HAPPY_STUART_LAUGHING_015_LONG)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code41, getString(R.string.HAPPY_STUART_LAUGHING_019_THEN_TRAILS_OFF)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code42, getString(R.string.HAPPY_STUART_REACTION_002_OH_HA_HA_HA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code43, getString(R.string.HAPPY_STUART_REACTION_012_HA_HA_HA_HA_YEAA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code44, getString(R.string.HAPPY_STUART_REACTION_043_YEAHHHH_WOO_HOO_HOO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code45, getString(R.string.JOKES_DMF_MINION_IDIOT_LAUGHS_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code46, getString(R.string.JOKES_DMF_MINION_MAKING_KISSING_SOUNDS_DM1_SHORT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code47, getString(R.string.JOKES_DMF_PAPADUM_EH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code48, getString(R.string.JOKES_DMF_UH_HAH_HAH_BLOWS_AIR)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code49, getString(R.string.JOKES_STUART_EFFORTS_008_DIAL_LE_BUTT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code50, getString(R.string.SAD_DMF_MINION_INJECTED_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code51, getString(R.string.SAD_DMF_MINION_RELAXED_SIGH_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code52, getString(R.string.SAD_STUART_DIAL_022_BLUMMOCK)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code53, getString(R.string.SAD_STUART_DIAL_033_DEPRESSED_RAMBLING)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code54, getString(R.string.SAD_STUART_DIAL_078_MOCALE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code55, getString(R.string.SAD_STUART_DIAL_104_PROFITORAL_MUMBLING)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code56, getString(R.string.SCREAMS_DMF_MINION_ALMOST_FALLS_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code57, getString(R.string.SCREAMS_DMF_MINION_CRUSHED_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code58, getString(R.string.SCREAMS_DMF_MINION_CRYING_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code59, getString(R.string.SCREAMS_DMF_MINION_FALLING_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code60, getString(R.string.SCREAMS_DMF_MINION_FIGHTING_SOUNDS_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code61, getString(R.string.SCREAMS_DMF_MINION_IN_VIBRATING_CHAIR_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code62, getString(R.string.SCREAMS_DMF_MINION_LONG_SCREAM_WHEN_WHIPED_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code63, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code64, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_INTO_TRASH_CAN_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code65, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_SEING_GRU_CAPTURED_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code66, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_SHORT_DM2_POS_TEMP)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code67, getString(R.string.SCREAMS_DMF_MINION_STUGGLES_WITH_DUCK_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code68, getString(R.string.SCREAMS_DMF_STOP_STOP_HEY_HO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code69, getString(R.string.SCREAMS_DMF_SUCKED_INTO_OCEAN)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code70, getString(R.string.SCREAMS_STUART_EFFORTS_EH_OH_AHHHH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code71, getString(R.string.SING_DMF_BEE_DO_CLEAN)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code72, getString(R.string.SING_DMF_MINION_HUMMING_1_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code73, getString(R.string.SING_DMF_MINION_HUMMING_2_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code74, getString(R.string.SING_DMF_MINION_SINGING_2_MAID)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code75, getString(R.string.SING_DMF_MINION_SINGING_FRUIT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code76, getString(R.string.SING_DMF_MINION_SINGS_GO_TO_SLEEP_TEMP_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code77, getString(R.string.SING_DMF_MINION_SINIGING_BELLA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code78, getString(R.string.SING_DMF_MINION_TRIBAL_DANCE_SONG_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code79, getString(R.string.SING_KEVIN_SINGING_INDIAN_CHANT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code80, getString(R.string.SING_KEVIN_SINGING_KUKA_CHOW_KUKA_CHOW)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code81, getString(R.string.SING_KEVIN_SINGING_OPERATIC)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code82, getString(R.string.SING_STUART_SINGING_LA_LA_LA_LA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code83, getString(R.string.SPEECH_L_DMF_MINION_EXERCISING_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code84, getString(R.string.SPEECH_L_DMF_MINION_GETTING_SOMEONES_ATTENTION_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code85, getString(R.string.SPEECH_L_DMF_MINION_JABBER_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code86, getString(R.string.SPEECH_L_DMF_MINION_MAKING_SHADOW_PUPPET_IAMGRU_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code87, getString(R.string.SPEECH_L_DMF_MINION_MAKING_TOAST_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code88, getString(R.string.SPEECH_L_DMF_MINION_SWINGING_CLUB_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code89, getString(R.string.SPEECH_L_DMF_PUPOI_1_TOY)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code90, getString(R.string.SPEECH_L_STUART_DIAL_041_FLIRTING_WITH_FIRE_HYDRANT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code91, getString(R.string.SPEECH_S_DIAL_021_BELLO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code92, getString(R.string.SPEECH_S_DIAL_048_HELLO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code93, getString(R.string.SPEECH_S_DIAL_063_HUH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code94, getString(R.string.SPEECH_S_DIAL_073_LAUGH_THANK_YOU)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code95, getString(R.string.SPEECH_S_DIAL_091_OK_OK)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code96, getString(R.string.SPEECH_S_DIAL_092_OK_POLATACA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code97, getString(R.string.SPEECH_S_DIAL_094_OKAY)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code98, getString(R.string.SPEECH_S_DIAL_112_SI_SI_LA_MATACO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code99, getString(R.string.SPEECH_S_DIAL_115_THANK_YOU_LAPORTA_THANK_YOU)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code100, getString(R.string.SPEECH_S_DMF_AHH_GOOQUAH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code101, getString(R.string.SPEECH_S_DMF_BACAFOOT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code102, getString(R.string.SPEECH_S_DMF_BAPPLE)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code103, getString(R.string.SPEECH_S_DMF_GEKO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code104, getString(R.string.SPEECH_S_DMF_GROWL_FOR_LUCY)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code105, getString(R.string.SPEECH_S_DMF_MINION_21_GUN_SALUTE_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code106, getString(R.string.SPEECH_S_DMF_MINION_AHHH_NO_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code107, getString(R.string.SPEECH_S_DMF_MINION_AWWW_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code108, getString(R.string.SPEECH_S_DMF_MINION_BABBLE_READY_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code109, getString(R.string.SPEECH_S_DMF_MINION_EHHH_PPPPP_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code110, getString(R.string.SPEECH_S_DMF_MINION_GOLF_KARATE_SOUND_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code111, getString(R.string.SPEECH_S_DMF_MINION_HELLO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code112, getString(R.string.SPEECH_S_DMF_MINION_MAKES_DUCK_SOUND_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code113, getString(R.string.SPEECH_S_DMF_MINION_MM_HMM_YES_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code114, getString(R.string.SPEECH_S_DMF_MINION_OKAY_OKAY_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code115, getString(R.string.SPEECH_S_DMF_MINION_RELAXES_AND_WAVES_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code116, getString(R.string.SPEECH_S_DMF_MINION_TALKING_OFFERING_PAPOY_DM1)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code117, getString(R.string.SPEECH_S_DMF_MINION_VOILA_DM2_TEMP_DM2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code1182, getString(R.string.SPEECH_S_DMF_MOCA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code119, getString(R.string.SPEECH_S_DMF_PUTT_PUTT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code120, getString(R.string.SPEECH_S_DMF_UH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code121, getString(R.string.SPEECH_S_DMF_UHH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code122, getString(R.string.SPEECH_S_KEVIN_DIAL_018_BANANA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code123, getString(R.string.SPEECH_S_KEVIN_DIAL_063_HA_BELLO)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code124, getString(R.string.SPEECH_S_KEVIN_DIAL_125_OOH_BATA_ME_HA_HA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code125, getString(R.string.SPEECH_S_KEVIN_DIAL_181_YOU_GO_THAT_WAY_I_GO_THIS_WAY)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code126, getString(R.string.SPEECH_S_KEVIN_SINGING_001_BIG_BOSS_BIG_BOSS)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.code127, getString(R.string.SPEECH_S_REACTION_018_HUH)));
            // The sequence continues here with the codeMinus constants. codeMinus128 sits at index
            // 127, right after code127 at index 126, and the run ends with codeMinus112 in si at
            // index 143.
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus128, getString(R.string.SPEECH_S_REACTION_042_YEAH_YEAH_OOH_OOH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus127, getString(R.string.SPEECH_S_STUART_DIAL_005_AH_MANATONITO_PORA_MUR)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus126, getString(R.string.SPEECH_S_STUART_DIAL_008_AH_MI_MALA_TIKA_A_TU_NI)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus125, getString(R.string.SPEECH_S_STUART_DIAL_011_AH_SI)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus124, getString(R.string.SPEECH_S_STUART_DIAL_083_NO_LE_ME_DO_IT_SPETA)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus123, getString(R.string.SPEECH_S_STUART_DIAL_101_PONYA_BURRITO_MACARA_DOH)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus122, getString(R.string.NEW_FART_2)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus121, getString(R.string.NEW_FART_9)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus120, getString(R.string.NEW_FART_10)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus119, getString(R.string.NEW_FART_11)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus118, getString(R.string.NEW_FART_19)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus117, getString(R.string.NEW_FART_21)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus116, getString(R.string.NEW_FART_SQUEAK_4)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus115, getString(R.string.NEW_FART_WET)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus114, getString(R.string.NEW_SING_DM3_MAJOR_GENERAL_SHORT)));
            SoundRegistry.add(new SoundItem(MipCommandCodes.codeMinus113, getString(R.string.NEW_CHARACTER_FART_01)));
            // Last entry of this catalog, which lands at index 143 once the shared add runs.
            si = new SoundItem(MipCommandCodes.codeMinus112, getString(R.string.NEW_CREAKY_FART_02));

        }
        // Both branches assign si, which lets the compiler accept this use as definitely assigned.
        // It also places the final entry last in either catalog.
        SoundRegistry.add(si);
        // simple_list_item_1 shows each SoundItem's toString() in its android.R.id.text1 TextView.
        // Backing the adapter with SoundRegistry.sounds is what makes row position i equal to list
        // index i in onItemClick. getActivity() supplies the context and is non-null here because
        // the fragment is attached.
        adapter = new ArrayAdapter<SoundItem>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, SoundRegistry.sounds);
    }

    /**
     * May run several times per onCreate, for example when the fragment returns from the back
     * stack after onDestroyView. Each run creates a fresh view and reattaches the adapter built in
     * onCreate, so the catalog is not rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent twice and fail.
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        // The fragment_sound layout must contain a view with id android.R.id.list that is an
        // AbsListView. If the view is missing, the next line throws a NullPointerException. If it
        // has another type, this cast throws.
        listView = (AbsListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        // Routes row taps to onItemClick below. The same fragment object serves both as the
        // adapter's owner and as the listener.
        listView.setOnItemClickListener(this);

        return view;
    }

    /**
     * Logs the callback, then destroys the ad view if one is set, all before the superclass
     * finishes tearing down the view hierarchy. The adapter and the registry list stay alive for
     * the next onCreateView.
     */
    @Override
    public void onDestroyView(){
        Logger.log(SoundListFragment.class.getName(), "onDestroyView");
        if(adView != null){
            adView.destroy();
        }
        // Called last so the ad view is released while the view hierarchy still exists.
        super.onDestroyView();
    }

    /**
     * Clears the listener after the superclass detaches. A late click then finds null in
     * onItemClick instead of calling into an activity the fragment no longer belongs to.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * i is the tapped row's position, used directly as an index into SoundRegistry.sounds; the
     * clicked view and the row id l are not used. Example: with the MiP catalog loaded, i = 1
     * forwards the id of the item built from kMipSoundFile_MIP_SINGING.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Guards against clicks delivered after onDetach has set the listener to null.
        if (null != listener) {
            // Reads the shared list rather than the adapter, which gives the same item only
            // because the adapter was built over this list and nothing else is shown to change it
            // between onCreate and the click.
            listener.onSoundSelected(SoundRegistry.sounds.get(i).id);
        }
    }

    /**
     * Contract the host activity must implement. onAttach enforces it by casting the activity and
     * failing the attach otherwise.
     */
    public interface OnSoundSelectedListener {
        /**
         * Receives the id field of the selected SoundItem: a kMipSoundFile_ value or a
         * MipCommandCodes constant, depending on which catalog onCreate loaded.
         */
        void onSoundSelected(Byte soundId);
    }


}
