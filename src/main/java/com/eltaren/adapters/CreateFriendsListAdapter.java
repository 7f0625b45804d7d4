/*
 * Feeds a RecyclerView with an empty-state placeholder, a select-all header and one checkable row
 * per friend, each friend row showing picture, name, login and a status group separator. Selection
 * is held by login in selectedFriends and passed on to CreateSecondActivity through
 * addSelectedFriend, removeSelectedFriend and selectAllFriends. Two flags track the select-all
 * state: allChecked sets the header checkbox on bind, and allSelected decides whether the next
 * header click clears or fills the selection. addToSelected, removeFromSelected and selectAll
 * update these flags and call notifyDataSetChanged, so rows rebind with fresh checkbox states.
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

import com.eltaren.activities.CreateSecondActivity;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is an empty-state placeholder, position 1 a select-all header, and later positions
 * are friend rows, so friend i sits at position i + HEADER_COUNT.
 */
public class CreateFriendsListAdapter extends RecyclerView.Adapter<CreateFriendsListAdapter.BaseViewHolder> {

	private static final String TAG = CreateFriendsListAdapter.class.getName();

	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_FRIEND = 2;

	public static final int HEADER_COUNT = 2;

	List<Person> friends = new ArrayList<>();
	List<String> selectedFriends = new ArrayList<>();

	Context context;
	CreateSecondActivity parent;
	LayoutInflater inflater;

	/**
	 * True once every friend is selected; selectAll reads it to choose between clearing and
	 * filling.
	 */
	boolean allSelected = false;
	/**
	 * Sets the header checkbox on bind; assigned from the header click and whenever the selection
	 * becomes or stops being full.
	 */
	boolean allChecked = false;
	/**
	 * Set only through setFriendsCount, separately from friends.size(); zero shows the
	 * placeholder, and the value fills the separator text.
	 */
	int friendsCount = 0;

	public CreateFriendsListAdapter(Context context, CreateSecondActivity parent, List<Person> friends) {
		this.parent = parent;
		this.context = context;
		this.friends = friends;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_FRIEND;

		// Positions 0 and 1 are always the placeholder and header; every other position is a
		// friend row.
		switch (position) {
			case 0:
				type = TYPE_EMPTY;
				break;
			case 1:
				type = TYPE_HEADER;
				break;
		}

		return type;
	}

