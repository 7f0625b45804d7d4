/*
 * Shows either the camera controls with the title of the main ongoing album, or a plain layout
 * when there is none, choosing between them from the local database on each resume. Clicks on the
 * title, the two lobby buttons, the flash button and the selfie button all arrive in onClick. From
 * there they are forwarded to HomeActivity methods such as launchLobby, changeFlashMode and
 * changeCamera. The fragment only forwards these requests and updates its own views;
 * setFlashButton and rotateViews are the public hooks for changing the icons. parent comes from
 * newInstance or, failing that, from the attached activity once the view exists.
 */
package com.eltaren.activities.fragments_home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.activities.HomeActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import java.util.ArrayList;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class CameraFragment extends RoboFragment implements View.OnClickListener
{
    private static final String TAG = CameraFragment.class.getName();

    // UI
    @InjectView(R.id.fragment_camera_lobby_button)
    ImageButton lobbyButton;
    @InjectView(R.id.fragment_camera_flash_button)
    ImageButton flashButton;
    @InjectView(R.id.fragment_camera_camera_layout)
    LinearLayout cameraLayout;
    @InjectView(R.id.fragment_camera_selfie_button)
    ImageButton selfieButton;
    @InjectView(R.id.fragment_camera_lobby_down_button)
    ImageButton lobbyDownButton;
    @InjectView(R.id.fragment_camera_album_title_text)
    TextView albumTitleText;
    @InjectView(R.id.fragment_camera_normal_layout)
    RelativeLayout normalLayout;
    @InjectView(R.id.fragment_camera_normal_description)
    TextView normalDescription;
    @InjectView(R.id.fragment_camera_tip_text)
    TextView tipText;

    // Callback listener
    HomeActivity parent;
    // Other
    Album ongoingMainAlbum;

    /**
     * Static Constructor
     */
    public static CameraFragment newInstance(final HomeActivity parent)
    {
        // Stays null if construction fails, so callers can receive null.
        CameraFragment fragment = null;
        try
        {
            fragment = new CameraFragment();
            fragment.setParent(parent);
        }
        catch (final Exception e)
        {
        }
        return fragment;
    }

    // Activity lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        try
        {
            view = inflater.inflate(R.layout.fragment_home_camera, container, false);
        }
        catch (final Exception e)
        {
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            // The typefaces are loaded through parent's assets. If parent was never set, it is
            // taken from the hosting activity.
            super.onViewCreated(view, savedInstanceState);
            // Falls back to the hosting activity when the fragment was built without newInstance.
            // The cast throws if that activity is not a HomeActivity, and the catch then skips all
            // font and listener setup below.
            if (parent == null)
            {
                parent = (HomeActivity) getActivity();
            }

            // Change fonts
            normalDescription.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            albumTitleText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            tipText.setTypeface(FontUtils.get(parent.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Set on click listeners
            albumTitleText.setOnClickListener(this);
            // These listeners, together with the one on the title text, all point at this
            // fragment, so every click lands in onClick and is told apart by view id.
            lobbyButton.setOnClickListener(this);
            lobbyDownButton.setOnClickListener(this);
            flashButton.setOnClickListener(this);
            selfieButton.setOnClickListener(this);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (final Exception e)
        {
        }
    }


    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            // Re-reads the main ongoing album on every resume, so the layout matches albums
            // started or ended while the fragment was paused.
            refreshMainOngoingAlbum();
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (final Exception e)
        {
        }
    }

    // Interface Callbacks
    @Override
    public void onClick(View view)
    {
        try
        {
            // The title text and the lobby-down button lead to the same action; ids not listed
            // here are ignored.
            switch (view.getId())
            {
                case R.id.fragment_camera_album_title_text:
                    launchOngoingAlums();
                    break;
                case R.id.fragment_camera_lobby_button:
                    launchLobby();
                    break;
                case R.id.fragment_camera_lobby_down_button:
                    launchOngoingAlums();
                    break;
                case R.id.fragment_camera_flash_button:
                    changeFlashMode();
                    break;
                case R.id.fragment_camera_selfie_button:
                    changeCamera();
                    break;
            }
        }
        catch (final Exception e)
        {
        }
    }

    // Entry point
    private void setParent(final HomeActivity parent)
    {
        try
        {
            this.parent = parent;
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Shows the camera layout with the album title when the local database has a main ongoing
     * album, and the normal layout otherwise. The loaded album is kept in ongoingMainAlbum for
     * launchLobby.
     */
    public void refreshMainOngoingAlbum()
    {
        try
        {
            ongoingMainAlbum = AlbumBusiness.GetOngoingMainLocal();
            if (ongoingMainAlbum != null)
            {
                normalLayout.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.VISIBLE);
                albumTitleText.setText(ongoingMainAlbum.getTitle());
            }
            else
            {
                // The album title text is left as it was, since its layout is now hidden.
                normalLayout.setVisibility(View.VISIBLE);
                cameraLayout.setVisibility(View.GONE);
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Maps the mode strings "off", "on" and "auto" to their icons, using parent as the drawable
     * context. Any other string leaves the icon unchanged, and a null string makes the switch
     * throw, which is caught.
     */
    public void setFlashButton(final String flash_mode)
    {
        try
        {
            switch (flash_mode)
            {
                case "off":
                    flashButton.setImageDrawable(ContextCompat.getDrawable(parent, R.drawable.eltaren_button_flash_inactive));
                    break;
                case "on":
                    flashButton.setImageDrawable(ContextCompat.getDrawable(parent, R.drawable.eltaren_button_flash_active));
                    break;
                case "auto":
                    flashButton.setImageDrawable(ContextCompat.getDrawable(parent, R.drawable.eltaren_button_flash_auto));
                    break;
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Turns the lobby, flash and selfie buttons to an absolute angle over 250 ms at constant
     * speed, so calling it twice with 90 leaves them at 90, not 180. It has no exception handling,
     * so it must run after the views are injected or it throws to the caller.
     */
    public void rotateViews(final float toDegrees)
    {
        ArrayList<View> views = new ArrayList<>();
        views.add(lobbyButton);
        views.add(flashButton);
        views.add(selfieButton);

        for (View view : views)
        {
            // Each animation starts by itself on a following frame, and a new rotation on a view
            // replaces one still running.
            view.animate().rotation(toDegrees).setInterpolator(new LinearInterpolator()).setDuration(250);
        }
    }

    private void launchLobby()
    {
        try
        {
            // Uses the album loaded by the last refreshMainOngoingAlbum. If none was found, the
            // call throws and is discarded, so the click does nothing.
            parent.launchLobby(ongoingMainAlbum.getAlbum_id());
        }
        catch (final Exception e)
        {
        }
    }

    private void launchOngoingAlums()
    {
        try
        {
            // Asks the host to show its ongoing albums layout.
            parent.showOngoingLayout();
        }
        catch (final Exception e)
        {
        }
    }

    private void changeFlashMode()
    {
        try
        {
            // This fragment keeps no flash state of its own; its icon changes only through
            // setFlashButton.
            parent.changeFlashMode();
        }
        catch (final Exception e)
        {
        }
    }

    private void changeCamera()
    {
        try
        {
            // Forwards the camera switch to the host unchanged.
            parent.changeCamera();
        }
        catch (final Exception e)
        {
        }
    }
}
