/*
 * Feeds a RecyclerView with one loading header row followed by one row per Person, each showing
 * picture, name, login, a status group separator and a selection checkbox. getItemViewType marks
 * position 0 as the header, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it, mapping row position p to contacts index p - HEADER_COUNT. Selection is kept in two
 * places: by login in selectedContacts, which sets the checkbox on each bind, and in the
 * ContactsActivity through addSelectedContact and removeSelectedContact. The loading flag and
 * eltarenCount are read only while binding.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.ContactsActivity;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.BaseViewHolder> {

	private static final String TAG = ContactsListAdapter.class.getName();

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_CONTACTS = 1;

	public static final int HEADER_COUNT = 1;

	/**
	 * Replaced by the constructor's argument; row p shows element p - HEADER_COUNT.
	 */
	List<Person> contacts = new ArrayList<>();
	/**
	 * Logins of checked rows, kept free of duplicates by addToSelected.
	 */
	List<String> selectedContacts = new ArrayList<>();

	Context context;
	ContactsActivity parent;
	LayoutInflater inflater;

	/**
	 * Starts true, so the header shows its loading layout until setLoading(false) is followed by a
	 * rebind.
	 */
	boolean loading = true;
	int eltarenCount = 0;

	public ContactsListAdapter(Context context, ContactsActivity parent, List<Person> contacts) {
		this.parent = parent;
		this.context = context;
		this.contacts = contacts;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_CONTACTS;

		// Only position 0 is the header; every other position, including 1 which shows
		// contacts[0], is a contact row.
		switch (position) {
			case 0:
				type = TYPE_HEADER;
				break;
		}

		return type;
	}

	/**
	 * Inflates the layout for the view type; an unknown type, or an exception thrown during
	 * inflation or view lookup, which is swallowed, yields null.
	 */
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			switch (viewType) {
				case TYPE_HEADER:
					ViewGroup header = (ViewGroup) inflater.inflate(R.layout.contact_item_loading, parent, false);
					return new HeaderViewHolder(header, context);
				case TYPE_CONTACTS:
					ViewGroup contact = (ViewGroup) inflater.inflate(R.layout.contact_item, parent, false);
					return new ContactViewHolder(contact, context);
			}
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
		try {
			switch (viewHolder.getItemViewType()) {
				case TYPE_HEADER:
					HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;

					if (loading)
						headerHolder.loadingLayout.setVisibility(View.VISIBLE);
					else
						headerHolder.loadingLayout.setVisibility(View.GONE);

					break;
				case TYPE_CONTACTS:
					final ContactViewHolder holder = (ContactViewHolder) viewHolder;
					final String login;
					final String picture;
					final String name;
					final Person person;
					PersonStatus status;

					// Cleared first so a recycled holder doesn't show the previous row's picture
					// while the new one loads.
					holder.pictureView.setImageDrawable(null);
					holder.pictureView.setBackground(null);

					// Subtracting the single header gives the list index, e.g. position 3 reads
					// contacts[2]; a null entry leaves the row cleared.
					person = contacts.get(position - HEADER_COUNT);
					if (person == null)
						break;
					picture = person.getProfile_picture_thumbnail();
					person.getDisplay_name();
					name = person.getContactName();
					login = person.getLogin();
					holder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(login)));
					// A non-empty thumbnail URL is loaded over the placeholder background;
					// otherwise any pending load for this recycled ImageView is cancelled so an
					// earlier row's image can't arrive here later.
					if (!picture.isEmpty())
						Picasso.with(context).load(picture).centerCrop().fit().into(holder.pictureView);
					else
						Picasso.with(context).cancelRequest(holder.pictureView);

					// Name text view
					holder.displayNameText.setText(name);

					// Status of the user
					status = person.getStatus();
					// Rows without a status stop here, so the separator, colours, login text,
					// click handlers and checkbox state below are applied only when a status
					// exists.
					if (status == null) break;

					// Separator between groups
					if (isFirstOfKind(position - HEADER_COUNT, status)) {
						holder.separatorLayout.setVisibility(View.VISIBLE);
						holder.separatorText.setVisibility(View.VISIBLE);
						// The header text is formatted with eltarenCount whichever status group
						// this separator opens.
						holder.separatorText.setText(String.format(context.getString(R.string.add_friends_contacts_header_eltaren), eltarenCount));
					} else {
						holder.separatorLayout.setVisibility(View.GONE);
						holder.separatorText.setVisibility(View.GONE);
					}

					holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.eltaren_background));
					holder.maskView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_mask_profile_picture_background));
					holder.loginText.setText("@" + login);

					// Events
					holder.pictureView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							parent.launchProfileView(login);
						}
					});
					// A click listener rather than a checked-change listener, so the setChecked
					// calls below during binding don't add or remove the contact.
					holder.selectedCheckbox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean isChecked = holder.selectedCheckbox.isChecked();
							if (isChecked) {
								addToSelected(login);
								parent.addSelectedContact(person);
							} else {
								removeFromSelected(login);
								parent.removeSelectedContact(person);
							}
						}
					});
					// Restored from selectedContacts on every bind because a recycled CheckBox
					// still holds the previous row's state.
					if (isContactSelected(login))
						holder.selectedCheckbox.setChecked(true);
					else
						holder.selectedCheckbox.setChecked(false);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows, not even the header; otherwise the header adds one, e.g. 5
		// contacts give 6 items.
		if (contacts == null)
			return 0;

		return contacts.size() + HEADER_COUNT;
	}

	/**
	 * True when position is the index of the first contact whose status equals status. Example:
	 * statuses [A, A, B] and position 2 with B stop the scan at i = 2, so true; position 1 with A
	 * stops at i = 0, so false. No match leaves i at the list size, which no valid index equals; a
	 * null status makes equals throw, and the caught exception gives false.
	 */
	private boolean isFirstOfKind(int position, PersonStatus status) {
		int i = 0;

		try {
			for (Person p : contacts) {
				if (p.getStatus().equals(status))
					break;
				i++;
			}

			if (i == position)
				return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Linear search by login equality; a null entry throws and the row is then treated as not
	 * selected.
	 */
	private boolean isContactSelected(String login) {
		try {
			for (String l : selectedContacts) {
				if (l.equals(login))
					return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	private void addToSelected(String login) {
		try {
			for (String l : selectedContacts) {
				if (l.equals(login)) {
					return;
				}
			}

			selectedContacts.add(login);
		} catch (Exception e) {
		}
	}

	/**
	 * Finds the login's index and removes by index; nothing changes when it is absent.
	 */
	private void removeFromSelected(String login) {
		try {
			int i = 0;
			boolean found = false;

			for (String l : selectedContacts) {
				if (l.equals(login)) {
					found = true;
					break;
				}
				i++;
			}
			if (found)
				selectedContacts.remove(i);
		} catch (Exception e) {
		}
	}

	public class HeaderViewHolder extends BaseViewHolder {
		LinearLayout loadingLayout;
		TextView loadingText;

		HeaderViewHolder(View v, Context context) {
			super(v);

			loadingLayout = (LinearLayout) v.findViewById(R.id.contact_item_header_loading_layout);
			loadingText = (TextView) v.findViewById(R.id.contact_item_header_loading_text);

			loadingText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
		}
	}

	public class ContactViewHolder extends BaseViewHolder {
		RelativeLayout separatorLayout;
		TextView separatorText;

		RelativeLayout rowLayout;
		ImageView pictureView;
		ImageView maskView;
		TextView displayNameText;
		TextView loginText;
		CheckBox selectedCheckbox;

		ContactViewHolder(View v, Context context) {
			super(v);

			separatorLayout = (RelativeLayout) v.findViewById(R.id.contact_item_separator_layout);
			separatorText = (TextView) v.findViewById(R.id.contact_item_separator_text);

			rowLayout = (RelativeLayout) v.findViewById(R.id.contact_item_row_layout);
			pictureView = (ImageView) v.findViewById(R.id.contact_item_picture_view);
			maskView = (ImageView) v.findViewById(R.id.contact_item_picture_mask_view);
			displayNameText = (TextView) v.findViewById(R.id.contact_item_display_name_text);
			loginText = (TextView) v.findViewById(R.id.contact_item_login_text);
			selectedCheckbox = (CheckBox) v.findViewById(R.id.contact_item_checkbox);

			separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
			displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
			loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
		}
	}

	public class BaseViewHolder extends RecyclerView.ViewHolder {
		BaseViewHolder(View v) {
			super(v);
		}
	}

	/**
	 * Swaps the list reference, so later checkbox clicks mutate the caller's list directly.
	 */
	public void setSelectedContacts(List<String> selectedContacts) {
		this.selectedContacts = selectedContacts;
	}

	/**
	 * Neither this setter nor setEltarenCount refreshes rows; new values show on the next bind.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setEltarenCount(int eltarenCount) {
		this.eltarenCount = eltarenCount;
	}
}
