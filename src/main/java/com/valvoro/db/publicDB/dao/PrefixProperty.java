package com.valvoro.db.publicDB.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * A column of codes that nest by prefix (HASC: "CN", "CN.GD", "CN.GD.SZ"), so it can be searched
 * for everything under a code.
 */
public class PrefixProperty extends Property {

    public PrefixProperty(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** LIKE 'prefix%': the code itself and every code under it. */
    public WhereCondition likeStart(String prefix) {
        return like(prefix + "%");
    }
}
