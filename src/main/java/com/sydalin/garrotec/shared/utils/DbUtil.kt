package com.sydalin.garrotec.shared.utils

import com.sydalin.garrotec.db.GarrotecDb
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DbUtil {
    fun createDriver(): SqlDriver {
        // Opens or creates the file "garrotec.shared.db" in the app context, with tables from
        // GarrotecDb.Schema.
        return  AndroidSqliteDriver(
            GarrotecDb.Schema,
            AppContextWrapper.getContext(),
            "garrotec.shared.db"
        )
    }
}
