/*
 * Builds User objects from the device contacts. It reads every contact row, skips those without
 * phone numbers, then queries each remaining contact's phone rows. Each number is normalised to
 * E.164 using the default locale's region and deduplicated. Contacts left with no parseable number
 * still get an empty phone list.
 */
package com.eltaren.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.eltaren.realm_models.Phone;
import com.eltaren.realm_models.User;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressBookUtils {

    private static final String TAG = AddressBookUtils.class.getName();

    public static List<User> ListPhoneContacts(Context context){

        List<User> usersList = new ArrayList<>();

        Cursor cur = null;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // Region for numbers written without a leading plus and country code; those are read
            // as local to the device locale.
            String countryCode = Locale.getDefault().getCountry();

            ContentResolver cr = context.getContentResolver();
            cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            // A null or empty cursor skips the loop, and an empty list is returned.
            if ((cur != null ? cur.getCount() : 0) > 0) {
                while (cur.moveToNext()) {
                    int idIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
                    int nameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int pictureIndex = cur.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    int hasPhoneNumberIndex = cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);

                    String id = cur.getString(idIndex);
                    String name = cur.getString(nameIndex);
                    String picture = cur.getString(pictureIndex);

                    if (cur.getInt(hasPhoneNumberIndex) > 0) {

                        Log.d(TAG, "####################");
                        Log.d(TAG, "ID = " + id);
                        Log.d(TAG, "NAME = " + name);
                        Log.d(TAG, "PHOTO = " + picture);

                        Log.d(TAG, "PHONES LIST:");
                        User user = new User();

                        // The contact's provider _ID becomes the user id, so Long.valueOf fails if
                        // it is not numeric.
                        user.setUser_id(Long.valueOf(id));
                        user.setName(name);
                        user.setPicture_url(picture);
                        user.setStatus(User.Status.CONTACT);
                        user.setType(User.Type.NORMAL);
                        user.setScore(Long.valueOf(0));

                        // Query and loop for every phone number of the contact
                        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ id }, null);

                        if ((phones != null ? phones.getCount() : 0) > 0) {

                            List<String> numberList = new ArrayList<>();

                            while (phones.moveToNext()) {
                                int phoneNumberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                String phoneNumber = phones.getString(phoneNumberIndex);
                                try {
                                    Phonenumber.PhoneNumber phoneNo = phoneUtil.parse(phoneNumber, countryCode);
                                    String number = phoneUtil.format(phoneNo, PhoneNumberUtil.PhoneNumberFormat.E164);

                                    // Duplicates are judged after E.164 formatting, so two
                                    // spellings of the same number store once.
                                    if (!numberList.contains(number)) {
                                        numberList.add(number);
                                        Log.d(TAG, "- PHONE = "+phoneNo);
                                    }
                                } catch (NumberParseException e) {
                                    // Skip numbers that cannot be parsed
                                }
                            }

                            // The phone cursor is closed on the normal path. An exception thrown
                            // before this line leaves it to the outer handler, which only closes
                            // the contacts cursor.
                            phones.close();

                            RealmList<Phone> userPhoneList = new RealmList<>();
                            for (String currentNumber : numberList) {
                                Phone phone = new Phone();
                                phone.setNumber(currentNumber);
                                userPhoneList.add(phone);
                            }

                            user.setPhones(userPhoneList);

                            usersList.add(user);
                        } else if (phones != null) {
                            phones.close();
                        }
                    }
                }
                cur.close();
            }
        } catch (Exception e){
            // DO NOTHING
        } finally {
            // The cursor may already be closed on the normal path, so it is closed only if still
            // open.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }

        return usersList;
    }
}
