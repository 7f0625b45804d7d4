/*
 * Lists Facebook contacts as rows with a picture, a name, an optional friend count and a checkbox,
 * and tracks the selected contacts by Facebook id in the added list. Tapping a row toggles its id
 * in that list and rebinds every row, and each bind sets the checkbox from the list. The hosting
 * OBContactsActivity is taken from the constructor's context and can read or replace the selection
 * through getAdded and setAdded.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.OBContactsActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.UserNormalViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.realm_models.FacebookUser;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class OBContactsAdapter
        extends RecyclerView.Adapter<BaseViewHolder> {

    // TAG
    private static final String TAG = OBContactsAdapter.class.getName();

    // View types
    private static final int TYPE_NORMAL = 0;

    // Local
    List<FacebookUser> users = new ArrayList<>();
    /**
     * Selected Facebook ids; addToAdded never inserts an id twice.
     */
    List<String> added = new ArrayList<>();
    Context context;
    Tracker tracker;
    OBContactsActivity parent;
    LayoutInflater inflater;

    //Constructor
    public OBContactsAdapter(Context c, Tracker etracker, List<FacebookUser> fuser) {
        context = c;
        tracker = etracker;
        users = fuser;
        // The context must be an OBContactsActivity, or this cast throws ClassCastException.
        parent = (OBContactsActivity) c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return (users.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return (TYPE_NORMAL);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            try {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.user_item_normal, parent, false);
                return new UserNormalViewHolder(v, context);
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        try {
            // Get type of holder
            int holderType = holder.getItemViewType();
            // Switch depending on type of holder
            if (holderType == TYPE_NORMAL) {
                // Cast holder properly
                UserNormalViewHolder uHolder = (UserNormalViewHolder) holder;
                // The add control is hidden on every row, since selection here goes through the
                // row tap and the checkbox.
                uHolder.addLayout.setVisibility(View.GONE);
                // Get item
                final FacebookUser u = users.get(position);
                // Set only if not null
                if (u != null) {
                    // Get necessary fields
                    final String facebookId = u.getFacebook_id();
                    final String name = u.getName();
                    String picture_url = u.getPicture_url();
                    final int friends_on_eltaren = u.getFriends_on_eltaren();
                    // Set touch on entire row, compatible with select checkbox
                    uHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        // The whole row toggles selection, and the following notify redraws the
                        // checkbox from the added list.
                        @Override
                        public void onClick(View view) {
                            if (isAdded(facebookId))
                                removeFromAdded(facebookId);
                            else
                                addToAdded(facebookId);
                        }
                    });
                    // Place picture
                    // Get placeholder
                    int placeholder = PlaceholderUtils.GetUserPlaceholderResource(Long.valueOf(facebookId));
                    // First, use placeholder
                    uHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));
                    // Attempt to load true picture
                    if ((picture_url != null) && (!picture_url.isEmpty()))
                        uHolder.pictureView.setImageURI(Uri.parse(picture_url));
                    // Set name
                    uHolder.nameText.setText(name);
                    // Place status text if necessary and valid
                    if (friends_on_eltaren > 0) {
                        // Only a positive count shows the status text: exactly 1 uses the singular
                        // string, while 3, for example, uses the plural with "3".
                        uHolder.statusText.setVisibility(View.VISIBLE);
                        // Get friends text
                        String statusText = String.format(context.getString(friends_on_eltaren == 1 ?
                                        R.string.ob_contacts_friends_on_eltaren_singular :
                                        R.string.ob_contacts_friends_on_eltaren_plural),
                                String.valueOf(friends_on_eltaren));
                        uHolder.statusText.setText(statusText);
                    } else {
                        uHolder.statusText.setVisibility(View.GONE);
                    }

                    // Set checkbox according to status
                    if (isAdded(facebookId)) {
                        // Set on every bind, in both directions, so a recycled row never keeps
                        // another contact's check state.
                        uHolder.selectCheckbox.setChecked(true);
                    } else {
                        uHolder.selectCheckbox.setChecked(false);
                    }

                }
            }
        } catch (Exception ex) { /* Do nothing */ }
    }

    public List<String> getAdded() {
        // Returns the live list, so later row taps also change what the caller holds.
        return added;
    }

    public void setAdded(List<String> added) {
        // Replaces the list without notifying; the rows show the new selection when next bound.
        this.added = added;
    }

    private boolean isAdded(String facebookId) {
        boolean answer = false;
        try {
            // If added is null, contains throws, the exception is swallowed and false is returned.
            answer = added.contains(facebookId);
        } catch (Exception ex) { /* Do nothing */ }
        return (answer);
    }

    private void addToAdded(String facebookId) {
        try {
            // Adding an id that is already present does nothing and skips the rebind.
            if (!added.contains(facebookId)) {
                added.add(facebookId);
                notifyDataSetChanged();
            }
        } catch (Exception ex) { /* Do nothing */ }
    }

    private void removeFromAdded(String facebookId) {
        try {
            // Removes the first equal id and rebinds every row, even when the id was not present.
            added.remove(facebookId);
            notifyDataSetChanged();
        } catch (Exception ex) { /* Do nothing */ }
    }

}
