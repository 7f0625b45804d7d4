/*
 * Runs the main tabbed screen, which hosts a five-page pager and a camera that takes photos and
 * short videos into the user's main ongoing album. The lifecycle methods drive the flow: onCreate
 * wires views and builds the broadcast receiver and orientation listener, onResume reloads ongoing
 * albums and calls chooseCorrectMode, and onPause releases the recorder and camera. The ongoing
 * album list is the shared switch: when it is empty the action button opens album creation,
 * otherwise a camera opens in the background and the button takes pictures or, on long press,
 * videos. Captured media is previewed, then written and uploaded by background tasks. Share-link
 * extras and push broadcasts open friend or album dialogs or move the pager to a given page.
 */
package com.eltaren.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.Eltaren;
import com.eltaren.adapters.HomePagerAdapter;
import com.eltaren.adapters.OngoingListAdapter;
import com.eltaren.animations.ProgressBarAnimation;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.FriendBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.business.PersonBusiness;
import com.eltaren.camera.CameraPreview;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.User;
import com.eltaren.helpers.CameraUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.models.BranchShareAlbumObject;
import com.eltaren.models.BranchShareObject;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.PictureDataObject;
import com.eltaren.models.RefferalAlbumDataObject;
import com.eltaren.models.ScreenSize;
import com.eltaren.models.VideoDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseInstallation;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The activity is its own listener for clicks, touches, long clicks, pager changes, camera picture
 * and focus callbacks and recorder info events, so each callback switches on the view id or event
 * code to route the event.
 */
@SuppressWarnings("all")
@ContentView(R.layout.activity_home)
public class HomeActivity extends RoboFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, Camera.PictureCallback, Camera.AutoFocusCallback, MediaRecorder.OnInfoListener
{
  private static final String TAG = HomeActivity.class.getName();

  @InjectView(R.id.home_viewpager)
  ViewPager viewPager;
  @InjectView(R.id.home_tab_bar_layout)
  RelativeLayout tabBarLayout;
  @InjectView(R.id.tab_item_profile_view)
  ImageView tabItemProfileView;
  @InjectView(R.id.tab_item_albums_view)
  ImageView tabItemAlbumsView;
  @InjectView(R.id.tab_item_notifications_view)
  ImageView tabItemNotificationsView;
  @InjectView(R.id.tab_item_friends_view)
  ImageView tabItemFriendsView;
  @InjectView(R.id.tab_item_camera_layout)
  FrameLayout tabItemCameraLayout;
  @InjectView(R.id.tab_item_camera_icon_view)
  ImageView tabItemCameraIconView;
  @InjectView(R.id.home_action_button)
  ImageButton homeActionButton;
  @InjectView(R.id.home_tab_bar_background_view)
  View tabBarBackground;
  @InjectView(R.id.home_tab_bar_video_timer_layout)
  RelativeLayout videoProgressLayout;
  @InjectView(R.id.home_tab_bar_video_timer_progress_bar)
  ProgressBar videoProgressProgressBar;
  @InjectView(R.id.home_ongoing_layout)
  LinearLayout ongoingLayout;
  @InjectView(R.id.home_ongoing_close_button)
  ImageButton ongoingCloseButton;
  @InjectView(R.id.home_ongoing_descrition_text)
  TextView ongoingDescriptionText;
  @InjectView(R.id.home_ongoing_recycler_view)
  RecyclerView ongoingRecyclerView;
  @InjectView(R.id.home_ongoing_create_button)
  TextView ongoingCreateButton;
  @InjectView(R.id.home_camera_surfaceview)
  FrameLayout cameraSurfaceView;
  @InjectView(R.id.home_preview_layout)
  RelativeLayout previewLayout;
  @InjectView(R.id.home_preview_view)
  ImageView previewView;
  @InjectView(R.id.home_preview_timer_text)
  TextView previewTimerText;
  @InjectView(R.id.home_preview_animation_view)
  ImageView previewAnimationView;
  @InjectView(R.id.home_preview_confirm_button)
  ImageButton previewConfirmButton;
  @InjectView(R.id.home_preview_delete_button)
  ImageButton previewDeleteButton;

  Tracker tracker;
  IntentFilter intentFilter = new IntentFilter("com.eltaren.application.ELTAREN_NOTIFICATION");
  BroadcastReceiver broadcastReceiver;
  HomePagerAdapter homePagerAdapter;
  /**
   * Current pager page; starts at 2, the camera page, and onPageSelected reads it as the page
   * being left before overwriting it.
   */
  int pagePosition = 2;
  /**
   * Last device orientation bucket from the orientation listener, one of the AppConstants
   * ORIENTATION values; it is passed to takePicture and takeVideo and stored with the media.
   */
  int orientation = 0;
  /**
   * Rotation in degrees passed to the camera fragment views: 0 for up, -90 for right, 180 for
   * down, 90 for left.
   */
  int toDegrees = 0;
  /**
   * True while the ongoing album overlay is shown; onBackPressed closes the overlay first when it
   * is set.
   */
  boolean ongoingDisplayed = false;
  LinearLayoutManager ongoingLayoutManager;
  OngoingListAdapter ongoingListAdapter;
  /**
   * A single list instance shared with the ongoing adapter, so refreshOngoingAlbums refills it in
   * place and never replaces it.
   */
  List<Album> ongoingAlbums = new ArrayList<>();
  OrientationEventListener orientationEventListener;
  /**
   * Time of the last accepted orientation change, used to accept at most one rotation per second;
   * null until the first change.
   */
  DateTime lastOrientationChange;
  /**
   * Upward distance and scale used when the home button opens on the camera page;
   * chooseCorrectMode sets both before animateHomeButton reads them.
   */
  float homeButtonDeltaY;
  float homeButtonScale;
  long translateScaleAnimationDuration;
  long fadeAnimationDuration;
  Camera camera;
  boolean isFrontCamera;
  /**
   * Recorder for the current video, non-null only between startMediaRecorder and
   * releaseMediaRecorder.
   */
  MediaRecorder mediaRecorder;
  CameraPreview cameraPreview;
  boolean isRecording;
  DateTime videoStartTime;
  /**
   * Raw JPEG bytes from the last onPictureTaken, kept until the preview timer or the confirm
   * button saves them.
   */
  byte[] pictureData;
  String videoPath;
  double videoLength;
  /**
   * Countdown digit shown on the preview; handleTakenPicture resets it to 3 before each timer
   * start.
   */
  int previewTimerCount = 3;
  CountDownTimer previewTimer;
  /**
   * Orientation captured when the shutter was pressed, so a later rotation during the preview
   * countdown does not change the saved media.
   */
  int mediaOrientation;
  AlbumsListOnlineTask albumsListOnlineTask;
  FriendsListOnlineTask friendsListOnlineTask;
  OpenCameraTask openCameraTask;
  ProgressBarAnimation progressBarAnimation;
  Animation timerAnimation;
  Animation sendAnimation;
  BranchShareObject branchShareObject;
  BranchShareAlbumObject branchShareAlbumObject;
  MaterialDialog branchFriendDialog;
  MaterialDialog branchAlbumDialog;
  MaterialDialog loadingDialog;

