/*
 * Shows the user's notifications in a swipe-to-refresh list that is read from the local Realm and
 * refreshed by a background sync. refreshView first handles a cache-cleared flag in the account
 * preferences and then rebuilds the notifications list from NotificationBusiness.ListLocal.
 * NotificationsListTask runs NotificationBusiness.List on its own Realm instance and, on success,
 * calls refreshView again. The first sync starts once, as soon as the fragment is both laid out
 * and visible. Profile dialogs opened from here report add, remove and block results back, and
 * those results update the adapter's added ids.
 */
package com.eltaren.activities.fragments_home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.HomeNotificationsAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.NotificationBusiness;
import com.eltaren.realm_models.Notification;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener so that a ProfileDialogFragment shown by showProfileDialog can report
 * its results to this fragment.
 */
public class HomeNotificationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ProfileDialogFragment.OnUserActionCompletedListener
{
    private static final String TAG = HomeNotificationsFragment.class.getName();

    @BindView(R.id.notifications_empty_layout) LinearLayout emptyLayout;
    @BindView(R.id.notifications_normal_layout) RelativeLayout normalLayout;
    @BindView(R.id.notifications_refresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.notifications_recycler) RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    HomeNotificationsAdapter adapter;
    NotificationsListTask notificationsListTask;

    /**
     * Realm for the main thread, opened in onCreate and closed in onDestroy; setOpened and
     * refreshNotifications use it, and the sync task opens its own.
     */
    Realm realm;
    /**
     * Set in initializeView; keeps setUserVisibleHint from touching views or the adapter before
     * they exist.
     */
    boolean fragmentLoaded;
    /**
     * Makes the first-visibility sync run once per instance, whichever of initializeView or
     * setUserVisibleHint gets there first.
     */
    boolean taskDone;

    /**
     * Passed to the adapter in initializeView and afterwards only cleared and refilled in place.
     */
    List<Notification> notifications = new ArrayList<>();

    Tracker tracker;

