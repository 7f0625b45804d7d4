/*
 * Shows matched contacts as rows and lets each one be added through a background task. Binding a
 * row reads the adapter's two id lists: ids in working show a progress view in place of the add
 * button, and ids in added get a disabled button. A click calls addUser, which puts the id in
 * working and starts UserAddTask. The task refreshes the list before and after the background
 * Realm write, then drops the id from working and, on success, records it in added and sends an
 * analytics event. List changes happen in the click handler and in the task's pre and post
 * callbacks, which run on the main thread.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.UserNormalViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.UserObject;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OnboardingMatchedAdapter extends RecyclerView.Adapter<BaseViewHolder>
{
    // Static variables
    private static final String TAG = OnboardingMatchedAdapter.class.getName();

    // Rows types
    public static final int TYPE_NORMAL = 0;

    // Other variables
    Context context;
    /**
     * The caller's list is kept by reference, so it must not change without a notify call, or
     * getItemCount and the position lookups in onBindViewHolder disagree.
     */
    List<User> users = new ArrayList<User>();
    /**
     * Ids whose add request is in flight. addUser fills it, onPostExecute empties it, and binding
     * reads it to swap the button for a progress view.
     */
    List<Long> working = new ArrayList<Long>();
    /**
     * Ids added successfully while this adapter exists. No shown code removes entries, so such
     * rows keep a disabled button until the adapter is replaced.
     */
    List<Long> added = new ArrayList<Long>();
    LayoutInflater inflater;
    Tracker tracker;

    public OnboardingMatchedAdapter(Context _context, Tracker _tracker, List<User> _users)
    {
        this.context = _context;
        this.tracker = _tracker;
        this.users = _users;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        return users.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only TYPE_NORMAL is produced by getItemViewType. Any other type, or an inflation failure
        // swallowed by the catch, returns null.
        switch (viewType)
        {
            case TYPE_NORMAL:
                try
                {
                    ViewGroup vg = (ViewGroup)inflater.inflate(R.layout.user_item_normal, parent, false);
                    return new UserNormalViewHolder(vg, context);
                }
                catch (Exception error)
                {
                }
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        try
        {
            final int viewType = holder.getItemViewType();

            switch (viewType)
            {
                case TYPE_NORMAL:
                    final UserNormalViewHolder userNormalHolder = (UserNormalViewHolder)holder;
                    // The row layout's selection area is hidden on every bind, so this list shows
                    // only the add control.
                    userNormalHolder.selectLayout.setVisibility(View.GONE);
                    final User user = users.get(position);

                    if (user != null)
                    {
                        final Long userId = user.getUser_id();
                        final String name = user.getName();
                        final String pictureUrl = user.getPicture_url();
                        final User.Type type = user.getType();

                        // Name
                        userNormalHolder.nameText.setText(name);

                        // Picture
                        int placeholderResId = PlaceholderUtils.GetUserPlaceholderResource(userId);
                        // The placeholder chosen from the user id is set first, so rows without a
                        // picture URL still show an image. A non-empty URL then replaces it.
                        userNormalHolder.pictureView.setImageURI(Uri.parse("res:///" + placeholderResId));
                        if (pictureUrl != null && !pictureUrl.isEmpty())
                            userNormalHolder.pictureView.setImageURI(Uri.parse(pictureUrl));

                        // Status
                        if (type == User.Type.INVITED)
                        {
                            userNormalHolder.statusText.setVisibility(View.VISIBLE);
                            userNormalHolder.statusText.setText(context.getString(R.string.friends_status_invited));
                        }
                        else
                        {
                            userNormalHolder.statusText.setVisibility(View.GONE);
                        }

                        // Add Click
                        if (isWorking(userId))
                        {
                            userNormalHolder.addView.setEnabled(true);
                            userNormalHolder.addView.setVisibility(View.GONE);
                            userNormalHolder.addProgress.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            userNormalHolder.addView.setEnabled(true);
                            userNormalHolder.addView.setVisibility(View.VISIBLE);
                            userNormalHolder.addProgress.setVisibility(View.GONE);
                        }

                        // A user who was already added gets a disabled button. Otherwise a fresh
                        // listener captures this row's user id, so a recycled holder calls addUser
                        // for the user now bound to it.
                        if (isAdded(userId))
                        {
                            userNormalHolder.addView.setEnabled(false);
                        }
                        else
                        {
                            userNormalHolder.addView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    addUser(userId);
                                }
                            });
                        }
                    }
                    break;
            }
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Marks the id as working before the task starts, so the refresh in onPreExecute already shows
     * the progress view. The request is a one-element list holding only the user id, and any
     * exception is swallowed.
     */
    private void addUser(final long userId)
    {
        try
        {
            addToWorking(userId);

            List<UserObject> userObjects = new ArrayList<UserObject>();
            UserObject userObject = new UserObject();
            userObject.setUserId(userId);
            userObjects.add(userObject);

            new UserAddTask(context).execute(userObjects);
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Runs the add off the main thread. The result carries the user id back to onPostExecute,
     * which needs it to clear the right working entry.
     */
    private class UserAddTask extends AsyncTask<List<UserObject>, Void, GenericReturn<Long>>
    {
        Context context;

        public UserAddTask(Context _context)
        {
            this.context = _context;
        }

        @Override
        protected void onPreExecute()
        {
            // Rebinding every row here shows the progress view for the id that addUser just put in
            // working.
            try
            {
                super.onPreExecute();

                // Spinner
                notifyDataSetChanged();
            }
            catch (Exception e)
            {
            }
        }

        @Override
        protected GenericReturn<Long> doInBackground(List<UserObject>... inputParameters)
        {
            GenericReturn<Long> genericReturn = new GenericReturn<Long>();
            Realm realm = null;
            try
            {
                // Each background run opens its own default Realm instance, and the finally block
                // closes it whether or not UserBusiness.Add throws.
                realm = Realm.getDefaultInstance();

                List<UserObject> realmUserObjects = inputParameters[0];
                genericReturn.setIsError(UserBusiness.Add(context, realm, realmUserObjects).getIsError());
                // Only the error flag of the business result is kept. The data is the id of the
                // first and only object, read from the input list.
                genericReturn.setData(realmUserObjects.get(0).getUserId());
            }
            finally
            {
                if (realm != null)
                    realm.close();
            }

            return genericReturn;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> result)
        {
            try
            {
                // The id leaves working before the refresh, so the rebind shows the add button
                // again whether the add failed or succeeded.
                removeFromWorking(result.getData());
                notifyDataSetChanged();

                if (!result.getIsError())
                {
                    // Only on success is one analytics event with a count of 1 sent and the id
                    // stored in added.
                    AnalyticsUtils.OnboardingContactsMatchedAdd(tracker, 1L);

                    addToAdded(result.getData());
                }
            }
            catch (Exception error)
            {
            }
        }
    }

    //region => Working and Added lists

    private boolean isWorking(long userId)
    {
        try
        {
            // This is a linear scan. Each Long is unboxed and compared by value, so equal ids
            // match even when they are distinct objects.
            for (long id : working)
            {
                if (id == userId)
                    return true;
            }
        }
        catch (Exception error)
        {
        }

        return false;
    }

    /**
     * Adds the id only if it is absent, keeping at most one entry per id.
     */
    private void addToWorking(long userId)
    {
        try
        {
            for (long id : working)
            {
                if (id == userId)
                    return;
            }

            working.add(userId);
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Finds the id's position and calls remove(int), which removes by position rather than by
     * value. For example, working [5, 9] and id 9 give index 1 and leave [5]. If the id is absent,
     * the index equals the size, remove throws, and the catch leaves the list unchanged.
     */
    private void removeFromWorking(long userId)
    {
        int index = 0;

        try
        {
            for (long id : working)
            {
                if (id == userId)
                    break;

                index++;
            }

            working.remove(index);
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Uses the same value scan as isWorking, over the added list.
     */
    private boolean isAdded(long userId)
    {
        try
        {
            for (long id : added)
            {
                if (id == userId)
                    return true;
            }
        }
        catch (Exception error)
        {
        }

        return false;
    }

    /**
     * Keeps at most one entry per id, so a repeated success for the same user does not grow the
     * list.
     */
    private void addToAdded(long userId)
    {
        try
        {
            for (long id : added)
            {
                if (id == userId)
                    return;
            }

            added.add(userId);
        }
        catch (Exception error)
        {
        }
    }

    //endregion
}
