/*
 * Shows the non-guest participants of one album in a grid, using the album id and title passed in
 * the launching intent. Tapping a participant opens a dialog with their picture, name and login,
 * and an add button when they can be invited as a friend. The add button starts an
 * InviteFriendTask that sends the invitation off the main thread. On success the task marks the
 * person as a friend locally. The Person's inviting flag is set before the task runs and cleared
 * when it finishes, which blocks duplicate invites. The grid is redrawn after both changes.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.adapters.AttendingGridAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.business.PersonBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_participant)
public class ParticipantActivity extends RoboActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared with the grid adapter; invite state changes the Person objects inside it rather than
     * the list itself.
     */
    List<Person> participants = new ArrayList<>();

    @InjectView(R.id.album_participant_gridview)
    GridView gridView;

    @InjectView(R.id.view_header)
    TextView viewTitle;

    AttendingGridAdapter attendingGridAdapter;

    String album_id;
    String album_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        album_id = i.getStringExtra("album_id");
        album_title = i.getStringExtra("album_title");

        viewTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        if (album_title != null) {
            viewTitle.setText(album_title);
        }

        // The grid adapter and click listener are set up only when at least one participant is
        // returned, so onItemClick never runs with a null adapter.
        List<Person> result = ParticipantBusiness.GetParticipantLocal(album_id);

        if (result != null && result.size() > 0) {
            for (Person p : result) {
                // Guests are dropped, so grid positions index only the non-guest participants.
                if (!p.getGuest()) {
                    participants.add(p);
                }
            }

            Collections.sort(participants);

            attendingGridAdapter = new AttendingGridAdapter(this, participants);

            gridView.setAdapter(attendingGridAdapter);

            gridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Person person = participants.get(position);

            final Dialog dialog = new Dialog(this, R.style.EltarenDialog);

            LayoutInflater inflater = getLayoutInflater();
            View addFriendDialog = inflater.inflate(R.layout.friend_invite_dialog, null);

            ImageView picture = (ImageView) addFriendDialog.findViewById(R.id.friend_invite_dialog_picture);

            TextView name = (TextView) addFriendDialog.findViewById(R.id.friend_invite_dialog_name);
            name.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            TextView login = (TextView) addFriendDialog.findViewById(R.id.friend_invite_dialog_login);
            login.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            ImageButton add = (ImageButton) addFriendDialog.findViewById(R.id.friend_invite_dialog_add);

            TextView addText = (TextView) addFriendDialog.findViewById(R.id.friend_invite_button_text);
            addText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inviting flag ignores repeated taps while an invite for this person is
                    // still running.
                    if (!person.getInviting()) {
                        InviteFriendTask task = new InviteFriendTask(ParticipantActivity.this);
                        task.execute(person);

                        dialog.dismiss();

                        // The person is marked as inviting on the main thread straight after the
                        // task starts, and the grid is redrawn so it reflects the pending state.
                        person.setInviting(true);
                        int position = participants.indexOf(person);
                        participants.set(position, person);
                        attendingGridAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Loads the profile picture resized and centre-cropped to 120 by 120; the default
            // picture is shown while loading and if loading fails.
            Picasso
                    .with(this)
                    .load(person.getProfilePicture())
                    .error(R.drawable.no_profile_picture)
                    .placeholder(R.drawable.no_profile_picture)
                    .resize(120, 120)
                    .centerCrop()
                    .into(picture);

            name.setText(person.getDisplayname());
            login.setText("@" + person.getLogin());

            Person isFriend = PersonBusiness.GetPerson(person.getLogin());

            // The button is shown only for a person stored locally who is not already a friend and
            // is not the current user; when no local record exists, the button keeps the
            // visibility set in the layout.
            if (isFriend != null) {
                if (isFriend.getStatus() != PersonStatus.FRIEND && !person.getLogin().equals(AppContext.getInstance().getUser().getLogin())) {
                    add.setVisibility(View.VISIBLE);
                    addText.setVisibility(View.VISIBLE);
                } else {
                    add.setVisibility(View.GONE);
                    addText.setVisibility(View.GONE);
                }
            }

            dialog.setContentView(addFriendDialog);

            dialog.show();
        } catch (Exception e) {
            Log.e("ParticipantActivity", "Could not show the invite dialog", e);
        }
    }

    private class InviteFriendTask extends AsyncTask<Person, Void, Person> {

        Context c;

        public InviteFriendTask(Context c) {
            this.c = c;
        }

        @Override
        protected Person doInBackground(Person... params) {
            // Only the first argument is used; execute is always called with a single Person here.
            Person person = params[0];

            List<String> login_list = new ArrayList<>();
            login_list.add(person.getLogin());

            // The invite API takes a list of logins, so the single login is wrapped in a one-item
            // list.
            Boolean result = UserBusiness.InviteList(login_list);

            if (result) {
                Person setAsFriend = PersonBusiness.GetPerson(person.getLogin());

                // Both the in-memory Person shown in the grid and the stored copy are set to
                // FRIEND, and only the stored copy is saved.
                person.setStatus(PersonStatus.FRIEND);
                setAsFriend.setStatus(PersonStatus.FRIEND);

                PersonBusiness.CreateOrUpdatePerson(setAsFriend);
            }

            return person;
        }

        @Override
        protected void onPostExecute(Person person) {
            // Runs on the main thread whether or not the invite succeeded, so tapping can start a
            // new invite afterwards.
            person.setInviting(false);
            int position = participants.indexOf(person);
            participants.set(position, person);
            attendingGridAdapter.notifyDataSetChanged();
        }
    }
}
