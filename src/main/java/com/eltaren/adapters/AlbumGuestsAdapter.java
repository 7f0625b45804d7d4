/*
 * Shows an album's guests as a list of rows. Each row has the guest's name and picture, an owner
 * badge, an "invited by" line and an action icon for adding that user. Tapping the icon puts the
 * user id into `working`, so the row shows a spinner, and starts `UserAddTask`. That task calls
 * `UserBusiness.Add` on a background Realm instance. When it finishes it takes the id back out of
 * `working` and, on success, logs an analytics invite and records the id in `added`, which turns
 * the icon into a disabled marker. Each change to either id list calls `notifyDataSetChanged`, so
 * every visible row rebinds from those two lists.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.UserContext;
import com.eltaren.activities.AlbumGuestsActivity;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;
import com.google.android.gms.analytics.Tracker;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The context passed in must be an `AlbumGuestsActivity`, because the constructor casts it to
 * reach `showProfileDialog`.
 */
public class AlbumGuestsAdapter extends RecyclerView.Adapter<AlbumGuestsAdapter.BaseViewHolder> {
    private static final String TAG = AlbumGuestsAdapter.class.getName();

    Tracker tracker;
    Context context;
    AlbumGuestsActivity parent;
    LayoutInflater inflater;

    int guestsCount = 0;
    long ownerId = 0;
    /**
     * Replaced by the list given to the constructor; the adapter only reads it and never adds to
     * or removes from it.
     */
    List<Guest> guests = new ArrayList<>();
    /**
     * Ids of users whose add request is still running; their rows show the progress spinner
     * instead of the action icon.
     */
    List<Long> working = new ArrayList<>();
    /**
     * Ids whose add request succeeded; their rows keep the action icon visible but disabled.
     */
    List<Long> added = new ArrayList<>();

    public static final int TYPE_GUEST = 0;
    /**
     * Because this is zero, an adapter position maps directly to the same index in `guests`.
     */
    public static final int HEADER_COUNT = 0;

