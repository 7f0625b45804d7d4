/*
 * Fills OBContactsActivity's bound view fields from a root view and clears them again on unbind.
 * The constructor looks up each view by its resource ID and assigns it to the field carrying the
 * same @BindView ID, and unbind sets the same ten fields back to null.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class OBContactsActivity_ViewBinding<T extends OBContactsActivity> implements Unbinder {
  /**
   * The activity whose fields are bound; null after unbind.
   */
  protected T target;

  @UiThread
  public OBContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view has another type,
    // and the quoted field name goes into that error's message.
    target.contactsLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'contactsLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.search_delete_view, "field 'closeView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ob_contacts_recycler, "field 'recyclerView'", RecyclerView.class);
    target.nextLayout = Utils.findRequiredViewAsType(source, R.id.ob_contacts_next_layout, "field 'nextLayout'", RelativeLayout.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.ob_contacts_next_text, "field 'nextText'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.contactsLayout = null;
    target.toolbar = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.closeView = null;
    target.recyclerView = null;
    target.nextLayout = null;
    target.nextText = null;
    target.loadingLayout = null;
    target.loadingText = null;

    this.target = null;
  }
}
