/*
 * Runs the first sign-up step. It collects a display name and a birthday, checks them, and passes
 * them to SignUpSecondActivity, which it starts for a result, along with any account fields
 * entered earlier. onCreate styles the views and builds a date picker preset to thirteen years
 * ago. onResume logs the screen view and reloads the optional share objects from the launching
 * intent. The Next menu item and a picked date both go through launchSignUpSecond, which writes a
 * grey hint or a red error into informationText. Results from the next step either refill
 * userObject, so values survive a round trip, or end this screen with the signed-up result.
 */
package com.eltaren.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;
import com.eltaren.models.UserCreationDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Implements both listeners itself, so the keyboard action on the name field and the date picker
 * callback both land in this instance.
 */
@ContentView(R.layout.activity_sign_up_first)
public class SignUpFirstActivity extends RoboActionBarActivity implements TextView.OnEditorActionListener, DatePickerDialog.OnDateSetListener
{
    private static final String             TAG                     = SignUpFirstActivity.class.getName();
    Tracker                                 tracker;
    @InjectView(R.id.sign_up_first_toolbar)
    Toolbar                                 toolbar;
    @InjectView(R.id.sign_up_first_display_name_edit)
    EditText                                displayNameEdit;
    @InjectView(R.id.sign_up_first_birthday_text)
    TextView                                birthdayText;
    @InjectView(R.id.sign_up_first_information_text)
    TextView                                informationText;
    Calendar                                calendar;
    /**
     * Built once in initializeDatePicker and reused by both the keyboard Next action and
     * birthdayClick.
     */
    DatePickerDialog                        datePickerDialog;

    /**
     * Optional share payloads read from the launching intent on every resume and forwarded to the
     * next step only when present.
     */
    BranchShareObject                       branchShareObject;
    BranchShareAlbumObject                  branchShareAlbumObject;

