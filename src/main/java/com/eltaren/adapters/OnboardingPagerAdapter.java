/*
 * Supplies the four onboarding pages to a FragmentPagerAdapter host, building a new fragment
 * through each page class's newInstance for positions 0 to 3. FragmentPagerAdapter calls getItem
 * only when it has no fragment for that position yet.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltaren.activities.fragments_onboarding.FirstFragment;
import com.eltaren.activities.fragments_onboarding.FourthFragment;
import com.eltaren.activities.fragments_onboarding.SecondFragment;
import com.eltaren.activities.fragments_onboarding.ThirdFragment;

import roboguice.fragment.RoboFragment;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = OnboardingPagerAdapter.class.getName();

    /**
     * Must equal the number of cases in getItem; any other position returns null.
     */
    private static final int PAGE_COUNT = 4;
    FragmentManager fragmentManager;
    Context context;

    public OnboardingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
    }

    @Override
    public RoboFragment getItem(int position) {
        // If a newInstance call throws, the exception is swallowed and null is returned for that
        // page.
        try {
            switch (position) {
                case 0:
                    return FirstFragment.newInstance();
                case 1:
                    return SecondFragment.newInstance();
                case 2:
                    return ThirdFragment.newInstance();
                case 3:
                    return FourthFragment.newInstance();
            }
        } catch (final Exception exception) {

        }
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
