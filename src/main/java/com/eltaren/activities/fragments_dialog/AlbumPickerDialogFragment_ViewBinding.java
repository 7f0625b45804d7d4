/*
 * Binds the album picker dialog's recycler view and create button into the fragment's fields, and
 * clears them again on unbind.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class AlbumPickerDialogFragment_ViewBinding<T extends AlbumPickerDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AlbumPickerDialogFragment_ViewBinding(T target, View source) {
        // Both lookups throw if the id is missing from source or the view has another class.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_album_picker_recycler, "field 'recyclerView'", RecyclerView.class);
        target.createButton = Utils.findRequiredViewAsType(source, R.id.dialog_album_picker_create_button, "field 'createButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.createButton = null;

        // Releases the fragment and marks this binding as spent.
        this.target = null;
    }
}
