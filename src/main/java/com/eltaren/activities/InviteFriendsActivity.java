/*
 * Lets the user pick friends from the local friend list in a grid, then starts album creation with
 * the chosen logins. Tapping a cell flips that Person's selected flag and keeps
 * selectedFriendsCount in step. The all button compares that count with the list size to select or
 * clear everyone. The friend list is reloaded on create and on every resume, and the count is
 * rebuilt from the loaded objects. If the album creation screen returns RESULT_CANCELED, this
 * activity finishes too.
 */
package com.eltaren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.activities.adapters.FriendGridAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.sqlite.model.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_invite_friends)
public class InviteFriendsActivity extends RoboActivity {

    @InjectView(R.id.invite_friend_gridview)
    GridView gridView;

    @InjectView(R.id.invite_find_header_title)
    TextView headerTitle;

    @InjectView(R.id.friends_invite_all_text)
    TextView friends_invite_all_text;

    @InjectView(R.id.friends_invite_sms_text)
    TextView friends_invite_sms_text;

    @InjectView(R.id.friends_placeholder)
    LinearLayout placeHolder;

    @InjectView(R.id.add_all_friend_button)
    ImageButton addAllButton;

    /**
     * Shared with the grid adapter, so it is only ever refilled in place.
     */
    List<Person> friends = new ArrayList<>();

    FriendGridAdapter friendGridAdapter;

    /**
     * Must always equal the number of friends whose selected flag is true; the all button relies
     * on this by comparing it with friends.size().
     */
    int selectedFriendsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        friends_invite_all_text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        friends_invite_sms_text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        friendGridAdapter = new FriendGridAdapter(this, friends);

        gridView.setAdapter(friendGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The selection lives on the Person object itself, so the adapter sees it when
                    // the grid is redrawn.
                    Person person = friends.get(position);

                    if (person.getSelected()) {
                        person.setSelected(false);
                        selectedFriendsCount--;
                    } else {
                        person.setSelected(true);
                        selectedFriendsCount++;
                    }

                    friendGridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // TODO : for god's sake, log that.
                }
            }
        });

        refreshFriendList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result keeps this screen open, and onResume then reloads the friend list.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshFriendList();
    }

    public void addAll(View v) {
        Boolean choice = false;

        // Works as a toggle. With 5 friends: if all 5 are selected, everyone is cleared and the
        // count becomes 0; if 3 are selected, all 5 become selected. An empty list matches 0 == 0
        // and takes the clearing branch.
        if (selectedFriendsCount == friends.size()) {
            choice = false;
            selectedFriendsCount = 0;

            addAllButton.setImageResource(R.drawable.btn_all);
        } else {
            choice = true;
            selectedFriendsCount = friends.size();

            addAllButton.setImageResource(R.drawable.btn_all_active);
        }

        for(Person p: friends) {
            p.setSelected(choice);
        }

        friendGridAdapter.notifyDataSetChanged();
    }

    public void addSMS(View v) {
        Intent i = new Intent(this, FindFriendActivity.class);
        startActivity(i);
    }

    public void launchAlbumCreate(View v) {
        ArrayList<String> invitedFriends = new ArrayList<>();

        // Only the logins of selected friends are passed on, in the current sorted order; with no
        // selection an empty list is sent.
        for(Person p: friends) {
            if(p.getSelected()) {
                invitedFriends.add(p.getLogin());
            }
        }

        Intent i = new Intent(this, AlbumCreateActivity.class);
        i.putStringArrayListExtra("invited_logins", invitedFriends);

        // Started for a result so that onActivityResult can close this screen when album creation
        // is cancelled.
        startActivityForResult(i, 0);
    }

    private void refreshFriendList() {
        List<Person> response = UserBusiness.ListFriendsLocal();

        // On a null or empty result the old friends list is left as it was; only the placeholder
        // and grid visibility change.
        if (response != null && response.size() > 0) {
            placeHolder.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            friends.clear();
            friends.addAll(response);

            Collections.sort(friends);

            // The count is rebuilt from the flags on the freshly loaded objects, because taps made
            // earlier were stored on the previous objects.
            selectedFriendsCount = 0;
            for (Person p : friends) {
                if (p.getSelected()) {
                    selectedFriendsCount++;
                }
            }
            // The all button shows as active only when every loaded friend is already selected.
            addAllButton.setImageResource(selectedFriendsCount == friends.size()
                    ? R.drawable.btn_all_active : R.drawable.btn_all);

            friendGridAdapter.notifyDataSetChanged();
        } else {
            placeHolder.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

}