    /**
     * Holds the values of the whole sign-up flow for this screen; it outlives a trip to step two,
     * so fields returned from there are sent again on the next launch.
     */
    UserCreationDataObject                  userObject              = new UserCreationDataObject();
    /**
     * Defaults to the current moment, so until a date is picked the computed age is 0 and
     * launchSignUpSecond rejects the user as too young.
     */
    DateTime                                birthdayDateTime        = DateTime.now();

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            // Installs the injected toolbar as the action bar, which the next two lines then
            // configure; the up arrow arrives as android.R.id.home in onOptionsItemSelected.
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.sign_up_first_view_title);

            displayNameEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            birthdayText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            informationText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Lets the keyboard's Next action on the name field open the date picker (see
            // onEditorAction).
            displayNameEdit.setOnEditorActionListener(this);

            initializeDatePicker();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    protected void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
            analyticsSetView();
            // Runs on every resume, not only on creation, so the share objects are re-read from
            // the same launching intent each time the screen comes back to the front.
            handleBranchIntent();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    protected void onPause()
    {
        try
        {
            super.onPause();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    protected void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            // Supplies the Next item handled as R.id.menu_next in onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.menu_sign_up_first, menu);
        }
        catch (Exception e)
        {
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean result = true;
        try
        {
            final int id = item.getItemId();
            switch (id)
            {
                // Up finishes without calling setResult, so the caller receives the default
                // cancelled result.
                case android.R.id.home:
                {
                    SignUpFirstActivity.this.finish();
                    return result;
                }
                case R.id.menu_next:
                {
                    launchSignUpSecond();
                    return result;
                }
                default:
                {
                    break;
                }
            }
        }
        catch (Exception exception)
        {
        }
        // Only items not handled above reach the framework's default handling.
        result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode)
            {
                // Results from SignUpSecondActivity: a return carries back the fields that screen
                // holds, while a completed sign-up is passed up to this screen's own caller so the
                // flow unwinds.
                case (AppConstants.ACTIVITY_REQUEST_SIGN_UP):
                {
                    if (resultCode == AppConstants.ACTIVITY_RESULT_SIGN_UP_RETURN)
                    {
                        // Display name and birthday are not read back; this screen keeps its own
                        // edit text and birthdayDateTime for those.
                        String picture = data.getStringExtra("user_picture");
                        String login = data.getStringExtra("user_login");
                        String email = data.getStringExtra("user_email");
                        String password = data.getStringExtra("user_password");

                        userObject.setPicture(picture);
                        userObject.setLogin(login);
                        userObject.setEmail(email);
                        userObject.setPassword(password);
                    }
                    else if (resultCode == AppConstants.ACTIVITY_RESULT_SIGNED_UP)
                    {
                        // Relays the signed-up result so whatever started this screen also learns
                        // that the account was created.
                        setResult(AppConstants.ACTIVITY_RESULT_SIGNED_UP);
                        finish();
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }

        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
    {
        try
        {
            switch (view.getId())
            {
                case (R.id.sign_up_first_display_name_edit):
                {
                    // Only the Next action opens the picker; the method still returns false, so
                    // the editor's default handling of the action also runs.
                    if (actionId == EditorInfo.IME_ACTION_NEXT)
                    {
                        datePickerDialog.show();
                    }

                    break;
                }
                default:
                {
                    break;
                }
            }
        }
        catch (Exception exception)
        {
        }
        return false;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day)
    {
        try
        {
            // The picker's month is zero-based while Joda's is one-based, hence the +1: picking
            // January 5 gives month 0, which becomes 1. The time is fixed at 12:00 of that day.
            birthdayDateTime = new DateTime(year, month + 1, day, 12, 0);
            // The display pattern comes from the date_long_format string resource.
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(getString(R.string.date_long_format));
            birthdayText.setText(dateTimeFormatter.print(birthdayDateTime));

            // pour aller sur l autre page
            launchSignUpSecond();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Has the public void (View) signature that Android uses for layout click handlers; it reopens
     * the dialog built in initializeDatePicker.
     */
    public void birthdayClick(View view)
    {
        try
        {
            datePickerDialog.show();
        }
        catch (Exception exception)
        {
        }
    }

    /**
     * Opens the terms-of-use address from resources in whichever app handles ACTION_VIEW for it.
     */
    public void touClick(final View view)
    {
        try
        {
            String url = getResources().getString(R.string.terms_of_use_url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        }
        catch (Exception e)
        {
        }
    }

    // UTILS
    /**
     * initialize analytics tracker object
     */
    private void analyticsInitialize()
    {
        try
        {
            Eltaren application = (Eltaren) getApplication();
            // The tracker is kept for analyticsSetView, which runs on each resume.
            tracker = application.getDefaultTracker();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * analytics set view
     */
    private void analyticsSetView()
    {
        try
        {
            // This screen name identifies the step in analytics; the next step reports "Sign Up
            // 2".
            tracker.setScreenName("Sign Up 1");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e)
        {

        }
    }

    private void handleBranchIntent()
    {
        Intent i = getIntent();

        // getSerializableExtra gives null for a missing key, and that null is how
        // launchSignUpSecond knows not to forward the object.
        branchShareObject = (BranchShareObject) i.getSerializableExtra("branch_share");
        branchShareAlbumObject = (BranchShareAlbumObject) i.getSerializableExtra("branch_share_album");

    }

    private void initializeDatePicker()
    {
        try
        {
            // The initial date is today's day and month thirteen years back, the youngest age
            // launchSignUpSecond accepts. Calendar.MONTH is zero-based, the form DatePickerDialog
            // expects.
            calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            year -= 13;
            datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, this, year, month, day);
            // A transparent window background means only the picker's own themed content is drawn.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        catch (Exception exception)
        {
        }
    }

    private void launchSignUpSecond()
    {
        try
        {
            // The name is trimmed before the length check, so "  Al  " counts as 2 characters and
            // is rejected.
            String display_name = displayNameEdit.getText().toString().trim();

            // Years.yearsBetween counts whole years only. For a birthday at noon exactly 13 years
            // ago, it gives 12 while the current time is before noon, so that user is rejected
            // until then.
            Years age = Years.yearsBetween(birthdayDateTime, DateTime.now());

            // verification display name limite de 20 chars et plus de 3
            if (display_name.length() < 3 || display_name.length() > 20)
            {
                showErrorInformation(R.string.sign_up_first_error_display_name_size);
            }
            else
            {
                if (age.getYears() < 13) // birthday was < 13
                {
                    showErrorInformation(R.string.sign_up_first_error_birthday_too_young);
                }
                else
                // birthday was >= 13
                {
                    // Values are stored in userObject and then read back out into the extras, so
                    // userObject is exactly what the next step receives.
                    userObject.setDisplay_name(display_name);
                    userObject.setBirthday(birthdayDateTime);

                    // Replaces any earlier red error with the grey description before leaving.
                    showInformation(R.string.sign_up_first_description);

                    Intent intent = new Intent(SignUpFirstActivity.this, SignUpSecondActivity.class);
                    intent.putExtra("user_display_name", userObject.getDisplay_name());
                    // The birthday travels as epoch milliseconds; SignUpSecondActivity rebuilds it
                    // with new DateTime(long).
                    intent.putExtra("user_birthday", userObject.getBirthday().getMillis());
                    intent.putExtra("user_email", userObject.getEmail());
                    intent.putExtra("user_password", userObject.getPassword());
                    intent.putExtra("user_picture", userObject.getPicture());
                    intent.putExtra("user_login", userObject.getLogin());

                    if (branchShareObject != null)
                    {
                        intent.putExtra("branch_share", branchShareObject);
                    }

                    if (branchShareAlbumObject != null)
                    {
                        intent.putExtra("branch_share_album", branchShareAlbumObject);
                    }

                    // Started for a result under ACTIVITY_REQUEST_SIGN_UP, which onActivityResult
                    // matches on.
                    startActivityForResult(intent, AppConstants.ACTIVITY_REQUEST_SIGN_UP);
                }
            }
        }
        catch (Exception exception)
        {
        }
    }

    /**
     * Shares informationText with showErrorInformation, and only the colour differs (grey here,
     * red there), so whichever was called last determines what is shown.
     */
    private void showInformation(int stringId)
    {
        try
        {
            String informationString = getString(stringId);
            informationText.setText(informationString);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_lightgrey));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Same text view as showInformation but coloured red; used for every validation failure in
     * launchSignUpSecond.
     */
    private void showErrorInformation(int stringId)
    {
        try
        {
            String informationString = getString(stringId);
            informationText.setText(informationString);
            informationText.setTextColor(getResources().getColor(R.color.eltaren_red));
        }
        catch (Exception e)
        {

        }
    }
}
