/*
 * Lets the user look up another user by login or email and then send them an invitation or accept
 * one they sent. The keyboard search action runs FindFriendTask, which fetches a Person off the UI
 * thread and fills in the result card. It then checks the local database to set
 * isPendingInvitation and the action button's image and clickability. The button handler
 * addAsFriend reads foundPerson and that flag to start either InviteFriendTask or
 * AcceptInvitationTask, so it does nothing until a search has succeeded. A successful invite saves
 * the person locally as FRIEND and posts a FriendUpdateEvent on the default EventBus. findByPhone
 * opens ContactMatchActivity only when the signed-in user has a phone number.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.PersonBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.events.FriendUpdateEvent;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_find_friend)
public class FindFriendActivity extends RoboActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.friend_find_header_title)
    TextView headerTitle;

    @InjectView(R.id.friend_find_login_or_email)
    EditText loginOrEmail;

    @InjectView(R.id.friends_find_picture)
    ImageView profilePicture;

    @InjectView(R.id.friends_find_mask)
    ImageView profilePictureMask;

    @InjectView(R.id.friends_find_displayname)
    TextView displayName;

    @InjectView(R.id.friends_find_login)
    TextView login;

    @InjectView(R.id.friend_find_separator_layout)
    TextView separatorLayout;

    @InjectView(R.id.find_by_phone_description)
    TextView findByPhonneDescription;

    @InjectView(R.id.friends_find_progressbar)
    ProgressBar progressBar;

    @InjectView(R.id.friends_find_add)
    ImageButton friendAction;

    @InjectView(R.id.friends_find_button_text)
    TextView buttonText;

    @InjectView(R.id.friends_find_add_progressbar)
    ProgressBar friendsAddProgress;

    /**
     * Button images loaded once in onCreate and swapped into friendAction: noResult after a search
     * with no match, add when an invite or accept can be sent, added when already friends or after
     * a successful request.
     */
    private Drawable noResult;
    private Drawable add;
    private Drawable added;

    /**
     * Result of the last search. It is null before any search and after one that returned nothing,
     * and addAsFriend ignores taps while it is null.
     */
    private Person foundPerson;
    /**
     * True only when the local record for the found login has PENDING status, which makes
     * addAsFriend accept an invitation instead of sending one.
     */
    private Boolean isPendingInvitation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        loginOrEmail.setOnEditorActionListener(this);
        loginOrEmail.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        displayName.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        login.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        separatorLayout.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        findByPhonneDescription.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        buttonText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        // Placeholder texts shown on the card until the first search completes.
        displayName.setText(getString(R.string.friends_find_view_user));
        login.setText(getString(R.string.friends_find_view_login));

        noResult = getResources().getDrawable(R.drawable.btn_valid_impossible);
        add = getResources().getDrawable(R.drawable.btn_waiting_for_valid);
        added = getResources().getDrawable(R.drawable.btn_valid);

        // Both spinners stay hidden until a task runs: FindFriendTask shows progressBar, and the
        // invite and accept tasks show friendsAddProgress in place of the button.
        progressBar.setVisibility(View.INVISIBLE);
        friendsAddProgress.setVisibility(View.INVISIBLE);
    }

    // Asynchronous user find
    private class FindFriendTask extends AsyncTask<String, Void, Person> {

        /**
         * Used only as the Picasso context when loading the found user's picture.
         */
        Context context;

        public FindFriendTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The input is disabled while a search runs and re-enabled at the end of onPostExecute
            // on both the match and no-match branches.
            loginOrEmail.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Person doInBackground(String... params) {
            // params[0] is the non-empty field text passed by onEditorAction.
            return UserBusiness.FindFriend(params[0]);
        }

        @Override
        protected void onPostExecute(Person response) {

            // A null response is shown as a failed lookup: foundPerson is cleared and the button
            // is made unclickable, so addAsFriend cannot act on a stale result.
            if (response == null) {
                foundPerson = null;
                profilePicture.setImageResource(R.drawable.error);
                profilePictureMask.setVisibility(View.INVISIBLE);
                displayName.setText(getString(R.string.friends_find_view_find_phone_whoops));
                login.setText(getString(R.string.friends_find_view_find_phone_error_message));
                friendAction.setImageDrawable(noResult);
                friendAction.setClickable(false);

            } else {
                foundPerson = response;

                String profile_picture = foundPerson.getProfilePicture();

                // With a picture URL, the image is cropped to 140x140 and the mask overlay is
                // shown; otherwise the default picture is shown without the mask.
                if (profile_picture != null) {
                    Picasso.with(context).load(foundPerson.getProfilePicture())
                            .centerCrop().resize(140, 140).into(profilePicture);
                    profilePictureMask.setVisibility(View.VISIBLE);
                } else {
                    Picasso.with(context).load(R.drawable.no_profile_picture).into(profilePicture);
                    profilePictureMask.setVisibility(View.INVISIBLE);
                }

                displayName.setText(foundPerson.getDisplayname());
                login.setText("@"+foundPerson.getLogin());

                // A local lookup by login sets the button state. With no local record, an invite
                // can be sent. PENDING means accept, with isPendingInvitation true. FRIEND shows
                // added and disables the button. Any other status, including the NONE set below
                // for a missing status, also allows an invite.
                Person friendExist = PersonBusiness.GetPerson(foundPerson.getLogin());

                // Check for friend status
                if (friendExist == null) {
                    isPendingInvitation = false;
                    friendAction.setImageDrawable(add);
                    friendAction.setClickable(true);
                } else {

                    // Can be missing from database
                    if (friendExist.getStatus() == null)
                        friendExist.setStatus(PersonStatus.NONE);

                    // Set button image
                    switch (friendExist.getStatus()) {
                        case PENDING:
                            isPendingInvitation = true;
                            friendAction.setImageDrawable(add);
                            friendAction.setClickable(true);
                            break;
                        case FRIEND:
                            isPendingInvitation = false;
                            friendAction.setImageDrawable(added);
                            friendAction.setClickable(false);
                            break;
                        default:
                            isPendingInvitation = false;
                            friendAction.setImageDrawable(add);
                            friendAction.setClickable(true);
                    }
                }
            }

            // Runs after both branches so the field and spinner always return to their idle state.
            loginOrEmail.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);

        }
    }

    // Asynchronous friend invite
    private class InviteFriendTask extends AsyncTask<Void, Void, Boolean> {

        Context context;
        /**
         * Captured from foundPerson when the task is constructed, so a search that finishes during
         * the request does not change which person is invited and saved.
         */
        Person person = foundPerson;

        public InviteFriendTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The button is disabled and swapped for a spinner so it cannot be tapped again while
            // the request is in flight.
            friendAction.setClickable(false);

            friendAction.setVisibility(View.GONE);
            friendsAddProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<String> login_list = new ArrayList<String>();
            login_list.add(person.getLogin());
            // InviteList takes a list of logins; here it always holds exactly the one captured
            // login.
            return UserBusiness.InviteList(login_list);
        }

        @Override
        protected void onPostExecute(Boolean response) {

            // The button comes back clickable only when the invite failed, so it can be
            // tried again.
            friendAction.setClickable(!response);

            friendAction.setVisibility(View.VISIBLE);
            friendsAddProgress.setVisibility(View.GONE);

            // Only on success is the person saved locally as FRIEND, so a later search for the
            // same login shows added. The posted FriendUpdateEvent makes a registered
            // FriendsActivity reload its list.
            if (response) {
                friendAction.setImageDrawable(added);
                person.setStatus(PersonStatus.FRIEND);
                PersonBusiness.CreateOrUpdatePerson(person);
                EventBus.getDefault().post(new FriendUpdateEvent());
            }
        }
    }

    // Asynchronous invitation accept
    private class AcceptInvitationTask extends AsyncTask<Void, Void, Boolean> {

        Context context;

        public AcceptInvitationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            friendAction.setClickable(false);

            friendAction.setVisibility(View.GONE);
            friendsAddProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Reads foundPerson when the background work runs rather than capturing it at
            // construction as InviteFriendTask does.
            return UserBusiness.AcceptInvite(foundPerson.getLogin());
        }

        @Override
        protected void onPostExecute(Boolean response) {

            // The button is re-enabled whatever the result, and unlike the invite path no local
            // record is written and no event is posted.
            friendAction.setClickable(true);

            friendAction.setVisibility(View.VISIBLE);
            friendsAddProgress.setVisibility(View.GONE);
            if (response) {
                friendAction.setImageDrawable(added);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int action_id, KeyEvent keyEvent) {
        // Only the keyboard search action starts a lookup, and empty text is ignored. Returning
        // false leaves the action unconsumed.
        if (action_id == EditorInfo.IME_ACTION_SEARCH) {
            String search = loginOrEmail.getText().toString();
            if (search.length() > 0) {
                FindFriendTask task = new FindFriendTask(this);
                task.execute(search);
            }
        }
        return false;
    }

    public void addAsFriend(View view) {
        // Skips the request when there is no result, or when the found login equals the signed-in
        // user's own login.
        if (foundPerson != null && !foundPerson.getLogin().equals(AppContext.getInstance().getUser().getLogin())) {
            if (!isPendingInvitation) {
                InviteFriendTask task = new InviteFriendTask(this);
                task.execute();
            } else {
                AcceptInvitationTask task = new AcceptInvitationTask(this);
                task.execute();
            }
        }
    }

    public void findByPhone(View view) {
        String phone = AppContext.getInstance().getUser().getPhone();

        // A null or empty phone number shows an explanatory dialog instead of opening contact
        // matching.
        if (phone == null || phone.isEmpty()) {
            showInformationDialog(getString(R.string.dialog_message_no_phone));
        } else {
            Intent intent = new Intent(this, ContactMatchActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds a styled dialog from the information_dialog layout showing the given message. Any
     * exception while inflating or showing it is swallowed, so a failure simply shows nothing.
     */
    public void showInformationDialog(String message){
        try {
            final Dialog dialog = new Dialog(this, R.style.EltarenDialog);
            View addFriendDialog = getLayoutInflater().inflate(R.layout.information_dialog, null);

            TextView text = (TextView)addFriendDialog.findViewById(R.id.information_dialog_text);
            text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            text.setText(message);

            dialog.setContentView(addFriendDialog);
            dialog.show();
        } catch(Exception ex){}
    }
}
