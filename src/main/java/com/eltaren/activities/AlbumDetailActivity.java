/*
 * Shows one album: header texts, cover image, a participant grid and a photo grid grouped under
 * hour headers. onCreate loads the album from local storage by the "album_id" extra and fills the
 * views. Participants come from local storage, or from GuestsListOnlineTask when none are stored.
 * Photos are shown from the local copy first and then replaced by the PhotosListOnlineTask result;
 * both paths go through sortPhotos, which rebuilds the shared photos list that the grid adapter
 * reads. onResume and a push-message receiver, active between onStart and onStop, reload local
 * photos, and scrolling resizes the header.
 */
package com.eltaren.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.adapters.PhotoGridAdapter;
import com.eltaren.activities.adapters.SmallAttendingGridAdapter;
import com.eltaren.controllers.ExtendedScrollView;
import com.eltaren.listeners.ExtendedScrollViewListener;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Person;
import com.eltaren.sqlite.model.Photo;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_album_detail)
public class AlbumDetailActivity extends RoboActivity implements AdapterView.OnItemClickListener, ExtendedScrollViewListener {
	
	@InjectView(R.id.album_detail_header)
	RelativeLayout detailHeader;
	
	@InjectView(R.id.ended_album_header_title)
	TextView headerTitle;
	
	@InjectView(R.id.album_detail_title)
	TextView album_title;
	
	@InjectView(R.id.album_detail_pictures_count)
	TextView album_pictures_count;

	@InjectView(R.id.album_detail_owner)
	TextView album_owner;
	
    @InjectView(R.id.album_detail_ended)
    TextView album_ended;

    @InjectView(R.id.album_detail_background)
    ImageView background;
    
    @InjectView(R.id.album_detail_guests)
    TextView album_guests;
    
    @InjectView(R.id.album_detail_participants)
    GridView participantsGrid;
    
    @InjectView(R.id.album_detail_more_guests_view)
    FrameLayout moreGuestsView;
    
    @InjectView(R.id.album_detail_more_guests_text)
    TextView moreGuestsText;
    
    @InjectView(R.id.album_detail_counters)
    RelativeLayout countersLayout;
    
    @InjectView(R.id.album_detail_placeholder)
    CircularProgressBar placeHolder;

    @InjectView(R.id.album_detail_participants_title)
    TextView participantsTitle;

    @InjectView(R.id.album_detail_pictures_gridview)
	GridView album_pictures;

    @InjectView(R.id.album_detail_scrollview)
    ExtendedScrollView scrollView;

    /**
     * Set in onCreate and re-read in onResume and in the receiver; onCreate fills the views only
     * when the local lookup returns non-null.
     */
    Album album;
	
	/**
	 * The PhotoGridAdapter is built on this list object, so sortPhotos clears and refills it in
	 * place rather than replacing it; entries with a null photo id are hour headers.
	 */
	List<Photo> photos = new ArrayList<>();
	/**
	 * Replaced in onCreate by the local result before the adapter is built; GuestsListOnlineTask
	 * later appends to that same object, which the adapter reads.
	 */
	List<Person> participantsList = new ArrayList<>();
	
