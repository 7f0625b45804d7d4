/*
 * Builds the pages of a swipeable media gallery, one inflated view per media item, with the
 * picture loaded by Picasso and a play button shown for every non-photo item. instantiateItem
 * inflates each page and adds it to the container, and destroyItem removes it again. The returned
 * page view doubles as the pager's key object, which isViewFromObject compares by identity. Taps
 * on the image and on the play button go to this adapter's onClick, which toggles the host's
 * layout and may start VideoActivity. The context passed in is also used as the host activity, so
 * it has to be a GalleryActivity.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.eltaren.activities.GalleryActivity;
import com.eltaren.activities.VideoActivity;
import com.eltaren.application.R;
import com.eltaren.controllers.TouchImageView;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Media;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the sliding pager used for medias.
 */
public class GalleryPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private static final String TAG = GalleryPagerAdapter.class.getName();

    private GalleryActivity parent;
    private Context context;
    private LayoutInflater inflater;

    private List<Media> medias;

    /**
     * Constructor.
     *
     * @param context The context to use.
     * @param medias    The list of medias.
     */
    public GalleryPagerAdapter(Context context, List<Media> medias) {
        // Throws ClassCastException when the context is not a GalleryActivity, so the adapter can
        // only be built from that activity.
        this.parent = (GalleryActivity) context;
        this.context = context;
        this.medias = medias;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return view == item;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        try {
            Media media = medias.get(position);

            // A null media adds no page and returns null, as does any exception raised while
            // inflating or loading.
            if (media != null) {
                View view = inflater.inflate(R.layout.gallery_media, container, false);

                TouchImageView mediaImage = (TouchImageView) view.findViewById(R.id.gallery_adapter_image_view);
                ImageButton mediaPlayButton = (ImageButton) view.findViewById(R.id.gallery_adapter_play_button);

                // Both views first share this adapter's onClick; for a video, the play button's
                // listener is replaced further down.
                mediaImage.setOnClickListener(this);
                mediaPlayButton.setOnClickListener(this);

                // If it is a photo.
                if (media.getType().equals(MediaType.PHOTO)) {
                    mediaImage.setVisibility(View.VISIBLE);
                    mediaPlayButton.setVisibility(View.GONE);
                    Picasso.with(context).load(media.getUrl()).into(mediaImage);
                }
                // If it is a video.
                else {
                    mediaImage.setVisibility(View.VISIBLE);
                    mediaPlayButton.setVisibility(View.VISIBLE);
                    mediaPlayButton.setTag(media.getMedia_id());
                    // This replaces the listener set above, so a play tap calls the host's
                    // launchMediaPlay rather than this adapter's onClick.
                    mediaPlayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent.launchMediaPlay();
                        }
                    });
                    Picasso.with(context).load(media.getUrl()).into(mediaImage);
                }

                container.addView(view);
                return view;
            }
        } catch (Exception ex) {
        }

        return null;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Assumes the root of gallery_media is a RelativeLayout; any other root type would throw
        // here, outside any catch.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Returning POSITION_NONE makes each notifyDataSetChanged destroy and rebuild every live page
     * instead of keeping it.
     */
    @Override
    public int getItemPosition(Object object) {
        // Forces to refresh each object.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View view) {

        try {

            switch (view.getId()) {
                case R.id.gallery_adapter_image_view:

                    // Falls through to the play button case.
                    parent.showHideLayout();

                // Also reached from the image case through fall-through. A video is started only
                // when the tapped view has a media id tag, which is set here only on the play
                // button.
                case R.id.gallery_adapter_play_button:

                    // A tag that is not a Long throws here, and the surrounding catch ignores it.
                    Long media_id = (Long) view.getTag();

                    if (media_id != null) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("media_id", media_id);
                        context.startActivity(intent);
                    }

                    break;

                default:
                    break;
            }

        } catch (Exception ex) {
        }
    }
}
