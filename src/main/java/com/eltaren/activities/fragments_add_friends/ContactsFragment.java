/*
 * Lists the phone's contacts, asks the backend which of their numbers belong to registered users,
 * and lets the user pick contacts to invite by SMS. onViewCreated builds the adapter over the
 * shared contactsList and calls refreshContacts. That method fills the list from the contacts
 * provider on the main thread and then starts ListContactsTask, whose onPostExecute inserts the
 * matched users at the front of the same list. The public addSelectedContact and
 * removeSelectedContact keep selectedContacts and the summary bar in step; the adapter receives
 * this fragment when it is built, and tapping the bar runs shareBySMS. A Branch session is opened
 * in onStart and closed in onStop, and every method catches and drops any exception.
 */
package com.eltaren.activities.fragments_add_friends;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.activities.AddFriendsActivity;
import com.eltaren.activities.PhoneActivity;
import com.eltaren.activities.ProfileActivity;
import com.eltaren.adapters.AddFriendsContactsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ContactsFragment extends RoboFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag, used only when Branch session setup reports an error.
     */
    private static final String TAG = ContactsFragment.class.getName();

    /**
     * Views
     */
    @InjectView(R.id.fragment_add_friends_contacts_recyclerview)
    RecyclerView recyclerView;
    @InjectView(R.id.fragment_add_friends_contacts_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.fragment_add_friends_contacts_invite_text)
    TextView inviteText;
    @InjectView(R.id.fragment_add_friends_contacts_selected_layout)
    LinearLayout selectedLayout;
    @InjectView(R.id.fragment_add_friends_contacts_selected_text)
    TextView selectedText;

    /**
     * Other fields
     */
    AddFriendsActivity parent;
    /**
     * Built over contactsList itself rather than a copy, so changes to that list show up after
     * notifyDataSetChanged; also holds the loading state, the phone row count, the matched user
     * count and the not-registered flag.
     */
    AddFriendsContactsListAdapter adapter;
    LinearLayoutManager layoutManager;
    Branch branch;
    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    /**
     * Rows shown by the adapter: phone contacts from loadPhoneContacts, with matched registered
     * users later inserted at index 0. It is cleared at the start of every refresh.
     */
    List<Person> contactsList = new ArrayList<>();
    /**
     * Contacts picked for inviting, kept in the order they were picked; that order decides which
     * names the summary bar shows.
     */
    List<Person> selectedContacts = new ArrayList<>();
    /**
     * Set true only by the swipe gesture and never set back to false, so once the user has swiped,
     * every later load also stops the spinner when it ends.
     */
    boolean refreshing = false;
    /**
     * Lookup currently running, if any; refreshContacts cancels it before starting another one.
     */
    ListContactsTask listContactsTask;

    /** ######################## Constructor ######################## **/

    // Required empty public constructor
    public ContactsFragment() { }

    /**
     * This factory sets parent, and onCreate sets it again from the hosting activity. The
     * fragment uses parent for context, assets, intents and strings.
     */
    public static ContactsFragment newInstance(AddFriendsActivity parent) {
        ContactsFragment fragment = null;
        try {
            fragment = new ContactsFragment();
            fragment.setParent(parent);
        } catch (Exception e) {
        }
        return fragment;
    }

    /** ######################## Fragment events ######################## **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Replaces the reference given to newInstance with the hosting activity. If the host
            // is not an AddFriendsActivity, the cast throws, the exception is swallowed, and the
            // earlier reference stays.
            parent = (AddFriendsActivity) getActivity();
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_add_friends_contacts, container, false);
        } catch (Exception e) {
        }
        // Null when inflation throws, because the exception is swallowed.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Fonts
            inviteText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            selectedText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            // Adapter
            adapter = new AddFriendsContactsListAdapter(parent, this, contactsList);
            layoutManager = new LinearLayoutManager(parent, LinearLayoutManager.VERTICAL, false);
            // Tells the RecyclerView that changes to its items never resize the view itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Listeners
            refreshLayout.setOnRefreshListener(this);
            selectedLayout.setOnClickListener(this);
            // Get contacts
            refreshContacts();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            branch = Branch.getInstance(parent.getApplicationContext());
            // Opens the referral session using the activity's launch URI; errors are only logged.
            // shareBySMS needs this session for getShortUrl, and onStop closes it.
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error != null) {
                        Log.e(TAG, error.getMessage());
                    }
                }
            }, parent.getIntent().getData(), parent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            // If onStart threw before branch was assigned, branch is null here and the resulting
            // exception is swallowed.
            branch.closeSession();
        } catch (Exception e) {
        }
    }

    /** ######################## Listeners implementations ######################## **/

    public void onClick(View view) {
        try {
            // Only the selected-contacts bar is handled; clicks on any other id are ignored.
            switch(view.getId()) {
                case R.id.fragment_add_friends_contacts_selected_layout:{
                    shareBySMS();
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Marks the load as started by the user so the spinner is stopped once loading ends.
            refreshing = true;
            refreshContacts();
        } catch (Exception e) {
        }

    }

    /** ######################## Adding contacts methods ######################## **/

    private void setParent(AddFriendsActivity parent){
        try {
            this.parent = parent;
        } catch (Exception e) {
        }

    }

    /**
     * cancel(false) lets a running doInBackground finish, but AsyncTask then skips onPostExecute,
     * so an old result is not added to the rebuilt list. When the phone has no contacts, no lookup
     * runs and the loading state is ended at once.
     */
    private void refreshContacts() {
        try {
            if (listContactsTask != null) listContactsTask.cancel(false);
            contactsList.clear();
            // Load phone contacts
            loadPhoneContacts();
            // Launch async task
            if (!contactsList.isEmpty()) {
                // Shows the phone rows right away, while the matched users are still being
                // fetched.
                adapter.notifyDataSetChanged();
                // The new task copies contactsList as it is created, so the request holds exactly
                // the contacts just loaded.
                listContactsTask = new ListContactsTask(parent);
                listContactsTask.execute();
            } else {
                if (refreshing) refreshLayout.setRefreshing(false);
                adapter.setLoading(false);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds one Person for each phone-number row, so a contact with two numbers gives two rows.
     */
    private void loadPhoneContacts() {
        try {
            // Country code
            String country_code = Locale.getDefault().getCountry();
            // Query contacts from phone
            Cursor phones = parent.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            // These raw column names are the provider's PHOTO_THUMBNAIL_URI, DISPLAY_NAME and
            // NUMBER (data1) columns.
            int picture_index = phones.getColumnIndex("photo_thumb_uri");
            int name_index = phones.getColumnIndex("display_name");
            int phone_index = phones.getColumnIndex("data1");
            // On an empty cursor, isAfterLast is already true after moveToFirst, so the loop does
            // not run and the phone count becomes 0.
            phones.moveToFirst();
            while (!phones.isAfterLast()) {
                String picture = phones.getString(picture_index);
                String name = phones.getString(name_index);
                String number = phones.getString(phone_index);
                // Format phone number to E164
                try {
                    // Numbers without an international prefix are read in the default locale's
                    // region. Only numbers that check as valid are rewritten to E.164 (for
                    // example, with region FR, "06 12 34 56 78" becomes "+33612345678"); invalid
                    // or unparsable numbers keep their raw text.
                    Phonenumber.PhoneNumber tempNumber = phoneNumberUtil.parse(number, country_code);
                    if (phoneNumberUtil.isValidNumber(tempNumber))
                        number = phoneNumberUtil.format(tempNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                } catch (NumberParseException e) {
                    // Keep the raw number if it can't be parsed
                }
                // The number becomes this Person's identity; shareBySMS later reads each selected
                // contact's getLogin() as the SMS address.
                Person newContact = new Person(number);
                newContact.setProfile_picture(picture);
                newContact.setDisplay_name(name);
                newContact.setContactName(name);
                // Phone rows start with no friend status.
                newContact.setStatus(PersonStatus.NONE);
                contactsList.add(newContact);
                phones.moveToNext();
            }
            // The phone count is taken before any matched users are added, and the list is then
            // sorted with Person's own compareTo.
            phones.close();
            // Update display
            adapter.setPhoneCount(contactsList.size());
            // Sort list
            Collections.sort(contactsList);
        } catch (Exception e) {
        }
    }

    /**
     * contains relies on Person.equals, so picking the same contact twice does not add it twice.
     */
    public void addSelectedContact(Person person) {
        try {
            // Check if not already here
            boolean exists = selectedContacts.contains(person) ? true : false;
            if (!exists) {
                // Add new one
                selectedContacts.add(person);
                // Update display
                if (!selectedContacts.isEmpty()) {
                    selectedLayout.setVisibility(View.VISIBLE);
                    setSelectedContactsText();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the last contact is removed, a count of 0 falls into the final branch of
     * setSelectedContactsText. Its get(0) throws inside that method's own try, so the text stays
     * as it was, and the bar is then hidden here.
     */
    public void removeSelectedContact(Person person) {
        try {
            // Remove
            selectedContacts.remove(person);
            setSelectedContactsText();
            // Check to update display
            if (selectedContacts.isEmpty()) selectedLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Summary text by count, with the "and" and "others" words from string resources: 1 gives
     * "Ann", 2 gives "Ann and Bob", 3 gives "Ann, Bob and Cy", 5 gives "Ann, Bob and 3 others".
     */
    private void setSelectedContactsText() {
        try {
            String text = "";
            int count = selectedContacts.size();
            if (count == 1) {
                Person person = selectedContacts.get(0);
                text = person.getDisplay_name();
            } else if (count == 2) {
                Person first_person = selectedContacts.get(0);
                Person second_person = selectedContacts.get(1);
                text = first_person.getDisplay_name() + " " + parent.getString(R.string.add_friends_contacts_invite_and) + " " + second_person.getDisplay_name();
            } else if (count == 3) {
                Person first_person = selectedContacts.get(0);
                Person second_person = selectedContacts.get(1);
                Person third_person = selectedContacts.get(2);
                text = first_person.getDisplay_name() + ", " + second_person.getDisplay_name() + " " + parent.getString(R.string.add_friends_contacts_invite_and) + " " + third_person.getDisplay_name();
            } else {
                Person first_person = selectedContacts.get(0);
                Person second_person = selectedContacts.get(1);
                // Every name after the first two is counted; for example, 4 selected gives 2.
                int others_count = selectedContacts.size() - 2;
                text = first_person.getDisplay_name() + ", " + second_person.getDisplay_name() + " " + parent.getString(R.string.add_friends_contacts_invite_and) + " " + others_count + " " + parent.getString(R.string.add_friends_contacts_invite_others);
            }
            selectedText.setText(text);
        } catch (Exception e) {
        }
    }

    public void shareBySMS() {
        try {
            // Update display
            selectedLayout.setVisibility(View.GONE);
            // Format SMS
            String login = AppContext.getInstance().getUser().getLogin();
            String url = "http://invite.example/" + login;
            String content = String.format(getString(R.string.add_friends_contacts_sms_share_content), "@" + login, url);
            // Referral data
            JSONObject dataToInclude = new JSONObject();
            try {
                dataToInclude.put("referringLogin", login);
            } catch (JSONException e) {
                // DO NOTHING
            }
            // Share referring link
            branch.getShortUrl(login, "Share", "referral", "", dataToInclude, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    // DO NOTHING
                }
            });
            // Get people numbers
            String numbers = "";
            // Each address is followed by ";" and the last one is dropped afterwards, so two
            // contacts give "+331;+332".
            for (Person contact : selectedContacts) {
                numbers += contact.getLogin();
                numbers += ";";
            }
            numbers = numbers.substring(0, numbers.length() - 1);
            // Open SMS app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on, sends a plain-text share that carries the addresses in the
                // "address" extra and is sent to the default SMS app when the system reports one;
                // otherwise any app that handles the share can take it.
                Uri uri = Uri.parse("smsto:" + numbers);
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(parent);
                Intent sendIntent = new Intent(Intent.ACTION_SEND, uri);
                sendIntent.setType("text/plain");
                sendIntent.putExtra("address", numbers);
                sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                if (defaultSmsPackageName != null)
                {
                    sendIntent.setPackage(defaultSmsPackageName);
                }
                startActivity(sendIntent);
            } else {
                // Pre-KitKat SMS intent
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // Before KitKat, opens the messaging app through its SMS MIME type and puts the
                // text under both "sms_body" and "body", so apps that read either key get it.
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", numbers);
                smsIntent.putExtra("sms_body", content);
                smsIntent.putExtra("body", content);
                startActivity(smsIntent);
            }
            // Clear selected
            selectedContacts.clear();
            adapter.clearSelected();
        } catch (Exception e) {
        }
    }

    /**
     * Public entry point for outside callers such as the adapter; it is not called within this
     * fragment.
     */
    public void launchPhoneActivity() {
        try {
            // Launch PhoneActivity
            Intent intent = new Intent(parent, PhoneActivity.class);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchProfileView(String login) {
        try {
            // Launch ProfileActivity
            Intent intent = new Intent(parent, ProfileActivity.class);
            // ProfileActivity receives the login under the "user_login" extra.
            intent.putExtra("user_login", login);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** ######################## Async tasks definitions ######################## **/

    private class ListContactsTask extends AsyncTask<Void, Void, GenericReturn<List<Person>>> {

        Context context;
        /**
         * Copied on the main thread when the task is created, so the background thread never reads
         * contactsList while it is being changed.
         */
        List<Person> phoneContacts = new ArrayList<>(contactsList);

        public ListContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected GenericReturn<List<Person>> doInBackground(Void... params) {
            // Runs off the main thread and sends the phone snapshot to the backend lookup.
            return FriendBusiness.FindByPhone(phoneContacts);
        }

        @Override
        protected void onPostExecute(final GenericReturn<List<Person>> response) {
            // Always ends the loading state first. A successful, non-empty result sets the matched
            // count and is added at the front of the list. On an error, only
            // RESULT_PHONE_NOT_VERIFIED is handled, by showing the not-registered state; other
            // codes change nothing else.
            try {
                // Refresh layout
                if (refreshing) refreshLayout.setRefreshing(false);
                adapter.setLoading(false);
                // Success ?
                if (!response.getIsError()) {
                    List<Person> friends = response.getData();
                    if (!friends.isEmpty()) {
                        adapter.setEltarenCount(friends.size());
                        adapter.setNot_registered(false);
                        // Sort by contact name
                        Collections.sort(friends, new Comparator<Person>() {
                            @Override
                            public int compare(Person p1, Person p2) {
                                int result = 0;
                                try {
                                    // A null contact name throws here, and the pair is then
                                    // treated as equal (0).
                                    result = p1.getContactName().compareTo(p2.getContactName());
                                } catch (Exception e) {
                                }
                                return result;
                            }
                        });
                        // Matched users, sorted by contact name, go before all phone rows.
                        // eltarenCount equals the number of rows added at the front.
                        contactsList.addAll(0, friends);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    int code = response.getCode();
                    switch (code) {
                        case AppConstants.RESULT_PHONE_NOT_VERIFIED: {
                            adapter.setNot_registered(true);
                            adapter.notifyDataSetChanged();
                            // User's not registered!
                        }
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

    }

}
