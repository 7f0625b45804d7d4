/*
 * Lists the phone's contacts, marks those that match app users, and invites the selected users as
 * friends. Loading runs in two background tasks that share the phoneContacts list with the
 * adapter. The first reads and normalises the address book; the second asks which contacts are
 * users and moves those matches to the top. The done button stays hidden and the spinner visible
 * until matching finishes. addSelectAndClose sends the chosen logins through InviteSelectedTask,
 * which on success marks the invited people as friends locally, posts a FriendUpdateEvent and
 * closes the screen.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltaren.activities.adapters.PhoneFriendListAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.activities.helpers.PhoneContact;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.PersonBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.events.FriendUpdateEvent;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ContentView(R.layout.activity_contact_match)
public class ContactMatchActivity extends RoboActivity {

	private static final String TAG = ContactMatchActivity.class.getName();
	/**
	 * Created once in onCreate and used by PhoneContactTask to parse and format numbers.
	 */
	PhoneNumberUtil phoneUtil;
	/**
	 * Shared in place with the adapter and both loading tasks; it is appended to, trimmed and
	 * sorted, but the field is never reassigned after onCreate.
	 */
	ArrayList<PhoneContact> phoneContacts;
	PhoneFriendListAdapter adapter;

	@InjectView(R.id.contact_list)
	StickyListHeadersListView contactsListView;

	@InjectView(R.id.find_by_phone_header_title)
	TextView headerTitle;

	@InjectView(R.id.find_by_phone_done)
	ImageButton doneButton;

	@InjectView(R.id.find_by_phone_progress)
	ProgressBar progressBar;

	@InjectView(R.id.contact_list_loader)
	View contactListLoader;

	@InjectView(R.id.contact_list_loader_text)
	TextView contactListLoaderText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		phoneUtil = PhoneNumberUtil.getInstance();

		// set state
		doneButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		// set fonts
		headerTitle.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));
		contactListLoaderText.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));

		phoneContacts = new ArrayList<PhoneContact>();

		adapter = new PhoneFriendListAdapter(this, phoneContacts);
		contactsListView.setAdapter(adapter);

		// Loading has two stages: this task reads contacts, and on a non-empty result it starts
		// FriendsOnEltarenTask.
		PhoneContactTask task = new PhoneContactTask(this);
		task.execute();

	}

	public void showInformationDialog(String message) {
		try {
			Dialog informationDialog = new Dialog(this, R.style.EltarenDialog);
			View addFriendDialog = getLayoutInflater().inflate(
					R.layout.information_dialog, null);
			TextView text = (TextView) addFriendDialog
					.findViewById(R.id.information_dialog_text);
			text.setTypeface(FontUtils.get(getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));
			text.setText(message);
			informationDialog.setContentView(addFriendDialog);
			informationDialog.show();
		} catch (Exception ex) {
			// ignore
		}
	}

	/**
	 * Only contacts that are users, selected and not already friends are invited, by their
	 * phone-or-login value; if none qualify nothing is sent and the screen stays open.
	 */
	public void addSelectAndClose(View v) {
		List<String> selectedContactList = new ArrayList<String>();

		for (PhoneContact pc : phoneContacts) {
			if (pc.getIsFriend() == false && pc.getIsSelected()
					&& pc.getInEltaren()) {
				selectedContactList.add(pc.getPhoneOrLogin());
			}
		}

		if (selectedContactList.size() > 0) {
			InviteSelectedTask task = new InviteSelectedTask(this);
			task.execute(selectedContactList);
		}
	}

	private class InviteSelectedTask extends
			AsyncTask<List<String>, Void, Boolean> {

		Context context;

		public InviteSelectedTask(Context c) {
			this.context = c;
		}

		@Override
		protected void onPreExecute() {
			doneButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(List<String>... params) {

			// Runs off the main thread; the local updates and the event happen only when the
			// invitation call returns true.
			Boolean invite = UserBusiness.InviteList(params[0]);

			if (invite) {
				for (String s : params[0]) {
					// look up local person
					Person p = PersonBusiness.GetPerson(s);

					// Each invited value is looked up as a local person, given FRIEND status and
					// saved.
					if (p != null) {
						p.setStatus(PersonStatus.FRIEND);
					}

					// update local person with friend status
					PersonBusiness.CreateOrUpdatePerson(p);
				}

				// notify listeners that the friend list changed
				EventBus.getDefault().post(new FriendUpdateEvent());
			}

			return invite;

		}

		@Override
		protected void onPostExecute(Boolean response) {
			// On failure the screen stays open with its buttons restored, and no message is shown.
			if (response) {
				finish();
			}

			doneButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}

	}

	private class FriendsOnEltarenTask extends
			AsyncTask<Void, Void, List<PhoneContact>> {
		Context context;

		public FriendsOnEltarenTask(Context c) {
			this.context = c;
		}

		@Override
		protected List<PhoneContact> doInBackground(Void... params) {
			// Reads phoneContacts from the background thread; this task starts only after
			// PhoneContactTask has filled and sorted that list.
			return UserBusiness.FindByPhone(phoneContacts);
		}

		@Override
		protected void onPostExecute(List<PhoneContact> newPhoneContacts) {
			// Matching ends here, so the spinner hides whether or not any match came back; the
			// done button appears only when there are matches.
			progressBar.setVisibility(View.GONE);

			if (newPhoneContacts != null && newPhoneContacts.size() > 0) {
				doneButton.setVisibility(View.VISIBLE);
				// add directly to contacts
				Collections.sort(newPhoneContacts);
				// A matched contact shows once, as the user: its phone row goes. The match carries
				// the contact's name (not its number), so the rows of that name go.
				for (PhoneContact match : newPhoneContacts) {
					// Walks backwards so that removing an index does not skip the next row. With
					// rows Ann, Bob, Bob and a match named Bob, both Bob rows go, leaving Ann.
					for (int i = phoneContacts.size() - 1; i >= 0; i--) {
						if (match.getName().equals(phoneContacts.get(i).getName())) {
							phoneContacts.remove(i);
						}
					}
				}
				// The matches, sorted among themselves, go ahead of all remaining rows, and the
				// whole list is not sorted again; continuing the example, it becomes Bob (the
				// match) then Ann.
				phoneContacts.addAll(0, newPhoneContacts);
				adapter.notifyDataSetChanged();
			}
		}

	}

	private class PhoneContactTask extends
			AsyncTask<Void, Void, List<PhoneContact>> {
		Context context;

		public PhoneContactTask(Context c) {
			this.context = c;
		}

		@Override
		protected List<PhoneContact> doInBackground(Void... params) {
			List<PhoneContact> tmpPhoneContacts = new ArrayList<PhoneContact>();

			Uri uri = CommonDataKinds.Phone.CONTENT_URI;

			// Rows come ordered by display name, and a contact with several numbers yields one row
			// per number.
			Cursor phones = context.getContentResolver().query(uri, new String[]{CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
					CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.DISPLAY_NAME,
					CommonDataKinds.Phone._ID}, null, null, CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

			phones.moveToFirst();

			// On an empty cursor isAfterLast is already true, so the loop never runs and an empty
			// list comes back.
			while (!phones.isAfterLast()) {
				int phoneContactID = phones.getInt(phones
						.getColumnIndex(CommonDataKinds.Phone._ID));
				String contactNumber = phones
						.getString(phones
								.getColumnIndex(CommonDataKinds.Phone.NUMBER));

				// The device locale's country is the default region, so a number written without
				// an international prefix is read as a number of that country.
				String countryCode = Locale.getDefault().getCountry();

				try {
					Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(
							contactNumber, countryCode);

					// Only valid numbers are rewritten to E.164 form (a plus sign, country code
					// and national number, no spaces); invalid or unparsable ones keep their
					// original text.
					if (phoneUtil.isValidNumber(parsedNumber)) {
						contactNumber = phoneUtil.format(parsedNumber,
								PhoneNumberUtil.PhoneNumberFormat.E164);
					}
				} catch (NumberParseException e) {
					// keep the number as entered when it can't be parsed
				}

				String contactName = phones
						.getString(phones
								.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
				String contactPicture = phones
						.getString(phones
								.getColumnIndex(CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

				PhoneContact pc = new PhoneContact();
				// Every contact starts as a non-user; FriendsOnEltarenTask supplies the matches.
				pc.setInEltaren(false);
				pc.setId(phoneContactID);
				pc.setName(contactName);
				pc.setPhoneOrLogin(contactNumber);
				pc.setPicture(contactPicture);

				tmpPhoneContacts.add(pc);

				phones.moveToNext();
			}

			// Closing the cursor releases the query's resources before the list is returned.
			phones.close();

			return tmpPhoneContacts;
		}

		@Override
		protected void onPostExecute(List<PhoneContact> response) {
			// With no contacts read, matching never starts, so the done button stays hidden and
			// the spinner keeps showing.
			if (response != null && response.size() > 0) {
				// add the tmp contact to phone contact list
				phoneContacts.addAll(response);
				// sort the phone friend list to get grouping
				Collections.sort(phoneContacts);
				// refresh the list
				adapter.notifyDataSetChanged();
				// start right away check for contacts that are already
				// eltaren users
				FriendsOnEltarenTask task = new FriendsOnEltarenTask(context);
				task.execute();
			}

			// The loader overlay is hidden after this first stage in both cases.
			contactListLoader.setVisibility(View.INVISIBLE);
		}
	}
}
