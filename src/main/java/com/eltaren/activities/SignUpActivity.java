/*
 * Collects an email, a password and a birthday for sign-up, validates them when continue is
 * pressed, and on success starts SignUpLoginActivity for a result with the three values as extras.
 * The birthday is set only through the date picker, whose callback stores it as a Joda DateTime at
 * noon and shows it formatted. When the next screen returns CREATED, this activity returns the
 * same code to its caller and finishes.
 */
package com.eltaren.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.activities.helpers.PasswordValidator;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sign_up)
public class SignUpActivity extends RoboActivity implements DatePickerDialog.OnDateSetListener  {

    /**
     * Result code both expected back from SignUpLoginActivity and passed on to this activity's
     * caller.
     */
    public static final int CREATED = 111;

    @InjectView(R.id.sign_up_header_title)
    TextView headerTitle;
    @InjectView(R.id.sign_up_tou_first)
    TextView touFirst;
    @InjectView(R.id.sign_up_tou_second)
    Button touSecond;

    @InjectView(R.id.sign_up_email)
    EditText email;
    @InjectView(R.id.sign_up_password)
    EditText password;
    @InjectView(R.id.sign_up_birthday)
    TextView birthday;
    @InjectView(R.id.sign_up_continue)
    TextView continueText;

    @InjectView(R.id.sign_up_error_text)
    TextView errorText;
    @InjectView(R.id.sign_up_error_icon)
    ImageView errorIcon;

    /**
     * Null until a date is picked; continueSignUp treats null as an error.
     */
    DateTime birthdayDate;
    DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        touFirst.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        touSecond.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        email.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        password.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        birthday.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        // The birthday field only opens the picker, so gaining focus hides the soft keyboard.
        birthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    final InputMethodManager imm = (InputMethodManager) SignUpActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(birthday.getWindowToken(), 0);
                }
            }
        });
        continueText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        errorText.setTypeface(FontUtils.get(getAssets(),OpenSansEnum.OPEN_SANS_BOLD));

        // The dialog starts on today's date.
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, this, mYear, mMonth, mDay);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.setTitle(getResources().getString(R.string.sign_up_birthday_hint));

        errorText.setVisibility(View.INVISIBLE);
        errorIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as returning with back, keeps the form open for editing.
        if (resultCode == CREATED) {
            setResult(CREATED);
            finish();
        }
    }

    /**
     * Null or empty text fails before the email pattern is tried.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void showDatePicker(View view) {
        try {
            datePickerDialog.show();
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // The picker's months are 0-based and Joda's are 1-based: picking March gives
            // monthOfYear 2, stored as month 3. The time is fixed at 12:00.
            birthdayDate = new DateTime(year, monthOfYear+1, dayOfMonth, 12, 0);
            final DateTimeFormatter dtfOut = DateTimeFormat.forPattern(getResources().getString(R.string.date_long_format));
            birthday.setText(dtfOut.print(birthdayDate));
        }
        catch (Exception e) {

        }
    }

    /**
     * The email is checked first, and the password only if the email passed. The age check always
     * runs, and its message overwrites any earlier one. A missing birthday sets the error and
     * shows the birthday hint text.
     */
    public void continueSignUp(View view) {
        try {
            Boolean hasError = false;
            final String emailText = email.getText().toString();
            final String passwordText = password.getText().toString();

            //We check if the email is in a correct format
            if (!SignUpActivity.isValidEmail(emailText)) {
                hasError = true;
                errorText.setText(getString(R.string.sign_up_displayname_email_error));
            }

            //We check if the password is valid
            if (!hasError && !new PasswordValidator().validate(passwordText)) {
                hasError = true;
                errorText.setText(getString(R.string.sign_up_displayname_password_error));
            }

            //We check if the user is old enough (>= 13)
            if (birthdayDate != null) {
                // yearsBetween counts only whole years, so someone whose 13th birthday is tomorrow
                // gets 12 and is rejected.
                final Years age = Years.yearsBetween(birthdayDate, DateTime.now());
                if (age.getYears() < 13) {
                    hasError = true;
                    errorText.setText(getString(R.string.sign_up_displayname_age_error));
                }
            }
            else {
                hasError = true;
                errorText.setText(getString(R.string.sign_up_birthday_hint));
            }

            if (hasError) {
                errorIcon.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
            }
            else {
                errorIcon.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.INVISIBLE);
                final Intent intent = new Intent(this, SignUpLoginActivity.class);
                intent.putExtra("email", emailText);
                intent.putExtra("password", passwordText);
                // The birthday is passed as epoch milliseconds.
                intent.putExtra("birthday", birthdayDate.getMillis());
                startActivityForResult(intent, 0);
            }
        }
        catch (Exception e) {

        }
    }

    public void launchTermOfUse(View view) {
        // The terms URL comes from a string resource and opens in whatever app handles ACTION_VIEW
        // for it.
        final String url = getResources().getString(R.string.sign_up_terms_of_use);
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
