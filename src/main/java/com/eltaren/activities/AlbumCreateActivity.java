/*
 * Screen for creating an album from a title and an optional description, with a countdown and
 * progress wheel toward a fixed noon deadline. onCreate sets result code 1, starts a looping
 * two-view pulse animation and shows the first countdown; onResume and onPause start and stop a
 * Handler loop that refreshes it every second. createAlbum checks the title and runs
 * CreateAlbumTask, which locks the inputs and calls AlbumBusiness.CreateOnline off the main
 * thread. On success it starts the invite and description tasks with the returned album id, sets
 * result 0 and finishes; on error it shows a dialog and unlocks the inputs.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.controllers.ProgressWheel;
import com.eltaren.models.GenericReturn;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ChatBusiness;
import com.eltaren.sqlite.model.Message;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_album_create)
public class AlbumCreateActivity extends RoboActivity {
    @InjectView(R.id.album_create_button)
    ImageButton createAlbumButton;

    @InjectView(R.id.album_create_busy_indicator)
    RelativeLayout busyIndicator;

    @InjectView(R.id.album_create_title)
    EditText albumTitle;
    @InjectView(R.id.album_create_description)
    EditText albumDescription;

    @InjectView(R.id.small_pulse)
    View smallPulse;
    @InjectView(R.id.big_pulse)
    View bigPulse;

    @InjectView(R.id.album_create_header_title)
    TextView headerTitle;
    @InjectView(R.id.album_create_description_notice)
    TextView albumDescriptionNotice;

    @InjectView(R.id.album_create_progress)
    ProgressWheel progressWheel;
    @InjectView(R.id.album_create_remaining_time)
    TextView remainingTime;

    /**
     * startDate is taken in onCreate and marks the start of the progress wheel's range; endDate is
     * filled on the first setTimer call and then kept.
     */
    DateTime startDate;
    DateTime endDate;

    /**
     * The runnable calls setTimer and then reposts itself 1000 ms later, so it runs once a second
     * until onPause removes it.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * Read from the intent extra "invited_logins"; it is null when the extra is absent, which the
     * success path checks before inviting.
     */
    List<String> invited_logins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invited_logins = getIntent().getStringArrayListExtra("invited_logins");

        // Result 1 stays in place unless album creation succeeds and replaces it with 0, so
        // leaving the screen any other way reports 1.
        setResult(1);
        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        albumTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        albumDescription.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        albumDescriptionNotice.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

        busyIndicator.setVisibility(View.GONE);
        // These two calls let the description wrap onto as many lines as it needs instead of
        // scrolling sideways.
        albumDescription.setHorizontallyScrolling(false);
        albumDescription.setMaxLines(Integer.MAX_VALUE);
        startPulse();

        startDate = DateTime.now();
        remainingTime.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_CONDENSED_BOLD));

        // setTimer runs once here, before the handler exists, so the countdown shows at once; it
        // does not use timerHandler.
        setTimer();
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                setTimer();
                timerHandler.postDelayed(this, 1000L);
            }
        };
    }

    private void setTimer() {
        DateTime nowDate = DateTime.now();
        // The album ends at noon: today before 6 AM, otherwise tomorrow
        if (endDate == null) {
            // With the deadline fixed on the first call, later calls only shrink the remaining
            // time. For example, at 03:00 the deadline is 12:00 the same day, and at 07:00 it is
            // 12:00 the next day.
            if (nowDate.getHourOfDay() < 6) {
                endDate = nowDate;
                endDate = endDate.hourOfDay().setCopy(12);
                endDate = endDate.minuteOfHour().setCopy(0);
                endDate = endDate.secondOfMinute().setCopy(0);
            } else {
                endDate = nowDate.plusDays(1);
                endDate = endDate.hourOfDay().setCopy(12);
                endDate = endDate.minuteOfHour().setCopy(0);
                endDate = endDate.secondOfMinute().setCopy(0);
            }
        }

        // PeriodType.time() has no day field, so whole days fold into hours: from 07:00 to noon
        // the next day shows 29:00:00.
        Period diff = new Period(nowDate, endDate, PeriodType.time());
        // Prints hours, minutes and seconds, each padded to two digits and joined by colons, so 5
        // h 3 min 9 s becomes "05:03:09".
        PeriodFormatter formatter = new PeriodFormatterBuilder().minimumPrintedDigits(2)
                .printZeroAlways().appendHours().appendSuffix(":")
                .appendMinutes().minimumPrintedDigits(2).printZeroAlways()
                .appendSuffix(":").appendSeconds().minimumPrintedDigits(2)
                .printZeroAlways().toFormatter();

        String finalDate = formatter.print(diff);

        long startMillis = startDate.getMillis();
        long nowMillis = nowDate.getMillis();
        long endMillis = endDate.getMillis();

        // total is the span in milliseconds and degree is how many milliseconds make one of 360
        // wheel degrees. finalDegree is the degrees already elapsed. With total 360,000 ms, degree
        // is 1000, and after 90,000 ms finalDegree is 90, so progress is 269 and the wheel shrinks
        // as time passes.
        long total = endMillis - startMillis;
        long degree = total / 360;
        long finalDegree =  (total - (endMillis - nowMillis)) / degree;

        progressWheel.setProgress((int) (360 - finalDegree - 1));
        remainingTime.setText(finalDate);
    }

    @Override
    public void onPause(){
        super.onPause();
        // This removes the pending runnable so the countdown stops while the screen is not in the
        // foreground; onResume posts it again.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume(){
        super.onResume();
        timerHandler.postDelayed(timerRunnable, 1000L);
    }

    /**
     * Each animation's end listener starts the other one on the other view, so the grow and shrink
     * pulses alternate with no end. setFillAfter keeps each view in its final state between turns.
     */
    private void startPulse() {
        final Animation bigAnim = AnimationUtils.loadAnimation(this, R.anim.pulse_grow);
        final Animation smallAnim = AnimationUtils.loadAnimation(this, R.anim.pulse_decrease);
        bigAnim.setFillAfter(true);
        smallAnim.setFillAfter(true);
        bigAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                smallPulse.startAnimation(smallAnim);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        smallAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                bigPulse.startAnimation(bigAnim);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        bigPulse.startAnimation(bigAnim);
    }

    public void createAlbum(View view) {
        // The title is trimmed before any check. An empty title does nothing. A length of 1–3 or
        // over 20 characters shows the error dialog. Only a length of 4–20 starts the task.
        String title = albumTitle.getText().toString().trim();

        if (!title.isEmpty()) {
            if (title.length() >= 4 && title.length() <= 20) {
                CreateAlbumTask task = new CreateAlbumTask(this);
                task.execute(title);
            } else {
                showInformationDialog(getString(R.string.dialog_message_album_create_title_error));
            }
        }
    }

    public void showInformationDialog(String message) {
        // Any exception while building or showing the dialog is caught and dropped, so the caller
        // carries on either way.
        try {
            Dialog dialog = new Dialog(this, R.style.EltarenDialog);
            View addFriendDialog = getLayoutInflater().inflate(R.layout.information_dialog, null);
            TextView text = ((TextView) addFriendDialog.findViewById(R.id.information_dialog_text));
            text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            text.setText(message);
            dialog.setContentView(addFriendDialog);
            dialog.show();
        } catch (Exception e) {}
    }

    private class InviteToAlbumTask extends AsyncTask<String, Void, Boolean> {
        Context context;

        public InviteToAlbumTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the album id string returned by CreateOnline and must parse as a long,
            // or parseLong throws.
            return AlbumBusiness.InviteInAlbum(Long.parseLong(params[0]), invited_logins);
        }
    }

    private class SendDescriptionTask extends AsyncTask<String, Void, Void> {
        Context context;

        public SendDescriptionTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(String... params) {
            Long album_id = Long.parseLong(params[0]);
            // The description is sent as a chat message in the new album, attributed to the
            // current user's login, with null as the second argument.
            Message message = new Message(params[1], null, AppContext.getInstance().getUser().getLogin());
            ChatBusiness.sendMessage(album_id, message);
            return null;
        }
    }

    private class CreateAlbumTask extends AsyncTask<String, Void, GenericReturn<String>> {
        Context context;

        public CreateAlbumTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before the request, so the button and fields are
            // locked before a second tap could start another creation.
            busyIndicator.setVisibility(View.VISIBLE);
            createAlbumButton.setClickable(false);
            albumTitle.setEnabled(false);
            albumDescription.setEnabled(false);
        }

        @Override
        protected GenericReturn<String> doInBackground(String... params) {
            return AlbumBusiness.CreateOnline(context, params[0]);
        }

        @Override
        protected void onPostExecute(GenericReturn<String> response) {
            // On error, getData() holds the message shown to the user. On success it holds the new
            // album id, which both follow-up tasks receive.
            if (response.getIsError()) {
                showInformationDialog(response.getData());
                albumTitle.setEnabled(true);
                albumDescription.setEnabled(true);
                createAlbumButton.setClickable(true);
                busyIndicator.setVisibility(View.GONE);
            } else {
                if (invited_logins != null && invited_logins.size() > 0) {
                    InviteToAlbumTask task = new InviteToAlbumTask(context);
                    task.execute(response.getData());
                }
                String description = albumDescription.getText().toString().trim();
                // The description is sent only if it is non-empty after trimming and at most 512
                // characters; a longer one is dropped with no message.
                if (!description.isEmpty() && description.length() <= 512) {
                    SendDescriptionTask task = new SendDescriptionTask(context);
                    task.execute(response.getData(), description);
                }
                // Both follow-up tasks are started before finish(), so they run in the background
                // after this screen closes.
                setResult(0);
                finish();
            }
        }
    }
}
