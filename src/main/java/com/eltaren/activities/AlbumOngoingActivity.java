/*
 * Shows the screen for one ongoing album: its title, a countdown and progress wheel, the
 * participants split into attending and guest grids, and the join, quit and invite-friend actions.
 * onCreate reads the album from local storage using the "album_id" extra and fills both grids from
 * local participant data. It then starts ParticipantsListOnlineTask, which refills the same lists
 * from the server. A Handler redraws the countdown once per second between onResume and onPause.
 * Both lists are owned by the activity and shared with their adapters, so every refresh changes
 * them in place and then notifies the adapters.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.adapters.AttendingGridAdapter;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.business.PersonBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_album_ongoing)
public class AlbumOngoingActivity extends RoboActivity {
    /**
     * Set once in onCreate from local storage and read by nearly every other method, so none of
     * them can run before onCreate.
     */
    Album album;

    @InjectView(R.id.ongoing_album_title)
    TextView title;

    @InjectView(R.id.album_ongoing_attending_count)
    TextView attendingCount;

    @InjectView(R.id.album_ongoing_guest_count)
    TextView guestCount;

    @InjectView(R.id.album_ongoing_attending_title)
    TextView attendingTitle;

    @InjectView(R.id.album_ongoing_guest_title)
    TextView guestTitle;

    @InjectView(R.id.ongoing_album_remaining_time)
    TextView remainingTime;

    @InjectView(R.id.album_ongoing_progress)
    ProgressWheel progressWheel;

    @InjectView(R.id.big_pulse)
    View bigPulse;

    @InjectView(R.id.small_pulse)
    View smallPulse;

    @InjectView(R.id.quit_ongoing_album_button)
    ImageButton quitAlbum;

    @InjectView(R.id.join_ongoing_album_button)
    ImageButton joinAlbum;

    @InjectView(R.id.leave_album_progress)
    CircularProgressBar progressBar;

    @InjectView(R.id.album_ongoing_guest_header)
    LinearLayout guestHeader;

    @InjectView(R.id.ongoing_album_invite_friend)
    ImageButton addFriend;

    @InjectView(R.id.album_ongoing_attending_list)
    GridView attendingGrid;

    @InjectView(R.id.album_ongoing_guest_list)
    GridView guestGrid;

    /**
     * Created on the main thread in onCreate; the runnable reposts itself every 1000 ms, so
     * exactly one delayed post is pending while the activity is resumed.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * Each adapter wraps one of the list instances below, which is why the lists are cleared and
     * refilled rather than replaced with new lists.
     */
    AttendingGridAdapter attendingGridAdapter;
    AttendingGridAdapter guestGridAdapter;

    List<Person> attendingList;
    List<Person> guestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Kept as a string here, but ParticipantsListOnlineTask and launchChat parse it as a long,
        // so it must hold a decimal number.
        final String album_id = intent.getStringExtra("album_id");
        // When true, both the join and quit buttons are hidden.
        boolean is_invitation = intent.getBooleanExtra("invitation", false);
        album = AlbumBusiness.GetLocal(album_id);

        attendingList = new ArrayList<>();
        guestList = new ArrayList<>();
        attendingGridAdapter = new AttendingGridAdapter(this, attendingList);
        guestGridAdapter = new AttendingGridAdapter(this, guestList);

        // The click position indexes attendingList directly, which is valid because the adapter is
        // backed by that same list.
        attendingGrid.setAdapter(attendingGridAdapter);
        attendingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInviteDialog(attendingList.get(position));
            }
        });

        guestGrid.setAdapter(guestGridAdapter);
        guestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInviteDialog(guestList.get(position));
            }
        });

        title.setText(album.getTitle());

        // Set fonts
        title.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_CONDENSED_BOLD));
        attendingTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        guestTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        attendingCount.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        guestCount.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        remainingTime.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_CONDENSED_BOLD));

        loadParticipantLocal();

        // Only the album owner sees the invite-friend button; comparison is by login.
        if (!album.getOwner_login().equals(AppContext.getInstance().getUser().getLogin()))
            addFriend.setVisibility(View.GONE);

        // Three cases decide the buttons: an invitation hides both; otherwise an album in
        // ONGOING_MAIN status offers quit and any other status offers join.
        if (!is_invitation) {
            if (!album.getStatus().equals(AlbumStatus.ONGOING_MAIN)) {
                quitAlbum.setVisibility(View.GONE);
                joinAlbum.setVisibility(View.VISIBLE);
                quitAlbum.setClickable(false);
                joinAlbum.setClickable(true);
            } else {
                quitAlbum.setVisibility(View.VISIBLE);
                joinAlbum.setVisibility(View.GONE);
                quitAlbum.setClickable(true);
                joinAlbum.setClickable(false);
            }
        } else {
            quitAlbum.setVisibility(View.GONE);
            joinAlbum.setVisibility(View.GONE);
            quitAlbum.setClickable(false);
            joinAlbum.setClickable(false);
        }

        progressBar.setVisibility(View.GONE);

        // Called once right away so the countdown and wheel are filled before the first scheduled
        // tick.
        setTimer();

        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                setTimer();
                // Reposting itself keeps the one-second loop alive until onPause removes it.
                timerHandler.postDelayed(this, 1000);
            }
        };

        startPulse();
        // The server refresh runs after local data is already shown, so the grids first show local
        // participants and are then replaced by the server list if one arrives.
        AlbumOngoingActivity.ParticipantsListOnlineTask t = new AlbumOngoingActivity.ParticipantsListOnlineTask(this);
        t.execute(album_id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending post stops the loop while the screen is paused, so the timer does
        // not keep redrawing hidden views.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from local storage on every resume, so changes made on another screen, such as
        // invitations sent from AlbumOngoingFriendsActivity, show on return.
        loadParticipantLocal();
        // onResume also runs right after onCreate, so this post starts the first tick; each resume
        // starts one chain, which the matching onPause stops.
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Runs an endless ping-pong: when the big view's grow animation ends the small view's shrink
     * starts, and when that ends the grow starts again. setFillAfter keeps each view at its last
     * frame between turns.
     */
    private void startPulse() {
        final Animation bigAnim = AnimationUtils.loadAnimation(this, R.anim.pulse_grow_slow);
        final Animation smallAnim = AnimationUtils.loadAnimation(this, R.anim.pulse_decrease_slow);

        bigAnim.setFillAfter(true);
        smallAnim.setFillAfter(true);

        bigAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallPulse.startAnimation(smallAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        smallAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigPulse.startAnimation(bigAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        bigPulse.startAnimation(bigAnim);
    }

    /**
     * Shows the message in a styled dialog with no buttons; any exception while building it is
     * swallowed, so no dialog appears.
     */
    public void showInformationDialog (String message) {
        try {
            final Dialog dialog = new Dialog(this, R.style.EltarenDialog);
            View informationDialog = getLayoutInflater().inflate(R.layout.information_dialog, null);

            TextView text = (TextView) informationDialog.findViewById(R.id.information_dialog_text);
            text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            text.setText(message);


            dialog.setContentView(informationDialog);
            dialog.show();
        } catch (Exception ignored) { }
    }

    /**
     * Builds the leave-album confirmation; only the accept button acts on the album, and decline
     * just closes the dialog.
     */
    public void showYesNoDialog (String message){
        try {
            final Dialog dialog = new Dialog(this, R.style.EltarenDialog);
            View yesNoDialog = getLayoutInflater().inflate(R.layout.yes_no_dialog, null);

            TextView text = (TextView) yesNoDialog.findViewById(R.id.yes_no_dialog_text);
            text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            text.setText(message);


            ImageButton accept = (ImageButton) yesNoDialog.findViewById(R.id.yes_no_dialog_accept);
            ImageButton decline = (ImageButton) yesNoDialog.findViewById(R.id.yes_no_dialog_decline);

            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LeaveAlbum reports success as a boolean; on success the buttons switch to
                    // join and the activity closes, on failure only the dialog closes.
                    if (AlbumBusiness.LeaveAlbum(album.getId())) {
                        quitAlbum.setVisibility(View.GONE);
                        quitAlbum.setClickable(false);
                        joinAlbum.setVisibility(View.VISIBLE);
                        joinAlbum.setClickable(true);

                        AlbumOngoingActivity.this.finish();
                    }
                    dialog.dismiss();
                }
            });

            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(yesNoDialog);
            dialog.show();
        } catch (Exception ignored) { }
    }

    public void showInviteDialog (Person person) {
        try {
            final Dialog dialog = new Dialog(this, R.style.EltarenDialog);
            final Person target_person = person;

            View addFriendDialog = getLayoutInflater().inflate(R.layout.friend_invite_dialog, null);

            ImageView picture = (ImageView) addFriendDialog.findViewById(R.id.friend_invite_dialog_picture);

            TextView name = (TextView) addFriendDialog.findViewById(R.id.friend_invite_dialog_name);
            name.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            TextView login = (TextView) addFriendDialog.findViewById(R.id.friend_invite_dialog_login);
            login.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            final ImageButton add = (ImageButton) addFriendDialog.findViewById(R.id.friend_invite_dialog_add);
            TextView addText = (TextView) addFriendDialog.findViewById(R.id.friend_invite_button_text);
            addText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteFriendTask t = new InviteFriendTask(AlbumOngoingActivity.this);
                    t.execute(target_person);


                    // The dialog is dismissed while the invite runs in the background.
                    dialog.dismiss();
                    // Marks the person busy at once; putting the same object back at its index and
                    // notifying makes the grid redraw before the background invite finishes.
                    // contains and indexOf depend on Person's equality.
                    target_person.setIsBusy(true);
                    if (attendingList.contains(target_person)) {
                        int position = attendingList.indexOf(target_person);
                        attendingList.set(position, target_person);
                        attendingGridAdapter.notifyDataSetChanged();
                    }
                    // A person can appear in both lists only if equality matches across them; each
                    // list is checked separately so either grid updates.
                    if (guestList.contains(target_person)) {
                        int position = guestList.indexOf(target_person);
                        guestList.set(position, target_person);
                        guestGridAdapter.notifyDataSetChanged();

                    }
                }
            });


            // Picasso loads the picture cropped to 120x120, with the same fallback image while
            // loading and on error.
            Picasso.with(this).load(target_person.getProfilePicture()).placeholder(R.drawable.no_profile_picture).error(R.drawable.no_profile_picture).resize(120, 120).centerCrop().into(picture);

            name.setText(target_person.getDisplayname());
            login.setText("@" + target_person.getLogin());

            // Looks up the stored record for this login; if none exists, the add button keeps
            // whatever visibility the layout gives it.
            Person isFriend = PersonBusiness.GetPerson(target_person.getLogin());

            if (isFriend != null) {
                // Invite is offered only when the stored person is not already a friend and is not
                // the signed-in user.
                if (isFriend.getStatus() != PersonStatus.FRIEND && !target_person.getLogin().equals(AppContext.getInstance().getUser().getLogin())) {
                    add.setVisibility(View.VISIBLE);
                    addText.setVisibility(View.VISIBLE);
                } else {
                    add.setVisibility(View.GONE);
                    addText.setVisibility(View.GONE);
                }
            }

            dialog.setContentView(addFriendDialog);
            dialog.show();
        } catch (Exception ignored) { }
    }

    /**
     * Writes the remaining time as hours, minutes and seconds and sets the wheel to the share of
     * the album still left, in degrees.
     */
    private void setTimer() {
        DateTime now = DateTime.now();
        // PeriodType.time() holds hours, minutes, seconds and millis only, so hours are not folded
        // into days: 26 hours 5 minutes 3 seconds prints as "26:05:03", and millis are not
        // printed.
        Period p = new Period(now, album.getEnd_date(), PeriodType.time());

        // minimumPrintedDigits and printZeroAlways apply to the fields appended after them, so
        // each field is padded to two digits and shown even when zero, e.g. "01:00:09".
        PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                .minimumPrintedDigits(2)
                .printZeroAlways()
                .appendHours()
                .appendSuffix(":")
                .appendMinutes()
                .minimumPrintedDigits(2)
                .printZeroAlways()
                .appendSuffix(":")
                .appendSeconds()
                .minimumPrintedDigits(2)
                .printZeroAlways()
                .toFormatter();

        remainingTime.setText(periodFormatter.print(p));
        long begin_ts = album.getBegin_date().getMillis();
        long now_ts = now.getMillis();
        long end_ts = album.getEnd_date().getMillis();

        // Worked example: a 2 hour album is 7,200,000 ms, so oneDegree is 20,000 ms; with 30
        // minutes left, elapsed is 5,400,000 ms, degreeElapsed is 270 and the wheel shows 90. The
        // wheel counts down from 360 at the start to 0 at the end.
        long albumDuration = end_ts - begin_ts;
        long oneDegree = albumDuration / 360;

        long timeBeforeEnd = end_ts - now_ts;
        long timeElapsed = albumDuration - timeBeforeEnd;
        long degreeElapsed = timeElapsed / oneDegree;
        progressWheel.setProgress((int) (360 - degreeElapsed));
    }

    /**
     * Fills the grids from locally stored participants for this album; a null result leaves the
     * current lists and views untouched.
     */
    private void loadParticipantLocal() {
        List<Person> participantList = ParticipantBusiness.GetParticipantLocal(album.getId());

        if (participantList != null) {
            guestList.clear();
            attendingList.clear();

            // Each participant goes to exactly one list by its guest flag, and both lists are then
            // sorted by Person's natural order.
            for (Person p: participantList) {
                if (p.getGuest()) {
                    guestList.add(p);
                } else {
                    attendingList.add(p);
                }
            }

            Collections.sort(guestList);
            Collections.sort(attendingList);

            guestCount.setText("(" + String.valueOf(guestList.size()) + ")");
            attendingCount.setText("(" + String.valueOf(attendingList.size()) + ")");

            guestGridAdapter.notifyDataSetChanged();
            attendingGridAdapter.notifyDataSetChanged();


            // The guest section, header included, is shown only when there is at least one guest;
            // the attending grid stays visible even when empty.
            if (guestList.size() > 0) {
                guestGrid.setVisibility(View.VISIBLE);
                guestHeader.setVisibility(View.VISIBLE);
            } else {
                guestGrid.setVisibility(View.GONE);
                guestHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a View so it fits the click-handler signature; the actual leave happens only after
     * confirmation in showYesNoDialog.
     */
    public void leaveAlbum (View view) {
        showYesNoDialog(getString(R.string.dialog_message_album_leave));
    }

    /**
     * Only one ongoing main album may exist locally, so joining is refused with an information
     * dialog when one is found; otherwise the buttons switch to quit if JoinAlbum succeeds.
     */
    public void joinAlbum (View view) {
        Album ongoingMain = AlbumBusiness.GetLocalOngoingMain();

        if (ongoingMain != null) {
            showInformationDialog(getString(R.string.dialog_message_album_join_error));
        } else {
            if (AlbumBusiness.JoinAlbum(album.getId())) {
                quitAlbum.setVisibility(View.VISIBLE);
                quitAlbum.setClickable(true);
                joinAlbum.setVisibility(View.GONE);
                joinAlbum.setClickable(false);
            }
        }
    }

    /**
     * The chat screen receives the album id as a long, parsed from the stored string id.
     */
    public void launchChat(View v) {
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra("album_title", album.getTitle());
        chatIntent.putExtra("album_id", Long.parseLong(album.getId()));
        startActivity(chatIntent);
    }

    /**
     * The invite screen receives the album id as the original string.
     */
    public void launchInviteFriend(View view) {
        Intent inviteIntent = new Intent(this, AlbumOngoingFriendsActivity.class);
        inviteIntent.putExtra("album_id", album.getId());
        startActivity(inviteIntent);
    }

    /**
     * Sends one invitation off the main thread; onPostExecute then reloads the grids from local
     * storage.
     */
    private class InviteFriendTask extends AsyncTask<Person, Void, Person> {
        Context context;

        public InviteFriendTask(Context context){
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
            // Redraws both grids before the request starts so the busy state set in the dialog's
            // click handler is shown.
            attendingGridAdapter.notifyDataSetChanged();
            guestGridAdapter.notifyDataSetChanged();
        }

        @Override
        protected Person doInBackground(Person... params) {
            Person person = params[0];

            List<String> login_list = new ArrayList<>();
            login_list.add(person.getLogin());

            // The invite API takes a list of logins; here it always holds one login.
            Boolean result = UserBusiness.InviteList(login_list);
            // On success, both the in-memory person and its stored record are marked FRIEND, and
            // the stored record is saved so the later local reload and any new invite dialog see
            // the friendship.
            if (result) {
                Person setAsFriend = PersonBusiness.GetPerson(person.getLogin());
                person.setStatus(PersonStatus.FRIEND);

                setAsFriend.setStatus(PersonStatus.FRIEND);
                PersonBusiness.CreateOrUpdatePerson(setAsFriend);
            }

            return person;
        }

        @Override
        protected void onPostExecute(Person person) {
            // Rebuilds both lists from local storage, replacing the Person objects shown in the
            // grids with freshly loaded ones.
            loadParticipantLocal();
        }
    }

    /**
     * Fetches the album's participants from the server, using the id passed to execute parsed as a
     * long.
     */
    private class ParticipantsListOnlineTask extends AsyncTask<String, Void, List<Person>> {
        Context context;

        public ParticipantsListOnlineTask(Context context){
            this.context=context;
        }

        @Override
        protected List<Person> doInBackground(String... albums_id) {
            List<Person> participants = new AlbumBusiness().ListAlbumParticipants(Long.parseLong(albums_id[0]));

            return participants;
        }

        @Override
        protected void onPostExecute(List<Person> response) {
            // A null response from the server leaves whatever loadParticipantLocal already put on
            // screen. This path refills the lists and counts and shows or hides the guest section.
            if (response != null) {
                guestList.clear();
                attendingList.clear();

                // Same guest and attending split and sort as loadParticipantLocal, but applied to
                // the server list.
                for (Person p: response) {
                    if (p.getGuest()) {
                        guestList.add(p);
                    } else {
                        attendingList.add(p);
                    }
                }

                Collections.sort(guestList);
                Collections.sort(attendingList);

                attendingCount.setText("(" + String.valueOf(attendingList.size()) + ")");
                guestCount.setText("(" + String.valueOf(guestList.size()) + ")");

                attendingGridAdapter.notifyDataSetChanged();
                guestGridAdapter.notifyDataSetChanged();
                guestGrid.setVisibility(guestList.size() > 0 ? View.VISIBLE : View.GONE);
                guestHeader.setVisibility(guestList.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
