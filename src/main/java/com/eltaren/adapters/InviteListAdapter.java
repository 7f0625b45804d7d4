/*
 * Binds a list of Person records to the rows of a RecyclerView on the invite screen; each row
 * shows a thumbnail, a display name, an @login and a checkbox. Selection is tracked here by login
 * in selectedFriends and mirrored to the owning InviteActivity through addSelectedFriend and
 * removeSelectedFriend, so checkbox state survives view recycling. A separator header appears
 * above each row that is the first in the list with its status, and it is labelled with the total
 * set through setFriendsCount. Tapping a picture opens that person's profile through the activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.InviteActivity;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type, so every holder it creates is a FriendViewHolder and onBindViewHolder
 * casts without checking the type.
 */
public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.BaseViewHolder> {
    // Class name
    private static final String TAG = InviteListAdapter.class.getName();

    // Friend list
    List<Person> friends = new ArrayList<>();
    // Friend selected
    List<String> selectedFriends = new ArrayList<>();

    // Layout inflater
    LayoutInflater inflater;
    // Parent invite activity
    InviteActivity parent;
    // Context
    Context context;

    // Friends count
    int friendsCount;

    /**
     * Constructor
     */
    public InviteListAdapter(Context context, InviteActivity activity, List<Person> friends) {
        // Keeps the given list itself rather than a copy, so rows show whatever that list holds at
        // bind time; the inflater is fetched from the context once and reused for every row.
        this.parent = activity;
        this.context = context;
        this.friends = friends;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendViewHolder holder = null;

        try {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself; if
            // inflation or holder setup throws, the exception is swallowed and null is returned.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.invite_friend_item, parent, false);
            holder = new FriendViewHolder(layout, this.context);
        } catch (Exception e) {

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        try {
            final FriendViewHolder friendHolder = (FriendViewHolder) holder;

            // Holders are recycled, so the previous row's image and placeholder background are
            // cleared before this row's data is applied.
            friendHolder.pictureView.setImageDrawable(null);
            friendHolder.pictureView.setBackground(null);

            Person friend = friends.get(position);
            if (friend != null) {
                final String login = friend.getLogin();
                String pictureUrl = friend.getProfile_picture_thumbnail();
                String displayName = friend.getDisplay_name();

                // The placeholder background is chosen from the login via
                // Person.GetPlaceholderSmall, so a given person always gets the same one; a
                // downloaded thumbnail is drawn over it when there is a URL.
                friendHolder.pictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(login)));
                if (!pictureUrl.isEmpty()) {
                    Picasso.with(this.context).load(pictureUrl).noFade().into(friendHolder.pictureView);
                } else {
                    // With no URL, any load still pending for a previous row is cancelled so it
                    // cannot land in this recycled view.
                    Picasso.with(this.context).cancelRequest(friendHolder.pictureView);
                }
                friendHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent.launchProfileView(login);
                    }
                });
                friendHolder.displayNameText.setText(displayName);
                friendHolder.loginText.setText("@" + login);

                // Only the first row of each status shows the separator; its text fills the
                // invite_header_friends format with friendsCount, not with a per-status count.
                if (isFirstOfKind(position, friend.getStatus())) {
                    friendHolder.separatorLayout.setVisibility(View.VISIBLE);
                    friendHolder.separatorText.setVisibility(View.VISIBLE);
                    friendHolder.separatorText.setText(String.format(parent.getString(R.string.invite_header_friends), friendsCount));
                } else {
                    friendHolder.separatorLayout.setVisibility(View.GONE);
                    friendHolder.separatorText.setVisibility(View.GONE);
                }

                // The listener reads the checkbox after the user's toggle, then updates the local
                // selection and tells the activity, so both stay in step.
                friendHolder.selectedCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = friendHolder.selectedCheckbox.isChecked();

                        if (isChecked) {
                            addToSelected(login);
                            parent.addSelectedFriend(login);
                        } else {
                            removeFromSelected(login);
                            parent.removeSelectedFriend(login);
                        }
                    }
                });

                // Restores the checkbox from selectedFriends; setChecked does not fire the click
                // listener set above, so this does not add or remove the login again.
                if (isFriendSelected(login)) {
                    friendHolder.selectedCheckbox.setChecked(true);
                } else {
                    friendHolder.selectedCheckbox.setChecked(false);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        int size = 0;
        if (friends != null) {
            size = friends.size();
        }
        return size;
    }

    /**
     * Returns true when position is the index of the first friend whose status equals the given
     * one. Example: statuses [A, A, B] with position 2 and status B give firstOfKind 2, so true;
     * position 1 with status A gives 0, so false. If no status matches, the count stops at the
     * list size, which no bound position equals.
     */
    private boolean isFirstOfKind(int position, PersonStatus status) {
        try {
            int firstOfKind = 0;
            for (Person friend : friends) {
                if (friend.getStatus().equals(status)) {
                    break;
                }
                ++firstOfKind;
            }

            if (firstOfKind == position) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }

        return false;
    }

    private boolean isFriendSelected(String login) {
        try {
            for (String selected : this.selectedFriends) {
                if (selected.equals(login)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Adds the login only once; a login already present leaves the list unchanged, so repeated
     * checks cannot create duplicates.
     */
    private void addToSelected(String login) {
        try {
            for (String selected : this.selectedFriends) {
                if (selected.equals(login)) {
                    return;
                }
            }
            this.selectedFriends.add(login);
        } catch (Exception e) {

        }
    }

    /**
     * Finds the index of the first matching login and removes it. When the login is absent, the
     * index ends at the list size, remove throws, and the catch leaves the list unchanged.
     */
    private void removeFromSelected(String login) {
        try {
            int removeIndex = 0;
            for (String selected : this.selectedFriends) {
                if (selected.equals(login)) {
                    break;
                }
                ++removeIndex;
            }
            this.selectedFriends.remove(removeIndex);
        } catch (Exception e) {

        }
    }

    /**
     * Used only in the separator text, so a new value shows up the next time a first-of-status row
     * is bound.
     */
    public void setFriendsCount(int total) {
        this.friendsCount = total;
    }

    /**
     * Base view holder
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Friend view holder
     */
    public class FriendViewHolder extends BaseViewHolder {
        RelativeLayout separatorLayout;
        TextView separatorText;
        RelativeLayout rowLayout;
        ImageView pictureView;
        TextView displayNameText;
        TextView loginText;
        CheckBox selectedCheckbox;

        /**
         * Looks up each child view once so that binding does not search the view tree again, and
         * sets the Open Sans typefaces here because they do not change from row to row.
         */
        FriendViewHolder(View view, Context context) {
            super(view);

            separatorLayout = (RelativeLayout) view.findViewById(R.id.invite_friend_item_separator_layout);
            separatorText = (TextView) view.findViewById(R.id.invite_friend_item_separator_text);
            rowLayout = (RelativeLayout) view.findViewById(R.id.invite_friend_item_row_layout);
            pictureView = (ImageView) view.findViewById(R.id.invite_friend_item_picture_view);
            displayNameText = (TextView) view.findViewById(R.id.invite_friend_item_display_name_text);
            loginText = (TextView) view.findViewById(R.id.invite_friend_item_login_text);
            selectedCheckbox = (CheckBox) view.findViewById(R.id.invite_friend_item_checkbox);

            separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }
}
