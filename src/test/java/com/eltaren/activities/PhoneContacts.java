package com.eltaren.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts as the host's contacts provider gives them: one row per phone number,
 * with the columns the contacts screens read (each contact has one number, its id is the row's).
 */
public class PhoneContacts extends ContentProvider {

    private final List<Object[]> rows = new ArrayList<>();

    /** Registers an empty address book as the contacts provider of this test. */
    public static PhoneContacts install() {
        return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    public PhoneContacts add(String name, String number) {
        rows.add(new Object[] {name, number, null, rows.size() + 1, 1, String.valueOf(rows.size() + 1)});
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
        for (Object[] row : rows) {
            // The newer version asks for the contacts, then for each one's numbers by its id.
            if (selectionArgs == null || selectionArgs[0].equals(row[5])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