  /**
   * Setup order matters: handleNotifications must build the receiver before onStart registers it,
   * and handleOrientation must build the listener before onResume enables it. Everything runs
   * inside one try, so an exception skips all later steps.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState);

      // Analytics

      this.analyticsInitialize();

      // Typefaces

      ongoingDescriptionText.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      ongoingCreateButton.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
      previewTimerText.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_EXTRABOLD));

      // Buttons

      homeActionButton.setOnClickListener(this);
      ongoingCloseButton.setOnClickListener(this);
      ongoingCreateButton.setOnClickListener(this);
      previewDeleteButton.setOnClickListener(this);
      previewConfirmButton.setOnClickListener(this);
      homeActionButton.setOnLongClickListener(this);
      homeActionButton.setOnTouchListener(this);

      // ViewPager

      homePagerAdapter = new HomePagerAdapter(this, this.getSupportFragmentManager());
      viewPager.setAdapter(homePagerAdapter);
      viewPager.setCurrentItem(pagePosition);
      viewPager.addOnPageChangeListener(this);
      this.setPageIndicator(pagePosition, true);

      // Ongoing List

      ongoingListAdapter = new OngoingListAdapter(this, this, ongoingAlbums);
      ongoingLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      ongoingRecyclerView.setHasFixedSize(true);
      ongoingRecyclerView.setLayoutManager(ongoingLayoutManager);
      ongoingRecyclerView.setAdapter(ongoingListAdapter);

      // Notifications

      intentFilter.setPriority(1000);
      this.handleNotifications();

      // Parse and Branch

      this.initializeBranch();
      this.initializeParse();

      // Animations

      this.initializeAnimations();

      // Online albums and friends lists

      this.launchAsyncTasks();

      // Handle Orientation

      this.handleOrientation();

      // New user introduction

      this.handleNewUser();

      // Notifications or from invite links

      this.handleNewIntent();
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected void onStart()
  {
    try
    {
      super.onStart();
      // Registered here and unregistered in onStop, so broadcasts reach this screen only while it
      // is visible.
      this.registerReceiver(broadcastReceiver, intentFilter);
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    try
    {
      // Replaces the stored intent so handleNewIntent, which reads getIntent, processes the new
      // extras instead of the launch intent.
      this.setIntent(intent);
      this.handleNewIntent();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * onPause releases the camera, so chooseCorrectMode reopens it here; refreshOngoingAlbums runs
   * first because the mode depends on whether the list is empty.
   */
  @Override
  protected void onResume()
  {
    try
    {
      super.onResume();

      this.refreshOngoingAlbums();
      this.chooseCorrectMode();

      if (orientationEventListener.canDetectOrientation())
      {
        orientationEventListener.enable();
      }
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected void onPause()
  {
    try
    {
      super.onPause();

      // The recorder goes first because releasing it calls camera.reconnect, which needs the
      // camera still to be open.
      this.releaseMediaRecorder();
      this.releaseCamera();

      if (orientationEventListener.canDetectOrientation())
      {
        orientationEventListener.disable();
      }
    }
    catch (Exception e)
    {
    }
  }

  @Override
  protected void onStop()
  {
    try
    {
      super.onStop();

      this.unregisterReceiver(broadcastReceiver);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Back closes the ongoing overlay if it is open, otherwise returns to the camera page, and only
   * leaves the activity when page 2 is already showing.
   */
  @Override
  public void onBackPressed()
  {
    try
    {
      if (ongoingDisplayed)
      {
        hideOngoingLayout();
      }
      else
      {
        if (viewPager.getCurrentItem() == 2)
        {
          super.onBackPressed();
        }
        else
        {
          viewPager.setCurrentItem(2, true);
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  // OnActivityResult

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Switches on the result code rather than the request code, so any child activity that returns
    // ACTIVITY_RESULT_LOGGED_OUT sends the user to StartActivity and finishes this screen.
    switch (resultCode)
    {
      case AppConstants.ACTIVITY_RESULT_LOGGED_OUT:
        try
        {
          Intent intent = new Intent(this, StartActivity.class);
          this.startActivity(intent);
          this.finish();
        }
        catch (Exception e)
        {
        }
    }
  }

  // OnClick and OnTouch Listeners

  @Override
  public void onClick(View view)
  {
    try
    {
      switch (view.getId())
      {
        // With no ongoing album there is nothing to shoot into, so the button opens album
        // creation; otherwise a tap takes a photo at the current orientation.
        case R.id.home_action_button:
          if (ongoingAlbums.isEmpty())
          {
            this.launchCreate();
          }
          else
          {
            this.takePicture(orientation);
          }
          break;

        case R.id.home_ongoing_close_button:
          this.hideOngoingLayout();
          break;

        case R.id.home_ongoing_create_button:
          this.launchCreate();
          break;

        // Delete and confirm both stop the countdown and clear the preview; only confirm saves the
        // bytes at once instead of waiting for the timer to finish.
        case R.id.home_preview_delete_button:
          previewTimer.cancel();
          previewView.setImageBitmap(null);
          this.hidePreviewLayout();
          break;

        case R.id.home_preview_confirm_button:
          previewTimer.cancel();
          previewView.setImageBitmap(null);
          this.hidePreviewLayout();
          this.savePicture(pictureData, mediaOrientation, isFrontCamera, this.getMainOngoingAlbumId());
          break;
      }
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public boolean onLongClick(View view)
  {
    try
    {
      switch (view.getId())
      {
        // Returning true consumes the long press, so the click handler does not also take a photo
        // when the finger is lifted after a video starts.
        case R.id.home_action_button:
          if (!ongoingAlbums.isEmpty())
          {
            // Devices that fail the video check get a toast, and the press is still consumed so no
            // photo is taken either.
            if (CameraUtils.VideoCompatibleDevice())
            {
              this.takeVideo(orientation);
              return true;
            }
            else
            {
              Toast.makeText(this, R.string.toast_camera_video_feature, Toast.LENGTH_SHORT).show();
              return true;
            }
          }
          break;
      }
    }
    catch (Exception e)
    {
    }

    return false;
  }

  /**
   * Lifting the finger ends a recording started by the long press; stopMediaRecorder does nothing
   * when no recording is running, so ordinary taps pass through harmlessly.
   */
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    try
    {
      switch (view.getId())
      {
        case R.id.home_action_button:
          if (!ongoingAlbums.isEmpty() && motionEvent.getAction() == MotionEvent.ACTION_UP)
          {
            this.stopMediaRecorder();
          }
          break;
      }
    }
    catch (Exception e)
    {
    }
    // Returning false leaves the event unconsumed so the button's click and long-click detection
    // still run.
    return false;
  }

  // OnPageChangeListener Events

  @Override
  public void onPageScrolled(int position, float position_offset, int position_offset_pixels)
  {
    // Ignore
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    // Ignore
  }

  /**
   * The old page must be deselected before pagePosition is overwritten, because setPageIndicator
   * is given the stored value as the page being left.
   */
  @Override
  public void onPageSelected(int new_position)
  {
    try
    {
      // Set the tab bar icons according to the page position

      this.setPageIndicator(pagePosition, false);
      this.setPageIndicator(new_position, true);
      pagePosition = new_position;
    }
    catch (Exception e)
    {
    }
  }

  // Callback methods from Camera (e.g. image taken, focused)

  @Override
  public void onPictureTaken(byte[] data, Camera camera)
  {
    try
    {
      // data is the byte array that holds the image data
      // camera is the Camera object that captured the image

      pictureData = data;
      this.handleTakenPicture();

      Thread preview_thread = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            // Do not forget to start the preview after taking the picture
            HomeActivity.this.camera.startPreview();
          }
          catch (Exception e)
          {
          }
        }
      }, "preview_thread");
      preview_thread.start();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * The picture is taken whether or not focusing succeeded.
   */
  public void onAutoFocus(boolean success, Camera camera)
  {
    try
    {
      // success tells if the camera have focused or not
      // camera is the Camera object that focused

      camera.takePicture(null, null, HomeActivity.this);
    }
    catch (Exception e)
    {
    }
  }

  // OnInfo Listener of the MediaRecorder

  @Override
  public void onInfo(MediaRecorder mediaRecorder, int what, int extra)
  {
    // Hitting either the 15 second or the 3,000,000 byte limit ends and saves the video the same
    // way as lifting the finger.
    switch (what)
    {
      case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
        try
        {
          if (isRecording)
          {
            this.stopMediaRecorder();
          }
        }
        catch (Exception e)
        {
        }
        break;

      case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
        try
        {
          if (isRecording)
          {
            this.stopMediaRecorder();
          }
        }
        catch (Exception e)
        {
        }
        break;
    }
  }

  // Click on tabbar items

  public void tabBarClick(View view)
  {
    try
    {
      switch (view.getId())
      {
        case R.id.tab_item_profile_layout:
          viewPager.setCurrentItem(0);
          break;
        case R.id.tab_item_albums_layout:
          viewPager.setCurrentItem(1);
          break;
        case R.id.tab_item_notifications_layout:
          viewPager.setCurrentItem(3);
          break;
        case R.id.tab_item_friends_layout:
          viewPager.setCurrentItem(4);
          break;
        case R.id.tab_item_camera_layout:
          viewPager.setCurrentItem(2);
          break;
      }
    }
    catch (Exception e)
    {
    }
  }

  // Analytics

  private void analyticsInitialize()
  {
    try
    {
      Eltaren application = (Eltaren) this.getApplication();
      tracker = application.getDefaultTracker();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Sends one screen view hit under the given name to the tracker obtained in analyticsInitialize.
   */
  private void analyticsSetView(String view)
  {
    try
    {
      tracker.setScreenName(view);
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    catch (Exception e)
    {
    }
  }

  // New User

  private void handleNewUser()
  {
    try
    {
      boolean new_user = this.getIntent().getBooleanExtra("new_user", false);
      this.getIntent().removeExtra("new_user");

      if (new_user)
      {
        this.launchPhone(true);
      }
    }
    catch (Exception e)
    {
    }
  }

  // Intents from Notifications or Branch

  private void handleNewIntent()
  {
    try
    {
      Intent intent = this.getIntent();

      branchShareObject = (BranchShareObject) intent.getSerializableExtra("branch_share");
      intent.removeExtra("branch_share");
      branchShareAlbumObject = (BranchShareAlbumObject) intent.getSerializableExtra("branch_share_album");
      intent.removeExtra("branch_share_album");

      if (branchShareObject != null)
      {
        intent.removeExtra("branch_share");
        final String login = branchShareObject.getLogin();

        Person person = PersonBusiness.GetPersonLocal(login);
        if (person != null)
        {
          this.showBranchFriendDialog(person);
        }
        else
        {
          FindFriendTask task = new FindFriendTask(this);
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, login);
        }
      }

      // For a shared album the sharer's profile is needed for the album dialog text, so the album
      // dialog opens only together with a known person; when the person is not local,
      // FindFriendTask shows both dialogs after the lookup.
      if (branchShareAlbumObject != null)
      {
        intent.removeExtra("branch_share_album");
        final String identity = branchShareAlbumObject.getIdentity();

        Person person = PersonBusiness.GetPersonLocal(identity);
        if (person != null)
        {
          this.showBranchAlbumDialog();
          this.showBranchFriendDialog(person);
        }
        else
        {
          FindFriendTask task = new FindFriendTask(this);
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, identity);
        }
      }

      boolean notification_friend = intent.getBooleanExtra("notification_friend", false);
      if (notification_friend)
      {
        this.setPagerCurrentItem(4);
      }

      boolean notification_album = intent.getBooleanExtra("notification_album", false);
      if (notification_album)
      {
        this.setPagerCurrentItem(3);
      }

      boolean notification_chat = intent.getBooleanExtra("notification_chat", false);
      if (notification_chat)
      {
        // A missing album_id defaults to 0 and is still passed on to the chat screen.
        Long album_id = intent.getLongExtra("album_id", 0);
        this.launchChat(album_id);
      }

      boolean notification_released = intent.getBooleanExtra("notification_released", false);
      if (notification_released)
      {
        this.setPagerCurrentItem(1);
      }

      boolean notification_eltaren = intent.getBooleanExtra("notification_eltaren", false);
      if (notification_eltaren)
      {
        this.setPagerCurrentItem(3);
      }
    }
    catch (Exception e)
    {
    }
  }

  // Parse and Branch Initialisations

  private void initializeBranch()
  {
    // Ties share-link attribution to the logged-in user's login.
    try
    {
      Branch branch = Branch.getInstance(getApplicationContext());
      branch.setIdentity(AppContext.getInstance().getUser().getLogin());
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Stores the login on this push installation, using an empty string when the login is null, and
   * saves it asynchronously; nothing is stored when there is no user.
   */
  private void initializeParse()
  {
    try
    {
      ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
      User user = AppContext.getInstance().getUser();

      if (user != null)
      {
        String login = user.getLogin();
        if (login == null) login = "";
        parseInstallation.put("login", login);
        parseInstallation.saveInBackground();
      }
    }
    catch (Exception e)
    {
    }
  }

  // Background Tasks

  private void launchAsyncTasks()
  {
    try
    {
      albumsListOnlineTask = new AlbumsListOnlineTask(this);
      albumsListOnlineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

      friendsListOnlineTask = new FriendsListOnlineTask(this);
      friendsListOnlineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Buckets the sensor angle into four sectors: 301 to 60 is up, 61 to 135 right, 136 to 225 down
   * and 226 to 300 left. A change is accepted only when the bucket differs from the current one
   * and more than 1000 ms have passed. For example, a reading of 90 while up gives right with
   * toDegrees -90, and readings during the next second are ignored. The unknown value -1 matches
   * no bucket, so a flat device causes no rotation.
   */
  private void handleOrientation()
  {
    try
    {
      // Handle orientation
      orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL)
      {
        @Override
        public void onOrientationChanged(int orientation)
        {
          // At most one rotation per second
          if (lastOrientationChange == null || DateTime.now().getMillis() - lastOrientationChange.getMillis() > 1000L)
          {
            boolean IsRotating = true;

            if (((orientation >= 301 && orientation <= 359) || (orientation >= 0 && orientation <= 60)) && HomeActivity.this.orientation != AppConstants.ORIENTATION_UP)
            {
              lastOrientationChange = DateTime.now();
              toDegrees = 0;
              HomeActivity.this.orientation = AppConstants.ORIENTATION_UP;
            }
            else if ((orientation >= 61 && orientation <= 135) && HomeActivity.this.orientation != AppConstants.ORIENTATION_RIGHT)
            {
              lastOrientationChange = DateTime.now();
              toDegrees = -90;
              HomeActivity.this.orientation = AppConstants.ORIENTATION_RIGHT;
            }
            else if ((orientation >= 136 && orientation <= 225) && HomeActivity.this.orientation != AppConstants.ORIENTATION_DOWN)
            {
              lastOrientationChange = DateTime.now();
              toDegrees = 180;
              HomeActivity.this.orientation = AppConstants.ORIENTATION_DOWN;
            }
            else if ((orientation >= 226 && orientation <= 300) && HomeActivity.this.orientation != AppConstants.ORIENTATION_LEFT)
            {
              lastOrientationChange = DateTime.now();
              toDegrees = 90;
              HomeActivity.this.orientation = AppConstants.ORIENTATION_LEFT;
            }
            else
            {
              IsRotating = false;
            }

            // Rotate if an orientation change has been made
            if (IsRotating)
            {
              rotateCameraFragmentViews();
            }
          }
        }
      };
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Reloads ongoing albums from local storage and sorts them by begin date, earliest first. The
   * comparator returns 0 when a comparison throws, such as with a null date, so such albums
   * compare as equal.
   */
  public void refreshOngoingAlbums()
  {
    try
    {
      ongoingAlbums.clear();
      ongoingAlbums.addAll(AlbumBusiness.ListOngoingLocal());

      Collections.sort(ongoingAlbums, new Comparator<Album>()
      {
        public int compare(Album lhs, Album rhs)
        {
          int compare = 0;
          try
          {
            compare = lhs.getBegin_date().compareTo(rhs.getBegin_date());
          }
          catch (Exception e)
          {
          }

          return compare;
        }
      });

      ongoingListAdapter.notifyDataSetChanged();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Picks the screen mode from the ongoing list. With no album the button rises half the screen
   * height and doubles in size, for example 960 px on a 1920 px tall display. Otherwise it rises
   * 25 dp plus the action bar height and scales to 1.3. Both values are set before
   * setPageIndicator so the home button animation uses them.
   */
  public void chooseCorrectMode()
  {
    try
    {
      // Position and scale animation of the camera icon
      float actionBarHeight = 0;
      TypedValue typedValue = new TypedValue();
      if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
      {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
      }
      Display display = getWindowManager().getDefaultDisplay();
      Point displaySize = new Point();
      display.getSize(displaySize);
      int screenHeight = displaySize.y;
      homeButtonDeltaY = ongoingAlbums.isEmpty() ? (int) (screenHeight / 2) : MetricsUtils.ConvertDpToPixels(this, 25) + actionBarHeight;
      homeButtonScale = ongoingAlbums.isEmpty() ? 2 : 1.3f;

      translateScaleAnimationDuration = 150;
      fadeAnimationDuration = 100;

      // Camera mode opens the camera in the background with the chosen facing; create mode
      // releases the recorder and camera and hides the preview surface.
      if (!ongoingAlbums.isEmpty())
      {
        openCameraTask = new OpenCameraTask(this);
        openCameraTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        cameraSurfaceView.setVisibility(View.VISIBLE);
        this.setPageIndicator(pagePosition, true);
        this.handleStatusAndNavigationBar(false);

        tabItemCameraIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_icon_tabbar_camera));
        homeActionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_button_take_picture));
      }
      else
      {
        this.releaseMediaRecorder();
        this.releaseCamera();
        cameraSurfaceView.setVisibility(View.GONE);
        this.setPageIndicator(pagePosition, true);
        this.handleStatusAndNavigationBar(true);

        tabItemCameraIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_icon_tabbar_create_mini));
        homeActionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_button_home_create));
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Returns the id of the first album with status ONGOING_MAIN, or 0 when none exists or the scan
   * throws; photos and videos are saved to this id.
   */
  private long getMainOngoingAlbumId()
  {
    try
    {
      for (Album album : ongoingAlbums)
      {
        if (album.getStatus().equals(AlbumStatus.ONGOING_MAIN))
        {
          return album.getAlbum_id();
        }
      }
    }
    catch (Exception e)
    {
    }

    return 0;
  }

  /**
   * Only positions from 1 up to FRAGMENT_NUMBER_HOME minus 1 are accepted, so a request for page 0
   * or out of range is ignored.
   */
  public void setPagerCurrentItem(int position)
  {
    if ( position > 0 && position < AppConstants.FRAGMENT_NUMBER_HOME )
    {
      try
      {
        viewPager.setCurrentItem(position, true);
      }
      catch ( Exception e )
      {
      }
    }
  }

  /**
   * The video progress bar fills from 0 to 15000 over 15000 ms, matching the recorder's 15 second
   * maximum duration.
   */
  private void initializeAnimations()
  {
    try
    {
      // Video progress animation
      progressBarAnimation = new ProgressBarAnimation(videoProgressProgressBar, 0, 15000);
      progressBarAnimation.setDuration(15000);

      // Preview timer animation
      timerAnimation = AnimationUtils.loadAnimation(this, R.anim.countdown_fade);
      timerAnimation.setFillBefore(true);
      timerAnimation.setFillAfter(true);
      previewTimerText.setAnimation(timerAnimation);

      // Send animation
      sendAnimation = AnimationUtils.loadAnimation(this, R.anim.send_media_decrease_bounce);
      // The send animation hides its view when it ends, so the flying thumbnail does not stay on
      // screen after a save starts.
      sendAnimation.setAnimationListener(new Animation.AnimationListener()
      {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
          previewAnimationView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
      });
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Swaps the tab icon between active and inactive for pages 0, 1, 3 and 4, while page 2 opens or
   * closes the floating home button. Each call sends a screen view hit, including the call that
   * deselects the page being left.
   */
  private void setPageIndicator(int position, boolean selected)
  {
    try
    {
      switch (position)
      {
        case 0:
          tabItemProfileView.setImageDrawable(
            ContextCompat.getDrawable(this,
              selected ? R.drawable.eltaren_icon_tabbar_profile_active
                : R.drawable.eltaren_icon_tabbar_profile_inactive));
          this.analyticsSetView("Profile");
          break;
        case 1:
          tabItemAlbumsView.setImageDrawable(
            ContextCompat.getDrawable(this,
              selected ? R.drawable.eltaren_icon_tabbar_albums_active
                : R.drawable.eltaren_icon_tabbar_albums_inactive));
          this.analyticsSetView("Albums");
          break;
        case 2:
          this.animateHomeButton(selected);
          this.analyticsSetView("Camera");
          break;
        case 3:
          tabItemNotificationsView.setImageDrawable(
            ContextCompat.getDrawable(this,
              selected ? R.drawable.eltaren_icon_tabbar_notifications_active
                : R.drawable.eltaren_icon_tabbar_notifications_inactive));
          this.analyticsSetView("Activities");
          break;
        case 4:
          tabItemFriendsView.setImageDrawable(
            ContextCompat.getDrawable(this,
              selected ? R.drawable.eltaren_icon_tabbar_friends_active
                : R.drawable.eltaren_icon_tabbar_friends_inactive));
          this.analyticsSetView("Friends");
          break;
      }
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Opening fades the camera tab out in fadeAnimationDuration, then, after that delay, lifts and
   * enlarges the button over translateScaleAnimationDuration. With 100 and 150 ms the fade runs
   * from 0 to 100 ms and the move from 100 to 250 ms. Closing reverses the steps, shrinking the
   * button to 0.75 before fading the tab back in.
   */
  private void animateHomeButton(boolean open)
  {
    try
    {
      if ( open )
      {
        tabBarBackground.setVisibility(View.GONE);
        tabItemCameraLayout.animate().alpha(0f).setDuration(fadeAnimationDuration);
        homeActionButton.animate().setStartDelay(fadeAnimationDuration)
                        .translationY(-homeButtonDeltaY).setDuration(translateScaleAnimationDuration)
                        .scaleX(homeButtonScale).scaleY(homeButtonScale).setInterpolator(
          new AccelerateInterpolator());
      }
      else
      {
        tabBarBackground.setVisibility(View.VISIBLE);
        homeActionButton.animate().translationY(0).setDuration(translateScaleAnimationDuration)
                        .scaleX(0.75f).scaleY(0.75f).setInterpolator(
          new DecelerateInterpolator());
        tabItemCameraLayout.animate().setStartDelay(translateScaleAnimationDuration).alpha(1f)
                           .setDuration(fadeAnimationDuration);
      }
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * The overlay hides the tab bar and pager, and the flag lets onBackPressed close it first.
   */
  public void showOngoingLayout()
  {
    try
    {
      tabBarLayout.setVisibility(View.GONE);
      viewPager.setVisibility(View.GONE);
      ongoingLayout.setVisibility(View.VISIBLE);
      ongoingDisplayed = true;
    }
    catch ( Exception e )
    {
    }
  }

  public void hideOngoingLayout()
  {
    try
    {
      tabBarLayout.setVisibility(View.VISIBLE);
      viewPager.setVisibility(View.VISIBLE);
      ongoingLayout.setVisibility(View.GONE);
      ongoingDisplayed = false;
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * The capture preview covers the pager and tab bar until hidePreviewLayout restores them.
   */
  public void showPreviewLayout()
  {
    try
    {
      previewLayout.setVisibility(View.VISIBLE);
      tabBarLayout.setVisibility(View.GONE);
      viewPager.setVisibility(View.GONE);
    }
    catch ( Exception e )
    {
    }
  }

  public void hidePreviewLayout()
  {
    try
    {
      previewLayout.setVisibility(View.GONE);
      tabBarLayout.setVisibility(View.VISIBLE);
      viewPager.setVisibility(View.VISIBLE);
    }
    catch ( Exception e )
    {
    }
  }

  private void handleStatusAndNavigationBar(boolean normal)
  {
    try
    {
      if ( normal )
      {
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
      else
      {
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    }
    catch ( Exception e )
    {
    }
  }

  public void launchCreate()
  {
    try
    {
      Intent intent = new Intent(this, CreateFirstActivity.class);
      this.startActivity(intent);
    }
    catch ( Exception e )
    {
    }
  }

  public void launchLobby(Long album_id)
  {
    try
    {
      Intent intent = new Intent(this, LobbyActivity.class);
      intent.putExtra("album_id", album_id);
      this.startActivity(intent);
    }
    catch ( Exception e )
    {
    }
  }

  public void launchPhone(boolean new_user)
  {
    try
    {
      Intent intent = new Intent(this, PhoneActivity.class);
      if ( new_user )
      {
        intent.putExtra("new_user", true);
      }
      this.startActivity(intent);
    }
    catch ( Exception e )
    {
    }
  }

  public void launchChat(Long album_id)
  {
    try
    {
      Intent intent = new Intent(this, ChatActivity.class);
      intent.putExtra("album_id", album_id);
      this.startActivity(intent);
    }
    catch ( Exception e )
    {
    }
  }

  public void rotateCameraFragmentViews()
  {
    try
    {
      homePagerAdapter.getCameraFragment().rotateViews(toDegrees);
    }
    catch ( Exception e )
    {
    }
  }

  public void refreshAlbumsFragment()
  {
    try
    {
      homePagerAdapter.getAlbumsFragment().refreshAlbumsList();
    }
    catch ( Exception e )
    {
    }
  }

  public void refreshCameraFragment()
  {
    try
    {
      homePagerAdapter.getCameraFragment().refreshMainOngoingAlbum();
    }
    catch ( Exception e )
    {
    }
  }

  public void refreshFriendsFragment()
  {
    try
    {
      homePagerAdapter.getFriendsFragment().refreshFriendsList();
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Cycles the flash off, on, auto and back to off; a null mode counts as off, and any other mode
   * goes to off. The fragment's flash button is then set from the mode now stored in the
   * parameters.
   */
  public void changeFlashMode()
  {
    try
    {
      Camera.Parameters parameters = camera.getParameters();
      String flash_mode = parameters.getFlashMode();

      if ( flash_mode == null || flash_mode.equals(Camera.Parameters.FLASH_MODE_OFF) )
      {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
      } else if ( flash_mode.equals(Camera.Parameters.FLASH_MODE_ON) )
      {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
      } else
      {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      }

      camera.setParameters(parameters);
      homePagerAdapter.getCameraFragment().setFlashButton(parameters.getFlashMode());
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Flips the facing and releases the current camera; chooseCorrectMode then opens the other one
   * if there is an ongoing album.
   */
  public void changeCamera()
  {
    try
    {
      isFrontCamera = !isFrontCamera;
      this.releaseCamera();
      this.chooseCorrectMode();
    }
    catch ( Exception e )
    {
    }
  }

  // Take Picture and Video

  public void takePicture(int orientation)
  {
    try
    {
      mediaOrientation = orientation;
      camera.autoFocus(this);
    }
    catch ( Exception e )
    {
      camera.takePicture(null, null, HomeActivity.this);
    }
  }

  /**
   * Starts only when no recording is running; a failed setup releases the half-built recorder so
   * the camera is reconnected.
   */
  public void takeVideo(int orientation)
  {
    try
    {
      mediaOrientation = orientation;

      if ( !isRecording )
      {
        if ( this.startMediaRecorder() )
        {
          isRecording = true;
          mediaRecorder.setOnInfoListener(this);
          mediaRecorder.start();

          videoStartTime = DateTime.now();
          videoProgressLayout.setVisibility(View.VISIBLE);
          videoProgressProgressBar.startAnimation(progressBarAnimation);
        }
        else
        {
          this.releaseMediaRecorder();
        }
      }
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Builds a recorder on the open camera and returns true only when prepare succeeds. The video
   * size falls back to a preview size when no supported video size fits the screen. The camera is
   * unlocked before setCamera so the recorder can use it. Sources are set before the output format
   * and encoders after it, as the recorder's state order requires. Output goes to a new file whose
   * path is kept in videoPath, with 270 degrees for the front camera and 90 for the back.
   */
  private boolean startMediaRecorder()
  {
    boolean initSuccess = false;
    try
    {
      ScreenSize screenSize = CameraUtils.GetRealScreenSize(getWindowManager());

      Camera.Parameters cameraParameters = camera.getParameters();
      Camera.Size optimalVideoSize = CameraUtils.GetOptimalVideoSize(cameraParameters.getSupportedVideoSizes(), screenSize.width, screenSize.height);

      if ( optimalVideoSize == null )
      {
        optimalVideoSize = CameraUtils.GetOptimalPictureSize(cameraParameters.getSupportedPreviewSizes(), screenSize.width, screenSize.height);
      }

      mediaRecorder = new MediaRecorder();
      camera.unlock();
      mediaRecorder.setCamera(camera);
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
      mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
      mediaRecorder.setVideoSize(optimalVideoSize.width, optimalVideoSize.height);

      File videoOutputFile = CameraUtils.GetOutputMediaFile(this, false);
      videoPath = videoOutputFile.getPath();
      mediaRecorder.setOutputFile(videoPath);
      mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
      mediaRecorder.setOrientationHint(isFrontCamera ? 270 : 90);
      mediaRecorder.setMaxDuration(15000);
      mediaRecorder.setMaxFileSize(3000000);

      initSuccess = true;
      try
      {
        mediaRecorder.prepare();
      }
      catch ( IllegalStateException | IOException Iocase )
      {
        initSuccess = false;
        this.releaseMediaRecorder();
      }
    }
    catch ( Exception e )
    {
      initSuccess = false;
    }

    return initSuccess;
  }

  /**
   * Computes the length from the start time and caps it at 15 seconds; for example 7450 ms gives
   * 7.45, and 15300 ms gives 15.3, capped to 15.0. The recorder is released in finally even when
   * stop throws, and that exception then skips the save.
   */
  public void stopMediaRecorder()
  {
    try
    {
      if ( isRecording )
      {
        videoProgressLayout.setVisibility(View.GONE);

        DateTime videoEndTime = DateTime.now();
        long videoLengthMillis = videoEndTime.getMillis() - videoStartTime.getMillis();
        videoLength = videoLengthMillis / 1000.0;
        if ( videoLength > 15.0 )
        {
          videoLength = 15.0;
        }

        try
        {
          mediaRecorder.stop();
        }
        finally
        {
          this.releaseMediaRecorder();
          isRecording = false;
        }
        this.saveVideo(videoPath, videoLength, mediaOrientation, isFrontCamera, this.getMainOngoingAlbumId());
      }
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * reset and release free the recorder, then reconnect takes back the camera lock given up by
   * unlock in startMediaRecorder.
   */
  private void releaseMediaRecorder()
  {
    try
    {
      if ( mediaRecorder != null )
      {
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        isRecording = false;
        camera.reconnect();
      }
    }
    catch ( Exception e )
    {

    }
  }

  /**
   * The preview view is removed before stopPreview and release so its surface no longer uses the
   * camera being freed.
   */
  private void releaseCamera()
  {
    try
    {
      if ( camera != null )
      {
        // Remove the preview before releasing the camera
        cameraSurfaceView.removeAllViews();
        cameraPreview = null;

        camera.stopPreview();
        camera.release();
        camera = null;
      }
    }
    catch ( Exception e )
    {

    }
  }

  /**
   * Decodes the captured bytes at the preview size for display and mirrors front-camera shots
   * horizontally so they look like the on-screen preview. A 4000 ms timer with 1000 ms ticks shows
   * 3, 2, 1, ignores later ticks once the count reaches 0, and on finish hides the preview and
   * saves the picture. The count is reset before start because the first tick runs on start.
   */
  private void handleTakenPicture()
  {
    Camera.Parameters cameraParameters = camera.getParameters();
    Camera.Size cameraPreviewSize = cameraParameters.getPreviewSize();
    Bitmap bitmap = ImageUtils.DecodeSampledBitmapFromByteArray(pictureData, cameraPreviewSize.width, cameraPreviewSize.height, isFrontCamera, false, 0);

    if ( isFrontCamera )
    {
      // Mirror
      Matrix matrix = new Matrix();
      matrix.preScale(-1.0f, 1.0f);
      Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

      previewView.setImageBitmap(flippedBitmap);
      previewAnimationView.setImageBitmap(flippedBitmap);
    }
    else
    {
      previewView.setImageBitmap(bitmap);
      previewAnimationView.setImageBitmap(bitmap);
    }

    this.showPreviewLayout();
    previewTimer = new CountDownTimer(4000, 1000)
    {
      public void onTick(long millisUntilFinished)
      {
        if ( previewTimerCount != 0 )
        {
          previewTimerText.setText(String.valueOf(previewTimerCount));
          previewTimerCount--;
          previewTimerText.startAnimation(timerAnimation);
        }
      }

      public void onFinish()
      {
        HomeActivity.this.hidePreviewLayout();
        HomeActivity.this.savePicture(pictureData, mediaOrientation, isFrontCamera, HomeActivity.this.getMainOngoingAlbumId());
      }
    }; previewTimerCount = 3; previewTimer.start();
  }

  // Save or Load Picture and Video asynchronously

  private void savePicture(byte[] data, int orientation, boolean isFrontCamera, long albumId)
  {
    try
    {
      PictureDataObject pictureDataObject = new PictureDataObject(data, orientation, isFrontCamera, albumId);
      SavePictureTask savePictureTask = new SavePictureTask(this);
      savePictureTask.execute(pictureDataObject);
    }
    catch ( Exception e )
    {
    }
  }

  private void saveVideo(String videoPath, Double videoLength, int orientation, boolean isFrontCamera, long albumId)
  {
    try
    {
      VideoDataObject videoDataObject = new VideoDataObject(videoPath, videoLength, orientation, isFrontCamera, albumId);
      SaveVideoTask saveVideoTask = new SaveVideoTask(this);
      saveVideoTask.execute(videoDataObject);
    }
    catch ( Exception e )
    {
    }
  }

  // App Links Dialogs

  private void showBranchFriendDialog(Person person)
  {
    try
    {
      LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View customView = inflater.inflate(R.layout.dialog_branch_friend, null);

      TextView descriptionText = (TextView) customView.findViewById(R.id.dialog_branch_friend_description_text);
      ImageView pictureView = (ImageView) customView.findViewById(R.id.dialog_branch_friend_picture_view);
      TextView displayNameText = (TextView) customView.findViewById(R.id.dialog_branch_friend_display_name_text);
      TextView loginText = (TextView) customView.findViewById(R.id.dialog_branch_friend_login_text);
      final LinearLayout friendLayout = (LinearLayout) customView.findViewById(R.id.dialog_branch_friend_button_layout);
      ImageView buttonView = (ImageView) customView.findViewById(R.id.dialog_branch_friend_button_view);
      TextView buttonText = (TextView) customView.findViewById(R.id.dialog_branch_friend_button_text);
      displayNameText.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
      loginText.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
      buttonText.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

      final String login = person.getLogin();
      String displayName = person.getDisplay_name();
      String pictureThumbnail = person.getProfile_picture_thumbnail();

      String descriptionFirst = this.getString(R.string.branch_dialog_friend_description_first);
      String descriptionSecond = this.getString(R.string.branch_dialog_friend_description_second);
      SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
      SpannableStringBuilderUtils.Append(stringBuilder, false, descriptionFirst, this);
      SpannableStringBuilderUtils.Append(stringBuilder, true, displayName, this);
      SpannableStringBuilderUtils.Append(stringBuilder, false, descriptionSecond, this);
      descriptionText.setText(stringBuilder);

      pictureView.setBackground(ContextCompat.getDrawable(this, Person.GetPlaceholderSmall(login)));
      if ( !pictureThumbnail.isEmpty() )
      {
        Picasso.with(this).load(pictureThumbnail).centerCrop().fit().into(pictureView);
      }

      displayNameText.setText(displayName);
      loginText.setText("@" + login);

      PersonStatus status = person.getStatus();
      if ( status != null )
      {
        if ( !status.equals(PersonStatus.FRIEND) )
        {
          friendLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_action_button_blue));
          buttonView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_not_friends));
          buttonText.setTextColor(ContextCompat.getColor(this, R.color.white));
          buttonText.setText(R.string.branch_dialog_friend_add);
          friendLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              InviteFriendTask inviteFriendTask = new InviteFriendTask(HomeActivity.this);
              inviteFriendTask.execute(login);
            }
          });
        }
        else
        {
          friendLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.eltaren_action_button_enabled));
          buttonView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_friends));
          buttonText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_blue));
          buttonText.setText(R.string.branch_dialog_friend_already);
        }
      }

      branchFriendDialog = new MaterialDialog.Builder(this).customView(customView, false).build();
      branchFriendDialog.show();
    }
    catch ( Exception e )
    {
    }
  }


  /**
   * An album already ongoing locally only moves to the albums page, while any other status, a null
   * status or an unknown album leads to the join popup. An unknown album is first stored locally
   * from the share data. The popup opens only when the sharer's profile is local, and its button
   * joins with the album id, sharer login and invitation token.
   */
  private void showBranchAlbumDialog()
  {
    try
    {
      LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View customView = inflater.inflate(R.layout.dialog_branch_album, null);

      TextView descriptionText = (TextView) customView.findViewById(R.id.dialog_branch_album_description_text);
      TextView titleText = (TextView) customView.findViewById(R.id.dialog_branch_album_title_text);
      Button albumButton = (Button) customView.findViewById(R.id.dialog_branch_album_button_layout);
      titleText.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
      albumButton.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

      boolean showPopup = false;
      Long albumId = branchShareAlbumObject.getId();
      Album album = AlbumBusiness.GetLocal(albumId);
      if ( album != null )
      {
        AlbumStatus status = album.getStatus();
        if ( status != null )
        {
          if ( status.equals(AlbumStatus.ONGOING) || status.equals(AlbumStatus.ONGOING_MAIN) )
          {
            this.setPagerCurrentItem(1);
          }
          else
          {
            showPopup = true;
          }
        }
        else
        {
          showPopup = true;
        }
      }
      else
      {
        album = new Album(albumId);
        album.setTitle(branchShareAlbumObject.getTitle());
        album.setOwner_login(branchShareAlbumObject.getOwner());
        album.setPublic_album(branchShareAlbumObject.getPublicAlbum());
        album.setBegin_date(branchShareAlbumObject.getStarts_at());
        album.setEnd_date(branchShareAlbumObject.getEnds_at());

        AlbumBusiness.CreateOrUpdateLocal(album);
        showPopup = true;
      }

      if ( showPopup )
      {
        final String login = branchShareAlbumObject.getIdentity();
        Person refferal = PersonBusiness.GetPersonLocal(login);

        if ( refferal != null )
        {
          String descriptionFirst = this.getString(R.string.branch_dialog_album_description_first);
          String descriptionSecond = this.getString(R.string.branch_dialog_album_description_second);
          SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
          SpannableStringBuilderUtils.Append(stringBuilder, false, descriptionFirst, this);
          SpannableStringBuilderUtils.Append(stringBuilder, true, refferal.getDisplay_name(), this);
          SpannableStringBuilderUtils.Append(stringBuilder, false, descriptionSecond, this);
          descriptionText.setText(stringBuilder);

          titleText.setText(album.getTitle());

          final RefferalAlbumDataObject object = new RefferalAlbumDataObject();
          object.setAlbumId(albumId);
          object.setRefferalLogin(login);
          object.setRefferalToken(branchShareAlbumObject.getInvitation_token());

          albumButton.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              JoinAlbumTask joinAlbumTask = new JoinAlbumTask(HomeActivity.this);
              joinAlbumTask.execute(object);
            }
          });

          branchAlbumDialog = new MaterialDialog.Builder(this).customView(customView, false).build();
          branchAlbumDialog.show();
        }
      }
    }
    catch ( Exception e )
    {
    }
  }

  private void showLoadingDialog()
  {
    try
    {
      // Indeterminate spinner shown while a join or invite request runs; cancelLoadingDialog
      // dismisses it and clears the field.
      loadingDialog = new MaterialDialog.Builder(this)
        .content(R.string.dialog_loading)
        .theme(Theme.LIGHT)
        .widgetColorRes(R.color.eltaren_blue)
        .progress(true, 0)
        .show();
    }
    catch ( Exception e )
    {
    }
  }

  private void cancelLoadingDialog()
  {
    try
    {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Sends the join request off the main thread and, on success, closes the album dialog and
   * refreshes the ongoing list, the mode, and the albums and camera fragments.
   */
  private class JoinAlbumTask extends AsyncTask<RefferalAlbumDataObject, Void, GenericReturn<Long>>
  {
    Context context;

    public JoinAlbumTask(Context context)
    {
      this.context = context;
    }

    protected void onPreExecute()
    {
      try
      {
        HomeActivity.this.showLoadingDialog();
      }
      catch ( Exception e )
      {
      }
    }

    protected GenericReturn<Long> doInBackground(RefferalAlbumDataObject... params)
    {
      RefferalAlbumDataObject object = params[0];
      Long albumId = object.getAlbumId();
      String login = object.getRefferalLogin();
      String token = object.getRefferalToken();

      return AlbumBusiness.Accept(albumId, login, token);
    }

    protected void onPostExecute(GenericReturn<Long> response)
    {
      try
      {
        HomeActivity.this.cancelLoadingDialog();

        if ( !response.getIsError() )
        {
          HomeActivity.this.branchAlbumDialog.dismiss();
          // The list is refreshed before chooseCorrectMode because the mode depends on whether the
          // list is empty.
          HomeActivity.this.refreshOngoingAlbums();
          HomeActivity.this.chooseCorrectMode();
          HomeActivity.this.refreshAlbumsFragment();
          HomeActivity.this.refreshCameraFragment();
        }
      }
      catch ( Exception e )
      {
      }
    }
  }

  /**
   * Invites a single login by wrapping it in a one-element list, and closes the friend dialog only
   * when the request succeeds.
   */
  private class InviteFriendTask extends AsyncTask<String, Void, GenericReturn<List<String>>>
  {
    Context context;

    public InviteFriendTask(Context context)
    {
      this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
      try
      {
        HomeActivity.this.showLoadingDialog();
      }
      catch ( Exception e )
      {
      }
    }

    @Override
    protected GenericReturn<List<String>> doInBackground(String... params)
    {
      String login = params[0];

      List<String> loginList = new ArrayList<>();
      loginList.add(login);

      return FriendBusiness.Invite(loginList);
    }

    @Override
    protected void onPostExecute(GenericReturn<List<String>> response)
    {
      try
      {
        HomeActivity.this.cancelLoadingDialog();

        if ( !response.getIsError() )
        {
          HomeActivity.this.branchFriendDialog.dismiss();
        }
      }
      catch ( Exception e )
      {
      }
    }
  }

  /**
   * Looks a person up remotely by login or email. The album dialog is shown before the friend
   * dialog, in the same order handleNewIntent uses when the person is local.
   */
  private class FindFriendTask extends AsyncTask<String, Void, Person>
  {
    Context context;

    public FindFriendTask(Context context)
    {
      this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected Person doInBackground(String... params)
    {
      String loginOrEmail = params[0];

      return FriendBusiness.Find(loginOrEmail);
    }

    @Override
    protected void onPostExecute(Person response)
    {
      try
      {
        if ( HomeActivity.this.branchShareAlbumObject != null )
        {
          HomeActivity.this.showBranchAlbumDialog();
        }

        if ( response != null )
        {
          HomeActivity.this.showBranchFriendDialog(response);
        }
      }
      catch ( Exception e )
      {
      }
    }
  }

  // Utility Asynchronous Tasks

  private class AlbumsListOnlineTask extends AsyncTask<Void, Void, Boolean>
  {
    Context context;

    public AlbumsListOnlineTask(Context context)
    {
      this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
      try
      {
        super.onPreExecute();
      }
      catch ( Exception e )
      {
      }
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
      return AlbumBusiness.List();
    }

    @Override
    protected void onPostExecute(Boolean response)
    {
      try
      {
        super.onPostExecute(response);

        HomeActivity.this.refreshOngoingAlbums();
        HomeActivity.this.refreshCameraFragment();
        HomeActivity.this.chooseCorrectMode();
        HomeActivity.this.refreshAlbumsFragment();
      }
      catch ( Exception e )
      {
      }
    }
  }

  /**
   * Syncs friends from the server and then refreshes the friends fragment whatever the result.
   */
  private class FriendsListOnlineTask extends AsyncTask<Void, Void, Boolean>
  {
    Context context;

    public FriendsListOnlineTask(Context context)
    {
      this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
      try
      {
        super.onPreExecute();
      }
      catch ( Exception e )
      {
      }
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
      return FriendBusiness.List();
    }

    @Override
    protected void onPostExecute(Boolean response)
    {
      try
      {
        super.onPostExecute(response);

        HomeActivity.this.refreshFriendsFragment();
      }
      catch ( Exception e )
      {
      }
    }
  }

  /**
   * Opens a camera off the main thread; the parameter is a facing constant, not an id.
   */
  private class OpenCameraTask extends AsyncTask<Integer, Void, Camera>
  {
    Context context;

    public OpenCameraTask(Context context)
    {
      this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
      try
      {
        super.onPreExecute();
      }
      catch ( Exception e )
      {
      }
    }

    @Override
    protected Camera doInBackground(Integer... params)
    {
      Camera camera = null;

      try
      {
        // The camera of the wanted facing; ids and facing constants differ on some devices
        int camera_id = params[0];
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the first camera whose facing matches; if none matches, the facing value itself is
        // used as the id.
        for ( int i = 0; i < Camera.getNumberOfCameras(); i++ )
        {
          Camera.getCameraInfo(i, info);
          if ( info.facing == params[0] )
          {
            camera_id = i;
            break;
          }
        }
        camera = Camera.open(camera_id);
      }
      catch ( Exception e )
      {
      }

      return camera;
    }

    /**
     * On success the camera becomes the activity's camera, a preview bound to it is added to the
     * surface, and the flash starts off; a null result leaves the camera field as it was.
     */
    @Override
    protected void onPostExecute(Camera response)
    {
      try
      {
        super.onPostExecute(response);

        if ( response != null )
        {
          camera = response;
          cameraPreview = new CameraPreview(context, camera, isFrontCamera);
          cameraSurfaceView.addView(cameraPreview);

          Camera.Parameters parameters = camera.getParameters();
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
          camera.setParameters(parameters);

          homePagerAdapter.getCameraFragment().setFlashButton(parameters.getFlashMode());
        }
      }
      catch ( Exception e )
      {

      }
    }
  }

  /**
   * Plays the send animation, then in the background decodes, rotates and resizes the picture,
   * mirrors front shots, writes the JPEG to a new file and uploads it as a photo with no thumbnail
   * or length.
   */
  private class SavePictureTask extends AsyncTask<PictureDataObject, Void, Void>
  {
    Context context;

    public SavePictureTask(Context context)
    {
      this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
      try
      {
        previewAnimationView.setVisibility(View.VISIBLE);
        previewAnimationView.startAnimation(sendAnimation);
      }
      catch ( Exception e )
      {
      }
    }

    @Override
    protected Void doInBackground(PictureDataObject... params)
    {
      try
      {
        PictureDataObject pictureDataObject = params[0];
        byte[] data = pictureDataObject.getData();
        int orientation = pictureDataObject.getOrientation();
        boolean isFrontCamera = pictureDataObject.getIsFrontCamera();
        long albumId = pictureDataObject.getAlbumId();

        File pictureFile = ImageUtils.GetOutputMediaFile(context, true);
        // Decoding with orientation applies the shutter-time rotation; the front-camera mirror
        // runs after it so the saved image matches the preview.
        Bitmap tempBitmap = ImageUtils.DecodeSampledBitmapFromByteArray(data, AppConstants.IMG_PREVIEW_WIDTH, AppConstants.IMG_PREVIEW_HEIGHT, isFrontCamera, true, orientation);
        tempBitmap = ImageUtils.Resize(tempBitmap);

        if ( isFrontCamera )
        {
          Matrix matrix = new Matrix();
          matrix.preScale(-1.0f, 1.0f);
          Bitmap flippedBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, false);

          ByteArrayOutputStream byteArrayOutputStream = ImageUtils.CompressImageToStream(flippedBitmap);
          byte[] flippedJPEG = byteArrayOutputStream.toByteArray();

          FileOutputStream fos1 = new FileOutputStream(pictureFile);
          try
          {
            fos1.write(flippedJPEG);
          }
          finally
          {
            fos1.close();
          }

          tempBitmap.recycle();
          flippedBitmap.recycle();
        }
        else
        {
          ByteArrayOutputStream byteArrayOutputStream = ImageUtils.CompressImageToStream(tempBitmap);
          byte[] finalJPEG = byteArrayOutputStream.toByteArray();

          FileOutputStream fos2 = new FileOutputStream(pictureFile);
          try
          {
            fos2.write(finalJPEG);
          }
          finally
          {
            fos2.close();
          }

          tempBitmap.recycle();
        }

        // Upload the picture

        MediaBusiness.Upload(albumId, pictureFile.getPath(), MediaType.PHOTO, null, null);
      }
      catch ( Exception e )
      {
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void response)
    {
    }
  }

  /**
   * Shows the video's thumbnail in the send animation, then in the background writes a thumbnail
   * image and uploads the video with it and its length.
   */
  private class SaveVideoTask extends AsyncTask<VideoDataObject, Void, Void>
  {
    Context context;

    public SaveVideoTask(Context context)
    {
      this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPreExecute()
    {
      try
      {
        // Reads the activity's videoPath rather than the task parameter, so it shows the thumbnail
        // of the most recently recorded file.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
        previewAnimationView.setImageBitmap(bitmap);
        previewAnimationView.setVisibility(View.VISIBLE);
        previewAnimationView.startAnimation(sendAnimation);
      }
      catch ( Exception e )
      {
      }
    }

    @Override
    protected Void doInBackground(VideoDataObject... params)
    {
      try
      {
        VideoDataObject videoDataObject = params[0];

        String path = videoDataObject.getPath();
        Double length = videoDataObject.getLength();
        int orientation = videoDataObject.getOrientation();
        boolean isFrontCamera = videoDataObject.getIsFrontCamera();
        long albumId = videoDataObject.getAlbumId();

        // Video thumbnail
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(path, 2);
        // The thumbnail takes the video's file name without .mp4 plus .jpg; for example a path
        // ending in clip.mp4 gives clip.jpg.
        String[] splittedPath = path.split("/");
        String nameVideo = splittedPath[splittedPath.length - 1].replace(".mp4", "");
        String thumbnailPath = ImageUtils.GetPathFromBitmap(context, videoThumbnail, nameVideo, ".jpg");

        // Upload the video

        MediaBusiness.Upload(albumId, path, MediaType.VIDEO, thumbnailPath, length);
      }
      catch ( Exception e )
      {
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {

    }
  }

  // Notifications

  private void handleNotifications()
  {
    broadcastReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        try
        {
          // Get the notification data
          String data = intent.getExtras().getString("com.parse.Data");
          JSONObject json = new JSONObject(data);

          String type = json.getString("type");
          switch (type)
          {
            case "album_invitation":
              NotificationUtils.HandleAlbumInvitationNotification(context, json, true);
              HomeActivity.this.setPagerCurrentItem(3);
              this.abortBroadcast();
              break;
          }
        }
        catch (Exception e)
        {
        }
      }
    };
  }
}