	/**
	 * Returns null for an unknown view type, or when inflation or view lookup throws, since the
	 * exception is swallowed.
	 */
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			switch (viewType) {
				case TYPE_EMPTY:
					ViewGroup e = (ViewGroup) inflater.inflate(R.layout.create_friend_item_empty, parent, false);
					return new EmptyViewHolder(e, context);
				case TYPE_HEADER:
					ViewGroup h = (ViewGroup) inflater.inflate(R.layout.create_friend_item_header, parent, false);
					return new HeaderViewHolder(h, context);
				case TYPE_FRIEND:
					ViewGroup f = (ViewGroup) inflater.inflate(R.layout.create_friend_item, parent, false);
					return new FriendViewHolder(f, context);
			}
		} catch (Exception error) {
		}

		return null;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
		try {
			PersonStatus status;

			switch (viewHolder.getItemViewType()) {
				case TYPE_EMPTY:
					EmptyViewHolder emptyHolder = (EmptyViewHolder) viewHolder;

					// The placeholder row always exists but collapses when friendsCount is
					// non-zero, so the positions after it keep their meaning.
					if (friendsCount == 0)
						emptyHolder.placeholderLayout.setVisibility(View.VISIBLE);
					else
						emptyHolder.placeholderLayout.setVisibility(View.GONE);
					break;
				case TYPE_HEADER:
					final HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;

					// Restores the header state before attaching the listener; setChecked doesn't
					// fire the click listener.
					headerHolder.checkBox.setChecked(allChecked);
					headerHolder.checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records the box's new state, then selectAll toggles the selection by
							// allSelected and the activity is told to select all as well.
							allChecked = headerHolder.checkBox.isChecked();
							selectAll();
							parent.selectAllFriends();
						}
					});
					break;
				case TYPE_FRIEND:
					final FriendViewHolder holder = (FriendViewHolder) viewHolder;
					final Person person;
					final String login;

					// Cleared so a recycled holder doesn't flash the previous friend's picture.
					holder.pictureView.setImageDrawable(null);
					holder.pictureView.setBackground(null);

					// Two rows precede the friends, e.g. position 2 reads friends[0].
					person = friends.get(position - HEADER_COUNT);
					if (person == null)
						break;
					login = person.getLogin();
					String picture = person.getProfile_picture_thumbnail();
					String name = person.getDisplay_name();

					// The placeholder chosen from the login sits behind the image; with an empty
					// thumbnail URL any pending load into this recycled view is cancelled.
					holder.pictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(login)));
					if (!picture.isEmpty())
						Picasso.with(context).load(picture).noFade().into(holder.pictureView);
					else
						Picasso.with(context).cancelRequest(holder.pictureView);

					holder.pictureView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							parent.launchProfileView(login);
						}
					});

					// Name text view and login text view
					holder.displayNameText.setText(name);
					holder.loginText.setText("@" + login);

					// Status of the user
					status = person.getStatus();
					// Only rows with a status set the separator; rows without one still get their
					// checkbox wired below.
					if (status != null) {
						// Separator between groups
						if (isFirstOfKind(position - HEADER_COUNT, status)) {
							// The same text is used for whichever status group this row opens,
							// formatted with friendsCount.
							holder.separatorText.setText(String.format(parent.getString(R.string.create_first_header_friends), friendsCount));
							holder.separatorLayout.setVisibility(View.VISIBLE);
							holder.separatorText.setVisibility(View.VISIBLE);
						} else {
							holder.separatorLayout.setVisibility(View.GONE);
							holder.separatorText.setVisibility(View.GONE);
						}
					}

					// Each click updates both the local list and the activity; the local update
					// can call notifyDataSetChanged, which rebinds this row.
					holder.checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean isChecked = holder.checkBox.isChecked();
							if (isChecked) {
								addToSelected(login);
								parent.addSelectedFriend(login);
							} else {
								removeFromSelected(login);
								parent.removeSelectedFriend(login);
							}
						}
					});
					// Reapplied from selectedFriends on each bind because a recycled checkbox
					// keeps its prior state.
					if (isFriendSelected(login))
						holder.checkBox.setChecked(true);
					else
						holder.checkBox.setChecked(false);
					break;
			}
		} catch (Exception error) {
		}
	}

	@Override
	public int getItemCount() {
		// A null list hides even the placeholder and header; 0 friends still give 2 rows, and 3
		// friends give 5.
		if (friends == null)
			return 0;
		return friends.size() + HEADER_COUNT;
	}

	/**
	 * True when position is the index of the first friend whose status equals status; with
	 * statuses [A, B, B], index 1 is the first B and index 2 is not. No match, or an exception
	 * from a null status, gives false.
	 */
	private boolean isFirstOfKind(int position, PersonStatus status) {
		int i = 0;

		try {
			for (Person p : friends) {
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

	public class EmptyViewHolder extends BaseViewHolder {
		LinearLayout placeholderLayout;
		TextView placeholderTitleText;
		TextView placeholderDescriptionText;

		EmptyViewHolder(View v, Context context) {
			super(v);

			placeholderLayout = (LinearLayout) v.findViewById(R.id.create_friend_item_empty_layout);
			placeholderTitleText = (TextView) v.findViewById(R.id.create_friend_item_empty_title_text);
			placeholderDescriptionText = (TextView) v.findViewById(R.id.create_friend_item_empty_description_text);

			placeholderTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
			placeholderDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
		}
	}

	public class HeaderViewHolder extends BaseViewHolder {
		TextView descriptionText;
		CheckBox checkBox;

		HeaderViewHolder(View v, Context context) {
			super(v);

			descriptionText = (TextView) v.findViewById(R.id.create_friend_item_header_description_text);
			checkBox = (CheckBox) v.findViewById(R.id.create_friend_item_header_checkbox);

			descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
		}
	}

	public class FriendViewHolder extends BaseViewHolder {
		RelativeLayout separatorLayout;
		TextView separatorText;

		ImageView pictureView;
		TextView displayNameText;
		TextView loginText;
		CheckBox checkBox;

		FriendViewHolder(View v, Context context) {
			super(v);

			separatorLayout = (RelativeLayout) v.findViewById(R.id.create_friend_item_separator_layout);
			separatorText = (TextView) v.findViewById(R.id.create_friend_item_separator_text);

			pictureView = (ImageView) v.findViewById(R.id.create_friend_item_picture_view);
			displayNameText = (TextView) v.findViewById(R.id.create_friend_item_display_name_text);
			loginText = (TextView) v.findViewById(R.id.create_friend_item_login_text);
			checkBox = (CheckBox) v.findViewById(R.id.create_friend_item_checkbox);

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
	 * Linear search over selectedFriends by login equality.
	 */
	private boolean isFriendSelected(String login) {
		try {
			for (String l : selectedFriends) {
				if (l.equals(login))
					return true;
			}
		} catch (Exception error) {
		}

		return false;
	}

	/**
	 * Skips logins already present. Example: with 3 friends, adding the third distinct login makes
	 * the sizes equal, so both flags turn true and all rows rebind, checking the header box.
	 */
	private void addToSelected(String login) {
		try {
			for (String l : selectedFriends) {
				if (l.equals(login))
					return;
			}
			selectedFriends.add(login);
			if (selectedFriends.size() == friends.size()) {
				allChecked = true;
				allSelected = true;
				notifyDataSetChanged();
			}
		} catch (Exception error) {
		}
	}

	/**
	 * Removes the first match by its index; any removal makes the selection incomplete, so both
	 * flags are cleared and all rows rebind. An absent login changes nothing.
	 */
	private void removeFromSelected(String login) {
		try {
			int i = 0;
			boolean found = false;
			for (String l : selectedFriends) {
				if (l.equals(login)) {
					found = true;
					break;
				}
				i++;
			}
			if (found) {
				selectedFriends.remove(i);
				allChecked = false;
				allSelected = false;
				notifyDataSetChanged();
			}
		} catch (Exception error) {
		}
	}

	/**
	 * Toggles by allSelected rather than by the header box: a full selection is cleared, otherwise
	 * the list is rebuilt through addToSelected, whose size check sets both flags and refreshes on
	 * the last friend, before allSelected is set here and a final refresh runs.
	 */
	private void selectAll() {
		try {
			if (allSelected) {
				selectedFriends.clear();
				allSelected = false;
			} else {
				selectedFriends.clear();
				for (Person f : friends) {
					addToSelected(f.getLogin());
				}
				allSelected = true;
			}
			notifyDataSetChanged();
		} catch (Exception error) {
		}
	}

	/**
	 * No rebind happens here; the placeholder and separator use the new value when rows next bind.
	 */
	public void setFriendsCount(int friendsCount) {
		this.friendsCount = friendsCount;
	}
}
