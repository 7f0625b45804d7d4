/*
 * Feeds a RecyclerView of participants for choosing whom to promote, with one row per Person and
 * no fixed header rows. Binding shows the picture, names, an attendees separator and a checkbox.
 * The owner and already promoted users get a disabled, checked box, while others can be ticked.
 * Each tick or untick is recorded in this adapter's selection list, so recycled rows rebind with
 * the right state. It is also passed to the PromoteActivity through addSelectedParticipant and
 * removeSelectedParticipant.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.PromoteActivity;
import com.eltaren.application.R;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PromoteListAdapter extends RecyclerView.Adapter<PromoteListAdapter.BaseViewHolder> {
	private static final String TAG = PromoteListAdapter.class.getName();
	
	List<Person> participants = new ArrayList<Person>();
	/**
	 * Logins ticked in this adapter; checked on each bind so a recycled checkbox shows its own
	 * row's state.
	 */
	List<String> selectedParticipants = new ArrayList<String>();
	String albumOwner;
	int attendeesCount = 0;
	
	Context context;
	PromoteActivity parent;
	LayoutInflater inflater;
	
	// CONSTRUCTOR:
	public PromoteListAdapter(Context context, PromoteActivity parent, List<Person> friends) {
		this.parent = parent;
		this.context = context;
		this.participants = friends;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	// RECYCLERVIEW OVERRIDES:
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// There is only one row layout, so viewType is ignored; a failed inflation returns null.
		try {
	        ViewGroup vGroup = (ViewGroup) inflater.inflate(R.layout.promote_participant_item, parent, false);
	        return new ParticipantViewHolder(vGroup, context);
		}
		catch (Exception e) {
			return null;
		}
	}


	@Override
	public void onBindViewHolder(final BaseViewHolder baseViewHolder, int position) {
		// Any exception while binding is caught, leaving the row as far as it got bound.
		try {
			final ParticipantViewHolder holder = (ParticipantViewHolder) baseViewHolder;
			
			// Clears the recycled holder's previous image before binding this person.
			holder.pictureView.setImageDrawable(null);
			holder.pictureView.setBackground(null);
			
			final Person person = participants.get(position);
			
			if(person != null) {
				final String login = person.getLogin();
				final String picture = person.getProfile_picture_thumbnail();
				final String display_name = person.getDisplay_name();
				final Boolean promoted = person.getPromoted();
				
				holder.pictureView.setBackground(ContextCompat.getDrawable(context, Person.GetPlaceholderSmall(login)));
				if(!picture.isEmpty()) {
					Picasso.with(context)
					.load(picture)
					.noFade()
					.into(holder.pictureView);
				}
				else {
					// With no picture, cancels a pending load from an earlier person on this
					// reused view.
					Picasso.with(context).cancelRequest(holder.pictureView);
				}
				
				holder.pictureView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!login.equals(AppContext.getInstance().getUser().getLogin())) {
							parent.launchProfileView(login);
						}
					}
				});
				
				holder.displayNameText.setText(display_name);
				holder.loginText.setText("@" + login);
				
				// Shows a separator above the first row whose status matches this person's; with
				// statuses [A, A, B], rows 0 and 2 get one and row 1 does not. The text always
				// uses the attendants string with attendeesCount, whichever status starts the
				// group.
				if(isFirstOfKind(position, person.getStatus())) {
					holder.separatorLayout.setVisibility(View.VISIBLE);
					holder.separatorText.setVisibility(View.VISIBLE);
					holder.separatorText.setText(String.format(parent.getString(R.string.promote_header_attendants), attendeesCount));
				}
				else {
					holder.separatorLayout.setVisibility(View.GONE);
					holder.separatorText.setVisibility(View.GONE);
				}
				
				// OWNER OF THE ALBUM
				if(login.equals(albumOwner)) {
					holder.promotedView.setVisibility(View.VISIBLE);
					holder.selectedCheckbox.setEnabled(false);
					holder.selectedCheckbox.setChecked(true);
				}
				// NOT OWNER
				else {
					// PROMOTED
					if(promoted != null && promoted) {
						holder.promotedView.setVisibility(View.VISIBLE);
						holder.selectedCheckbox.setEnabled(false);
						holder.selectedCheckbox.setChecked(true);
					}
					// NOT PROMOTED
					else {
						holder.promotedView.setVisibility(View.GONE);
						holder.selectedCheckbox.setEnabled(true);
						// The listener is set on each bind since holders are reused. By the time
						// onClick runs, the CheckBox has already toggled, so isChecked gives the
						// new state.
						holder.selectedCheckbox.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								boolean selected = holder.selectedCheckbox.isChecked();
								if(selected) {
									addToSelected(login);
									// Keeps the activity's own selection in step with this
									// adapter's list.
									parent.addSelectedParticipant(login);
								}
								else {
									removeFromSelected(login);
									parent.removeSelectedParticipant(login);
								}
							}
						});
						
						// Restores the checkbox from the selection list, overriding whatever the
						// recycled holder showed.
						if(isSelected(login)) {
							holder.selectedCheckbox.setChecked(true);
						}
						else {
							holder.selectedCheckbox.setChecked(false);
						}
					}
				}
			}
		}
		catch(Exception e) {}
	}

	
	@Override
	public int getItemCount() {
		// One row per participant, since this list has no header rows; a null list gives 0.
		return (participants != null) ? participants.size() : 0;
	}
	
	
	// PRIVATES ---------------------------------------------------------------------------------------------------------------------------
    // METHODS:
    /**
     * This method checks if this current participant is the first one with its status.
     * 
     * @param position
     * @param personStatus
     * 
     * @return boolean
     */
    private boolean isFirstOfKind(int position, PersonStatus personStatus) {
    	// Counts the participants before the first one with an equal status. The position is first
    	// of its kind only if it equals that count. A null status on a scanned person throws, and
    	// the method returns false.
    	int attendeeCount = 0;
    	try {
    		for(Person person : participants) {
    			if(person.getStatus().equals(personStatus)) {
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
     * This method checks if this current participant is selected.
     * 
     * @param login
     * 
     * @return boolean
     */
    private boolean isSelected(String login) {
    	try {
    		for(String participant : selectedParticipants) {
    			if(participant.equals(login)) {
    				return true;
    			}
    		}
    	}
    	catch(Exception e) {}
    	return false;
    }
    
    /**
     * This method adds the person to the selected list.
     * 
     * @param login
     */
    private void addToSelected(String login) {
    	try {
    		// The linear scan keeps duplicate logins out of the selection.
    		for(String participant : selectedParticipants) {
    			if(participant.equals(login)) {
    				return;
    			}
    		}
    		
			selectedParticipants.add(login);
    	}
    	catch(Exception e) {}
    }
	
    /**
     * This method removes the person from the selected list.
     * 
     * @param login
     */
    private void removeFromSelected(String login) {
    	try {
    		// If login is absent, index reaches the list size and remove throws, which the catch
    		// swallows, leaving the selection unchanged.
    		int index = 0;
    		for(String participant : selectedParticipants) {
    			if(participant.equals(login)) {
    				break;
    			}
    			index++;
    		}
    		
    		selectedParticipants.remove(index);
    	}
    	catch(Exception e) {} 
    }
	
	
    // GETTERS & SETTERS:
	public void setAttendeesCount(int attendeesCount) {
		// Used in the separator text on the next bind; no notify is sent.
		this.attendeesCount = attendeesCount;
	}


	public void setAlbumOwner(String albumOwner) {
		// Compared against each row's login to lock the owner's checkbox as checked.
		this.albumOwner = albumOwner;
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
    	TextView separatorText;
    	ImageView pictureView;
        ImageView promotedView;
        TextView displayNameText;
        TextView loginText;
        CheckBox selectedCheckbox;
        
        /**
         * Looks up the row's views once and sets their fonts, so binding only fills in data.
         */
        ParticipantViewHolder(View view, Context context) {
            super(view);
            separatorLayout = (RelativeLayout) view.findViewById(R.id.promote_participant_item_separator_layout);
            separatorText = ((TextView) view.findViewById(R.id.promote_participant_item_separator_text));
            rowLayout = (RelativeLayout) view.findViewById(R.id.promote_participant_item_row_layout);
            pictureView = ((ImageView) view.findViewById(R.id.promote_participant_item_picture_view));
            promotedView = ((ImageView) view.findViewById(R.id.promote_participant_item_promoted_view));
            displayNameText = ((TextView) view.findViewById(R.id.promote_participant_item_display_name_text));
            loginText = ((TextView) view.findViewById(R.id.promote_participant_item_login_text));
            selectedCheckbox = ((CheckBox) view.findViewById(R.id.promote_participant_item_checkbox));
        	
            separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            
        }
    }
}
