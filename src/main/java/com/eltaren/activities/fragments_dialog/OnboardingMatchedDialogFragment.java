/*
 * Shows the locally stored users with MATCHED status in a vertical list. onCreate gets the
 * analytics tracker, opens Realm, sets the dialog style and records through OnboardingUtils that
 * this screen was shown. onViewCreated builds the adapter over the fragment's users list and then
 * fills that list from Realm; because both share one list instance, clearing and refilling it and
 * calling notifyDataSetChanged updates the rows. onResume sends a screen view and onDestroy closes
 * Realm.
 */
package com.eltaren.activities.fragments_dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.adapters.OnboardingMatchedAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OnboardingMatchedDialogFragment extends DialogFragment
{
    private static final String TAG = OnboardingMatchedDialogFragment.class.getName();

    @BindView(R.id.dialog_onboarding_matched_title_text) TextView titleText;
    @BindView(R.id.dialog_onboarding_matched_recycler) RecyclerView recycler;

    // Analytics
    Tracker tracker;
    // Business
    Realm realm;
    // Adapter
    OnboardingMatchedAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    LinearLayoutManager layoutManager;
    // Model data
    List<User> users = new ArrayList<User>();

    /**
     * Takes no arguments; everything shown is read from Realm, so recreation needs no saved state.
     */
    public static OnboardingMatchedDialogFragment newInstance()
    {
        OnboardingMatchedDialogFragment frag = null;

        try { frag = new OnboardingMatchedDialogFragment(); }
        catch (Exception ex) { frag = null; }

        return frag;
    }

    /**
     * The tracker must be set here, before onViewCreated hands it to the adapter; otherwise the
     * adapter gets null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // Default onCreate
            super.onCreate(savedInstanceState);

            // Initialize analytics
            analyticsInitialize();

            // Initialize Realm instance
            realm = Realm.getDefaultInstance();

            // Initialize dialog
            int style = DialogFragment.STYLE_NO_TITLE;
            // Holo theme below API 21, Material from 21 up; setStyle must run before the dialog is
            // built.
            int theme = (Build.VERSION.SDK_INT < 21) ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth : android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth;

            // Remove the dialog title
            setStyle(style, theme);

            // Update prefs
            OnboardingUtils.SetOBMatchesShowed(getContext());
        }
        catch (Exception ex) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_onboarding_matched, container, false);
        ButterKnife.bind(this, view);

        return(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            super.onViewCreated(view, savedInstanceState);

            // Initialize text views
            titleText.setTypeface(FontUtils.get(getContext().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // Initialize recycler
            adapter = new OnboardingMatchedAdapter(getContext(), tracker, users);
            // A vertical, non-reversed list.
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // Tells the RecyclerView its size does not depend on the adapter's contents, so item
            // changes do not trigger a full layout pass.
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(layoutManager);
            // initializeView runs after setAdapter so its notifyDataSetChanged reaches an attached
            // adapter.
            recycler.setAdapter(adapter);

            // Refresh local matched users list
            initializeView();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onResume()
    {
        try
        {
            // The screen view is sent on every resume, so returning to the dialog counts again.
            super.onResume();

            // Analytics
            analyticsSetView("Onboarding Matched");
        }
        catch (Exception ex) { }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (Exception ex) { }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Closes the Realm instance opened in onCreate; the users list may hold objects from
            // it, so the list must not be read afterwards.
            super.onDestroy();

            // Close Realm instance
            realm.close();
        }
        catch (Exception ex) { }
    }

    /**
     * Casts the host application to Eltaren to get its default tracker; on failure tracker stays
     * null and analytics calls do nothing.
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
     * Clears first so a repeated call does not duplicate rows; an empty MATCHED result leaves an
     * empty list.
     */
    private void initializeView()
    {
        try
        {
            // Clear users
            users.clear();

            // Get users
            List<User> listUsers = UserBusiness.ListLocal(realm, User.Status.MATCHED);
            // addAll copies the references into the shared list so the adapter sees them.
            if (!listUsers.isEmpty()) { users.addAll(listUsers); }

            // Notify adapter
            adapter.notifyDataSetChanged();
        }
        catch (Exception ex) { }
    }
}
