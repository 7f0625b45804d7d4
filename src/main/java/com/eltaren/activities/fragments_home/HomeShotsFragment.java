/*
 * Shows a paged, pull-to-refresh list of snapshots backed by the local Realm store, and sends
 * like, view, report and delete actions for them in background tasks. Each list request carries
 * the current cursor. When a request succeeds, the returned cursor is stored and refreshShots
 * reads rows from Realm into the in-memory snapshots list that the adapter displays. The paging
 * state (cursor, first, last) is shared by onRefresh, refreshCache and SnapshotsListTask, and
 * resetting it makes the next successful response clear the list. The fragment opens its Realm in
 * onCreate and closes it in onDestroy, while each background task opens and closes its own
 * instance.
 */
package com.eltaren.activities.fragments_home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.ShotGalleryActivity;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.HomeShotsAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.ShotBusiness;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_objects.SnapshotLikeRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveResponseObject;
import com.eltaren.realm_objects.SnapshotViewRequestObject;
import com.eltaren.realm_objects.SnapshotsListRequestObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements OnRefreshListener so that a pull on refreshLayout calls onRefresh.
 */
public class HomeShotsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  private static final String TAG = HomeShotsFragment.class.getName();
  /**
   * Set once initializeView has run; setUserVisibleHint checks it so analytics and refresh do not
   * touch the adapter or views before they are bound.
   */
  boolean fragmentLoaded;
  /**
   * Limits the initial list request to one per fragment instance, even when the view is created
   * again and initializeView runs a second time.
   */
  boolean taskDone;

  Tracker tracker;

  @BindView(R.id.shots_empty_layout)
  LinearLayout emptyLayout;

  @BindView(R.id.shots_normal_layout)
  RelativeLayout normalLayout;

  @BindView(R.id.shots_refresh)
  SwipeRefreshLayout refreshLayout;

  @BindView(R.id.shots_recycler)
  RecyclerView recyclerView;

  HomeShotsAdapter adapter;
  LinearLayoutManager layoutManager;
  RecyclerView.OnScrollListener onScrollListener;
  SnapshotsListTask snapshotsListTask;
  Realm realm;

  /**
   * Displayed rows; this list object is passed to the adapter, and each change to it here is
   * followed by a notify call on the adapter.
   */
  List<Snapshot> snapshots = new ArrayList<>();
  /**
   * Snapshot ids already sent as viewed, so each id goes to the view task at most once while this
   * fragment lives.
   */
  List<Long> sentIds = new ArrayList<>();
  /**
   * Like changes waiting for their timer; the search in updateLikesEntries keeps at most one entry
   * per snapshot id.
   */
  List<SnapshotLikeRequestObject> pendingLikes = new ArrayList<>();

  /**
   * Paging state: cursor is sent with the next list request, with null meaning the first page;
   * first marks that the next successful response must replace the list rather than extend it.
   */
  String cursor = null;
  boolean first = true, last = false;


  public static HomeShotsFragment newInstance() {
    HomeShotsFragment fragment = null;
    try {
      fragment = new HomeShotsFragment();
    } catch (Exception e) {
    }
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      realm = Realm.getDefaultInstance();
      analyticsInitialize();


    } catch (Exception e) {
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_home_shots, container, false);

    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    try {
      initializeView();
    } catch (Exception e) {
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so a cache-cleared flag set while another screen was open is handled
    // on return.
    try {
      refreshView();
    } catch (Exception e) {
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    try {
      // Closes the Realm opened in onCreate; refreshShots and updateLikesEntries use that instance
      // on the main thread.
      realm.close();
    } catch (Exception e) {
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    try {
      // Runs only after the view is bound, because refreshView needs the adapter and views.
      if (fragmentLoaded && isVisibleToUser) {
        analyticsSetView("Shots");
        refreshView();
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onRefresh() {

    try {
      // Resetting paging makes the next successful SnapshotsListTask clear the list and reload
      // from the start; the old rows stay on screen until then.
      cursor = null;
      first = true;
      last = false;

      adapter.setLoading(false);
      adapter.setLast(true);
      adapter.notifyDataSetChanged();

      // If a list task is already running, launchAsyncTask drops this call; that task's
      // onPostExecute stops the spinner, and because first is now true it also clears the list.
      launchAsyncTask();
    } catch (Exception e) {
    }
  }

  private void analyticsInitialize() {
    try {
      tracker = ((Eltaren) getActivity().getApplication()).getDefaultTracker();
    } catch (Exception e) {
    }
  }

  private void analyticsSetView(String screenName) {
    try {
      tracker.setScreenName(screenName);
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    } catch (Exception e) {
    }
  }

  private void showToast(int resMessage) {

    try {
      Toast.makeText(getContext(), resMessage, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
    }
  }

  public void showProfileDialog(long userId) {

    try {
      ProfileDialogFragment dialogFragment = ProfileDialogFragment.newInstance(userId);
      if (dialogFragment != null) {
        dialogFragment.show(getChildFragmentManager(), null);
      }
    } catch (Exception e) {
    }
  }

  public void launchSnapshotGallery(long snapshotId, int position) {

    try {
      Intent intent = new Intent(getContext(), ShotGalleryActivity.class);
      intent.putExtra("snapshot_id", snapshotId);
      intent.putExtra("position", position);
      startActivity(intent);
    } catch (Exception e) {
    }
  }

  /**
   * METHODS
   */

  private void initializeView() {

    try {
      fragmentLoaded = true;

      adapter = new HomeShotsAdapter(getContext(), tracker, this, snapshots);
      layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);
      initializeScrollListener();
      recyclerView.addOnScrollListener(onScrollListener);

      refreshLayout.setOnRefreshListener(this);
      refreshLayout.setColorSchemeResources(R.color.eltaren_blue);
      refreshLayout.setDistanceToTriggerSync(200);

      if (!taskDone) {
        launchAsyncTask();
        taskDone = true;
      }

    } catch (Exception e) {
    }
  }

  private void initializeScrollListener() {

    try {
      onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);

          // View events are sent only when scrolling settles, not on every scroll step.
          if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            launchSnapshotView();
          }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
        }
      };
    } catch (Exception e) {
    }
  }

  private void refreshView() {

    try {
      refreshCache();
      refreshShots();
    } catch (Exception e) {
    }
  }

  private void refreshCache() {

    try {
      SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(getContext());
      // The flag is read here and cleared below; when it is set, the list is emptied and a fresh
      // first page is requested.
      boolean cacheCleared = preferences.getBoolean("KEY_ACCOUNT_CACHE_CLEARED_SHOTS", false);

      if (cacheCleared) {
        cursor = null;
        first = true;
        last = false;
        snapshots.clear();
        adapter.notifyDataSetChanged();

        // refreshView calls refreshShots right after this, so the emptied list is refilled from
        // Realm at once, before the network answer arrives.
        launchAsyncTask();

        // The flag is cleared after the launch attempt, so it is reset even when launchAsyncTask
        // skipped the request because a task was already running.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_SHOTS", false);
        editor.apply();
      }
    } catch (Exception e) {
    }
  }

  private void refreshShots() {

    try {

      // An empty list is read from the current time. Otherwise the query uses the posted_at of the
      // last row and the result is appended, so rows already shown stay in place; for example, if
      // the last row has posted_at 1000, ListOldLocal gets 1000 and its result goes after that
      // row.
      if (snapshots.size() == 0) {
        long timestamp = DateTime.now().getMillis();
        List<Snapshot> snapshotList = ShotBusiness.ListOldLocal(realm, timestamp);

        if (snapshotList != null && !snapshotList.isEmpty()) {
          snapshots.addAll(snapshotList);
          emptyLayout.setVisibility(View.GONE);
        }
      } else {
        long timestamp = snapshots.get(snapshots.size() - 1).getPosted_at();
        List<Snapshot> snapshotList = ShotBusiness.ListOldLocal(realm, timestamp);

        if (snapshotList != null && !snapshotList.isEmpty()) {
          snapshots.addAll(snapshotList);
          emptyLayout.setVisibility(View.GONE);
        }
      }

      // This final check decides the empty placeholder, so the placeholder also shows when the
      // list was empty and Realm returned nothing.
      if (snapshots.size() == 0) {
        emptyLayout.setVisibility(View.VISIBLE);
      } else {
        emptyLayout.setVisibility(View.GONE);
      }

      adapter.notifyDataSetChanged();
    } catch (Exception e) {
    }
  }

  private void launchAsyncTask() {

    try {
      // Only one list task at a time: a call made while one is pending or running is dropped, so
      // repeated loadMore calls during a load start no extra request.
      if (snapshotsListTask == null || snapshotsListTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
        SnapshotsListRequestObject requestObject = new SnapshotsListRequestObject();
        // The cursor is read now; changes to it before the task finishes do not affect this
        // request.
        requestObject.setCursor(cursor);

        snapshotsListTask = new SnapshotsListTask(getContext());
        snapshotsListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestObject);
      }
    } catch (Exception e) {
    }
  }

  public void loadMore() {

    try {
      launchAsyncTask();
    } catch (Exception e) {
    }
  }

  public void updateLikesEntries(final long snapshotId, boolean isLike) {

    try {
      // Realm is updated at once so the row reflects the tap, while the server request waits for
      // the timer.
      ShotBusiness.UpdateLikeLocal(realm, snapshotId, isLike);

      int i = 0;
      boolean isFound = false;

      // Finds the index of a pending entry for this snapshot; when there is none, i ends equal to
      // the list size and isFound stays false.
      Iterator<SnapshotLikeRequestObject> iterator = pendingLikes.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getSnapshotId().equals(snapshotId)) {
          isFound = true;
          break;
        }
        i++;
      }

      if (!isFound) {
        SnapshotLikeRequestObject requestObject = new SnapshotLikeRequestObject();
        requestObject.setSnapshotId(snapshotId);
        requestObject.setLastLike(DateTime.now());
        requestObject.setLike(isLike);
        // Only the first change for a snapshot starts a timer; later changes before it fires just
        // edit this entry.
        pendingLikes.add(requestObject);

        // Likes are batched: the request is sent once this delay has passed
        new CountDownTimer(3000, 1000) {

          @Override
          public void onTick(long millisUntilFinished) {
          }

          @Override
          public void onFinish() {
            launchSnapshotLike(snapshotId);
          }
        }.start();
      } else {
        // Only the like flag is overwritten. A like followed by an unlike within the delay
        // therefore ends as one request carrying false, sent when the first timer fires, and
        // lastLike keeps the time of the first change.
        SnapshotLikeRequestObject requestObject = pendingLikes.get(i);
        if (requestObject != null) {
          requestObject.setLike(isLike);
          pendingLikes.set(i, requestObject);
        }
      }
    } catch (Exception e) {
    }
  }

  private void launchSnapshotLike(long snapshotId) {

    try {
      int i = 0;
      boolean isFound = false;

      Iterator<SnapshotLikeRequestObject> iterator = pendingLikes.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getSnapshotId().equals(snapshotId)) {
          isFound = true;
          break;
        }
        i++;
      }

      // If no entry exists for the id, nothing is sent.
      if (isFound) {
        AnalyticsUtils.SnapshotLike(tracker);

        SnapshotLikeRequestObject requestObject = pendingLikes.get(i);
        // execute runs on AsyncTask's serial executor, so like and view requests run one after
        // another, unlike the list and remove tasks, which use the thread pool.
        new SnapshotLikeTask(getContext()).execute(requestObject);

        // Removed after the task holds the object, so a later tap on the same snapshot creates a
        // new entry and timer.
        pendingLikes.remove(i);
      }
    } catch (Exception e) {
    }
  }

  public void launchSnapshotReport(long snapshotId) {

    try {
      SnapshotRemoveRequestObject requestObject = new SnapshotRemoveRequestObject();
      requestObject.setSnapshotId(snapshotId);
      // true marks a report; launchSnapshotDelete sends the same task with false, and the flag in
      // the response picks the toast.
      requestObject.setReported(true);

      new SnapshotRemoveTask(getContext())
              .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestObject);
    } catch (Exception e) {
    }
  }

  public void launchSnapshotDelete(long snapshotId) {

    try {
      SnapshotRemoveRequestObject requestObject = new SnapshotRemoveRequestObject();
      requestObject.setSnapshotId(snapshotId);
      requestObject.setReported(false);

      new SnapshotRemoveTask(getContext())
              .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestObject);
    } catch (Exception e) {
    }
  }

  public void findAndDeleteSnapshot(long snapshotId) {

    try {
      // Linear search by id. Only the first match is removed, and notifyItemRemoved gets that same
      // index because adapter positions follow this list; an unknown id changes nothing.
      int index = -1;
      if (!snapshots.isEmpty()) {
        for (int i = 0; i < snapshots.size(); i++) {
          Snapshot snapshot = snapshots.get(i);
          if (snapshot.getSnapshot_id() == snapshotId) {
            index = i;
            break;
          }
        }
      }

      if (index != -1) {
        snapshots.remove(index);
        adapter.notifyItemRemoved(index);
      }
    } catch (Exception e) {
    }
  }

  private void launchSnapshotView() {

    try {
      int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

      // Walks the visible positions and sends one view request for each snapshot not yet in
      // sentIds.
      for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < snapshots.size() - 1; i++) {
        Snapshot snapshot = snapshots.get(i);
        if (snapshot != null) {
          long snapshotId = snapshot.getSnapshot_id();
          boolean firstTimeDone = snapshot.getFirstTimeDone();

          if (!sentIds.contains(snapshotId)) {
            sentIds.add(snapshotId);

            SnapshotViewRequestObject requestObject = new SnapshotViewRequestObject();
            requestObject.setSnapshotId(snapshotId);
            // The request is marked as a first view when the stored row has not yet recorded one.
            requestObject.setFirstTime(!firstTimeDone);

            new SnapshotViewTask(getContext()).execute(requestObject);
          }
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * ASYNC TASKS
   */

  private class SnapshotsListTask extends AsyncTask<SnapshotsListRequestObject, Void, GenericReturn<String>> {

    Context context;

    public SnapshotsListTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {

      try {
        super.onPreExecute();

        // The first page gets no adapter loading state; only later pages turn it on.
        if (!first) {
          adapter.setLoading(true);
          adapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
      }
    }

    @Override
    protected GenericReturn<String> doInBackground(SnapshotsListRequestObject... params) {
      GenericReturn<String> genericReturn = new GenericReturn<>();
      Realm realm = null;

      try {
        // Realm instances are confined to the thread that opened them, so the background thread
        // opens its own and closes it in finally whether or not List throws.
        realm = Realm.getDefaultInstance();
        SnapshotsListRequestObject requestObject = params[0];
        genericReturn = ShotBusiness.List(context, realm, requestObject);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }

      return genericReturn;
    }

    @Override
    protected void onPostExecute(GenericReturn<String> result) {

      try {
        // The spinner and loading state are cleared even on error. On error, cursor and first keep
        // their values, so the next launch repeats the same request.
        refreshLayout.setRefreshing(false);
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();

        if (!result.getIsError()) {
          cursor = result.getData();

          // A null or empty cursor means there is no further page.
          if (cursor == null || cursor.isEmpty()) {
            last = true;
            adapter.setLast(true);
            adapter.notifyDataSetChanged();
          } else {
            last = false;
            adapter.setLast(false);
            adapter.notifyDataSetChanged();
          }

          // Only a successful first page clears the list; refreshShots then finds it empty and
          // reloads from the current time, while later pages append after the last row.
          if (first) {
            first = false;
            snapshots.clear();
          }

          refreshShots();
        }
      } catch (Exception e) {
      }
    }
  }

  private class SnapshotLikeTask extends AsyncTask<SnapshotLikeRequestObject, Void, GenericReturn<Void>> {

    Context context;

    public SnapshotLikeTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GenericReturn<Void> doInBackground(SnapshotLikeRequestObject... params) {
      GenericReturn<Void> genericReturn = new GenericReturn<>();
      Realm realm = null;

      try {
        realm = Realm.getDefaultInstance();
        SnapshotLikeRequestObject requestObject = params[0];
        genericReturn = ShotBusiness.Like(context, realm, requestObject);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }

      return genericReturn;
    }

    @Override
    protected void onPostExecute(GenericReturn<Void> result) {
    }
  }

  private class SnapshotViewTask extends AsyncTask<SnapshotViewRequestObject, Void, GenericReturn<Void>> {

    Context context;

    public SnapshotViewTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GenericReturn<Void> doInBackground(SnapshotViewRequestObject... params) {
      GenericReturn<Void> genericReturn = new GenericReturn<>();
      Realm realm = null;

      try {
        realm = Realm.getDefaultInstance();
        SnapshotViewRequestObject requestObject = params[0];
        genericReturn = ShotBusiness.View(context, realm, requestObject);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }

      return genericReturn;
    }

    @Override
    protected void onPostExecute(GenericReturn<Void> result) {
    }
  }

  private class SnapshotRemoveTask extends AsyncTask<SnapshotRemoveRequestObject, Void, GenericReturn<SnapshotRemoveResponseObject>> {

    Context context;

    public SnapshotRemoveTask(Context context) {
      this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected GenericReturn<SnapshotRemoveResponseObject> doInBackground(SnapshotRemoveRequestObject... params) {
      GenericReturn<SnapshotRemoveResponseObject> genericReturn = new GenericReturn<>();
      Realm realm = null;

      try {
        realm = Realm.getDefaultInstance();
        SnapshotRemoveRequestObject requestObject = params[0];
        genericReturn = ShotBusiness.Remove(context, realm, requestObject);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }

      return genericReturn;
    }

    @Override
    protected void onPostExecute(GenericReturn<SnapshotRemoveResponseObject> result) {

      try {
        if (!result.getIsError()) {
          SnapshotRemoveResponseObject responseObject = result.getData();

          // The reported flag in the response chooses between the report and delete toasts; in
          // both cases the row with the returned id is removed from the list.
          boolean isReport = responseObject.getReported();
          if (isReport) {
            showToast(R.string.shots_reported);
          } else {
            showToast(R.string.shots_deleted);
          }

          long snapshotId = responseObject.getSnapshotId();
          findAndDeleteSnapshot(snapshotId);
        }
      } catch (Exception e) {
      }
    }
  }
}
