/*
 * Feeds a RecyclerView with three fixed leading rows followed by one row per album. Position 0 is
 * a stared header, position 1 is an empty-state placeholder, position 2 is an ongoing-albums
 * summary, and each later position maps to albums[position - HEADER_COUNT]. getItemViewType picks
 * the row kind from the position alone, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills that holder from the albums or ongoings list. Taps on the
 * header and album rows go through small listener interfaces back to the owning AlbumsFragment.
 * The ongoing list is supplied separately and is read only when position 1 or 2 is bound.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.activities.fragments_home.AlbumsFragment;
import com.eltaren.application.R;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Album;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.transformations.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Keeps the album rows and the separately supplied ongoing rows. The parent fragment receives
 * every click, and binding also tells it when an ongoing main album is past its end date.
 */
public class AlbumsListAdapter extends RecyclerView.Adapter<AlbumsListAdapter.BaseViewHolder> {
    private static final String TAG = AlbumsListAdapter.class.getName();

    /**
     * Number of fixed rows before the first album. getItemCount adds it and album binding
     * subtracts it, so it must match the positions 0 to 2 handled in getItemViewType.
     */
    public static final int HEADER_COUNT = 3;
    /**
     * These values are view type ids returned by getItemViewType. Their numeric order is not their
     * on-screen order: TYPE_EMPTY (3) sits at position 1, between the two headers.
     */
    public static final int TYPE_HEADER_STARED = 0;
    public static final int TYPE_HEADER_ONGOING = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_EMPTY = 3;

    /**
     * Receives the stared, ongoing and album click callbacks, plus the ended-album notice raised
     * while binding.
     */
    AlbumsFragment parent;
    Context context;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor argument. If that argument is null, getItemCount reports zero
     * rows, so not even the headers appear.
     */
    List<Album> albums = new ArrayList<>();
    /**
     * Starts empty, so position 2 hides itself and position 1 can show the placeholder until
     * setOngoings supplies a list.
     */
    List<Album> ongoings = new ArrayList<>();

    public AlbumsListAdapter(Context context, AlbumsFragment parent, List<Album> albums) {
        this.parent = parent;
        this.context = context;
        this.albums = albums;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from 3 upward falls through to TYPE_ALBUM. For example, position 4 later
        // binds albums.get(1).
        int result = this.TYPE_ALBUM;

        switch (position) {
            case 0:
                result = this.TYPE_HEADER_STARED;
                break;
            case 1:
                result = this.TYPE_EMPTY;
                break;
            case 2:
                result = this.TYPE_HEADER_ONGOING;
                break;
            default:
        }

        return result;
    }

    @Override
    public AlbumsListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any exception while inflating or building a holder is swallowed, and control falls
        // through to the null return.
        try {
            switch (viewType) {
                case TYPE_HEADER_STARED:
                    ViewGroup staredGroup = (ViewGroup) this.inflater.inflate(R.layout.album_item_stared, parent, false);
                    return new StaredViewHolder(staredGroup, this.context, new StaredViewHolderClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            // A tap anywhere on the stared header row is forwarded to the
                            // fragment, with no data attached.
                            AlbumsListAdapter.this.parent.handleStared();
                        }
                    });

