package com.eltaren.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.fragments_home.FriendsFragment;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for the lists of friends.
 */
public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.BaseViewHolder> {

    /**
     * Not read anywhere in this class.
     */
    private static final String TAG = FriendsListAdapter.class.getName();

    /**
     * Number of fixed rows before the first person: the add-friends button (0), the text (1) and
     * the empty placeholder (2). The person at adapter position p is friends.get(p -
     * HEADER_COUNT), so position 3 maps to index 0.
     */
    public static final int HEADER_COUNT = 3;

    /**
     * View type ids. Each is one more than the previous one, so adding a type between them shifts
     * the later values.
     */
    public static final int TYPE_HEADER_BUTTON = 0;
    public static final int TYPE_HEADER_TEXT = TYPE_HEADER_BUTTON + 1;
    public static final int TYPE_FRIEND = TYPE_HEADER_TEXT + 1;
    public static final int TYPE_EMPTY = TYPE_FRIEND + 1;

    Context context;
    FriendsFragment parent;
    LayoutInflater inflater;

    /**
     * Expected to be grouped by status, so that each status forms one block. isFirstOfKind relies
     * on this to place one separator per block.
     */
    List<Person> friends = new ArrayList<>();
    /**
     * Logins with an accept or decline request in flight. The matching rows show the progress
     * layout while their login is listed here.
     */
    List<String> busyFriends = new ArrayList<>();

    /**
     * Set from outside through the setters and read only at bind time. A new value appears after
     * the next rebind.
     */
    int friendsCount;
    int suggestionsCount;
    int invitationsCount;

    /**
     * Constructor.
     *
     * @param context The context to use.
     * @param parent  The parent fragment.
     * @param friends The list of persons.
     */
    public FriendsListAdapter(Context context, FriendsFragment parent, List<Person> friends) {
        this.parent = parent;
        this.context = context;
        this.friends = friends;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The type depends on position alone. Positions 0 to 2 are always the three headers, even when
     * the list is empty.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER_BUTTON;
            case 1:
                return TYPE_HEADER_TEXT;
            case 2:
                return TYPE_EMPTY;
            default:
                return TYPE_FRIEND;
        }
    }

    /**
     * Returns null for an unknown view type or when inflation or holder setup throws.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {
            switch (viewType) {
                case TYPE_HEADER_BUTTON:
                    ViewGroup headerButtonViewContainer = (ViewGroup) inflater.inflate(R.layout.friend_item_header_button, parent, false);
                    return new HeaderButtonViewHolder(headerButtonViewContainer, context);
                case TYPE_HEADER_TEXT:
                    ViewGroup headerTextViewContainer = (ViewGroup) inflater.inflate(R.layout.friend_item_header_text, parent, false);
                    return new HeaderTextViewHolder(headerTextViewContainer, context);
                case TYPE_FRIEND:
                    ViewGroup friendViewContainer = (ViewGroup) inflater.inflate(R.layout.friend_item, parent, false);
                    return new FriendViewHolder(friendViewContainer, context);
                case TYPE_EMPTY:
                    ViewGroup emptyViewContainer = (ViewGroup) inflater.inflate(R.layout.friend_item_empty, parent, false);
                    return new EmptyViewHolder(emptyViewContainer, context);
                default:
                    break;
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Exceptions raised while binding are swallowed, so a failing row is left with whatever its
     * recycled view last showed.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {

        try {

            // Uses the holder's own type rather than recomputing it from position, so the cast
            // below always matches the holder class.
            switch (viewHolder.getItemViewType()) {
                case TYPE_HEADER_BUTTON:
                    final HeaderButtonViewHolder holder1 = (HeaderButtonViewHolder) viewHolder;

                    // Listeners are reassigned on every bind because holders are recycled across
                    // rows.
                    holder1.addFriendsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent.launchAddFriends();
                        }
                    });

                    break;
                case TYPE_FRIEND:

                    final FriendViewHolder holder2 = (FriendViewHolder) viewHolder;

                    // Before loading or reloading picture, clear the old one to avoid display
                    // bugs caused by the recycling view.
                    holder2.pictureView.setImageDrawable(null);
                    holder2.pictureView.setBackground(null);

                    // Adapter positions 3 and up map to list indexes 0 and up.
                    final Person person = friends.get(position - HEADER_COUNT);

                    if (person != null) {

                        final String login = person.getLogin();
                        final String picture = person.getProfile_picture_thumbnail();
                        final String display_name = person.getDisplay_name();

                        // Add a default background.
                        holder2.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(login)));

                        // The placeholder background set above stays visible when there is no
                        // picture, and under the picture while Picasso loads it.
                        if (!picture.isEmpty()) {
                            Picasso.with(context).load(picture).into(holder2.pictureView);
                        } else {
                            Picasso.with(context).cancelRequest(holder2.pictureView);
                        }

                        // Show profile upon tapping the picture.
                        holder2.pictureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parent.launchProfileActivity(login);
                            }
                        });

                        holder2.displayNameText.setText(display_name);
                        holder2.loginText.setText("@" + login);

                        // By default, hide the progress layout
                        holder2.progressLayout.setVisibility(View.GONE);

                        PersonStatus status = person.getStatus();

                        if (status != null) {

                            // Only the first row of each status block shows the section separator.
                            // Its text is still set below for every row, so a recycled view that
                            // becomes a block start already has the right label.
                            if (isFirstOfKind(position - HEADER_COUNT, status)) {
                                holder2.separatorLayout.setVisibility(View.VISIBLE);
                                holder2.separatorText.setVisibility(View.VISIBLE);
                            } else {
                                holder2.separatorLayout.setVisibility(View.GONE);
                                holder2.separatorText.setVisibility(View.GONE);
                            }

                            switch (status) {
                                case PENDING:
                                    // The header text is a format string filled with the count set
                                    // by setInvitationsCount, not with the number of PENDING rows
                                    // in the list.
                                    holder2.separatorText.setText(String.format(parent.getString(R.string.friends_header_invitations), invitationsCount));
                                    holder2.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.eltaren_background));
                                    holder2.maskView.setImageDrawable(context.getResources().getDrawable(R.drawable.eltaren_mask_profile_picture_background));
                                    holder2.positiveLayout.setVisibility(View.VISIBLE);
                                    holder2.negativeLayout.setVisibility(View.VISIBLE);
                                    holder2.positiveButton.setOnClickListener(new View.OnClickListener() {
                                        // Marks the row busy before the task starts, so the rebind
                                        // triggered in onPreExecute shows the progress layout for
                                        // this login.
                                        @Override
                                        public void onClick(View v) {
                                            addToBusy(login);
                                            AcceptInviteTask acceptInviteTask = new AcceptInviteTask(context);
                                            acceptInviteTask.execute(login);
                                        }
                                    });
                                    holder2.negativeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            addToBusy(login);
                                            DeclineInviteTask declineInviteTask = new DeclineInviteTask(context);
                                            declineInviteTask.execute(login);
                                        }
                                    });
                                    holder2.positiveButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_validate));
                                    holder2.negativeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_cancel));

                                    // Recomputed on every bind, so the progress state follows
                                    // busyFriends and not the recycled view.
                                    if (!isFriendBusy(login)) {
                                        holder2.progressLayout.setVisibility(View.GONE);
                                    } else {
                                        holder2.progressLayout.setVisibility(View.VISIBLE);
                                    }

                                    break;
                                // Uses the same accept and decline tasks as PENDING. Only the
                                // colours and button icons differ.
                                case SUGGESTION:
                                    holder2.separatorText.setText(String.format(parent.getString(R.string.friends_header_suggestions), suggestionsCount));
                                    holder2.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder2.maskView.setImageDrawable(context.getResources().getDrawable(R.drawable.eltaren_mask_profile_picture_white));
                                    holder2.positiveLayout.setVisibility(View.VISIBLE);
                                    holder2.negativeLayout.setVisibility(View.VISIBLE);
                                    holder2.positiveButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            addToBusy(login);
                                            AcceptInviteTask acceptInviteTask = new AcceptInviteTask(context);
                                            acceptInviteTask.execute(login);
                                        }
                                    });
                                    holder2.negativeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            addToBusy(login);
                                            DeclineInviteTask declineInviteTask = new DeclineInviteTask(context);
                                            declineInviteTask.execute(login);
                                        }
                                    });
                                    holder2.positiveButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_friend_add));
                                    holder2.negativeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_friend_remove));

                                    if (!isFriendBusy(login)) {
                                        holder2.progressLayout.setVisibility(View.GONE);
                                    } else {
                                        holder2.progressLayout.setVisibility(View.VISIBLE);
                                    }

                                    break;
                                // Confirmed friends get no action buttons and never show progress,
                                // even if their login is still listed as busy.
                                case FRIEND:
                                    holder2.separatorText.setText(String.format(parent.getString(R.string.friends_header_friends), friendsCount));
                                    holder2.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder2.maskView.setImageDrawable(context.getResources().getDrawable(R.drawable.eltaren_mask_profile_picture_white));
                                    holder2.positiveLayout.setVisibility(View.GONE);
                                    holder2.negativeLayout.setVisibility(View.GONE);
                                    holder2.progressLayout.setVisibility(View.GONE);

                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    break;
                case TYPE_HEADER_TEXT:
                    break;
                case TYPE_EMPTY:
                    final EmptyViewHolder holder5 = (EmptyViewHolder) viewHolder;

                    // Depends only on the count from setFriendsCount, not on the list size. The
                    // row stays present but collapses when the count is not zero.
                    if (friendsCount == 0) {
                        holder5.placeholderLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder5.placeholderLayout.setVisibility(View.GONE);
                    }

                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the number of items in the list, which is the list of friends, plus the number of
     * header items.
     *
     * @return The number of items in the list.
     */
    @Override
    public int getItemCount() {

        // A null list yields no rows at all, not even the headers.
        if (friends != null) {
            return friends.size() + HEADER_COUNT;
        }

        return 0;
    }

    /**
     * Indicates whether a friend with a given status is first of its kind.
     *
     * @param position The position of the friend in the list.
     * @param status   The status of the friend.
     * @return Returns True if the friend is indeed the first of its kind.
     */
    private boolean isFirstOfKind(int position, PersonStatus status) {

        // Finds the index of the first person with this status and compares it with position.
        // Example: statuses [PENDING, PENDING, FRIEND] give index 2 for FRIEND, so only adapter
        // position 5 (2 + 3) shows the FRIEND separator.
        try {
            int index = 0;

            for (Person person : friends) {
                if (person.getStatus().equals(status)) {
                    break;
                }

                index++;
            }

            // Returns false if no person has this status, because index then equals the list size
            // and never matches a valid position.
            if (index == position) {
                return true;
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Indicates if a friend is busy or not.
     *
     * @param login The login of the friend.
     * @return Returns True if the friend is busy.
     */
    private boolean isFriendBusy(String login) {
        try {
            for (String friend : busyFriends) {
                if (friend.equals(login)) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Adds a friend to the list of busy friends.
     *
     * @param login The login of the friend to be added.
     */
    private void addToBusy(String login) {
        // Keeps at most one entry per login, so one removeFromBusy call is enough to clear it.
        try {
            for (String friend : busyFriends) {
                if (friend.equals(login)) {
                    return;
                }
            }

            busyFriends.add(login);
        } catch (Exception ex) {
        }
    }

    /**
     * Removes a friend from the list of busy friends.
     *
     * @param login The login of the friend to be removed.
     */
    private void removeFromBusy(String login) {
        // Removes only the first matching entry, which is the only one since addToBusy skips
        // duplicates.
        try {
            int i = 0;

            for (String friend : busyFriends) {
                if (friend.equals(login)) {
                    break;
                }

                i++;
            }

            busyFriends.remove(i);
        } catch (Exception ex) {
        }
    }

    /**
     * Modifies the friends count.
     *
     * @param friendsCount The new number of friends.
     */
    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    /**
     * Modifies the suggestions count.
     *
     * @param suggestionsCount The new number of suggestions.
     */
    public void setSuggestionsCount(int suggestionsCount) {
        this.suggestionsCount = suggestionsCount;
    }

    /**
     * Modifies the invitations count.
     *
     * @param invitationsCount The new number of invitations.
     */
    public void setInvitationsCount(int invitationsCount) {
        this.invitationsCount = invitationsCount;
    }

    /**
     * Async task for accepting an invitation or a suggestion.
     */
    private class AcceptInviteTask extends AsyncTask<String, Void, GenericReturn<String>> {

        Context context;

        /**
         * Constructor.
         *
         * @param context The current context.
         */
        public AcceptInviteTask(Context context) {
            this.context = context;
        }

        /**
         * Rebinds every row so the row just marked busy shows its progress layout while the
         * request runs.
         */
        @Override
        protected void onPreExecute() {
            notifyDataSetChanged();
        }

        @Override
        protected GenericReturn<String> doInBackground(String... params) {

            // Exactly one login is expected per execute call.
            String login = params[0];
            return FriendBusiness.Accept(login);
        }

        @Override
        protected void onPostExecute(final GenericReturn<String> result) {

            try {
                // Uses the login returned in the result, not the one passed in, to clear the busy
                // mark. The result data must therefore carry the login for the progress layout to
                // go away.
                removeFromBusy(result.getData());

                // On success the parent reloads the list, which rebinds the rows. On error only a
                // rebind is done, to hide the progress for the row.
                if (!result.getIsError()) {
                    parent.refreshFriendsList();
                } else {
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Async task for declining an invitation or a suggestion.
     */
    private class DeclineInviteTask extends AsyncTask<String, Void, GenericReturn<String>> {

        Context context;

        /**
         * Constructor.
         *
         * @param context The current context.
         */
        public DeclineInviteTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Rebinds so the row just marked busy shows its progress layout.
            notifyDataSetChanged();
        }

        @Override
        protected GenericReturn<String> doInBackground(String... params) {
            String login = params[0];
            return FriendBusiness.Decline(login);
        }

        @Override
        protected void onPostExecute(final GenericReturn<String> result) {

            try {
                // As with accept, the busy mark is cleared by the login carried in the result
                // data.
                removeFromBusy(result.getData());

                if (!result.getIsError()) {
                    parent.refreshFriendsList();
                } else {
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Base class for the ViewHolder pattern.
     * <p>
     * This ViewHolder pattern is used to avoid using "findView" methods over and over.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Constructor.
         *
         * @param view The single view to use for this line.
         */
        BaseViewHolder(View view) {

            super(view);
        }
    }

    /**
     * Sub Class for the ViewHolder pattern, which is specific to the header button.
     * <p>
     * This ViewHolder pattern is used to avoid using "findView" methods over and over.
     */
    public class HeaderButtonViewHolder extends FriendsListAdapter.BaseViewHolder {

        /**
         * The typeface is applied once at creation, not at each bind.
         */
        Button addFriendsButton;

        /**
         * Constructor.
         *
         * @param view The single view to use for this line.
         * @param context The context to use.
         */
        HeaderButtonViewHolder(View view, Context context) {
            super(view);

            addFriendsButton = (Button) view.findViewById(R.id.friend_header_add_friends_button);

            addFriendsButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }

    /**
     * Sub Class for the ViewHolder pattern, which is specific to the header text.
     * <p>
     * This ViewHolder pattern is used to avoid using "findView" methods over and over.
     */
    public class HeaderTextViewHolder extends FriendsListAdapter.BaseViewHolder {

        TextView addFriendsDescriptionText;

        /**
         * Constructor.
         *
         * @param view The single view to use for this line.
         * @param context The context to use.
         */
        HeaderTextViewHolder(View view, Context context) {
            super(view);

            addFriendsDescriptionText = (TextView) view.findViewById(R.id.friend_header_add_friends_description);

            addFriendsDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    /**
     * Sub Class for the ViewHolder pattern, which is specific to the empty placeholder.
     * <p>
     * This ViewHolder pattern is used to avoid using "findView" methods over and over.
     */
    public class EmptyViewHolder extends FriendsListAdapter.BaseViewHolder {

        LinearLayout placeholderLayout;
        TextView placeholderTitleText, placeholderDescriptionText;

        /**
         * Constructor.
         *
         * @param view The single view to use for this line.
         * @param context The context to use.
         */
        EmptyViewHolder(View view, Context context) {
            super(view);

            placeholderLayout = (LinearLayout) view.findViewById(R.id.friend_item_empty_layout);
            placeholderTitleText = (TextView) view.findViewById(R.id.friend_item_empty_title_text);
            placeholderDescriptionText = (TextView) view.findViewById(R.id.friend_item_empty_description_text);

            placeholderTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            placeholderDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }

    /**
     * Sub Class for the ViewHolder pattern, which is specific to the friends.
     * <p>
     * This ViewHolder pattern is used to avoid using "findView" methods over and over.
     */
    public class FriendViewHolder extends FriendsListAdapter.BaseViewHolder {

        RelativeLayout separatorLayout;
        TextView separatorText;

        RelativeLayout rowLayout;
        ImageView pictureView;
        ImageView maskView;
        TextView displayNameText;
        TextView loginText;

        FrameLayout positiveLayout;
        ImageButton positiveButton;

        FrameLayout negativeLayout;
        ImageButton negativeButton;

        /**
         * Shown only while the row's login is in busyFriends.
         */
        RelativeLayout progressLayout;

        /**
         * Constructor.
         *
         * @param view The single view to use for this line.
         * @param context The context to use.
         */
        FriendViewHolder(View view, Context context) {
            super(view);

            separatorLayout = (RelativeLayout) view.findViewById(R.id.friend_item_separator_layout);
            separatorText = (TextView) view.findViewById(R.id.friend_item_separator_text);

            rowLayout = (RelativeLayout) view.findViewById(R.id.friend_item_row_layout);
            pictureView = (ImageView) view.findViewById(R.id.friend_item_picture_view);
            maskView = (ImageView) view.findViewById(R.id.friend_item_picture_mask_view);
            displayNameText = (TextView) view.findViewById(R.id.friend_item_display_name_text);
            loginText = (TextView) view.findViewById(R.id.friend_item_login_text);

            positiveLayout = (FrameLayout) view.findViewById(R.id.friend_item_positive_layout);
            positiveButton = (ImageButton) view.findViewById(R.id.friend_item_positive_button);

            negativeLayout = (FrameLayout) view.findViewById(R.id.friend_item_negative_layout);
            negativeButton = (ImageButton) view.findViewById(R.id.friend_item_negative_button);

            progressLayout = (RelativeLayout) view.findViewById(R.id.friend_item_progress_layout);

            separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }
}
