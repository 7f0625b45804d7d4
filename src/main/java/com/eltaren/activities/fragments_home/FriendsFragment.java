/*
 * Loads people from the local database, sorts them and counts friends, pending invitations and
 * suggestions. Those counts go to FriendsListAdapter, which was given the same list object to draw
 * from. A scroll listener tracks whether the first list item is the first one visible, and moves
 * the add-friends button in or out by its 48dp height. showHeader carries that state between the
 * scroll listener, setShowHeader and onResume. Each resume reloads the data and reapplies the
 * button position, jumping straight there when the button is hidden. The button click and
 * launchProfileActivity open other activities with parent as context.
 */
package com.eltaren.activities.fragments_home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.AddFriendsActivity;
import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.ProfileActivity;
import com.eltaren.adapters.FriendsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Shows friends, pending invitations and suggestions from the local database. The list's first
 * item is an add-friends row; the add-friends button over the list slides in once that row
 * scrolls away, and slides away again when the list is back at its top.
 */
public class FriendsFragment extends RoboFragment implements View.OnClickListener
{
    private static final String TAG = FriendsFragment.class.getName();

    // UI
    @InjectView(R.id.fragment_friends_add_friends_layout)
    RelativeLayout addFriendsButton;
    @InjectView(R.id.fragment_friends_friends_recyclerview)
    RecyclerView friendsRecyclerView;
    @InjectView(R.id.fragment_friends_add_friends_text)
    TextView addFriendsText;

    // Other
    HomeActivity parent;
    FriendsListAdapter adapter;
    /**
     * This same list object is given to the adapter, so refreshFriendsList clears and refills it
     * instead of replacing it.
     */
    List<Person> friends;
    LinearLayoutManager layoutManager;
    /**
     * True while the first list item is scrolled out of the first visible slot and the add-friends
     * button should be shown. Only the scroll listener changes it.
     */
    boolean showHeader;
    /**
     * The button's hide offset in pixels. It is set once the view exists and stays 0 until then.
     */
    int buttonHeight;

    /**
     * Constructor
     */
    public FriendsFragment()
    {
        super();
        friends = new ArrayList<Person>();
        // The default state is an empty list with the button hidden, so the first onResume snaps
        // the button up by buttonHeight without animation.
        showHeader = false;
    }

    /**
     * Static Constructor
     */
    public static FriendsFragment newInstance(final HomeActivity parent)
    {
        FriendsFragment fragment = null;
        try
        {
            fragment = new FriendsFragment();
            fragment.setParent(parent);
        }
        catch (final Exception e)
        {
        }
        return fragment;
    }

