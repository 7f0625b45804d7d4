/*
 * Feeds a RecyclerView of an album's participants, laid out as a loading row at position 0, a
 * header row at position 1, and one row per Person after that. The LobbyActivity pushes display
 * state in through the setters: owner login, public flag, promotion, loading, and guest and
 * attendee counts. The constructor keeps the caller's list by reference. Binding reads that state
 * to choose separators, badges and buttons. An invite tap marks the login busy, starts an
 * InviteFriendTask and rebinds. When the task ends it clears the busy mark, rebinds and asks the
 * activity to reload participants.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.LobbyActivity;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsListAdapter extends RecyclerView.Adapter<ParticipantsListAdapter.BaseViewHolder> {
	private static final String TAG = ParticipantsListAdapter.class.getName();
	/**
	 * View-type codes; getItemViewType maps position 0 to TYPE_LOADING, position 1 to TYPE_HEADER
	 * and every later position to TYPE_PARTICIPANT.
	 */
	public static final int TYPE_LOADING = 0;
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_PARTICIPANT = 2;
	/**
	 * Number of fixed rows ahead of the participants; participant rows read the list at position
	 * minus this value, so position 2 is participants.get(0).
	 */
	public static final int HEADER_COUNT = 2;
	
	/**
	 * Replaced by the constructor with the caller's own list, so changes the caller makes to that
	 * list show after the adapter is notified.
	 */
	List<Person> participants = new ArrayList<Person>();
	/**
	 * Logins with an invite request in flight; their rows show the progress layout, and addToBusy
	 * keeps duplicates out.
	 */
	List<String> busyParticipants = new ArrayList<String>();
	String albumOwner;
	/**
	 * Decides, with userPromoted, whether the header shows the add-friends button; a public album
	 * also hides promoted badges for everyone but the owner.
	 */
	Boolean albumPublic = false;
	boolean userPromoted = false;
	/**
	 * Starts true, so the loading row is visible until setLoading(false) is followed by a rebind.
	 */
	boolean loading = true;
	/**
	 * Counts shown in the separator texts; they come from the setters, not from the size of the
	 * list.
	 */
	int guestsCount = 0;
	int attendeesCount = 0;
	
	Context context;
	LobbyActivity parent;
	LayoutInflater inflater;
	
	// CONSTRUCTOR:
	public ParticipantsListAdapter(Context context, LobbyActivity parent, List<Person> participants) {
		this.parent = parent;
		this.context = context;
		this.participants = participants;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	// RECYCLERVIEW OVERRIDES:
	@Override
	public int getItemViewType(int position) {
	    switch (position){
	        case 0: return TYPE_LOADING;
	        case 1: return TYPE_HEADER;
	        default: return TYPE_PARTICIPANT;
	    }
	}
	
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each branch inflates its own layout without attaching it, since RecyclerView attaches
		// the row itself; any failure returns null instead of a holder.
		switch(viewType) {
			case TYPE_PARTICIPANT :
				try {
			        ViewGroup vGroup = (ViewGroup) inflater.inflate(R.layout.lobby_participant_item, parent, false);
			        return new ParticipantViewHolder(vGroup, context);
				}
				catch (Exception e) {
					return null;
				}
			case TYPE_HEADER :
				try {
			        ViewGroup vGroup = (ViewGroup) inflater.inflate(R.layout.lobby_participant_item_header, parent, false);
			        return new HeaderViewHolder(vGroup, context);
				}
				catch (Exception e) {
					return null;
				}
			case TYPE_LOADING :
				try {
			        ViewGroup vGroup = (ViewGroup) inflater.inflate(R.layout.lobby_participant_item_loading, parent, false);
			        return new LoadingViewHolder(vGroup, context);
				}
				catch (Exception e) {
					return null;
				}
		}
		return null;
	}


	@Override
	public void onBindViewHolder(final BaseViewHolder baseViewHolder, int position) {
		// Every exception during binding is caught here, so a failing row keeps whatever state was
		// set before the failure.
		try {
			switch(getItemViewType(position)) {
				case TYPE_HEADER : {
					final HeaderViewHolder holder = (HeaderViewHolder) baseViewHolder;
					// The add-friends button shows when the album is public or the current user is
					// promoted; the listener is set again on each bind because holders are reused.
					if(albumPublic || userPromoted) {
						holder.addFriendsLayout.setVisibility(View.VISIBLE);
						holder.addFriendsButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								parent.launchInvite();
							}
						});
					}
					else {
						holder.addFriendsLayout.setVisibility(View.GONE);
					}
					break;
				}
				case TYPE_PARTICIPANT : {
					final ParticipantViewHolder holder = (ParticipantViewHolder) baseViewHolder;
					
					// Holders are recycled, so the previous person's image and placeholder are
					// cleared before this person is bound.
					holder.pictureView.setImageDrawable(null);
					holder.pictureView.setBackground(null);
					
					final Person person = participants.get(position - HEADER_COUNT);
					
					if(person != null) {
						final String picture = person.getProfile_picture_thumbnail();
						final String display_name = person.getDisplay_name();
						final String login = person.getLogin();
						final Boolean promoted = person.getPromoted();
						
						// The placeholder sits in the background so it stays visible under the
						// image until Picasso has loaded it.
						holder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(login)));
						if(!picture.isEmpty()) {
							Picasso.with(context)
							.load(picture)
							.noFade()
							.into(holder.pictureView);
						}
						else {
							// With no picture, any pending Picasso load started for an earlier
							// person on this reused view is cancelled so it cannot land here.
							Picasso.with(context).cancelRequest(holder.pictureView);
						}
						
						holder.pictureView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Taps on the current user's own picture do nothing.
								if(!login.equals(AppContext.getInstance().getUser().getLogin())) {
									parent.launchProfileView(login);
								}
							}
						});
						
						holder.displayNameText.setText(display_name);
						holder.loginText.setText("@" + login);
						
						holder.progressLayout.setVisibility(View.GONE);
						
						// Shows a separator above the first attendee and above the first guest.
						// For example, with [attendee, attendee, guest], position 2 gets the
						// attendee separator and position 4 gets the guest separator.
						if(isFirstOfKind(position - HEADER_COUNT, person.getGuest())) {
							holder.separatorLayout.setVisibility(View.VISIBLE);
							holder.separatorText.setVisibility(View.VISIBLE);
							if(person.getGuest()) {
								holder.separatorText.setText(String.format(parent.getString(R.string.lobby_header_guests), guestsCount));
							}
							else {
								holder.separatorText.setText(String.format(parent.getString(R.string.lobby_header_attendees), attendeesCount));
							}
						}
						else {
							holder.separatorLayout.setVisibility(View.GONE);
							holder.separatorText.setVisibility(View.GONE);
						}

						PersonStatus personStatus = person.getStatus();
						if(personStatus != null) {
							// The invite button shows for anyone whose status is set and is not
							// FRIEND; a null status hides it.
							if(!personStatus.equals(PersonStatus.FRIEND)) {
								holder.inviteLayout.setVisibility(View.VISIBLE);
								
								holder.inviteButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Marks the login busy before starting the task, then
										// rebinds so this row switches to its progress layout at
										// once.
										addToBusy(login);
										new InviteFriendTask(context).execute(login);
										notifyDataSetChanged();
									}
								});
							}
							else {
								holder.inviteLayout.setVisibility(View.GONE);
							}
						}
						else {
							holder.inviteLayout.setVisibility(View.GONE);
						}
						
						// The owner always gets the badge. Other users get it only on a non-public
						// album when promoted is true, so a null promoted counts as not promoted.
						if(login.equals(albumOwner)) {
							holder.promotedView.setVisibility(View.VISIBLE);
						}
						else if(!albumPublic) {
							if(promoted != null && promoted) {
								holder.promotedView.setVisibility(View.VISIBLE);
							}
							else {
								holder.promotedView.setVisibility(View.GONE);
							}
						}
						else {
							holder.promotedView.setVisibility(View.GONE);
						}
						
						// Overrides the GONE set above, so a login with a pending invite keeps
						// showing progress across rebinds until the task clears it.
						if(isParticipantBusy(login)) {
							holder.progressLayout.setVisibility(View.VISIBLE);
						}
						else {
							holder.progressLayout.setVisibility(View.GONE);
						}
					}
					break;
					
				}
				case TYPE_LOADING : {
					LoadingViewHolder holder = (LoadingViewHolder) baseViewHolder;
					if(loading) {
						holder.loadingLayout.setVisibility(View.VISIBLE);						
					}
					else {
						holder.loadingLayout.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
		catch(Exception e) {}
	}

	
	@Override
	public int getItemCount() {
		// Two fixed rows plus one per participant; for example, 3 participants give 5 items. A
		// null list gives 0, so not even the loading row shows.
		return (participants != null) ? participants.size() + HEADER_COUNT : 0;
	}
	
	
	// PRIVATES ---------------------------------------------------------------------------------------------------------------------------
    // METHODS:
    /**
     * This method checks if this current participant is first of it's category (Attendee or Guest).
     * 
     * @param position
     * @param guest
     * 
     * @return boolean
     */
    private boolean isFirstOfKind(int position, boolean guest) {
    	// Counts the participants before the first one whose guest flag matches. The given index
    	// is first of its kind only if it equals that count. A null guest flag throws, and the
    	// method then returns false.
    	int attendeeCount = 0;
    	try {
    		for(Person person : participants) {
    			if(person.getGuest().booleanValue() == guest) {
    				break;
    			}
    			attendeeCount++;
    		}
    		
    		if(attendeeCount == position) {
    			return true;
    		}
    	}
    	catch(Exception e) {} 
    	
		return false;
    }
    
    
    /**
     * This method checks if this current participant is busy (meaning there is an ongoing action for the user).
     * 
     * @param login
     * 
     * @return boolean
     */
    private boolean isParticipantBusy(String login) {
    	try {
    		for(String participant : busyParticipants) {
    			if(participant.equals(login)) {
    				return true;
    			}
    		}
    	}
    	catch(Exception e) {}
    	return false;
    }
    
    /**
     * This method adds the person to the busy list.
     * 
     * @param login
     */
    private void addToBusy(String login) {
    	try {
    		// The linear scan keeps duplicate logins out of the busy list.
    		for(String participant : busyParticipants) {
    			if(participant.equals(login)) {
    				return;
    			}
    		}
    		
			busyParticipants.add(login);
    	}
    	catch(Exception e) {}
    }
    
	
    /**
     * This method removes the person from the busy list.
     * 
     * @param login
     */
    private void removeFromBusy(String login) {
    	try {
    		// Finds the index of login. If it is absent, index ends at the list size and remove
    		// throws, which the catch swallows, leaving the list unchanged.
    		int index = 0;
    		for(String participant : busyParticipants) {
    			if(participant.equals(login)) {
    				break;
    			}
    			index++;
    		}
    		
    		busyParticipants.remove(index);
    	}
    	catch(Exception e) {} 
    }
    
    
    /**
     * Sends one invite on a background thread. The login from params is stored in the field so
     * that onPostExecute, on the UI thread, knows which busy mark to clear.
     */
    private class InviteFriendTask extends AsyncTask<String, Void, GenericReturn<List<String>>> {
        Context context;
        String login;

		public InviteFriendTask(Context context) {
        	this.context = context;
        }
        
		@Override
        protected void onPreExecute() {
        }

        @Override
        protected GenericReturn<List<String>> doInBackground(String... params) {
        	login = params[0];
        	
        	List<String> login_list = new ArrayList<String>();
        	login_list.add(login);
        	// FriendBusiness.Invite takes a list, so the single login is wrapped in one.
        	return FriendBusiness.Invite(login_list);
        }

        @Override
        protected void onPostExecute(GenericReturn<List<String>> response) {
    		// The login to clear is the one from the request, so it is cleared whatever the
    		// response holds.
    		removeFromBusy(login);
    		// Rebinds so the row drops its progress layout before the activity reloads
    		// participants.
    		notifyDataSetChanged();
    		try {
        		// A failing refresh in the activity is swallowed, so the task still ends without
        		// an exception.
        		parent.refreshParticipants();
    		}
    		catch (Exception e) {}
        }
    }
			
	
    // GETTERS & SETTERS:
    public void setAlbumPublic(Boolean albumPublic) {
		// Like the other setters below, this sends no notify; rows change only on their next bind.
		this.albumPublic = albumPublic;
	}

	
	public void setAlbumOwner(String albumOwner) {
		this.albumOwner = albumOwner;
	}
	
	
	public void setUserPromoted(boolean userPromoted) {
		this.userPromoted = userPromoted;
	}
	
	
	/**
	 * Affects only the row at position 0, on its next bind.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	
	public void setGuestsCount(int guestsCount) {
		this.guestsCount = guestsCount;
	}


	public void setAttendeesCount(int attendeesCount) {
		this.attendeesCount = attendeesCount;
	}
	
	
	// HOLDER CLASS
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    
    public class ParticipantViewHolder extends BaseViewHolder
    {
        RelativeLayout separatorLayout;		
        RelativeLayout rowLayout;
        RelativeLayout progressLayout;
    	TextView separatorText;
    	ImageView pictureView;
        ImageView promotedView;
        TextView displayNameText;
        TextView loginText;
        FrameLayout inviteLayout;
        ImageButton inviteButton;
        
        /**
         * Looks up the row's views once and sets their fonts, so binding only fills in data.
         */
        ParticipantViewHolder(View view, Context context) {
            super(view);
            separatorLayout = (RelativeLayout) view.findViewById(R.id.participant_item_separator_layout);
            separatorText = ((TextView) view.findViewById(R.id.participant_item_separator_text));
            rowLayout = (RelativeLayout) view.findViewById(R.id.participant_item_row_layout);
            pictureView = ((ImageView) view.findViewById(R.id.participant_item_picture_view));
            promotedView = ((ImageView) view.findViewById(R.id.participant_item_promoted_view));
            displayNameText = ((TextView) view.findViewById(R.id.participant_item_display_name_text));
            loginText = ((TextView) view.findViewById(R.id.participant_item_login_text));
            inviteLayout = ((FrameLayout) view.findViewById(R.id.participant_item_buttons_layout));
            inviteButton = ((ImageButton) view.findViewById(R.id.participant_item_invite_button));
            progressLayout = ((RelativeLayout) view.findViewById(R.id.participant_item_progress_layout));
        	
            separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }
    
	
    public class HeaderViewHolder extends BaseViewHolder
    {
        RelativeLayout addFriendsLayout;
        Button addFriendsButton;
        
        /**
         * Looks up the header's add-friends views once and sets the button font.
         */
        HeaderViewHolder(View view, Context context) {
            super(view);
            addFriendsLayout = (RelativeLayout) view.findViewById(R.id.participant_item_add_friends_layout);
            addFriendsButton = ((Button) view.findViewById(R.id.participant_item_add_friends_button));
            
            addFriendsButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }
    
    
    public class LoadingViewHolder extends BaseViewHolder
    {
        LinearLayout loadingLayout;
    	TextView loadingText;
    	
        /**
         * Looks up the loading row's views once and sets the text font.
         */
        LoadingViewHolder(View view, Context context) {
            super(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.participant_item_loading_layout);
        	loadingText = ((TextView) view.findViewById(R.id.participant_item_loading_text));
        	
        	loadingText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }
}
