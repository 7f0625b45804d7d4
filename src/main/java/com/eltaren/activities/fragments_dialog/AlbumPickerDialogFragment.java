/*
 * Shows a dialog that lists ongoing albums read from the local Realm store, lets the user pick
 * one, and offers a button that opens album creation. newInstance stores the preselected id.
 * onCreate opens the Realm and fetches the analytics tracker, and onViewCreated builds the adapter
 * around the shared albums list. Each onResume reports a screen view and reloads that list in
 * place. The adapter calls back into albumSelected, which forwards the id to the host's listener,
 * and onDestroy closes the Realm. Nearly every method swallows its exceptions, so a failure leaves
 * the dialog partly set up instead of crashing.
 */
package com.eltaren.activities.fragments_dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.AlbumCreateInviteActivity;
import com.eltaren.adapters.AlbumPickerAdapter;
import com.eltaren.application.R;
import com.eltaren.listeners.OnAlbumPickerListener;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.Album;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/* DESCRIPTION
    La classe AlbumPickerDialogFragment assure la sélection d'un album.
    Dans la vue, un bouton assure l'affichage de la page relative à la création d'un album.
 */
public class AlbumPickerDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = AlbumPickerDialogFragment.class.getName();

    /* ATTRIBUTES */
    long selectedAlbumId;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<Album> albums = new ArrayList<>();
    OnAlbumPickerListener onAlbumPickerListener;
    AlbumPickerAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Opened in onCreate and closed in onDestroy; refreshAlbums queries through it in between.
     */
    Realm realm;
    Tracker tracker;

    /* VIEWS */
    @BindView(R.id.dialog_album_picker_recycler) RecyclerView recyclerView;
    @BindView(R.id.dialog_album_picker_create_button) Button createButton;

    /* METHODS */
    // New instance
    public static AlbumPickerDialogFragment newInstance(long selectedAlbumId) {
        AlbumPickerDialogFragment fragment = null;
        try {
            fragment = new AlbumPickerDialogFragment();
            fragment.setSelectedAlbumId(selectedAlbumId);
        } catch(Exception e) {
            // Callers get null instead of an exception if construction fails.
            fragment = null;
        }
        return fragment;
    }
    // OnCreate
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // 1 = STYLE_NO_TITLE
            setStyle(1, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth : android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
            // If this throws, the error is logged and the tracker stays unset; later calls that
            // use realm or tracker then fail inside their own try blocks.
            realm = Realm.getDefaultInstance();
            analyticsInitialize();
        } catch(Exception e) {
            Log.e(TAG, "Album picker could not be created", e);
        }
    }
    // CreateView
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album_picker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    // ViewCreated
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Runs after ButterKnife has bound the views, which initializeView needs.
            initializeView();
        } catch(Exception e) {
        }
    }
    // OnResume
    public void onResume() {
        try {
            super.onResume();
            analyticsSetView("Album Picker");
            // Reloads on every resume, not only once, so the list reflects the store each time the
            // dialog becomes visible.
            refreshView();
        } catch(Exception e) {
        }
    }
    // OnPause
    public void onPause() {
        try {
            super.onPause();
        } catch(Exception e) {
        }
    }
    // OnDestroy
    public void onDestroy() {
        try {
            super.onDestroy();
            // Pairs with getDefaultInstance in onCreate.
            realm.close();
        } catch(Exception e) {
        }
    }
    // OnClick
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                /* Buttons */
                case R.id.dialog_album_picker_create_button:
                    launchCreate();
                    break;
                default:
                    break;
            }
        } catch(Exception e) {
        }
    }
    // Analytics initialize
    private void analyticsInitialize() {
        try {
            // The tracker comes from the application object cast to Eltaren; getActivity is used,
            // so the fragment must be attached.
            Eltaren application = (Eltaren) getActivity().getApplicationContext();
            tracker = application.getDefaultTracker();
        } catch(Exception e) {
        }
    }
    // Analytics set view
    // @param name
    private void analyticsSetView(String name) {
        try {
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch(Exception e) {
        }
    }
    // Launch create
    private void launchCreate() {
        try {
            startActivity(new Intent(getActivity(), AlbumCreateInviteActivity.class));
            // The dialog closes once the creation activity has been started.
            dismiss();
        } catch(Exception e) {
        }
    }
    // Initialize view
    private void initializeView() {
        // The tracker must already be set by onCreate before it is passed to the adapter; the list
        // stays empty until onResume fills it.
        try {
            /* Create Button */
            createButton.setOnClickListener(this);
            /* Recycler View */
            adapter = new AlbumPickerAdapter(getContext(), this, tracker, albums, selectedAlbumId);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch(Exception e) {
        }
    }
    // Refresh view
    private void refreshView() {
        try {
            refreshAlbums();
        } catch(Exception e) {
        }
    }
    // Refresh albums
    private void refreshAlbums() {
        try {
            // Clearing first keeps the list matching the latest query, including when no albums
            // are ongoing.
            albums.clear();
            List<Album> newAlbums = AlbumBusiness.ListOngoingLocal(realm);
            if(!newAlbums.isEmpty())
                albums.addAll(newAlbums);
            // The adapter shares the list, so notifying it is enough to redraw.
            adapter.notifyDataSetChanged();
        } catch(Exception e) {
        }
    }
    // Album selected
    // @param album id
    public void albumSelected(long albumId) {
        // Selection is forwarded only when a listener has been set; otherwise it is dropped.
        try {
            if(onAlbumPickerListener != null)
                onAlbumPickerListener.onAlbumPicked(albumId);
        } catch(Exception e) {
        }
    }
    // Setters
    public void setSelectedAlbumId(long selectedAlbumId) {
        this.selectedAlbumId = selectedAlbumId;
    }
    public void setOnAlbumPickerListener(OnAlbumPickerListener onAlbumPickerListener) {
        this.onAlbumPickerListener = onAlbumPickerListener;
    }
}
