/*
 * Shows an album's attendee list in a RecyclerView with two fixed rows ahead of the people: a
 * loading indicator at position 0 and a header at position 1, so an attendee's list index is its
 * position minus HEADER_COUNT. The hosting AttendeesActivity supplies the loading flag, owner,
 * public flag and count through setters, and attendee rows read them to choose the separator, the
 * promoted badge and the invite button. Tapping invite adds the login to busyAttendees, rebinds so
 * that row shows progress, and starts InviteFriendTask. When the task finishes, its onPostExecute
 * clears the login, rebinds, and asks the activity to refresh attendees if the response carried
 * data.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.activities.AttendeesActivity;
import com.eltaren.application.R;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttendeesListAdapter extends RecyclerView.Adapter<AttendeesListAdapter.BaseViewHolder> {

    private static final String TAG = AttendeesListAdapter.class.getName();
    /**
     * Sends one friend invite off the UI thread for the single login passed to execute; the login
     * is kept in a field so that onPostExecute, which runs after doInBackground, can clear the
     * matching busy entry.
     */
    private class InviteFriendTask extends AsyncTask<String, Void, GenericReturn<List<String>>> {

        Context context;
        String login;

        public InviteFriendTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected GenericReturn<List<String>> doInBackground(String... params) {

            login = params[0];

            // The business call takes a list, so the single login is wrapped in a one-element
            // list.
            List<String> login_list = new ArrayList<>();
            login_list.add(login);

            return FriendBusiness.Invite(login_list);
        }

        @Override
        protected void onPostExecute(GenericReturn<List<String>> response) {

            // notifyDataSetChanged rebinds every row, and isBusy now returns false for this login,
            // so its progress overlay is hidden.
            removeFromBusy(login);
            notifyDataSetChanged();

            try{

                // The invited login is always cleared. If response, its data or that list is
                // null or empty, this throws and the failure is logged.
                response.getData().get(0);

                // Reached only when the response carries at least one item, so the activity
                // reloads attendees only after an invite that returned data.
                parent.refreshAttendees();

            }
            catch (Exception ex){
                Log.e(TAG, "Invite request failed", ex);
            }


        }
    }

    /**
     * Number of fixed rows (loading and header) before the first attendee; binding subtracts it
     * and getItemCount adds it.
     */
    public static final int HEADER_COUNT = 2;

    public static final int TYPE_LOADING = 0;
    public static final int TYPE_HEADER = 1;

    public static final int TYPE_ATTENDEE = 2;

    /**
     * Total shown in the separator text; it is set by the activity and not derived from
     * attendees.size().
     */
    int attendeesCount;

    List<Person> attendees = new ArrayList<Person>();
    /**
     * Logins with an invite request in flight; addToBusy keeps each login here at most once, and
     * that row shows its progress overlay until the task finishes.
     */
    List<String> busyAttendees = new ArrayList<>();

    /**
     * Starts true so the loading row's layout is visible on first bind, until setLoading(false) is
     * followed by a rebind.
     */
    boolean loading = true;

    /**
     * Login of the album owner; the attendee with this login always gets the promoted badge.
     */
    String albumOwner;
    Boolean albumPublic;

    AttendeesActivity parent;
    Context context;
    LayoutInflater inflater;

    public AttendeesListAdapter(Context context, AttendeesActivity parent, List<Person> attendees) {
        this.parent = parent;
        this.context = context;
        this.attendees = attendees;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The type comes from position alone: 0 is loading, 1 is header, and anything from 2 up is an
     * attendee, e.g. position 4 binds attendees.get(2).
     */
    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return TYPE_LOADING;
            case 1:
                return TYPE_HEADER;
            default:
                return TYPE_ATTENDEE;
        }
    }

    /**
     * Inflates a separate layout for each view type without attaching it, since RecyclerView
     * attaches the row itself.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType){
            case TYPE_LOADING:
                try{
                    ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.attendee_item_loading, parent, false);
                    return new LoadingViewHolder(viewGroup, context);
                }
                catch (Exception ex){
                }
                break;
            case TYPE_HEADER:
                try{
                    ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.attendee_item_header, parent, false);
                    return new HeaderViewHolder(viewGroup, context);
                }
                catch (Exception ex){
                }
                break;
            case TYPE_ATTENDEE:
                try{
                    ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.attendee_item, parent, false);
                    return new AttendeeViewHolder(viewGroup, context);
                }
                catch (Exception ex){
                }
                break;
        }

        return null;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {

        try{

            // The type is recomputed from position rather than read from the holder; the two agree
            // because getItemViewType depends only on position.
            switch (getItemViewType(position)){

                case TYPE_LOADING:

                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder)baseViewHolder;

                    // The loading row stays in the list and only its inner layout collapses, so
                    // the positions of later rows never shift.
                    if(loading){
                        loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        loadingViewHolder.loadingLayout.setVisibility(View.GONE);
                    }

                    break;

                case TYPE_HEADER:

                    HeaderViewHolder headerViewHolder = (HeaderViewHolder)baseViewHolder;

                    break;

                case TYPE_ATTENDEE:

                    AttendeeViewHolder attendeeViewHolder = (AttendeeViewHolder)baseViewHolder;

                    // A recycled holder may still show the previous attendee's picture, so the
                    // image and background are cleared before rebinding.
                    attendeeViewHolder.pictureView.setImageDrawable(null);
                    attendeeViewHolder.pictureView.setBackground(null);

                    // Position 2 maps to index 0; a null entry leaves the row with a cleared
                    // picture and whatever text the recycled holder already had.
                    Person attendee = attendees.get(position - HEADER_COUNT);

                    if(attendee != null){

                        final String login = attendee.getLogin();
                        String picture = attendee.getProfile_picture_thumbnail();
                        String display_name = attendee.getDisplay_name();
                        Boolean promoted = attendee.getPromoted();

                        // The placeholder, chosen from the login, is set as the background so it
                        // shows behind the image or alone when none loads.
                        attendeeViewHolder.pictureView.setBackground(ContextCompat.getDrawable(parent, Person.GetPlaceholderSmall(login)));

                        if(!picture.isEmpty()){
                            Picasso.with(context).load(picture).noFade().into(attendeeViewHolder.pictureView);
                        }
                        else {
                            // With no thumbnail, any load still pending for this recycled
                            // ImageView is cancelled so an earlier attendee's picture cannot
                            // arrive later.
                            Picasso.with(context).cancelRequest(attendeeViewHolder.pictureView);
                        }

                        attendeeViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Tapping your own picture does nothing; any other login opens its
                                // profile through the activity.
                                if(!login.equals(AppContext.getInstance().getUser().getLogin())){
                                    parent.launchProfileView(login);
                                }

                            }
                        });

                        attendeeViewHolder.displayNameText.setText(display_name);
                        attendeeViewHolder.loginText.setText("@" + login);

                        // Reset here and set again from isBusy below, so the final visibility
                        // always follows the busy list.
                        attendeeViewHolder.progressLayout.setVisibility(View.GONE);

                        // isFirstOfKind is given the list index, not the adapter position; only
                        // the first attendee with this guest flag shows the separator.
                        if(isFirstOfKind(position - HEADER_COUNT, attendee.getGuest())){

                            attendeeViewHolder.separatorLayout.setVisibility(View.VISIBLE);
                            attendeeViewHolder.separatorText.setVisibility(View.VISIBLE);

                            // Every separator row formats the same attendeesCount into the string
                            // resource.
                            attendeeViewHolder.separatorText.setText(String.format(parent.getString(R.string.lobby_header_attendees), attendeesCount));
                        }
                        else{

                            attendeeViewHolder.separatorLayout.setVisibility(View.GONE);
                            attendeeViewHolder.separatorText.setVisibility(View.GONE);
                        }


                        PersonStatus personStatus = attendee.getStatus();

                        // The invite button shows only for a known status other than FRIEND; a
                        // null status hides it, as a friend's would.
                        if(personStatus != null){

                            if(!personStatus.equals(PersonStatus.FRIEND)){

                                attendeeViewHolder.inviteLayout.setVisibility(View.VISIBLE);

                                attendeeViewHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Marks the login busy before starting the task so the
                                        // immediate rebind already shows the progress overlay.
                                        addToBusy(login);

                                        new InviteFriendTask(context).execute(login);
                                        notifyDataSetChanged();

                                    }
                                });
                            }
                            else{
                                attendeeViewHolder.inviteLayout.setVisibility(View.GONE);
                            }
                        }
                        else{
                            attendeeViewHolder.inviteLayout.setVisibility(View.GONE);
                        }

                        // The owner always gets the badge; any other attendee needs a non-public
                        // album and promoted exactly true, so a null promoted counts as not
                        // promoted. albumPublic is unboxed here, so it needs a value before
                        // attendee rows bind.
                        if(login.equals(albumOwner)){
                            attendeeViewHolder.promotedView.setVisibility(View.VISIBLE);
                        }
                        else{
                            if(!albumPublic){

                                if(promoted != null && promoted){
                                    attendeeViewHolder.promotedView.setVisibility(View.VISIBLE);
                                }
                                else{
                                    attendeeViewHolder.promotedView.setVisibility(View.GONE);
                                }
                            }
                            else{
                                attendeeViewHolder.promotedView.setVisibility(View.GONE);
                            }
                        }

                        if(isBusy(login)){
                            attendeeViewHolder.progressLayout.setVisibility(View.VISIBLE);
                        }
                        else{
                            attendeeViewHolder.progressLayout.setVisibility(View.GONE);
                        }
                    }

                    break;

            }

        }
        catch (Exception ex){
        }

    }

    /**
     * Adds the two fixed rows to the attendee count; a null list gives zero, which hides the
     * loading and header rows too.
     */
    @Override
    public int getItemCount() {
        return (attendees != null ? attendees.size() + HEADER_COUNT : 0);
    }

    // True when position is the index of the first attendee with the given guest flag
    private boolean isFirstOfKind(int position, boolean isGuest){

        try{

            // Counts attendees up to the first one whose guest flag matches: with [member, member,
            // guest] and isGuest true the loop stops at i = 2, so only index 2 returns true. If
            // none match, i ends at the list size, which equals no valid index.
            int i = 0;

            for(Person attendee: attendees){
                if(attendee.getGuest() == isGuest){
                    break;
                }
                else {
                    i++;
                }
            }

            if(i == position){
                return true;
            }

        }
        catch (Exception ex){
        }

        return false;
    }

    /**
     * Linear scan with equals; a null login matches no entry.
     */
    private boolean isBusy(String login){

        try{

            for(String busyAttendee : busyAttendees){
                if(busyAttendee.equals(login)){
                    return true;
                }
            }

        }
        catch (Exception ex){
        }

        return false;

    }

    /**
     * Adds a login only if it is absent, so each login appears at most once and a single
     * removeFromBusy clears it.
     */
    private void addToBusy(String login){

        try{

            for(String attendee : busyAttendees){
                if(attendee.equals(login)){
                    return;
                }
            }

            busyAttendees.add(login);

        }
        catch (Exception ex){
        }

    }

    private void removeFromBusy(String login){

        try{

            // Finds the first matching index and removes that entry; if the login is absent, i
            // reaches the list size, remove throws, and the catch leaves the list unchanged.
            int i = 0;

            for(String attendee : busyAttendees){
                if(attendee.equals(login)){
                    break;
                }
                else {
                    i++;
                }
            }

            busyAttendees.remove(i);

        }
        catch (Exception ex){
        }

    }

    /**
     * Stores the flag only; the loading row changes when position 0 is next bound, since no notify
     * call is made here.
     */
    public void setLoading(boolean loading){
        this.loading = loading;
    }

    public void setAlbumPublic(Boolean albumPublic){
        this.albumPublic = albumPublic;
    }

    public void setAlbumOwner(String albumOwner){
        this.albumOwner = albumOwner;
    }

    public void setAttendeesCount(int attendeesCount){
        this.attendeesCount = attendeesCount;
    }

    /**
     * Holder for position 0; its text gets the regular font once at creation rather than on each
     * bind.
     */
    public class LoadingViewHolder extends BaseViewHolder {

        LinearLayout loadingLayout;
        TextView loadingText;

        LoadingViewHolder(View view, Context context){

            super(view);

            loadingLayout = (LinearLayout)view.findViewById(R.id.attendee_item_loading_layout);
            loadingText = (TextView)view.findViewById(R.id.attendee_item_loading_text);

            loadingText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

        }

    }

    /**
     * The header row has no views to bind, so the holder only wraps the inflated layout.
     */
    public class HeaderViewHolder extends BaseViewHolder {

        HeaderViewHolder(View view, Context context){
            super(view);
        }

    }

    /**
     * Caches every view an attendee row touches so that binding avoids findViewById each time;
     * fonts are applied once here.
     */
    public class AttendeeViewHolder extends BaseViewHolder {

        RelativeLayout rowLayout;

        RelativeLayout separatorLayout;
        TextView separatorText;

        ImageView pictureView;
        ImageView promotedView;
        TextView displayNameText;
        TextView loginText;

        FrameLayout inviteLayout;
        ImageButton inviteButton;

        RelativeLayout progressLayout;

        AttendeeViewHolder(View view, Context context){

            super(view);

            separatorLayout = (RelativeLayout)view.findViewById(R.id.attendee_item_separator_layout);
            separatorText = (TextView)view.findViewById(R.id.attendee_item_separator_text);

            rowLayout = (RelativeLayout)view.findViewById(R.id.attendee_item_row_layout);
            pictureView = (ImageView)view.findViewById(R.id.attendee_item_picture_view);
            promotedView = (ImageView)view.findViewById(R.id.attendee_item_promoted_view);
            displayNameText = (TextView)view.findViewById(R.id.attendee_item_display_name_text);
            loginText = (TextView)view.findViewById(R.id.attendee_item_login_text);

            inviteLayout = (FrameLayout)view.findViewById(R.id.attendee_item_buttons_layout);
            inviteButton = (ImageButton)view.findViewById(R.id.attendee_item_invite_button);

            progressLayout = (RelativeLayout)view.findViewById(R.id.attendee_item_progress_layout);

            separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

        }

    }

    /**
     * Common supertype so one adapter type parameter covers all three holders.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View view){

            super(view);

        }

    }

}
