/*
 * Binds the start screen's views into fields of the given activity and releases them again. The
 * constructor resolves every id under the source view, mostly with a type check, and writes each
 * result into the target's field. Unbind nulls those same fields and then the target reference, so
 * a second unbind throws. The views cover a normal sign-in panel, an onboarding pager with its
 * indicator and buttons, a day and night backdrop of images, and a loading overlay.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;
import com.viewpagerindicator.CirclePageIndicator;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
    /**
     * Activity being populated; set to null once unbind has run.
     */
    protected T target;

    /**
     * Must run on the UI thread after a layout containing every listed id is in place, since any
     * missing id or wrong view class raises an exception.
     */
    @UiThread
    public StartActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.start_normal_layout, "field 'normalLayout'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.start_title_text, "field 'titleText'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.start_description_text, "field 'descriptionText'", TextView.class);
        target.facebookButton = Utils.findRequiredViewAsType(source, R.id.start_facebook_button, "field 'facebookButton'", Button.class);
        target.publishText = Utils.findRequiredViewAsType(source, R.id.start_facebook_publish_text, "field 'publishText'", TextView.class);
        // touLayout and touText take the generic info_layout and info_text ids, the same ids the
        // phone sign-in binding stores as infoLayout and infoText.
        target.touLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'touLayout'", RelativeLayout.class);
        target.touText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'touText'", TextView.class);
        target.onboardingLayout = Utils.findRequiredViewAsType(source, R.id.start_onboarding_layout, "field 'onboardingLayout'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.start_viewpager, "field 'viewPager'", ViewPager.class);
        target.nightBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.start_night_background_layout, "field 'nightBackgroundLayout'", LinearLayout.class);
        target.dayBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.start_day_background_layout, "field 'dayBackgroundLayout'", LinearLayout.class);
        target.nightStarsView = Utils.findRequiredViewAsType(source, R.id.start_night_stars_view, "field 'nightStarsView'", ImageView.class);
        target.moonView = Utils.findRequiredViewAsType(source, R.id.start_night_moon_view, "field 'moonView'", ImageView.class);
        target.sunView = Utils.findRequiredViewAsType(source, R.id.start_night_sun_view, "field 'sunView'", ImageView.class);
        target.cloudOneView = Utils.findRequiredViewAsType(source, R.id.start_night_cloud_one_view, "field 'cloudOneView'", ImageView.class);
        target.cloudTwoView = Utils.findRequiredViewAsType(source, R.id.start_night_cloud_two_view, "field 'cloudTwoView'", ImageView.class);
        // These two are fetched without a class argument, so no type is checked and the fields
        // receive the plain found view.
        target.nightMoutainView = Utils.findRequiredView(source, R.id.start_night_moutain_view, "field 'nightMoutainView'");
        target.dayMountainView = Utils.findRequiredView(source, R.id.start_day_moutain_view, "field 'dayMountainView'");
        // The page indicator comes from the viewpagerindicator library and is type-checked the
        // same way as the platform widgets.
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.start_page_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.start_next_button, "field 'nextButton'", Button.class);
        target.legacyButton = Utils.findRequiredViewAsType(source, R.id.start_legacy_button, "field 'legacyButton'", Button.class);
        // loading_layout and loading_text are also bound by the phone sign-in binding, so both
        // screens use the same loading overlay ids.
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached when unbind is called twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were assigned, one for each lookup in the
        // constructor.
        target.normalLayout = null;
        target.titleText = null;
        target.descriptionText = null;
        target.facebookButton = null;
        target.publishText = null;
        target.touLayout = null;
        target.touText = null;
        target.onboardingLayout = null;
        target.viewPager = null;
        target.nightBackgroundLayout = null;
        target.dayBackgroundLayout = null;
        target.nightStarsView = null;
        target.moonView = null;
        target.sunView = null;
        target.cloudOneView = null;
        target.cloudTwoView = null;
        target.nightMoutainView = null;
        target.dayMountainView = null;
        target.pageIndicator = null;
        target.nextButton = null;
        target.legacyButton = null;
        target.loadingLayout = null;
        target.loadingText = null;

        // Releases the activity and flags this binding as used.
        this.target = null;
    }
}
