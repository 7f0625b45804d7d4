/*
 * Feeds a sectioned RecyclerView that lists users to invite to an album: an online section first
 * and a local section second, each with its own header. Row counts come only from onlineCount and
 * localCount set by the caller, while row data is read from users by absolute position, so both
 * must describe the same list. Tapping a row toggles its id in added, which updates the parent
 * activity's title with the selection size and rebinds every row; ids in guests show checked and
 * locked. Many methods catch and drop exceptions, so a failure inside them ends that step
 * silently.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.eltaren.activities.AlbumCreateInviteActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.UserContactViewHolder;
import com.eltaren.adapters.viewholders.UserHeaderViewHolder;
import com.eltaren.adapters.viewholders.UserNormalViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.realm_models.User;

import java.util.ArrayList;
import java.util.List;

public class AlbumFriendsInviteAdapter extends SectionedRecyclerViewAdapter<BaseViewHolder> {
    private static final String TAG = AlbumFriendsInviteAdapter.class.getName();

    /**
     * Section indexes; getItemCount treats any index other than SECTION_ONLINE as the local
     * section.
     */
    public static final int SECTION_ONLINE = 0;
    public static final int SECTION_LOCAL = 1;
    public static final int SECTION_COUNT = 2;

    /**
     * Row view types; switch cases need distinct constants, so these must stay different from the
     * library's VIEW_TYPE_HEADER used in onCreateViewHolder.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CONTACT = 1;

    /**
     * Row counts per section, supplied by the setters and not derived from users; starting at
     * zero, they show no rows until set.
     */
    int onlineCount = 0;
    int localCount = 0;

    List<User> users = new ArrayList<>();

    /**
     * Ids picked on this screen; addToAdded with a single id keeps it free of duplicates.
     */
    List<Long> added = new ArrayList<>();
    /**
     * Ids already in the album; their normal rows are shown checked and cannot be toggled.
     */
    List<Long> guests = new ArrayList<>();

    Context context;
    LayoutInflater inflater;

    AlbumCreateInviteActivity parent;

    public AlbumFriendsInviteAdapter(Context context, List<User> list) {
        this.context = context;
        this.users = list;
        // The adapter works only when created with an AlbumCreateInviteActivity context; any other
        // context throws ClassCastException here.
        this.parent = (AlbumCreateInviteActivity) context;

        //Inflater per la creazione delle view
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getSectionCount() {
        return SECTION_COUNT;
    }

    @Override
    public int getItemCount(int section) {
        switch (section) {
            case SECTION_ONLINE:
                return onlineCount;

            default:
                return localCount;
        }
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Type comes from the user at absolutePosition: CONTACT status gives TYPE_CONTACT, while
        // any other status, a null user or an index outside users gives TYPE_NORMAL.
        try {
            //Posizione dell'oggetto
            User user = users.get(absolutePosition);

            //Determino il tipo di oggetto
            if (user != null) return user.getStatus() == User.Status.CONTACT ? TYPE_CONTACT : TYPE_NORMAL;
        } catch (Exception e) {
        }

        return TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Returns null for an unknown view type or if inflation or holder construction throws.
        try {
            switch (viewType) {
                //Intestazione di sezione
                case VIEW_TYPE_HEADER:
                    return new UserHeaderViewHolder((ViewGroup) inflater.inflate(R.layout.user_item_header, viewGroup, false), context);
                case TYPE_NORMAL:
                    return new UserNormalViewHolder((ViewGroup) inflater.inflate(R.layout.user_item_normal, viewGroup, false), context);
                case TYPE_CONTACT:
                    return new UserContactViewHolder((ViewGroup) inflater.inflate(R.layout.user_item_contact, viewGroup, false), context);
                default:
                    return null;
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder baseViewHolder, int section) {
        try {
            UserHeaderViewHolder holder = (UserHeaderViewHolder) baseViewHolder;

            //Posso distinguere le sezioni che si riferiscono agli utenti con e senza numero di telefono
            switch (section) {
                case SECTION_ONLINE:
                    // With onlineCount 0 the online header collapses; with, say, 3 it shows the
                    // title formatted with 3 and never a separator, being the first section.
                    if (onlineCount == 0) {
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.titleLayout.setVisibility(View.GONE);
                    } else {
                        holder.headerLayout.setVisibility(View.VISIBLE);

                        holder.separatorLayout.setVisibility(View.GONE);
                        holder.titleLayout.setVisibility(View.VISIBLE);

                        String template = parent.getString(R.string.album_create_invite_header_online);
                        String text = String.format(template, onlineCount);

                        holder.titleText.setText(text);
                    }

                    break;

                case SECTION_LOCAL:
                    // The local header shows its separator only when onlineCount is above zero.
                    if (onlineCount == 0)
                        holder.separatorLayout.setVisibility(View.GONE);
                    else
                        holder.separatorLayout.setVisibility(View.VISIBLE);

                    // When localCount is 0 only headerLayout is hidden; titleLayout keeps whatever
                    // visibility it had.
                    if (localCount == 0) {
                        holder.headerLayout.setVisibility(View.GONE);
                    } else {
                        holder.headerLayout.setVisibility(View.VISIBLE);
                        holder.titleLayout.setVisibility(View.VISIBLE);

                        String template = parent.getString(R.string.album_create_invite_header_local);
                        String text = String.format(template, localCount);

                        holder.titleText.setText(text);
                    }

                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int section, int relativePosition, int absolutePosition) {
        // Binding follows the holder's own view type, fixed by getItemViewType when the holder was
        // created for this position.
        try {
            //Eseguo il binding in base al tipo di oggetto
            switch (baseViewHolder.getItemViewType()) {
                case TYPE_NORMAL:
                    UserNormalViewHolder normalHolder = (UserNormalViewHolder) baseViewHolder;

                    //Imposto le visibilità per sicurezza
                    normalHolder.statusText.setVisibility(View.GONE);
                    normalHolder.addLayout.setVisibility(View.GONE);

                    //Ottengo i dati necessari per l'utente
                    User user1 = users.get(absolutePosition);

                    if (user1 != null) {
                        Long userId = user1.getUser_id();
                        String userName = user1.getName();
                        String userPicture = user1.getPicture_url();

                        // The click toggles membership in added; both paths end in
                        // notifyDataSetChanged when they change the list, which rebinds this row
                        // with its new checkbox state.
                        normalHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAdded(userId))
                                    removeFromAdded(userId);
                                else
                                    addToAdded(userId);
                            }
                        });

                        //Nome
                        normalHolder.nameText.setText(userName);

                        //Foto profilo
                        int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);

                        // The placeholder derived from the user id is set first so a reused view
                        // is not left with an earlier row's picture; a non-empty picture_url then
                        // replaces it.
                        normalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                        if (userPicture != null && !userPicture.isEmpty())
                            normalHolder.pictureView.setImageURI(Uri.parse(userPicture));

                        //Selezione
                        if (isGuest(userId)) {
                            // Guests are locked with a disabled checkbox and an unclickable row;
                            // other users get both re-enabled because the holder may have shown a
                            // guest before.
                            normalHolder.selectCheckbox.setEnabled(false);
                            normalHolder.selectCheckbox.setChecked(true);

                            normalHolder.rowLayout.setClickable(false);
                        } else {
                            normalHolder.selectCheckbox.setEnabled(true);

                            normalHolder.rowLayout.setClickable(true);
                        }

                        // Checked when the id is a guest or in added; e.g. id 7 in guests but not
                        // added is checked, id 8 in neither is unchecked.
                        if (isGuest(userId) || isAdded(userId))
                            normalHolder.selectCheckbox.setChecked(true);
                        else
                            normalHolder.selectCheckbox.setChecked(false);
                    }

                    break;

                case TYPE_CONTACT:
                    UserContactViewHolder contactHolder = (UserContactViewHolder) baseViewHolder;

                    //Imposto i valori da visualizzare
                    contactHolder.addLayout.setVisibility(View.GONE);

                    //Ottengo i dati necessari per l'utente
                    User user2 = users.get(absolutePosition);

                    // The phone shown below is the first entry of getPhones(); an empty list
                    // throws there and the catch ends binding, leaving the checkbox as it was.
                    if (user2 != null) {
                        Long userId = user2.getUser_id();
                        String userName = user2.getName();
                        String userPicture = user2.getPicture_url();

                        // Contact rows skip the guest check and toggle added exactly like normal
                        // rows.
                        contactHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAdded(userId))
                                    removeFromAdded(userId);
                                else
                                    addToAdded(userId);
                            }
                        });

                        //Foto profilo
                        int placeholder = PlaceholderUtils.GetUserPlaceholderResource(userId);

                        contactHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholder));

                        if (userPicture != null && !userPicture.isEmpty())
                            contactHolder.pictureView.setImageURI(Uri.parse(userPicture));

                        //Nome
                        contactHolder.nameText.setText(userName);

                        //Numero di telefono
                        contactHolder.statusText.setText(user2.getPhones().get(0).getNumber());

                        //Selezione
                        if (isAdded(userId))
                            contactHolder.selectCheckbox.setChecked(true);
                        else
                            contactHolder.selectCheckbox.setChecked(false);
                    }

                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Linear scan; Long.equals boxes the long argument, so values are compared rather than
     * references.
     */
    private boolean isAdded(long id) {
        try {
            for (Long addedId : added) {
                if (addedId.equals(id))
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void addToAdded(long id) {
        try {
            //Aggiungo l'utente all'array, se non è già presente
            Boolean found = false;

            for (Long addedId : added) {
                if (addedId.equals(id)) {
                    found = true;
                    break;
                }
            }

            // A duplicate id leaves the list, the title and the rows untouched.
            if (!found) {
                // After adding, the parent's title gets the new selection size, e.g. 3 after a
                // third distinct id, and every row is rebound.
                added.add(id);

                //Notifico il cambiamento alla view
                parent.setViewTitle(added.size());

                this.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void removeFromAdded(long id) {
        try {
            //Elimina l'utente dall'array
            int position = 0;

            // Finds the index of id; e.g. added [5, 9] and id 9 give position 1. If id is absent,
            // position ends equal to the size, remove throws, and the title update and refresh are
            // skipped.
            for (Long addedId : added) {
                if (addedId.equals(id))
                    break;

                position++;
            }

            // position is an int, so this removes by index rather than by value.
            added.remove(position);

            //Notifico il cambiamento alla view
            parent.setViewTitle(added.size());

            this.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the whole selection without updating the title or refreshing rows, so a caller that
     * needs the screen current must do both.
     */
    public void addToAdded(List<Long> ids) {
        try {
            //Aggiungo l'elenco indicato
            added.clear();
            added.addAll(ids);
        } catch (Exception e) {
        }
    }

    private boolean isGuest(long id) {
        try {
            for (Long guestId : guests) {
                if (guestId.equals(id))
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Replaces the guest ids; like the list form of addToAdded, it triggers no refresh.
     */
    public void addToGuests(List<Long> ids) {
        try {
            //Aggiungo l'elenco indicato
            guests.clear();
            guests.addAll(ids);
        } catch (Exception e) {
        }
    }

    /**
     * Counts are not checked against users and trigger no refresh; they take effect on the next
     * rebind.
     */
    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }

    /**
     * Returns the live list, so changes made through it alter the adapter's selection directly.
     */
    public List<Long> getAdded() {
        return added;
    }
}
