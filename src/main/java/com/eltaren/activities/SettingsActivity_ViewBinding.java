/*
 * Links SettingsActivity's view fields to views in its layout: the constructor looks each one up
 * by id and class and assigns it, and unbind sets every one back to null. The fields are a
 * toolbar, a notification switch with its texts, and for the information, social, logout and
 * delete entries a RelativeLayout paired with a TextView, plus version and easter texts.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread once the activity's content view exists. findRequiredViewAsType throws
   * IllegalStateException, quoting the given field description, if an id is absent from source or
   * the view found is not of the requested class, so the layout and these types must change
   * together.
   */
  @UiThread
  public SettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field names here must match those declared in SettingsActivity exactly, since these
    // assignments compile against them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notificationTitleText = Utils.findRequiredViewAsType(source, R.id.settings_notification_title_text, "field 'notificationTitleText'", TextView.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.settings_notification_text, "field 'notificationText'", TextView.class);
    // The layout must hold a SwitchCompat under this id; a plain Switch would fail the type check
    // when binding.
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.settings_notification_switch, "field 'notificationSwitch'", SwitchCompat.class);
    target.informationTitleText = Utils.findRequiredViewAsType(source, R.id.settings_information_title_text, "field 'informationTitleText'", TextView.class);
    // Each entry binds its container and its TextView under separate ids, so both ids must exist
    // in the layout.
    target.informationTOULayout = Utils.findRequiredViewAsType(source, R.id.settings_information_tou_layout, "field 'informationTOULayout'", RelativeLayout.class);
    target.informationTOUTitleText = Utils.findRequiredViewAsType(source, R.id.settings_information_tou_text, "field 'informationTOUTitleText'", TextView.class);
    target.informationPPLayout = Utils.findRequiredViewAsType(source, R.id.settings_information_pp_layout, "field 'informationPPLayout'", RelativeLayout.class);
    target.informationPPTitleText = Utils.findRequiredViewAsType(source, R.id.settings_information_pp_text, "field 'informationPPTitleText'", TextView.class);
    target.informationCacheLayout = Utils.findRequiredViewAsType(source, R.id.settings_information_cache_layout, "field 'informationCacheLayout'", RelativeLayout.class);
    target.informationCacheTitleText = Utils.findRequiredViewAsType(source, R.id.settings_information_cache_text, "field 'informationCacheTitleText'", TextView.class);
    target.socialTitleText = Utils.findRequiredViewAsType(source, R.id.settings_social_title_text, "field 'socialTitleText'", TextView.class);
    target.socialFacebookLayout = Utils.findRequiredViewAsType(source, R.id.settings_social_facebook_layout, "field 'socialFacebookLayout'", RelativeLayout.class);
    target.socialFacebookText = Utils.findRequiredViewAsType(source, R.id.settings_social_facebook_text, "field 'socialFacebookText'", TextView.class);
    target.socialTwitterLayout = Utils.findRequiredViewAsType(source, R.id.settings_social_twitter_layout, "field 'socialTwitterLayout'", RelativeLayout.class);
    target.socialTwiiterText = Utils.findRequiredViewAsType(source, R.id.settings_social_twitter_text, "field 'socialTwiiterText'", TextView.class);
    target.socialStoreLayout = Utils.findRequiredViewAsType(source, R.id.settings_social_store_layout, "field 'socialStoreLayout'", RelativeLayout.class);
    target.socialStoreText = Utils.findRequiredViewAsType(source, R.id.settings_social_store_text, "field 'socialStoreText'", TextView.class);
    // Logout and delete use ids under settings_information_ even though their field names carry no
    // information prefix.
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.settings_information_logout_layout, "field 'logoutLayout'", RelativeLayout.class);
    target.logoutText = Utils.findRequiredViewAsType(source, R.id.settings_information_logout_text, "field 'logoutText'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.settings_information_delete_layout, "field 'deleteLayout'", RelativeLayout.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.settings_information_delete_text, "field 'deleteText'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.settings_version_text, "field 'versionText'", TextView.class);
    // Last lookup; if an earlier one throws, the fields assigned before it stay set.
    target.easterText = Utils.findRequiredViewAsType(source, R.id.settings_easter_text, "field 'easterText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.notificationTitleText = null;
    target.notificationText = null;
    target.notificationSwitch = null;
    target.informationTitleText = null;
    target.informationTOULayout = null;
    target.informationTOUTitleText = null;
    target.informationPPLayout = null;
    target.informationPPTitleText = null;
    target.informationCacheLayout = null;
    target.informationCacheTitleText = null;
    target.socialTitleText = null;
    target.socialFacebookLayout = null;
    target.socialFacebookText = null;
    target.socialTwitterLayout = null;
    target.socialTwiiterText = null;
    target.socialStoreLayout = null;
    target.socialStoreText = null;
    target.logoutLayout = null;
    target.logoutText = null;
    target.deleteLayout = null;
    target.deleteText = null;
    target.versionText = null;
    target.easterText = null;

    // Dropping target means this binder no longer references the activity and marks it as unbound.
    this.target = null;
  }
}
