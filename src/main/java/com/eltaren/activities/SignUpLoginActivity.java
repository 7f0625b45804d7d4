/*
 * Final step of sign-up: it collects a login name and creates the account. onCreate copies the
 * email, password and birthday passed by the previous screen into fields. signUp checks the login,
 * stores it as username and starts UserCreateTask. The task reads those fields in the background
 * and calls UserBusiness.Create. Back on the UI thread it either opens HomeActivity and finishes
 * with SignUpActivity.CREATED, or shows the returned error text.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltaren.models.GenericReturn;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;

import org.joda.time.DateTime;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sign_up_login)
public class SignUpLoginActivity extends RoboActivity {

	@InjectView(R.id.sign_up_header_title)
	TextView headerTitle;

	@InjectView(R.id.sign_up_tou_first)
	TextView touFirst;

	@InjectView(R.id.sign_up_tou_second)
	Button touSecond;

	@InjectView(R.id.sign_up_login)
	EditText login;

	@InjectView(R.id.sign_up_continue)
	TextView continueText;

	@InjectView(R.id.sign_up_button)
	ImageButton signUpButton;

	@InjectView(R.id.sign_up_progress)
	ProgressBar progressBar;

	@InjectView(R.id.sign_up_error_icon)
	ImageView errorIcon;

	@InjectView(R.id.sign_up_error_text)
	TextView errorText;

	/**
	 * Set by onCreate from the intent extras (username by signUp) and read by UserCreateTask on
	 * its background thread.
	 */
	String username;
	String email;
	String password;
	DateTime birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent previousIntent = getIntent();
		email = previousIntent.getStringExtra("email");
		password = previousIntent.getStringExtra("password");
		// A missing birthday extra falls back to 0 millis, which gives the 1970 epoch instead of
		// failing.
		birthday = new DateTime(previousIntent.getLongExtra("birthday", 0));

		headerTitle.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));

		touFirst.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_REGULAR));

		touSecond.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));

		login.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));

		continueText.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));

		errorText.setTypeface(FontUtils.get(getAssets(),
				OpenSansEnum.OPEN_SANS_BOLD));
		// The error and progress widgets start hidden; signUp and the task show and hide them
		// later.
		errorText.setVisibility(View.INVISIBLE);

		errorIcon.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opens the terms-of-use address held in a string resource with whatever app handles
	 * ACTION_VIEW.
	 */
	public void launchTermOfUse(final View view) {
		final String url = getResources().getString(
				R.string.sign_up_terms_of_use);
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);

	}

	public void signUp(final View view) {
		final String loginText = login.getText().toString();

		// Logins shorter than six characters are rejected locally without a network call: "abcde"
		// shows the error, while "abcdef" proceeds.
		if (loginText.length() < 6) {
			errorIcon.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.sign_up_login_error));
		} else {
			errorIcon.setVisibility(View.INVISIBLE);
			errorText.setVisibility(View.INVISIBLE);

			// Must be set before execute, because doInBackground reads this field.
			username = loginText;

			final UserCreateTask task = new UserCreateTask(this);
			task.execute();
		}
	}

	private class UserCreateTask extends
			AsyncTask<Void, Void, GenericReturn<String>> {

		Context context;

		public UserCreateTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// The button stays unclickable until onPostExecute, so repeated taps cannot start a
			// second request while one is running.
			signUpButton.setClickable(false);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected GenericReturn<String> doInBackground(Void... params) {
			// The login is passed in two argument positions of Create.
			final GenericReturn<String> response = UserBusiness.Create(context,
					username, password, email, username, birthday);
			return response;
		}

		@Override
		protected void onPostExecute(final GenericReturn<String> response) {
			progressBar.setVisibility(View.INVISIBLE);
			// On failure, getData carries the message that is shown to the user.
			if (!response.getIsError()) {
				// starts main activity and closes this one
				final Intent intent = new Intent(SignUpLoginActivity.this,
						HomeActivity.class);
				intent.putExtra("new_user", true);
				startActivity(intent);
				setResult(SignUpActivity.CREATED);
				finish();
			} else {
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(response.getData());
				errorIcon.setVisibility(View.VISIBLE);
			}
			// Re-enabled after either outcome so the user can retry after an error.
			signUpButton.setClickable(true);
		}

	}
}
