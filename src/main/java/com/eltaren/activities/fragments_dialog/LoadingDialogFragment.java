/*
 * Shows a spinner and a text taken from a string resource id. The id comes from newInstance, is
 * saved under STATE_TEXT_RES_ID and restored in onCreate, which also sets the title-free dialog
 * style. onViewCreated sets the font and the text once the views are bound. The other lifecycle
 * overrides only call super inside a try block.
 */
package com.eltaren.activities.fragments_dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.github.ybq.android.spinkit.SpinKitView;

public class LoadingDialogFragment extends DialogFragment
{
    private static final String TAG = LoadingDialogFragment.class.getName();
    /**
     * Bundle key shared by onCreate and onSaveInstanceState.
     */
    private static final String STATE_TEXT_RES_ID = "textResId";

    @BindView(R.id.dialog_loading_progress) SpinKitView progressView;
    @BindView(R.id.dialog_loading_text) TextView descriptionText;

    // Model data
    int textResId;

    /**
     * Stores the id through a setter, not an arguments bundle; returns null if construction
     * throws.
     */
    public static LoadingDialogFragment newInstance(int textResId)
    {
        LoadingDialogFragment frag = null;

        try
        {
            frag = new LoadingDialogFragment();
            frag.setTextResId(textResId);
        }
        catch (Exception ex) { frag = null; }

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // Default onCreate
            super.onCreate(savedInstanceState);

            // Restore model data after recreation
            if (savedInstanceState != null) textResId = savedInstanceState.getInt(STATE_TEXT_RES_ID, textResId);

            // Initialize dialog
            int style = DialogFragment.STYLE_NO_TITLE;
            // Holo theme below API 21, Material from 21 up; setStyle must run here, before the
            // dialog is built.
            int theme = (Build.VERSION.SDK_INT < 21) ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth : android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth;

            // Remove the dialog title
            setStyle(style, theme);
        }
        catch (Exception ex) { }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Without this, a recreated dialog would lose the id and show no text.
        outState.putInt(STATE_TEXT_RES_ID, textResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Not attached to container because the dialog attaches it; bind fills both @BindView
        // fields.
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        ButterKnife.bind(this, view);

        return(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            // The font and text need the bound views, so they are set only here.
            super.onViewCreated(view, savedInstanceState);

            // Initialize text view
            descriptionText.setTypeface(FontUtils.get(getContext().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Load description
            loadDescription();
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
            super.onResume();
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
            super.onDestroy();
        }
        catch (Exception ex) { }
    }

    /**
     * If textResId is 0 or not a string id, getString throws, the exception is caught and the text
     * keeps its layout value.
     */
    private void loadDescription()
    {
        try
        {
            // Get description
            String description = getString(textResId);

            // Update text
            descriptionText.setText(description);
        }
        catch (Exception ex) { }
    }

    /**
     * Has effect only before onViewCreated runs; later changes are not shown.
     */
    public void setTextResId(int textResId) { this.textResId = textResId; }
}