    // Activity lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        try
        {
            view = inflater.inflate(R.layout.fragment_home_friends, container, false);
        }
        catch (final Exception e)
        {
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            super.onViewCreated(view, savedInstanceState);
            // Used when the fragment was created without newInstance. A host that is not a
            // HomeActivity makes the cast throw, and the catch skips all setup below, including
            // the scroll listener and buttonHeight.
            if (parent == null)
            {
                parent = (HomeActivity) getActivity();
            }

            // Change fonts
            addFriendsText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // Setup adapter, layout manager and adjust recyclerview
            adapter = new FriendsListAdapter(parent, this, friends);
            layoutManager = new LinearLayoutManager(parent, LinearLayoutManager.VERTICAL, false);

            friendsRecyclerView.setHasFixedSize(true);
            friendsRecyclerView.setLayoutManager(layoutManager);
            friendsRecyclerView.setAdapter(adapter);

            addFriendsButton.setOnClickListener(this);
            friendsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    try
                    {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                    catch (final Exception e)
                    {
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    try
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        // The flag flips only when position 0 enters or leaves the first visible
                        // slot, so each crossing starts one animation rather than one per scroll
                        // event. Example: scrolling until item 1 is first sets showHeader to true
                        // and animates the button to 0. Scrolling back to item 0 sets it to false
                        // and animates the button up by buttonHeight.
                        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        if (firstVisiblePosition == 0)
                        {
                            if (showHeader)
                            {
                                showHeader = false;
                                setShowHeader(false);
                            }
                        }
                        else
                        {
                            if (!showHeader)
                            {
                                showHeader = true;
                                // false here selects the animated move, not the resume jump.
                                setShowHeader(false);
                            }

                        }
                    }
                    catch (final Exception e)
                    {
                    }
                }
            });

            // Convert 48dp to pixels
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // densityDpi / 160 is the dp-to-pixel scale. At 480 dpi it is 3.0, so 3.0 * 48 = 144
            // pixels; at 160 dpi the result is 48 pixels. This uses the system display metrics
            // rather than the activity's resources.
            buttonHeight = Math.round(dm.densityDpi / 160f * 48);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            refreshFriendsList();
            // Places the button for the current showHeader without waiting for a scroll: a hidden
            // button jumps to -buttonHeight, and a shown one animates to 0.
            setShowHeader(true);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (final Exception e)
        {
        }
    }

    // Interface Callbacks
    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the add-friends layout is registered with this listener.
            switch (view.getId())
            {
                case R.id.fragment_friends_add_friends_layout:
                    launchAddFriends();
                    break;
            }
        }
        catch (final Exception e)
        {
        }
    }

    // Entry point
    private void setParent(final HomeActivity parent)
    {
        try
        {
            this.parent = parent;
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * The onResume argument only affects hiding, choosing between an immediate jump and an
     * animation. Showing always animates back to translation 0.
     */
    private void setShowHeader(boolean onResume)
    {
        try
        {
            if (showHeader)
            {
                // Show button
                addFriendsButton.animate().translationY(0);
            }
            else
            {
                if (onResume)
                {
                    // Hide button
                    addFriendsButton.setTranslationY(-buttonHeight);
                }
                else
                {
                    // Hide button
                    addFriendsButton.animate().translationY(-buttonHeight);
                }
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Reloads people, sorts them by Person's natural order, counts each status and hands the
     * counts to the adapter before a full redraw. The counts depend only on which statuses occur,
     * not on the order.
     */
    public void refreshFriendsList()
    {
        try
        {
            // Make call to retrieve friends from local DB
            List<Person> response = FriendBusiness.ListFriendsInvitationsSuggestionsLocal();

            // Add friends to adapter list
            friends.clear();
            friends.addAll(response);

            Collections.sort(friends);

            // Compute headers coordinates for adapter
            int friends_count = 0;
            int suggestions_count = 0;
            int invitations_count = 0;

            // Null people, people with no status and any status other than the three below are
            // counted nowhere, yet they stay in the list.
            for (Person person : friends)
            {
                if (person != null)
                {
                    PersonStatus personStatus = person.getStatus();
                    if (personStatus != null)
                    {
                        switch (personStatus)
                        {
                            case FRIEND:
                            {
                                friends_count++;
                                break;
                            }

                            case PENDING:
                            {
                                invitations_count++;
                                break;
                            }

                            case SUGGESTION:
                            {
                                suggestions_count++;
                                break;
                            }
                        }
                    }
                }
            }

            // Refresh adapter
            adapter.setFriendsCount(friends_count);
            adapter.setSuggestionsCount(suggestions_count);
            adapter.setInvitationsCount(invitations_count);
            // The adapter is notified only after all three counts are set, so one redraw covers
            // both the new list and the new counts.
            adapter.notifyDataSetChanged();
        }
        catch (final Exception e)
        {
        }
    }

    public void launchAddFriends()
    {
        try
        {
            // Opens AddFriendsActivity with parent as context; onClick also routes the button
            // here.
            Intent intent = new Intent(parent, AddFriendsActivity.class);
            startActivity(intent);
        }
        catch (final Exception e)
        {
        }
    }

    public void launchProfileActivity(final String login)
    {
        try
        {
            Intent intent = new Intent(parent, ProfileActivity.class);
            // The login is passed as the String extra "user_login", and a null login is passed as
            // is.
            intent.putExtra("user_login", login);
            startActivity(intent);
        }
        catch (final Exception e)
        {
        }
    }

}
