package com.eltaren.realm_business;

import com.eltaren.realm_models.Popup;

import io.realm.ai;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PopupBusiness
{
    public static final String TAG = PopupBusiness.class.getName();

    /**
     * Returns b()'s result, or null if anything throws.
     */
    public static Popup CreateOrUpdateLocal(final ai mRealm, final Popup popupAd)
    {
        Popup popupAd_managed = null;

        try
        {
            mRealm.h();

            popupAd_managed = mRealm.b(popupAd);

            mRealm.i();
        } catch (Exception ex)
        {
            mRealm.j();
        }

        return popupAd_managed;
    }

    /**
     * The whole list goes through one b() call between a single h() and i(). On failure the
     * returned list is empty.
     */
    public static List<Popup> CreateOrUpdateLocal(final ai mRealm, final List<Popup> popupAds)
    {
        List<Popup> popupAds_managed = new ArrayList<Popup>();

        try
        {
            mRealm.h();

            popupAds_managed.addAll(mRealm.b((Iterable<Popup>) popupAds));

            mRealm.i();
        } catch (Exception ex)
        {
            mRealm.j();
        }

        return popupAds_managed;
    }

    /**
     * Returns false if the lookup yields null (deleteFromRealm then throws) or if anything else
     * throws.
     */
    public static boolean DeleteLocal(final ai mRealm, final long popupAdId)
    {
        boolean bFlag;

        try
        {
            Popup popupAd = mRealm.b(Popup.class).a("popup_id", popupAdId).i();

            mRealm.h();

            popupAd.deleteFromRealm();
            bFlag = true;

            mRealm.i();
        } catch (Exception e)
        {
            mRealm.j();
            bFlag = false;
        }

        return bFlag;
    }

    public static Popup GetLocal(final ai mRealm, final long popupAdId)
    {
        Popup popupAd;

        try
        {
            popupAd = mRealm.b(Popup.class).a("popup_id", popupAdId).i();
        } catch (Exception ex)
        {
            popupAd = null;
        }

        return popupAd;
    }

    /**
     * Returns every stored popup, or an empty list on failure.
     */
    public static List<Popup> ListLocal(final ai mRealm)
    {
        List<Popup> popupAds = new ArrayList<Popup>();

        try
        {
            for (Popup popupAd : mRealm.b(Popup.class).g())
            {
                popupAds.add(popupAd);
            }
        } catch (Exception ex)
        {
        }

        return popupAds;
    }
}
