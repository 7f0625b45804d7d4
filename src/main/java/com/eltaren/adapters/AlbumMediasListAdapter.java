/*
 * Feeds a RecyclerView with an album's media list followed by one footer row, mapping each list
 * entry to a timespan row or a media row according to its time-span flag. getItemViewType picks
 * the row kind from the position, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills that holder from medias, or from topMedias (set through setTopMedias) for
 * the header kind. Each click handler calls back into the owning AlbumMediasActivity, taken from
 * the constructor's context. Those callbacks open the gallery, crop, wall, invite or snapshot
 * screens, or start a like.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.eltaren.activities.AlbumMediasActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.MediaFooterViewHolder;
import com.eltaren.adapters.viewholders.MediaHeaderViewHolder;
import com.eltaren.adapters.viewholders.MediaNormalListViewHolder;
import com.eltaren.adapters.viewholders.MediaTimeSpanViewHolder;
import com.eltaren.application.R;
import com.eltaren.listeners.OnTimelineMediaClickListener;
import com.eltaren.realm_models.Media;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AlbumMediasListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = AlbumMediasListAdapter.class.getName();

    /**
     * Rows placed before and after the media entries. With no header rows, adapter position p
     * reads medias index p, and the single footer row takes the last position.
     */
    private static final int HEADER_COUNT = 0;
    private static final int FOOTER_COUNT = 1;

    /**
     * A media whose id equals this value is drawn as a loading placeholder instead of a real item
     * in onBindViewHolder.
     */
    public static final int DUMMY_MEDIA_ID = 999;

    // Item types
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_MEDIA = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * Entries shown as timespan or media rows. The constructor replaces this initial list with the
     * caller's list, so rows read that list as it is when they are bound.
     */
    List<Media> medias = new ArrayList<>();
    /**
     * Up to four entries drawn into the header's grid slots; the bind loop skips any entry past
     * the fourth.
     */
    List<Media> topMedias = new ArrayList<>();

    Context context;
    AlbumMediasActivity parent;
    LayoutInflater inflater;
    Tracker tracker;

    /**
     * The context must be an AlbumMediasActivity, because it is cast to one and kept as parent for
     * every click callback; any other context fails here with a ClassCastException.
     */
    public AlbumMediasListAdapter(Tracker tracker, Context context, List<Media> medias)
    {
        super();

        this.context = context;
        this.tracker = tracker;

        this.parent = (AlbumMediasActivity)context;

        this.medias = medias;

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Counts the media entries plus the footer. Five medias give six rows, with the footer at
        // position 5. A null list yields zero rows and no footer.
        return((medias != null) ? medias.size() + HEADER_COUNT + FOOTER_COUNT : 0);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Media is the default; only the footer position and time-span entries override it.
        int type = TYPE_MEDIA;

        // footer
        if (position == getItemCount() - 1)
        {
            type = TYPE_FOOTER;
        }
        // else normal or time
        else
        {
            Media media = medias.get(position - HEADER_COUNT);

            // Entries flagged as time spans become timespan rows; null entries and unflagged ones
            // stay media rows.
            if ((media != null) && media.getTime_span())
            {
                type = TYPE_TIME;
            }
        }

        return(type);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        BaseViewHolder viewHolder = null;
        View itemView = null;

        try
        {
            // Each type inflates its own layout without attaching it to the parent, leaving
            // attachment to the RecyclerView. An unmatched type, or an exception while inflating,
            // leaves the returned holder null.
            switch(viewType)
            {
                case TYPE_HEADER:
                    itemView = inflater.inflate(R.layout.media_item_top_header, viewGroup, false);
                    viewHolder = new MediaHeaderViewHolder(itemView, this.context);
                    break;

                case TYPE_TIME:
                    itemView = inflater.inflate(R.layout.media_item_timespan, viewGroup, false);
                    viewHolder = new MediaTimeSpanViewHolder(itemView, this.context);
                    break;

                case TYPE_MEDIA:
                    itemView = inflater.inflate(R.layout.media_item_list, viewGroup, false);
                    // The media holder receives a listener that forwards the tapped media id to
                    // the activity's gallery.
                    viewHolder = new MediaNormalListViewHolder(itemView, this.context,
                            new OnTimelineMediaClickListener()
                            {
                                @Override
                                public void onItemClick(View view, long mediaId)
                                {
                                    parent.launchGallery(mediaId);
                                }
                            }
                    );
                    break;

                case TYPE_FOOTER:
                    itemView = inflater.inflate(R.layout.media_item_footer, viewGroup, false);
                    viewHolder = new MediaFooterViewHolder(itemView, this.context);
                    break;

            }
        }
        catch(Exception exc)
        {
        }

        return(viewHolder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        try
        {
            // Dispatches on the holder's own view type, which RecyclerView records from
            // getItemViewType when the holder is created, so the cast in each case matches the
            // holder built for that type.
            switch(viewHolder.getItemViewType())
            {
                case TYPE_HEADER:
                    final MediaHeaderViewHolder mediaHeaderViewHolder = (MediaHeaderViewHolder)viewHolder;

                    // Each of the first four top medias fills one grid slot by index: 0 is top
                    // left, 1 top right, 2 bottom left, 3 bottom right. With fewer entries, the
                    // slots not reached keep whatever a recycled holder last showed.
                    for (int i = 0; i < topMedias.size(); i++)
                    {
                        Media media = topMedias.get(i);

                        // Captured per iteration so each slot's click opens the gallery at its own
                        // media.
                        final long mediaId = media.getMedia_id();
                        int likesCount = media.getLikes_count();

                        if (i == 0)
                        {
                            mediaHeaderViewHolder.topLeftView.setImageURI(media.getPhoto_url());
                            mediaHeaderViewHolder.topLeftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    parent.launchGallery(mediaId);
                                }
                            });

                            // Only the top-left slot ever shows its hof view, and only when its
                            // media has likes; the other three slots always hide theirs.
                            if (likesCount > 0)
                            {
                                mediaHeaderViewHolder.topLeftHofView.setVisibility(View.VISIBLE);
                                mediaHeaderViewHolder.topLeftLikesLayout.setVisibility(View.VISIBLE);
                                mediaHeaderViewHolder.topLeftLikesText.setText(String.valueOf(likesCount));
                            }
                            else
                            {
                                mediaHeaderViewHolder.topLeftHofView.setVisibility(View.GONE);
                                mediaHeaderViewHolder.topLeftLikesLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (i == 1)
                        {
                            mediaHeaderViewHolder.topRightHofView.setVisibility(View.GONE);
                            mediaHeaderViewHolder.topRightView.setImageURI(media.getPhoto_url());
                            mediaHeaderViewHolder.topRightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    parent.launchGallery(mediaId);
                                }
                            });

                            if (likesCount > 0)
                            {
                                mediaHeaderViewHolder.topRightLikesLayout.setVisibility(View.VISIBLE);
                                mediaHeaderViewHolder.topRightLikesText.setText(String.valueOf(likesCount));
                            }
                            else
                            {
                                mediaHeaderViewHolder.topRightLikesLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (i == 2)
                        {
                            mediaHeaderViewHolder.bottomLeftHofView.setVisibility(View.GONE);
                            mediaHeaderViewHolder.bottomLeftView.setImageURI(media.getPhoto_url());
                            mediaHeaderViewHolder.bottomLeftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    parent.launchGallery(mediaId);
                                }
                            });

                            if (likesCount > 0)
                            {
                                mediaHeaderViewHolder.bottomLeftLikesLayout.setVisibility(View.VISIBLE);
                                mediaHeaderViewHolder.bottomLeftLikesText.setText(String.valueOf(likesCount));
                            }
                            else
                            {
                                mediaHeaderViewHolder.bottomLeftLikesLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (i == 3)
                        {
                            mediaHeaderViewHolder.bottomRightHofView.setVisibility(View.GONE);
                            mediaHeaderViewHolder.bottomRightView.setImageURI(media.getPhoto_url());
                            mediaHeaderViewHolder.bottomRightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    parent.launchGallery(mediaId);
                                }
                            });

                            if (likesCount > 0)
                            {
                                mediaHeaderViewHolder.bottomRightLikesLayout.setVisibility(View.VISIBLE);
                                mediaHeaderViewHolder.bottomRightLikesText.setText(String.valueOf(likesCount));
                            }
                            else
                            {
                                mediaHeaderViewHolder.bottomRightLikesLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The create button is wired on every header bind, whether or not any top
                    // medias exist.
                    mediaHeaderViewHolder.createButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            parent.launchSnapshotCreate();
                        }
                    });

                    break;
                case TYPE_TIME:
                    MediaTimeSpanViewHolder mediaTimeSpanViewHolder = (MediaTimeSpanViewHolder)viewHolder;

                    // Time rows format the entry's taken-at time with the pattern stored in the
                    // hour_format string resource.
                    Media mediaTime = medias.get(position - HEADER_COUNT);

                    if (mediaTime != null)
                    {
                        DateTimeFormatter dtf = DateTimeFormat.forPattern(context.getString(R.string.hour_format));

                        mediaTimeSpanViewHolder.timeText.setText(dtf.print(mediaTime.getTaken_at()));
                    }

                    break;
                case TYPE_MEDIA:
                    final MediaNormalListViewHolder mediaNormalViewHolder = (MediaNormalListViewHolder)viewHolder;

                    Media media = medias.get(position - HEADER_COUNT);

                    if (media != null)
                    {
                        final Long mediaId = media.getMedia_id();
                        // Stored on the holder so the click listener given in onCreateViewHolder
                        // reports this media's id.
                        mediaNormalViewHolder.mediaId = mediaId;

                        // The id is narrowed to int for the switch. An id equal to DUMMY_MEDIA_ID
                        // hides both the video marker and the controls before drawing the artwork.
                        switch (mediaId.intValue())
                        {
                            case DUMMY_MEDIA_ID:
                                // dummy item: only show the loading artwork
                                mediaNormalViewHolder.videoView.setVisibility(View.GONE);
                                mediaNormalViewHolder.guiLayout.setVisibility(View.GONE);
                                Picasso.with(this.context).load(R.drawable.eltaren_artwork_description_media_loading).into(mediaNormalViewHolder.pictureView);

                                break;
                            default:
                                // show GUI
                                mediaNormalViewHolder.guiLayout.setVisibility(View.VISIBLE);

                                String photoUrl = media.getPhoto_url();

                                // A non-empty URL gets the suffix appended before loading.
                                // Otherwise any pending load into the view is cancelled and the
                                // image cleared, so a recycled row neither shows nor later
                                // receives another media's picture.
                                if ((photoUrl != null) && !photoUrl.isEmpty())
                                {
                                    // build final picture url
                                    photoUrl = photoUrl + "=s0";

                                    Picasso.with(this.context).load(photoUrl).into(mediaNormalViewHolder.pictureView);
                                }
                                else
                                {
                                    Picasso.with(this.context).cancelRequest(mediaNormalViewHolder.pictureView);
                                    mediaNormalViewHolder.pictureView.setImageDrawable(null);
                                }

                                Media.Type mediaType = media.getType();

                                // The video marker is set in both branches because holders are
                                // reused across rows.
                                if ((mediaType != null) && mediaType.equals(Media.Type.VIDEO))
                                {
                                    mediaNormalViewHolder.videoView.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    mediaNormalViewHolder.videoView.setVisibility(View.GONE);
                                }

                                // The like button's background and icon mirror the media's liked
                                // flag.
                                if (media.getLiked())
                                {
                                    mediaNormalViewHolder.likeLayout.setBackgroundResource(R.drawable.eltaren_button_white_5dp);
                                    mediaNormalViewHolder.likeView.setImageResource(R.drawable.ic_heart_blue_24dp);
                                }
                                else
                                {
                                    mediaNormalViewHolder.likeLayout.setBackgroundResource(R.drawable.eltaren_button_stroke_white_5dp);
                                    mediaNormalViewHolder.likeView.setImageResource(R.drawable.ic_heart_outline_white_24dp);
                                }

                                mediaNormalViewHolder.likeLayout.setOnClickListener(
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                // Uses the position captured at bind time, converted
                                                // to a medias index, to tell the activity which
                                                // entry to like.
                                                parent.startLike(position - HEADER_COUNT);
                                            }
                                        }
                                );

                                // The count text is always set, but its layout shows only for one
                                // or more likes.
                                int likesCount = media.getLikes_count();
                                mediaNormalViewHolder.likesText.setText(String.valueOf(likesCount));

                                if (likesCount > 0)
                                {
                                    mediaNormalViewHolder.likesLayout.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    mediaNormalViewHolder.likesLayout.setVisibility(View.GONE);
                                }

                                // Crop and send both pass the media id captured above to the
                                // activity.
                                mediaNormalViewHolder.cropLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        parent.launchCrop(mediaId);
                                    }
                                });
                                mediaNormalViewHolder.sendLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        parent.launchWall(mediaId);
                                    }
                                });
                                break;
                        }
                    }

                    break;
                case TYPE_FOOTER:
                    // The footer only wires its invite button to the activity.
                    MediaFooterViewHolder mediaFooterViewHolder = (MediaFooterViewHolder)viewHolder;

                    mediaFooterViewHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            parent.launchInvite();
                        }
                    });

                    break;
            }
        }
        catch(Exception exc)
        {
        }
    }

    /**
     * Replaces the header's list without notifying the RecyclerView, so bound header rows change
     * only when they are next bound.
     */
    public void setTopMedias(List<Media> topMedias)
    {
        this.topMedias = topMedias;
    }
}
