/*
 * Shows an album's media as a grid followed by one footer row with an invite button. The item
 * count is the media count plus one. The last position is the footer, and each other position is
 * either a time separator or a media cell, depending on the media's time-span flag. Media cells
 * load their photo with Picasso and show a video badge, like state and like count; the id
 * `DUMMY_MEDIA_ID` marks a cell drawn as loading artwork. Clicks in every row type call back into
 * the `AlbumMediasActivity` that is passed as the context.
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
import com.eltaren.adapters.viewholders.MediaNormalGridViewHolder;
import com.eltaren.adapters.viewholders.MediaTimeSpanViewHolder;
import com.eltaren.application.R;
import com.eltaren.listeners.OnTimelineMediaClickListener;
import com.eltaren.realm_models.Media;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The context must be an `AlbumMediasActivity`, since the constructor casts it for the click
 * callbacks.
 */
public class AlbumMediasGridAdapter extends RecyclerView.Adapter<BaseViewHolder> {
	/**
	 * A media whose id equals this value is bound as a loading placeholder rather than a real
	 * photo.
	 */
	public static final int DUMMY_MEDIA_ID = 999;

	private static final String TAG = AlbumMediasGridAdapter.class.getName();

	Tracker tracker;
	Context context;
	AlbumMediasActivity parent;
	LayoutInflater inflater;

	List<Media> medias = new ArrayList<>();
    /**
     * Used only when binding the header: its first four entries fill the four header tiles.
     */
    List<Media> topMedias = new ArrayList<>();

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_TIME = 1;
	public static final int TYPE_MEDIA = 2;
	public static final int TYPE_FOOTER = 3;

	private static final int HEADER_COUNT = 0;
	private static final int FOOTER_COUNT = 1;

