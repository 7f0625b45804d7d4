/*
 * Shows an album's lobby: its guests and attendants, a countdown to the album's end date, and a
 * progress wheel of elapsed time. onCreate binds the adapter to the participants list, starts
 * ListParticipantsTask to fetch participants, and builds a self-reposting timer runnable. onResume
 * reads the local album, shows a public or private toast, and rebuilds the list from local guests
 * and attendants. It then starts a one-second tick that onPause removes. When the fetch finishes,
 * the list is rebuilt from local data again. The menu opens chat or promote; promote is hidden
 * when the current user is not the owner.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltaren.AppContext;
import com.eltaren.Eltaren;
import com.eltaren.adapters.ParticipantsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_lobby)
public class LobbyActivity extends RoboActionBarActivity {

    private final static String TAG = LobbyActivity.class.getName();

    @InjectView(R.id.lobby_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.lobby_progress)
    ProgressWheel progressWheel;
    @InjectView(R.id.lobby_timer_text)
    TextView timerText;
    @InjectView(R.id.lobby_recycler_view)
    RecyclerView recyclerView;

    /**
     * Assigned in onCreateOptionsMenu; null until the menu has been created.
     */
    MenuItem promoteMenuItem;

    /**
     * Created in onCreate on the main thread, so the timer runnable updates views on that thread.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    Tracker tracker;

    List<Person> participants = new ArrayList<>();

    Long albumId;
    String albumOwner;
    /**
     * Boxed and null until a local album is found; it is unboxed for the toast and passed to the
     * adapter.
     */
    Boolean albumPublic;
    ParticipantsListAdapter adapter;
    ListParticipantsTask listParticipantsTask;
    LinearLayoutManager layoutManager;

    private class ListParticipantsTask extends AsyncTask<Long, Void, Boolean> {

        Context context;

        public ListParticipantsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Long... params) {

            Long album_id = params[0];

            // Fetches participants for the album off the main thread. onPostExecute reads them
            // back from local data rather than using this Boolean.
            return AlbumBusiness.ListParticipants(album_id);
        }

        @Override
        protected void onPostExecute(Boolean response) {

            try {
                // Loading is turned off on any result, success or not, before the list is rebuilt
                // from whatever local data exists.
                adapter.setLoading(false);
                refreshParticipants();
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            timerText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            albumId = getIntent().getLongExtra("album_id", 0);

            adapter = new ParticipantsListAdapter(this, this, participants);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The fetch starts before the timer is built. The timer must exist before onResume
            // posts it; if onCreate threw earlier, that post fails inside onResume's catch.
            launchAsyncTasks();
            initializeTimer();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {

        try {
            super.onStart();
        }
        catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {

        try {
            super.onResume();

            analyticsSetView();

            // initializeInformations runs first, so albumPublic and albumOwner are set before
            // refreshParticipants passes them to the adapter.
            initializeInformations();
            refreshParticipants();

            // The first tick comes one second later. initializeInformations has already drawn the
            // timer once, so it is not blank meanwhile.
            timerHandler.postDelayed(timerRunnable, 1000);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {

        try {
            super.onPause();
            // The runnable reposts itself, so without this removal the ticks would go on after the
            // screen is paused; onResume starts them again.
            timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {

        try {
            super.onStop();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            getMenuInflater().inflate(R.menu.menu_lobby, menu);

            promoteMenuItem = menu.findItem(R.id.menu_promote);

            // Runs after the item lookup because it hides promoteMenuItem.
            setCorrectMenuOptions();
        } catch (Exception e) {

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        try {
            int id = item.getItemId();

            // Home closes the lobby, while chat and promote open their screens with the album id.
            // Unhandled items, or an exception, go to super.
            switch (id) {

                case android.R.id.home:
                    finish();
                    handled = true;
                    break;
                case R.id.menu_chat:
                    launchChat();
                    handled = true;
                    break;
                case R.id.menu_promote:
                    launchPromote();
                    handled = true;
                    break;
                default:
                    handled = false;
            }

        } catch (Exception e) {

            handled = false;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    //Components events

    public void backToHome(View view) {

        try {
            finish();
        } catch (Exception e) {

        }

    }


    //Activity actions
    private void analyticsInitialize() {

        try {

            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();

        } catch (Exception e) {

        }
    }

    private void analyticsSetView() {

        try {
            tracker.setScreenName("Lobby");
            tracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        } catch (Exception e) {

        }
    }

    private void initializeInformations () {

        try {
            Album album = AlbumBusiness.GetLocal(albumId);

            if(album != null) {

                albumPublic = album.getPublic_album();
                albumOwner = album.getOwner_login();

                getSupportActionBar().setTitle(album.getTitle());

                refreshTimer();
            }

            // Shown on every resume. If no album was ever found, albumPublic is null, unboxing
            // throws, and the catch skips the toast.
            Toast.makeText(
                    this,
                    albumPublic
                            ? getString(R.string.lobby_toast_public)
                            : getString(R.string.lobby_toast_private),
                    Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {

        }
    }

    private void launchAsyncTasks () {

        try {
            // A new task is created each time because an AsyncTask can execute only once.
            listParticipantsTask = new ListParticipantsTask(this);
            listParticipantsTask.execute(albumId);
        } catch (Exception e) {

        }
    }

    public void refreshParticipants() {

        try {

            participants.clear();

            List<Person> guests = ParticipantBusiness.ListGuestLocal(albumId);
            List<Person> attendants = ParticipantBusiness.ListAttendantsLocal(albumId);

            // Loading is cleared early only when local data already exists. Otherwise it stays on
            // until ListParticipantsTask finishes.
            if(!guests.isEmpty() || !attendants.isEmpty()) {
                adapter.setLoading(false);
            }

            // Both lists sort by display name, ignoring case. Null names sort after all others.
            Collections.sort(guests, new Comparator<Person>() {
                @Override
                public int compare(Person lhs, Person rhs) {
                    int comparison = 0;
                    try {
                        comparison = compareDisplayNames(lhs, rhs);
                    }
                    catch (NullPointerException ex) {

                    }
                    return comparison;
                }
            });

            Collections.sort(attendants, new Comparator<Person>() {
                @Override
                public int compare(Person lhs, Person rhs) {
                    int comparison = 0;
                    try {
                        comparison = compareDisplayNames(lhs, rhs);
                    }
                    catch (NullPointerException ex) {

                    }
                    return comparison;
                }
            });

            // Attendants go in first, then guests are inserted at index 0, giving sorted guests
            // followed by sorted attendants. For example, guests [Ann, Bo] and attendants [Cy]
            // give [Ann, Bo, Cy], with counts 2 and 1.
            participants.addAll(attendants);
            participants.addAll(0, guests);

            adapter.setAlbumPublic(albumPublic);
            adapter.setAlbumOwner(albumOwner);
            // isPromoted scans participants, so it must run after the list is refilled above.
            adapter.setUserPromoted(isPromoted());
            adapter.setGuestsCount(guests.size());
            adapter.setAttendeesCount(attendants.size());

            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }


    /**
     * Example: "bob" vs "Alice" compares "bob" to "alice" and returns positive. A null name
     * against "x" returns 1, so null names go last.
     */
    private static int compareDisplayNames(Person lhs, Person rhs) {
        String l = lhs.getDisplay_name();
        String r = rhs.getDisplay_name();
        if (l == null) {
            return r == null ? 0 : 1;
        }
        if (r == null) {
            return -1;
        }
        return l.toLowerCase().compareTo(r.toLowerCase());
    }

    /**
     * True only when the logged-in user's login matches a participant whose promoted flag is TRUE.
     * A null flag, no logged-in user, or any exception gives false.
     */
    private boolean isPromoted() {

        try {

            User user = AppContext.getInstance().getUser();

            if (user != null) {
                String login = user.getLogin();

                for (Person person : participants) {
                    if (login.equals(person.getLogin())) {

                        Boolean promoted = person.getPromoted();

                        if(promoted != null && promoted) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    //Actions

    private void initializeTimer() {

        try {
            // A Handler built without a Looper binds to the current thread's looper; here that is
            // the main thread, since this runs from onCreate.
            timerHandler = new Handler();

            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    refreshTimer();
                    // Reposts itself, giving one tick per second until onPause removes it.
                    timerHandler.postDelayed(this, 1000);
                }
            };
        } catch (Exception e) {

        }

    }

    private void refreshTimer () {

        try {
            // The album is re-read from local storage on every tick.
            Album album = AlbumBusiness.GetLocal(albumId);

            if(album != null) {
                DateTime now_date = DateTime.now();
                DateTime end_date = album.getEnd_date();
                // PeriodType.time() has no days or larger fields, so whole days roll into hours.
                // For example, 2 days 3 hours left becomes 51 hours.
                Period period = new Period(now_date, end_date, PeriodType.time());

                // All fields print with at least two digits, zero included. For example, 51 h 4 m
                // 9 s prints as "51:04:09".
                PeriodFormatter formatter = new PeriodFormatterBuilder()
                        .minimumPrintedDigits(2)
                        .printZeroAlways()
                        .appendHours()
                        .appendSuffix(":")
                        .appendMinutes()
                        .minimumPrintedDigits(2)
                        .printZeroAlways()
                        .appendSuffix(":")
                        .appendSeconds()
                        .minimumPrintedDigits(2)
                        .printZeroAlways()
                        .toFormatter();

                String timer = formatter.print(period);

                long start = album.getBegin_date().getMillis();
                long now = now_date.getMillis();
                long end = end_date.getMillis();

                // Elapsed share of the album's duration, in steps of 1/360
                long degreesTotal = end - start;
                long degreesPerTic = degreesTotal / 360;
                long degreesAtual = degreesTotal - (end - now);
                // Example: a one-hour album (start 0, end 3,600,000 ms) at now 900,000 gives
                // 10,000 ms per step and 900,000 elapsed, so the result is 90 of 360.
                long degreesLeft = degreesAtual / degreesPerTic;

                progressWheel.setProgress((int) degreesLeft);

                timerText.setText(timer);
            }
        } catch (Exception e) {

        }
    }
    

    private void setCorrectMenuOptions() {

        try {

            Album album = AlbumBusiness.GetLocal(albumId);

            if(album != null) {

                String owner = album.getOwner_login();
                // An owner login that differs from the current user's hides promote; a matching
                // login leaves the item as inflated.
                String user = AppContext.getInstance().getUser().getLogin();

                if (!owner.equals(user)) {
                    promoteMenuItem.setVisible(false);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Passes the same "album_id" key that this activity reads, so chat opens for this album.
     */
    private void launchChat () {

        try {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("album_id", albumId);

            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Public so other classes can call it; InviteActivity reads the album from the "album_id"
     * extra.
     */
    public void launchInvite () {

        try {
            Intent intent = new Intent(this, InviteActivity.class);
            intent.putExtra("album_id", albumId);

            startActivity(intent);
        } catch (Exception e) {

        }

    }

    private void launchPromote () {
        try {
            Intent intent = new Intent(this, PromoteActivity.class);
            intent.putExtra("album_id", albumId);

            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the profile screen for the given login, passed under the "user_login" extra.
     */
    public void launchProfileView (String login) {

        try {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("user_login", login);

            startActivity(intent);
        } catch (Exception e) {

        }

    }
}