                case TYPE_HEADER_ONGOING:
                    ViewGroup ongoingGroup = (ViewGroup) this.inflater.inflate(R.layout.album_item_ongoing, parent, false);
                    return new AlbumsListAdapter.OngoingViewHolder(ongoingGroup, this.context, new OngoingViewHolderClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            AlbumsListAdapter.this.parent.handleOngoing();
                        }
                    });

                case TYPE_ALBUM:
                    ViewGroup albumGroup = (ViewGroup) this.inflater.inflate(R.layout.album_item, parent, false);
                    return new AlbumsListAdapter.AlbumViewHolder(albumGroup, this.context, new AlbumViewHolderClickListener() {
                        @Override
                        public void onItemClick(View view, Long album) {
                            // album is the id the holder stored during its last bind. It is null
                            // if the holder was never bound to an item.
                            AlbumsListAdapter.this.parent.handleSelectedAlbum(album);
                        }
                    });

                case TYPE_EMPTY:
                    ViewGroup emptyGroup = (ViewGroup) this.inflater.inflate(R.layout.album_item_empty, parent, false);
                    return new AlbumsListAdapter.EmptyViewHolder(emptyGroup, this.context);

                default:
                    break;
            }
        } catch (Exception e) {
            // empty
        }

        // Reached for an unknown view type or when building the holder threw.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Dispatches on the holder's own type rather than on the position. An exception during
        // binding is swallowed, leaving the row partly filled.
        try {
            switch (holder.getItemViewType()) {
                case TYPE_HEADER_STARED:
                    AlbumsListAdapter.StaredViewHolder staredViewHolder = (AlbumsListAdapter.StaredViewHolder) holder;
                    staredViewHolder.titleText.setText(this.context.getString(R.string.albums_stared_title_empty));
                    break;
                case TYPE_HEADER_ONGOING:
                    AlbumsListAdapter.OngoingViewHolder ongoingViewHolder = (AlbumsListAdapter.OngoingViewHolder) holder;
                    // With no ongoing albums, both the card and its linear layout are set to GONE
                    // so the row takes no space.
                    if (ongoings.isEmpty()) {
                        ongoingViewHolder.cardView.setVisibility(View.GONE);
                        ongoingViewHolder.linearLayout.setVisibility(View.GONE);
                    } else {
                        ongoingViewHolder.cardView.setVisibility(View.VISIBLE);
                        ongoingViewHolder.linearLayout.setVisibility(View.VISIBLE);
                        ongoingViewHolder.albumsCountText.setText(String.valueOf(ongoings.size()));
                        // Collects the titles of ongoing albums whose status is not ONGOING_MAIN,
                        // joined by newlines, with no leading separator.
                        String albumsTitle = "";

                        for (Album item : ongoings) {
                            // The ONGOING_MAIN album drives the countdown, the wheel and the
                            // next-album title. If several albums are main, the last one in list
                            // order overwrites the others.
                            if (item.getStatus().equals(AlbumStatus.ONGOING_MAIN)) {
                                DateTime now_date = DateTime.now();
                                DateTime end_date = item.getEnd_date();

                                // When the end date has passed, the fragment is told the album id
                                // and no countdown is drawn. The timer and wheel then keep
                                // whatever a recycled holder showed before.
                                if (now_date.isAfter(end_date)) {
                                    this.parent.setNewEndedAlbum(item.getAlbum_id());
                                } else {
                                    // PeriodType.time has no day field, so hours keep counting
                                    // past 24. For example, 26 h 5 min 3 s prints as 26:05:03, and
                                    // milliseconds are dropped because no millis field is
                                    // appended.
                                    Period period = new Period(now_date, end_date, PeriodType.time());
                                    PeriodFormatter timeFormatter = new PeriodFormatterBuilder()
                                            .minimumPrintedDigits(2).printZeroAlways().appendHours().appendSuffix(":")
                                            .appendMinutes().minimumPrintedDigits(2).printZeroAlways().appendSuffix(":")
                                            .appendSeconds().minimumPrintedDigits(2).printZeroAlways()
                                            .toFormatter();
                                    String time = timeFormatter.print(period);

                                    long start = item.getBegin_date().getMillis();
                                    long now = now_date.getMillis();
                                    long end = end_date.getMillis();
                                    // Splits the album's full span into 360 parts so that elapsed
                                    // counts how many parts have passed. With begin 0, end
                                    // 3,600,000 ms and now 900,000 ms, range is 10,000 and elapsed
                                    // is (3,600,000 - 2,700,000) / 10,000 = 90.
                                    long range = (end - start) / 360;
                                    long elapsed = ((end - start) - (end - now)) / range;

                                    ongoingViewHolder.progressWheel.setProgress((int) elapsed);
                                    ongoingViewHolder.timerText.setText(time);
                                }

                                // Set in both branches, so an ended main album still shows its
                                // title.
                                ongoingViewHolder.nextAlbumTitleText.setText(item.getTitle());
                            } else {
                                if (albumsTitle.isEmpty()) {
                                    albumsTitle += item.getTitle();
                                } else {
                                    albumsTitle += "\n" + item.getTitle();
                                }
                            }
                        }

                        // Left as an empty string when every ongoing album is the main one.
                        ongoingViewHolder.albumsTitleText.setText(albumsTitle);
                    }
                    break;
                case TYPE_ALBUM:
                    AlbumsListAdapter.AlbumViewHolder albumViewHolder = (AlbumsListAdapter.AlbumViewHolder) holder;
                    // Album rows start after the three fixed rows, so position 3 reads index 0.
                    Album item = this.albums.get(position - this.HEADER_COUNT);

                    // A null entry leaves a recycled holder showing its previous album.
                    if (item != null) {
                        Long albumId = item.getAlbum_id();
                        String coverUrl = item.getCover_picture_url();
                        String title = item.getTitle();
                        DateTime beginDate = item.getBegin_date();
                        // The date pattern comes from a string resource, so the displayed format
                        // follows the app's resources.
                        DateTimeFormatter dateFormatter = DateTimeFormat.forPattern(this.context.getResources().getString(R.string.date_short_format));
                        String beginDateString = dateFormatter.print(beginDate);

                        // The card colour is chosen from the title through
                        // Album.GetPlaceholderColor. It shows wherever the cover image is absent
                        // or not yet loaded.
                        albumViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(this.context, Album.GetPlaceholderColor(title)));

                        // An empty URL hides both the cover and the overlay, so only the coloured
                        // card and the text remain.
                        if (!(coverUrl.isEmpty())) {
                            albumViewHolder.coverView.setVisibility(View.VISIBLE);
                            albumViewHolder.overlayView.setVisibility(View.VISIBLE);

                            // Before Lollipop the image is rounded in code with a 2 dp radius
                            // converted to pixels, matching the card whose corner overlap is
                            // disabled in the holder. Later versions load the image without the
                            // transformation.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                Picasso.with(this.context)
                                        .load(coverUrl)
                                        .transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(this.context, 2), 0))
                                        .fit()
                                        .centerCrop()
                                        .into(albumViewHolder.coverView);
                            } else {
                                Picasso.with(this.context)
                                        .load(coverUrl)
                                        .fit()
                                        .centerCrop()
                                        .into(albumViewHolder.coverView);
                            }
                        } else {
                            albumViewHolder.coverView.setVisibility(View.GONE);
                            albumViewHolder.overlayView.setVisibility(View.GONE);
                        }

                        // Saved on the holder so that a later tap reports this album's id.
                        albumViewHolder.albumId = albumId;
                        albumViewHolder.titleText.setText(title);
                        albumViewHolder.beginDateText.setText(beginDateString);
                    }

                    break;
                case TYPE_EMPTY:
                    AlbumsListAdapter.EmptyViewHolder emptyViewHolder = (AlbumsListAdapter.EmptyViewHolder) holder;

                    // The placeholder shows only when both the albums and the ongoings are empty.
                    // It is evaluated only when position 1 is bound.
                    if (this.albums.isEmpty() && this.ongoings.isEmpty()) {
                        emptyViewHolder.placeholderLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyViewHolder.placeholderLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // empty
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per album. For example, two albums give 5 rows, and an empty
        // list still gives 3 rows so the headers and placeholder appear.
        return (this.albums != null) ? this.albums.size() + this.HEADER_COUNT : 0;
    }

    /**
     * Replaces the ongoing list. Nothing here refreshes rows already bound, so the ongoing header
     * and the placeholder reflect the new list only once positions 2 and 1 are bound again.
     */
    public void setOngoings(List<Album> ongoings) {
        this.ongoings = ongoings;
    }

    /**
     * Common holder type that lets the adapter return any of the row holders from one generic
     * signature.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the stared header row. The whole row view is clickable and reports to its listener.
     */
    public class StaredViewHolder extends BaseViewHolder implements View.OnClickListener {
        CardView cardView;
        TextView titleText;

        StaredViewHolderClickListener listener;

        StaredViewHolder(View view, Context context, StaredViewHolderClickListener listener) {
            super(view);

            this.cardView = (CardView) view.findViewById(R.id.album_stared_card_view);
            this.titleText = (TextView) view.findViewById(R.id.album_stared_title_text);

            // Fonts are loaded from the app's assets through FontUtils once, when the holder is
            // built, not on each bind.
            this.titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // On pre-Lollipop devices the CardView's corner overlap handling is turned off. The
            // same call appears in the ongoing and album holders.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.cardView.setPreventCornerOverlap(false);
            }

            this.listener = listener;

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Any exception thrown by the listener, including a missing listener, is swallowed so
            // that a tap never propagates an error.
            try {
                this.listener.onItemClick(view);
            } catch (Exception e) {
                // empty
            }
        }
    }

    public interface StaredViewHolderClickListener {
        void onItemClick(View view);
    }

    /**
     * Holds the ongoing summary row. Its visibility, counter, timer, wheel and titles are all set
     * in onBindViewHolder from the ongoings list.
     */
    public class OngoingViewHolder extends BaseViewHolder implements View.OnClickListener {
        CardView cardView;
        LinearLayout linearLayout;
        TextView titleText;
        ProgressWheel progressWheel;
        TextView albumsCountText;
        TextView timerText;
        TextView nextAlbumTitleText;
        TextView albumsTitleText;

        OngoingViewHolderClickListener listener;

        OngoingViewHolder(View view, Context context, OngoingViewHolderClickListener listener) {
            super(view);

            // The CardView here is looked up by the album_ongoing_layout id, and it is hidden
            // together with linearLayout when there are no ongoing albums.
            this.cardView = (CardView) view.findViewById(R.id.album_ongoing_layout);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.album_ongoing_linear_layout);
            this.titleText = (TextView) view.findViewById(R.id.album_ongoing_title_text);
            this.progressWheel = (ProgressWheel) view.findViewById(R.id.album_ongoing_progress_wheel);
            this.albumsCountText = (TextView) view.findViewById(R.id.album_ongoing_counter_text);
            this.timerText = (TextView) view.findViewById(R.id.album_ongoing_timer_text);
            this.nextAlbumTitleText = (TextView) view.findViewById(R.id.album_ongoing_next_album_title);
            this.albumsTitleText = (TextView) view.findViewById(R.id.album_ongoing_albums_title);

            this.titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.albumsCountText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            this.timerText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            this.nextAlbumTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.albumsTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.cardView.setPreventCornerOverlap(false);
            }

            this.listener = listener;

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                this.listener.onItemClick(view);
            } catch (Exception e) {
                // empty
            }
        }
    }

    public interface OngoingViewHolderClickListener {
        void onItemClick(View view);
    }

    /**
     * Holds one album row. albumId is written during binding and read back when the row is tapped.
     */
    public class AlbumViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * Stays null until the holder is bound to a non-null album.
         */
        Long albumId;
        CardView cardView;
        View overlayView;
        ImageView coverView;
        TextView beginDateText;
        TextView titleText;

        AlbumViewHolderClickListener listener;

        AlbumViewHolder(View view, Context context, AlbumViewHolderClickListener listener) {
            super(view);

            this.cardView = (CardView) view.findViewById(R.id.album_item_card_view);
            // overlayView is shown and hidden together with coverView, depending on whether the
            // album has a cover URL.
            this.overlayView = (View) view.findViewById(R.id.album_item_overlay_view);
            this.coverView = (ImageView) view.findViewById(R.id.album_item_cover_view);
            this.beginDateText = (TextView) view.findViewById(R.id.album_item_begin_date_text);
            this.titleText = (TextView) view.findViewById(R.id.album_item_title_text);

            this.beginDateText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_LIGHT));
            this.titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.cardView.setPreventCornerOverlap(false);
            }

            this.listener = listener;

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Passes the id from the most recent bind, not one looked up from the current
                // position.
                this.listener.onItemClick(view, this.albumId);
            } catch (Exception e) {
                // empty
            }
        }
    }

    public interface AlbumViewHolderClickListener {
        void onItemClick(View view, Long album);
    }

    /**
     * Holds the placeholder row at position 1. It has no click handling, and binding only toggles
     * the visibility of placeholderLayout.
     */
    public class EmptyViewHolder extends BaseViewHolder {
        LinearLayout placeholderLayout;
        TextView placeholderTitleText;
        TextView placeholderDescriptionText;

        EmptyViewHolder(View view, Context context) {
            super(view);

            // The friend_item_empty ids are looked up inside the album_item_empty layout inflated
            // for TYPE_EMPTY.
            this.placeholderLayout = (LinearLayout) view.findViewById(R.id.friend_item_empty_layout);
            this.placeholderTitleText = (TextView) view.findViewById(R.id.friend_item_empty_title_text);
            this.placeholderDescriptionText = (TextView) view.findViewById(R.id.friend_item_empty_description_text);

            this.placeholderTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.placeholderDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }
}
