/*
 * Builds the notification center list: position 0 is a fixed header, and each later position shows
 * one Activity from the list passed in. An activity with id 0 becomes an album invitation row with
 * accept and decline buttons; any other becomes a notification row whose picture, sentence and
 * click target depend on its ActivityType. While binding, names, albums and media are read from
 * local storage through PersonBusiness, AlbumBusiness and MediaBusiness, and pictures are loaded
 * with Picasso into recycled views, so invitation and notification binds first reset the views
 * they touch. Clicks are routed back to the NotificationsFragment. Accepting or declining puts the
 * album id into busyActivities before an AsyncTask sends the request, so the rebind that the task
 * triggers shows a spinner until onPostExecute removes the id.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.fragments_home.NotificationsFragment;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.business.PersonBusiness;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.database.helpers.ActivityType;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Activity;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.transformations.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Adapter positions are shifted by HEADER_COUNT: position 0 belongs to the header and position p
 * shows activities.get(p - 1). With three activities, getItemCount returns 4 and position 3 binds
 * activities.get(2).
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.BaseViewHolder> {

    /* #################### */
    /* ### Attributes ### */
    /* #################### */

    public static final int HEADER_COUNT = 1;
    /**
     * The TYPE_ values are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder switch on. They must stay distinct, because RecyclerView only hands a
     * recycled holder to positions of the same type, and the casts in onBindViewHolder rely on
     * that.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_INVITATION = 1;
    public static final int TYPE_NOTIFICATION = 2;
    private static final String TAG = NotificationsListAdapter.class.getName();

    /**
     * Used for strings, drawables, colors, fonts and Picasso, and handed to each AsyncTask; it is
     * held for the adapter's whole lifetime.
     */
    Context context;
    /**
     * Obtained once in the constructor and reused for every inflation in onCreateViewHolder.
     */
    LayoutInflater inflater;
    /**
     * Rows follow this list in order after the header. The field initializer is replaced in the
     * constructor by the caller's list reference, so later edits the caller makes change what each
     * position resolves to, and RecyclerView learns of them only through notify calls. A null list
     * makes getItemCount return 0.
     */
    List<Activity> activities = new ArrayList<>();
    /**
     * Album ids whose accept or decline request is in flight. addToBusy keeps each id at most
     * once, isBusy is read while binding invitation rows, and removeFromBusy drops an id when its
     * task reports back.
     */
    List<Long> busyActivities = new ArrayList<>();
    /**
     * Receives every navigation and refresh call made from rows and tasks: profile, friends, album
     * and media screens, deleteFinishedAlbum for invitations more than a day past their end, and
     * refreshAllAlbumsViews after a successful accept or decline.
     */
    NotificationsFragment parent;


    /* ##################### */
    /* ### Constructor(s) ### */
    /* ##################### */

    public NotificationsListAdapter(Context context, NotificationsFragment parent, List<Activity> activities) {
        this.parent = parent;
        this.context = context;
        // The list is stored as given, not copied; getItemCount, getItemViewType and every bind
        // read it directly.
        this.activities = activities;
        // The inflater comes from the context's system service so onCreateViewHolder can inflate
        // each row layout against the RecyclerView without attaching it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* ########################## */
    /* ### RecyclerView.Adapter ### */
    /* ########################## */

    @Override
    public int getItemViewType(int position) {
        // Invitation is the default, so a null entry in the list is also given an invitation row.
        int viewType = TYPE_INVITATION;
        if (position == 0) {
            viewType = TYPE_HEADER;
        } else {
            // Subtracting the header gives the list index: position 1 reads activities.get(0).
            Activity activity = activities.get(position - HEADER_COUNT);
            if (activity != null) {
                Long activity_id = activity.getActivity_id();
                // An activity_id of 0 selects the invitation row, which is built from the
                // activity's album; any other id selects the notification row built from its
                // ActivityType. equals against 0L compares the boxed Long by value.
                if (!activity_id.equals(0L)) {
                    viewType = TYPE_NOTIFICATION;
                }
            }
        }
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            BaseViewHolder holder = null;
            ViewGroup view;

            // Each row type has its own layout and holder class; the holder finds its child views
            // once here, so binds only fill them.
            switch (viewType) {
                case TYPE_HEADER:
                    // CREATION
                    view = (ViewGroup) inflater.inflate(R.layout.notification_item_header, parent, false);
                    // The header layout gets no bound content, so its holder keeps only the root
                    // view.
                    holder = new HeaderViewHolder(view, context);
                    return holder;
                case TYPE_INVITATION:
                    // CREATION
                    view = (ViewGroup) inflater.inflate(R.layout.notification_item_invitation, parent, false);
                    holder = new InvitationViewHolder(view, context);
                    return holder;
                case TYPE_NOTIFICATION:
                    // CREATION
                    view = (ViewGroup) inflater.inflate(R.layout.notification_item, parent, false);
                    holder = new NotificationViewHolder(view, context);
                    return holder;
                // Any other view type falls through to the null return below, and so does an
                // exception while inflating or finding views, since the catch block is empty.
                default:
                    break;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Each case first resets everything it may later set, because a holder reused from another row
     * of the same type still carries that row's text, images, backgrounds and listeners. Any
     * exception ends the bind in the outer catch, leaving the row with whatever was set before the
     * failure.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        try {
            // The holder's own view type is the one it was created with, which matches
            // getItemViewType for this position, so each cast below matches the holder class.
            switch (baseViewHolder.getItemViewType()) {
                case TYPE_HEADER: {
                    // The header needs no binding; the cast only confirms the holder type.
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) baseViewHolder;
                    break;
                }
                case TYPE_INVITATION: {
                    InvitationViewHolder invitationViewHolder = (InvitationViewHolder) baseViewHolder;
                    // RESET
                    Picasso.with(context).cancelRequest(invitationViewHolder.pictureView);
                    invitationViewHolder.pictureView.setImageDrawable(null);
                    invitationViewHolder.pictureView.setBackground(null);
                    invitationViewHolder.informationText.setText("");
                    invitationViewHolder.remainingText.setText("");
                    // CONTENT
                    Activity activity = activities.get(position - HEADER_COUNT);
                    if (activity != null) {
                        final Long album_id = activity.getAlbum_id();
                        if (album_id != null) {
                            // If the album is not stored locally, text and busy state are skipped,
                            // but the accept and decline listeners below are still attached
                            // because they need nothing but album_id.
                            Album album = AlbumBusiness.GetLocal(album_id);
                            if (album != null) {
                                String album_title = album.getTitle();
                                String invited_by = album.getInvited_by();
                                // The inviter is looked up by the album's invited_by login.
                                // Without a local Person the picture, sentence, countdown and
                                // styling are all skipped, while the busy toggle below still runs.
                                Person person = PersonBusiness.GetPersonLocal(invited_by);
                                if (person != null) {
                                    // The login-based placeholder goes into the background so it
                                    // shows beneath the picture while Picasso loads, and stays
                                    // when the person has no thumbnail.
                                    invitationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(person.getLogin())));
                                    String picture = person.getProfile_picture_thumbnail();
                                    // An empty thumbnail string skips the load; the reset above
                                    // has already cleared any previous image.
                                    if (!picture.isEmpty()) {
                                        Picasso.with(context).load(picture).centerCrop().fit().into(invitationViewHolder.pictureView);
                                    }
                                    String display_name = person.getDisplay_name();

                                    // The sentence is inviter name, invited text, then album
                                    // title. Name and title are appended with the flag true and
                                    // the connecting text with false, and each Append returns the
                                    // builder that the next call continues.
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    String message = context.getString(R.string.notifications_invitation_invited);
                                    builder = SpannableStringBuilderUtils.Append(builder, true, display_name, context);
                                    builder = SpannableStringBuilderUtils.Append(builder, false, message, context);
                                    builder = SpannableStringBuilderUtils.Append(builder, true, album_title, context);
                                    invitationViewHolder.informationText.setText(builder);
                                    // A single now_date feeds the expiry test, the countdown text
                                    // and the progress angle, so all three agree on the same
                                    // instant.
                                    DateTime now_date = DateTime.now();
                                    DateTime end_date = album.getEnd_date();
                                    // Strictly before end_date the invitation is open: blue
                                    // background and mask, a countdown and the progress wheel. At
                                    // end_date or later the released branch runs.
                                    if (now_date.isBefore(end_date)) {
                                        invitationViewHolder.invitationLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.eltaren_background_notification_invitation_blue));
                                        invitationViewHolder.maskView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_mask_profile_picture_bright_blue));
                                        // PeriodType.time() has no day or week fields, so whole
                                        // days fold into hours: a remaining span of 1 day 2 h 3
                                        // min 4 s yields 26 hours, 3 minutes and 4 seconds.
                                        Period period = new Period(now_date, end_date, PeriodType.time());
                                        // Hours, minutes and seconds are each printed with at
                                        // least two digits, zeros included, separated by colons.
                                        // The example above prints 26:03:04, five seconds left
                                        // prints 00:00:05, and 120 hours prints three hour digits.
                                        PeriodFormatter formatter = new PeriodFormatterBuilder()
                                                .minimumPrintedDigits(2).printZeroAlways()
                                                .appendHours().appendSuffix(":")
                                                .appendMinutes().appendSuffix(":")
                                                .appendSeconds()
                                                .toFormatter();
                                        // The remaining text is appended directly after the
                                        // digits, with no separator added here, and the blue color
                                        // is set each time because the released branch turns it
                                        // grey.
                                        String output = formatter.print(period);
                                        String remaining = context.getString(R.string.notifications_invitation_remaining);
                                        invitationViewHolder.remainingText.setTextColor(ContextCompat.getColor(context, R.color.eltaren_blue));
                                        invitationViewHolder.remainingText.setText(output + remaining);
                                        // Progress is measured over the album's whole lifetime
                                        // from begin to end date in milliseconds, not from the
                                        // moment the invitation arrived.
                                        long start = album.getBegin_date().getMillis();
                                        long now = now_date.getMillis();
                                        long end = end_date.getMillis();
                                        long duration = end - start;
                                        // Progress wheel goes from 0 to 360 degrees over the album lifetime
                                        long degree = duration / 360;
                                        // duration - (end - now) is the time already elapsed,
                                        // divided by the length of one degree. Example: a 10 h
                                        // album lasts 36,000,000 ms, so degree is 100,000 ms; with
                                        // 7.5 h left, elapsed is 9,000,000 ms and progress is 90.
                                        // Both divisions truncate toward zero.
                                        long progress = (duration - (end - now)) / degree;
                                        invitationViewHolder.remainingProgress.setVisibility(View.VISIBLE);
                                        // The wheel is made visible again here because the
                                        // released branch hides it and holders are reused between
                                        // invitation rows.
                                        invitationViewHolder.remainingProgress.setProgress((int) progress);

                                    } else {
                                        // Hours since end_date, with days folded into hours by
                                        // PeriodType.time(). getHours gives whole hours, so 24 h
                                        // 59 min after the end yields 24 and the row is still
                                        // shown, while 25 hours yields 25.
                                        int diff_hours = new Period(end_date, now_date, PeriodType.time()).getHours();
                                        // More than 24 whole hours after the end, the fragment is
                                        // asked to delete the finished album and this row gets
                                        // none of the styling below; the inviter sentence set
                                        // above stays in place.
                                        if (diff_hours > 24) {
                                            parent.deleteFinishedAlbum(album_id);
                                        } else {
                                            // Within the first day after the end the row switches
                                            // to the grey background and mask, hides the wheel and
                                            // shows the released text followed by DateUtils'
                                            // relative span from end_date to now.
                                            String released = context.getString(R.string.notifications_invitation_released);
                                            invitationViewHolder.invitationLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.eltaren_background_notification_invitation_background));
                                            invitationViewHolder.maskView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_mask_profile_picture_background));
                                            invitationViewHolder.remainingText.setTextColor(ContextCompat.getColor(context, R.color.eltaren_lightgrey));
                                            invitationViewHolder.remainingProgress.setVisibility(View.GONE);
                                            invitationViewHolder.remainingText.setText(released + DateUtils.getRelativeTimeSpanString(end_date.getMillis()));
                                        }
                                    }
                                }
                                // The busy check runs on every bind, so once addToBusy has run and
                                // the adapter has been notified the row swaps its buttons for the
                                // spinner, and after removeFromBusy it swaps back.
                                if (isBusy(album_id)) {
                                    invitationViewHolder.buttonsLayout.setVisibility(View.GONE);
                                    invitationViewHolder.busyProgress.setVisibility(View.VISIBLE);
                                } else {
                                    invitationViewHolder.buttonsLayout.setVisibility(View.VISIBLE);
                                    invitationViewHolder.busyProgress.setVisibility(View.GONE);
                                }
                            }
                            // New listeners replace those of the holder's previous row; each
                            // captures this row's final album_id.
                            invitationViewHolder.declineButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Marking the album busy before execute matters: execute runs
                                    // onPreExecute at once on this thread, and its
                                    // notifyDataSetChanged rebinds the row, which must already
                                    // find the id in busyActivities to show the spinner.
                                    addToBusy(album_id);
                                    // A new task is created per click because an AsyncTask
                                    // instance can be executed only once; the album id is its
                                    // single parameter.
                                    new DeclineInvitationTask(context).execute(album_id);
                                }
                            });
                            invitationViewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Accept follows the same order as decline: mark busy first,
                                    // then start the task whose onPreExecute rebinds the list.
                                    addToBusy(album_id);
                                    new AcceptInvitationTask(context).execute(album_id);
                                }
                            });
                        }
                    }
                    break;
                }
                case TYPE_NOTIFICATION: {
                    NotificationViewHolder notificationViewHolder = (NotificationViewHolder) baseViewHolder;
                    // RESET
                    notificationViewHolder.notificationLayout.setOnClickListener(null);
                    notificationViewHolder.informationText.setText("");
                    notificationViewHolder.pictureView.setImageDrawable(null);
                    notificationViewHolder.pictureView.setBackground(null);
                    // The small masked picture is the default; only the media comment and upvote
                    // cases swap it for the big picture.
                    notificationViewHolder.maskView.setVisibility(View.VISIBLE);
                    notificationViewHolder.bigPictureView.setVisibility(View.GONE);
                    // CONTENT
                    Activity activity = activities.get(position - HEADER_COUNT);
                    if (activity != null) {
                        // The sent date is used after the switch, so every activity type gets its
                        // date line.
                        DateTime activitySentAt = activity.getActivity_sent_at();
                        ActivityType activityType = activity.getActivity_type();
                        // The owner login is final because the profile click listeners below
                        // capture it.
                        final String activityLogin = activity.getOwner_login();
                        String activityDisplayName = activity.getOwner_display_name();
                        String activityProfilePicture = activity.getOwner_profile_picture();
                        String activityAlbumTitle = activity.getAlbum_title();
                        // Media URL and type are used only by the comment and upvote cases, which
                        // also store them when the media is missing locally.
                        String activityMediaUrl = activity.getMedia_url();
                        MediaType activityMediaType = activity.getMedia_type();
                        // me is true when the activity's owner is the signed-in user; several
                        // cases switch between you-phrased and name-phrased sentences on it.
                        boolean me = AppContext.getInstance().getUser().getLogin().equals(activityLogin);
                        // Each case sets the picture, the sentence and the click target for one
                        // ActivityType. Cases that need a user list and find none leave the text
                        // empty, as set by the reset above.
                        switch (activityType) {
                            // Account creation shows a fixed icon and a single text, and opens the
                            // user's own profile screen.
                            case ACCOUNT_CREATED:
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.setProfileFragment();
                                    }
                                });
                                // The icon is set directly as the image, so no Picasso load is
                                // involved and the cancelled-request concern of invitation rows
                                // does not arise.
                                notificationViewHolder.pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_icon_notificationcenter_generalmessage));
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                String message = context.getString(R.string.notifications_account_created);
                                builder = SpannableStringBuilderUtils.Append(builder, false, message, context);
                                notificationViewHolder.informationText.setText(builder);
                                break;
                            case FRIENDS_ADDED:
                                // users holds a comma-separated list of logins; the first login
                                // supplies the placeholder and the picture.
                                String friends_added = activity.getUsers();
                                if (friends_added != null && !friends_added.isEmpty()) {
                                    // split takes a regular expression, hence the escaped comma,
                                    // and drops trailing empty strings: "a,b" gives two logins,
                                    // while "," gives an empty array, which the length check below
                                    // skips.
                                    final String[] friendsArray = friends_added.split("\\,");
                                    if (friendsArray.length > 0) {
                                        notificationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(friendsArray[0])));
                                        // The stored Person, when found, supplies both the
                                        // thumbnail here and the display name for the
                                        // single-friend sentence.
                                        Person person = PersonBusiness.GetPersonLocal(friendsArray[0]);
                                        if (person != null) {
                                            if (!person.getProfile_picture_thumbnail().isEmpty()) {
                                                Picasso.with(context).load(person.getProfile_picture_thumbnail()).centerCrop().fit().into(notificationViewHolder.pictureView);
                                            }
                                        }
                                        SpannableStringBuilder builderFriendsAdded = new SpannableStringBuilder();
                                        String friendsAdded = context.getString(R.string.notifications_friends_added);
                                        builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, friendsAdded, context);
                                        // With one friend the row opens that friend's profile and
                                        // names them by local display name, or @login when no
                                        // Person is stored. With several it opens the friends
                                        // screen and lists them all.
                                        if (friendsArray.length == 1) {
                                            notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    parent.launchProfileActivity(friendsArray[0]);
                                                }
                                            });
                                            String display = person != null ? person.getDisplay_name() : "@" + friendsArray[0];
                                            builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, true, display, context);
                                        } else {
                                            notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    parent.setFriendsFragment();
                                                }
                                            });
                                            // AppendList receives the raw login array, not display
                                            // names; how the logins are rendered is up to that
                                            // helper.
                                            builderFriendsAdded = SpannableStringBuilderUtils.AppendList(builderFriendsAdded, friendsArray, context);
                                        }
                                        notificationViewHolder.informationText.setText(builderFriendsAdded);
                                    }
                                }
                                break;
                            case FRIEND_REQUEST:
                                // The friend request row opens the friends screen even when the
                                // user list is missing, since the listener is set before that
                                // check.
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.setFriendsFragment();
                                    }
                                });
                                // Same comma-separated login list as above; friendsArray is not
                                // final here because no listener captures it.
                                String friends = activity.getUsers();
                                if (friends != null && !friends.isEmpty()) {
                                    String[] friendsArray = friends.split("\\,");
                                    if (friendsArray.length > 0) {
                                        notificationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(friendsArray[0])));
                                        Person person = PersonBusiness.GetPersonLocal(friendsArray[0]);
                                        if (person != null) {
                                            if (!person.getProfile_picture_thumbnail().isEmpty()) {
                                                Picasso.with(context).load(person.getProfile_picture_thumbnail()).centerCrop().fit().into(notificationViewHolder.pictureView);
                                            }
                                        }
                                        SpannableStringBuilder builderFriendsAdded = new SpannableStringBuilder();
                                        // The word order differs from FRIENDS_ADDED: names come
                                        // first and the request text follows, singular for one
                                        // login and plural for several.
                                        if (friendsArray.length == 1) {
                                            String display = person != null ? person.getDisplay_name() : "@" + friendsArray[0];
                                            String single = context.getString(R.string.notifications_friends_request_single);
                                            builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, true, display, context);
                                            builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, single, context);
                                        } else {
                                            String plural = context.getString(R.string.notifications_friends_request_plural);
                                            builderFriendsAdded = SpannableStringBuilderUtils.AppendList(builderFriendsAdded, friendsArray, context);
                                            builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, plural, context);
                                        }
                                        notificationViewHolder.informationText.setText(builderFriendsAdded);
                                    }
                                }
                                break;
                            case ALBUM_INVITATION:
                                // The placeholder comes from the owner's login even when me is
                                // true; the current user's own thumbnail is then loaded over it.
                                notificationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(activityLogin)));
                                // Kept final because the listener captures it to open the album
                                // screen.
                                final Long album_id = activity.getAlbum_id();
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchAlbumActivity(album_id);
                                    }
                                });
                                SpannableStringBuilder builderFriendsAdded = new SpannableStringBuilder();
                                String you = context.getString(R.string.notifications_you);
                                // If the current user sent the invitation, the sentence opens with
                                // the you text and the on_me text, and the picture comes from the
                                // signed-in User instead of a Person lookup.
                                if (me) {
                                    User user = AppContext.getInstance().getUser();
                                    if (!user.getProfile_picture_thumbnail().isEmpty()) {
                                        Picasso.with(context).load(user.getProfile_picture_thumbnail()).centerCrop().fit().into(notificationViewHolder.pictureView);
                                    }
                                    String display = context.getString(R.string.notifications_album_invitation_on_me);
                                    builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, true, you, context);
                                    builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, display, context);
                                } else {
                                    // Otherwise the owner is named by local display name or
                                    // @login, and the local thumbnail is loaded when present.
                                    Person person = PersonBusiness.GetPersonLocal(activityLogin);
                                    if (person != null) {
                                        if (!person.getProfile_picture_thumbnail().isEmpty()) {
                                            Picasso.with(context).load(person.getProfile_picture_thumbnail()).centerCrop().fit().into(notificationViewHolder.pictureView);
                                        }
                                    }
                                    String display = person != null ? person.getDisplay_name() : "@" + activityLogin;
                                    builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, true, display, context);
                                }
                                // friends_added was declared in the FRIENDS_ADDED case, and Java
                                // scopes that declaration over the rest of the switch block, so it
                                // is only assigned here; that case has to stay before this one for
                                // the code to compile.
                                friends_added = activity.getUsers();
                                if (friends_added != null && !friends_added.isEmpty()) {
                                    final String[] friendsArray = friends_added.split("\\,");
                                    if (friendsArray.length > 0) {
                                        String friend = friendsArray[0];
                                        // When the only invitee is the current user, the single
                                        // text follows the owner's name: "invited you".
                                        if (friendsArray.length == 1 && friend.equals(AppContext.getInstance().getUser().getLogin())) {
                                            String added = context.getString(R.string.notifications_album_invitation_on_single);
                                            builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, added, context);
                                        } else {
                                            // When others were invited, a sentence by someone else
                                            // gets the plural text before the invitee list, while
                                            // the owner's sentence already holds the on_me text
                                            // and goes straight to the list. Example with me true
                                            // and users a,b: you, on_me text, the list of a and b,
                                            // join text, title.
                                            if (!me) {
                                                String plural = context.getString(R.string.notifications_album_invitation_on_plural);
                                                builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, plural, context);
                                            }
                                            builderFriendsAdded = SpannableStringBuilderUtils.AppendList(builderFriendsAdded, friendsArray, context);
                                        }
                                    }
                                }
                                // Every invitation sentence ends with the join text and the album
                                // title, whichever branch ran above.
                                String album_invitation_join = context.getString(R.string.notifications_album_invitation_join);
                                builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, false, album_invitation_join, context);
                                builderFriendsAdded = SpannableStringBuilderUtils.Append(builderFriendsAdded, true, activityAlbumTitle, context);
                                notificationViewHolder.informationText.setText(builderFriendsAdded);
                                break;
                            // The created sentence always starts with the you text, whatever me
                            // is, followed by the created text and the album title; the row opens
                            // that album.
                            case ALBUM_CREATED:
                                final Long album_id_created = activity.getAlbum_id();
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchAlbumActivity(album_id_created);
                                    }
                                });
                                // A fixed icon is used, so the placeholder background from the
                                // reset stays cleared.
                                notificationViewHolder.pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_icon_notificationcenter_albumcreated));
                                String you_created = context.getString(R.string.notifications_you);
                                String album_created = context.getString(R.string.notifications_album_created);
                                SpannableStringBuilder builder_album_created = new SpannableStringBuilder();
                                builder_album_created = SpannableStringBuilderUtils.Append(builder_album_created, true, you_created, context);
                                builder_album_created = SpannableStringBuilderUtils.Append(builder_album_created, false, album_created, context);
                                builder_album_created = SpannableStringBuilderUtils.Append(builder_album_created, true, activityAlbumTitle, context);
                                notificationViewHolder.informationText.setText(builder_album_created);
                                break;
                            // Album joined opens the album. When me is true a fixed icon and the
                            // you wording are used; otherwise the first login in users supplies
                            // the picture and the sentence depends on how many joined.
                            case ALBUM_JOINED:
                                final Long album_id_joined = activity.getAlbum_id();
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchAlbumActivity(album_id_joined);
                                    }
                                });
                                SpannableStringBuilder builderAlbumJoined = new SpannableStringBuilder();
                                if (me) {
                                    notificationViewHolder.pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_icon_notificationcenter_albumjoined));
                                    String you_joined = context.getString(R.string.notifications_you);
                                    String album_joined = context.getString(R.string.notifications_album_joined_me);
                                    builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, true, you_joined, context);
                                    builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, false, album_joined, context);
                                    builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, true, activityAlbumTitle, context);
                                } else {
                                    String album_joined_friends = activity.getUsers();
                                    if (album_joined_friends != null && !album_joined_friends.isEmpty()) {
                                        // Same comma-separated login list as in the friend cases;
                                        // an all-comma string yields an empty array and no
                                        // sentence.
                                        String[] album_joined_friendsArray = album_joined_friends.split("\\,");
                                        if (album_joined_friendsArray.length > 0) {
                                            notificationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(album_joined_friendsArray[0])));
                                            Person person = PersonBusiness.GetPersonLocal(album_joined_friendsArray[0]);
                                            if (person != null) {
                                                if (!person.getProfile_picture_thumbnail().isEmpty()) {
                                                    Picasso.with(context).load(person.getProfile_picture_thumbnail()).centerCrop().fit().into(notificationViewHolder.pictureView);
                                                }
                                            }
                                            if (album_joined_friendsArray.length == 1) {
                                                String singleFriend;
                                                String album_joined_job;
                                                // A single joiner who is the current user gets the
                                                // same you and joined_me wording as the me branch,
                                                // though the picture still comes from the Person
                                                // lookup above.
                                                if (album_joined_friendsArray[0].equals(AppContext.getInstance().getUser().getLogin())) {
                                                    singleFriend = context.getString(R.string.notifications_you);
                                                    album_joined_job = context.getString(R.string.notifications_album_joined_me);
                                                } else {
                                                    // Any other single joiner is named by local display
                                                    // name, falling back to @login.
                                                    singleFriend = person != null ? person.getDisplay_name() : "@" + album_joined_friendsArray[0];
                                                    album_joined_job = context.getString(R.string.notifications_album_joined_single);
                                                }
                                                String album_joined_title = activityAlbumTitle;
                                                builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, true, singleFriend, context);
                                                builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, false, album_joined_job, context);
                                                builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, true, album_joined_title, context);
                                            } else {
                                                // Several joiners are listed through AppendList,
                                                // followed by the plural text and the album title.
                                                String album_joined_job = context.getString(R.string.notifications_album_joined_plural);
                                                String album_joined_title = activityAlbumTitle;
                                                builderAlbumJoined = SpannableStringBuilderUtils.AppendList(builderAlbumJoined, album_joined_friendsArray, context);
                                                builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, false, album_joined_job, context);
                                                builderAlbumJoined = SpannableStringBuilderUtils.Append(builderAlbumJoined, true, album_joined_title, context);
                                            }
                                            notificationViewHolder.informationText.setText(builderAlbumJoined);
                                        }
                                    }
                                }
                                // This final set shows the me sentence, leaves an empty one when
                                // users is missing, and repeats the set already made in the other
                                // branches.
                                notificationViewHolder.informationText.setText(builderAlbumJoined);
                                break;
                            // Album released and album left share one form: first text, album
                            // title, second text, with a fixed icon; released also opens the
                            // album.
                            case ALBUM_RELEASED:
                                final Long album_id_released = activity.getAlbum_id();
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchAlbumActivity(album_id_released);
                                    }
                                });
                                notificationViewHolder.pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_icon_notificationcenter_albumreleased));
                                String album_released_start = context.getString(R.string.notifications_album_released_first);
                                String album_released_title = activityAlbumTitle;
                                String album_released_end = context.getString(R.string.notifications_album_released_second);
                                SpannableStringBuilder builder_album_released = new SpannableStringBuilder();
                                builder_album_released = SpannableStringBuilderUtils.Append(builder_album_released, false, album_released_start, context);
                                builder_album_released = SpannableStringBuilderUtils.Append(builder_album_released, true, album_released_title, context);
                                builder_album_released = SpannableStringBuilderUtils.Append(builder_album_released, false, album_released_end, context);
                                notificationViewHolder.informationText.setText(builder_album_released);
                                break;
                            // No listener is set for album left, so after the reset above the row
                            // does nothing when tapped.
                            case ALBUM_LEFT:
                                notificationViewHolder.pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_icon_notificationcenter_albumleft));
                                SpannableStringBuilder builder_album_left = new SpannableStringBuilder();
                                String album_left_start = context.getString(R.string.notifications_album_left_first);
                                String album_left_title = activityAlbumTitle;
                                String album_left_end = context.getString(R.string.notifications_album_left_second);
                                builder_album_left = SpannableStringBuilderUtils.Append(builder_album_left, false, album_left_start, context);
                                builder_album_left = SpannableStringBuilderUtils.Append(builder_album_left, true, album_left_title, context);
                                builder_album_left = SpannableStringBuilderUtils.Append(builder_album_left, false, album_left_end, context);
                                notificationViewHolder.informationText.setText(builder_album_left);
                                break;
                            // Comment and upvote rows show the media itself in the big picture and
                            // open the media screen for this album and media id.
                            case MEDIA_COMMENT:
                                final Long album_id_comment = activity.getAlbum_id();
                                final Long media_id_comment = activity.getMedia_id();
                                // When the media is not stored locally, a minimal record is built
                                // from the activity's album id, URL, owner and type and saved
                                // through CreateOrUpdateLocal, so a local Media exists before the
                                // row's listener can open it. This runs during the bind, on the UI
                                // thread.
                                Media media_comment = MediaBusiness.GetLocal(media_id_comment);
                                if (media_comment == null) {
                                    media_comment = new Media(media_id_comment);
                                    media_comment.setAlbum_id(album_id_comment);
                                    media_comment.setUrl(activityMediaUrl);
                                    media_comment.setOwner_login(activity.getMedia_owner());
                                    media_comment.setType(activity.getMedia_type());
                                    MediaBusiness.CreateOrUpdateLocal(media_comment);
                                }
                                // The listener captures both final ids; the media screen is opened
                                // with the album first and the media second.
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchMediaActivity(album_id_comment, media_id_comment);
                                    }
                                });
                                // The suffix is appended only to a non-empty URL. A null or empty
                                // URL becomes null, which leaves the picture empty.
                                String media_url_comment = activityMediaUrl != null && !activityMediaUrl.isEmpty() ? (activityMediaUrl + "=s320") : null;
                                // The mask is hidden and the big picture shown here; the reset at
                                // the top of this case restores both for rows of other types.
                                notificationViewHolder.maskView.setVisibility(View.GONE);
                                notificationViewHolder.bigPictureView.setVisibility(View.VISIBLE);
                                // The URL is loaded center-cropped to fit the big picture and
                                // passed through RoundedTransformation with 4 dp converted to
                                // pixels and 0.
                                Picasso.with(context).load(media_url_comment).centerCrop().fit().transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(context, 4), 0)).into(notificationViewHolder.bigPictureView);
                                SpannableStringBuilder builder_media_comment = new SpannableStringBuilder();
                                // The own-media sentence is the you text, the on_me text, the
                                // media type word, the title link text and the album title.
                                if (me) {
                                    String you_media_comment = context.getString(R.string.notifications_you);
                                    String album_comment_start = context.getString(R.string.notifications_album_comment_on_me);
                                    String media_type_comment;
                                    // Any media type other than PHOTO uses the video wording.
                                    if (activityMediaType.equals(MediaType.PHOTO)) {
                                        media_type_comment = context.getString(R.string.notifications_album_comment_photo);
                                    } else {
                                        media_type_comment = context.getString(R.string.notifications_album_comment_video);
                                    }
                                    String album_comment_title_link = context.getString(R.string.notifications_album_comment_title);
                                    String media_album_comment_title = activityAlbumTitle;
                                    builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, you_media_comment, context);
                                    builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, false, album_comment_start, context);
                                    builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, media_type_comment, context);
                                    builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, false, album_comment_title_link, context);
                                    builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, media_album_comment_title, context);
                                } else {
                                    // Others' comments take their names from users: one commenter
                                    // by display name or @login with the single text, several
                                    // through AppendList with the plural text; both then add the
                                    // media type word, the title link text and the album title.
                                    String media_users_comment = activity.getUsers();
                                    if (media_users_comment != null && !media_users_comment.isEmpty()) {
                                        String[] media_users_comment_array = media_users_comment.split("\\,");
                                        if (media_users_comment_array.length > 0) {
                                            if (media_users_comment_array.length == 1) {
                                                Person person = PersonBusiness.GetPersonLocal(media_users_comment_array[0]);
                                                String singleFriend = person != null ? person.getDisplay_name() : "@" + media_users_comment_array[0];
                                                String media_comment_job = context.getString(R.string.notifications_album_comment_on_single);
                                                String media_type_comment;
                                                if (activityMediaType.equals(MediaType.PHOTO)) {
                                                    media_type_comment = context.getString(R.string.notifications_album_comment_photo);
                                                } else {
                                                    media_type_comment = context.getString(R.string.notifications_album_comment_video);
                                                }
                                                String album_comment_title_link = context.getString(R.string.notifications_album_comment_title);
                                                String media_album_comment_title = activityAlbumTitle;
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, singleFriend, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, false, media_comment_job, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, media_type_comment, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, false, album_comment_title_link, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, media_album_comment_title, context);
                                            } else {
                                                String media_comment_job = context.getString(R.string.notifications_album_comment_on_plural);
                                                String media_type_comment;
                                                if (activityMediaType.equals(MediaType.PHOTO)) {
                                                    media_type_comment = context.getString(R.string.notifications_album_comment_photo);
                                                } else {
                                                    media_type_comment = context.getString(R.string.notifications_album_comment_video);
                                                }
                                                String album_comment_title_link = context.getString(R.string.notifications_album_comment_title);
                                                String album_comment_title = activityAlbumTitle;
                                                builder_media_comment = SpannableStringBuilderUtils.AppendList(builder_media_comment, media_users_comment_array, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, false, media_comment_job, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, media_type_comment, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, false, album_comment_title_link, context);
                                                builder_media_comment = SpannableStringBuilderUtils.Append(builder_media_comment, true, album_comment_title, context);
                                            }
                                            // Sets the text as soon as a names sentence is
                                            // complete; the set after the block repeats it.
                                            notificationViewHolder.informationText.setText(builder_media_comment);
                                        }
                                    }
                                }
                                // As in ALBUM_JOINED, this final set shows the me sentence and
                                // leaves an empty one when users is missing.
                                notificationViewHolder.informationText.setText(builder_media_comment);
                                break;
                            // Upvotes follow the comment case step for step, with the like strings
                            // in place of the comment strings.
                            case MEDIA_UPVOTE:
                                final Long album_id_upvote = activity.getAlbum_id();
                                final Long media_id_upvote = activity.getMedia_id();
                                // The same stub Media is created and stored when none exists
                                // locally, so the listener below can open the media screen for it.
                                Media media_upvote = MediaBusiness.GetLocal(media_id_upvote);
                                if (media_upvote == null) {
                                    media_upvote = new Media(media_id_upvote);
                                    media_upvote.setAlbum_id(album_id_upvote);
                                    media_upvote.setUrl(activityMediaUrl);
                                    media_upvote.setOwner_login(activity.getMedia_owner());
                                    media_upvote.setType(activity.getMedia_type());
                                    MediaBusiness.CreateOrUpdateLocal(media_upvote);
                                }
                                notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchMediaActivity(album_id_upvote, media_id_upvote);
                                    }
                                });
                                // The same suffix rule applies as for comments: it is appended
                                // only to a non-empty URL, and a missing URL becomes null.
                                String media_url_upvote = activityMediaUrl != null && !activityMediaUrl.isEmpty() ? (activityMediaUrl + "=s320") : null;
                                notificationViewHolder.maskView.setVisibility(View.GONE);
                                notificationViewHolder.bigPictureView.setVisibility(View.VISIBLE);
                                // The same URL rule, crop and rounded transformation as the
                                // comment case are applied to the big picture.
                                Picasso.with(context).load(media_url_upvote).centerCrop().fit().transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(context, 4), 0)).into(notificationViewHolder.bigPictureView);
                                SpannableStringBuilder builder_media_upvote = new SpannableStringBuilder();
                                if (me) {
                                    String you_media_upvote = context.getString(R.string.notifications_you);
                                    String album_upvote_start = context.getString(R.string.notifications_album_like_on_me);
                                    String media_type_upvote;
                                    if (activityMediaType.equals(MediaType.PHOTO)) {
                                        media_type_upvote = context.getString(R.string.notifications_album_like_photo);
                                    } else {
                                        media_type_upvote = context.getString(R.string.notifications_album_like_video);
                                    }
                                    String album_upvote_title_link = context.getString(R.string.notifications_album_like_title);
                                    String media_album_upvote_title = activityAlbumTitle;
                                    builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, you_media_upvote, context);
                                    builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, false, album_upvote_start, context);
                                    builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, media_type_upvote, context);
                                    builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, false, album_upvote_title_link, context);
                                    builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, media_album_upvote_title, context);
                                } else {
                                    // Other users' upvotes: one name with the single text, or the
                                    // login list with the plural text, then type word, title link
                                    // text and album title.
                                    String media_users_upvote = activity.getUsers();
                                    if (media_users_upvote != null && !media_users_upvote.isEmpty()) {
                                        String[] media_users_upvote_array = media_users_upvote.split("\\,");
                                        if (media_users_upvote_array.length > 0) {
                                            if (media_users_upvote_array.length == 1) {
                                                Person person = PersonBusiness.GetPersonLocal(media_users_upvote_array[0]);
                                                String singleFriend = person != null ? person.getDisplay_name() : "@" + media_users_upvote_array[0];
                                                String media_upvote_job = context.getString(R.string.notifications_album_like_on_single);
                                                String media_type_upvote;
                                                if (activityMediaType.equals(MediaType.PHOTO)) {
                                                    media_type_upvote = context.getString(R.string.notifications_album_like_photo);
                                                } else {
                                                    media_type_upvote = context.getString(R.string.notifications_album_like_video);
                                                }
                                                String album_upvote_title_link = context.getString(R.string.notifications_album_like_title);
                                                String media_album_upvote_title = activityAlbumTitle;
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, singleFriend, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, false, media_upvote_job, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, media_type_upvote, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, false, album_upvote_title_link, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, media_album_upvote_title, context);
                                            } else {
                                                String media_upvote_job = context.getString(R.string.notifications_album_like_on_plural);
                                                String media_type_upvote;
                                                if (activityMediaType.equals(MediaType.PHOTO)) {
                                                    media_type_upvote = context.getString(R.string.notifications_album_like_photo);
                                                } else {
                                                    media_type_upvote = context.getString(R.string.notifications_album_like_video);
                                                }
                                                String album_upvote_title_link = context.getString(R.string.notifications_album_like_title);
                                                String album_upvote_title = activityAlbumTitle;
                                                builder_media_upvote = SpannableStringBuilderUtils.AppendList(builder_media_upvote, media_users_upvote_array, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, false, media_upvote_job, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, media_type_upvote, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, false, album_upvote_title_link, context);
                                                builder_media_upvote = SpannableStringBuilderUtils.Append(builder_media_upvote, true, album_upvote_title, context);
                                            }
                                            notificationViewHolder.informationText.setText(builder_media_upvote);
                                        }
                                    }
                                }
                                // Shows the me sentence, or an empty one when users is missing,
                                // exactly as the comment case does.
                                notificationViewHolder.informationText.setText(builder_media_upvote);
                                break;
                            // Name and picture updates load the picture from the activity's own
                            // profile picture URL rather than from a local Person, with the
                            // owner's login placeholder behind it.
                            case PROFILE_UPDATE_NAME:
                                notificationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(activityLogin)));
                                // A null or empty URL skips the load and leaves only the
                                // placeholder.
                                if (activityProfilePicture != null && !activityProfilePicture.isEmpty()) {
                                    Picasso.with(context).load(activityProfilePicture).centerCrop().fit().into(notificationViewHolder.pictureView);
                                }
                                SpannableStringBuilder builder_profile_name_updated = new SpannableStringBuilder();
                                // Your own update opens your profile screen; someone else's opens
                                // their profile activity by login.
                                if (me) {
                                    notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            parent.setProfileFragment();
                                        }
                                    });
                                    String you_profile_name_updated = context.getString(R.string.notifications_you);
                                    String updated_profile_name_updated = context.getString(R.string.notifications_profile_name_updated_me);
                                    String name_profile_name_updated = activityDisplayName;
                                    builder_profile_name_updated = SpannableStringBuilderUtils.Append(builder_profile_name_updated, true, you_profile_name_updated, context);
                                    builder_profile_name_updated = SpannableStringBuilderUtils.Append(builder_profile_name_updated, false, updated_profile_name_updated, context);
                                    builder_profile_name_updated = SpannableStringBuilderUtils.Append(builder_profile_name_updated, true, name_profile_name_updated, context);
                                } else {
                                    notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            parent.launchProfileActivity(activityLogin);
                                        }
                                    });
                                    // For another user the sentence names them by @login and ends
                                    // with the display name carried by the activity; for the
                                    // current user it is the you text, the updated text and that
                                    // display name.
                                    String login_profile_name_updated = "@" + activityLogin;
                                    String updated_profile_name_updated = context.getString(R.string.notifications_profile_name_updated_other);
                                    String name_profile_name_updated = activityDisplayName;
                                    builder_profile_name_updated = SpannableStringBuilderUtils.Append(builder_profile_name_updated, true, login_profile_name_updated, context);
                                    builder_profile_name_updated = SpannableStringBuilderUtils.Append(builder_profile_name_updated, false, updated_profile_name_updated, context);
                                    builder_profile_name_updated = SpannableStringBuilderUtils.Append(builder_profile_name_updated, true, name_profile_name_updated, context);
                                }
                                notificationViewHolder.informationText.setText(builder_profile_name_updated);
                                break;
                            case PROFILE_UPDATE_PICTURE:
                                notificationViewHolder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(activityLogin)));
                                if (activityProfilePicture != null && !activityProfilePicture.isEmpty()) {
                                    Picasso.with(context).load(activityProfilePicture).centerCrop().fit().into(notificationViewHolder.pictureView);
                                }
                                SpannableStringBuilder builder_profile_picture_updated = new SpannableStringBuilder();
                                if (me) {
                                    notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            parent.setProfileFragment();
                                        }
                                    });
                                    String you_updated_profile_picture = context.getString(R.string.notifications_you);
                                    String updated_message_profile_picture = context.getString(R.string.notifications_profile_picture_updated_me);
                                    builder_profile_picture_updated = SpannableStringBuilderUtils.Append(builder_profile_picture_updated, true, you_updated_profile_picture, context);
                                    builder_profile_picture_updated = SpannableStringBuilderUtils.Append(builder_profile_picture_updated, false, updated_message_profile_picture, context);
                                } else {
                                    notificationViewHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            parent.launchProfileActivity(activityLogin);
                                        }
                                    });
                                    // For another user's picture update the local display name is
                                    // preferred, falling back to @login.
                                    Person person = PersonBusiness.GetPersonLocal(activityLogin);
                                    String name_profile_picture_updated = person != null ? person.getDisplay_name() : "@" + activityLogin;
                                    String updated_message_profile_picture = context.getString(R.string.notifications_profile_picture_updated_other);
                                    builder_profile_picture_updated = SpannableStringBuilderUtils.Append(builder_profile_picture_updated, true, name_profile_picture_updated, context);
                                    builder_profile_picture_updated = SpannableStringBuilderUtils.Append(builder_profile_picture_updated, false, updated_message_profile_picture, context);
                                }
                                notificationViewHolder.informationText.setText(builder_profile_picture_updated);
                                break;
                            // Any other type keeps the reset state: empty text, no listener and
                            // the masked, empty picture, but still receives the date below.
                            default:
                                break;
                        }
                        // The date is set after the switch for every activity type, as DateUtils'
                        // span relative to the current time.
                        CharSequence date_sent = DateUtils.getRelativeTimeSpanString(activitySentAt.getMillis());
                        notificationViewHolder.dateTimeText.setText(date_sent);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null, the header alone when it is empty, and one more than
        // the list size otherwise: 5 activities give 6 rows.
        return (activities != null) ? activities.size() + HEADER_COUNT : 0;
    }

    /* ####################### */
    /* ### Private Methods ### */
    /* ####################### */

    private boolean isBusy(Long album_id) {
        // A linear scan with equals, since Long objects compared with == match by identity and
        // would miss equal ids outside the small cached range. A null album_id never matches; the
        // catch falls through to false.
        try {
            for (Long busy_album_id : busyActivities) {
                if (busy_album_id.equals(album_id)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
        }
        return false;
    }

    private void addToBusy(Long album_id) {
        try {
            // The presence check keeps each id at most once, which lets removeFromBusy clear an
            // album with a single removal. A repeated click on the same album adds nothing, though
            // each click still starts its own task.
            boolean isPresent = false;
            for (Long busy_album_id : busyActivities) {
                if (busy_album_id.equals(album_id)) {
                    isPresent = true;
                    break;
                }
            }
            if (!isPresent) {
                busyActivities.add(album_id);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Finds the index of the first entry equal to album_id and removes by that index. i is an int,
     * so remove(i) resolves to List.remove(int index); passing the Long itself would call
     * remove(Object) instead.
     */
    private void removeFromBusy(Long album_id) {
        try {
            int i = 0;
            for (Long busy_album_id : busyActivities) {
                if (busy_album_id.equals(album_id)) {
                    break;
                }
                i++;
            }
            busyActivities.remove(i);
        } catch (Exception ex) {
        }
    }

    /* ################ */
    /* ### ViewHolders ### */
    /* ################ */

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /* ### Constructor(s) ### */

        BaseViewHolder(View view) {
            // The adapter is typed on this base class, so create and bind handle the three holder
            // classes through one signature and cast by view type.
            super(view);
        }
    }

    public class HeaderViewHolder extends BaseViewHolder {

        /* ### Constructor(s) ### */

        HeaderViewHolder(View view, Context context) {
            // The header holder keeps only the root view; its context argument is not stored.
            super(view);
        }
    }

    /**
     * Holds the invitation row's child views, found once by id so binds only update them; the
     * wheel, button row and busy spinner are shown or hidden on each bind by the expiry and busy
     * state.
     */
    public class InvitationViewHolder extends BaseViewHolder {

        /* ### Attributes ### */

        RelativeLayout invitationLayout;
        ImageView pictureView;
        ImageView maskView;
        TextView informationText;
        TextView remainingText;
        ProgressWheel remainingProgress;
        LinearLayout buttonsLayout;
        Button declineButton;
        Button acceptButton;
        ProgressBar busyProgress;

        /* ### Constructor(s) ### */

        InvitationViewHolder(View view, Context context) {
            // Each cast must match the view type in the layout; a mismatch throws
            // ClassCastException here, which onCreateViewHolder's catch turns into its null
            // return.
            super(view);
            this.invitationLayout = (RelativeLayout) view.findViewById(R.id.notification_item_invitation_layout);
            this.pictureView = (ImageView) view.findViewById(R.id.notification_item_invitation_picture_view);
            this.maskView = (ImageView) view.findViewById(R.id.notification_item_invitation_picture_mask_view);
            this.informationText = (TextView) view.findViewById(R.id.notification_item_invitation_information_text);
            this.remainingText = (TextView) view.findViewById(R.id.notification_item_invitation_remaining_text);
            this.remainingProgress = (ProgressWheel) view.findViewById(R.id.notification_item_invitation_remaining_progress);
            this.buttonsLayout = (LinearLayout) view.findViewById(R.id.notification_item_invitation_buttons_layout);
            this.declineButton = (Button) view.findViewById(R.id.notification_item_invitation_decline_button);
            this.acceptButton = (Button) view.findViewById(R.id.notification_item_invitation_accept_button);
            this.busyProgress = (ProgressBar) view.findViewById(R.id.notification_item_invitation_busy_progress);
            // Fonts are applied once per holder, since they are the same for every invitation row;
            // FontUtils.get reads them from the app's assets.
            this.remainingText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.declineButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.acceptButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }

    /**
     * Holds the notification row's views: the clickable root, the small picture with its mask, the
     * big media picture, the sentence and the date.
     */
    public class NotificationViewHolder extends BaseViewHolder {

        /* ### Attributes ### */

        RelativeLayout notificationLayout;
        ImageView pictureView;
        ImageView maskView;
        ImageView bigPictureView;
        TextView informationText;
        TextView dateTimeText;

        /* ### Constructor(s) ### */

        NotificationViewHolder(View view, Context context) {
            super(view);
            // Lookups run once per holder; the same cast rule as for invitation rows applies to
            // these ids.
            this.notificationLayout = (RelativeLayout) view.findViewById(R.id.notification_item_layout);
            this.pictureView = (ImageView) view.findViewById(R.id.notification_item_picture_view);
            this.maskView = (ImageView) view.findViewById(R.id.notification_item_picture_mask_view);
            this.bigPictureView = (ImageView) view.findViewById(R.id.notification_item_big_picture_view);
            this.informationText = (TextView) view.findViewById(R.id.notification_item_information_text);
            this.dateTimeText = (TextView) view.findViewById(R.id.notification_item_information_date_text);
        }
    }

    /* ####################### */
    /* ### AsyncTask        ### */
    /* ####################### */

    /**
     * Represents an asynchronous decline album invitation task
     */
    private class DeclineInvitationTask extends AsyncTask<Long, Void, GenericReturn<Long>> {

        Context context;
        /**
         * Written in doInBackground and read in onPostExecute on the error path; AsyncTask makes
         * writes from the background step visible to onPostExecute.
         */
        Long album_id;

        /* ### Constructor(s) ### */
        public DeclineInvitationTask(Context context) {
            this.context = context;
        }

        /* ### Overrides ### */

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request starts; the rebind shows the spinner for
            // the album the click handler has just marked busy.
            try {
                notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Long> doInBackground(Long... params) {
            // Only the first parameter is read; the click handler passes exactly one album id.
            album_id = params[0];
            // The decline request runs off the UI thread and returns a GenericReturn with an error
            // flag and, on success, an album id used to clear the busy entry.
            return AlbumBusiness.Decline(album_id);
        }

        @Override
        protected void onPostExecute(final GenericReturn<Long> response) {
            try {
                // On success, the busy entry is removed by the id returned in the response, and
                // the albums views are refreshed. On error, the requested id is removed from
                // busyActivities, so that row shows its buttons again.
                if (!response.getIsError()) {
                    removeFromBusy(response.getData());
                    parent.refreshAllAlbumsViews();
                } else {
                    removeFromBusy(album_id);
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Represents an asynchronous accept album invitation task
     */
    private class AcceptInvitationTask extends AsyncTask<Long, Void, GenericReturn<Long>> {

        Context context;
        /**
         * Kept for the same reason as in DeclineInvitationTask: the error path clears the busy
         * entry by the id that was requested.
         */
        Long album_id;

        /* ### Constructor(s) ### */
        public AcceptInvitationTask(Context context) {
            this.context = context;
        }

        /* ### Overrides ### */

        @Override
        protected void onPreExecute() {
            // Rebinds on the UI thread so the accepted row shows its busy spinner before the
            // request runs.
            try {
                notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Long> doInBackground(Long... params) {
            // Only the first parameter is read; the click handler passes one album id.
            album_id = params[0];
            // The accept request runs off the UI thread through AlbumBusiness.Accept, and its
            // GenericReturn decides the path taken in onPostExecute.
            return AlbumBusiness.Accept(album_id);
        }

        @Override
        protected void onPostExecute(final GenericReturn<Long> response) {
            try {
                // On success, the busy entry is removed by the id returned in the response, and
                // the albums views are refreshed. On error, the requested id is removed from
                // busyActivities, so that row shows its buttons again.
                if (!response.getIsError()) {
                    removeFromBusy(response.getData());
                    parent.refreshAllAlbumsViews();
                } else {
                    removeFromBusy(album_id);
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {
            }
        }
    }
}
