/*
 * Switches a screen between a landing view and a live camera view, depending on whether a local
 * ongoing main album exists; it checks this on every resume and on every AlbumUpdateEvent. In
 * camera view, OpenCameraTask opens the camera with the wanted facing off the UI thread and
 * attaches a CameraPreview. A capture is shown (mirrored for the front camera) with a short
 * countdown, after which SavePictureTask writes the JPEG to storage and uploads it to the album,
 * unless the user declines first. The camera and preview fields are set only in
 * OpenCameraTask.onPostExecute and cleared only in releaseCameraView. The capture fields let the
 * later save decode with the settings that were in force when the photo was taken.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.camera.CameraPreview;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.events.AlbumUpdateEvent;
import com.eltaren.sqlite.model.Album;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class PresentFragment extends RoboFragment
        implements View.OnClickListener, SurfaceHolder.Callback, Camera.PictureCallback {

    public static final String TAG = PresentFragment.class.getName();

    @InjectView(R.id.start_now_button) FrameLayout startNowButton;

    @InjectView(R.id.open_info_button) ImageButton openInfoButton;
    @InjectView(R.id.open_chat_button) ImageButton openChatButton;
    @InjectView(R.id.flash_camera_button) ImageButton flashCameraButton;
    @InjectView(R.id.flip_camera_button) ImageButton flipCameraButton;
    @InjectView(R.id.take_picture_button) ImageButton takePictureButton;
    @InjectView(R.id.camera_view_layout) RelativeLayout cameraViewLayout;
    @InjectView(R.id.normal_view_layout) RelativeLayout normalViewLayout;
    @InjectView(R.id.camera_preview) FrameLayout cameraPreview;
    @InjectView(R.id.big_pulse) View bigPulse;
    @InjectView(R.id.small_pulse) View smallPulse;
    @InjectView(R.id.pulse_text) TextView pulseText;
    @InjectView(R.id.present_fragment_catchphrase_first) TextView catchphraseFirst;
    @InjectView(R.id.present_fragment_catchphrase_second) TextView catchphraseSecond;
    @InjectView(R.id.present_fragment_catchphrase_third) TextView catchphraseThird;

    @InjectView(R.id.took_picture_no) ImageButton tookPictureNo;
    @InjectView(R.id.took_picture_yes) ImageButton tookPictureYes;
    @InjectView(R.id.took_picture_countdown) TextView tookPictureCountdown;
    @InjectView(R.id.took_picture_view) RelativeLayout tookPictureView;
    @InjectView(R.id.took_picture_preview) ImageView tookPicturePreview;

    /**
     * Last captured JPEG bytes, set in onPictureTaken and sent by the yes button; nothing clears
     * it after sending.
     */
    private byte[] jpegPicture = null;
    private Camera.Size jpegPreviewSize;
    private boolean jpegFrontCamera;

    private Camera camera;
    private CameraPreview preview;

    /**
     * Set only by setNormalView and setCameraView; the camera-control branches of onClick check it
     * so they do nothing on the landing view.
     */
    private Boolean isCameraView = false;
    /**
     * Facing currently shown, read when building the preview and when decoding a capture; reset to
     * back whenever an ongoing main album is found.
     */
    private Boolean isFrontCamera = false;
    /**
     * Seconds still displayed on the confirm overlay; each tick shows it and decrements it, and it
     * is reset to 3 before every timer start.
     */
    private int countdown = 3;
    private Animation fadeAnim;
    private CountDownTimer countDownTimer;

    /**
     * Target of uploads and source of the id and title passed to the info and chat screens;
     * assigned only when an ongoing album is found and not cleared when none is.
     */
    private Album mainAlbum;

    public static PresentFragment newInstance() {
        return new PresentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life (until onDestroy), so album events still
        // re-evaluate the view while paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_present, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        catchphraseFirst.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        catchphraseSecond.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        catchphraseThird.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        pulseText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        tookPictureCountdown.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        startNowButton.setOnClickListener(this);
        openInfoButton.setOnClickListener(this);
        openChatButton.setOnClickListener(this);
        flashCameraButton.setOnClickListener(this);
        flipCameraButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        tookPictureYes.setOnClickListener(this);
        tookPictureNo.setOnClickListener(this);
        tookPictureView.setVisibility(View.GONE);
        // The countdown text replays this fade on each tick; fill before and after keep the
        // animation's start and end state applied between runs.
        fadeAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.countdown_fade);
        fadeAnim.setFillBefore(true);
        fadeAnim.setFillAfter(true);
        tookPictureCountdown.setAnimation(fadeAnim);
        startPulse();
        setNormalView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the device camera while off screen; onResume reopens it through
        // checkAlbumOngoingMain when an album is still ongoing.
        releaseCameraView();
    }

    @Override
    public void onResume(){
        super.onResume();
        checkAlbumOngoingMain();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void startPulse() {

        // The two animations restart each other from their end listeners, big grow then small
        // shrink then big again, so the pulse loops for as long as the views exist.
        final Animation bigAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_grow);
        final Animation smallAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_decrease);
        bigAnim.setFillAfter(true);
        smallAnim.setFillAfter(true);

        bigAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallPulse.startAnimation(smallAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        smallAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigPulse.startAnimation(bigAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        bigPulse.startAnimation(bigAnim);

    }

    private void setNormalView() {
        isCameraView = false;
        startNowButton.setClickable(true);
        cameraViewLayout.setVisibility(View.GONE);
        normalViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Any held camera is released first, because Camera.open throws while the camera is in use;
     * the new camera then opens asynchronously, and its preview appears only after
     * OpenCameraTask.onPostExecute.
     */
    private void setCameraView(Integer camera_id) {
        isCameraView = true;
        if (camera != null) {
            releaseCameraView();
        }
        initializeCamera(camera_id);
        startNowButton.setClickable(false);
        cameraViewLayout.setVisibility(View.VISIBLE);
        normalViewLayout.setVisibility(View.GONE);

        // Both icons return to their normal state; when this is called from a flip, the flip
        // branch sets the flip icon again right after.
        flashCameraButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_normal));
        flipCameraButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_flip_normal));
    }


    private void checkAlbumOngoingMain() {
        // Queried again on every resume and album event; when an album is found, the back camera
        // is always reopened, even if the front one was showing.
        final Album ongoingMain = AlbumBusiness.GetLocalOngoingMain();
        if (ongoingMain != null) {
            mainAlbum = ongoingMain;
            isFrontCamera = false;
            setCameraView(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        else {
            setNormalView();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only stops the preview; releasing the camera is left to releaseCameraView.
        if(camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            switch (id) {
                case R.id.start_now_button:
                    // Opens friend invitation only from the landing view; setCameraView also makes
                    // this button unclickable.
                    if (!isCameraView) {
                        Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.open_info_button:
                    if (isCameraView) {
                        if (mainAlbum !=null) {
                            Intent intent = new Intent(getActivity(), AlbumOngoingActivity.class);
                            intent.putExtra("album_id", mainAlbum.getId());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.open_chat_button:
                    if (isCameraView) {
                        if (mainAlbum !=null) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("album_title", mainAlbum.getTitle());
                            // The chat screen receives the id parsed to a long, while the info
                            // screen above receives the id string unchanged.
                            intent.putExtra("album_id", Long.parseLong(mainAlbum.getId()));
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.flash_camera_button:
                    if (isCameraView) {
                        Camera.Parameters parameters = camera.getParameters();
                        String flashmode = parameters.getFlashMode();
                        // Any mode other than "off" (on, auto, torch) counts as lit and is
                        // switched off; null or "off" is switched on. Taps therefore toggle
                        // between on and off, for example auto, then off, then on.
                        if (flashmode != null && !flashmode.equals("off")) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            flashCameraButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_normal));
                        }
                        else {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            flashCameraButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_highlighted));
                        }

                        camera.setParameters(parameters);
                    }
                    break;
                case R.id.flip_camera_button:
                    if (isCameraView) {
                        // isFrontCamera is flipped before setCameraView so that onPostExecute
                        // builds the preview for the new facing.
                        if (!isFrontCamera) {
                            isFrontCamera = true;
                            setCameraView(Camera.CameraInfo.CAMERA_FACING_FRONT);
                            flipCameraButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_flip_highlighted));
                        }
                        else {
                            isFrontCamera = false;
                            setCameraView(Camera.CameraInfo.CAMERA_FACING_BACK);
                            flipCameraButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_flip_normal));
                        }
                    }
                    break;
                case R.id.take_picture_button:
                    if (isCameraView) {
                        if (camera != null) {
                            try {
                                // Disabled so no second takePicture can start during a capture;
                                // re-enabled on confirm, decline or timeout, or here at once if
                                // the call throws.
                                takePictureButton.setClickable(false);
                                camera.takePicture(null, null, this);
                            }
                            catch (Exception e) {
                                takePictureButton.setClickable(true);
                            }
                        }
                    }
                    break;
                case R.id.took_picture_yes:
                    // Cancelled first so the timer's onFinish cannot send the same picture again.
                    countDownTimer.cancel();
                    sendPicture(jpegPicture);
                    tookPicturePreview.setImageBitmap(null);
                    tookPictureView.setVisibility(View.GONE);
                    takePictureButton.setClickable(true);
                    break;
                case R.id.took_picture_no:
                    countDownTimer.cancel();
                    tookPicturePreview.setImageBitmap(null);
                    tookPictureView.setVisibility(View.GONE);
                    takePictureButton.setClickable(true);
                    break;
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onPictureTaken(final byte[] jpeg, final Camera camera) {
        try {
            // Capture data is kept in fields for the yes button and for SavePictureTask, which
            // reads jpegPreviewSize and jpegFrontCamera when it runs.
            jpegPicture = jpeg;
            Bitmap tempImage;
            Camera.Parameters cameraParameters = camera.getParameters();
            Camera.Size cameraPreviewSize = cameraParameters.getPreviewSize();
            // SavePictureTask runs later, when the camera may be released or another one open.
            jpegPreviewSize = cameraPreviewSize;
            jpegFrontCamera = isFrontCamera;

            // Decoded for display with the preview size as the target dimensions, together with
            // the front-camera flag.
            tempImage = ImageUtils.DecodeSampledBitmapFromByteArray(jpeg, cameraPreviewSize.width, cameraPreviewSize.height, isFrontCamera);

            if (isFrontCamera) {
                //On flip l'image
                final Matrix matrix = new Matrix();
                // preScale(-1, 1) mirrors horizontally; SavePictureTask applies the same mirror
                // before writing a front-camera file.
                matrix.preScale(-1, 1);
                Bitmap mirroredBitmap = Bitmap.createBitmap(tempImage, 0, 0, tempImage.getWidth(), tempImage.getHeight(), matrix, false);
                tookPicturePreview.setImageBitmap(mirroredBitmap);
            }
            else {
                tookPicturePreview.setImageBitmap(tempImage);
            }

            tookPictureView.setVisibility(View.VISIBLE);

            // 4000 ms with ticks about every 1000 ms: the ticks show 3, 2, then 1, and any later
            // tick finds countdown at 0 and leaves the text. With no yes or no within those 4 s,
            // onFinish sends the captured bytes.
            countDownTimer = new CountDownTimer(4000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (countdown != 0) {
                        tookPictureCountdown.setText(String.valueOf(countdown));
                        countdown -= 1;
                        tookPictureCountdown.startAnimation(fadeAnim);
                    }
                }

                public void onFinish() {
                    sendPicture(jpeg);
                    tookPictureView.setVisibility(View.GONE);
                    takePictureButton.setClickable(true);
                }
            };

            // Reset after the timer is built but before it starts, because the previous capture
            // left the count at 0; this way the first tick shows 3.
            countdown = 3;
            countDownTimer.start();

            new Thread(new Runnable () {
                public void run() {
                    // Started off the UI thread, on the camera that took the picture: a pause or a
                    // flip may have released it meanwhile.
                    try {
                        camera.startPreview();
                    }
                    catch (RuntimeException e) {

                    }
                }
            },"preview_thread").start();

        }
        catch (Exception e) {

        }
    }

    /**
     * Null bytes (no capture yet) send nothing; decoding, writing and uploading run on an
     * AsyncTask background thread.
     */
    private void sendPicture(byte[] jpeg) {
        if (jpeg != null) {
            final SavePictureTask task = new SavePictureTask(getActivity());
            task.execute(jpeg);
        }
    }

    public void initializeCamera(Integer camera_id) {
        // Camera.open runs in the background; the camera reaches the fragment's fields on the UI
        // thread in onPostExecute.
        final OpenCameraTask task = new OpenCameraTask(getActivity());
        task.execute(camera_id);
    }

    /**
     * The preview is stopped before its view is removed and the camera is released; nulling camera
     * lets setCameraView and surfaceDestroyed see that none is held. Any exception here is
     * dropped.
     */
    private void releaseCameraView() {
        try{
            if(camera != null) {
                camera.stopPreview();
                cameraPreview.removeAllViews();
                preview = null;
                camera.release();
                camera = null;
            }
        }
        catch (Exception e) {

        }
    }

    private class OpenCameraTask extends AsyncTask<Integer, Void, Camera> {
        Context context;

        public OpenCameraTask(Context context){
            this.context = context;
        }

        @Override
        protected Camera doInBackground(Integer... camera_id) {
            Camera camera = null;
            try {
                // The camera of the wanted facing; ids and facing constants differ on some devices
                int id = camera_id[0];
                Camera.CameraInfo info = new Camera.CameraInfo();
                // Picks the first index whose facing matches; for example, a request for
                // CAMERA_FACING_FRONT on a device whose camera 0 faces front opens index 0. If no
                // camera matches, the facing constant itself is used as the index.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == camera_id[0]) {
                        id = i;
                        break;
                    }
                }
                // If opening throws, null is returned and onPostExecute leaves the camera view
                // without a preview.
                camera = Camera.open(id);
            }
            catch (Exception e){

            }

            return camera;
        }

        @Override
        protected void onPostExecute(Camera response) {
            if (response != null) {
                try {
                    camera = response;
                    // The preview is built with the current isFrontCamera value.
                    preview = new CameraPreview(getActivity(), camera, isFrontCamera);
                    cameraPreview.addView(preview);
                }
                catch(Exception e) {

                }
            }
        }
    }

    /** Create a File for saving an image */
    private File getOutputMediaFile(){
        try {
            // Only when external storage is mounted; otherwise, or when the folder can't be
            // created, the result is null. The path is the app's external Pictures folder, a
            // subfolder named by the app_name string, and IMG_ plus a second-resolution timestamp
            // with a .jpg extension.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File mediaStorageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), getActivity().getResources().getString(R.string.app_name));

                // Create the storage directory if it does not exist
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }

                // Create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // Two captures within the same second get the same name, and the later write
                // replaces the earlier file.
                File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                return mediaFile;
            }
        }
        catch (Exception e) {

        }
        return null;
    }

    // This method will be called when a AlbumUpdateEvent is posted
    public void onEventMainThread(AlbumUpdateEvent event){
        // EventBus delivers onEventMainThread on the UI thread, so the view can be switched from
        // here whatever thread posted the event.
        checkAlbumOngoingMain();
    }

    private class SavePictureTask extends AsyncTask<byte[], Void, Void> {
        Context context;

        public SavePictureTask(Context context){
            this.context = context;
        }

        @Override
        protected Void doInBackground(byte[]... params) {
            try {
                Bitmap tempBitmap;
                // Capture metadata comes from fields because the camera may be closed or replaced
                // by now.
                Camera.Size cameraPreviewSize = jpegPreviewSize;

                final File pictureFile = getOutputMediaFile();
                final byte[] jpeg = params[0];

                // The front branch decodes, mirrors, re-encodes at JPEG quality 100 and writes;
                // the back branch does the same without the mirror. Both recycle their bitmaps
                // after writing.
                if (jpegFrontCamera) {
                    tempBitmap = ImageUtils.DecodeSampledBitmapFromByteArray(jpeg, cameraPreviewSize.width, cameraPreviewSize.height, true);
                    //On flip l'image
                    final Matrix matrix = new Matrix();
                    matrix.preScale(-1, 1);
                    Bitmap mirroredBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, false);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mirroredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    final byte[] flippedJPEG = baos.toByteArray();

                    // A null pictureFile makes this constructor throw, so both the save and the
                    // upload are skipped by the catch below.
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    try {
                        fos.write(flippedJPEG);
                    } finally {
                        fos.close();
                    }
                    tempBitmap.recycle();
                    mirroredBitmap.recycle();
                }
                else {
                    tempBitmap = ImageUtils.DecodeSampledBitmapFromByteArray(jpeg, cameraPreviewSize.width, cameraPreviewSize.height, false);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    final byte[] normalJPEG = baos.toByteArray();

                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    try {
                        fos.write(normalJPEG);
                    } finally {
                        fos.close();
                    }
                    tempBitmap.recycle();
                }

                // Uses whichever album mainAlbum holds when the task runs, with its string id
                // parsed to a long.
                if (mainAlbum != null) {
                    AlbumBusiness.UploadPhoto(Long.parseLong(mainAlbum.getId()), pictureFile.getPath());
                }
            }
            catch (Exception e) {

            }
            return null;
        }
    }



}
