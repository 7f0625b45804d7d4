/*
 * Stores, reads and deletes Popup records in Realm by popup_id, with a single and a batch upsert
 * that each run in one transaction. Reads return managed objects bound to the passed Realm, and
 * failures come back as null, false or an empty list.
 */
package com.eltaren.realm_business;

import com.eltaren.realm_models.Popup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PopupBusiness
{
    public static final String TAG = PopupBusiness.class.getName();

    /**
     * Returns copyToRealmOrUpdate()'s result, or null if anything throws.
     */
    public static Popup CreateOrUpdateLocal(final Realm mRealm, final Popup popupAd)
    {
        Popup popupAd_managed = null;

        try
        {
            mRealm.beginTransaction();

            popupAd_managed = mRealm.copyToRealmOrUpdate(popupAd);

            mRealm.commitTransaction();
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }

        return popupAd_managed;
    }

    /**
     * The whole list goes through one copyToRealmOrUpdate() call between a single beginTransaction() and commitTransaction(). On failure the
     * returned list is empty.
     */
    public static List<Popup> CreateOrUpdateLocal(final Realm mRealm, final List<Popup> popupAds)
    {
        List<Popup> popupAds_managed = new ArrayList<Popup>();

        try
        {
            mRealm.beginTransaction();

            popupAds_managed.addAll(mRealm.copyToRealmOrUpdate((Iterable<Popup>) popupAds));

            mRealm.commitTransaction();
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }

        return popupAds_managed;
    }

    /**
     * Returns true only after both the deletion and the commit succeed. An unknown id leaves
     * popupAd null, so deleteFromRealm throws and the catch returns false.
     */
    public static boolean DeleteLocal(final Realm mRealm, final long popupAdId)
    {
        boolean bFlag;

        try
        {
            Popup popupAd = mRealm.where(Popup.class).equalTo("popup_id", popupAdId).findFirst();

            mRealm.beginTransaction();

            popupAd.deleteFromRealm();
            bFlag = true;

            mRealm.commitTransaction();
        } catch (Exception e)
        {
            mRealm.cancelTransaction();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * Returns the managed Popup for this id, or null when none is stored or the query throws.
     */
    public static Popup GetLocal(final Realm mRealm, final long popupAdId)
    {
        Popup popupAd;

        try
        {
            popupAd = mRealm.where(Popup.class).equalTo("popup_id", popupAdId).findFirst();
        } catch (Exception ex)
        {
            popupAd = null;
        }

        return popupAd;
    }

    /**
     * Copies the references from the query result into a plain list; the elements are still
     * managed objects bound to mRealm, and a failure gives an empty or partly filled list.
     */
    public static List<Popup> ListLocal(final Realm mRealm)
    {
        List<Popup> popupAds = new ArrayList<Popup>();

        try
        {
            for (Popup popupAd : mRealm.where(Popup.class).findAll())
            {
                popupAds.add(popupAd);
            }
        } catch (Exception ex)
        {
        }

        return popupAds;
    }
}
