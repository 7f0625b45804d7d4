/*
 * Records a media id as a row of its own ORMLite table; the id is the primary key and the only
 * column, so a row's presence is all it stores.
 */
package com.eltaren.database.model;

import com.eltaren.database.dao.StaredDAO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = StaredDAO.class)
public class Stared {
    private static final String TAG = Stared.class.getName();

    @DatabaseField(id = true)
    private Long media_id;

    /**
     * No-argument constructor for ORMLite to instantiate rows it reads.
     */
    Stared() {
    }

    public Stared(Long media_id) {
        this.media_id = media_id;
    }

    ///////////////////////
    /////  G E T T E  R  //
    ///////////////////////

    public Long getMedia_id() {
        return media_id;
    }

    ///////////////////////////
    /////  S E T T E  R  //////
    ///////////////////////////

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }
}
