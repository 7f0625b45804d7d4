package com.eltaren.activities.fragments_onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Onboarding page four of four on the start screen (OnboardingPagerAdapter). Its title,
 * description and pictures come from its layout.
 */
public class FourthFragment extends RoboFragment {

    private static final String TAG = FourthFragment.class.getName();

    @InjectView(R.id.fragment_onboarding_title_text)
    TextView pageTitle;
    @InjectView(R.id.fragment_onboarding_description_text)
    TextView pageDescription;
    @InjectView(R.id.fragment_onboarding_visual_view)
    ImageView pageVisual;
    @InjectView(R.id.fragment_onboarding_animation_view)
    ImageView animationView;

    // Required empty public constructor
    public FourthFragment() { }

    public static FourthFragment newInstance() {
        FourthFragment fragment = null;
        try {
            fragment = new FourthFragment();
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_onboarding_fourth, container, false);
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Roboguice fills the @InjectView fields here.
            super.onViewCreated(view, savedInstanceState);

            pageTitle.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            pageDescription.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        } catch (Exception e) {
        }
    }
}