    public AlbumGuestsAdapter(Tracker t, Context c, List<Guest> g) {
        tracker = t;
        context = c;
        parent = (AlbumGuestsActivity) c;
        guests = g;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // With no header, the count is just the guest count, and 0 when the list is null.
        int count = HEADER_COUNT;

        if (guests != null) {
            count += guests.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_GUEST;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Any inflation failure is swallowed, and the method then returns null.
        try {
            switch (type) {
                case TYPE_GUEST:
                    ViewGroup item = (ViewGroup) inflater.inflate(R.layout.guest_item, viewGroup, false);
                    return new GuestViewHolder(item, context);
            }
        } catch (Exception ex) { }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseholder, final int position) {
        try {
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_GUEST:
                    final GuestViewHolder holder = (GuestViewHolder) baseholder;
                    // Hidden first because a recycled holder may still show the status line of
                    // another guest; it is shown again only in the invited-by branch.
                    holder.statusText.setVisibility(View.GONE);
                    Guest guest = guests.get(position + HEADER_COUNT);
                    if (guest != null) {
                        final User user = guest.getUser();
                        if (user != null) {
                            final Long userId = user.getUser_id();
                            String name = user.getName();
                            String picture = user.getPicture_url();
                            // `me` marks the signed-in user's own row, which gets no profile
                            // dialog and no action icon.
                            final boolean me = userId.equals(UserContext.getInstance(context).getAccountId());
                            boolean isOwner = false;

                            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!me) {
                                        parent.showProfileDialog(userId);
                                    }
                                }
                            });

                            holder.nameText.setText(name);
                            int drawablePlaceholderId = PlaceholderUtils.GetUserPlaceholderResource(userId);
                            // The placeholder chosen from the user id is set first, so a row whose
                            // picture URL is null or empty still shows an image instead of the
                            // previous guest's picture.
                            holder.pictureView.setImageURI(Uri.parse("res:///" + drawablePlaceholderId));
                            if (picture != null && !picture.isEmpty()) {
                                holder.pictureView.setImageURI(Uri.parse(picture));
                            }

                            // An `ownerId` of 0 means it was never set, so no row gets the badge.
                            // Example: after `setOwnerId(42)`, the row for user 42 shows the badge
                            // and never shows the invited-by line.
                            if (ownerId != 0 && ownerId == userId) {
                                isOwner = true;
                                holder.ownerView.setVisibility(View.VISIBLE);
                            } else {
                                holder.ownerView.setVisibility(View.GONE);
                            }

                            User invitedBy = guest.getInvited_by();
                            // The invited-by text is shown only for a non-owner whose user type is
                            // `INVITED` and who has a recorded inviter; the inviter's name fills
                            // the format string.
                            if (invitedBy != null && !isOwner && user.getType() == User.Type.INVITED) {
                                String format = context.getString(R.string.timeline_guests_invited_by);
                                String status = String.format(format, invitedBy.getName());
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setText(status);
                            }

                            // The action area is chosen in this order: a running request shows the
                            // spinner, then the own row hides the icon, then an already added user
                            // gets a disabled icon, then a friend has no icon, and anyone else
                            // gets a clickable add icon.
                            if (isWorking(userId)) {
                                holder.actionView.setEnabled(true);
                                holder.actionView.setVisibility(View.GONE);
                                holder.actionProgress.setVisibility(View.VISIBLE);
                            } else {
                                holder.actionProgress.setVisibility(View.GONE);

                                if (me) {
                                    holder.actionView.setVisibility(View.GONE);
                                } else if (isAdded(userId)) {
                                    holder.actionView.setEnabled(false);
                                    holder.actionView.setVisibility(View.VISIBLE);
                                } else {
                                    if (user.getStatus() == User.Status.FRIEND) {
                                        holder.actionView.setVisibility(View.GONE);
                                    } else {
                                        holder.actionView.setEnabled(true);
                                        holder.actionView.setVisibility(View.VISIBLE);
                                        // This is the only branch that sets the add listener.
                                        holder.actionView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                launchAddUser(userId);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                break;
            }
        } catch (Exception ex) { }
    }

    /**
     * A linear scan; `l.equals(id)` boxes `id` to a `Long`, so values are compared rather than
     * references.
     */
    private boolean isWorking(long id) {
        boolean found = false;

        try {
            for (Long l : working) {
                if (l.equals(id)) {
                    found = true;
                    break;
                }
            }
        } catch (Exception ex) { }

        return found;
    }

    /**
     * Duplicates are ignored, so a second tap during a running request does not add the id twice
     * or rebind again.
     */
    private void addToWorking(long id) {
        try {
            boolean found = false;

            for (Long l : working) {
                if (l.equals(id)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                working.add(id);
                notifyDataSetChanged();
            }
        } catch (Exception ex) { }
    }

    /**
     * Finds the position by a linear scan, then removes by that position; an `int` index selects
     * `List.remove(int)`. If the id is absent, the index equals the size, `remove` throws, and the
     * catch leaves the list unchanged.
     */
    private void removeFromWorking(long id) {
        try {
            int index = 0;

            for (Long l : working) {
                if (l.equals(id)) {
                    break;
                }

                index++;
            }

            working.remove(index);
            notifyDataSetChanged();
        } catch (Exception ex) { }
    }

    /**
     * Same lookup as `isWorking`, but against the ids of completed adds.
     */
    private boolean isAdded(long id) {
        boolean found = false;

        try {
            for (Long l : added) {
                if (l.equals(id)) {
                    found = true;
                    break;
                }
            }
        } catch (Exception ex) { }

        return found;
    }

    /**
     * Public and guarded against duplicates, like `addToWorking`; it rebinds only when the id is
     * new.
     */
    public void addToAdded(long id) {
        try {
            boolean found = false;

            for (Long l : added) {
                if (l.equals(id)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                added.add(id);
                notifyDataSetChanged();
            }
        } catch (Exception ex) { }
    }

    /**
     * Same index-then-remove pattern as `removeFromWorking`, including the swallowed throw when
     * the id is absent.
     */
    public void removeFromAdded(long id) {
        try {
            int index = 0;

            for (Long l : added) {
                if (l.equals(id)) {
                    break;
                }

                index++;
            }

            added.remove(index);
            notifyDataSetChanged();
        } catch (Exception ex) { }
    }

    /**
     * The id goes into `working` before the task starts, so the spinner appears at once. It is
     * wrapped in a one-element `UserObject` list because the task and `UserBusiness.Add` take a
     * list.
     */
    private void launchAddUser(long id) {
        try {
            addToWorking(id);

            List<UserObject> users = new ArrayList<>();
            UserObject u = new UserObject();
            u.setUserId(id);
            users.add(u);

            UserAddTask task = new UserAddTask(context);
            task.execute(users);
        } catch (Exception ex) { }
    }

    /**
     * Runs the add off the main thread; `onPostExecute` runs on the main thread, where it can
     * safely touch the adapter lists and notify.
     */
    private class UserAddTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Long>> {
        Context context;

        public UserAddTask(Context c) {
            context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) { }
        }

        @Override
        protected GenericReturn<Long> doInBackground(List<UserObject>... users) {
            GenericReturn<Long> returnData = new GenericReturn<>();
            Realm realm = null;

            try {
                // Realm instances are confined to the thread that opened them, so one is opened
                // here and closed in `finally`, even when `Add` throws.
                realm = Realm.getDefaultInstance();
                List<UserObject> us = users[0];

                // Only the error flag of the add result is kept. The data is set to the first
                // user's id so `onPostExecute` knows which row to update.
                returnData.setIsError(UserBusiness.Add(context, realm, us).getIsError());
                returnData.setData(us.get(0).getUserId());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return returnData;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> resultData) {
            try {
                // Clears the spinner whether the add succeeded or not. Only a success logs one
                // invite and moves the id into `added`.
                removeFromWorking(resultData.getData());
                notifyDataSetChanged();

                if (!resultData.getIsError()) {
                    AnalyticsUtils.FriendInvite(tracker, 1L, "From Guests");
                    addToAdded(resultData.getData());
                }
            } catch (Exception ex) { }
        }
    }

    /**
     * Looks up each row's views once and sets their fonts, so binding only changes text, images
     * and visibility.
     */
    public class GuestViewHolder extends BaseViewHolder {
        RelativeLayout rowLayout, pictureLayout;
        ImageView pictureView, ownerView;
        TextView nameText, statusText;
        ImageView actionView;
        CircularProgressBar actionProgress;

        GuestViewHolder(View v, Context c) {
            super(v);

            rowLayout = (RelativeLayout) v.findViewById(R.id.attendee_item_row_layout);
            pictureLayout = (RelativeLayout) v.findViewById(R.id.attendee_item_picture_picture_layout);
            pictureView = (ImageView) v.findViewById(R.id.attendee_item_picture_view);
            ownerView = (ImageView) v.findViewById(R.id.attendee_item_owner_view);
            nameText = (TextView) v.findViewById(R.id.attendee_item_name_text);
            statusText = (TextView) v.findViewById(R.id.attendee_item_status_text);
            actionView = (ImageView) v.findViewById(R.id.attendee_item_action_view);
            actionProgress = (CircularProgressBar) v.findViewById(R.id.attendee_item_action_progress);

            nameText.setTypeface(FontUtils.get(c.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            statusText.setTypeface(FontUtils.get(c.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    /**
     * The common holder type the adapter is declared with; `GuestViewHolder` is its only subtype
     * here.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View v) {
            super(v);
        }
    }

    public void setGuestsCount(int count) {
        guestsCount = count;
    }

    /**
     * Does not notify, so the owner badge changes only when rows are next bound.
     */
    public void setOwnerId(long id) {
        ownerId = id;
    }
}
