/*
 * ORMLite data access for Stared rows; it only binds the entity class, so every operation is the
 * inherited one, which still throws SQLException.
 */
package com.eltaren.database.dao;

import com.eltaren.database.model.Stared;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StaredDAO extends  BaseDaoImpl {

    private static final String TAG = StaredDAO.class.getName();

    public StaredDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Stared.class);
    }

}
