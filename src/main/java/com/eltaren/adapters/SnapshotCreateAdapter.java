/*
 * Shows the user's media as a grid and keeps an ordered list of selected media ids for the hosting
 * ShotCreateActivity. A tap on a tile adds or removes its id. Each change rebinds the grid, asks
 * the activity to refresh its title, grid and hint, and marks the create-shot hint as shown. The
 * order of selectedMediaIds is the order of selection, and a selected tile shows its 1-based place
 * in that list. The constructor casts the context to ShotCreateActivity, so any other context
 * makes construction throw.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.eltaren.Constants;
import com.eltaren.activities.ShotCreateActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.SnapshotCreateViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.realm_models.Media;
import com.eltaren.transformations.RoundedTransformation;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class SnapshotCreateAdapter extends RecyclerView.Adapter<BaseViewHolder>
{
    // Static variables
    private static final String TAG = SnapshotCreateAdapter.class.getName();

    // Rows types
    public static final int TYPE_MEDIA = 1;

    // Other variables
    private static final int HEADER_COUNT = 0;
    Context context;
    List<Media> medias = new ArrayList<Media>();
    /**
     * Holds ids in tap order, capped at Constants.SNAPSHOT_MAX_MEDIA. getSelectedMediaIds returns
     * this same list, not a copy.
     */
    List<Long> selectedMediaIds = new ArrayList<Long>();
    LayoutInflater inflater;
    /**
     * The hosting activity, which is called back after every selection change.
     */
    ShotCreateActivity parent;
    Tracker tracker;

    public SnapshotCreateAdapter(Context _context, Tracker _tracker, List<Media> _medias)
    {
        this.context = _context;
        this.parent = (ShotCreateActivity) context;
        this.tracker = _tracker;
        this.medias = _medias;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        // HEADER_COUNT is zero, so rows map one to one onto medias, and a null list shows an empty
        // grid.
        return medias != null ? medias.size() + HEADER_COUNT : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        return TYPE_MEDIA;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case TYPE_MEDIA:
                try
                {
                    ViewGroup vg = (ViewGroup)inflater.inflate(R.layout.shot_create_item, parent, false);
                    return new SnapshotCreateViewHolder(vg, context);
                }
                catch (Exception error)
                {
                }
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        try
        {
            final int viewType = holder.getItemViewType();

            switch (viewType)
            {
                case TYPE_MEDIA:
                    final SnapshotCreateViewHolder galleryHolder = (SnapshotCreateViewHolder)holder;
                    // With HEADER_COUNT at zero, this reads the media at the row's own position.
                    final Media media = medias.get(position + HEADER_COUNT);

                    if (media != null)
                    {
                        final long mediaId = media.getMedia_id();
                        final String pictureUrl = media.getPhoto_url();

                        // Picture
                        if (pictureUrl != null && !pictureUrl.isEmpty())
                        {
                            // Loads through Picasso with a loading placeholder, 2 dp rounded
                            // corners and a center crop fitted to the tile.
                            Picasso.with(context).load(pictureUrl)
                                    .placeholder(R.drawable.eltaren_artwork_description_media_loading)
                                    .transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(context, 2), 0))
                                    .centerCrop()
                                    .fit().into(galleryHolder.squareImageView);
                        }
                        else
                        {
                            // Without a URL, any pending load for this recycled view is cancelled
                            // first, so a late image from an earlier row cannot land on it.
                            Picasso.with(context).cancelRequest(galleryHolder.squareImageView);
                            galleryHolder.squareImageView.setImageDrawable(null);
                        }

                        // Video or photo
                        Media.Type type = media.getType();
                        if (type != null && type.equals(Media.Type.VIDEO))
                        {
                            // Video duration
                            galleryHolder.videoLayout.setVisibility(View.VISIBLE);
                            // The length is cast to whole seconds and shown as minutes and
                            // seconds. For example, 125 gives "02:05", and 3725 gives "62:05"
                            // because hours are not split out.
                            int videoDuration = (int)media.getLength();
                            galleryHolder.videoText.setText(String.format("%02d:%02d", videoDuration / 60, videoDuration % 60));
                        }
                        else
                        {
                            galleryHolder.videoLayout.setVisibility(View.GONE);
                        }

                        // Overlay
                        final int selectedPosition = isSelected(mediaId);
                        if (selectedPosition != -1)
                        {
                            galleryHolder.overlayView.setVisibility(View.VISIBLE);
                            galleryHolder.numberText.setVisibility(View.VISIBLE);
                            galleryHolder.numberText.setText(String.valueOf(selectedPosition + 1));
                        }
                        else
                        {
                            galleryHolder.overlayView.setVisibility(View.INVISIBLE);
                            galleryHolder.numberText.setVisibility(View.INVISIBLE);
                        }

                        // Click listener
                        galleryHolder.squareImageView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if (selectedPosition == -1)
                                    addToSelected(mediaId);
                                else
                                    removeFromSelected(mediaId);
                            }
                        });
                    }
                    break;
            }
        }
        catch (Exception error)
        {
        }
    }

    //region => Selections

    public List<Long> getSelectedMediaIds()
    {
        return selectedMediaIds;
    }

    /**
     * At the cap, the tap is ignored with no feedback. Otherwise the id goes to the end of the
     * list, so its tile gets the next number.
     */
    private void addToSelected(final long mediaId)
    {
        try
        {
            if (selectedMediaIds.size() >= Constants.SNAPSHOT_MAX_MEDIA)
                return;

            selectedMediaIds.add(mediaId);
            notifyDataSetChanged();

            // Title
            parent.refreshViewTitle();

            // Grid
            parent.refreshGrid();

            // Hint
            parent.refreshHint();
            OnboardingUtils.SetOBHintShotCreateShowed(context);
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Finds the id's position and removes by int position, which shifts later ids down and
     * renumbers their tiles on rebind. For example, [4, 8, 2] minus 8 leaves [4, 2], and the tile
     * for 2 now shows "2". If the id is absent, the index reaches the size, remove throws, and the
     * catch skips the refresh.
     */
    private void removeFromSelected(final long mediaId)
    {
        try
        {
            int index = -1;
            if (!selectedMediaIds.isEmpty())
            {
                index = 0;
                for (long selectedMediaId : selectedMediaIds)
                {
                    if (selectedMediaId == mediaId)
                        break;

                    index++;
                }
            }

            if (index != -1)
            {
                selectedMediaIds.remove(index);
                notifyDataSetChanged();

                // Title
                parent.refreshViewTitle();

                // Grid
                parent.refreshGrid();

                // Hint
                parent.refreshHint();
                OnboardingUtils.SetOBHintShotCreateShowed(context);
            }
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Returns the zero-based position of the id in selectedMediaIds, or -1 when the id is absent.
     */
    private int isSelected(long mediaId)
    {
        int index = 0;

        try
        {
            for (long selectedMediaId : selectedMediaIds)
            {
                if (selectedMediaId == mediaId)
                    return index;

                index++;
            }
        }
        catch (Exception error)
        {
        }

        return -1;
    }

    //endregion
}
