/*
 * Account operations that call AccountService and, on success, mirror the returned Account into
 * Realm, write its id and token to the account SharedPreferences and set both on the UserContext
 * singleton. Each service-calling method wraps the outcome in a GenericReturn: a service error
 * copies the flag and code, and any thrown exception sets only the error flag. The local helpers
 * work on the Realm passed in and open and commit their own transactions, so they must not be
 * called while that Realm is already in a transaction. Update, Profile, Delete and UpdatePicture
 * read the account id from UserContext, so a sign-in or LoginLocal must have set it first.
 */
package com.eltaren.realm_business;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.facebook.login.LoginManager;
import com.eltaren.UserContext;
import com.eltaren.helpers.FacebookUtils;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Account;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.MediaUpload;
import com.eltaren.realm_models.Notification;
import com.eltaren.realm_models.Phone;
import com.eltaren.realm_models.Popup;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.DeviceRequestObject;
import com.eltaren.realm_objects.ProfileObject;
import com.eltaren.realm_services.AccountService;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeZone;

public class AccountBusiness
{
    public static final String TAG = AccountBusiness.class.getName();

    /**
     * Signs in with a Facebook email and token; on success the result data is the account's
     * is_sign_up flag, and the Facebook spread marker is also set.
     */
    public static GenericReturn<Boolean> SignInFacebook(Context context, Realm realm, String email, String token)
    {
        GenericReturn<Boolean> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Account> response = AccountService.SignInFacebook(context, email, token);

            // On a service error nothing local is touched and the result data stays unset.
            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                // CreateOrUpdateLocal swallows its own failures and returns null, so the
                // preferences and UserContext below are still written even if the Realm mirror
                // failed.
                Account data = response.getData();

                // Synchronise le compte local
                CreateOrUpdateLocal(realm, data);

                // Récupère les variable du compte
                long accountId = data.getAccount_id();
                String accountToken = data.getToken();

                // Persiste le compte
                SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                // These two keys are what LoginLocal reads back on the next launch to restore the
                // session without a network call.
                editor.putLong("KEY_ACCOUNT_ID", accountId);
                editor.putString("KEY_ACCOUNT_TOKEN", accountToken);
                // apply() writes to disk in the background, so UserContext is set right after to
                // make the new id and token usable at once.
                editor.apply();

                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);

                // Marque le partage Facebook comme effectué
                FacebookUtils.SetFacebookSpreadDone(context);

