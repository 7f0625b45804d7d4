/*
 * Finds which of the phone's contacts use the app and sends friend requests to the ones picked.
 * onCreate binds the adapter to contacts and calls refreshContacts, which reads every phone-number
 * row into phoneContacts and hands the list to ListContactsTask; its result, sorted by contact
 * name, replaces contacts. Picks come in through addSelectedContact and removeSelectedContact,
 * which keep selectedContacts and the summary bar in step, and inviteClick sends the picked logins
 * through InviteContactsTask. The screen closes when the invitations succeed and stays with its
 * selection when they fail.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.Eltaren;
import com.eltaren.adapters.ContactsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shown to a new user after the phone check. The phone's contacts are matched with the app's users
 * through FriendBusiness.FindByPhone, and the matched users the person selects get a friend request
 * through FriendBusiness.Invite. Skip or Up closes the screen.
 */
@ContentView(R.layout.activity_contacts)
public class ContactsActivity extends RoboActionBarActivity {
    private static final String TAG = ContactsActivity.class.getName();

    @InjectView(R.id.contacts_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.contacts_recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.contacts_selected_layout)
    LinearLayout selectedLayout;

    @InjectView(R.id.contacts_selected_text)
    TextView selectedText;

    @InjectView(R.id.contacts_selected_invite_text)
    TextView selectedInviteText;

    /**
     * Set in analyticsInitialize; if that fails it stays null, and analyticsSetView's exception is
     * caught, so no screen view is sent.
     */
    Tracker tracker;
    /**
     * Non-null only between showLoadingDialog and cancelLoadingDialog.
     */
    MaterialDialog dialog;

    ContactsListAdapter adapter;
    LinearLayoutManager layoutManager;

    ListContactsTask listContactsTask;
    InviteContactsTask inviteContactsTask;

