package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltaren.AppConstants;
import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.fragments_home.AlbumsFragment;
import com.eltaren.activities.fragments_home.CameraFragment;
import com.eltaren.activities.fragments_home.FriendsFragment;
import com.eltaren.activities.fragments_home.NotificationsFragment;
import com.eltaren.activities.fragments_home.ProfileFragment;

import roboguice.fragment.RoboFragment;

/**
 * Adapter for the pager of fragments, in the home of the application.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Not read anywhere in this class.
     */
    private static final String TAG = HomePagerAdapter.class.getName();

    /* The five tabs. */
    ProfileFragment profileFragment;
    AlbumsFragment albumsFragment;
    CameraFragment cameraFragment;
    NotificationsFragment notificationsFragment;
    FriendsFragment friendsFragment;

    Context context;
    HomeActivity parent;
    FragmentManager fragmentManager;

    /**
     * Constructor.
     *
     * @param context The context to use.
     * @param fragmentManager The fragment manager to use.
     */
    public HomePagerAdapter(Context context, FragmentManager fragmentManager) {
        // Field assignment is wrapped so that a context other than HomeActivity leaves parent
        // null, which is then passed to each new fragment.
        super(fragmentManager);

        try {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.parent = (HomeActivity) context;
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the instance of the fragment, for a given position.
     *
     * @param position The position of the tab.
     * @return The instance of the fragment for this tab.
     */
    @Override
    public RoboFragment getItem(int position) {

        // FragmentPagerAdapter calls this only when the fragment for a position is not already
        // held by the fragment manager. The stored fields are therefore set only when a fragment
        // is actually created here.
        try {
            switch (position) {
                case 0: // Profile tab.
                    profileFragment = ProfileFragment.newInstance(parent);
                    return profileFragment;
                case 1: // Albums tab.
                    albumsFragment = AlbumsFragment.newInstance(parent);
                    return albumsFragment;
                case 2: // Camera tab.
                    cameraFragment = CameraFragment.newInstance(parent);
                    return cameraFragment;
                case 3: // Notifications tab.
                    notificationsFragment = NotificationsFragment.newInstance(parent);
                    return notificationsFragment;
                case 4: // Friends tab.
                    friendsFragment = FriendsFragment.newInstance(parent);
                    return friendsFragment;
            }
        } catch (Exception ex) {
        }

        // Reached for positions outside 0 to 4, or when a fragment factory throws.
        return null;
    }

    /**
     * Returns the number of tabs, which is fixed.
     *
     * @return The number of tabs.
     */
    @Override
    public int getCount() {
        // Must match the cases handled in getItem.
        return AppConstants.FRAGMENT_NUMBER_HOME;
    }

    /**
     * Returns the instance of the profile fragment.
     *
     * @return The instance of the profile fragment.
     */
    public ProfileFragment getProfileFragment() {
        return profileFragment;
    }

    /**
     * Returns the instance of the albums fragment.
     *
     * @return The instance of the albums fragment.
     */
    public AlbumsFragment getAlbumsFragment() {
        // Null until getItem has created the albums tab through this adapter.
        return albumsFragment;
    }

    /**
     * Returns the instance of the camera fragment.
     *
     * @return The instance of the camera fragment.
     */
    public CameraFragment getCameraFragment() {
        // Null until getItem has created the camera tab through this adapter.
        return cameraFragment;
    }

    /**
     * Returns the instance of the notifications fragment.
     *
     * @return The instance of the notifications fragment.
     */
    public NotificationsFragment getNotificationsFragment() {
        return notificationsFragment;
    }

    /**
     * Returns the instance of the friends fragment.
     *
     * @return The instance of the friends fragment.
     */
    public FriendsFragment getFriendsFragment() {
        // Null until getItem has created the friends tab through this adapter.
        return friendsFragment;
    }
}
