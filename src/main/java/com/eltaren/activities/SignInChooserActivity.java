/*
 * Shows a screen where the user picks one of two sign-in methods, login with a password or phone
 * number, and sends a screen-view hit to analytics on each resume. A tap on either option starts
 * the matching sign-in activity with the same request code. When that activity reports a
 * successful sign-in, this screen passes the same result to whoever started it and closes. Set-up
 * and handlers catch and ignore every exception, so a failure leaves the screen open in whatever
 * state it reached.
 */
package com.eltaren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Acts as its own click listener for both option rows. onClick dispatches on the view id.
 */
public class SignInChooserActivity extends AppCompatActivity
    implements
    View.OnClickListener {

  private static final String TAG = SignInChooserActivity.class.getName();

  /**
   * Set in initializeView during onCreate, so it is available by the time onResume sends the
   * screen hit. If it stays null, the call in analyticsSetView throws and that exception is
   * swallowed.
   */
  Tracker tracker;

  /**
   * The fields below are filled by SignInChooserActivity_ViewBinding when ButterKnife.bind(this)
   * runs in onCreate.
   */
  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.info_layout) RelativeLayout infoLayout;
  @BindView(R.id.info_text) TextView infoText;

  /**
   * normalLayout and infoLayout are bound but not used in this class.
   */
  @BindView(R.id.sign_in_chooser_normal_layout) LinearLayout normalLayout;
  @BindView(R.id.sign_in_chooser_login_layout) RelativeLayout loginLayout;
  @BindView(R.id.sign_in_chooser_login_text) TextView loginText;
  @BindView(R.id.sign_in_chooser_phone_layout) RelativeLayout phoneLayout;
  @BindView(R.id.sign_in_chooser_phone_text) TextView phoneText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentView(R.layout.activity_sign_in_chooser);
      ButterKnife.bind(this);
      // initializeView reads the bound view fields, so it runs after setContentView and
      // ButterKnife.bind(this).
      initializeView();
    } catch (Exception e) {}
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // Runs on every resume, not just on the first creation, so returning from a sign-in screen
      // that was cancelled sends another "Sign In Chooser" view hit.
      analyticsSetView("Sign In Chooser");
      refreshView();
    } catch (Exception e) {}
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    try {
      // Inflates the same menu resource that SignInLoginActivity uses. Returning true lets the
      // menu be shown.
      getMenuInflater().inflate(R.menu.menu_sign_in_login, menu);
    } catch (Exception e) {}
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    try {
      switch (item.getItemId()) {
        // The up arrow closes the screen without calling setResult, so the caller receives the
        // default RESULT_CANCELED.
        case android.R.id.home:
          finish();
          return true;
      }
    } catch (Exception e) {}
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results for ACTIVITY_REQUEST_SIGN_IN are handled. Any other request code, or a result
    // code other than ACTIVITY_RESULT_SIGNED_IN, leaves the chooser open so the user can try the
    // other method.
    switch (requestCode) {
      case Constants.ACTIVITY_REQUEST_SIGN_IN:
        try {
          if (resultCode == Constants.ACTIVITY_RESULT_SIGNED_IN) {
            // Passing the same result code up means the caller sees a single sign-in result,
            // whichever method was used.
            setResult(Constants.ACTIVITY_RESULT_SIGNED_IN);
            finish();
          }
        } catch (Exception e) {}
        break;
    }
  }

  @Override
  public void onClick(View view) {
    try {
      // Clicks on any other view fall through the switch and do nothing.
      switch (view.getId()) {
        case R.id.sign_in_chooser_login_layout:
          launchSignInLogin();
          break;
        case R.id.sign_in_chooser_phone_layout:
          launchSignInPhone();
          break;
      }
    } catch (Exception e) {}
  }

  //==================================
  // ANALYTICS
  //==================================

  private void analyticsInitialize() {
    try {
      // The application object is cast to Eltaren to reach its shared tracker. If the cast or the
      // lookup fails, the exception is caught and tracker stays null.
      tracker = ((Eltaren)getApplication()).getDefaultTracker();
    } catch (Exception e) {}
  }

  private void analyticsSetView(String viewName) {
    try {
      tracker.setScreenName(viewName);
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    } catch (Exception e) {}
  }

  //==================================
  // Launch
  //==================================

  private void launchSignInLogin() {
    try {
      Intent intent = new Intent(this, SignInLoginActivity.class);
      // Both launch methods use the same request code, so onActivityResult handles their results
      // the same way.
      startActivityForResult(intent, Constants.ACTIVITY_REQUEST_SIGN_IN);
    } catch (Exception e) {}
  }

  private void launchSignInPhone() {
    try {
      Intent intent = new Intent(this, SignInPhoneNumberActivity.class);
      startActivityForResult(intent, Constants.ACTIVITY_REQUEST_SIGN_IN);
    } catch (Exception e) {}
  }

  //==================================
  // INITIALIZATION
  //==================================

  private void initializeView() {
    try {
      // analytics
      analyticsInitialize();
      // toolbar
      setSupportActionBar(toolbar);
      // setSupportActionBar on the line above installs the toolbar, so getSupportActionBar returns
      // it here.
      getSupportActionBar().setTitle(R.string.sign_in_chooser_view_title);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // views font
      infoText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      loginText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      phoneText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      // onClickListeners
      loginLayout.setOnClickListener(this);
      phoneLayout.setOnClickListener(this);
    } catch (Exception e) {}
  }

  /**
   * Called from onResume on every resume. It currently has no body.
   */
  private void refreshView() {}

}
