/*
 * List adapter that draws one of three row layouts for each album, chosen by its AlbumStatus:
 * ended, ongoing (both ONGOING and ONGOING_MAIN) or invitation. getView first checks whether a
 * non-ended album is past its end date. If so, it converts ongoing albums to ENDED or deletes
 * others locally, and posts update events. It then hands off to the matching builder, which reuses
 * a recycled row through a tag-held ViewHolder unless the status just changed. Invitation rows
 * start accept or decline tasks and mark the album busy, and the next redraw shows this by
 * disabling the buttons.
 */
package com.eltaren.activities.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.ChatActivity;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.events.AlbumInvitationUpdateEvent;
import com.eltaren.events.AlbumUpdateEvent;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.model.Album;
import com.makeramen.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class AlbumListAdapter extends ArrayAdapter<Album> {

	Context context;
	LayoutInflater inflater;
	
	public AlbumListAdapter(final Context context, final List<Album> albums) {
		super(context, R.layout.album_list_item_ended, albums);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}

	/**
	 * Uses the status ordinal as the view type, so the list recycles only rows of the same layout;
	 * any failure reading the status falls back to type 0.
	 */
	@Override
	public int getItemViewType(final int position) {
		int result = 0;
		try {
			result = getItem(position).getStatus().ordinal();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * One view type per AlbumStatus value, which matches the ordinal range returned by
	 * getItemViewType.
	 */
	@Override
	public int getViewTypeCount() {
		return AlbumStatus.values().length;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final Album album = getItem(position);
		final AlbumStatus status = album.getStatus();
		// True when this call moved the album to ENDED. The recycled view was picked for the old
		// status, so the builders must inflate a fresh row instead of reading the wrong holder
		// type from its tag.
		Boolean statusChanged = false;
		try {
			// Only albums not already ENDED whose end date has passed are changed. Any exception
			// here, for example from a missing end date, is ignored and the row renders with its
			// stored status.
			if(status != AlbumStatus.ENDED && album.getEnd_date().isBeforeNow()) {
				if(status == AlbumStatus.ONGOING || status == AlbumStatus.ONGOING_MAIN) {
					album.setStatus(AlbumStatus.ENDED);
					statusChanged = true;
				} else {
					// Expired albums in any other status, such as invitations, are removed from
					// local storage instead of being converted.
					AlbumBusiness.DeleteLocal(album);
				}
				// Both events are posted so that listeners for the album list and for invitations
				// can refresh after the change.
				EventBus.getDefault().post(new AlbumUpdateEvent());
				EventBus.getDefault().post(new AlbumInvitationUpdateEvent());
			}
		} catch(Exception e) { }
		
		// Switches on the possibly updated status, so an album that was just converted is drawn
		// with the ended layout.
		switch (album.getStatus()) {
		case ENDED:
			view = getViewEnded(album, view, statusChanged);
			break;
		case ONGOING:
			view = getViewOnGoing(album, view, statusChanged);
			break;
		case ONGOING_MAIN:
			view = getViewOnGoing(album, view, statusChanged);
			break;
		case INVITATION:
			view = getViewInvitation(album, view, statusChanged);
			break;

		default:
			break;
		}

		return view;
	}

	/**
	 * Builds the row for an ended album: title, owner, formatted end date, attendant and photo
	 * counts, a chat button and the cover picture.
	 */
	private View getViewEnded(final Album album, View view, Boolean statusChanged) {
		EndedViewHolder holder;
		// Fonts and view lookups happen only when a row is inflated; recycled rows get their
		// holder back from the tag.
		if ((view == null) || statusChanged) {
			view = inflater.inflate(R.layout.album_list_item_ended, null);

			holder = new EndedViewHolder();

			holder.title = (TextView) view
					.findViewById(R.id.past_album_item_title);
			holder.title.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.owner = (TextView) view
					.findViewById(R.id.past_album_item_owner);
			holder.owner.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.ended = (TextView) view
					.findViewById(R.id.past_album_item_ended);
			holder.ended.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.participants_count = (TextView) view
					.findViewById(R.id.past_album_item_guests);
			holder.participants_count.setTypeface(FontUtils.get(
					context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

			holder.photos_count = (TextView) view
					.findViewById(R.id.past_album_item_photos_count);
			holder.photos_count.setTypeface(FontUtils.get(
					context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

			holder.chat = (ImageButton) view
					.findViewById(R.id.past_album_item_chat);

			holder.background = (ImageView) view
					.findViewById(R.id.past_album_item_background);

			holder.overlay = view
					.findViewById(R.id.past_album_item_background_overlay);

			view.setTag(holder);
		} else {
			holder = (EndedViewHolder) view.getTag();
		}
		if (album != null) {
			final DateTime end_date = album.getEnd_date();
			// The date pattern is read from a string resource rather than written in code.
			final DateTimeFormatter formatter = DateTimeFormat.forPattern(context
					.getResources().getString(R.string.date_short_format));
			final String date = formatter.print(end_date);
			
			holder.title.setText(album.getTitle());
			holder.owner.setText(album.getOwner_login());
			holder.ended.setText(date);
			holder.participants_count.setText(String.valueOf(album
					.getAttendant_count()));
			holder.photos_count.setText(String.valueOf(album.getPhoto_count()));

			// Open the album chat
			final String album_title = album.getTitle();
			final String album_id = album.getId();
			
			holder.chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final Intent intent = new Intent(context,
							ChatActivity.class);
					intent.putExtra("album_title", album_title);
					// The stored id is a String but ChatActivity receives it as a long;
					// Long.parseLong throws NumberFormatException if the id is not numeric.
					intent.putExtra("album_id", Long.parseLong(album_id));
					context.startActivity(intent);
				}
			});

			// Set the background
			if (album.getCover_picture() != null
					&& !album.getCover_picture().isEmpty()) {
				// The cover is loaded by Picasso, fitted and center-cropped to the view, and given
				// 10dp rounded corners with no border.
				final Transformation transformation = new RoundedTransformationBuilder()
						.borderColor(Color.TRANSPARENT).borderWidthDp(0)
						.cornerRadiusDp(10).oval(false).build();

				Picasso.with(context).load(album.getCover_picture()).fit().centerCrop()
						.transform(transformation).into(holder.background);
			} else {
				// Clearing the drawable stops a recycled row from showing the previous album's
				// cover.
				holder.background.setImageDrawable(null);
			}
		}
		return view;
	}

	/**
	 * Builds the row for ONGOING and ONGOING_MAIN albums, showing the remaining time as HH:MM:SS
	 * and a progress wheel based on elapsed time.
	 */
	private View getViewOnGoing(final Album album, View view, Boolean statusChanged) {
		OngoingViewHolder holder;
		if ((view == null) || statusChanged) {
			view = inflater.inflate(R.layout.album_list_item_ongoing, null);
			
			holder = new OngoingViewHolder();

			holder.background = (RelativeLayout) view
					.findViewById(R.id.ongoing_album_detail);
			holder.title = (TextView) view
					.findViewById(R.id.ongoing_album_item_title);
			holder.title.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.owner = (TextView) view
					.findViewById(R.id.ongoing_album_item_owner);
			holder.owner.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.ended = (TextView) view
					.findViewById(R.id.ongoing_album_item_ended);

			holder.ended
					.setTypeface(FontUtils.get(context.getAssets(),
							OpenSansEnum.OPEN_SANS_CONDENSED_BOLD));

			holder.progress = (ProgressWheel) view
					.findViewById(R.id.ongoing_album_item_progress);

			view.setTag(holder);
		} else {
			holder = (OngoingViewHolder) view.getTag();
		}

		if (album != null) {
			// Both ongoing statuses set the background explicitly, so a recycled row never keeps
			// the other status's drawable.
			if (album.getStatus().equals(AlbumStatus.ONGOING_MAIN)) {
				holder.background.setBackground(context.getResources()
						.getDrawable(R.drawable.ongoing_album_main_bg));
			} else if (album.getStatus().equals(AlbumStatus.ONGOING)) {
				holder.background.setBackground(context.getResources()
						.getDrawable(R.drawable.ongoing_album_bg));
			}

			final DateTime nowDate = DateTime.now();
			final DateTime endDate = album.getEnd_date();

			// PeriodType.time() has no day field, so hours keep counting past 24: 1 h 5 min 3 s
			// left prints 01:05:03, and 26 h left prints 26:00:00.
			final Period period = new Period(nowDate, endDate,
					PeriodType.time());
			final PeriodFormatter formatter = new PeriodFormatterBuilder()
					.minimumPrintedDigits(2).printZeroAlways().appendHours()
					.appendSuffix(":").appendMinutes().minimumPrintedDigits(2)
					.printZeroAlways().appendSuffix(":").appendSeconds()
					.minimumPrintedDigits(2).printZeroAlways().toFormatter();
			final String finalDate = formatter.print(period);

			long start = album.getBegin_date().getMillis();
			long now = nowDate.getMillis();
			long end = endDate.getMillis();

			final long duration = (end - start);
			// One three-hundred-sixtieth of the album's duration in millis, used as the unit of
			// the wheel.
			final long degree = duration / 360;
			
			// The expression reduces to (now - start) / degree, the elapsed degrees. For a
			// one-hour album 15 minutes in: degree = 3600000 / 360 = 10000 and progress = 900000 /
			// 10000 = 90. The wheel is then set to 360 - 90 = 270, the part still remaining.
			final long progress = (end - start - end + now) / degree;

			holder.title.setText(album.getTitle());
			holder.owner.setText(album.getOwner_login());
			holder.ended.setText(finalDate);
			holder.progress.setProgress((int) (360 - progress));
		}

		return view;
	}

	/**
	 * Builds the row for an invitation: remaining time, guest total, photo count, and accept and
	 * decline buttons.
	 */
	private View getViewInvitation(final Album album, View view, Boolean statusChanged) {
		InvitationViewHolder holder;
		if ((view == null) || statusChanged) {
			view = inflater.inflate(R.layout.album_list_item_invitation, null);

			holder = new InvitationViewHolder();

			holder.title = (TextView) view
					.findViewById(R.id.invitation_album_item_title);
			holder.title.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.owner = (TextView) view
					.findViewById(R.id.invitation_album_item_owner);
			holder.owner.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));

			holder.ended = (TextView) view
					.findViewById(R.id.invitation_album_item_ended);
			holder.ended.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_REGULAR));

			holder.guests = (TextView) view
					.findViewById(R.id.invitation_album_item_guests);
			holder.guests.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_REGULAR));

			holder.photos_count = (TextView) view
					.findViewById(R.id.invitation_album_item_photos_count);
			holder.photos_count.setTypeface(FontUtils.get(
					context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

			holder.accept = (ImageButton) view
					.findViewById(R.id.invitation_album_item_accept);
			holder.decline = (ImageButton) view
					.findViewById(R.id.invitation_album_item_decline);
			holder.busy = (RelativeLayout) view
					.findViewById(R.id.invitation_album_item_busy);

			view.setTag(holder);
		} else {
			holder = (InvitationViewHolder) view.getTag();
		}
		if (album != null) {
			final DateTime startDate = DateTime.now();
			final DateTime endDate = album.getEnd_date();

			final Period period = new Period(startDate, endDate,
					PeriodType.time());
			final PeriodFormatter formatter = new PeriodFormatterBuilder()
					.minimumPrintedDigits(2).printZeroAlways().appendHours()
					.appendSuffix(":").appendMinutes().minimumPrintedDigits(2)
					.printZeroAlways().appendSuffix(":").appendSeconds()
					.minimumPrintedDigits(2).printZeroAlways().toFormatter();
			final String finalDate = formatter.print(period);

			holder.title.setText(album.getTitle());
			holder.owner.setText(album.getOwner_login());
			holder.ended.setText(finalDate);
			// The shown total adds invited guests and attendants.
			holder.guests.setText(String.valueOf(album.getGuest_count()
					.longValue() + album.getAttendant_count().longValue()));
			holder.photos_count.setText(String.valueOf(album.getPhoto_count()));
			
			// The busy flag set by the click handlers disables both buttons and shows the busy
			// overlay. The not-busy branch re-enables them explicitly, which recycled rows need.
			if(album.getIsBusy()) {
				holder.accept.setEnabled(false);
				holder.decline.setEnabled(false);
				holder.busy.setVisibility(View.VISIBLE);
			} else {
				holder.accept.setEnabled(true);
				holder.decline.setEnabled(true);
				holder.busy.setVisibility(View.GONE);
			}

			holder.accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// While an ongoing album already exists, joining is refused with an
					// information dialog and no task is started.
					if(AlbumBusiness.OngoingAlbumExist()) {
						showInformationDialog(context
								.getString(R.string.dialog_message_album_join_error));						
					} else {
						final AcceptInvitationTask acceptTask = new AcceptInvitationTask(
								context);
						acceptTask.execute(album.getId());
						// Only the model is flagged busy here; the buttons and overlay change on
						// the next getView for this row.
						album.setIsBusy(true);
					}
				}
			});

			holder.decline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					final DeclineInvitationTask declineTask = new DeclineInvitationTask(
							context);
					declineTask.execute(album.getId());
					album.setIsBusy(true);
				}
			});
		}

		return view;
	}

	/**
	 * Holders cache each layout's child views in the row's tag; which holder class is stored
	 * depends on the layout that was inflated.
	 */
	private static class InvitationViewHolder {
		TextView title;
		TextView owner;
		TextView ended;
		TextView guests;
		TextView photos_count;
		ImageButton accept;
		ImageButton decline;
		RelativeLayout busy;
	}

	private static class OngoingViewHolder {
		RelativeLayout background;
		TextView title;
		TextView owner;
		TextView ended;
		ProgressWheel progress;
	}
	
	private static class EndedViewHolder {
		ImageView background;
		TextView title;
		TextView owner;
		TextView ended;
		TextView participants_count;
		TextView photos_count;
		ImageButton chat;
		View overlay;
	}
	
	/**
	 * Shows text in a dialog with the EltarenDialog style, built from the information_dialog
	 * layout. Any exception while building or showing it is swallowed, so nothing appears in that
	 * case.
	 */
	public void showInformationDialog(final String text) {
		try {
			final Dialog dialog = new Dialog(context, R.style.EltarenDialog);
			final View addFriendDialog = inflater.inflate(
					R.layout.information_dialog, null);

			final TextView textView = (TextView) addFriendDialog
					.findViewById(R.id.information_dialog_text);
			textView.setTypeface(FontUtils.get(context.getAssets(),
					OpenSansEnum.OPEN_SANS_BOLD));
			textView.setText(text);

			dialog.setContentView(addFriendDialog);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Background call that accepts an invitation; the album id arrives as the first String
	 * parameter and is parsed to a Long before AlbumBusiness.AcceptInvitation is called.
	 */
	private class AcceptInvitationTask extends AsyncTask<String, Void, Boolean> {

		Context context;

		public AcceptInvitationTask(final Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(final String... params) {

			final Long album_id = Long.parseLong(params[0]);
			final boolean response = AlbumBusiness.AcceptInvitation(album_id);

			return response;
		}

	}

	/**
	 * Same as AcceptInvitationTask but declines the invitation; Long.parseLong throws if the id is
	 * not numeric.
	 */
	private class DeclineInvitationTask extends
			AsyncTask<String, Void, Boolean> {

		Context context;

		public DeclineInvitationTask(final Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(final String... params) {
			final Long album_id = Long.parseLong(params[0]);
			return AlbumBusiness.DeclineInvitation(album_id);

		}

	}
}
