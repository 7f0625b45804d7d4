/*
 * Fills the four view fields of HomeShotsFragment from the inflated layout and clears them again.
 * The constructor looks up each view by id and type, and unbind sets the fields and the stored
 * target to null.
 */
package com.eltaren.activities.fragments_home;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class HomeShotsFragment_ViewBinding<T extends HomeShotsFragment> implements Unbinder {

  protected T target;

  @UiThread
  public HomeShotsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it; the quoted field name is used
    // in its error message.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.shots_empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.shots_normal_layout, "field 'normalLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shots_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shots_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.emptyLayout = null;
    target.normalLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }

}
