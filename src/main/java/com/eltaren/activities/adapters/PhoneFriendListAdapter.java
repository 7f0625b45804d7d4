/*
 * Feeds a sticky-header list of phone contacts, splitting them by getInEltaren into two groups
 * that each get a colored header with a count. getView binds one row per contact. Contacts in
 * Eltaren get a toggle button that marks them selected, and the others get a button that opens an
 * SMS app with an invite text. Every toggle calls notifyDataSetChanged, which recounts the groups
 * through setCounters before the list redraws, so the header counts stay in step with the rows.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.activities.helpers.PhoneContact;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Lists phone contacts under sticky headers: one group for contacts already in Eltaren, one for
 * the rest. getHeaderId picks the group from getInEltaren.
 */
public class PhoneFriendListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	Context context;
	LayoutInflater inflater;

	/**
	 * Backing list, assigned by reference and read on every call. It may be null, in which case
	 * getCount reports zero rows.
	 */
	List<PhoneContact> phoneContacts;

	/**
	 * Totals shown in the two headers. They are refreshed only by setCounters, which runs in the
	 * constructor and on every notifyDataSetChanged.
	 */
	int eltaren_count = 0;
	int phone_count = 0;

	public PhoneFriendListAdapter(Context context, List<PhoneContact> phoneContacts) {
		this.context = context;
		this.phoneContacts = phoneContacts;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// setCounters iterates the list, so it only runs when a list was supplied. With a null
		// list both counters stay zero.
		if (phoneContacts != null)
			setCounters();
	}

	@Override
	public int getCount() {
		return phoneContacts != null ? phoneContacts.size() : 0;
	}

	@Override
	public PhoneContact getItem(int position) {
		return phoneContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow a contact if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflate the layout
		final ViewHolder holder;
		// A row is inflated only when the list has no recycled view to offer. The lookups and
		// typefaces are then cached in a ViewHolder stored as the view's tag, so reused rows skip
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contactlist_item, parent, false);
			holder = new ViewHolder();

			holder.picture = (ImageView) convertView.findViewById(R.id.contact_picture);
			holder.displayname = (TextView) convertView.findViewById(R.id.contact_displayname);
			holder.displayname.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			holder.loginOrPhone = (TextView) convertView.findViewById(R.id.contact_login_or_phone);
			holder.loginOrPhone.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
			holder.selectFriend = (ImageButton) convertView.findViewById(R.id.contact_friend_invite);
			holder.selectSMS = (ImageButton) convertView.findViewById(R.id.contact_sms_invite);
			holder.overlay = (View) convertView.findViewById(R.id.contact_overlay);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PhoneContact contact = getItem(position);
		// A null entry skips binding, so a recycled row keeps its previous content. Otherwise the
		// picture is loaded at 140x140, center-cropped, with the no-profile drawable shown both
		// while loading and on failure.
		if (contact != null) {

			// Fill layout
			Picasso.with(context).load(contact.getPicture()).error(R.drawable.no_profile_picture).placeholder(R.drawable.no_profile_picture)
					.resize(140, 140).centerCrop().into(holder.picture);

			holder.displayname.setText(contact.getName());

			if (contact.getInEltaren()) {
				// Eltaren members show their login with an @ prefix, while other contacts show the
				// raw phone number.
				holder.loginOrPhone.setText(("@" + contact.getPhoneOrLogin()));

				// The same check image marks both a pending selection and an existing friendship.
				if (contact.getIsSelected() || contact.getIsFriend())
					holder.selectFriend.setImageResource(R.drawable.btn_valid_and_active);
				else
					holder.selectFriend.setImageResource(R.drawable.btn_waiting_for_valid);

				holder.selectFriend.setVisibility(View.VISIBLE);
				holder.selectSMS.setVisibility(View.INVISIBLE);

				// Listeners are set on every bind because rows are recycled. Each one captures
				// this position's contact, so a click acts on the contact the row currently shows.
				holder.selectFriend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Existing friends cannot be toggled. For everyone else, each click flips
						// isSelected, and notifyDataSetChanged redraws the row with the matching
						// image.
						if (!contact.getIsFriend()) {
							if (!contact.getIsSelected())
								contact.setIsSelected(true);
							else
								contact.setIsSelected(false);

							notifyDataSetChanged();
						}
					}
				});

			} else {
				holder.loginOrPhone.setText((contact.getPhoneOrLogin()));

				holder.selectFriend.setVisibility(View.INVISIBLE);
				holder.selectSMS.setVisibility(View.VISIBLE);

				holder.selectSMS.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Send sms dialog activity
						sendMessage(contact.getPhoneOrLogin());
						notifyDataSetChanged();
					}
				});
			}
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();

			convertView = inflater.inflate(R.layout.contactlist_header, parent, false);

			holder.title = (TextView) convertView.findViewById(R.id.contactlist_header_title);
			holder.title.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_EXTRABOLD));
			holder.count = (TextView) convertView.findViewById(R.id.contactlist_header_count);
			holder.count.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// The header is chosen from the contact at the given position, so any position in a group
		// yields that group's title and count.
		PhoneContact contact = phoneContacts.get(position);
		if (contact != null) {

			String title;
			String count;

			if (contact.getInEltaren()) {
				title = context.getResources().getString(R.string.find_by_phone_header_eltaren);
				count = ("(" + String.valueOf(eltaren_count) + ")");
				convertView.setBackgroundColor(context.getResources().getColor(R.color.green));
			} else {
				title = context.getResources().getString(R.string.find_by_phone_header_phone);
				count = ("(" + String.valueOf(phone_count) + ")");
				convertView.setBackgroundColor(context.getResources().getColor(R.color.blue));
			}

			holder.title.setText(title);
			holder.count.setText(count);
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		PhoneContact contact = getItem(position);
		if (contact.getInEltaren())
			return 0;
		return 1;
	}

	@Override
	public void notifyDataSetChanged() {
		// Counters are recomputed before the base notify, so header views rebuilt during the
		// redraw read the fresh totals.
		setCounters();
		super.notifyDataSetChanged();
	}

	/**
	 * Requires a non-null list. Counts are built in locals and stored together at the end. For
	 * example, three members and five non-members give eltaren_count 3 and phone_count 5.
	 */
	public void setCounters() {
		int tmpEltarenCnt = 0;
		int tmpPhoneCnt = 0;

		for (PhoneContact contact : phoneContacts) {
			if (contact.getInEltaren())
				tmpEltarenCnt++;
			else
				tmpPhoneCnt++;
		}

		eltaren_count = tmpEltarenCnt;
		phone_count = tmpPhoneCnt;
	}

	public void sendMessage(String phone) {

		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			// The number is URI-encoded into an smsto: address. The invite text goes under both
			// sms_body and EXTRA_TEXT so it reaches messaging apps that read either key. Any
			// exception from starting the activity is caught and dropped, so the click then has no
			// visible effect.
			smsIntent.setData(Uri.parse("smsto:" + Uri.encode(phone)));
			smsIntent.putExtra("sms_body", context.getString(R.string.find_by_phone_sms));
			smsIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.find_by_phone_sms));

			context.startActivity(smsIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Caches a row's child views so recycled rows are rebound without findViewById.
	 */
	private static class ViewHolder {
		ImageView picture;
		TextView displayname;
		TextView loginOrPhone;
		ImageButton selectFriend;
		ImageButton selectSMS;
		View overlay;
	}

	private static class HeaderViewHolder {
		TextView title;
		TextView count;
	}

}
