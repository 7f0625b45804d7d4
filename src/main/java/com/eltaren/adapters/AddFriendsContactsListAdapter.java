/*
 * Backs the add-friends contacts list as a RecyclerView adapter. Row 0 is a header that shows a
 * loading or not-registered state, and one row follows for each Person in the supplied list. Rows
 * whose status is NONE get a checkbox, whose state is mirrored into selectedContacts and passed on
 * to the ContactsFragment. Other rows get an invite button that marks the login busy and runs
 * InviteFriendTask in the background. When the task finishes it clears the busy mark, records the
 * login as a friend on success and rebinds every row, so onBindViewHolder recomputes each row's
 * look from the three login lists plus the flags and counts the fragment sets.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.fragments_add_friends.ContactsFragment;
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

public class AddFriendsContactsListAdapter extends RecyclerView.Adapter<AddFriendsContactsListAdapter.BaseViewHolder> {
    private final static String TAG = AddFriendsContactsListAdapter.class.getName();
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTACTS = 1;
    /**
     * Row 0 is the only header, and HEADER_COUNT is subtracted from adapter positions to index
     * contacts, so adapter position 3 reads contacts.get(2).
     */
    public static final int HEADER_COUNT = 1;
    Context context;
    LayoutInflater inflater;
    List<Person> contacts;

    /**
     * Logins whose invite request is still running; their rows show the progress layout instead of
     * the result.
     */
    List<String> busyContacts;
    /**
     * Logins whose invite succeeded while this adapter has been alive; their rows show the result
     * layout with picture and name.
     */
    List<String> friendContacts;
    /**
     * Logins checked in NONE rows, kept here so a recycled row restores its checkbox from this
     * list rather than from whatever the reused view last showed.
     */
    List<String> selectedContacts;

    ContactsFragment parent;

    /**
     * loading and not_registered drive only the header row and are read only when row 0 is bound.
     */
    boolean loading;
    boolean not_registered;

    /**
     * Group sizes shown in the separator text; they are set from outside and used only for
     * display.
     */
    int eltarenCount;
    int phoneCount;

    /**
     * Stores the given contacts list itself rather than a copy, so changes the caller makes to
     * that list appear after the next notify; the header starts in the loading state.
     */
    public AddFriendsContactsListAdapter(Context context, ContactsFragment parent, List<Person> contacts) {
        this.contacts = new ArrayList<>();
        this.busyContacts = new ArrayList<>();
        this.friendContacts = new ArrayList<>();
        this.selectedContacts = new ArrayList<>();
        this.loading = true;
        this.not_registered = false;
        this.eltarenCount = 0;
        this.phoneCount = 0;

        this.parent = parent;
        this.context = context;
        this.contacts = contacts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only position 0 is the header; every other position is treated as a contact row.
     */
    @Override
    public int getItemViewType(int position){
        int type = TYPE_CONTACTS;

        switch(position){
            case 0:
                type = TYPE_HEADER;
                break;
            default:
                break;
        }

        return type;
    }

    /**
     * Each view type inflates its own layout; if inflating or building the holder throws, the
     * exception is swallowed and the method reaches return null.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_HEADER:
                try{
                    ViewGroup viewroup = (ViewGroup) inflater.inflate(R.layout.add_friends_contact_item_loading, parent, false);
                    return new HeaderViewHolder(viewroup, this.context);
                } catch(Exception exception){

                }
                break;
            case TYPE_CONTACTS:
                try{
                    ViewGroup viewroup = (ViewGroup) inflater.inflate(R.layout.add_friends_contact_item, parent, false);
                    return new ContactViewHolder(viewroup, this.context);
                } catch(Exception exception){

                }
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try{
            switch(holder.getItemViewType()){
                case TYPE_HEADER:
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
                    // While loading, only the loading layout is toggled; the not-registered layout
                    // is shown or hidden only once loading is false.
                    if(this.loading){
                        headerViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        headerViewHolder.loadingLayout.setVisibility(View.GONE);

                        if(this.not_registered){
                            headerViewHolder.notRegisteredLayout.setVisibility(View.VISIBLE);
                            headerViewHolder.notRegisteredButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    parent.launchPhoneActivity();
                                }
                            });
                        }
                        else{
                            headerViewHolder.notRegisteredLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case TYPE_CONTACTS:
                    final ContactViewHolder contactViewHolder = (ContactViewHolder)holder;
                    // Holders are recycled, so the previous contact's picture and placeholder are
                    // cleared before anything else is bound.
                    contactViewHolder.pictureView.setImageDrawable(null);
                    contactViewHolder.pictureView.setBackground(null);

                    // Adapter positions are shifted by the header row
                    final Person person = this.contacts.get(position - HEADER_COUNT);
                    if(person != null){
                        final String login = person.getLogin();
                        String display_name = person.getDisplay_name();
                        final String contact_name = person.getContactName();

                        contactViewHolder.pictureView.setBackground(ContextCompat.getDrawable(this.context, Person.GetPlaceholderSmall(login)));
                        // Cancelling any pending Picasso load for this ImageView keeps a slow load
                        // started for the row's previous contact from landing on this one.
                        Picasso.with(context).cancelRequest(contactViewHolder.pictureView);
                        contactViewHolder.pictureView.setImageDrawable(null);
                        contactViewHolder.displayNameText.setText(contact_name);
                        // Progress is hidden by default; only a busy non-NONE row shows it again
                        // below.
                        contactViewHolder.progressLayout.setVisibility(View.GONE);

                        PersonStatus status = person.getStatus();
                        if(status != null){
                            // The separator appears only above the first contact of each status,
                            // as decided by isFirstOfKind.
                            if(isFirstOfKind(position - HEADER_COUNT, status)){
                                contactViewHolder.separatorLayout.setVisibility(View.VISIBLE);
                                contactViewHolder.separatorText.setVisibility(View.VISIBLE);
                            }
                            else{
                                contactViewHolder.separatorLayout.setVisibility(View.GONE);
                                contactViewHolder.separatorText.setVisibility(View.GONE);
                            }

                            // NONE rows are selectable through the checkbox; every other status
                            // takes the invite-and-profile path in the else branch.
                            if(status.equals(PersonStatus.NONE)){
                                String profile_picture = person.getProfile_picture();
                                // An empty URL skips Picasso, so only the placeholder background
                                // from GetPlaceholderSmall remains.
                                if(!profile_picture.isEmpty()){
                                    Picasso.with(context).load(profile_picture).centerCrop().fit().into(contactViewHolder.pictureView);
                                }

                                contactViewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                                contactViewHolder.maskView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_mask_profile_picture_white));
                                contactViewHolder.loginText.setText(login);
                                // Each separator shows the count for its own group: phoneCount
                                // above NONE rows and eltarenCount above the rest.
                                contactViewHolder.separatorText.setText(String.format(context.getString(R.string.add_friends_contacts_header_local), phoneCount));
                                contactViewHolder.selectedCheckbox.setVisibility(View.VISIBLE);
                                // NONE rows never show invite, progress or result, and any picture
                                // click listener left from a previous non-NONE binding is removed.
                                contactViewHolder.pictureView.setOnClickListener(null);
                                contactViewHolder.inviteButton.setVisibility(View.GONE);
                                contactViewHolder.progressLayout.setVisibility(View.GONE);
                                contactViewHolder.resultLayout.setVisibility(View.GONE);

                                // The listener runs after the checkbox has toggled, so isChecked
                                // is already the new state, and both the local list and the
                                // fragment's selection follow it.
                                contactViewHolder.selectedCheckbox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        boolean isChecked = contactViewHolder.selectedCheckbox.isChecked();

                                        if(isChecked){
                                            addToSelected(login);
                                            parent.addSelectedContact(person);
                                        }
                                        else{
                                            removeFromSelected(login);
                                            parent.removeSelectedContact(person);
                                        }
                                    }
                                });

                                // The checkbox is set from selectedContacts on every bind because
                                // the recycled view may still carry another contact's check.
                                boolean contactSelected = isContactSelected(login);
                                if(contactSelected){
                                    contactViewHolder.selectedCheckbox.setChecked(true);
                                }
                                else{
                                    contactViewHolder.selectedCheckbox.setChecked(false);
                                }
                            }
                            else{
                                // Non-NONE rows load the thumbnail rather than the full picture,
                                // and their login is shown with an @ prefix.
                                String profile_picture_thumbnail = person.getProfile_picture_thumbnail();
                                if(!profile_picture_thumbnail.isEmpty()){
                                    Picasso.with(context).load(profile_picture_thumbnail).centerCrop().fit().into(contactViewHolder.pictureView);
                                }

                                contactViewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.eltaren_background));
                                contactViewHolder.maskView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_mask_profile_picture_background));
                                contactViewHolder.loginText.setText("@" + login);
                                contactViewHolder.separatorText.setText(String.format(context.getString(R.string.add_friends_contacts_header_eltaren), eltarenCount));
                                contactViewHolder.selectedCheckbox.setVisibility(View.GONE);

                                // Tapping the picture opens that login's profile through the
                                // fragment.
                                contactViewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        parent.launchProfileView(login);
                                    }
                                });

                                // Busy takes precedence over friend: while an invite runs, the
                                // result layout stays hidden even if the login is already in
                                // friendContacts.
                                boolean contactBusy = isContactBusy(login);
                                if(contactBusy){
                                    contactViewHolder.progressLayout.setVisibility(View.VISIBLE);
                                    contactViewHolder.resultLayout.setVisibility(View.GONE);
                                }
                                else{
                                    contactViewHolder.progressLayout.setVisibility(View.GONE);

                                    boolean contactFriend = isContactFriend(login);
                                    // The result layout reuses the same thumbnail and shows the
                                    // name from the phone contact, not display_name.
                                    if(contactFriend){
                                        contactViewHolder.resultLayout.setVisibility(View.VISIBLE);
                                        if(!profile_picture_thumbnail.isEmpty()){
                                            Picasso.with(context).load(profile_picture_thumbnail).centerCrop().fit().into(contactViewHolder.resultPictureView);
                                        }
                                        contactViewHolder.resultDisplayNameText.setText(contact_name);
                                    }
                                    else{
                                        contactViewHolder.resultLayout.setVisibility(View.GONE);
                                    }
                                }

                                // The invite button is shown for every non-NONE status except
                                // FRIEND.
                                if(!status.equals(PersonStatus.FRIEND)){
                                    contactViewHolder.inviteButton.setVisibility(View.VISIBLE);

                                    contactViewHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The login is marked busy before the task starts; the
                                            // task's onPreExecute then rebinds, so this row
                                            // switches to its progress layout.
                                            addToBusy(login);
                                            new InviteFriendTask(context).execute(login);
                                        }
                                    });
                                }
                                else{
                                    contactViewHolder.inviteButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
            }
        }
        catch(Exception exception){

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, header included, while an empty list still yields the
        // header alone.
        return this.contacts != null ? this.contacts.size() + HEADER_COUNT : 0;
    }

    /**
     * Counts the contacts before the first one with the given status and compares that index to
     * position. For example, statuses FRIEND, FRIEND, NONE, NONE give a count of 2 for NONE, so
     * only index 2 gets the NONE separator. If a contact with a null status is reached first,
     * equals throws, the exception is caught and the result is false.
     */
    private boolean isFirstOfKind(int position, PersonStatus status){
        boolean isFirst = false;

        try{
            int count = 0;
            for(Person contact : this.contacts){
                PersonStatus iStatus = contact.getStatus();

                if(iStatus.equals(status)){
                    break;
                }

                count++;
            }

            if(count == position){
                isFirst = true;
            }
        }
        catch(Exception exception){

        }

        return isFirst;
    }

    /**
     * Linear scan comparing each stored login with equals; busyContacts is small, holding only
     * invites in flight.
     */
    private boolean isContactBusy(String login){
        boolean busy = false;

        try{
            for(String contact : this.busyContacts){
                if(contact.equals(login)){
                    busy = true;
                    break;
                }
            }
        }
        catch(Exception exception){

        }

        return busy;
    }

    /**
     * Adds the login once; a repeated tap while it is already busy does nothing, so entries never
     * stack.
     */
    private void addToBusy(String login){
        try{
            boolean contactFound = false;

            for(String contact : this.busyContacts){
                if(contact.equals(login)){
                    contactFound = true;
                    break;
                }
            }

            if(contactFound){
                return;
            }

            this.busyContacts.add(login);
        }
        catch(Exception exception){

        }
    }

    /**
     * Locates the first entry equal to login by index and removes it by that index.
     */
    private void removeFromBusy(String login){
        try{
            int count = 0;
            for(String contact : this.busyContacts){
                if(contact.equals(login)){
                    break;
                }

                count++;
            }

            this.busyContacts.remove(count);
        }
        catch(Exception exception){

        }
    }

    private boolean isContactFriend(String login){
        boolean friend = false;

        try{
            for(String contact : this.friendContacts){
                if(contact.equals(login)){
                    friend = true;
                    break;
                }
            }
        }
        catch(Exception exception){

        }

        return friend;
    }

    /**
     * Same add-once rule as addToBusy, applied to the friend list.
     */
    private void addToFriend(String login){
        try{
            boolean contactFound = false;

            for(String contact : this.friendContacts){
                if(contact.equals(login)){
                    contactFound = true;
                    break;
                }
            }

            if(contactFound){
                return;
            }

            this.friendContacts.add(login);
        }
        catch(Exception exception){

        }
    }

    private void removeFromFriend(String login){
        try{
            int count = 0;
            for(String contact : this.friendContacts){
                if(contact.equals(login)){
                    break;
                }

                count++;
            }

            this.friendContacts.remove(count);
        }
        catch(Exception exception){

        }
    }

    /**
     * Read during bind to restore a NONE row's checkbox.
     */
    private boolean isContactSelected(String login){
        boolean selected = false;

        try{
            for(String contact : this.selectedContacts){
                if(contact.equals(login)){
                    selected = true;
                    break;
                }
            }
        }
        catch(Exception exception){

        }

        return selected;
    }

    /**
     * Add-once; called from the checkbox listener when the box becomes checked.
     */
    private void addToSelected(String login){
        try{
            boolean contactFound = false;

            for(String contact : this.selectedContacts){
                if(contact.equals(login)){
                    contactFound = true;
                    break;
                }
            }

            if(contactFound){
                return;
            }

            this.selectedContacts.add(login);
        }
        catch(Exception exception){

        }
    }

    /**
     * Removes only when the login is found, so unchecking a login that was never stored leaves the
     * list as it is.
     */
    private void removeFromSelected(String login){
        try{
            int count = 0;
            boolean contactFound = false;

            for(String contact : this.selectedContacts){
                if(contact.equals(login)){
                    contactFound = true;
                    break;
                }

                count++;
            }

            if(contactFound){
                this.selectedContacts.remove(count);
            }
        }
        catch(Exception exception){

        }
    }

    /**
     * Clears only the adapter's own selection, not the fragment's, then rebinds so every visible
     * checkbox shows unchecked.
     */
    public void clearSelected(){
        try{
            this.selectedContacts.clear();

            notifyDataSetChanged();
        }
        catch(Exception exception){

        }
    }

    /**
     * A common base type lets one adapter type parameter cover both header and contact rows.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder{
        BaseViewHolder(View itemView){
            super(itemView);
        }
    }

    public class HeaderViewHolder extends BaseViewHolder{
        LinearLayout loadingLayout;
        TextView loadingText;

        LinearLayout notRegisteredLayout;
        Button notRegisteredButton;
        TextView notRegisteredText;

        /**
         * Looks up the header views once and applies their typefaces; onBindViewHolder then only
         * changes their visibility and click handling.
         */
        HeaderViewHolder(View view, Context context){
            super(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.contact_item_header_loading_layout);
            loadingText = (TextView) view.findViewById(R.id.contact_item_header_loading_text);

            notRegisteredLayout = (LinearLayout) view.findViewById(R.id.contact_item_header_not_registered_layout);
            notRegisteredButton = (Button) view.findViewById(R.id.contact_item_header_not_registered_button);
            notRegisteredText = (TextView) view.findViewById(R.id.contact_item_header_not_registered_text);

            loadingText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            notRegisteredButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            notRegisteredText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    public class ContactViewHolder extends BaseViewHolder{
        RelativeLayout separatorLayout;
        TextView separatorText;

        RelativeLayout rowLayout;

        ImageView pictureView;
        ImageView maskView;
        TextView displayNameText;
        TextView loginText;
        ImageButton inviteButton;
        CheckBox selectedCheckbox;

        RelativeLayout progressLayout;

        LinearLayout resultLayout;
        ImageView resultPictureView;
        TextView resultDisplayNameText;
        TextView resultDescriptionText;

        /**
         * Caches every row view and sets the fonts once per holder, so binding only changes
         * content and visibility.
         */
        ContactViewHolder(View view, Context context){
            super(view);
            separatorLayout = (RelativeLayout) view.findViewById(R.id.contact_item_separator_layout);
            separatorText = (TextView) view.findViewById(R.id.contact_item_separator_text);

            rowLayout = (RelativeLayout) view.findViewById(R.id.contact_item_row_layout);

            pictureView = (ImageView) view.findViewById(R.id.contact_item_picture_view);
            maskView = (ImageView) view.findViewById(R.id.contact_item_picture_mask_view);
            displayNameText = (TextView) view.findViewById(R.id.contact_item_display_name_text);
            loginText = (TextView) view.findViewById(R.id.contact_item_login_text);
            inviteButton = (ImageButton) view.findViewById(R.id.contact_item_invite_button);
            selectedCheckbox = (CheckBox) view.findViewById(R.id.contact_item_checkbox);

            progressLayout = (RelativeLayout) view.findViewById(R.id.contact_item_progress_layout);

            resultLayout = (LinearLayout) view.findViewById(R.id.contact_item_result_layout);
            resultPictureView = (ImageView) view.findViewById(R.id.contact_item_result_picture_view);
            resultDisplayNameText = (TextView) view.findViewById(R.id.contact_item_result_display_name_text);
            resultDescriptionText = (TextView) view.findViewById(R.id.contact_item_result_description_text);

            separatorText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            displayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            loginText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            resultDisplayNameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            resultDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    /**
     * This setter and the three below only store values; the header and separators pick them up
     * the next time rows are bound, so callers need to notify the adapter afterwards.
     */
    public void setLoading(boolean loading){
        this.loading = loading;
    }

    public void setNot_registered(boolean not_registered){
        this.not_registered = not_registered;
    }

    public void setEltarenCount(int eltarenCount){
        this.eltarenCount = eltarenCount;
    }

    public void setPhoneCount(int phoneCount){
        this.phoneCount = phoneCount;
    }

    /**
     * Sends one invite per execution for the login passed as its single parameter, with the result
     * handled on the main thread in onPostExecute.
     */
    private class InviteFriendTask extends AsyncTask<String, Void, GenericReturn<List<String>>> {
        Context context;

        public InviteFriendTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute(){
            try{
                // Rebinds so the row just added to busyContacts shows its progress layout.
                notifyDataSetChanged();
            }
            catch(Exception exception){

            }
        }

        @Override
        protected GenericReturn<List<String>> doInBackground(String... params) {
            String login = params[0];

            List<String> login_list = new ArrayList<String>();
            login_list.add(login);

            return FriendBusiness.Invite(login_list);
        }

        @Override
        protected void onPostExecute(GenericReturn<List<String>> response){
            try{
                // The login is read back from the first element of the response data, not from the
                // task's parameters.
                List<String> list = response.getData();
                String login = list.get(0);

                // The busy mark is dropped whether or not the invite failed; only a non-error
                // response adds the login to friendContacts.
                removeFromBusy(login);

                boolean error = response.getIsError();
                if(!error){
                    addToFriend(login);
                }

                // A full rebind moves the row out of the progress state and shows the result
                // layout if the login was added.
                notifyDataSetChanged();
            }
            catch(Exception exception){

            }
        }
    }
}
