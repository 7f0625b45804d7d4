/*
 * Realm object holding a single phone number string, which is its primary key, so each stored
 * number appears only once.
 */
package com.eltaren.realm_models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings({"unused", "NullableProblems"})
public class Phone extends RealmObject {
    private static final String TAG = Phone.class.getName();


    @PrimaryKey
    private String number;


    public Phone() {}


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