                result.setData(data.getIs_sign_up());
            }
        }
        catch(Exception ex)
        {
            // An exception after CreateOrUpdateLocal can leave the local account, preferences or
            // UserContext partly updated while the result still reports an error, and no code is
            // set.
            result.setIsError(true);
        }

        return result;
    }
    /**
     * Email/password sign-in; same success path as the Facebook variant but with no result data
     * and no Facebook marker.
     */
    public static GenericReturn<Void> SignInLegacy(Context context, Realm realm, String email, String password)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Account> response = AccountService.SignInLogin(context, email, password);

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                Account data = response.getData();

                // Synchronise le compte local
                CreateOrUpdateLocal(realm, data);

                // Récupère les variable du compte
                long accountId = data.getAccount_id();
                String accountToken = data.getToken();

                // Persiste le compte
                SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("KEY_ACCOUNT_ID", accountId);
                editor.putString("KEY_ACCOUNT_TOKEN", accountToken);
                editor.apply();

                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);
            }
        }
        catch(Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }
    /**
     * Only sends the email, country code and number to the service; nothing is stored locally. The
     * session is written by SignInCode, which takes the same email and country code plus a code.
     */
    public static GenericReturn<Void> SignInPhone(Context context, Realm realm, String email, String countryCode, Long numero)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Void> response = AccountService.SignInPhone(context, email, countryCode, numero);

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
        }
        catch(Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }
    /**
     * Completes a code-based sign-in; on success the returned account goes through the same Realm,
     * preferences and UserContext steps as the other sign-ins.
     */
    public static GenericReturn<Void> SignInCode(Context context, Realm realm, String email, String countryCode, String code)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Account> response = AccountService.SignInCode(context, email, countryCode, code);

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                Account data = response.getData();

                // Synchronise le compte local
                CreateOrUpdateLocal(realm, data);

                // Récupère les variable du compte
                long accountId = data.getAccount_id();
                String accountToken = data.getToken();

                // Persiste le compte
                SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("KEY_ACCOUNT_ID", accountId);
                editor.putString("KEY_ACCOUNT_TOKEN", accountToken);
                editor.apply();

                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);
            }
        }
        catch(Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Sends profile changes for the account id held in UserContext and stores the updated account,
     * including any token the server returns, in place of the current one.
     */
    public static GenericReturn<Void> Update(Context context, Realm realm, ProfileObject profileObject)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Account> response = AccountService.Update(context, UserContext.getInstance(context).getAccountId(), profileObject);

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                Account data = response.getData();

                // Synchronise le compte local
                CreateOrUpdateLocal(realm, data);

                // Récupère les variable du compte
                long accountId = data.getAccount_id();
                String accountToken = data.getToken();

                // Persiste le compte
                SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("KEY_ACCOUNT_ID", accountId);
                editor.putString("KEY_ACCOUNT_TOKEN", accountToken);
                editor.apply();

                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);
            }
        }
        catch (Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }
    /**
     * Links Facebook to the current account; like SignInFacebook it returns is_sign_up as data and
     * sets the Facebook spread marker on success.
     */
    public static GenericReturn<Boolean> UpdateWithFacebook(Context context, Realm realm, String email, String token)
    {
        GenericReturn<Boolean> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Account> response = AccountService.UpdateWithFacebook(context, UserContext.getInstance(context).getAccountId(), email, token);

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                Account data = response.getData();

                // Synchronise le compte local
                CreateOrUpdateLocal(realm, data);

                // Récupère les variable du compte
                long accountId = data.getAccount_id();
                String accountToken = data.getToken();

                // Persiste le compte
                SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("KEY_ACCOUNT_ID", accountId);
                editor.putString("KEY_ACCOUNT_TOKEN", accountToken);
                editor.apply();

                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);

                // Marque le partage Facebook comme effectué
                FacebookUtils.SetFacebookSpreadDone(context);

                result.setData(data.getIs_sign_up());
            }
        }
        catch (Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }
    /**
     * Reads the caller's image, scales it, rotates it to match its EXIF orientation, recompresses
     * it to a new file, uploads that file, and stores the returned URL on the local account.
     */
    public static GenericReturn<Void> UpdatePicture(Context context, Realm realm, File file)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Récupère le compte connecté
            long accountId = UserContext.getInstance(context).getAccountId();

            // Change l'image de profil sur le Back
            Bitmap bitmap = ImageUtils.DecodeSampledBitmapFromFile(file, 720, 1280);
            bitmap = ImageUtils.Resize(bitmap);
            ExifInterface exif = new ExifInterface(file.getPath());
            // EXIF orientation 6, 8 and 3 are the standard values for an image stored turned on
            // its side or upside down; they map to 90, 270 and 180 here, and any other value,
            // including an absent tag, leaves the bitmap as is.
            if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))){
                bitmap = ImageUtils.Rotate(bitmap, 90);
            } else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))){
                bitmap = ImageUtils.Rotate(bitmap, 270);
            } else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))){
                bitmap = ImageUtils.Rotate(bitmap, 180);
            }
            ByteArrayOutputStream bytes = ImageUtils.CompressImageToStream(bitmap);
            // The parameter is reassigned, so the upload sends the processed copy built from the
            // compressed bytes, not the caller's original file.
            file = ImageUtils.CreateFile(context, bytes, "profile_picture", ".jpg");
            GenericReturn<String> response = AccountService.UpdatePicture(context, accountId, file);

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                // Change l'image de profil en local
                String url = response.getData();
                // A success with a null or empty URL still reports success but leaves the local
                // picture URL unchanged.
                if(url != null && !url.isEmpty())
                {
                    UpdatePictureLocal(realm, accountId, url);
                }
            }
        }
        catch (Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Reloads the current account from the server and rewrites Realm, the stored token and
     * UserContext from the response.
     */
    public static GenericReturn<Void> Profile(Context context, Realm realm)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Account> response = AccountService.Profile(context, UserContext.getInstance(context).getAccountId());

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                Account data = response.getData();

                // Synchronise le compte local
                CreateOrUpdateLocal(realm, data);

                // Récupère les variable du compte
                long accountId = data.getAccount_id();
                String accountToken = data.getToken();

                // Persiste le compte
                SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("KEY_ACCOUNT_ID", accountId);
                editor.putString("KEY_ACCOUNT_TOKEN", accountToken);
                editor.apply();

                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);
            }
        }
        catch(Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }
    /**
     * On server success the whole local state is wiped via LogoutLocal; its boolean is ignored, so
     * the result reports success even if the local wipe failed.
     */
    public static GenericReturn<Void> Delete(Context context, Realm realm)
    {
        GenericReturn<Void> result = new GenericReturn<>();

        try
        {
            // Appel à la web-service
            GenericReturn<Void> response = AccountService.Delete(context, UserContext.getInstance(context).getAccountId());

            if(response.getIsError())
            {
                result.setIsError(true);
                result.setCode(response.getCode());
            }
            else
            {
                LogoutLocal(context, realm);
            }
        }
        catch(Exception ex)
        {
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Sends the device's Firebase instance id and token, advertising id, app version, locale and
     * time zone to the server, then refreshes the push topic subscriptions for language and
     * locale.
     */
    public static GenericReturn<Void> UpdateDevice(Context context, Realm realm)
    {
        GenericReturn<Void> genericReturn = new GenericReturn<>();

        try
        {
            DeviceRequestObject deviceUpdateObject = new DeviceRequestObject();

            deviceUpdateObject.setDeviceId(FirebaseInstanceId.getInstance().getId());

            // Any failure to fetch the advertising id is only logged and leaves idInfo null.
            AdvertisingIdClient.Info idInfo = null;
            try
            {
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
            catch (GooglePlayServicesNotAvailableException ex)
            {
                ex.printStackTrace();
            }
            catch (GooglePlayServicesRepairableException ex)
            {
                ex.printStackTrace();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            String advertId = null;
            // When idInfo is null the call throws, the exception is caught, and a null advertising
            // id is sent.
            try
            {
                advertId = idInfo.getId();
            }
            catch (NullPointerException ex)
            {
                ex.printStackTrace();
            }

            deviceUpdateObject.setAdId(advertId);
            // getPackageInfo can throw if the package is not found; that lands in the outer catch
            // and skips the rest, including the topic updates.
            deviceUpdateObject.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            deviceUpdateObject.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
            deviceUpdateObject.setDeviceType("android");
            // Locale.toString gives forms such as "fr_FR" or "en"; this full string is sent as the
            // language and reused below for the country topic.
            String locale = Locale.getDefault().toString();
            deviceUpdateObject.setLanguage(locale);
            deviceUpdateObject.setTimezone(DateTimeZone.getDefault().toString());

            // Appel au service Web
            GenericReturn<Void> response = AccountService.UpdateDevice(context, deviceUpdateObject);

            // A service error is recorded but does not return early, so the topic subscriptions
            // below still run.
            if(response.getIsError())
            {
                genericReturn.setIsError(true);
                genericReturn.setCode(response.getCode());
            }

            // Enregistre le lanage du device
            SharedPreferences fcmPreferences = SharedPreferencesUtils.GetFCMPreferences(context);
            String lang = Locale.getDefault().getLanguage().toLowerCase();
            // Every language other than French falls back to "en"; for example "de" becomes "en",
            // so only two language topics are ever used.
            if(!lang.equals("fr"))
            {
                lang = "en";
            }
            // The stored previous value goes to unsubscribeFromTopic() before the new one goes to subscribeToTopic(), and the new
            // one is saved for the next call. When unchanged, both calls get the same value in
            // that order.
            String previousLang = fcmPreferences.getString("KEY_FCM_LANG", "");
            // An empty stored value means no earlier topic was saved, so there is nothing to
            // unsubscribe from.
            if(!previousLang.isEmpty())
            {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(previousLang);
            }
            FirebaseMessaging.getInstance().subscribeToTopic(lang);
            fcmPreferences.edit().putString("KEY_FCM_LANG", lang).apply();
            // Drops any "#script" suffix and trailing underscores, then turns underscores into
            // hyphens: "fr_FR" gives "fr-FR", "zh_CN_#Hans" gives "zh_CN_" then "zh-CN", and "en"
            // stays "en".
            String fcmCountry = locale.split("#")[0].replaceAll("_+$", "").replace("_", "-");
            // Same swap as for the language topic: the stored old topic is left before the new one
            // is joined and saved.
            String previousFcmCountry = fcmPreferences.getString("KEY_FCM_COUNTRY_LANG", "");
            if(!previousFcmCountry.isEmpty())
            {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(previousFcmCountry);
            }
            FirebaseMessaging.getInstance().subscribeToTopic(fcmCountry);
            fcmPreferences.edit().putString("KEY_FCM_COUNTRY_LANG", fcmCountry).apply();
            // S'enregistre au topic par default
            FirebaseMessaging.getInstance().subscribeToTopic("general");
            FirebaseMessaging.getInstance().subscribeToTopic("android");
        }
        catch (Exception ex)
        {
            // An exception at any step, even after the server accepted the device, reports an
            // error, and topic changes made before it stay in effect.
            genericReturn.setIsError(true);
        }

        return genericReturn;
    }

    /**
     * Looks up the account by account_id; if found, only token, name, birthday, email, country
     * code and phone are overwritten, so fields such as the picture URL set by UpdatePictureLocal
     * are kept. Otherwise the whole object is copied in. Returns the Realm-managed account, or
     * null on failure.
     */
    public static Account CreateOrUpdateLocal(Realm realm, Account data)
    {
        Account response = null;

        try
        {
            // Récupère un objet existant
            Account result = (Account) realm.where(Account.class).equalTo("account_id", Long.valueOf(data.getAccount_id())).findFirst();

            if(result != null)
            {
                // Update l'object existant avec le nouvelle
                realm.beginTransaction();
                result.setToken(data.getToken());
                result.setName(data.getName());
                result.setBirthday(data.getBirthday());
                result.setEmail(data.getEmail());
                result.setCountry_code(data.getCountry_code());
                result.setPhone(data.getPhone());
                realm.commitTransaction();

                response = result;
            }
            else
            {
                // Déclare le nouvel objet à la DB
                realm.beginTransaction();
                response = realm.copyToRealmOrUpdate(data);
                realm.commitTransaction();
            }
        }
        catch(Exception ex)
        {
            // Rolls back the open transaction so the Realm is not left mid-write; the method then
            // returns null.
            realm.cancelTransaction();
        }

        return response;
    }
    /**
     * Returns the managed account with this id, or null when none exists or the query throws.
     */
    public static Account GetLocal(Realm realm, long accountId)
    {
        Account result = null;

        try
        {
            result = (Account) realm.where(Account.class).equalTo("account_id", Long.valueOf(accountId)).findFirst();
        }
        catch (Exception ex)
        {
        }

        return result;
    }
    /**
     * Copies the query results into a plain list; the elements are still Realm-managed objects
     * tied to the given Realm. Any failure gives an empty list or the accounts collected so far.
     */
    public static List<Account> ListLocal(Realm realm)
    {
        List<Account> result = new ArrayList<>();

        try
        {
            for (Iterator iterator = realm.where(Account.class).findAll().iterator(); iterator.hasNext();)
            {
                Account account = (Account) iterator.next();
                result.add(account);
            }
        }
        catch (Exception ex)
        {
        }

        return result;
    }
    /**
     * Restores a session without the network: the saved preferences come first, then the first
     * account Realm returns as a fallback. An id of 0 or a null or empty token counts as no
     * session. The fallback does not write the found account back to preferences.
     */
    public static boolean LoginLocal(Context context, Realm realm)
    {
        boolean result = false;

        try
        {
            //Recherche dans les préférences applicatives
            SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
            long accountId = preferences.getLong("KEY_ACCOUNT_ID", 0);
            String accountToken = preferences.getString("KEY_ACCOUNT_TOKEN", null);

            // For example, id 42 with token "abc" sets UserContext and returns true; id 42 with an
            // empty token falls through to the Realm lookup.
            if(accountId != 0 && accountToken != null && !accountToken.isEmpty())
            {
                // Initialise le contexte utilisateur du compte
                UserContext.getInstance(context).setAccountId(accountId);
                UserContext.getInstance(context).setAccountToken(accountToken);

                result = true;
            }
            else
            {
                // Recherche dans les comptes en base
                List<Account> accounts = AccountBusiness.ListLocal(realm);

                if(!accounts.isEmpty())
                {
                    // Récupère le premier compte
                    Account account = accounts.get(0);

                    if(account != null)
                    {
                        // Récupère ses variable
                        accountId = account.getAccount_id();
                        accountToken = account.getToken();

                        if(accountId != 0 && accountToken != null && !accountToken.isEmpty())
                        {
                            // Initialise le contexte utilisateur du compte
                            UserContext.getInstance(context).setAccountId(accountId);
                            UserContext.getInstance(context).setAccountToken(accountToken);

                            result = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }

        // Any exception gives false, which callers treat the same as having no saved account.
        return result;
    }
    /**
     * Deletes all rows of eleven model types in one transaction, resets UserContext, clears
     * preferences and logs out of Facebook; returns true only if every step finishes.
     */
    public static boolean LogoutLocal(Context context, Realm realm)
    {
        boolean result = false;

        try
        {
            // Supprime la base de données locale
            realm.beginTransaction();
            realm.where(Account.class).findAll().deleteAllFromRealm();
            realm.where(Album.class).findAll().deleteAllFromRealm();
            realm.where(Guest.class).findAll().deleteAllFromRealm();
            realm.where(Media.class).findAll().deleteAllFromRealm();
            realm.where(MediaUpload.class).findAll().deleteAllFromRealm();
            realm.where(Notification.class).findAll().deleteAllFromRealm();
            realm.where(Phone.class).findAll().deleteAllFromRealm();
            realm.where(Popup.class).findAll().deleteAllFromRealm();
            realm.where(Post.class).findAll().deleteAllFromRealm();
            realm.where(User.class).findAll().deleteAllFromRealm();
            realm.where(Snapshot.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();

            // Id 0 and a null token are the values LoginLocal treats as signed out.
            UserContext.getInstance(context).setAccountId(0);
            UserContext.getInstance(context).setAccountToken(null);

            // Supprime les préférences utilisateurs
            SharedPreferencesUtils.ClearSharedPreferences(context);

            // Supprime le contexte Facebook en cours
            LoginManager.getInstance().logOut();

            result = true;
        }
        catch (Exception ex)
        {
            // Undoes the delete transaction if it was still open; the session may already have
            // been reset when the failure comes from a later step.
            realm.cancelTransaction();
        }

        return result;
    }
    /**
     * Deletes cached content in one transaction but keeps Account and MediaUpload rows and the
     * session, then sets four cache-cleared flags in the account preferences.
     */
    public static boolean ClearCacheLocal(Context context, Realm realm)
    {
        boolean result = false;

        try
        {
            realm.beginTransaction();
            realm.where(Album.class).findAll().deleteAllFromRealm();
            realm.where(Guest.class).findAll().deleteAllFromRealm();
            realm.where(Media.class).findAll().deleteAllFromRealm();
            realm.where(Notification.class).findAll().deleteAllFromRealm();
            realm.where(Phone.class).findAll().deleteAllFromRealm();
            realm.where(Popup.class).findAll().deleteAllFromRealm();
            realm.where(Post.class).findAll().deleteAllFromRealm();
            realm.where(User.class).findAll().deleteAllFromRealm();
            realm.where(Snapshot.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();

            SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_USERS", true);
            editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_SHOTS", true);
            editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_ALBUMS", true);
            editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_NOTIFICATIONS", true);
            editor.apply();

            result = true;
        }
        catch (Exception ex)
        {
            realm.cancelTransaction();
        }

        return result;
    }

    /**
     * Sets the picture URL on the local account with this id; does nothing when no such account is
     * stored, and rolls back on failure.
     */
    public static void UpdatePictureLocal(Realm realm, long accountId, String url)
    {
        try
        {
            // Récupère le compte en local
            Account localAccount = AccountBusiness.GetLocal(realm, accountId);

            if(localAccount != null)
            {
                // Update l'object existant avec le nouvelle
                realm.beginTransaction();
                localAccount.setPicture_url(url);
                realm.commitTransaction();
            }
        }
        catch (Exception ex)
        {
            realm.cancelTransaction();
        }
    }
}
