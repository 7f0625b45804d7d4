package com.eltaren.helpers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eltaren.AppConstants;
import com.eltaren.application.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decoding, scaling, rotating and saving of pictures. Stored pictures are JPEG at
 * AppConstants.IMG_QUALITY_JPG, and their longest side is at most AppConstants.IMG_MAX_SIZE.
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getName();

    /**
     * Compresses the bitmap to JPEG at IMG_QUALITY_JPG in memory.
     */
    public static ByteArrayOutputStream CompressImageToStream(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, AppConstants.IMG_QUALITY_JPG, stream);
        return stream;
    }

    /**
     * Writes the stream's bytes to a new temporary file named name + random part + extension, e.g.
     * ("profile_picture", ".jpg"). Returns null when the file cannot be written.
     */
    public static File CreateFile(ByteArrayOutputStream stream, String name, String extension) {
        return CreateFile(stream, name, extension, null);
    }

    /**
     * As CreateFile above, in the app's cache folder (the newer version's profile picture).
     */
    public static File CreateFile(Context context, ByteArrayOutputStream stream, String name, String extension) {
        return CreateFile(stream, name, extension, context.getCacheDir());
    }

    /** Writes the temporary file in the folder, or in the system's one when folder is null. */
    private static File CreateFile(ByteArrayOutputStream stream, String name, String extension, File folder) {
        try {
            File file = File.createTempFile(name, extension, folder);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(stream.toByteArray());
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A black on white QR code of the text (an album's share link), 512 pixels square.
     */
    public static Bitmap GenerateQRCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes the bitmap to the path as a PNG; false when it can't be written.
     */
    public static boolean SaveBitmapToPath(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * As the six-argument form, for a device held upright: the device orientation is not applied.
     */
    public static Bitmap DecodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight, boolean isFrontCamera) {
        return DecodeSampledBitmapFromByteArray(data, reqWidth, reqHeight, isFrontCamera, false, 0);
    }

    /**
     * Decodes camera JPEG data at a sample size that keeps both sides at least reqWidth x
     * reqHeight, then turns it upright for a portrait screen. The camera sensor is landscape: the
     * back camera needs 90 degrees and the front camera 270. With applyOrientation, the device
     * orientation (0, 90, 180 or 270, clockwise) is taken into account as well.
     */
    public static Bitmap DecodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight, boolean isFrontCamera, boolean applyOrientation, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        options.inSampleSize = CalculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int degrees;
        if (isFrontCamera) {
            degrees = applyOrientation ? (270 - orientation + 360) % 360 : 270;
        } else {
            degrees = applyOrientation ? (90 + orientation) % 360 : 90;
        }

        return Rotate(bitmap, degrees);
    }

    /**
     * Decodes the file at a sample size that keeps both sides at least reqWidth x reqHeight.
     */
    public static Bitmap DecodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        options.inSampleSize = CalculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Name of a picture taken at the given time, e.g. "IMG_20160131_235959".
     */
    public static String GenerateNameFromTime(DateTime dateTime) {
        return "IMG_" + dateTime.toString("yyyyMMdd_HHmmss");
    }

    /**
     * Downloads and decodes the picture at url. Returns null when it cannot be fetched or decoded.
     */
    public static Bitmap GetBitmapFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new file in a folder named after the app inside the app's external pictures (or movies)
     * directory: "IMG_yyyyMMdd_HHmmss.jpg" for a picture, "VID_yyyyMMdd_HHmmss.mp4" for a video.
     * Returns null when storage is not mounted or the folder cannot be created.
     */
    public static File GetOutputMediaFile(Context context, boolean isPicture) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File mediaStorageDir = new File(context.getExternalFilesDir(isPicture ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES), context.getResources().getString(R.string.app_name));

                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }

                String timeStamp = DateTime.now().toString("yyyyMMdd_HHmmss");
                if (isPicture) {
                    return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + AppConstants.IMG_EXTENSION_JPG);
                } else {
                    return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + AppConstants.VIDEO_EXTENSION_MP4);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Saves the bitmap as JPEG under the app's pictures folder as name + extension and returns
     * the file's path, or null when it cannot be written. A file of the same name is replaced.
     */
    public static String GetPathFromBitmap(Context context, Bitmap bitmap, String name, String extension) {
        try {
            File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.app_name));
            mediaStorageDir.mkdirs();

            File file = new File(mediaStorageDir, name + extension);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, AppConstants.IMG_QUALITY_JPG, fos);
            fos.close();

            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * File path of a picture picked from the media store, or null when the store has none.
     */
    public static String GetPathFromUri(Context context, Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes the picture read from input, stamps the app icon in its bottom-right corner and
     * writes it to file as JPEG. Returns false when the picture cannot be decoded or written.
     */
    public static boolean Mark(Context context, InputStream input, File file) {
        try {
            Bitmap source = BitmapFactory.decodeStream(input);
            if (source == null) {
                return false;
            }

            Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
            source.recycle();

            // The icon takes a sixth of the shorter side, with a quarter of its size as margin.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            if (icon != null) {
                int size = Math.min(marked.getWidth(), marked.getHeight()) / 6;
                int margin = size / 4;
                Rect destination = new Rect(marked.getWidth() - margin - size, marked.getHeight() - margin - size,
                        marked.getWidth() - margin, marked.getHeight() - margin);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(200);
                new Canvas(marked).drawBitmap(icon, null, destination, paint);
                icon.recycle();
            }

            FileOutputStream fos = new FileOutputStream(file);
            marked.compress(Bitmap.CompressFormat.JPEG, AppConstants.IMG_QUALITY_JPG, fos);
            fos.close();
            marked.recycle();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scales the bitmap down so that its longest side is IMG_MAX_SIZE, keeping its ratio. A
     * bitmap that is already small enough is returned as is. Example: 1920 x 1080 gives 960 x 540.
     */
    public static Bitmap Resize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);

        if (longest <= AppConstants.IMG_MAX_SIZE) {
            return bitmap;
        }

        float ratio = (float) AppConstants.IMG_MAX_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }

    /**
     * Rotates the bitmap clockwise by degrees. 0 returns the bitmap as is.
     */
    public static Bitmap Rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Largest power of two that keeps both decoded sides at least the requested ones. The sides
     * are compared longest to longest, so a landscape source and a portrait request match up.
     */
    private static int CalculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int longest = Math.max(options.outWidth, options.outHeight);
        int shortest = Math.min(options.outWidth, options.outHeight);
        int reqLongest = Math.max(reqWidth, reqHeight);
        int reqShortest = Math.min(reqWidth, reqHeight);

        int inSampleSize = 1;
        while ((longest / (inSampleSize * 2)) >= reqLongest && (shortest / (inSampleSize * 2)) >= reqShortest) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