	SmallAttendingGridAdapter participantsAdapter;
	PhotoGridAdapter photoGridAdapter;
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);              
        album = AlbumBusiness.GetLocal(getIntent().getStringExtra("album_id"));

        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        album_title.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        album_owner.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        album_ended.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        album_pictures_count.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        album_guests.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        moreGuestsText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        
        if (album != null) {
        	
        	headerTitle.setText(album.getTitle());
        	album_title.setText(album.getTitle());
        	album_owner.setText(album.getOwner_login());
        	
        	
        	// The date pattern comes from a string resource, so each locale's resources can give a
        	// different pattern.
        	DateTimeFormatter formatter = DateTimeFormat.forPattern(getResources().getString(R.string.date_short_format));
    		album_ended.setText(formatter.print(album.getEnd_date()));
        	
    		album_guests.setText(String.valueOf(album.getAttendant_count()));
 		    album_pictures_count.setText(String.valueOf(album.getPhoto_count()));
 		   
 		   // The cover is loaded only for a non-empty URL; otherwise the ImageView keeps whatever
 		   // the layout gave it.
 		   if (album.getCover_picture() != null && !album.getCover_picture().isEmpty())
         		Picasso.with(this).load(album.getCover_picture()).into(background);
 		  
 		   participantsList = ParticipantBusiness.GetAttendants(album.getId());
 		   // The network is queried only when nothing is stored locally; otherwise the +N badge
 		   // can be computed at once.
 		   if (participantsList == null || participantsList.size() == 0) {
 			   GuestsListOnlineTask task = new GuestsListOnlineTask(this);
 			   task.execute(album.getId());
 		   }
 		   else {
 			   refreshMoreGuests();
 		   }
 		   
 		   participantsTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
	 	   participantsAdapter = new SmallAttendingGridAdapter(this, participantsList);
	 	   participantsGrid.setAdapter(participantsAdapter);
	 	   // Every cell opens the same participant screen for the whole album, so position and id
	 	   // are not used.
	 	   participantsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 	           @Override
 	           public void onItemClick(AdapterView<?> parent, View view,
 	                                   int position, long id) {
	              launchParticipant(view);
 	           }
 	       });
	 	   
	 	   photoGridAdapter = new PhotoGridAdapter(this, photos);
 		   album_pictures.setAdapter(photoGridAdapter);
 		   album_pictures.setOnItemClickListener(this);	
 		   
 		   // Converts dp to pixels for the current screen: at density 2.0 the header runs from 360
 		   // px full down to 200 px minimized, with a 20 px tolerance and a 160 px counters
 		   // margin.
 		   scrollViewPaddingDelta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
 		   fullHeightHeader = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
 		   minimizedHeightHeader = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
 		   countersMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
 		   
 		   scrollView.setScrollViewListener(this);
 		   
 		   // Cached photos show straight away; the online result then runs through sortPhotos
 		   // again and replaces the grid.
 		   List<Photo> localPhotos = AlbumBusiness.LoadPhotosLocal(Long.parseLong(album.getId()));
 		   if (localPhotos != null)
 			   sortPhotos(localPhotos);
 		   
 		   
 		   PhotosListOnlineTask taskOnline = new PhotosListOnlineTask(this);
 		   taskOnline.execute(Long.parseLong(album.getId()));
        }
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
				// Position counts header cells too; headers carry a null photo id, so tapping one
				// opens nothing.
				Photo clicked = photos.get(position);
				if (clicked.getPhoto_id() != null) {
					Intent intent = new Intent(this, AlbumGalleryActivity.class);
					intent.putExtra("photo_id", clicked.getPhoto_id());
					intent.putExtra("album_id",  album.getId());
					startActivity(intent);
				}
		} catch (Exception Ex) {
				
		}
	}
	
	/**
	 * Pixel sizes set in onCreate; they stay 0 when no album was found.
	 */
	int scrollViewPaddingDelta = 0;
	int fullHeightHeader = 0;
	int minimizedHeightHeader = 0;
	int countersMargins = 0;
	@Override
	public void onScrollChanged(ExtendedScrollView scrollView, int x, int y, int oldx, int oldy) {
		
		try {
			
			if (y != oldy) {
				
				ViewGroup.LayoutParams detailHeaderLayoutParams = detailHeader.getLayoutParams();
				// Scrolling down shrinks the header by the scroll delta, clamped at the minimum:
				// at 2.0 density, height 360 and delta 50 give 310, while height 250 and delta 80
				// clamp to 200.
				if (y > oldy) { 
						
					 // header can still shrink
					 if (detailHeaderLayoutParams.height <= fullHeightHeader) { 
						 
						 // difference from bottom to top
						 int remove = y - oldy;								
						 
						 // next height result is going to be less than minimized
						 if (detailHeaderLayoutParams.height - remove < minimizedHeightHeader)
						     detailHeaderLayoutParams.height = minimizedHeightHeader;
						 else 
							detailHeaderLayoutParams.height -= remove;
						 
						 detailHeader.setLayoutParams(detailHeaderLayoutParams);
					}
					
				} else {
					
					// header can still grow
					if (detailHeaderLayoutParams.height >= minimizedHeightHeader) {
						
						// only grow the header when the scroll position is near the top,
						// with scrollViewPaddingDelta as tolerance
						if (y <= detailHeaderLayoutParams.height + scrollViewPaddingDelta) {
							
							 // Growth happens only near the top: with height 250 px and tolerance
							 // 20 px, scrolling up expands the header only while y is at most 270,
							 // and the result is clamped to the full height.
							 int add = oldy - y;													
							 
							 // next value is going to be greater than full header height, then set full header
							 if (detailHeaderLayoutParams.height + add > fullHeightHeader)
								 detailHeaderLayoutParams.height = fullHeightHeader;
							 else 
								 detailHeaderLayoutParams.height += add;						 
							 
							 detailHeader.setLayoutParams(detailHeaderLayoutParams);
						}
					 }
				}					
								
				 ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) countersLayout.getLayoutParams();
				 // Counters shift right only when the header is exactly minimized and return only
				 // when it is exactly full; at heights in between they keep their previous margin.
				 if (detailHeaderLayoutParams.height == minimizedHeightHeader) {
					 marginLayoutParams.setMargins(countersMargins, 0, 0, 0);
					 countersLayout.setLayoutParams(marginLayoutParams);					 
				 } else if (detailHeaderLayoutParams.height == fullHeightHeader) {
					
					marginLayoutParams.setMargins(0, 0, 0, 0);					 
					countersLayout.setLayoutParams(marginLayoutParams);
				 }				
			}
			
		} catch (Exception Ex) {
			
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		try {
			// Re-reads the album on every resume, so a photo count or photo set that changed while
			// the activity was hidden is shown.
			album = AlbumBusiness.GetLocal(getIntent().getStringExtra("album_id"));
			album_pictures_count.setText(String.valueOf(album.getPhoto_count()));
			
			List<Photo> localPhotos = AlbumBusiness.LoadPhotosLocal(Long.parseLong(album.getId()));
 		    if (localPhotos != null)
 			   sortPhotos(localPhotos);

		} catch (Exception Ex) {}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is live only between onStart and onStop, and the permission argument limits
		// delivery to senders holding that permission; each register must be paired with the
		// unregister in onStop.
		registerReceiver(mReceiver, mFilter, "com.google.android.c2dm.permission.SEND", null);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mReceiver);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				
				Bundle extras = intent.getExtras();
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
				String messageType = gcm.getMessageType(intent);
				
				if (!extras.isEmpty()) {
			        // Only GCM data messages whose "type" extra is "photo_deleted" are handled;
			        // anything else falls through untouched.
			        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType) && (extras.getString("type").equals("photo_deleted"))) {
			        	
			        	String photo_id = extras.getString("photo_id");
			        	// Deletes the photo from local storage, then re-reads the album so the
			        	// count and grid reflect the deletion.
			        	AlbumBusiness.DeletePhotoLocal(Long.parseLong(album.getId()), Long.parseLong(photo_id));
			        	
			        	album = AlbumBusiness.GetLocal(album.getId());
			 		    album_pictures_count.setText(String.valueOf(album.getPhoto_count()));
			 		    
			 		   List<Photo> localPhotos = AlbumBusiness.LoadPhotosLocal(Long.parseLong(album.getId()));
			 		   if (localPhotos != null)
			 			sortPhotos(localPhotos);
			 		   
			 		   // When the broadcast is ordered, this stops receivers of lower priority
			 		   // from also handling the deletion.
			 		   abortBroadcast();
			        }
			    } 
				
			} catch (Exception Ex){
				
			}
		}
	};
	 
	private IntentFilter mFilter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
	
	private class GuestsListOnlineTask extends AsyncTask<String, Void, List<Person>> {
		
	       Context context;
	 
	       public GuestsListOnlineTask(Context context) {
	           this.context = context;
	       }
	 		       
	       @Override
	       protected List<Person>  doInBackground(String... albums_id) {
	           
	    	   // Runs off the main thread; onPostExecute runs on the main thread, so
	    	   // participantsList and its adapter are changed only there.
	    	   final AlbumBusiness ab = new AlbumBusiness();
	    	   return ab.ListAlbumParticipants(Long.parseLong(albums_id[0]));
	      }
	 
	       @Override
	       protected void onPostExecute(List<Person> response) {
	    	   // Only non-guest people are appended; a null or empty response leaves the grid and
	    	   // badge as they were.
	    	   if (response != null && response.size() > 0) {
	    		   
	    		   for (Person p : response) {
	    			   if (!p.getGuest())
	    			         participantsList.add(p);
	    		   }
	    		   
	    		   refreshMoreGuests();
		    	   participantsAdapter.notifyDataSetChanged();
	    	   }
		  }
	  }
	
	/**
	 * Sorts photos by their natural order and inserts hour header entries, then swaps the result
	 * into photos and hides the loading placeholder.
	 */
	private void sortPhotos(List<Photo> photoList) {
		
		if (photoList != null) {
			
			try {
				       
				   // for the case where there are no photos
				   // and we want to reset the view
				   if (photoList.size() == 0) {
					   // With no photos the grid is emptied; the loop below adds nothing, so the
					   // grid stays empty and the placeholder is still hidden.
					   photos.clear();
					   photoGridAdapter.notifyDataSetChanged();
				   }
   			       
   				   // do not forget the sort
   				   Collections.sort(photoList);
   				
   				   // this list is going to be sent to the photoGridAdapter for display
   				   List<Photo> sortedPhotoList = new ArrayList<>();
   				   
   				   // this is the last span hour
   				   int previous_span_hour = -1;
   				   
   				   // this is the photo count inside the span
   				   int span_count = 0;
   				   
   				   // position in the grid, time headers included
   				   int idx = 0;
   				   
   			       // add time headers when necessary
   				   for (Photo p: photoList) { 
   					   
   					   DateTime taken_at = p.getTaken_at();
   					   	
   					   // start a new time header for the first photo, or once the span holds more than
   					   // 4 photos, the grid row is complete and the hour has changed
   				       if (previous_span_hour < 0 || (span_count > 4 && (idx % 3 == 0) && previous_span_hour != taken_at.getHourOfDay())) {
   				            
   				    	   span_count = 0;
   				    	   previous_span_hour = taken_at.getHourOfDay();
   				    	   // A header entry has a null photo id and borrows this photo's URL and
   				    	   // time, which the adapter can use to label the hour.
   				    	   sortedPhotoList.add(new Photo(null, p.getUrl(), taken_at, null, null, null));
   				    	   idx++;
   				       } else {
   				    	   span_count++;
   				       }
   				       
   				       sortedPhotoList.add(p);
   				       
   				       idx++;
   				   }
   				   
   				   // Refills the existing list so the adapter's reference stays valid.
   				   photos.clear();
   				   photos.addAll(sortedPhotoList);
   				
   				   photoGridAdapter.notifyDataSetChanged();
   				   
   				   // the photos are loaded, hide the placeholder
	  		       placeHolder.setVisibility(View.GONE);   
			} catch (Exception Ex) {
					
			}
		}		
	}

	private class PhotosListOnlineTask extends AsyncTask<Long, Void, List<Photo>> {
		
       Context context;
 
       public PhotosListOnlineTask(Context context) {
           this.context = context;
       }
       
       @Override
       protected List<Photo>  doInBackground(Long... albums_id) {
           // A null result leaves the local grid in place; onPostExecute then only hides the
           // placeholder.
           return AlbumBusiness.LoadPhotosOnline(albums_id[0]);
       }
 
       @Override
       protected void onPostExecute(List<Photo> response) {
    	   
    	   if (response != null) {
    		   sortPhotos(response);
    	   }
    	   else {
    		   // we can remove the placeholder holder
    		   placeHolder.setVisibility(View.GONE);
    	   }
	  }
	  
    }
	
	/**
	 * Shows how many participants there are beyond four: with 7 the badge reads +3. With 4 or
	 * fewer it is INVISIBLE, so it still keeps its space in the layout.
	 */
	private void refreshMoreGuests() {
		
		// display the more guests info
		if (participantsList != null && (participantsList.size() > 4)) {
			moreGuestsView.setVisibility(View.VISIBLE);
			int count = participantsList.size() - 4;
			moreGuestsText.setText("+"+ String.valueOf(count));
		} else {
			moreGuestsView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void launchChat(View view) {
		
		Intent intent = new Intent(AlbumDetailActivity.this, ChatActivity.class);
		intent.putExtra("album_title", album.getTitle());
		// The album id goes to ChatActivity as a long, while the other screens receive it as the
		// stored String.
		intent.putExtra("album_id", Long.parseLong(album.getId()));
		startActivity(intent);
	}
	
	public void launchParticipant(View view) {
		
		// The participant screen opens only when more than one participant is known.
		if (participantsList != null && participantsList.size() > 1) {
			Intent intent = new Intent(AlbumDetailActivity.this, ParticipantActivity.class);
			intent.putExtra("album_id", album.getId());
			intent.putExtra("album_title", album.getTitle());
			startActivity(intent);
		}
	}
}
