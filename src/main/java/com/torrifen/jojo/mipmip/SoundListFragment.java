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
import com.cyvetro.bluetoothrobotcontrollib.g;
import com.cyvetro.bluetoothrobotcontrollib.a.a.a;

public class SoundListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";

    private boolean useMipVoices = true;

    private OnSoundSelectedListener listener;

    private ListAdapter adapter;
    private AbsListView listView;
    AdView adView;

    public static SoundListFragment newInstance(boolean useMipVoices) {
        SoundListFragment fragment = new SoundListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, useMipVoices);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnSoundSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            useMipVoices = getArguments().getBoolean(ARG_PARAM1);
        }

        // Fill the shared sound list with either the MiP sounds or the second sound set
        SoundItem si;
        if(useMipVoices){
            SoundRegistry.add(new SoundItem(g.aV, getString(R.string.ACTION_DRINKING)));
            SoundRegistry.add(new SoundItem(g.cf, getString(R.string.MIP_SINGING)));
            SoundRegistry.add(new SoundItem(g.bm, getString(R.string.MIP_CONVERSE_1)));
            SoundRegistry.add(new SoundItem(g.bn, getString(R.string.MIP_CONVERSE_2)));
            SoundRegistry.add(new SoundItem(g.cg, getString(R.string.MIP_SNEEZE)));
            SoundRegistry.add(new SoundItem(g.bL, getString(R.string.MIP_JOKE)));
            SoundRegistry.add(new SoundItem(g.bF, getString(R.string.MIP_HUMMING_1)));
            SoundRegistry.add(new SoundItem(g.bG, getString(R.string.MIP_HUMMING_2)));
            SoundRegistry.add(new SoundItem(g.cS, getString(R.string.SOUND_ZINGS)));
            SoundRegistry.add(new SoundItem(g.bx, getString(R.string.MIP_GRUNT_1)));
            SoundRegistry.add(new SoundItem(g.by, getString(R.string.MIP_GRUNT_2)));
            SoundRegistry.add(new SoundItem(g.bz, getString(R.string.MIP_GRUNT_3)));
            SoundRegistry.add(new SoundItem(g.aW, getString(R.string.ACTION_EATING)));
            SoundRegistry.add(new SoundItem(g.ch, getString(R.string.MIP_SNORE)));
            SoundRegistry.add(new SoundItem(g.cC, getString(R.string.MOOD_CRANKY)));
            SoundRegistry.add(new SoundItem(g.cr, getString(R.string.MIP_WHISTLING)));
            SoundRegistry.add(new SoundItem(g.ce, getString(R.string.MIP_SIGH)));
            SoundRegistry.add(new SoundItem(g.bJ, getString(R.string.MIP_IN_LOVE)));
            SoundRegistry.add(new SoundItem(g.cE, getString(R.string.MOOD_EXCITED)));
            SoundRegistry.add(new SoundItem(g.bu, getString(R.string.MIP_GLOAT)));
            SoundRegistry.add(new SoundItem(g.cL, getString(R.string.MOOD_SAD)));
            SoundRegistry.add(new SoundItem(g.bH, getString(R.string.MIP_HURT)));
            SoundRegistry.add(new SoundItem(g.bD, getString(R.string.MIP_HI_SCARED)));
            SoundRegistry.add(new SoundItem(g.bN, getString(R.string.MIP_LOOP_1)));
            SoundRegistry.add(new SoundItem(g.cn, getString(R.string.MIP_TRUMPET)));
            SoundRegistry.add(new SoundItem(g.bO, getString(R.string.MIP_LOOP_2)));

            SoundRegistry.add(new SoundItem(g.cR, getString(R.string.SOUND_GUNS)));
            SoundRegistry.add(new SoundItem(g.bj, getString(R.string.MIP_BLEH)));
            SoundRegistry.add(new SoundItem(g.cB, getString(R.string.MOOD_BORING)));
            SoundRegistry.add(new SoundItem(g.bt, getString(R.string.MIP_GAME)));
            SoundRegistry.add(new SoundItem(g.cG, getString(R.string.MOOD_GRUMPY)));
            SoundRegistry.add(new SoundItem(g.bA, getString(R.string.MIP_HAHA_GOT_IT)));
            SoundRegistry.add(new SoundItem(g.cH, getString(R.string.MOOD_HAPPY)));
            SoundRegistry.add(new SoundItem(g.bE, getString(R.string.MIP_HUH)));
            SoundRegistry.add(new SoundItem(g.cF, getString(R.string.MOOD_GIDDY)));
            SoundRegistry.add(new SoundItem(g.cD, getString(R.string.MOOD_ENERGETIC)));
            SoundRegistry.add(new SoundItem(g.bS, getString(R.string.MIP_MUAH_HA)));
            SoundRegistry.add(new SoundItem(g.bV, getString(R.string.MIP_OHOH)));
            SoundRegistry.add(new SoundItem(g.bW, getString(R.string.MIP_OH_YEAH)));
            SoundRegistry.add(new SoundItem(g.bX, getString(R.string.MIP_OOPSIE)));
            SoundRegistry.add(new SoundItem(g.cM, getString(R.string.MOOD_SHORT)));
            SoundRegistry.add(new SoundItem(g.cN, getString(R.string.MOOD_SLEEPY)));
            SoundRegistry.add(new SoundItem(g.cO, getString(R.string.MOOD_TIRED)));
            SoundRegistry.add(new SoundItem(g.co, getString(R.string.MIP_WAAAAA)));
            SoundRegistry.add(new SoundItem(g.cp, getString(R.string.MIP_WAKEY)));
            SoundRegistry.add(new SoundItem(g.cs, getString(R.string.MIP_WHOAH)));
            SoundRegistry.add(new SoundItem(g.ct, getString(R.string.MIP_WOO)));
            SoundRegistry.add(new SoundItem(g.cu, getString(R.string.MIP_YEAH)));
            SoundRegistry.add(new SoundItem(g.cw, getString(R.string.MIP_YO)));
            si = new SoundItem(g.cx, getString(R.string.MIP_YUMMY));
        }else{
            SoundRegistry.add(new SoundItem(a.c, getString(R.string.NO0ZERO)));
            SoundRegistry.add(new SoundItem(a.d, getString(R.string.NO1ONE)));
            SoundRegistry.add(new SoundItem(a.e, getString(R.string.NO2TWO)));
            SoundRegistry.add(new SoundItem(a.f, getString(R.string.NO3THREE)));
            SoundRegistry.add(new SoundItem(a.g, getString(R.string.NO4FOUR)));
            SoundRegistry.add(new SoundItem(a.h, getString(R.string.NO5FIVE)));
            SoundRegistry.add(new SoundItem(a.i, getString(R.string.NO6SIX)));
            SoundRegistry.add(new SoundItem(a.j, getString(R.string.NO7SEVEN)));
            SoundRegistry.add(new SoundItem(a.k, getString(R.string.NO8EIGHT)));
            SoundRegistry.add(new SoundItem(a.l, getString(R.string.NO9NIGHT)));
            SoundRegistry.add(new SoundItem(a.m, getString(R.string.NOTEN)));
            SoundRegistry.add(new SoundItem(a.n, getString(R.string.ANGRY_STUART_DIAL_042_GROWL_LO_SI_POLATA)));
            SoundRegistry.add(new SoundItem(a.o, getString(R.string.ANGRY_STUART_DIAL_043_GROWLING_THEN_LAUGHING)));
            SoundRegistry.add(new SoundItem(a.p, getString(R.string.ANGRY_STUART_DIAL_075_MACURISTO_BAAH_CUSSING)));
            SoundRegistry.add(new SoundItem(a.q, getString(R.string.ANGRY_STUART_SCREAMS_016_WHAAA_BLUMOCK)));
            SoundRegistry.add(new SoundItem(a.r, getString(R.string.HAPPY_DMF_GIGGLES)));
            SoundRegistry.add(new SoundItem(a.s, getString(R.string.HAPPY_DMF_MINION_HEH_HEH_BELLO)));
            SoundRegistry.add(new SoundItem(a.t, getString(R.string.HAPPY_DMF_MINION_LAUGHING_HYSTERICALLY_DM2)));
            SoundRegistry.add(new SoundItem(a.u, getString(R.string.HAPPY_DMF_MINION_LAUGHS_DM2)));
            SoundRegistry.add(new SoundItem(a.v, getString(R.string.HAPPY_DMF_MINION_REACTS_TO_GOLF_BALL_BABBLE_DM2)));
            SoundRegistry.add(new SoundItem(a.w, getString(R.string.HAPPY_DMF_MINION_RELAXES_DM2)));
            SoundRegistry.add(new SoundItem(a.x, getString(R.string.HAPPY_DMF_MINION_WOO_HOO_DM1)));
            SoundRegistry.add(new SoundItem(a.y, getString(R.string.HAPPY_KEVIN_DIAL_048_CUMBAYA)));
            SoundRegistry.add(new SoundItem(a.z, getString(R.string.HAPPY_KEVIN_DIAL_095_LAUGH_EN_CHE_LE_UN_LA_BOSS)));
            SoundRegistry.add(new SoundItem(a.A, getString(R.string.HAPPY_KEVIN_DIAL_096_LAUGH_TOCARINA_BOCALOO)));
            SoundRegistry.add(new SoundItem(a.B, getString(R.string.HAPPY_KEVIN_DIAL_097_LAUGH_HEY_BUDDIES)));
            SoundRegistry.add(new SoundItem(a.C, getString(R.string.HAPPY_KEVIN_DIAL_116_OH_NO_ME_LE_DO_IT)));
            SoundRegistry.add(new SoundItem(a.D, getString(R.string.HAPPY_KEVIN_LAUGHING_003_HA_HA_HA_HA_HA_HA)));
            SoundRegistry.add(new SoundItem(a.E, getString(R.string.HAPPY_KEVIN_LAUGHING_008_LA_BUGEE)));
            SoundRegistry.add(new SoundItem(a.F, getString(R.string.HAPPY_KEVIN_LAUGHING_013_STIFLED_AT_FIRST)));
            SoundRegistry.add(new SoundItem(a.G, getString(R.string.HAPPY_KEVIN_REACTION_042_WOOO_HO_HO)));
            SoundRegistry.add(new SoundItem(a.H, getString(R.string.HAPPY_KEVIN_REACTION_045_YES_HA_HA)));
            SoundRegistry.add(new SoundItem(a.I, getString(R.string.HAPPY_STUART_DIAL_007_AH_HA_HA_PATEL)));
            SoundRegistry.add(new SoundItem(a.J, getString(R.string.HAPPY_STUART_DIAL_027_BRAVO_BRAVO)));
            SoundRegistry.add(new SoundItem(a.K, getString(R.string.HAPPY_STUART_DIAL_046_HE_HA_HA_WOO_HOO)));
            SoundRegistry.add(new SoundItem(a.L, getString(R.string.HAPPY_STUART_DIAL_120_WOO_HOO_LA_FRITA_PA_TA_KEYS)));
            SoundRegistry.add(new SoundItem(a.M, getString(R.string.HAPPY_STUART_LAUGHING_003_MOCKING)));
            SoundRegistry.add(new SoundItem(a.N, getString(R.string.HAPPY_STUART_LAUGHING_006_AH_HA_HA)));
            SoundRegistry.add(new SoundItem(a.O, getString(R.string.HAPPY_STUART_LAUGHING_013_HA_HA_HA_DIALGOUE)));
            SoundRegistry.add(new SoundItem(a.P, getString(R.string.HAPPY_STUART_LAUGHING_015_LONG)));
            SoundRegistry.add(new SoundItem(a.Q, getString(R.string.HAPPY_STUART_LAUGHING_019_THEN_TRAILS_OFF)));
            SoundRegistry.add(new SoundItem(a.R, getString(R.string.HAPPY_STUART_REACTION_002_OH_HA_HA_HA)));
            SoundRegistry.add(new SoundItem(a.S, getString(R.string.HAPPY_STUART_REACTION_012_HA_HA_HA_HA_YEAA)));
            SoundRegistry.add(new SoundItem(a.T, getString(R.string.HAPPY_STUART_REACTION_043_YEAHHHH_WOO_HOO_HOO)));
            SoundRegistry.add(new SoundItem(a.U, getString(R.string.JOKES_DMF_MINION_IDIOT_LAUGHS_DM1)));
            SoundRegistry.add(new SoundItem(a.V, getString(R.string.JOKES_DMF_MINION_MAKING_KISSING_SOUNDS_DM1_SHORT)));
            SoundRegistry.add(new SoundItem(a.W, getString(R.string.JOKES_DMF_PAPADUM_EH)));
            SoundRegistry.add(new SoundItem(a.X, getString(R.string.JOKES_DMF_UH_HAH_HAH_BLOWS_AIR)));
            SoundRegistry.add(new SoundItem(a.Y, getString(R.string.JOKES_STUART_EFFORTS_008_DIAL_LE_BUTT)));
            SoundRegistry.add(new SoundItem(a.Z, getString(R.string.SAD_DMF_MINION_INJECTED_DM2)));
            SoundRegistry.add(new SoundItem(a.aa, getString(R.string.SAD_DMF_MINION_RELAXED_SIGH_DM2)));
            SoundRegistry.add(new SoundItem(a.ab, getString(R.string.SAD_STUART_DIAL_022_BLUMMOCK)));
            SoundRegistry.add(new SoundItem(a.ac, getString(R.string.SAD_STUART_DIAL_033_DEPRESSED_RAMBLING)));
            SoundRegistry.add(new SoundItem(a.ad, getString(R.string.SAD_STUART_DIAL_078_MOCALE)));
            SoundRegistry.add(new SoundItem(a.ae, getString(R.string.SAD_STUART_DIAL_104_PROFITORAL_MUMBLING)));
            SoundRegistry.add(new SoundItem(a.af, getString(R.string.SCREAMS_DMF_MINION_ALMOST_FALLS_DM1)));
            SoundRegistry.add(new SoundItem(a.ag, getString(R.string.SCREAMS_DMF_MINION_CRUSHED_DM1)));
            SoundRegistry.add(new SoundItem(a.ah, getString(R.string.SCREAMS_DMF_MINION_CRYING_DM2)));
            SoundRegistry.add(new SoundItem(a.ai, getString(R.string.SCREAMS_DMF_MINION_FALLING_DM2)));
            SoundRegistry.add(new SoundItem(a.aj, getString(R.string.SCREAMS_DMF_MINION_FIGHTING_SOUNDS_DM2)));
            SoundRegistry.add(new SoundItem(a.ak, getString(R.string.SCREAMS_DMF_MINION_IN_VIBRATING_CHAIR_DM1)));
            SoundRegistry.add(new SoundItem(a.al, getString(R.string.SCREAMS_DMF_MINION_LONG_SCREAM_WHEN_WHIPED_DM2)));
            SoundRegistry.add(new SoundItem(a.am, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_DM2)));
            SoundRegistry.add(new SoundItem(a.an, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_INTO_TRASH_CAN_DM2)));
            SoundRegistry.add(new SoundItem(a.ao, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_SEING_GRU_CAPTURED_DM2)));
            SoundRegistry.add(new SoundItem(a.ap, getString(R.string.SCREAMS_DMF_MINION_SCREAMS_SHORT_DM2_POS_TEMP)));
            SoundRegistry.add(new SoundItem(a.aq, getString(R.string.SCREAMS_DMF_MINION_STUGGLES_WITH_DUCK_DM2)));
            SoundRegistry.add(new SoundItem(a.ar, getString(R.string.SCREAMS_DMF_STOP_STOP_HEY_HO)));
            SoundRegistry.add(new SoundItem(a.as, getString(R.string.SCREAMS_DMF_SUCKED_INTO_OCEAN)));
            SoundRegistry.add(new SoundItem(a.at, getString(R.string.SCREAMS_STUART_EFFORTS_EH_OH_AHHHH)));
            SoundRegistry.add(new SoundItem(a.au, getString(R.string.SING_DMF_BEE_DO_CLEAN)));
            SoundRegistry.add(new SoundItem(a.av, getString(R.string.SING_DMF_MINION_HUMMING_1_DM1)));
            SoundRegistry.add(new SoundItem(a.aw, getString(R.string.SING_DMF_MINION_HUMMING_2_DM1)));
            SoundRegistry.add(new SoundItem(a.ax, getString(R.string.SING_DMF_MINION_SINGING_2_MAID)));
            SoundRegistry.add(new SoundItem(a.ay, getString(R.string.SING_DMF_MINION_SINGING_FRUIT)));
            SoundRegistry.add(new SoundItem(a.az, getString(R.string.SING_DMF_MINION_SINGS_GO_TO_SLEEP_TEMP_DM2)));
            SoundRegistry.add(new SoundItem(a.aA, getString(R.string.SING_DMF_MINION_SINIGING_BELLA)));
            SoundRegistry.add(new SoundItem(a.aB, getString(R.string.SING_DMF_MINION_TRIBAL_DANCE_SONG_DM2)));
            SoundRegistry.add(new SoundItem(a.aC, getString(R.string.SING_KEVIN_SINGING_INDIAN_CHANT)));
            SoundRegistry.add(new SoundItem(a.aD, getString(R.string.SING_KEVIN_SINGING_KUKA_CHOW_KUKA_CHOW)));
            SoundRegistry.add(new SoundItem(a.aE, getString(R.string.SING_KEVIN_SINGING_OPERATIC)));
            SoundRegistry.add(new SoundItem(a.aF, getString(R.string.SING_STUART_SINGING_LA_LA_LA_LA)));
            SoundRegistry.add(new SoundItem(a.aG, getString(R.string.SPEECH_L_DMF_MINION_EXERCISING_DM1)));
            SoundRegistry.add(new SoundItem(a.aH, getString(R.string.SPEECH_L_DMF_MINION_GETTING_SOMEONES_ATTENTION_DM1)));
            SoundRegistry.add(new SoundItem(a.aI, getString(R.string.SPEECH_L_DMF_MINION_JABBER_DM2)));
            SoundRegistry.add(new SoundItem(a.aJ, getString(R.string.SPEECH_L_DMF_MINION_MAKING_SHADOW_PUPPET_IAMGRU_DM1)));
            SoundRegistry.add(new SoundItem(a.aK, getString(R.string.SPEECH_L_DMF_MINION_MAKING_TOAST_DM2)));
            SoundRegistry.add(new SoundItem(a.aL, getString(R.string.SPEECH_L_DMF_MINION_SWINGING_CLUB_DM2)));
            SoundRegistry.add(new SoundItem(a.aM, getString(R.string.SPEECH_L_DMF_PUPOI_1_TOY)));
            SoundRegistry.add(new SoundItem(a.aN, getString(R.string.SPEECH_L_STUART_DIAL_041_FLIRTING_WITH_FIRE_HYDRANT)));
            SoundRegistry.add(new SoundItem(a.aO, getString(R.string.SPEECH_S_DIAL_021_BELLO)));
            SoundRegistry.add(new SoundItem(a.aP, getString(R.string.SPEECH_S_DIAL_048_HELLO)));
            SoundRegistry.add(new SoundItem(a.aQ, getString(R.string.SPEECH_S_DIAL_063_HUH)));
            SoundRegistry.add(new SoundItem(a.aR, getString(R.string.SPEECH_S_DIAL_073_LAUGH_THANK_YOU)));
            SoundRegistry.add(new SoundItem(a.aS, getString(R.string.SPEECH_S_DIAL_091_OK_OK)));
            SoundRegistry.add(new SoundItem(a.aT, getString(R.string.SPEECH_S_DIAL_092_OK_POLATACA)));
            SoundRegistry.add(new SoundItem(a.aU, getString(R.string.SPEECH_S_DIAL_094_OKAY)));
            SoundRegistry.add(new SoundItem(a.aV, getString(R.string.SPEECH_S_DIAL_112_SI_SI_LA_MATACO)));
            SoundRegistry.add(new SoundItem(a.aW, getString(R.string.SPEECH_S_DIAL_115_THANK_YOU_LAPORTA_THANK_YOU)));
            SoundRegistry.add(new SoundItem(a.aX, getString(R.string.SPEECH_S_DMF_AHH_GOOQUAH)));
            SoundRegistry.add(new SoundItem(a.aY, getString(R.string.SPEECH_S_DMF_BACAFOOT)));
            SoundRegistry.add(new SoundItem(a.aZ, getString(R.string.SPEECH_S_DMF_BAPPLE)));
            SoundRegistry.add(new SoundItem(a.ba, getString(R.string.SPEECH_S_DMF_GEKO)));
            SoundRegistry.add(new SoundItem(a.bb, getString(R.string.SPEECH_S_DMF_GROWL_FOR_LUCY)));
            SoundRegistry.add(new SoundItem(a.bc, getString(R.string.SPEECH_S_DMF_MINION_21_GUN_SALUTE_DM2)));
            SoundRegistry.add(new SoundItem(a.bd, getString(R.string.SPEECH_S_DMF_MINION_AHHH_NO_DM2)));
            SoundRegistry.add(new SoundItem(a.be, getString(R.string.SPEECH_S_DMF_MINION_AWWW_DM2)));
            SoundRegistry.add(new SoundItem(a.bf, getString(R.string.SPEECH_S_DMF_MINION_BABBLE_READY_DM2)));
            SoundRegistry.add(new SoundItem(a.bg, getString(R.string.SPEECH_S_DMF_MINION_EHHH_PPPPP_DM1)));
            SoundRegistry.add(new SoundItem(a.bh, getString(R.string.SPEECH_S_DMF_MINION_GOLF_KARATE_SOUND_DM2)));
            SoundRegistry.add(new SoundItem(a.bi, getString(R.string.SPEECH_S_DMF_MINION_HELLO)));
            SoundRegistry.add(new SoundItem(a.bj, getString(R.string.SPEECH_S_DMF_MINION_MAKES_DUCK_SOUND_DM2)));
            SoundRegistry.add(new SoundItem(a.bk, getString(R.string.SPEECH_S_DMF_MINION_MM_HMM_YES_DM2)));
            SoundRegistry.add(new SoundItem(a.bl, getString(R.string.SPEECH_S_DMF_MINION_OKAY_OKAY_DM1)));
            SoundRegistry.add(new SoundItem(a.bm, getString(R.string.SPEECH_S_DMF_MINION_RELAXES_AND_WAVES_DM2)));
            SoundRegistry.add(new SoundItem(a.bn, getString(R.string.SPEECH_S_DMF_MINION_TALKING_OFFERING_PAPOY_DM1)));
            SoundRegistry.add(new SoundItem(a.bo, getString(R.string.SPEECH_S_DMF_MINION_VOILA_DM2_TEMP_DM2)));
            SoundRegistry.add(new SoundItem(a.bp, getString(R.string.SPEECH_S_DMF_MOCA)));
            SoundRegistry.add(new SoundItem(a.bq, getString(R.string.SPEECH_S_DMF_PUTT_PUTT)));
            SoundRegistry.add(new SoundItem(a.br, getString(R.string.SPEECH_S_DMF_UH)));
            SoundRegistry.add(new SoundItem(a.bs, getString(R.string.SPEECH_S_DMF_UHH)));
            SoundRegistry.add(new SoundItem(a.bt, getString(R.string.SPEECH_S_KEVIN_DIAL_018_BANANA)));
            SoundRegistry.add(new SoundItem(a.bu, getString(R.string.SPEECH_S_KEVIN_DIAL_063_HA_BELLO)));
            SoundRegistry.add(new SoundItem(a.bv, getString(R.string.SPEECH_S_KEVIN_DIAL_125_OOH_BATA_ME_HA_HA)));
            SoundRegistry.add(new SoundItem(a.bw, getString(R.string.SPEECH_S_KEVIN_DIAL_181_YOU_GO_THAT_WAY_I_GO_THIS_WAY)));
            SoundRegistry.add(new SoundItem(a.bx, getString(R.string.SPEECH_S_KEVIN_SINGING_001_BIG_BOSS_BIG_BOSS)));
            SoundRegistry.add(new SoundItem(a.by, getString(R.string.SPEECH_S_REACTION_018_HUH)));
            SoundRegistry.add(new SoundItem(a.bz, getString(R.string.SPEECH_S_REACTION_042_YEAH_YEAH_OOH_OOH)));
            SoundRegistry.add(new SoundItem(a.bA, getString(R.string.SPEECH_S_STUART_DIAL_005_AH_MANATONITO_PORA_MUR)));
            SoundRegistry.add(new SoundItem(a.bB, getString(R.string.SPEECH_S_STUART_DIAL_008_AH_MI_MALA_TIKA_A_TU_NI)));
            SoundRegistry.add(new SoundItem(a.bC, getString(R.string.SPEECH_S_STUART_DIAL_011_AH_SI)));
            SoundRegistry.add(new SoundItem(a.bD, getString(R.string.SPEECH_S_STUART_DIAL_083_NO_LE_ME_DO_IT_SPETA)));
            SoundRegistry.add(new SoundItem(a.bE, getString(R.string.SPEECH_S_STUART_DIAL_101_PONYA_BURRITO_MACARA_DOH)));
            SoundRegistry.add(new SoundItem(a.bF, getString(R.string.NEW_FART_2)));
            SoundRegistry.add(new SoundItem(a.bG, getString(R.string.NEW_FART_9)));
            SoundRegistry.add(new SoundItem(a.bH, getString(R.string.NEW_FART_10)));
            SoundRegistry.add(new SoundItem(a.bI, getString(R.string.NEW_FART_11)));
            SoundRegistry.add(new SoundItem(a.bJ, getString(R.string.NEW_FART_19)));
            SoundRegistry.add(new SoundItem(a.bK, getString(R.string.NEW_FART_21)));
            SoundRegistry.add(new SoundItem(a.bL, getString(R.string.NEW_FART_SQUEAK_4)));
            SoundRegistry.add(new SoundItem(a.bM, getString(R.string.NEW_FART_WET)));
            SoundRegistry.add(new SoundItem(a.bN, getString(R.string.NEW_SING_DM3_MAJOR_GENERAL_SHORT)));
            SoundRegistry.add(new SoundItem(a.bO, getString(R.string.NEW_CHARACTER_FART_01)));
            si = new SoundItem(a.bP, getString(R.string.NEW_CREAKY_FART_02));

        }
        SoundRegistry.add(si);
        adapter = new ArrayAdapter<SoundItem>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, SoundRegistry.sounds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        listView = (AbsListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView(){
        AppLog.log(SoundListFragment.class.getName(), "onDestroyView");
        if(adView != null){
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (null != listener) {
            listener.onSoundSelected(SoundRegistry.sounds.get(i).id);
        }
    }

    public interface OnSoundSelectedListener {
        void onSoundSelected(Byte soundId);
    }


}
