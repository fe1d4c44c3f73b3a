package com.sydalin.garrotec.shared.databaseManager.util

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DbUtil {
    fun createSqlDriver(): SqlDriver {
        // Each call builds a new driver on the file garrotec.shared.db using GarrotecDb.Schema.
        return AndroidSqliteDriver(GarrotecDb.Schema, AppContextWrapper.appContext, "garrotec.shared.db")
    }
}
