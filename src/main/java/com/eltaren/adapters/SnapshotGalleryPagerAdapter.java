/*
 * Pages through the media of ShotGalleryActivity, building one view per page that shows the photo
 * and, for videos, adds a video view and a play button. The play button hides the photo and starts
 * the video. A touch pauses a playing video, the pause listener brings the play button back, and
 * completion restarts playback so the video loops. Every page is reported as gone, so any
 * notifyDataSetChanged rebuilds all pages through instantiateItem and destroyItem.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.eltaren.activities.ShotGalleryActivity;
import com.eltaren.application.R;
import com.eltaren.controllers.CustomVideoView;
import com.eltaren.controllers.TouchImageView;
import com.eltaren.realm_models.Media;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class SnapshotGalleryPagerAdapter extends PagerAdapter
{
    // Static variables
    private static final String TAG = SnapshotGalleryPagerAdapter.class.getName();

    // Other variables
    private List<Media> medias;
    private Context context;
    private ShotGalleryActivity parent;
    private LayoutInflater inflater;

    public SnapshotGalleryPagerAdapter(Context context, List<Media> medias)
    {
        // The context must be a ShotGalleryActivity, or this cast throws and no adapter is built.
        this.parent = (ShotGalleryActivity) context;
        this.context = context;
        this.medias = medias;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return medias.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        try
        {
            final Media media = medias.get(position);

            if (media != null)
            {
                media.getMedia_id();
                // The suffix is appended to every photo URL, including on video pages, where the
                // photo stays visible until play is tapped.
                String pictureUrl = media.getPhoto_url() + "=s0";
                String videoUrl = media.getVideo_url();

                View view = inflater.inflate(R.layout.shot_gallery_media, container, false);
                final CircularProgressBar progressBar = (CircularProgressBar) view.findViewById(R.id.shot_adapter_progressbar);
                final CustomVideoView videoView = (CustomVideoView) view.findViewById(R.id.shot_adapter_video_view);
                final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.shot_adapter_image_view);
                final ImageButton playButton = (ImageButton) view.findViewById(R.id.shot_adapter_play_button);

                // Picture
                Picasso.with(context).load(pictureUrl).into(imageView);
                imageView.setVisibility(View.VISIBLE);

                // Video or photo
                Media.Type type = media.getType();
                // A null type throws here, inside the try, so the error is logged and the method
                // returns null without adding a page.
                if (type.equals(Media.Type.PHOTO))
                {
                    // Video
                    videoView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                }
                else
                {
                    // Video
                    videoView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(videoUrl));

                    // Tapping play hides the photo and leaves the video view as the visible
                    // content. Nothing shown here makes the photo visible again after a pause.
                    playButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            imageView.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            videoView.start();
                        }
                    });

                    // Video press
                    videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener()
                    {
                        @Override
                        public void onVideoPlay()
                        {

                        }

                        @Override
                        public void onVideoPause()
                        {
                            playButton.setVisibility(View.VISIBLE);
                        }
                    });

                    // Video touch
                    videoView.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            if (event.getAction() == MotionEvent.ACTION_UP)
                            {
                                if (!videoView.isPlaying())
                                {
                                }
                            }
                            else if (event.getAction() == MotionEvent.ACTION_DOWN)
                            {
                                if (videoView.isPlaying())
                                    videoView.pause();
                            }

                            return false;
                        }
                    });

                    // Video loop
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer mp)
                        {
                            videoView.start();
                        }
                    });
                }

                // The page must be attached to the container before it is returned, because
                // PagerAdapter leaves adding the view to this method.
                container.addView(view);

                return view;
            }
        }
        catch (Exception error)
        {
            Log.e(TAG, "Unable to build gallery page at position " + position, error);
        }

        // Reached when the media is null or building failed, and no view is added for that
        // position.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        try
        {
            // The cast requires the page's root view to be a RelativeLayout. Any exception here is
            // swallowed, and the view then stays in the container.
            container.removeView((RelativeLayout) object);
        }
        catch (Exception error)
        {
        }
    }
}
