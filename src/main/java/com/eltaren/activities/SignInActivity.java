/*
 * Runs the sign-in form: it checks the login and password lengths and then signs in on a
 * background AsyncTask. A loading dialog is shown while the task runs. On success it opens
 * HomeActivity, passing along any Branch share objects read from the starting intent in onResume.
 * Failures are shown as red text in the information line. onPause cancels a running task and
 * closes its dialog. As in the other screens, each step's exceptions are caught and discarded.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * RoboGuice inflates this layout and injects the views during super.onCreate.
 */
@ContentView(R.layout.activity_sign_in)
public class SignInActivity extends RoboActionBarActivity implements TextView.OnEditorActionListener {

	private static final String TAG = SignInActivity.class.getName();
	
	Tracker tracker;

    /**
     * Set by showLoadingDialog and reset to null by cancelLoadingDialog.
     */
    MaterialDialog dialog;
	
	/**
	 * Holds the most recently started sign-in task; onPause cancels it and sets it back to null.
	 */
	SignInTask signInTask;

	@InjectView(R.id.sign_in_toolbar)
	Toolbar toolbar;

	@InjectView(R.id.sign_in_information_text)
	TextView informationText;

	@InjectView(R.id.sign_in_login_or_email_edit)
	EditText loginOrEmailEdit;
	@InjectView(R.id.sign_in_password_edit)
	EditText passwordEdit;

	@InjectView(R.id.sign_in_connection_button)
	Button signInButton;

	@InjectView(R.id.sign_in_forgot_password_text)
	TextView forgotPasswordText;

    /**
     * Read from the intent extras in onResume and forwarded to HomeActivity; either one is null
     * when its extra is absent.
     */
    BranchShareObject branchShareObject;
    BranchShareAlbumObject branchShareAlbumObject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// init google analytics
			analyticsInitialize();

			// activity gui init
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.sign_in_view_title);

            // fonts
			loginOrEmailEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
			passwordEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
			signInButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
			informationText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
			forgotPasswordText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // listeners
			passwordEdit.setOnEditorActionListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			// GA
			analyticsSetView();
            // Runs on every resume, so the share objects are in place before the user can start a
            // sign-in that ends in launchHome.
            handleBranchIntent();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();

			// tasks
            if (signInTask != null) {
                // A cancelled AsyncTask does not call onPostExecute, so the loading dialog is
                // closed here instead.
                signInTask.cancel(true);
                // Clearing the field means a later pause finds no task to cancel.
                signInTask = null;
                cancelLoadingDialog();
            }
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_sign_in, menu);
        } catch (Exception e) {
        }
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle item selection
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
        }
		return super.onOptionsItemSelected(item);
	}

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        try {
            // Only the password field is handled; any other view, or any action other than Done,
            // returns false so the default editor behaviour still applies.
            switch (textView.getId()) {
                case R.id.sign_in_password_edit:
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        launchSignIn();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        // false tells the framework the action was not consumed.
        return false;
    }

    public void signInClick(View view) {
        try {
            launchSignIn();
        } catch (Exception e) {
        }
	}

	public void forgotPasswordClick(View view) {
        try {
            String url = getResources().getString(R.string.forgot_password_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Initialize the GA tracker
	 */
	private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception e) {
        }
	}
	
	/**
	 * Push the activity as a view on the service
	 */
	private void analyticsSetView() {
        try {
            tracker.setScreenName("Sign In");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
	}

    /**
     *  Read the Branch share objects passed in the intent
     */
    private void handleBranchIntent() {
        Intent intent = getIntent();
        branchShareObject = (BranchShareObject) intent.getSerializableExtra("branch_share");
        branchShareAlbumObject = (BranchShareAlbumObject) intent.getSerializableExtra("branch_share_album");
    }

	private void launchSignIn() {
        try {
            // parse login information
            String login = loginOrEmailEdit.getText().toString().toLowerCase();
            String password = passwordEdit.getText().toString();
            // The checks run in order and only the first failure is shown; for example, a valid
            // login with the 5-character password "abc12" shows the password-too-short message and
            // starts no task.
            if (login.length() < AppConstants.LOGIN_LIMIT_MIN)
                showErrorInformation(R.string.sign_in_error_login_too_short);
            else if (password.length() < 6)
                showErrorInformation(R.string.sign_in_error_password_too_short);
            else {
                // create and execute the sign in task
                signInTask = new SignInTask(this);
                // The arguments are passed in the order doInBackground reads them: login first,
                // then password.
                signInTask.execute(login, password);
            }
        } catch (Exception e) {
        }
	}
	
	private void launchHome() {
        try {
            // The result is set before finish, so the caller receives ACTIVITY_RESULT_SIGNED_IN.
            setResult(AppConstants.ACTIVITY_RESULT_SIGNED_IN);

            Intent myIntent = new Intent(this, HomeActivity.class);
            // Extras are added only when present, under the same keys handleBranchIntent reads.
            if (branchShareObject != null)
                myIntent.putExtra("branch_share", branchShareObject);
            if (branchShareAlbumObject != null)
                myIntent.putExtra("branch_share_album", branchShareAlbumObject);
            startActivity(myIntent);
            // Finishing removes the sign-in screen, so going back from HomeActivity does not
            // return here.
            finish();
        } catch (Exception e) {
        }
	}
	
	private void showErrorInformation(int resource) {
        try {
            String text = getString(resource);
            informationText.setText(text);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_red));
        } catch (Exception e) {
        }
	}

    private void showLoadingDialog() {
        try {
            // progress(true, 0) shows an indeterminate spinner, and show() both displays the
            // dialog and returns it for later dismissal.
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
        }
    }

    private void cancelLoadingDialog() {
        try {
            // If no dialog is showing, dismiss throws on null and the catch absorbs it.
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
        }
    }
	
	private class SignInTask extends AsyncTask<String, Void, GenericReturn<String>> {
		
		Context context;
		
		public SignInTask(Context context) {
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
            try {
                // onPreExecute runs on the UI thread before the background work starts, so the
                // dialog is visible for the whole request.
                showLoadingDialog();
            } catch (Exception e) {
            }
		}
		
		@Override
		protected GenericReturn<String> doInBackground(String... params) {
			// parsing parameters
			String login = params[0];
			String password = params[1];

			// launch the sign in
			return UserBusiness.Login(login, password);
		}
		
		@Override
		protected void onPostExecute(GenericReturn<String> response) {
			try {
			    // The dialog is closed before either outcome is handled.
			    cancelLoadingDialog();

			    if (!response.getIsError())
			        launchHome();
			    else {
			        int code = response.getCode();
			        // Only RESULT_BAD_CREDENTIALS gets its own message; every other error code is
			        // shown as a connection problem.
			        switch(code) {
			            case AppConstants.RESULT_BAD_CREDENTIALS:
			                showErrorInformation(R.string.sign_in_error_bad_credentials);
			                break;
			            default:
			                showErrorInformation(R.string.shared_no_connection);
			                break;
			        }
			    }
			} catch (Exception e) {
			}
		}
		
	}
}
