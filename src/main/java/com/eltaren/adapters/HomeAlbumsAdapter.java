/*
 * Feeds a RecyclerView of albums split into three row kinds: invitations, ongoing albums and ended
 * albums, each with its own layout and view holder. getItemViewType picks the kind from the album
 * status and end time, and onBindViewHolder fills the matching holder. Binding reads three id
 * lists that record which rows are expanded, which invitations have an accept or decline request
 * running, and which albums are waiting for a share link. Clicks change those lists and call
 * notifyDataSetChanged, so the whole list rebinds with the new state. Join, leave and link
 * requests run as AsyncTasks whose onPostExecute clears the id and reports the result to the
 * hosting fragment through OnAlbumListener.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.HomeAlbumEndedViewHolder;
import com.eltaren.adapters.viewholders.HomeAlbumInvitedViewHolder;
import com.eltaren.adapters.viewholders.HomeAlbumOngoingViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.listeners.OnAlbumListener;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Separator placement is computed from positions alone, so the section counts given through the
 * setters have to match the order of the albums list.
 */
public class HomeAlbumsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = HomeAlbumsAdapter.class.getName();
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; TYPE_ENDED is also the fallback for null albums and failures.
     */
    public static final int TYPE_INVITED = 1;
    public static final int TYPE_ONGOING = 2;
    public static final int TYPE_ENDED = 3;
    /**
     * Backing list, kept by reference as passed to the constructor; the adapter only reads it and
     * never adds or removes albums itself.
     */
    List<Album> albums = new ArrayList<>();
    /**
     * Album ids with a join or leave request running; while an id is present, its invited row
     * shows a loading line and disables both action buttons.
     */
    List<Long> working = new ArrayList<>();
    /**
     * Album ids whose rows are expanded, kept by id rather than by position so the state follows
     * the album when rows move.
     */
    List<Long> opened = new ArrayList<>();
    /**
     * Album ids whose share link request is running, so rebinding an expanded ongoing row does not
     * start a second request for the same album.
     */
    List<Long> generating = new ArrayList<>();
    /**
     * Sizes of the three sections, set from outside; isFirstOfKind uses them to work out where
     * each section starts.
     */
    int invitedCount = 0;
    int ongoingCount = 0;
    int endedCount = 0;
    Context context;
    Tracker tracker;
    LayoutInflater inflater;
    OnAlbumListener onAlbumListener;

    /**
     * Stores the context, tracker and album list; the context is used again on every bind to
     * resolve strings and to build the async tasks.
     */
    public HomeAlbumsAdapter(Context context, Fragment fragment, Tracker tracker, List<Album> albums) {
        this.context = context;
        this.tracker = tracker;
        this.albums = albums;
        // The cast throws ClassCastException if the fragment does not implement OnAlbumListener,
        // so construction fails rather than later clicks.
        this.onAlbumListener = (OnAlbumListener) fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Counts every album, so for the separators to line up the three section counts should add
        // up to this size.
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to TYPE_ENDED, which is also what a null album or any exception, such as a null
        // status or an out-of-range position, yields.
        int rtn = TYPE_ENDED;
        try {
            Album album = albums.get(position);
            if(album != null) {
                if(album.getStatus().equals(Album.Status.INVITED))
                    rtn = TYPE_INVITED;
                else {
                    // A non-invited album is ongoing only while its end time lies strictly in the
                    // future; an end equal to now already counts as ended. The kind is computed at
                    // call time, so the same album can change kind between calls as the clock
                    // passes its end.
                    DateTime now = new DateTime();
                    DateTime ends_at = new DateTime(album.getEnds_at());
                    if(ends_at.isAfter(now))
                        rtn = TYPE_ONGOING;
                    else
                        rtn = TYPE_ENDED;
                }
            }
        }
        catch (Exception ex) { }
        return rtn;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates its layout without attaching it to parent, since RecyclerView
        // attaches the view itself. If inflation or holder construction throws, the case breaks
        // out and the method returns null.
        switch (viewType) {
            case TYPE_INVITED:
                try {
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.home_album_item_invited, parent, false);
                    HomeAlbumInvitedViewHolder invitedViewHolder = new HomeAlbumInvitedViewHolder(layout, this.context);
                    return invitedViewHolder;
                }
                catch (Exception ex) { }
                break;
            case TYPE_ONGOING:
                try {
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.home_album_item_ongoing, parent, false);
                    HomeAlbumOngoingViewHolder ongoingViewHolder = new HomeAlbumOngoingViewHolder(layout, this.context);
                    return ongoingViewHolder;
                }
                catch (Exception ex) { }
                break;
            case TYPE_ENDED:
                try {
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.home_album_item_ended, parent, false);
                    HomeAlbumEndedViewHolder endedViewHolder = new HomeAlbumEndedViewHolder(layout, this.context);
                    return endedViewHolder;
                }
                catch (Exception ex) { }
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Any exception anywhere in the bind is swallowed, leaving the holder showing whatever was
        // set before the failing step.
        try {
            switch (holder.getItemViewType()) {
                case TYPE_INVITED:
                    // Cast the holder to its concrete type
                    HomeAlbumInvitedViewHolder invitedViewHolder = (HomeAlbumInvitedViewHolder) holder;
                    // Fetch the object which holds to data
                    Album album = albums.get(position);
                    if (album != null) {
                        // Fetch the album object infos
                        final long albumId = album.getAlbum_id();
                        String title = album.getTitle();
                        // The invited row labels the album start time as its creation moment.
                        DateTime created_at = new DateTime(album.getStarts_at());
                        DateTime ends_at = new DateTime(album.getEnds_at());
                        User owner = album.getOwner();
                        // Set the separator if necessary
                        if (isFirstOfKind(position, TYPE_INVITED)) invitedViewHolder.separatorLayout.setVisibility(View.VISIBLE);
                        else invitedViewHolder.separatorLayout.setVisibility(View.GONE);
                        // Display the album title
                        invitedViewHolder.titleText.setText(title);
                        // Display the album owner
                        if(owner != null) {
                            // When the owner is null this block is skipped and the description
                            // keeps whatever text a recycled holder showed before.
                            String description_prefix = context.getString(R.string.albums_invited_by);
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, description_prefix, context);
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, owner.getName(), context);
                            invitedViewHolder.descriptionText.setText(ssb);
                        }
                        // Set the handler for the expend trigger
                        invitedViewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggling adds or removes the id, and both paths call
                                // notifyDataSetChanged, which rebinds this row with the matching
                                // arrow and expanded area.
                                if (isOpened(albumId))  removeFromOpened(albumId);
                                else addToOpened(albumId);
                            }
                        });
                        // If the current item is opened display its content
                        if (isOpened(albumId)) {
                            invitedViewHolder.expandView.setImageResource(R.drawable.ic_arrow_drop_up_lightgrey_24dp);
                            invitedViewHolder.expandedLayout.setVisibility(View.VISIBLE);
                        } else {
                            invitedViewHolder.expandView.setImageResource(R.drawable.ic_arrow_drop_down_lightgrey_24dp);
                            invitedViewHolder.expandedLayout.setVisibility(View.GONE);
                        }
                        // Display the planned start date
                        String created_at_prefix = context.getString(R.string.albums_invited_created_at);
                        // getRelativeTimeSpanString turns the start into a phrase relative to now,
                        // such as a number of hours ago, lowercased to read after the prefix.
                        String created_at_string = DateUtils.getRelativeTimeSpanString(created_at.getMillis()).toString().toLowerCase();
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb = SpannableStringBuilderUtils.Append(ssb, false, created_at_prefix, context);
                        ssb = SpannableStringBuilderUtils.Append(ssb, true, created_at_string, context);
                        invitedViewHolder.createdAtText.setText(ssb);
                        // Display the planned end date
                        if (ends_at.isAfterNow()) {
                            String ends_at_prefix = context.getString(R.string.albums_invited_ends_at);
                            // PeriodType.time keeps hours, minutes, seconds and millis without
                            // folding hours into days. The formatter prints at least two digits
                            // for each field and leaves out millis, so 1 h 5 min 9 s prints as
                            // 01:05:09 and an end 30 hours away as 30:00:00. The text is fixed at
                            // bind time and only changes on the next rebind.
                            Period period = new Period(DateTime.now(), ends_at, PeriodType.time());
                            PeriodFormatter formatter = new PeriodFormatterBuilder()
                                    .minimumPrintedDigits(2).printZeroAlways().appendHours().appendSuffix(":")
                                    .appendMinutes().minimumPrintedDigits(2).printZeroAlways().appendSuffix(":")
                                    .appendSeconds().minimumPrintedDigits(2).printZeroAlways()
                                    .toFormatter();
                            String ends_at_string = formatter.print(period);
                            SpannableStringBuilder ssb2 = new SpannableStringBuilder();
                            ssb2 = SpannableStringBuilderUtils.Append(ssb2, false, ends_at_prefix, context);
                            ssb2 = SpannableStringBuilderUtils.Append(ssb2, true, ends_at_string, context);
                            invitedViewHolder.endsAtText.setText(ssb2);
                        } else { invitedViewHolder.endsAtText.setText(context.getString(R.string.albums_invited_ends_at_over)); }
                        // Display the album owner details
                        if (owner != null) {
                            Long user_id = owner.getUser_id();
                            String picture_url = owner.getPicture_url();
                            String nickname = owner.getName();
                            User.Status user_status = owner.getStatus();
                            // The placeholder resource chosen from the user id is set first and
                            // replaced by the remote picture only when a non-empty URL exists, so
                            // a missing URL still leaves an image.
                            String uri = "res:///" + PlaceholderUtils.GetUserPlaceholderResource(user_id);
                            invitedViewHolder.pictureView.setImageURI(Uri.parse(uri));
                            if (picture_url != null && !picture_url.isEmpty()) {
                                invitedViewHolder.pictureView.setImageURI(Uri.parse(picture_url));
                            }
                            invitedViewHolder.nameText.setText(nickname);
                            // A null status leaves the previous status text of a recycled holder
                            // in place.
                            if (user_status != null) {
                                if (user_status.equals(User.Status.FRIEND))
                                    invitedViewHolder.statusText.setText(context.getString(R.string.albums_invited_owner_friend));
                                else
                                    invitedViewHolder.statusText.setText(context.getString(R.string.albums_invited_owner_not_friend));
                            }
                        }
                        // If the current item is working prevent a new action
                        if (isWorking(albumId)) {
                            // The loading line replaces the owner line written earlier in this
                            // bind, so it has to be set after it.
                            invitedViewHolder.declineLayout.setEnabled(false);
                            invitedViewHolder.acceptLayout.setEnabled(false);
                            invitedViewHolder.descriptionText.setText(R.string.albums_invited_loading);
                        } else {  // Process the actions handler
                            invitedViewHolder.declineLayout.setEnabled(true);
                            invitedViewHolder.acceptLayout.setEnabled(true);
                            // Both actions mark the id as working before their request starts,
                            // which rebinds the row into its loading state.
                            invitedViewHolder.declineLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    declineInvitation(albumId);
                                }
                            });
                            invitedViewHolder.acceptLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    acceptInvitation(albumId);
                                }
                            });
                        }
                    }
                    break;
                case TYPE_ONGOING:
                    // Cast the holder to its concrete type
                    HomeAlbumOngoingViewHolder ongoingViewHolder = (HomeAlbumOngoingViewHolder) holder;
                    // Cleared up front so a recycled holder does not keep showing another album's
                    // QR code while this album's image loads or is generated.
                    ongoingViewHolder.shareView.setImageBitmap(null);
                    // Fetch the object which holds to data
                    final Album ongoingAlbum = albums.get(position);
                    if (ongoingAlbum != null) {
                        // Fetch the album object infos
                        long albumId = ongoingAlbum.getAlbum_id();
                        String title = ongoingAlbum.getTitle();
                        DateTime starts_at = new DateTime(ongoingAlbum.getStarts_at());
                        DateTime ends_at = new DateTime(ongoingAlbum.getEnds_at());
                        String shareUrl = ongoingAlbum.getShare_url();
                        User owner = ongoingAlbum.getOwner();
                        // Set the separator if necessary
                        if (isFirstOfKind(position, TYPE_ONGOING)) ongoingViewHolder.separatorLayout.setVisibility(View.VISIBLE);
                        else ongoingViewHolder.separatorLayout.setVisibility(View.GONE);
                        // Display the album title
                        ongoingViewHolder.titleText.setText(title);
                        // Display the planned end date
                        String ends_at_prefix = context.getString(R.string.albums_ongoing_ends_at);
                        // Same hours:minutes:seconds countdown as the invited row, computed once
                        // per bind.
                        Period period = new Period(DateTime.now(), ends_at, PeriodType.time());
                        PeriodFormatter formatter = new PeriodFormatterBuilder()
                                .minimumPrintedDigits(2).printZeroAlways().appendHours().appendSuffix(":")
                                .appendMinutes().minimumPrintedDigits(2).printZeroAlways().appendSuffix(":")
                                .appendSeconds().minimumPrintedDigits(2).printZeroAlways()
                                .toFormatter();
                        String ends_at_string = formatter.print(period);
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb = SpannableStringBuilderUtils.Append(ssb, false, ends_at_prefix, context);
                        ssb = SpannableStringBuilderUtils.Append(ssb, true, ends_at_string, context);
                        ongoingViewHolder.descriptionText.setText(ssb);
                        // Set the handler for the expend trigger
                        final long finalAlbumId = albumId;
                        // Toggles the expanded state the same way as the invited row; the
                        // listeners here capture finalAlbumId.
                        ongoingViewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isOpened(finalAlbumId)) removeFromOpened(finalAlbumId);
                                else addToOpened(finalAlbumId);
                            }
                        });
                        // If the current item is opened display its content
                        if (isOpened(albumId)) {
                            ongoingViewHolder.expandView.setImageResource(R.drawable.ic_arrow_drop_up_lightgrey_24dp);
                            ongoingViewHolder.expandedLayout.setVisibility(View.VISIBLE);
                        } else {
                            ongoingViewHolder.expandView.setImageResource(R.drawable.ic_arrow_drop_down_lightgrey_24dp);
                            ongoingViewHolder.expandedLayout.setVisibility(View.GONE);
                        }
                        // Display progress to get the share url
                        if (isOpened(albumId)) {
                            // With a stored share URL the spinner hides and the QR file for this
                            // album and URL, taken from AlbumBusiness.GetQRCodeImageLocal, is
                            // loaded into the view with Picasso. Without one the spinner shows,
                            // and a link request starts unless one is already running.
                            if (shareUrl != null && !shareUrl.isEmpty()) {
                                ongoingViewHolder.shareProgress.setVisibility(View.INVISIBLE);
                                ongoingViewHolder.shareView.setVisibility(View.VISIBLE);
                                java.io.File uri = AlbumBusiness.GetQRCodeImageLocal(context, albumId, shareUrl);
                                Picasso.with(context).load(uri).into(ongoingViewHolder.shareView);
                            } else {
                                // The generating check keeps each rebind of an expanded row from
                                // starting another AlbumLinkTask; a request only ever begins from
                                // an expanded row.
                                if (isGenerating(albumId)) {
                                    ongoingViewHolder.shareProgress.setVisibility(View.VISIBLE);
                                    ongoingViewHolder.shareView.setVisibility(View.INVISIBLE);
                                } else {
                                    ongoingViewHolder.shareProgress.setVisibility(View.VISIBLE);
                                    ongoingViewHolder.shareView.setVisibility(View.INVISIBLE);
                                    // generateShareUrl marks the id as generating without
                                    // notifying, since the spinner set just above already shows
                                    // the waiting state. The row leaves the spinner once a later
                                    // bind finds a non-empty share URL on the album.
                                    generateShareUrl(ongoingAlbum.getAlbum_id());
                                }
                            }
                        }
                        // Process the actions handlers
                        ongoingViewHolder.inviteLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onAlbumListener != null) onAlbumListener.onAlbumInvite(finalAlbumId);
                            }
                        });
                        ongoingViewHolder.wallLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onAlbumListener != null) onAlbumListener.onAlbumWall(finalAlbumId);
                            }
                        });
                        ongoingViewHolder.guestsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onAlbumListener != null) onAlbumListener.onAlbumGuests(finalAlbumId);
                            }
                        });
                    }
                    break;
                case TYPE_ENDED:
                    // Cast the holder to its concrete type
                    HomeAlbumEndedViewHolder endedViewHolder = (HomeAlbumEndedViewHolder) holder;
                    // Resets the four preview images and the three preview click handlers, because
                    // a recycled holder may still carry them from another album and only some are
                    // set again below.
                    endedViewHolder.previewFirstView.setImageURI("");
                    endedViewHolder.previewSecondView.setImageURI("");
                    endedViewHolder.previewThirdView.setImageURI("");
                    endedViewHolder.previewSingleView.setImageURI("");
                    endedViewHolder.previewFirstView.setOnClickListener(null);
                    endedViewHolder.previewFirstView.setClickable(false);
                    endedViewHolder.previewSecondView.setOnClickListener(null);
                    endedViewHolder.previewSecondView.setClickable(false);
                    endedViewHolder.previewThirdView.setOnClickListener(null);
                    endedViewHolder.previewThirdView.setClickable(false);
                    // Fetch the object which holds to data
                    final Album endedAlbum = albums.get(position);
                    if (endedAlbum != null) {
                        // Fetch the album object infos
                        long albumId = endedAlbum.getAlbum_id();
                        String title = endedAlbum.getTitle();
                        String cover_url = endedAlbum.getCover_url();
                        User owner = endedAlbum.getOwner();
                        // medias_count comes from the album field rather than the size of the
                        // medias list; both the description and the preview guards below use it.
                        int medias_count = endedAlbum.getMedias_count();
                        long shot_date = endedAlbum.getStarts_at();
                        // Set the separator if necessary
                        if (isFirstOfKind(position, TYPE_ENDED)) endedViewHolder.separatorLayout.setVisibility(View.VISIBLE);
                        else endedViewHolder.separatorLayout.setVisibility(View.GONE);
                        // Display the album title
                        endedViewHolder.titleText.setText(title);
                        // Display the album owner
                        if (owner != null) {
                            String album_created_by = context.getString(R.string.albums_ended_created_by);
                            // The count is passed as a string argument into the localized
                            // template.
                            String album_medias_count = String.format(context.getString(R.string.albums_ended_medias_count), String.valueOf(medias_count));
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, album_created_by, context);
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, owner.getName(), context);
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, album_medias_count, context);
                            endedViewHolder.descriptionText.setText(ssb);
                        }
                        // Display the shot date
                        String date = DateUtils.getRelativeTimeSpanString(shot_date).toString();
                        endedViewHolder.createdAtText.setText(date);
                        // Set the handler for the open trigger
                        final long finalAlbumId = albumId;
                        // Tapping the card opens the album whether or not any medias are loaded.
                        endedViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onAlbumListener.onAlbumOpened(finalAlbumId);
                            }
                        });
                        // The preview depends on the discovering status
                        final List<Media> medias = endedAlbum.getMedias();
                        // With no medias loaded the not-discovered layout shows, with the cover as
                        // background; a null cover leaves the empty image set by the reset.
                        // Otherwise the discovered layout shows up to three previews.
                        if (medias == null || medias.isEmpty()) {
                            endedViewHolder.notDiscoveredLayout.setVisibility(View.VISIBLE);
                            endedViewHolder.discoveredLayout.setVisibility(View.GONE);
                            // Set the cover photo in the backgound of the start view
                            if (cover_url != null)
                                endedViewHolder.previewSingleView.setImageURI(Uri.parse(cover_url));
                            // Process the discover action handler
                            endedViewHolder.notDiscoveredLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onAlbumListener.onAlbumOpened(finalAlbumId);
                                }
                            });
                        } else {
                            endedViewHolder.notDiscoveredLayout.setVisibility(View.GONE);
                            endedViewHolder.discoveredLayout.setVisibility(View.VISIBLE);
                            // Set the first three medias
                            if (medias_count > 0) {
                                // Each preview is filled from the entry at the same index only
                                // when medias_count exceeds that index and the entry has a
                                // non-empty photo URL. With a count of 2, for example, the third
                                // view keeps its reset state and stays unclickable.
                                Media media = medias.get(0);
                                if (media != null) {
                                    final long mediaId = media.getMedia_id();
                                    String photo_url = media.getPhoto_url();
                                    if (photo_url != null && !photo_url.isEmpty()) {
                                        endedViewHolder.previewFirstView.setImageURI(Uri.parse(photo_url));
                                        // Setting a click listener makes the view clickable again
                                        // after the reset above disabled it.
                                        endedViewHolder.previewFirstView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                onAlbumListener.onMediaOpened(finalAlbumId, mediaId);
                                            }
                                        });
                                    }
                                }
                            }
                            if (medias_count > 1) {
                                // Second preview, same rule as the first with index 1.
                                Media media = medias.get(1);
                                if (media != null) {
                                    final long mediaId = media.getMedia_id();
                                    String photo_url = media.getPhoto_url();
                                    if (photo_url != null && !photo_url.isEmpty()) {
                                        endedViewHolder.previewSecondView.setImageURI(Uri.parse(photo_url));
                                        endedViewHolder.previewSecondView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                onAlbumListener.onMediaOpened(finalAlbumId, mediaId);
                                            }
                                        });
                                    }
                                }
                            }
                            if (medias_count > 2) {
                                // Third preview, same rule with index 2.
                                Media media = medias.get(2);
                                if (media != null) {
                                    final long mediaId = media.getMedia_id();
                                    String photo_url = media.getPhoto_url();
                                    if (photo_url != null && !photo_url.isEmpty()) {
                                        endedViewHolder.previewThirdView.setImageURI(Uri.parse(photo_url));
                                        endedViewHolder.previewThirdView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                onAlbumListener.onMediaOpened(finalAlbumId, mediaId);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) { }
    }

    // region Index manager

    public void setInvitedCount(int invitedCount) { this.invitedCount = invitedCount; }

    /**
     * isFirstOfKind reads these counts at bind time, so they need to be updated whenever the
     * albums list changes, before the rebind.
     */
    public void setOngoingCount(int ongoingCount) { this.ongoingCount = ongoingCount; }

    public void setEndedCount(int closedCount) { this.endedCount = closedCount; }

    /**
     * Decides whether position starts its section, assuming albums are ordered invited, then
     * ongoing, then ended, with counts matching those sections. With 2 invited, 3 ongoing and 4
     * ended albums, the separators fall on positions 0, 2 and 5. An empty section never claims a
     * separator, and an unknown kind always returns true.
     */
    private boolean isFirstOfKind(int position, int kind) {
        boolean rtn = false;
        switch (kind) {
            case TYPE_INVITED:
                if(invitedCount != 0 && position == 0) rtn = true;
                break;
            case TYPE_ONGOING:
                if(ongoingCount != 0 && position == invitedCount) rtn = true;
                break;
            case TYPE_ENDED:
                if(endedCount != 0 && position == invitedCount + ongoingCount) rtn = true;
                break;
            default:
                rtn = true;
                break;
        }
        return rtn;
    }

    // endregion

    // region Working manager

    private boolean isWorking(long album_id) {
        try {
            // Linear scan over the stored ids, unboxing each Long for the comparison.
            for (long current : working) if (current == album_id) return true;
        } catch (Exception ex) { }
        return false;
    }

    /**
     * Adds the id at most once and rebinds the whole list so the invited row switches to its
     * loading state; an id already present is ignored without a rebind.
     */
    private void addToWorking(long album_id) {
        try {
            boolean found = false;
            for (long current : working) if (current == album_id) found = true;
            if (!found) {
                working.add(Long.valueOf(album_id));
                notifyDataSetChanged();
            }
        } catch (Exception ex) { }
    }

    private void removeFromWorking(long album_id) {
        try {
            int index = 0;
            // Finds the first matching index and removes by position, since an int argument
            // selects remove(int) rather than remove(Object), then rebinds. If the id is absent
            // the index reaches the list size, remove throws, and the catch skips the rebind.
            for (long current : working) if (current == album_id) break; else index++;
            working.remove(index);
            notifyDataSetChanged();
        } catch (Exception ex) { }
    }

    // endregion

    // region Opened manager

    private boolean isOpened(long album_id) {
        try {
            for (long current : opened) if (current == album_id) return true;
        } catch (Exception ex) { }
        return false;
    }

    /**
     * Same add-once-then-rebind pattern as addToWorking, called from the header toggle.
     */
    private void addToOpened(long album_id) {
        try {
            boolean found = false;
            for (long current : opened) if (current == album_id) found = true;
            if (!found) {
                opened.add(Long.valueOf(album_id));
                notifyDataSetChanged();
            }
        } catch (Exception ex) { }
    }

    /**
     * Same removal by index as removeFromWorking; its only caller is the header toggle, after
     * isOpened has found the id, so the index is in range there.
     */
    private void removeFromOpened(long album_id) {
        try {
            int index = 0;
            for (long current : opened) if (current == album_id) break; else index++;
            opened.remove(index);
            notifyDataSetChanged();
        } catch (Exception ex) { }
    }

    // endregion

    // region Generating manager

    private boolean isGenerating(long album_id) {
        try {
            for (long current : generating) if (current == album_id) return true;
        } catch (Exception ex) { }
        return false;
    }

    /**
     * Adds the id without a rebind; the caller has already shown the spinner on the row being
     * bound, and it is only reached after isGenerating returned false.
     */
    private void addToGenerating(long album_id) {
        try {
            int index = 0;
            for (long current : generating) if (current == album_id) break; else index++;
            generating.add(Long.valueOf(album_id));
        } catch (Exception ex) { }
    }

    /**
     * Removes the id by index without a rebind; called from AlbumLinkTask.onPostExecute when the
     * request finishes, whether it succeeded or not.
     */
    private void removeFromGenerating(long album_id) {
        try {
            int index = 0;
            for (long current : generating) if (current == album_id) break; else index++;
            generating.remove(index);
        } catch (Exception ex) { }
    }

    // endregion

    // region Action manager

    private void declineInvitation(long album_id) {
        // Marks the row busy first, then runs the request on the thread pool executor so it runs
        // alongside other AsyncTasks instead of queuing behind them on the default serial
        // executor.
        try {
            addToWorking(album_id);
            new AlbumLeaveTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, album_id);
        } catch (Exception ex) { }
    }

    private void acceptInvitation(long album_id) {
        try {
            addToWorking(album_id);
            new AlbumJoinTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, album_id);
        } catch (Exception ex) { }
    }

    /**
     * Marks the album as generating before the task starts, so any rebind during the request sees
     * the mark and does not start another.
     */
    private void generateShareUrl(long album_id) {
        try {
            addToGenerating(album_id);
            new AlbumLinkTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, album_id);
        } catch (Exception ex) { }
    }

    // endregion

    // region Async Tasks

    private class AlbumJoinTask extends AsyncTask<Long, Void, GenericReturn<Long>> {

        /**
         * Context used for the business call; as an inner class the task also reads the adapter's
         * tracker and listener in onPostExecute.
         */
        Context context;

        public AlbumJoinTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) { }
        }

        /**
         * Runs off the main thread with its own Realm instance, opened and closed here because a
         * Realm instance belongs to the thread that opened it. Only the error flag of
         * AlbumBusiness.Join is kept, paired with the album id so onPostExecute knows which row to
         * release.
         */
        @Override
        protected GenericReturn<Long> doInBackground(Long ... params) {
            Realm realm = null;
            GenericReturn<Long> rtn = new GenericReturn<>();
            try {
                realm = Realm.getDefaultInstance();
                Long album_id = params[0];
                rtn.setIsError(AlbumBusiness.Join(context, realm, album_id, null, null).getIsError());
                rtn.setData(album_id);
            } finally {
                if (realm != null) realm.close();
            }
            return rtn;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> rtn) {
            try {
                final long album_id = rtn.getData();
                removeFromWorking(album_id);
                if (rtn.getIsError()) AnalyticsUtils.AlbumAccept(tracker, false);
                else {
                    AnalyticsUtils.AlbumAccept(tracker, true);
                    if (onAlbumListener != null) onAlbumListener.onAlbumJoined(album_id);
                }
            } catch (Exception ex) { }
        }
    }

    private class AlbumLeaveTask extends AsyncTask<Long, Void, GenericReturn<Long>> {

        Context context;

        public AlbumLeaveTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) { }
        }

        /**
         * Same pattern as AlbumJoinTask, calling AlbumBusiness.Leave instead.
         */
        @Override
        protected GenericReturn<Long> doInBackground(Long ... params) {
            GenericReturn<Long> rtn = new GenericReturn<>();
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                final Long album_id = params[0];
                rtn.setIsError(AlbumBusiness.Leave(context, realm, album_id).getIsError());
                rtn.setData(album_id);
            } finally {
                if (realm != null) realm.close();
            }
            return rtn;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> rtn) {
            try {
                final long album_id = rtn.getData();
                removeFromWorking(album_id);
                if (rtn.getIsError()) AnalyticsUtils.AlbumDecline(tracker, false);
                else {
                    AnalyticsUtils.AlbumDecline(tracker, true);
                    // The long album id is narrowed to int, keeping its low 32 bits, to give the
                    // notification id to remove.
                    NotificationUtils.RemoveNotification(context, (int)album_id);
                    if (onAlbumListener != null) onAlbumListener.onAlbumDeclined(album_id);
                }
            } catch (Exception ex) { }
        }
    }

    private class AlbumLinkTask extends AsyncTask<Long, Void, GenericReturn<Long>> {

        Context context;

        public AlbumLinkTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) { }
        }

        /**
         * Same pattern with AlbumBusiness.Link; only the error flag and album id come back, not
         * the share URL itself.
         */
        @Override
        protected GenericReturn<Long> doInBackground(Long ... params) {
            GenericReturn<Long> rtn = new GenericReturn<>();
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                final Long album_id = params[0];
                rtn.setIsError(AlbumBusiness.Link(context, realm, album_id).getIsError());
                rtn.setData(album_id);
            } finally {
                if (realm != null) realm.close();
            }
            return rtn;
        }

        /**
         * Always clears the generating mark; only success is reported. After a failure, the next
         * bind of an expanded row whose album still has no share URL starts a new request.
         */
        @Override
        protected void onPostExecute(GenericReturn<Long> rtn) {
            try {
                final long album_id = rtn.getData();
                removeFromGenerating(album_id);
                if (!rtn.getIsError()) {
                    if (onAlbumListener != null) onAlbumListener.onAlbumQRCodeGenerated(album_id);
                }
            } catch (Exception ex) { }
        }
    }

    // endregion
}