	public AlbumMediasGridAdapter(Tracker t, Context c, List<Media> m) {
		context = c;
		tracker = t;
		parent = (AlbumMediasActivity) c;
		medias = m;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemCount() {
		// Example: 5 medias give 0 + 1 + 5 = 6 items, with positions 0–4 for media and 5 for the
		// footer. A null list gives just the footer.
		int count = HEADER_COUNT + FOOTER_COUNT;

		if (medias != null) {
			count += medias.size();
		}

		return count;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
        // The footer check comes first, so the last position never indexes `medias`, where it
        // would be out of range.
        if (position == (getItemCount() - 1)) {
            type = TYPE_FOOTER;
        } else {
            Media media = medias.get(position + HEADER_COUNT);
            // A media with the time-span flag set becomes a separator row; a null entry falls
            // through to the media type.
            if (media != null && media.getTime_span() == true) {
                type = TYPE_TIME;
            } else {
                type = TYPE_MEDIA;
            }

        }
		return type;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		// Any inflation failure is swallowed, and null is returned.
		try {
			switch (type) {
				case TYPE_HEADER:
					ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.media_item_top_header, viewGroup, false);
					return new MediaHeaderViewHolder(headerView, context);
				case TYPE_TIME:
					ViewGroup timespanView = (ViewGroup) inflater.inflate(R.layout.media_item_timespan, viewGroup, false);
					return new MediaTimeSpanViewHolder(timespanView, context);
				case TYPE_MEDIA:
					ViewGroup mediaView = (ViewGroup) inflater.inflate(R.layout.media_item_grid, viewGroup, false);
					// A tap in a grid cell passes that cell's snapshot id to
					// `parent.setListAdapter`.
					return new MediaNormalGridViewHolder(mediaView, context, new OnTimelineMediaClickListener() {
						@Override
						public void onItemClick(View v, long snapshot_id) {
							parent.setListAdapter(snapshot_id);
						}
					});
				case TYPE_FOOTER:
					ViewGroup footerView = (ViewGroup) inflater.inflate(R.layout.media_item_footer, viewGroup, false);
					return new MediaFooterViewHolder(footerView, context);
			}
		} catch (Exception ex) { }

		return null;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder baseholder, final int position) {
		try {
			// The type is read from the holder instead of being recomputed from `position`.
			int type = baseholder.getItemViewType();

			switch (type) {
				case TYPE_HEADER:
					final MediaHeaderViewHolder holderH = (MediaHeaderViewHolder) baseholder;

                    // Indices 0 to 3 map to the top-left, top-right, bottom-left and bottom-right
                    // tiles. Entries beyond four are ignored, and with fewer entries the remaining
                    // tiles keep whatever they last showed.
                    for (int i = 0; i < topMedias.size(); i++) {
                        final Media m = topMedias.get(i);
                        final long id = m.getMedia_id();
                        int likes = m.getLikes_count();

                        // Only the top-left tile can show its hof view, and only when it has
                        // likes; the other three tiles always hide theirs.
                        if (i == 0) {
                            holderH.topLeftView.setImageURI(m.getPhoto_url());
                            holderH.topLeftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    parent.launchGallery(id);
                                }
                            });

                            if (likes > 0) {
                                holderH.topLeftHofView.setVisibility(View.VISIBLE);
                                holderH.topLeftLikesLayout.setVisibility(View.VISIBLE);
                                holderH.topLeftLikesText.setText(String.valueOf(likes));
                            } else {
                                holderH.topLeftHofView.setVisibility(View.GONE);
                                holderH.topLeftLikesLayout.setVisibility(View.GONE);
                            }
                        } else if (i == 1) {
                            holderH.topRightHofView.setVisibility(View.GONE);
                            holderH.topRightView.setImageURI(m.getPhoto_url());
                            holderH.topRightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    parent.launchGallery(id);
                                }
                            });

                            if (likes > 0) {
                                holderH.topRightLikesLayout.setVisibility(View.VISIBLE);
                                holderH.topRightLikesText.setText(String.valueOf(likes));
                            } else {
                                holderH.topRightLikesLayout.setVisibility(View.GONE);
                            }
                        } else if (i == 2) {
                            holderH.bottomLeftHofView.setVisibility(View.GONE);
                            holderH.bottomLeftView.setImageURI(m.getPhoto_url());
                            holderH.bottomLeftView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    parent.launchGallery(id);
                                }
                            });

                            if (likes > 0) {
                                holderH.bottomLeftLikesLayout.setVisibility(View.VISIBLE);
                                holderH.bottomLeftLikesText.setText(String.valueOf(likes));
                            } else {
                                holderH.bottomLeftLikesLayout.setVisibility(View.GONE);
                            }
                        } else if (i == 3) {
                            holderH.bottomRightHofView.setVisibility(View.GONE);
                            holderH.bottomRightView.setImageURI(m.getPhoto_url());
                            holderH.bottomRightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    parent.launchGallery(id);
                                }
                            });

                            if (likes > 0) {
                                holderH.bottomRightLikesLayout.setVisibility(View.VISIBLE);
                                holderH.bottomRightLikesText.setText(String.valueOf(likes));
                            } else {
                                holderH.bottomRightLikesLayout.setVisibility(View.GONE);
                            }
                        }
                    }

					holderH.createButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							parent.launchSnapshotCreate();
						}
					});
					break;
				case TYPE_TIME:
					final MediaTimeSpanViewHolder holderT = (MediaTimeSpanViewHolder) baseholder;
					Media mediaT = medias.get(position + HEADER_COUNT);
					if (mediaT != null) {
						// The hour pattern comes from the `hour_format` string resource and is
						// applied to the media's taken-at time.
						DateTimeFormatter formatterHour = DateTimeFormat.forPattern(context.getString(R.string.hour_format));
						String hour = formatterHour.print(mediaT.getTaken_at());
						holderT.timeText.setText(hour);
					}
					break;
				case TYPE_MEDIA:
					final MediaNormalGridViewHolder holderM = (MediaNormalGridViewHolder) baseholder;
					final Media mediaMore = medias.get(position + HEADER_COUNT);
					if (mediaMore != null) {
						holderM.mediaId = mediaMore.getMedia_id();

						// Compared as an int, so only an id equal to `DUMMY_MEDIA_ID` takes the
						// placeholder branch.
						switch (holderM.mediaId.intValue()) {
							case (int) DUMMY_MEDIA_ID:
								// The video badge and overlay are hidden so the loading artwork
								// appears with no like controls.
								holderM.videoView.setVisibility(View.GONE);
								holderM.guiLayout.setVisibility(View.GONE);
								Picasso
										.with(context)
										.load(R.drawable.eltaren_artwork_description_media_loading)
										.into(holderM.squareImageView);
								break;
							default:
								// The old bitmap is cleared because the holder may be recycled; if
								// the photo URL is null or empty, the cell stays blank.
								holderM.squareImageView.setImageBitmap(null);
								holderM.guiLayout.setVisibility(View.VISIBLE);
								String photoUrl = mediaMore.getPhoto_url();

								if (photoUrl != null && !photoUrl.isEmpty()) {
									Picasso
											.with(context)
											.load(photoUrl)
											.placeholder(R.drawable.eltaren_artwork_description_media_loading)
											.centerCrop()
											.fit()
											.into(holderM.squareImageView);
								}

								Media.Type mediaType = mediaMore.getType();
								if (mediaType != null && mediaType.equals(Media.Type.VIDEO)) {
									holderM.videoView.setVisibility(View.VISIBLE);
								} else {
									holderM.videoView.setVisibility(View.GONE);
								}

								// A liked media gets the filled white background with a blue
								// heart; an unliked one gets the outlined style with a white
								// heart.
								boolean liked = mediaMore.getLiked();
								if (liked) {
									holderM.likeLayout.setBackgroundResource(R.drawable.eltaren_button_white_5dp);
									holderM.likeView.setImageResource(R.drawable.ic_heart_blue_24dp);
								} else {
									holderM.likeLayout.setBackgroundResource(R.drawable.eltaren_button_stroke_white_5dp);
									holderM.likeView.setImageResource(R.drawable.ic_heart_outline_white_24dp);
								}

								holderM.likeLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// `position` is the value captured at bind time, so the
										// like is reported for that index in `medias`.
										parent.startLike(position + HEADER_COUNT);
									}
								});

								int likesCount = mediaMore.getLikes_count();
								holderM.likesText.setText(String.valueOf(likesCount));
								// The count text is always set, but its layout is shown only when
								// there is at least one like.
								if (likesCount > 0) {
									holderM.likesLayout.setVisibility(View.VISIBLE);
								} else {
									holderM.likesLayout.setVisibility(View.GONE);
								}

								break;
						}
					}
					break;
				case TYPE_FOOTER:
					final MediaFooterViewHolder holderF = (MediaFooterViewHolder) baseholder;
					// The footer's only action is the invite button, which calls
					// `parent.launchInvite`.
					holderF.inviteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							parent.launchInvite();
						}
					});
					break;
			}
		} catch (Exception ex) { }
	}

    /**
     * Replaces the list but does not notify, so the header tiles update only on their next bind.
     */
    public void setTopMedias(List<Media> topMedias) {
        this.topMedias = topMedias;
    }
}