    /**
     * Factory with no arguments; it returns null only if the constructor throws.
     */
    public static HomeNotificationsFragment newInstance()
    {
        HomeNotificationsFragment instance = null;

        try
        {
            instance = new HomeNotificationsFragment();
        }
        catch (Exception exception)
        {
        }

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            realm = Realm.getDefaultInstance();

            analyticsInitialize();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contextView = inflater.inflate(R.layout.fragment_home_notifications, container, false);
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        try
        {
            initializeView();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // Unlike the albums tab, resuming only rebuilds the list; there is no timer to
            // restart.
            refreshView();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        try
        {
            realm.close();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        try
        {
            // Needs both the views and visibility; otherwise analytics, the rebuild and the
            // one-time sync wait for initializeView.
            if (fragmentLoaded && isVisibleToUser)
            {
                analyticsSetView("Notifications");
                refreshView();

                if (!taskDone)
                {
                    launchAsyncTask();
                    taskDone = true;
                }
            }
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onRefresh()
    {
        try
        {
            // A running sync is not duplicated; launchAsyncTask only keeps the spinner showing.
            launchAsyncTask();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void userAdded(long friendLocalId, boolean success)
    {
        // A failed action changes nothing; on success the whole list is redrawn so every row
        // showing this user updates.
        if (success)
        {
            try
            {
                adapter.addToAdded(friendLocalId);
                adapter.notifyDataSetChanged();
            }
            catch (Exception exception)
            {
            }

        }
    }

    @Override
    public void userRemoved(long friendLocalId, boolean success)
    {
        if (success)
        {
            try
            {
                adapter.removeFromAdded(friendLocalId);
                adapter.notifyDataSetChanged();
            }
            catch (Exception exception)
            {
            }

        }
    }

    @Override
    public void userBlocked(long friendLocalId, boolean success)
    {
        // Blocking removes the user from the adapter's added ids, just as userRemoved does.
        if (success)
        {
            try
            {
                adapter.removeFromAdded(friendLocalId);
                adapter.notifyDataSetChanged();
            }
            catch (Exception exception)
            {
            }

        }
    }

    private void analyticsInitialize()
    {
        try
        {
            // If the application is not a Eltaren, the cast throws, the exception is swallowed
            // and tracker stays null.
            tracker = Eltaren.class.cast(getActivity().getApplication()).getDefaultTracker();
        }
        catch (Exception exception)
        {
        }

    }

    private void analyticsSetView(String viewName)
    {
        try
        {
            // When tracker is null, the exception is caught and the screen view is not sent.
            tracker.setScreenName(viewName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception exception)
        {
        }

    }

    public void showProfileDialog(long userLocalId)
    {
        try
        {
            ProfileDialogFragment fragment = ProfileDialogFragment.newInstance(userLocalId);

            // Skipped when newInstance returns null; otherwise this fragment registers as listener
            // so the results reach userAdded, userRemoved and userBlocked.
            if (fragment != null)
            {
                fragment.setOnUserActionCompletedListener(this);
                // The child fragment manager ties the dialog to this fragment, which then receives
                // its callbacks.
                fragment.show(getChildFragmentManager(), null);
            }
        }
        catch (Exception exception)
        {
        }

    }

    public void launchSnapshot(long albumLocalId, long mediaLocalId)
    {
    }

    private void initializeView()
    {
        try
        {
            fragmentLoaded = true;

            refreshLayout.setOnRefreshListener(this);

            // This fragment is passed to the adapter along with the shared notifications list.
            adapter = new HomeNotificationsAdapter(getContext(), this, notifications);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            refreshLayout.setColorSchemeResources(R.color.eltaren_blue);
            refreshLayout.setDistanceToTriggerSync(200);

            // Handles a fragment that was already visible before its view existed, because
            // setUserVisibleHint skipped it then.
            if (getUserVisibleHint() && !taskDone)
            {
                analyticsSetView("Notifications");
                launchAsyncTask();
                taskDone = true;
            }
        }
        catch (Exception exception)
        {
        }

    }

    private void refreshView()
    {
        try
        {
            refreshCache();
            refreshNotifications();
        }
        catch (Exception exception)
        {
        }

    }

    private void refreshCache()
    {
        try
        {
            SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(getContext());

            boolean clearCache = preferences.getBoolean("KEY_ACCOUNT_CACHE_CLEARED_NOTIFICATIONS", false);

            // The flag is reset after use, so each time it is set it empties the list and starts a
            // sync once.
            if (clearCache)
            {
                notifications.clear();
                adapter.notifyDataSetChanged();

                launchAsyncTask();

                SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_NOTIFICATIONS", false);
                editor.apply();
            }
        }
        catch (Exception exception)
        {
        }

    }

    private void refreshNotifications()
    {
        try
        {
            notifications.clear();

            // Rows appear in the order ListLocal returns; no sorting is done here.
            List<Notification> localNotifications = NotificationBusiness.ListLocal(realm);

            if (localNotifications != null && !localNotifications.isEmpty())
            {
                notifications.addAll(localNotifications);
            }

            // Shown when the query returns null or an empty list, and hidden otherwise.
            if (notifications.size() == 0)
            {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyLayout.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
        }
        catch (Exception exception)
        {
        }

    }

    private void launchAsyncTask()
    {
        try
        {
            // A PENDING or RUNNING task is kept; only a missing or FINISHED one is replaced by a
            // new task.
            if (notificationsListTask == null || notificationsListTask.getStatus().equals(AsyncTask.Status.FINISHED))
            {
                notificationsListTask = new NotificationsListTask(getContext());
                notificationsListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                refreshLayout.setRefreshing(true);
            }
        }
        catch (Exception exception)
        {
        }

    }

    public void setOpened(long notificationLocalId)
    {
        try
        {
            // Writes the opened flag to the local Realm, then rereads the whole list so the row
            // shows its new state.
            NotificationBusiness.SetOpenedLocal(realm, notificationLocalId, true);
            refreshView();
        }
        catch (Exception exception)
        {
        }

    }

    private void setAllOpened()
    {
        try
        {
            // Marks every local notification as opened, then rebuilds the list the same way.
            NotificationBusiness.SetAllOpenedLocal(realm, true);
            refreshView();
        }
        catch (Exception exception)
        {
        }

    }

    /**
     * Inner, not static, so it reaches refreshLayout and refreshView when it finishes.
     */
    private class NotificationsListTask extends AsyncTask<Void, Void, GenericReturn<Void>>
    {
        Context context;

        public NotificationsListTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                super.onPreExecute();
            }
            catch (Exception exception)
            {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(Void... params)
        {
            GenericReturn<Void> returns = new GenericReturn<>();
            Realm asynRealm = null;

            try
            {
                // A separate instance, because Realm instances are confined to the thread that
                // opened them; finally closes it even if List throws.
                asynRealm = Realm.getDefaultInstance();

                returns = NotificationBusiness.List(context, asynRealm);
            }
            finally
            {
                if (asynRealm != null)
                {
                    asynRealm.close();
                }
            }

            return returns;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> returns)
        {
            try
            {
                // Runs before the error check, so the spinner stops whether or not the sync
                // succeeded.
                refreshLayout.setRefreshing(false);

                if (!returns.getIsError())
                {
                    // Calls refreshView rather than only rebuilding the list, so the cache-cleared
                    // flag is checked again as well.
                    refreshView();
                }
            }
            catch (Exception excpetion)
            {
            }

        }
    }

}
