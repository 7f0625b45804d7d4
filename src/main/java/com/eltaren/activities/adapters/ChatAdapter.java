/*
 * Binds a chat's messages to list rows, drawing the user's own messages with one layout and other
 * people's messages with another, and recycling rows only within the same type. Construction
 * starts a background load of the album participants into a table keyed by login. getView then
 * looks up each other author in that table. When that load finishes, the list is redrawn so rows
 * drawn earlier pick up names and pictures. Photo attachments are read from the local photo DAO.
 * The first time a photo cannot be found, one online fetch of the album's photos starts, and the
 * list is redrawn when it returns.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.helpers.MessageStatus;
import com.eltaren.sqlite.model.Message;
import com.eltaren.sqlite.model.Person;
import com.eltaren.sqlite.model.Photo;
import com.squareup.picasso.Picasso;

import java.util.Hashtable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 *
 * @summary Chat Adapter
 *
 */
public class ChatAdapter extends ArrayAdapter<Message>{
	
	/**
	 * Participants keyed by login, filled only by GuestsListOnlineTask. It stays empty until that
	 * task finishes, so other-author rows are first drawn without name or picture.
	 */
	Hashtable<String, Person> participants = new Hashtable<String, Person>();
	Boolean participantsLoaded = false;
	/**
	 * Guards the album photo fetch so it runs at most once per adapter. It is set before the task
	 * starts, so the rows drawn meanwhile do not start more fetches.
	 */
	Boolean photosLoaded = false;
	Context context;
	Long album_id;
	LayoutInflater inflater;
	/**
	 * View type ids returned by getItemViewType. They must stay within 0..getViewTypeCount()-1,
	 * which means 0 and 1 here.
	 */
	static private int ME_TYPE = 0;
	static private int OTHER_TYPE = 1;
	
	/**
	 * The layout passed to super is never used for drawing, because getView inflates its own
	 * layout per type. The participant load starts at once, so names can appear after the first
	 * draw.
	 */
	public ChatAdapter(Context context, List<Message> messages, Long album_id) {
		super(context, R.layout.message_left_item, messages);
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.album_id = album_id;
		GuestsListOnlineTask getAlbumsTask = new GuestsListOnlineTask(context);
		getAlbumsTask.execute(new Long[] { album_id });
	}
	
	@Override
	public int getItemViewType(int position) {
        Message item = getItem(position);
        // Only an author flag of exactly true selects the own-message layout. False selects the
        // other layout, and a null flag would fail to unbox here.
        return (item.getAuthorIsMe() == true) ? ME_TYPE : OTHER_TYPE;
    }

	@Override
	public int getViewTypeCount() {
		// Two types let the list give getView only a recycled row of the same kind, so the
		// MeViewHolder and OtherViewHolder tag casts below match.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message message = getItem(position);
		int type = getItemViewType(position);

		if (type == ME_TYPE)
		{
			MeViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.message_right_item, null);
				
				holder = new MeViewHolder();
				holder.picture = (ImageView) convertView.findViewById(R.id.message_picture);
				holder.attachment = (ImageView) convertView.findViewById(R.id.message_attachment);
				holder.attachmentMissing = (TextView) convertView.findViewById(R.id.message_attachment_missing);
				holder.attachmentMissing.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
				holder.text = (TextView) convertView.findViewById(R.id.message_text);
				holder.text.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
				holder.time = (TextView) convertView.findViewById(R.id.message_time);
				holder.time.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
				holder.status = (TextView) convertView.findViewById(R.id.message_status);
				holder.status.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
				
				convertView.setTag(holder);
			} else {
				holder = (MeViewHolder) convertView.getTag();
			}
			
