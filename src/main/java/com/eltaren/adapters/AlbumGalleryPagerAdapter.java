/*
 * Builds one ViewPager page per Media item: an image loaded from the photo URL and, for non-photo
 * media, a video view with a play button over it. Pages are created on demand in instantiateItem,
 * added to the pager and returned as their own keys, then removed in destroyItem. Taps and
 * playback events call back into the AlbumGalleryActivity that created the adapter through
 * showHideLayout, hideBars, showBars and hideSystemUI.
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
import com.eltaren.activities.AlbumGalleryActivity;
import com.eltaren.application.R;
import com.eltaren.controllers.CustomVideoView;
import com.eltaren.controllers.TouchImageView;
import com.eltaren.realm_models.Media;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class AlbumGalleryPagerAdapter extends PagerAdapter {
    private static final String TAG = AlbumGalleryPagerAdapter.class.getName();

    private Context context;
    private List<Media> medias;
    private AlbumGalleryActivity parent;

    private LayoutInflater inflater;

    public AlbumGalleryPagerAdapter(Context context, List<Media> list) {
        // Context must be an AlbumGalleryActivity, otherwise this cast throws ClassCastException.
        this.parent = (AlbumGalleryActivity) context;

        this.context = context;
        this.medias = list;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every existing page is
     * destroyed and rebuilt, including its image load and video view.
     */
    @Override
    public int getItemPosition(Object object){
        //Posizione non più valida: forza la ricreazione della pagina
        return -2;
    }

    /**
     * instantiateItem returns the page view itself, so key and view are matched by identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return (view == o);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        try {
            //Ottengo il media
            Media media = medias.get(position);

            if (media != null) {
                //Creo la view complessiva
                View view = inflater.inflate(R.layout.album_gallery_media, collection, false);

                final CircularProgressBar bar = (CircularProgressBar) view.findViewById(R.id.gallery_adapter_progressbar);
                final CustomVideoView videoView = (CustomVideoView) view.findViewById(R.id.gallery_adapter_video_view);
                final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.gallery_adapter_image_view);
                final ImageButton playButton = (ImageButton) view.findViewById(R.id.gallery_adapter_play_button);

                // The suffixed photo URL is loaded for every media type, so videos show this image
                // until play is tapped.
                String url = media.getPhoto_url() + "=s0";

                //Carico l'immagine
                Picasso.with(context).load(url).into(imageView);

                //Imposto il binding
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent.showHideLayout();
                    }
                });

                // Only PHOTO hides the video views; any other type is handled as a video.
                if (media.getType().equals(Media.Type.PHOTO)) {
                    //Nasconde i layout del video
                    videoView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                } else {
                    //Visualizza i layout del video
                    videoView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);

                    videoView.setVideoURI(Uri.parse(media.getVideo_url()));

                    //Aggiungo l'interazione per far partire il video
                    playButton.setOnClickListener(new View.OnClickListener() {
                        // Play hides the still image and the button so the video surface is
                        // visible, then starts playback.
                        @Override
                        public void onClick(View v) {
                            //Nasconde il background e il pulsante
                            imageView.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);

                            videoView.start();
                        }
                    });

                    //Aggiungo le interazioni allo schermo per far riapparire il pulsante
                    videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
                        @Override
                        public void onVideoPlay() {
                            parent.hideBars();
                            parent.hideSystemUI();
                        }

                        // Pausing brings the bars back and re-shows the play button, but the still
                        // image stays hidden.
                        @Override
                        public void onVideoPause() {
                            parent.showBars();
                            playButton.setVisibility(View.VISIBLE);
                        }
                    });

                    // Tracing a tap during playback: ACTION_DOWN pauses the video, then ACTION_UP
                    // finds it stopped and calls showHideLayout. Returning false lets the view go
                    // on handling the event.
                    videoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (!videoView.isPlaying()) parent.showHideLayout();
                            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (videoView.isPlaying()) videoView.pause();
                            }

                            return false;
                        }
                    });

                    //Imposto la riproduzione ciclica
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            videoView.start();
                        }
                    });
                }

                // The page is added to the container before being returned, as ViewPager expects
                // from instantiateItem.
                collection.addView(view);
                return view;
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to build gallery page at position " + position, e);
        }

        // A null media or any exception while building returns null without adding a view.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        try {
            // The cast requires the page root to be a RelativeLayout; if it is not, the exception
            // is swallowed and the view stays in the container.
            collection.removeView((RelativeLayout) view);
        } catch (Exception e) {
        }
    }
}