    /**
     * The shared libphonenumber instance, used to parse and format every number read from the
     * phone.
     */
    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    /**
     * The phone's contacts, sent to the server to find which of them are users.
     */
    List<Person> phoneContacts = new ArrayList<>();
    /**
     * The matched users shown by the adapter, which holds this same list.
     */
    List<Person> contacts = new ArrayList<>();
    /**
     * Holds no duplicates, since addSelectedContact skips a person the list already contains by
     * equals. Its order decides which names the summary bar shows first.
     */
    List<Person> selectedContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The tracker must be set before onResume sends the screen view.
            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.contacts_view_title);

            selectedText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            selectedInviteText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // The adapter gets the contacts list itself, so later changes to it show after
            // notifyDataSetChanged.
            adapter = new ContactsListAdapter(this, this, contacts);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Starts the contact lookup as soon as the views are ready.
            refreshContacts();
        } catch (Exception ex) {}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            // A screen view is sent on each resume, not just on creation.
            analyticsSetView();
        } catch (Exception ex) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_contacts, menu);
        } catch (Exception ex) {}

        // Returning true shows the menu, even if inflating it failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        try {
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    finish();
                    return returnValue;

                case R.id.menu_skip:
                    // Skip closes the screen without sending any invitation.
                    finish();
                    return returnValue;

                default:
                    break;
            }
        } catch (Exception ex) {}

        // Items not handled above go to the base class.
        returnValue = super.onOptionsItemSelected(item);
        return returnValue;
    }

    /**
     * Reached from the selected-contacts bar, which is visible only while at least one contact is
     * selected.
     */
    public void inviteClick(View view) {
        try {
            launchInvitation();
        } catch (Exception ex) {}
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception ex) {}
    }

    private void analyticsSetView() {
        try {
            tracker.setScreenName("Contacts");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {}
    }

    /**
     * Reads the phone's contacts and starts the lookup. With no contacts there is nothing to look
     * up, and the loading header is taken down at once.
     */
    private void refreshContacts() {
        try {
            phoneContacts.clear();
            // The phone list is cleared first so a second read does not add each contact twice.
            loadPhoneContacts();

            if (!phoneContacts.isEmpty()) {
                listContactsTask = new ListContactsTask(this);
                listContactsTask.execute();
            } else {
                // With no phone contacts the loading state ends at once and the list shows empty.
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {}
    }

    /**
     * One Person per phone-number row, its login holding the number in E.164 when the number is
     * valid for the device's country, else as typed.
     */
    private void loadPhoneContacts() {
        try {
            // The default locale's country is the region used to read numbers written without a +
            // country prefix; numbers with a + keep their own country.
            String country_code = Locale.getDefault().getCountry();

            // The query returns one row per phone number, so a contact with two numbers becomes
            // two Person entries.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

            // These are the provider's column names for the thumbnail URI, the display name and
            // the number.
            int picture_index = phones.getColumnIndex("photo_thumb_uri");
            int name_index = phones.getColumnIndex("display_name");
            int phone_index = phones.getColumnIndex("data1");

            // On an empty cursor isAfterLast is true at once and the loop does not run.
            phones.moveToFirst();
            while (!phones.isAfterLast()) {
                String picture = phones.getString(picture_index);
                String name = phones.getString(name_index);
                String number = phones.getString(phone_index);

                try {
                    Phonenumber.PhoneNumber tempNumber = phoneNumberUtil.parse(number, country_code);

                    // A number that parses but is not valid for its region is also kept as typed.
                    if (phoneNumberUtil.isValidNumber(tempNumber))
                        number = phoneNumberUtil.format(tempNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                } catch (NumberParseException e) {
                    // Keep the raw number if it can't be parsed
                }

                Person newContact = new Person(number);
                newContact.setProfile_picture(picture);
                newContact.setDisplay_name(name);
                newContact.setContactName(name);
                // Every phone contact starts with status NONE, with no friendship known yet.
                newContact.setStatus(PersonStatus.NONE);
                phoneContacts.add(newContact);

                phones.moveToNext();
            }
            // The cursor is closed once all rows are read.
            phones.close();
        } catch (Exception ex) {}
    }

    public void addSelectedContact(Person person) {
        try {
            if (!selectedContacts.contains(person)) {
                selectedContacts.add(person);

                // The summary bar appears with the first pick.
                selectedLayout.setVisibility(View.VISIBLE);
                setSelectedContactsText();
            }
        } catch (Exception ex) {}
    }

    public void removeSelectedContact(Person person) {
        try {
            // Removing a person not in the list changes nothing, but the text is still rebuilt.
            selectedContacts.remove(person);

            setSelectedContactsText();

            // The bar hides again once the last pick is removed.
            if (selectedContacts.isEmpty())
                selectedLayout.setVisibility(View.GONE);
        } catch (Exception ex) {}
    }

    /**
     * With names Ann, Bob, Cid, Dan and Eve: 1 selected gives "Ann", 2 gives "Ann and Bob", 3 gives
     * "Ann, Bob and Cid", and 5 gives "Ann, Bob and 3 others".
     */
    private void setSelectedContactsText() {
        try {
            // With no picks the text stays empty.
            String text = "";
            int count = selectedContacts.size();

            if (count == 1) {
                Person person = selectedContacts.get(0);
                text = person.getDisplay_name();
            } else if (count == 2) {
                Person first_person = selectedContacts.get(0);
                Person second_person = selectedContacts.get(1);
                text = first_person.getDisplay_name() + " " + getString(R.string.add_friends_contacts_invite_and) + " " + second_person.getDisplay_name();
            } else if (count == 3) {
                Person first_person = selectedContacts.get(0);
                Person second_person = selectedContacts.get(1);
                Person third_person = selectedContacts.get(2);
                text = first_person.getDisplay_name() + ", " + second_person.getDisplay_name() + " " + getString(R.string.add_friends_contacts_invite_and) + " " + third_person.getDisplay_name();
            } else if (count > 3) {
                Person first_person = selectedContacts.get(0);
                Person second_person = selectedContacts.get(1);
                // The first two are named, so 5 picks give 3 others.
                int others_count = count - 2;
                text = first_person.getDisplay_name() + ", " + second_person.getDisplay_name() + " " + getString(R.string.add_friends_contacts_invite_and) + " " + others_count + " " + getString(R.string.add_friends_contacts_invite_others);
            }

            selectedText.setText(text);
        } catch (Exception ex) {}
    }

    /**
     * Sends a friend request to every selected user in the background.
     */
    private void launchInvitation() {
        try {
            List<String> logins = new ArrayList<>();

            for (Person contact : selectedContacts) {
                // Each login holds the number put there by loadPhoneContacts, or the login the
                // server returned for the match.
                logins.add(contact.getLogin());
            }

            inviteContactsTask = new InviteContactsTask(this);
            inviteContactsTask.execute(logins);
        } catch (Exception ex) {}
    }

    /**
     * Passes the login to ProfileActivity under "user_login".
     */
    public void launchProfileView(String login) {
        try {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("user_login", login);
            startActivity(intent);
        } catch (Exception ex) {}
    }

    private void showLoadingDialog() {
        try {
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0) // progress indeterminate style
                    .show();
        } catch (Exception ex) {}
    }

    private void cancelLoadingDialog() {
        try {
            // If no dialog is showing, the null dereference is caught and nothing happens.
            dialog.dismiss();
            dialog = null;
        } catch (Exception ex) {}
    }

    private class ListContactsTask extends AsyncTask<Void, Void, GenericReturn<List<Person>>> {
        Context context;

        public ListContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected GenericReturn<List<Person>> doInBackground(Void... params) {
            // Sends the whole phone list in one call.
            return FriendBusiness.FindByPhone(phoneContacts);
        }

        @Override
        protected void onPostExecute(GenericReturn<List<Person>> response) {
            try {
                // Loading ends on error too, so the header never stays up after the call returns.
                adapter.setLoading(false);

                if (!response.getIsError()) {
                    List<Person> friends = response.getData();

                    // Sort by contact name
                    Collections.sort(friends, new Comparator<Person>() {
                        @Override
                        public int compare(Person p1, Person p2) {
                            int result = 0;
                            try {
                                // A null contact name makes compareTo throw, and that pair counts
                                // as equal. The comparison goes by character code, so "Zoe" sorts
                                // before "bob".
                                result = p1.getContactName().compareTo(p2.getContactName());
                            } catch (Exception e) {
                            }
                            return result;
                        }
                    });

                    // Replaced in place because the adapter holds this list.
                    contacts.clear();
                    contacts.addAll(friends);

                    // The adapter is told how many matched users there are.
                    adapter.setEltarenCount(friends.size());
                }

                // Called on error as well, so the adapter redraws without its loading state.
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {}
        }
    }

    private class InviteContactsTask extends AsyncTask<List<String>, Void, GenericReturn<List<String>>> {
        Context context;

        public InviteContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                // The loading dialog blocks the screen while the requests are sent.
                showLoadingDialog();
            } catch (Exception ex) {}
        }

        @Override
        protected GenericReturn<List<String>> doInBackground(List<String>... params) {
            // Only the first argument is read.
            List<String> logins = params[0];

            // Every selected login goes to the server in this one call.
            return FriendBusiness.Invite(logins);
        }

        @Override
        protected void onPostExecute(GenericReturn<List<String>> response) {
            try {
                // The dialog is dismissed before the result is read, so it closes on both
                // outcomes.
                cancelLoadingDialog();

                // The requests are sent, so the onboarding ends here. On failure the selection
                // stays for another try.
                if (!response.getIsError())
                    finish();
                else
                    Toast.makeText(context, R.string.shared_no_connection, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {}
        }
    }
}
