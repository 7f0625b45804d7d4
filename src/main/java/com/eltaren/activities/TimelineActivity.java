package com.eltaren.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.eltaren.Eltaren;
import com.eltaren.adapters.MediasListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Media;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shows one album's medias in a 3-column grid, with a full-width hour header inserted before
 * groups of medias. Local data is shown on every resume, and a background sync refreshes it once.
 */
@ContentView(R.layout.activity_timeline)
public class TimelineActivity extends RoboActionBarActivity {

    private static final String TAG = TimelineActivity.class.getName();

    Tracker tracker;

    Long albumId;

    @InjectView(R.id.timeline_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.timeline_collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @InjectView(R.id.timeline_cover_picture)
    ImageView coverView;

    @InjectView(R.id.timeline_medias_recycler_view)
    RecyclerView mediasRecyclerView;

    MediasListAdapter adapter;
    GridLayoutManager layoutManager;

    // List des Medias
    List<Media> medias = new ArrayList<>();

    BroadcastReceiver broadcastReceiver;
    /**
     * The receiver gets this broadcast before receivers of lower priority. That is what lets
     * abortBroadcast below keep handled types from reaching them.
     */
    IntentFilter intentFilter =
            new IntentFilter("com.eltaren.application.ELTAREN_NOTIFICATION");

    MediasListTask mediasListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            // Initialise l'analytics
            analyticsInitialize();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // A missing extra gives album id 0.
            albumId = getIntent().getLongExtra("album_id", 0);

            adapter = new MediasListAdapter(this, this, medias);
            layoutManager = new GridLayoutManager(this, 3);

            mediasRecyclerView.setHasFixedSize(true);
            mediasRecyclerView.setLayoutManager(layoutManager);
            mediasRecyclerView.setAdapter(adapter);
            mediasRecyclerView.setHasFixedSize(true);

            // View types 0, 1 and 2 fill the whole row (3 of 3 spans). Type 3, a media tile, takes
            // one column.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int spanSize = -1;

                    switch (adapter.getItemViewType(position)) {
                        case MediasListAdapter.TYPE_LOADING:
                        case MediasListAdapter.TYPE_EMPTY:
                        case MediasListAdapter.TYPE_HEADER:
                            spanSize = 3; // 3 sur 3 : pleine largeur
                            break;
                        case MediasListAdapter.TYPE_MEDIA:
                            spanSize = 1; // 1 sur 3 pour l'item media
                            break;
                    }

                    return spanSize;
                }
            });

            // Priorité élevée pour passer avant les autres receivers
            intentFilter.setPriority(1000);

            // Gère les notifications FG reçues ici
            handleNotifications();

            // Charge les données
            launchAsyncTasks();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * The receiver built in handleNotifications during onCreate is registered here and
     * unregistered in onStop, so it only acts while the screen is visible.
     */
    @Override
    protected void onStart() {

        try {

            super.onStart();

            // Gestion des notifications
            registerReceiver(broadcastReceiver, intentFilter);

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * Runs on every return to the screen, so the grid reflects whatever the local store holds now,
     * including changes made by the background sync.
     */
    @Override
    protected void onResume() {

        try {

            super.onResume();

            analyticsSetView();

            // Initialise les informations sur l'Album
            initializeInformations();

            // Rafraichir les médias
            refreshMedias();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    @Override
    protected void onPause() {

        try {

            super.onPause();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    @Override
    protected void onStop() {

        try {

            super.onStop();

            // Désenregistrer le ReceiverBroadcast
            unregisterReceiver(broadcastReceiver);

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    @Override
    protected void onDestroy() {

        try {

            super.onDestroy();

            // Annule la tache de chargement liée à cette activité
            if (mediasListTask != null) {
                mediasListTask.cancel(false);
            }

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {

            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_timeline, menu);

        } catch (Exception exception) {
            // Nothing to do ...
        }

        return true;

    }

    /**
     * Home and chat are consumed here and return true. Every other item, or a failure, falls
     * through to the parent implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isSuperOptionItemSelected = true;

        try {

            // Handle action bar item clicks here.
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return isSuperOptionItemSelected;
                case R.id.menu_chat:
                    launchChat();
                    return isSuperOptionItemSelected;
                default:
                    break;
            }

        } catch (Exception exception) {
            // Nothing to do ...
        }

        // Si aucun des items n'a été traité, passer la main à la classe parente
        isSuperOptionItemSelected = super.onOptionsItemSelected(item);

        return isSuperOptionItemSelected;

    }

    private void analyticsInitialize() {

        try {

            // Analytics
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    private void analyticsSetView() {

        try {

            // Analytics
            tracker.setScreenName("Timeline");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * Nothing changes when the album is not stored locally. With an empty cover URL, the cover
     * gets a colour derived from the title, so the same title always gets the same colour.
     */
    private void initializeInformations() {

        try {

            Album album = AlbumBusiness.GetLocal(albumId);

            if (album != null) {

                String title = album.getTitle();
                String picture = album.getCover_picture_url();
                Long top_picture_id = album.getTop_picture_id();

                // Title
                collapsingToolbarLayout.setTitle(title);

                if (!picture.isEmpty()) {
                    // Picture
                    Picasso.with(this)
                            .load(picture)
                            .into(coverView);
                } else {
                    // Si l'Album n'a pas d'image, on déduit une couleur
                    // selon le titre et on l'affecte à la cover view
                    coverView.setBackgroundColor(
                            ContextCompat.getColor(this, Album.GetPlaceholderColor(title)));
                }

                // Top picture ID
                adapter.setTopMediaId(top_picture_id);

            }

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * Started once from onCreate. Its result only triggers refreshMedias, which reads from local
     * storage.
     */
    private void launchAsyncTasks() {

        try {

            // Tache de chargement des Medias
            mediasListTask = new MediasListTask(this);
            mediasListTask.execute(new Long[] {albumId});

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * Rebuilds the adapter's list from local storage. It sorts by Media's natural order, then
     * inserts hour headers.
     */
    private void refreshMedias() {

        try {

            // On récupère les Médias en stockage local
            List<Media> response = MediaBusiness.ListLocal(albumId);

            // S'il y a une liste de Médias, cela signifie que la
            // première synchronisation est OK !
            if (!response.isEmpty()) {
               // A non-empty local list means a sync already happened, so the loading state is
               // dropped even before the background task ends.
               adapter.setLoading(false);
            }

            // Recherche de l'album correspondant
            Album album = AlbumBusiness.GetLocal(albumId);
            if (album != null) {
                // Update ...
                adapter.setMediasCount(album.getMedia_count());
                adapter.setAttendeesCount(album.getAttendant_count());
            }

            // Construction de la liste finale des Médias
            // avec ajout d'items fantômes pour corriger les
            // plages horaires
            int previous_span_hour = -1;
            // span_count counts medias added since the last header after the first one. idx counts
            // every entry added so far, headers included.
            int span_count = 0;
            int idx = 0;

            Collections.sort(response);

            // List des Medias
            List<Media> sortedMedias = new ArrayList<>();

            // Because && binds tighter than ||, a header comes before the first media, or when all
            // three hold: more than 4, a multiple of 3, a new hour. Example: six medias at 10h
            // then three at 11h give header 10h, six medias, two 11h medias (idx is 7, mid-row),
            // then header 11h at idx 9 and the third 11h media.
            for(Media media : response) {

                DateTime taken_at = media.getTaken_at();

                // Si c'est la première plage, ou si au bout de 5 items,
                // en début de ligne, l'heure a changé
                if (previous_span_hour < 0 || span_count > 4
                        && idx % 3 == 0 && previous_span_hour != taken_at.getHourOfDay()) {

                    span_count = 0;
                    previous_span_hour = taken_at.getHourOfDay();

                    // On rajoute un item fantôme !
                    Media placeholder = new Media(null);
                    // The header carries the taken_at of the media that follows it, so the header
                    // can show that hour.
                    placeholder.setTaken_at(taken_at);

                    // ... et on l'ajoute à la liste
                    sortedMedias.add(placeholder);
                    idx++;

                } else {
                    span_count++;
                }

                // De toute façon on rajoute le Media à la liste
                sortedMedias.add(media);
                idx++;
            }

            // On vide la liste pour ne récupérer uniquement
            // que les objets du dataset événement
            medias.clear();
            // The adapter holds this same list instance, so it is emptied and refilled rather than
            // replaced.
            medias.addAll(sortedMedias);

            // On update l'adapter
            adapter.notifyDataSetChanged();

            // Puis les infos liées à l'album
            initializeInformations();

        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    public void handleSelectedMedia(Long media_id) {

        // A null id is ignored.
        if (media_id != null) {
            try {
                // On lance l'activité gallery à ce Média
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("album_id", albumId);
                intent.putExtra("media_id", media_id);
                startActivity(intent);
            } catch (Exception exception) {
                // Nothing to do ...
            }
        }

    }

    private void launchChat() {

        try {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    public void launchAttendees() {

        try {
            Intent intent = new Intent(this, AttendeesActivity.class);
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    public void launchMedia(Long media_id) {

        try {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("album_id", albumId);
            intent.putExtra("media_id", media_id);
            startActivity(intent);
        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    public void launchComment(Long media_id) {

        try {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("media_id", media_id);
            startActivity(intent);
        } catch (Exception exception) {
            // Nothing to do ...
        }

    }

    /**
     * The payload is the JSON string under "com.parse.Data", dispatched on its "type". Only
     * "photo_deleted" and "msg" are consumed. Any other type, or a parse failure, lets the
     * broadcast continue to lower-priority receivers.
     */
    private void handleNotifications() {

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {

                    String data = intent.getExtras().getString("com.parse.Data");

                    // On parse notre JSON
                    JSONObject jsonObject = new JSONObject(data);

                    // On récupère le type afin de déterminer la notification à lancer
                    String type = jsonObject.getString("type");

                    // On gère les notifications ici : plusieurs catégories sont à traiter
                    if (type.equals("photo_deleted")) {

                        NotificationUtils.HandleMediaDeletedNotification(context, jsonObject, true);

                        String album_id = jsonObject.getString("album_id");
                        AlbumBusiness.GetLocal(Long.parseLong(album_id));
                        refreshMedias();

                        // On avorte le broadcast, ainsi les receivers de priorité
                        // inférieure ne seront pas actionnés
                        abortBroadcast();

                    } else if (type.equals("msg")) {

                        // Affiche une notification
                        NotificationUtils.HandleMessageNotification(context, jsonObject, true);

                        // On récupère le Album ID
                        String album_id = jsonObject.getString("album_id");

                        // On recherche l'album correspondant
                        Album album = AlbumBusiness.GetLocal(Long.parseLong(album_id));

                        if (album != null) {
                            // Mise à jour du compteur de messages non lus
                            Long msg_count = album.getUnread_msg_count();
                            album.setUnread_msg_count(msg_count);
                        }

                        // On avorte le broadcast, ainsi les receivers de priorité
                        // inférieure ne seront pas actionnés
                        abortBroadcast();

                    }

                } catch (Exception exception) {
                    // Nothing to do ...
                }

            }
        };

    }

    /**
     * Shows the loading state, syncs the album's medias off the main thread, then hides the
     * loading state and rebuilds the grid from local storage when the sync reports no error.
     */
    private class MediasListTask extends AsyncTask<Long, Void, GenericReturn<Boolean>> {

        Context context;

        public MediasListTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();

                // Affiche le loading
                adapter.setLoading(true);
                adapter.notifyDataSetChanged();

            } catch (Exception exception) {
            }

        }

        @Override
        protected GenericReturn<Boolean> doInBackground(Long... params) {

            // The single parameter is the album id passed from launchAsyncTasks.
            Long album_id = params[0];
            return MediaBusiness.List(album_id);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> response) {

            try {

                // Cache le loading
                adapter.setLoading(false);

                if (!response.getIsError()) {

                    // Rafraichir les médias
                    refreshMedias();

                }

            } catch (Exception exception) {
                // Nothing to do ...
            }
        }
    }

}
