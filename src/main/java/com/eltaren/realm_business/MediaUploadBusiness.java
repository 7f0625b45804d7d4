/*
 * Queues photos and videos for upload by writing a MediaUpload record to Realm with status NONE,
 * media id 0, the queuing time in UTC and the file's MD5 checksum. ListToUploadMedias returns the
 * records still in NONE or SENDING status for whatever performs the upload. A file whose checksum
 * comes back null or empty is not queued.
 */
package com.eltaren.realm_business;

import com.eltaren.helpers.MD5Utils;
import com.eltaren.realm_models.MediaUpload;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@SuppressWarnings("all")
public class MediaUploadBusiness
{
    public static final String TAG = MediaUploadBusiness.class.getName();

    /**
     * taken_at is the moment of queuing, not of capture. A null or empty checksum returns before
     * any transaction, so nothing is written.
     */
    public static void UploadPhoto(final Realm mRealm, final long album_id, final String photo_path)
    {
        try
        {
            MediaUpload mediaUpload = new MediaUpload();
            mediaUpload.setMedia_id(0L);
            mediaUpload.setAlbum_id(album_id);
            mediaUpload.setType(MediaUpload.Type.PHOTO);
            mediaUpload.setStatus(MediaUpload.Status.NONE);
            mediaUpload.setTaken_at(new DateTime(DateTimeZone.UTC).getMillis());
            mediaUpload.setPath(photo_path);

            String md5Checksum = MD5Utils.calculateMD5(new File(photo_path));
            if(md5Checksum == null || md5Checksum.isEmpty())
                // TODO: Manage this error (not insert)
                return;

            mediaUpload.setMd5Checksum(md5Checksum);

            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(mediaUpload);
            mRealm.commitTransaction();
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }
    }

    /**
     * Like UploadPhoto, plus the thumbnail path and length. A null length throws at floatValue
     * before any transaction opens, which is why the catch cancels only when one is open.
     */
    public static void UploadVideo(final Realm mRealm, final long album_id, final String video_path, final String thumbnail_path, final Double length)
    {
        try
        {
            MediaUpload mediaUpload = new MediaUpload();
            mediaUpload.setMedia_id(0L);
            mediaUpload.setAlbum_id(album_id);
            mediaUpload.setType(MediaUpload.Type.VIDEO);
            mediaUpload.setStatus(MediaUpload.Status.NONE);
            mediaUpload.setTaken_at(new DateTime(DateTimeZone.UTC).getMillis());
            mediaUpload.setPath(video_path);
            mediaUpload.setThumbnail_path(thumbnail_path);
            mediaUpload.setLength(length.floatValue());

            String md5Checksum = MD5Utils.calculateMD5(new File(video_path));
            if(md5Checksum == null || md5Checksum.isEmpty())
                // TODO: Manage this error (not insert)
                return;

            mediaUpload.setMd5Checksum(md5Checksum);

            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(mediaUpload);
            mRealm.commitTransaction();
        } catch (Exception ex)
        {
            if (mRealm.isInTransaction())
                mRealm.cancelTransaction();
        }
    }

    /**
     * Returns the managed records, not copies, so they are valid only while mRealm stays open on
     * this thread; statusRaw stores the enum name, which is what the query compares.
     */
    public static List<MediaUpload> ListToUploadMedias(final Realm mRealm)
    {
        List<MediaUpload> medias = new ArrayList<MediaUpload>();

        try
        {
            RealmResults<MediaUpload> medias_uploads = mRealm.where(MediaUpload.class).equalTo("statusRaw", MediaUpload.Status.NONE.name()).
                    or().equalTo("statusRaw", MediaUpload.Status.SENDING.name()).findAll();

            medias.addAll(medias_uploads);

        } catch (Exception ex)
        {
        }

        return medias;
    }
}
