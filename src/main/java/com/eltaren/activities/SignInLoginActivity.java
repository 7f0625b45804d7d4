/*
 * Signs a user in with a login and password on a background task, and reports the outcome to
 * analytics and Answers. A button tap or the keyboard's Done action on the password field calls
 * signIn(), which checks the input and starts a SignInLoginTask. That task shows the loading
 * overlay, calls AccountBusiness.SignInLegacy on its own Realm instance, and back on the main
 * thread either shows an error or returns ACTIVITY_RESULT_SIGNED_IN and finishes. A
 * forgot-password link opens a URL from resources.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AccountBusiness;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

public class SignInLoginActivity extends AppCompatActivity
    implements
    View.OnClickListener,
    TextView.OnEditorActionListener {

  private static final String TAG = SignInLoginActivity.class.getName();

  /**
   * Holds the most recent task. signIn() checks its status so that only one sign-in runs at a
   * time.
   */
  SignInLoginTask signInLoginTask;

  Tracker tracker;

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.info_layout) RelativeLayout infoLayout;
  @BindView(R.id.info_text) TextView infoText;

  @BindView(R.id.sign_in_login_login_layout) RelativeLayout loginLayout;
  @BindView(R.id.sign_in_login_login_edit) EditText loginEdit;

  @BindView(R.id.sign_in_login_password_layout) RelativeLayout passwordLayout;
  @BindView(R.id.sign_in_login_password_edit) EditText passwordEdit;
  @BindView(R.id.sign_in_login_error_text) TextView errorText;

  @BindView(R.id.sign_in_login_button) Button signInButton;
  @BindView(R.id.sign_in_login_forgot_password_text) TextView forgotPasswordText;

  @BindView(R.id.loading_layout) LinearLayout loadingLayout;
  @BindView(R.id.loading_text) TextView loadingText;

  /**
   * Hold the last values read in signIn(). The login is stored already trimmed and lowercased.
   */
  String login;
  String password;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentView(R.layout.activity_sign_in_login);
      ButterKnife.bind(this);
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
      // Runs on every resume. tracker was set in onCreate, so it is already available here.
      analyticsSetView("Sign In Login");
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
      // Inflates the same menu resource as SignInChooserActivity. Returning true lets the menu be
      // shown.
      getMenuInflater().inflate(R.menu.menu_sign_in_login, menu);
    } catch (Exception e) {}
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    try {
      switch (item.getItemId()) {
        case android.R.id.home:
          finish();
          return true;
      }
    } catch (Exception e) {}
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Results for ACTIVITY_REQUEST_SIGN_IN that report ACTIVITY_RESULT_SIGNED_IN are passed to
      // the caller unchanged, and this screen then closes.
      case Constants.ACTIVITY_REQUEST_SIGN_IN:
        try {
          if (resultCode == Constants.ACTIVITY_RESULT_SIGNED_IN) {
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
      switch (view.getId()) {
        // Both a button tap and the Done action on the password field lead to the same signIn()
        // path.
        case R.id.sign_in_login_button:
          signIn();
          break;
        case R.id.sign_in_login_forgot_password_text:
          launchForgotPassword();
          break;
      }
    } catch (Exception e) {}
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    try {
      // Only the Done action on the password field is consumed, by returning true. Every other
      // field or action returns false, so the framework's default handling still applies, such as
      // moving focus on Next.
      switch (textView.getId()) {
        case R.id.sign_in_login_password_edit:
          switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
              signIn();
              return true;
          }
          break;
      }
    } catch (Exception e) {}
    return false;
  }

  //==================================
  // ANALYTICS
  //==================================

  private void analyticsInitialize() {
    try {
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
  // LAUNCH
  //==================================

  private void launchForgotPassword() {
    try {
      // Sends the analytics event before opening the link. If no app can handle the ACTION_VIEW
      // intent, startActivity throws and the exception is swallowed.
      AnalyticsUtils.LinkForgotPassword(tracker);
      String url = getResources().getString(R.string.forgot_password_url);
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      startActivity(i);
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
      getSupportActionBar().setTitle(R.string.sign_in_login_view_title);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // views font
      infoText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      loginEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      passwordEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      errorText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      signInButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
      forgotPasswordText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      loadingText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      // edit text colors
      loginEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
      passwordEdit.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
      // onClickListeners
      signInButton.setOnClickListener(this);
      forgotPasswordText.setOnClickListener(this);
      // Without this listener, pressing Done on the keyboard would not submit the form.
      passwordEdit.setOnEditorActionListener(this);
    } catch (Exception e) {}
  }

  private void refreshView() {}

  //==================================
  // SIGN IN
  //==================================

  private void signIn() {
    try {
      // NO ASYNC TASK OR ASYNC TASK FINISHED
      if (signInLoginTask == null || signInLoginTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
        // INPUT CHECK
        login = loginEdit.getText().toString().trim().toLowerCase();
        password = passwordEdit.getText().toString();
        // Either field being empty shows the invalid-credentials message and never reaches the
        // server.
        if (login.isEmpty() || password.isEmpty()) {
          showError(R.string.error_credentials_invalid);
          return;
        }
        // HIDE ERROR
        hideError();
        // LAUNCH SIGN IN TASK
        signInLoginTask = new SignInLoginTask(this);
        signInLoginTask.execute(login, password);
      }
    } catch (Exception e) {}
  }
  /**
   * An inner class rather than a static one, so that onPreExecute and onPostExecute can reach the
   * activity's views and tracker directly.
   */
  private class SignInLoginTask extends AsyncTask<String, Void, GenericReturn<Void>> {
    Context context;
    public SignInLoginTask(Context context) {
      this.context = context;
    }
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      try {
        loadingLayout.setVisibility(View.VISIBLE);
      } catch (Exception e) {}
    }
    @Override
    protected GenericReturn<Void> doInBackground(String... params) {
      GenericReturn<Void> erg = new GenericReturn<Void>();
      Realm realm = null;
      try {
        realm = Realm.getDefaultInstance();
        // The order of params matches execute(login, password) in signIn().
        String login = params[0];
        String password = params[1];
        erg = AccountBusiness.SignInLegacy(context, realm, login, password);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }
      return erg;
    }
    @Override
    protected void onPostExecute(GenericReturn<Void> erg) {
      try {
        // CHECK RETURN
        if (erg.getIsError()) {
          // ANALYTICS
          AnalyticsUtils.UserSignInLogin(SignInLoginActivity.this.tracker, false);
          Answers.getInstance().logLogin(new LoginEvent().putMethod("Login").putSuccess(false));
          // HIDE LOADING
          loadingLayout.setVisibility(View.GONE);
          // SHOW ERROR
          showError(ApiErrorsUtils.MessageFromError(erg.getCode()));
        } else {
          // ANALYTICS
          AnalyticsUtils.UserSignInLogin(SignInLoginActivity.this.tracker, true);
          Answers.getInstance().logLogin(new LoginEvent().putMethod("Login").putSuccess(true));
          // On success the loading overlay is left visible, since the activity closes right after
          // setting the result.
          setResult(Constants.ACTIVITY_RESULT_SIGNED_IN);
          finish();
        }
      } catch (Exception e) {}
    }
  }
  /**
   * Takes a string resource id, not the text itself, and shows the resolved text in errorText.
   */
  private void showError(int id) {
    try {
      String message = getString(id);
      errorText.setText(message);
      errorText.setVisibility(View.VISIBLE);
    } catch (Exception e) {}
  }
  private void hideError() {
    try {
      // INVISIBLE rather than GONE keeps the error text's space in the layout, so the views around
      // it do not shift when an error appears or is hidden.
      errorText.setVisibility(View.INVISIBLE);
    } catch (Exception e) {}
  }
}
