package com.eltaren.activities;

import android.support.annotation.an;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.e;

import com.eltaren.application.R;

/**
 * Assigns the five views found by id in source to the activity's fields. unbind clears them again.
 */
public class AlbumCreateInviteActivity_ViewBinding<T extends AlbumCreateInviteActivity> implements Unbinder {
  protected T target;

  @an
  public AlbumCreateInviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = e.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchLayout = e.b(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchEdit = e.b(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.closeView = e.b(source, R.id.search_delete_view, "field 'closeView'", ImageView.class);
    target.recycler = e.b(source, R.id.create_invite_friends_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // An instance unbinds only once, because target is set to null at the end. A second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.closeView = null;
    target.recycler = null;

    this.target = null;
  }
}
