/*
 * Connects HomeActivity's eleven view fields to views in the inflated layout and detaches them
 * again. These are the fragment container, the normal and coordinator layouts, the app bar with
 * toolbar and tabs, the view pager, and the floating action menu with its background layout and
 * two buttons. The constructor looks each id up under source and casts it to the field's type,
 * failing with the quoted field name if a view is missing or of the wrong type. unbind sets every
 * field back to null and then drops the target, so a second call throws.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks a binding that has already been
   * cleared.
   */
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy; the quoted text names the field in the
    // error raised when an id is missing.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.home_normal_layout, "field 'normalLayout'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.home_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.home_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
    // The three floating-menu ids use an albums prefix but are bound here to HomeActivity's
    // fields.
    target.famBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.albums_fam_background_layout, "field 'famBackgroundLayout'", RelativeLayout.class);
    target.famAlbumMenu = Utils.findRequiredViewAsType(source, R.id.albums_fam, "field 'famAlbumMenu'", FloatingActionMenu.class);
    target.menuScanCodeButton = Utils.findRequiredViewAsType(source, R.id.albums_fam_fab_scan, "field 'menuScanCodeButton'", FloatingActionButton.class);
    target.menuCreateButton = Utils.findRequiredViewAsType(source, R.id.albums_fam_fab_create, "field 'menuCreateButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard that turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to these views.
    target.fragmentLayout = null;
    target.normalLayout = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.famBackgroundLayout = null;
    target.famAlbumMenu = null;
    target.menuScanCodeButton = null;
    target.menuCreateButton = null;

    // Clearing target makes the guard above reject any further unbind.
    this.target = null;
  }
}
