/*
 * Lists users for FriendsActivity, one row per entry. Each bind hides the add and select controls,
 * shows a per-user placeholder image that a non-empty picture URL then replaces, and sets the
 * name. An invited status appears only for INVITED users. Tapping a row asks the activity to open
 * that user's profile dialog.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.FriendsActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.UserNormalViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = FriendsAdapter.class.getName();

    // Item types
    public static final int TYPE_NORMAL = 0;

    List<User> users = new ArrayList<>();

    Context context;
    FriendsActivity parent;
    LayoutInflater inflater;
    Tracker tracker;

    public FriendsAdapter(Context context, Tracker tracker, List<User> users)
    {
        super();

        this.context = context;
        this.tracker = tracker;

        this.users = users;

        // The context must be a FriendsActivity, because it is cast to one for the row click
        // callback.
        this.parent = (FriendsActivity)context;

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // One row per user with no header or footer, so positions are list indexes.
        return(users.size());
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = TYPE_NORMAL;

        return(type);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        BaseViewHolder viewHolder = null;
        View itemView = null;

        try
        {
            switch(viewType)
            {
                case TYPE_NORMAL:
                    itemView = inflater.inflate(R.layout.user_item_normal, viewGroup, false);
                    viewHolder = new UserNormalViewHolder(itemView, this.context);

                    break;
            }
        }
        catch(Exception exc)
        {
        }

        return(viewHolder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        try
        {
            switch(viewHolder.getItemViewType())
            {
                case TYPE_NORMAL:
                    UserNormalViewHolder userNormalViewHolder = (UserNormalViewHolder)viewHolder;

                    // The add and select controls are hidden on every bind before the user is
                    // read, so they stay hidden even for a null entry.
                    userNormalViewHolder.addLayout.setVisibility(View.GONE);
                    userNormalViewHolder.selectLayout.setVisibility(View.GONE);

                    User user = users.get(position);

                    if (user != null)
                    {
                        final Long userId = user.getUser_id();
                        String name = user.getName();
                        String picture = user.getPicture_url();
                        User.Type type = user.getType();

                        userNormalViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                parent.showProfileDialog(userId);
                            }
                        });

                        int resourceId = PlaceholderUtils.GetUserPlaceholderResource(userId);

                        userNormalViewHolder.pictureView.setImageURI(Uri.parse("res:///" + resourceId));

                        // A non-empty picture URL then replaces the placeholder.
                        if ((picture != null) && !picture.isEmpty())
                        {
                            userNormalViewHolder.pictureView.setImageURI(Uri.parse(picture));
                        }

                        userNormalViewHolder.nameText.setText(name);

                        // The status text is set visible or gone in both branches because holders
                        // are recycled between users.
                        if (type == User.Type.INVITED)
                        {
                            userNormalViewHolder.statusText.setVisibility(View.VISIBLE);
                            userNormalViewHolder.statusText.setText(this.context.getString(R.string.friends_status_invited));
                        }
                        else
                        {
                            userNormalViewHolder.statusText.setVisibility(View.GONE);
                        }
                    }

                    break;
            }
        }
        catch(Exception exc)
        {
        }
    }
}
