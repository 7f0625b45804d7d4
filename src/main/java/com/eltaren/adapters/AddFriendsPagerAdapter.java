/*
 * Supplies the pages of the add-friends screen: getItem builds a new fragment for each of
 * positions 0 through 3, giving each one the hosting AddFriendsActivity, and getCount reports
 * AppConstants.FRAGMENT_NUMBER_ADD_FRIENDS pages.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltaren.AppConstants;
import com.eltaren.activities.AddFriendsActivity;
import com.eltaren.activities.fragments_add_friends.ContactsFragment;
import com.eltaren.activities.fragments_add_friends.FacebookFragment;
import com.eltaren.activities.fragments_add_friends.SearchFriendFragment;
import com.eltaren.activities.fragments_add_friends.TwitterFragment;

import roboguice.fragment.RoboFragment;

public class AddFriendsPagerAdapter extends FragmentPagerAdapter {
    private final static String TAG = AddFriendsPagerAdapter.class.getName();
    Context context;
    AddFriendsActivity parent;
    FragmentManager fragmentManager;

    /**
     * The context is expected to be the AddFriendsActivity itself; if the cast fails, the
     * exception is caught and parent stays null, which the fragments then receive.
     */
    public AddFriendsPagerAdapter(Context context, FragmentManager fm){
        super(fm);

        try{
            this.context = context;
            this.fragmentManager = fm;
            this.parent = (AddFriendsActivity)context;
        }
        catch(Exception exception){

        }
    }

    /**
     * Each case returns its fragment; if building it throws, break leaves the switch and null is
     * returned, as it is for any position outside 0 to 3.
     */
    @Override
    public RoboFragment getItem(int position) {
        switch(position){
            case 0:
                try{
                    return SearchFriendFragment.newInstance(this.parent);
                }
                catch (Exception exception){
                    break;
                }
            case 1:
                try{
                    return FacebookFragment.newInstance(this.parent);
                }
                catch (Exception exception){
                    break;
                }
            case 2:
                try{
                    return TwitterFragment.newInstance(this.parent);
                }
                catch (Exception exception){
                    break;
                }
            case 3:
                try{
                    return ContactsFragment.newInstance(this.parent);
                }
                catch (Exception exception){
                    break;
                }
            default:
                break;
        }

        return null;
    }

    @Override
    public int getCount() {
        return AppConstants.FRAGMENT_NUMBER_ADD_FRIENDS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