			// Binding is wrapped so a failing row is logged and still returned, possibly partly
			// bound, instead of crashing the list.
			try 
			{
				Picasso.with(context).load(message.getAuthorPicture()).resize(100, 100).centerCrop().into(holder.picture);
				
				String text = message.getMessage();
				// Text and attachment are exclusive. Each branch resets the views of the other
				// one, because a recycled row may still show the previous message's content.
				if (text != null && !text.isEmpty()) {
					holder.attachmentMissing.setVisibility(View.GONE);
					holder.text.setText(text);
					holder.attachment.setImageDrawable(null);
					holder.text.setVisibility(View.VISIBLE);
					holder.attachment.setVisibility(View.GONE);
				} else {
					Long photo_id = message.getAttachment();
					Photo photo = DatabaseManager.getInstance().getHelper().getPhotoDAO().findById(photo_id);
					if (photo != null) {
						holder.attachmentMissing.setVisibility(View.GONE);
						// Loads the 800 miniature URL of the locally stored photo into the
						// attachment view.
						Picasso.with(context).load(photo.getUrlMiniature(800)).into(holder.attachment);
					} else {
						/* If the photo is not loaded, fetch the album photos once */
						if (!photosLoaded) {
							photosLoaded = true;
							PhotosListOnlineTask photosListTask = new PhotosListOnlineTask(context);
							photosListTask.execute(new Long[] { album_id });
						} else {
							holder.attachmentMissing.setVisibility(View.VISIBLE);
						}
						
						holder.attachment.setImageDrawable(null);
					}
					holder.text.setText("");
					holder.text.setVisibility(View.GONE);
					holder.attachment.setVisibility(View.VISIBLE);
				}

				DateTime photo_time = message.getSent_on();
				// The formatter is built on each bind from the pattern in the
				// day_hour_minute_format string resource.
				DateTimeFormatter fmt = DateTimeFormat.forPattern(context.getString(R.string.day_hour_minute_format));
				holder.time.setText(fmt.print(photo_time));
				
				MessageStatus sent = message.getIs_sent();
				// PENDING and ERROR replace the time with a coloured status label, gray or dark
				// red. SENT and a null status show the time and hide the label.
				if (sent != null) {
					switch(sent) {
						case PENDING:
							holder.status.setVisibility(View.VISIBLE);
							holder.status.setText(context.getText(R.string.chat_message_pending));
							holder.status.setTextColor(context.getResources().getColor(R.color.text_gray));
							holder.time.setVisibility(View.GONE);
							break;
						case SENT:
							holder.status.setVisibility(View.GONE);
							holder.time.setVisibility(View.VISIBLE);
							break;
						case ERROR:
							holder.status.setVisibility(View.VISIBLE);
							holder.status.setText(context.getText(R.string.chat_message_error));
							holder.status.setTextColor(context.getResources().getColor(R.color.darkred));
							holder.time.setVisibility(View.GONE);
							break;
					}
				} else {
					holder.status.setVisibility(View.GONE);
					holder.time.setVisibility(View.VISIBLE);
				}
				
			} catch (Exception e){ Log.e("ChatAdapter", "Failed to bind own message row", e); }
		} else if (type == OTHER_TYPE)
		{
			OtherViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.message_left_item, null);
				
				holder = new OtherViewHolder();
				holder.picture = (ImageView) convertView.findViewById(R.id.message_picture);
				holder.attachment = (ImageView) convertView.findViewById(R.id.message_attachment);
				holder.attachmentMissing = (TextView) convertView.findViewById(R.id.message_attachment_missing);
				holder.attachmentMissing.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
				holder.text = (TextView) convertView.findViewById(R.id.message_text);
				holder.text.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
				holder.author = (TextView) convertView.findViewById(R.id.message_author);
				holder.author.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
				holder.separator = (TextView) convertView.findViewById(R.id.message_separator);
				holder.separator.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
				holder.time = (TextView) convertView.findViewById(R.id.message_time);
				holder.time.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
				
				convertView.setTag(holder);
			} else {
				holder = (OtherViewHolder) convertView.getTag();
			}
			
			try 
			{
				// Messages name their author by login, matching the participants table key.
				Person author = participants.get(message.getAuthor());
				if (author != null) {
					String picture = author.getProfilePicture();
					Picasso.with(context).load(picture).resize(100, 100).centerCrop().into(holder.picture);
					holder.author.setText(author.getDisplayname());
					holder.author.setVisibility(View.VISIBLE);
					holder.separator.setVisibility(View.VISIBLE);
				} else {
					// Cancels any Picasso load still aimed at this recycled image view, so a
					// previous author's picture cannot land on this row once it is cleared.
					Picasso.with(context).cancelRequest(holder.picture);
					holder.picture.setImageDrawable(null);
					holder.author.setVisibility(View.GONE);
					holder.separator.setVisibility(View.GONE);
				}
				
				String text = message.getMessage();
				if (text != null && !text.isEmpty()) {
					holder.attachmentMissing.setVisibility(View.GONE);
					holder.text.setText(message.getMessage());
					holder.attachment.setImageDrawable(null);
					holder.text.setVisibility(View.VISIBLE);
					holder.attachment.setVisibility(View.GONE);
				} else {
					Long photo_id = message.getAttachment();
					Photo photo = DatabaseManager.getInstance().getHelper().getPhotoDAO().findById(photo_id);
					if (photo != null) {
						holder.attachmentMissing.setVisibility(View.GONE);
						Picasso.with(context).load(photo.getUrlMiniature(800)).into(holder.attachment);
					} else {
						/* If the photo is not loaded, fetch the album photos once */
						if (!photosLoaded) {
							photosLoaded = true;
							PhotosListOnlineTask photosListTask = new PhotosListOnlineTask(context);
							photosListTask.execute(new Long[] { album_id });
						} else {
							holder.attachmentMissing.setVisibility(View.VISIBLE);
						}
						
						holder.attachment.setImageDrawable(null);
					}
					holder.text.setText("");
					holder.text.setVisibility(View.GONE);
					holder.attachment.setVisibility(View.VISIBLE);
				}
				
				DateTime photo_time = message.getSent_on();
				DateTimeFormatter fmt = DateTimeFormat.forPattern(context.getString(R.string.day_hour_minute_format));
				holder.time.setText(fmt.print(photo_time));
				
			} catch (Exception e){ Log.e("ChatAdapter", "Failed to bind message row", e); }
		}
		
		return convertView;
	}

	/**
	 * View references cached on an other-author row through setTag, so findViewById runs only when
	 * the row is inflated.
	 */
	private static class OtherViewHolder
	{
		ImageView picture;
		ImageView attachment;
		TextView attachmentMissing;
		TextView text;
		TextView author;
		TextView separator;
		TextView time;
	}
	/**
	 * Own-message row cache. It has a status label in place of the author and separator views.
	 */
	private static class MeViewHolder 
	{
		ImageView picture;
		ImageView attachment;
		TextView attachmentMissing;
		TextView text;
		TextView time;
		TextView status;
	}
	
	/**
	 * @summary Load the album participants (local first, then online) and refresh the list.
	 *    
	 */
	private class GuestsListOnlineTask extends AsyncTask<Long, Void, List<Person>> {
		
		Context context;
		public GuestsListOnlineTask(Context context) {
			this.context = context;
		}
		
        @Override
        protected List<Person> doInBackground(Long... ids) {
            // Tries participants stored locally for this album id first. The online album request
            // runs only when the local result is null or empty.
            List<Person> response = ParticipantBusiness.GetParticipantLocal(String.valueOf(ids[0]));
            if (response ==null || response.size() <= 0)
            	response = new AlbumBusiness().ListAlbumParticipants(ids[0]);
            return response;
        }
        @Override
        protected void onPostExecute(List<Person> response) {
        	// A null result leaves the table and the list unchanged. Otherwise each participant is
        	// put under its login, so a later entry with the same login replaces an earlier one.
        	if (response != null) {
        		for(Person p : response) {
        			participants.put(p.getLogin(), p);
        		}
        	
	        	notifyDataSetChanged();
        	}
        }   
	}
	private class PhotosListOnlineTask extends AsyncTask<Long, Void, List<Photo>> {
		
		Context context;
		public PhotosListOnlineTask(Context context) {
			this.context = context;
		}
		
        @Override
        protected List<Photo> doInBackground(Long... ids)
        {
            List<Photo> response = AlbumBusiness.LoadPhotosOnline(ids[0]);
            return response;
        }
        @Override
        protected void onPostExecute(List<Photo> response) {
        	// The returned photos are not kept here. The redraw makes getView look each attachment
        	// up again through the photo DAO.
        	if (response != null) {
	        	notifyDataSetChanged();
        	}
        }   
	}
}
