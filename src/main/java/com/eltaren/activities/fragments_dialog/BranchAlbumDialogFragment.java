/*
 * Shows an album invitation dialog. It loads the album from the local Realm by id and shows the
 * inviter's name and picture, the album title, and a wheel and countdown to the album's end, plus
 * a join or open button. The album id, inviter id and token are set through newInstance and kept
 * across recreation in the saved-state bundle. onCreate opens Realm and sets the style,
 * onViewCreated fills the views, onResume and onPause restart and stop the one-second timer, and
 * onDestroy closes Realm. A tap opens AlbumMediasActivity for a joined album; otherwise
 * AlbumJoinTask joins in the background, tells the listener the result and dismisses on success.
 */
package com.eltaren.activities.fragments_dialog;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.AlbumMediasActivity;
import com.eltaren.application.R;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.realm.Realm;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class BranchAlbumDialogFragment extends DialogFragment implements View.OnClickListener
{
    private static final String TAG = BranchAlbumDialogFragment.class.getName();

    /**
     * These views are filled by ButterKnife.bind in onCreateView, so they are null before the view
     * exists and must not be touched from onCreate.
     */
    @BindView(R.id.dialog_branch_album_picture_view) ImageView pictureView;
    @BindView(R.id.dialog_branch_album_name_text) TextView nameText;
    @BindView(R.id.dialog_branch_album_description_text) TextView descriptionText;
    @BindView(R.id.dialog_branch_album_title_text) TextView titleText;
    @BindView(R.id.dialog_branch_album_progress_wheel) ProgressWheel progressWheel;
    @BindView(R.id.dialog_branch_album_progress_time_text) TextView progressText;
    @BindView(R.id.dialog_branch_album_release_text) TextView releaseText;
    @BindView(R.id.dialog_branch_album_loading) CircularProgressBar loadingBar;
    @BindView(R.id.dialog_branch_album_join_open_button) Button joinOrOpenButton;

    // Analytics
    Tracker tracker;
    // Business
    Realm realm;
    // Utils
    Handler timerHandler;
    /**
     * Created together with timerHandler in refreshTimer, and only when the album had not ended at
     * refresh time, so onResume and onPause skip both when timerHandler is null.
     */
    Runnable timerRunnable;
    // Async tasks
    AlbumJoinTask albumJoinTask;

    // Model data
    long albumId;
    /**
     * Passed with albumId and token to AlbumBusiness.Join in the background task; all three are
     * written to the saved-state bundle so a recreated dialog can still join.
     */
    long invitedById;
    String token;

    // Listeners
    OnAlbumActionCompletedListener onAlbumActionCompletedListener;

    /**
     * Receives the album id and whether the join succeeded; it is called on the main thread from
     * AlbumJoinTask.onPostExecute.
     */
    public interface OnAlbumActionCompletedListener
    {
        void albumJoined(long albumId, boolean succeed);
    }

    /**
     * The values go through setters instead of an arguments bundle, so they survive recreation
     * only through onSaveInstanceState; returns null if construction throws.
     */
    public static BranchAlbumDialogFragment newInstance(long albumId, long invitedById, String token)
    {
        BranchAlbumDialogFragment frag = null;

        try
        {
            frag = new BranchAlbumDialogFragment();
            frag.setAlbumId(albumId);
            frag.setInvitedById(invitedById);
            frag.setToken(token);
        }
        catch (Exception ex) { frag = null; }

        return frag;
    }

    /**
     * Saved values are restored before initializeView so every later step sees the right album id;
     * setStyle inside initializeView must run here, before the dialog is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // Default onCreate
            super.onCreate(savedInstanceState);

            // Restore model data after recreation
            if (savedInstanceState != null)
            {
                // Keys must match those written in onSaveInstanceState.
                albumId = savedInstanceState.getLong("album_id");
                invitedById = savedInstanceState.getLong("invited_by_id");
                token = savedInstanceState.getString("token");
            }

            // Initialize dialog view
            initializeView();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Keep model data across recreation
        outState.putLong("album_id", albumId);
        outState.putLong("invited_by_id", invitedById);
        outState.putString("token", token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_branch_album_join, container, false);
        ButterKnife.bind(this, view);

        return(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            // refreshView needs the bound views, so it runs only after onCreateView has bound
            // them.
            super.onViewCreated(view, savedInstanceState);

            // Refresh dialog view
            refreshView();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onResume()
    {
        try
        {
            // The timer is posted again only if refreshTimer created it; onPause removed its
            // pending callback, so the countdown resumes one second after the dialog returns.
            super.onResume();

            // Analytics
            analyticsSetView("Dialog Referral Album");

            // Restart timer handler
            if (timerHandler != null) { timerHandler.postDelayed(timerRunnable, 1000); }
        }
        catch (Exception ex) { }
    }

    @Override
    public void onPause()
    {
        try
        {
            // Removing the callback stops the self-rescheduling runnable while the dialog is
            // hidden.
            super.onPause();

            // Stop timer handler
            if (timerHandler != null) { timerHandler.removeCallbacks(timerRunnable); }
        }
        catch (Exception ex) { }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The Realm instance opened in initializeView is closed here; if it was never opened
            // the exception is caught.
            super.onDestroy();

            // Close Realm instance
            realm.close();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the join or open button registers this fragment as its click listener, in
            // refreshView.
            switch (view.getId())
            {
                case R.id.dialog_branch_album_join_open_button:
                    joinOrOpenAlbum();
                    break;
            }
        }
        catch (Exception ex) { }
    }

    /**
     * Casts the host activity's application to Eltaren to get its tracker; if this fails tracker
     * stays null and analyticsSetView silently does nothing.
     */
    private void analyticsInitialize()
    {
        try
        {
            // Get tracker
            Eltaren application = (Eltaren) getActivity().getApplication();
            tracker = application.getDefaultTracker();
        }
        catch (Exception ex) { }
    }

    private void analyticsSetView(String screenName)
    {
        try
        {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception ex) { }
    }

    /**
     * Passes the album id as the "album_id" extra and then dismisses so the dialog does not stay
     * over the new screen.
     */
    private void launchTimeline()
    {
        try
        {
            // Launch timeline
            Intent mediasIntent = new Intent(getContext(), AlbumMediasActivity.class);
            mediasIntent.putExtra("album_id", albumId);
            startActivity(mediasIntent);

            // Dismiss dialog
            dismiss();
        }
        catch (Exception ex) { }
    }

    /**
     * Runs from onCreate: analytics first, then the Realm instance that refreshAlbum and
     * joinOrOpenAlbum read from, then the dialog style.
     */
    private void initializeView()
    {
        try
        {
            // Initialize analytics
            analyticsInitialize();

            // Initialize Realm instance
            realm = Realm.getDefaultInstance();

            // Initialize dialog
            int style = DialogFragment.STYLE_NO_TITLE;
            // Holo dialog theme before API 21 and Material from 21 up, both without action bar and
            // with a minimum width.
            int theme = (Build.VERSION.SDK_INT < 21) ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth : android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth;

            // Remove the dialog title
            setStyle(style, theme);
        }
        catch (Exception ex) { }
    }

    /**
     * Sets fonts, hooks up the button, then fills the views from the album.
     */
    private void refreshView()
    {
        try
        {
            // Initialize text views
            nameText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            descriptionText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            titleText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            progressText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            releaseText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // Initialize join or open button
            joinOrOpenButton.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            joinOrOpenButton.setOnClickListener(this);

            // Refresh album settings
            refreshAlbum();
        }
        catch (Exception ex) { }
    }

    /**
     * If no local album has albumId, every view keeps its layout default and no timer is started.
     */
    private void refreshAlbum()
    {
        try
        {
            // Get corresponding album
            Album album = AlbumBusiness.GetLocal(realm, albumId);

            if (album != null)
            {
                // Get information about current album
                String title = album.getTitle();
                DateTime startsAt = new DateTime(album.getStarts_at());
                DateTime endsAt = new DateTime(album.getEnds_at());
                Album.Status status = album.getStatus();

                // Get information about initiator
                User initiator = album.getInvited_by();
                if (initiator != null)
                {
                    initiator.getUser_id();
                    String name = initiator.getName();
                    String pictureUrl = initiator.getPicture_url();

                    // Display name and picture
                    nameText.setText(name);
                    // The picture is loaded only for a non-empty URL; otherwise the layout's
                    // default image stays.
                    if (pictureUrl != null && !pictureUrl.isEmpty())
                    {
                        Picasso.with(getActivity()).load(pictureUrl).into(pictureView);
                    }
                }

                // Set album title
                titleText.setText(title);

                // Check if album is still live
                if (endsAt.isBeforeNow())
                {
                    // 360 is the full-wheel value, matching the 0..360 scale used in refreshTimer.
                    progressWheel.setProgress(360);
                    progressText.setText("00:00:00");
                }
                else
                {
                    // Set up timer
                    refreshTimer(startsAt, endsAt);
                }

                // Update visibility depending on album status
                if (status.equals(Album.Status.JOINED))
                {
                    descriptionText.setVisibility(View.GONE);
                    joinOrOpenButton.setText(getString(R.string.branch_dialog_album_open));
                }
                else
                {
                    descriptionText.setVisibility(View.VISIBLE);
                    joinOrOpenButton.setText(getString(R.string.branch_dialog_album_join));
                }
            }
        }
        catch (Exception ex) { }
    }

    /**
     * Builds a runnable that redraws the wheel and countdown once a second and reschedules itself
     * until endsAt, where it draws a full wheel and stops.
     */
    private void refreshTimer(final DateTime startsAt, final DateTime endsAt)
    {
        try
        {
            // Initialize timer
            timerHandler = new Handler();
            timerRunnable = new Runnable() {
                @Override
                public void run()
                {
                    DateTime now = DateTime.now();

                    // Album has ended: show a full wheel and a zero countdown, and stop ticking
                    if (!now.isBefore(endsAt))
                    {
                        progressWheel.setProgress(360);
                        progressText.setText("00:00:00");
                        return;
                    }

                    // Format remaining time
                    Period period = new Period(now, endsAt, PeriodType.time());
                    // Each field prints at least two digits, zeros included; 1 h 5 min 9 s left
                    // prints "01:05:09".
                    PeriodFormatter formatter = new PeriodFormatterBuilder().minimumPrintedDigits(2)
                            .printZeroAlways().appendHours()
                            .appendSuffix(":").appendMinutes()
                            .minimumPrintedDigits(2).printZeroAlways()
                            .appendSuffix(":").appendSeconds()
                            .minimumPrintedDigits(2).printZeroAlways().toFormatter();
                    String text = formatter.print(period);

                    // Prepare progress wheel data
                    long startTime = startsAt.getMillis();
                    long nowTime = now.getMillis();
                    long endTime = endsAt.getMillis();
                    long progressTime = nowTime - startTime;
                    long totalTime = endTime - startTime;
                    // The span is split into 360 chunks and elapsed time is counted in whole
                    // chunks; for a one-hour album (3,600,000 ms) a chunk is 10,000 ms, and
                    // 900,000 ms after the start the wheel shows 90, a quarter.
                    long chunkTime = totalTime / 360;
                    int progressValue = (int) (progressTime / chunkTime);

                    // Update progress wheel
                    progressWheel.setProgress(progressValue);

                    // Update text
                    progressText.setText(text);

                    // Call again next second
                    timerHandler.postDelayed(this, 1000);
                }
            };
            // The first tick comes one second after setup, so until then the wheel and text show
            // their layout values.
            timerHandler.postDelayed(timerRunnable, 1000);
        }
        catch (Exception ex) { }
    }

    /**
     * Reads the album status at tap time from Realm instead of trusting the button label.
     */
    private void joinOrOpenAlbum()
    {
        try
        {
            // Get corresponding album
            Album album = AlbumBusiness.GetLocal(realm, albumId);

            if (album != null)
            {
                // Check status
                Album.Status status = album.getStatus();
                // A joined album opens the timeline. Otherwise a new AlbumJoinTask starts only if
                // none has run or the last one is FINISHED, so taps during a pending join do
                // nothing.
                if (status.equals(Album.Status.JOINED))
                {
                    // Launch timeline
                    launchTimeline();
                }
                else
                {
                    // Check task
                    if (albumJoinTask == null || albumJoinTask.getStatus().equals(AsyncTask.Status.FINISHED))
                    {
                        // Initialize task
                        albumJoinTask = new AlbumJoinTask(getContext());
                        // The thread-pool executor runs the task alongside other AsyncTasks
                        // instead of queueing it behind them on the default serial executor.
                        albumJoinTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
        catch (Exception ex) { }
    }

    /**
     * Swapping the button for the spinner keeps the button from being tapped during a join.
     */
    private void showLoading()
    {
        try
        {
            loadingBar.setVisibility(View.VISIBLE);
            joinOrOpenButton.setVisibility(View.GONE);
        }
        catch (Exception ex) { }
    }

    /**
     * Called only when a join fails, so the user can try again.
     */
    private void hideLoading()
    {
        try
        {
            loadingBar.setVisibility(View.GONE);
            joinOrOpenButton.setVisibility(View.VISIBLE);
        }
        catch (Exception ex) { }
    }

    /**
     * These setters are used by newInstance; the listener is not saved in the bundle, so after
     * recreation it is null until the host sets it again.
     */
    public void setAlbumId(long albumId) { this.albumId = albumId; }

    public void setInvitedById(long invitedById) { this.invitedById = invitedById; }

    public void setToken(String token) { this.token = token; }

    public void setOnAlbumActionCompletedListener(OnAlbumActionCompletedListener listener) { this.onAlbumActionCompletedListener = listener; }

    // Task

    private class AlbumJoinTask extends AsyncTask<Void, Void, GenericReturn<Long> >
    {
        /**
         * Used only for the AlbumBusiness.Join call in the background.
         */
        Context context;

        public AlbumJoinTask(Context context)
        {
            // Prepare variables
            this.context = context;
        }

        /**
         * Runs on the main thread before doInBackground, so the spinner shows before the request
         * starts.
         */
        @Override
        protected void onPreExecute()
        {
            try
            {
                // Default behaviour
                super.onPreExecute();

                // Show loading
                showLoading();
            }
            catch (Exception ex) { }
        }

        /**
         * A Realm instance belongs to the thread that opened it, so the background thread opens
         * its own and closes it in finally; the result carries only Join's error flag and the
         * album id.
         */
        @Override
        protected GenericReturn<Long> doInBackground(Void... params)
        {
            GenericReturn<Long> gr = new GenericReturn<Long>();
            Realm loginRealm = null;

            try
            {
                // Open a new Realm instance in this thread
                loginRealm = Realm.getDefaultInstance();

                // Join album on remote
                gr.setIsError(AlbumBusiness.Join(context, loginRealm, albumId, invitedById, token).getIsError());

                // Set album id
                gr.setData(albumId);
            }
            finally { if (loginRealm != null) { loginRealm.close(); } }

            return(gr);
        }

        /**
         * On failure the button comes back and the listener gets false; on success the listener
         * gets true and the dialog is dismissed, so the spinner never needs hiding.
         */
        @Override
        protected void onPostExecute(GenericReturn<Long> gr)
        {
            try
            {
                if (gr.getIsError())
                {
                    // Hide loading
                    hideLoading();

                    // Call event
                    if (onAlbumActionCompletedListener != null) { onAlbumActionCompletedListener.albumJoined(albumId, false); }
                }
                else
                {
                    // Call event
                    if (onAlbumActionCompletedListener != null) { onAlbumActionCompletedListener.albumJoined(albumId, true); }

                    // Dismiss dialog
                    dismiss();
                }
            }
            catch (Exception ex) { }
        }
    }
}
