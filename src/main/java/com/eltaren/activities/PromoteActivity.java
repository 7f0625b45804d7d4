/*
 * Lists the attendees of one album, whose id comes from the "album_id" intent extra, and sends the
 * logins the user picks to the album's promote call. onCreate hands the participants list to
 * PromoteListAdapter. Each onResume first loads the album title and owner, then refills, sorts and
 * republishes that same list. The adapter reports picks through addSelectedParticipant and
 * removeSelectedParticipant and can open a profile through launchProfileView. The promote menu
 * item sends the selection in the background and closes the screen on success.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.Eltaren;
import com.eltaren.adapters.PromoteListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.PromoteDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_promote)
public class PromoteActivity extends RoboActionBarActivity {

    private static final String TAG = PromoteActivity.class.getName();

    Tracker tracker;
    /**
     * Set from getLongExtra with default 0, so a missing extra queries album 0.
     */
    Long albumId;
    /**
     * Set by initializeInformations and passed to the adapter in refreshParticipants; it stays
     * null if the album is not stored locally.
     */
    String albumOwner;

    /**
     * The adapter holds this same instance, so it must be changed in place with clear and addAll,
     * never reassigned.
     */
    List<Person> participants = new ArrayList<>();
    /**
     * Logins picked in the list, kept free of duplicates by addSelectedParticipant and sent as-is
     * by launchPromotions.
     */
    List<String> selectedParticipants = new ArrayList<>();
    MaterialDialog dialog;

    PromoteListAdapter adapter;
    LinearLayoutManager layoutManager;

    @InjectView(R.id.promote_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.promote_title_text)
    TextView titleText;

    @InjectView(R.id.promote_description_text)
    TextView descriptionText;

    @InjectView(R.id.promote_recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter starts with an empty list; rows appear only after onResume fills participants.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Initialize layout.
            analyticsInitialize();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            titleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            descriptionText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Initialize variables.
            albumId = getIntent().getLongExtra("album_id", 0);

            // RecyclerView.
            adapter = new PromoteListAdapter(this, this, participants);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // Tells the RecyclerView its own size does not depend on the adapter's contents, so
            // content changes need no relayout of the view itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        } catch (Exception exc) {
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception exc) {
        }
    }

    /**
     * initializeInformations must run before refreshParticipants, because the latter passes
     * albumOwner to the adapter.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Initialize layout.
            analyticsSetView();

            // Initialize informations.
            initializeInformations();

            // Initialize attendees.
            refreshParticipants();

        } catch (Exception exc) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception exc) {
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception exc) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_promote, menu);
            return true;
        } catch (Exception exc) {
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle action bar item clicks here.
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    finish();
                    return true;
                // The promote action sends the current selection and consumes the click.
                case R.id.menu_promote:
                    launchPromotions();
                    return true;
            }
        } catch (Exception exc) {
        }
        return super.onOptionsItemSelected(item);
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception exc) {
        }
    }

    private void analyticsSetView() {
        try {
            tracker.setScreenName("Promote");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception exc) {
        }
    }

    /**
     * If no local album matches albumId, the title and owner keep their previous values.
     */
    private void initializeInformations() {
        try {
            Album album = AlbumBusiness.GetLocal(albumId);
            if (album != null) {
                toolbar.setTitle(album.getTitle());
                albumOwner = album.getOwner_login();
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Sorts by display name lowercased, so "bob" and "Alice" order as Alice, bob. Then it gives
     * the adapter the owner and count before notifyDataSetChanged redraws the rows.
     */
    private void refreshParticipants() {
        try {
            participants.clear();
            participants.addAll(ParticipantBusiness.ListAttendantsLocal(albumId));
            Collections.sort(participants, new Comparator<Person>() {
                public int compare(Person pers1, Person pers2) {
                    // If either display name is null, the pair compares as equal (0) and keeps its
                    // order relative to each other.
                    int result = 0;

                    try {
                        String name1 = pers1.getDisplay_name().toLowerCase();
                        String name2 = pers2.getDisplay_name().toLowerCase();
                        result = name1.compareTo(name2);
                    } catch (NullPointerException exc) {
                    }

                    return result;
                }
            });

            adapter.setAlbumOwner(albumOwner);
            adapter.setAttendeesCount(participants.size());
            adapter.notifyDataSetChanged();
        } catch (Exception exc) {
        }
    }

    /**
     * Adding "ann" twice leaves one "ann", so the promoted list holds each login once.
     */
    public void addSelectedParticipant(String login) {
        try {
            boolean alreadyExists = false;
            if (selectedParticipants.contains(login)) {
                alreadyExists = true;
            }

            if (!alreadyExists) {
                selectedParticipants.add(login);
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Removes the first matching login; a login not in the list leaves it unchanged.
     */
    public void removeSelectedParticipant(String login) {
        try {
            selectedParticipants.remove(login);
        } catch (Exception exc) {
        }
    }

    /**
     * An empty selection is still sent. The list object itself goes into the data object.
     */
    private void launchPromotions() {
        try {
            PromoteDataObject promoteDataObject = new PromoteDataObject();
            promoteDataObject.setAlbumId(albumId);
            promoteDataObject.setInvitedLogins(selectedParticipants);

            new PromoteActivity.PromoteParticipantTask(this).execute(promoteDataObject);
        } catch (Exception exc) {
        }
    }

    /**
     * Uses the "user_login" key that ProfileActivity reads in onCreate.
     */
    public void launchProfileView(String login) {
        try {
            Intent profileIntent = new Intent(this, ProfileActivity.class);
            profileIntent.putExtra("user_login", login);
            startActivity(profileIntent);
        } catch (Exception exc) {
        }
    }

    /**
     * Any earlier dialog is dismissed before the field is replaced, so at most one stays open.
     */
    private void showLoadingDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception exc) {
        }
    }

    /**
     * A null dialog makes dismiss throw, which is caught, so this is safe to call when nothing is
     * shown.
     */
    private void cancelLoadingDialog() {
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception exc) {
        }
    }

    private class PromoteParticipantTask extends AsyncTask<PromoteDataObject, Void, Boolean> {

        Context context;

        public PromoteParticipantTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception exc) {
            }
        }

        @Override
        protected Boolean doInBackground(PromoteDataObject... params) {
            PromoteDataObject promoteDataObject = params[0];
            return AlbumBusiness.Promote(promoteDataObject.getAlbumId(), promoteDataObject.getInvitedLogins());
        }

        @Override
        protected void onPostExecute(Boolean response) {
            try {
                cancelLoadingDialog();
                // false keeps the screen open with the selection intact. A null result fails to
                // unbox, is caught, and has the same effect.
                if (response) {
                    finish();
                }
            } catch (Exception exc) {
            }
        }
    }
}
