/*
 * Lets the user look up one other person by login or email, shows the match on a result card, and
 * sends that person a friend invitation. The search button and the keyboard's editor action both
 * go through handleSearchOrAdd, which starts FindFriendTask while no person is held and
 * InviteFriendTask when the held person is not yet a friend. The shared state is foundPerson:
 * setFoundProfile stores each search result there and redraws the card and button label, and any
 * edit of the search text clears it so the next press searches again. Both tasks swap the button
 * for the progress bar while they run and swap back in onPostExecute on the UI thread. The current
 * user's own name and login are refilled on every resume.
 */
package com.eltaren.activities.fragments_add_friends;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.activities.AddFriendsActivity;
import com.eltaren.activities.ProfileActivity;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class SearchFriendFragment extends RoboFragment implements View.OnClickListener, TextView.OnEditorActionListener
{
    // Private variables
    private static final String TAG = SearchFriendFragment.class.getName();

    /**
     * Host activity, used as the Context for fonts, system services, drawables, the tasks and the
     * profile Intent; set by newInstance, or taken from getActivity in onCreate when still null,
     * as when the system recreates the fragment through its no-argument constructor.
     */
    AddFriendsActivity parent;
    /**
     * Result of the last search. Null makes the button act as a search and non-null makes it act
     * as an invite; cleared by the text watcher whenever the query is edited.
     */
    Person foundPerson;
    FindFriendTask findFriendTask;
    InviteFriendTask inviteFriendTask;

    // Injected views
    @InjectView(R.id.fragment_add_friends_progress) CircularProgressBar searchProgressBar;
    @InjectView(R.id.fragment_add_friends_profile_picture_search_view) ImageView searchPictureView;
    @InjectView(R.id.fragment_add_friends_search_edit) EditText searchEdit;
    @InjectView(R.id.fragment_add_friends_search_button) Button searchButton;
    @InjectView(R.id.fragment_add_friends_display_name_text) TextView displayNameText;
    @InjectView(R.id.fragment_add_friends_display_name_description_text) TextView displayNameDescriptionText;
    @InjectView(R.id.fragment_add_friends_login_text) TextView loginText;
    @InjectView(R.id.fragment_add_friends_login_description_text) TextView loginDescriptionText;
    @InjectView(R.id.fragment_add_friends_display_name_search_text) TextView searchDisplayNameText;
    @InjectView(R.id.fragment_add_friends_login_search_text) TextView searchLoginText;

    /**
     * Builds the fragment and stores the host directly. If anything throws, the exception is
     * swallowed and the caller receives null instead of an error.
     */
    public static SearchFriendFragment newInstance(AddFriendsActivity p_parent)
    {
        SearchFriendFragment l_f = null;

        try
        {
            l_f = new SearchFriendFragment();

            l_f.setParent(p_parent);
        }
        catch (Exception l_e)
        {
            // Cannot create fragment
        }

        return l_f;
    }

    @Override
    public void onCreate(Bundle p_savedInstanceState)
    {
        try
        {
            super.onCreate(p_savedInstanceState);

            // Parent is still null when the fragment was created without newInstance; the attached
            // activity must then be an AddFriendsActivity, or the cast fails and is caught,
            // leaving parent null.
            if (parent == null)
            {
                parent = (AddFriendsActivity) getActivity();
            }
        }
        catch (Exception l_e)
        {
            // Cannot create fragment
        }
    }

    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
    {
        View l_v = null;

        try
        {
            l_v = p_inflater.inflate(R.layout.fragment_add_friends_search, p_container, false);
        }
        catch (Exception l_e)
        {
        }

        return l_v;
    }

    @Override
    public void onViewCreated(View p_view, Bundle p_savedInstanceState)
    {
        try
        {
            super.onViewCreated(p_view, p_savedInstanceState);

            // Setting fonts
            searchEdit.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            displayNameDescriptionText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            loginText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            loginDescriptionText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            searchDisplayNameText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            searchLoginText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            searchButton.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // Perform onClickListener
            searchPictureView.setOnClickListener(this);
            // The keyboard's action key on the search field triggers the same logic as the button,
            // through onEditorAction.
            searchEdit.setOnEditorActionListener(this);
            searchButton.setOnClickListener(this);

            // Adding custom text watchers
            searchEdit.addTextChangedListener(new CustomTextWatcher(parent, searchEdit));
        }
        catch (Exception l_e)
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
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();

            // Refilled on every resume, so the header shows whatever user AppContext holds now,
            // even if it changed while the fragment was paused.
            setUserInformation();
        }
        catch (Exception l_e)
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
        catch (Exception l_e)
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
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void onClick(View p_v)
    {
        try
        {
            // A click on the picture opens a profile only after a search has produced a person.
            // Until then foundPerson is null and the click is ignored.
            switch (p_v.getId())
            {
                case R.id.fragment_add_friends_search_button:
                    handleSearchOrAdd();
                    break;

                case R.id.fragment_add_friends_profile_picture_search_view:
                    if (foundPerson != null)
                    {
                        launchProfileView(foundPerson.getLogin());
                    }
                    break;
            }
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public void setUserVisibleHint(boolean p_isVisibleToUser)
    {
        try
        {
            super.setUserVisibleHint(p_isVisibleToUser);

            // The keyboard follows page visibility: it is shown for the search field when this
            // fragment becomes visible to the user, and hidden when it stops being visible.
            if (p_isVisibleToUser)
            {
                showKeyboard(searchEdit);
            }
            else
            {
                hideKeyboard(searchEdit);
            }
        }
        catch (Exception l_e)
        {
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        try
        {
            // Any editor action from the search field counts, whatever its actionId, and returning
            // true consumes it. Actions from other views fall through and return false.
            switch (v.getId())
            {
                case R.id.fragment_add_friends_search_edit:
                    handleSearchOrAdd();
                    return true;
            }
        }
        catch (Exception l_e)
        {
        }

        return false;
    }

    // Sets parent Activity
    private void setParent(AddFriendsActivity p_parent)
    {
        try
        {
            parent = p_parent;
        }
        catch (Exception l_e)
        {
        }
    }

    // Show keyboard
    private void showKeyboard(View p_v)
    {
        try
        {
            InputMethodManager l_imm = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
            l_imm.showSoftInput(p_v, 0);
        }
        catch (Exception l_e)
        {
        }
    }

    // Hide keyboard
    private void hideKeyboard(View p_v)
    {
        try
        {
            InputMethodManager l_imm = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
            l_imm.hideSoftInputFromWindow(p_v.getWindowToken(), 0);
        }
        catch (Exception l_e)
        {
        }
    }

    /**
     * Three outcomes. With no found person, the typed text is searched. With a found person whose
     * status is known and is not FRIEND, an invite is sent. With a FRIEND or a null status,
     * nothing happens, so pressing the button again for an existing friend has no effect.
     */
    private void handleSearchOrAdd()
    {
        try
        {
            if (foundPerson != null)
            {
                PersonStatus l_ps = foundPerson.getStatus();

                if (l_ps != null && !l_ps.equals(PersonStatus.FRIEND))
                {
                    launchInviteFriend();
                }
            }
            else
            {
                launchSearchFriend();
            }
        }
        catch (Exception l_e)
        {
        }
    }

    // Launches search friend
    private void launchSearchFriend()
    {
        try
        {
            String l_loginOrEmail = searchEdit.getText().toString().trim().toLowerCase();

            if (!l_loginOrEmail.isEmpty())
            {
                findFriendTask = new FindFriendTask(parent);
                findFriendTask.execute(l_loginOrEmail);
            }
        }
        catch (Exception l_e)
        {
        }
    }

    // Invites a friend
    private void launchInviteFriend()
    {
        try
        {
            if (foundPerson != null)
            {
                // The displayed person's login is the only value sent; the task wraps it in a
                // one-element list.
                String l_friendLogin = foundPerson.getLogin();

                inviteFriendTask = new InviteFriendTask(parent);
                inviteFriendTask.execute(l_friendLogin);
            }
        }
        catch (Exception l_e)
        {
        }
    }

    // Sets found person
    private void setFoundProfile(Person p_person)
    {
        try
        {
            // The person is stored before anything is drawn, so later clicks and the button mode
            // match what is shown. Null resets the card to placeholders.
            foundPerson = p_person;

            if (foundPerson != null)
            {
                // Sets the profile picture
                searchPictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(foundPerson.getLogin())));

                // The background is a placeholder chosen from the login. Picasso then loads the
                // thumbnail over it, but only when the URL is non-empty.
                String l_pictureUrl = foundPerson.getProfile_picture_thumbnail();

                if (!l_pictureUrl.isEmpty())
                {
                    Picasso.with(parent)
                            .load(l_pictureUrl)
                            .centerCrop()
                            .fit()
                            .into(searchPictureView);
                }

                searchDisplayNameText.setText(foundPerson.getDisplay_name());
                searchDisplayNameText.setTextColor(parent.getResources().getColor(R.color.eltaren_grey));
                searchLoginText.setText(foundPerson.getLogin());

                // The label follows the status: FRIEND shows the friend text, and any other
                // status, including null, shows the add text.
                if (PersonStatus.FRIEND.equals(foundPerson.getStatus()))
                {
                    searchButton.setText(R.string.add_friends_search_button_friend);
                }
                else
                {
                    searchButton.setText(R.string.add_friends_search_button_add);
                }
            }
            else
            {
                // Removes picture
                searchPictureView.setImageDrawable(null);
                searchPictureView.setBackground(ContextCompat.getDrawable(parent, R.color.eltaren_lightgrey));

                // Sets default texts
                searchDisplayNameText.setText(R.string.add_friends_search_display_name_placeholder);
                searchDisplayNameText.setTextColor(parent.getResources().getColor(R.color.eltaren_lightgrey));
                searchLoginText.setText(R.string.add_friends_search_login_placeholder);

                searchButton.setText(R.string.add_friends_search_button_search);
            }
        }
        catch (Exception l_e)
        {
        }
    }

    private void setUserInformation()
    {
        try
        {
            AppContext l_appContext = AppContext.getInstance();
            User l_user = l_appContext.getUser();

            // With no user in AppContext, the header texts stay as they were.
            if (l_user != null)
            {
                // Displays user information
                displayNameText.setText(l_user.getDisplay_name());
                loginText.setText(l_user.getLogin());
            }
        }
        catch (Exception l_e)
        {
        }
    }

    /**
     * Starts ProfileActivity with the login under the "user_login" extra; the picture click calls
     * it with the found person's login.
     */
    public void launchProfileView(String p_userLogin)
    {
        try
        {
            // Opens the profile of the given user
            Intent l_i = new Intent(parent, ProfileActivity.class);

            l_i.putExtra("user_login", p_userLogin);

            startActivity(l_i);
        }
        catch (Exception l_e)
        {
        }
    }

    // Resets the found profile when the search text changes
    private class CustomTextWatcher implements TextWatcher
    {
        private Context context;
        private EditText editText;

        public CustomTextWatcher(Context context, EditText editText)
        {
            this.context = context;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable p_editable)
        {
            try
            {
                // A single watcher serves the search field only, and the id check keeps it tied to
                // that field. Any edit, even retyping the same text, drops the found person, so
                // the next press searches again instead of inviting an earlier match.
                switch (editText.getId())
                {
                    case R.id.fragment_add_friends_search_edit:
                        if (foundPerson != null)
                        {
                            setFoundProfile(null);
                        }
                        if (TextUtils.getTrimmedLength(p_editable.toString()) < AppConstants.LOGIN_LIMIT_MIN)
                        {
                        }
                        break;
                }
            }catch(Exception l_e)
            {
            }
        }
    }

    // Invite friends
    private class InviteFriendTask extends AsyncTask<String, Void, GenericReturn<List<String>>>
    {
        Context context;

        public InviteFriendTask(Context p_context)
        {
            context = p_context;
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                // The button is hidden while the request runs, so no second request can start from
                // it; onPostExecute restores it.
                searchProgressBar.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
            }catch(Exception e)
            {
            }
        }

        @Override
        protected GenericReturn<List<String>> doInBackground(String... params)
        {
            // Runs off the UI thread and wraps the single login into a list for
            // FriendBusiness.Invite.
            String l_users = params[0];
            List<String> l_usersList = new ArrayList<String>();
            l_usersList.add(l_users);

            return FriendBusiness.Invite(l_usersList);
        }

        @Override
        protected void onPostExecute(GenericReturn<List<String>> p_result)
        {
            try
            {
                // Spinner and button are restored before the result is checked, so they come back
                // even if the later lines throw.
                searchProgressBar.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);

                // On success, the local status is set to FRIEND without a new lookup, and the
                // redraw switches the button to the friend label. If the query was edited while
                // the request ran, foundPerson is null and the update ends in the caught
                // exception.
                if (!p_result.getIsError())
                    {
                    foundPerson.setStatus(PersonStatus.FRIEND);
                    setFoundProfile(foundPerson);
                }
            }
            catch(Exception e)
            {
            }
        }
    }

    // Finds a friend
    private class FindFriendTask extends AsyncTask<String, Void, Person>
    {
        Context context;

        public FindFriendTask(Context p_context)
        {
            context = p_context;
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                searchProgressBar.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
            }
        }

        @Override
        protected Person doInBackground(String... params)
        {
            String l_loginOrEmail = params[0];

            // Runs off the UI thread. Whatever Find returns, including null, goes straight to
            // setFoundProfile, where null resets the card to placeholders.
            return FriendBusiness.Find(l_loginOrEmail);
        }

        @Override
        protected void onPostExecute(Person p_result)
        {
            try
            {
                searchProgressBar.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                // The spinner is hidden before the card is updated, so a failure in
                // setFoundProfile still leaves the button usable.
                setFoundProfile(p_result);
            }
            catch(Exception e)
            {
            }
        }
    }
}
