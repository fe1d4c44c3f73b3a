package com.sydalin.garrotec.legacy.sqlite

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sydalin.garrotec.GarrotecApplication

import timber.log.Timber

internal object SQLUtils {
    // Returns true when a hash is stored for the key and it differs from the given value.
    @JvmStatic
    fun isHashChanged(key: String, value: String): Boolean {
        // This stays false when no row exists for the key, so an unknown key reports no change.
        var toDownload = false
        // This throws NullPointerException if the application instance is unset.
        GarrotecApplication.instance!!.getMySqlHelper().readableDatabase.query(
            "local_hash",
            null,
            "key = ?",
            arrayOf(key),
            null,
            null,
            null
        ).also {
            // The finally block closes the cursor even if reading the row throws.
            try {
                if (it.moveToFirst()) {
                    Timber.d("The value to compare is: $value")
                    Timber.d("The stored value is: " + it.getString(it.getColumnIndex("hash_val")))
                    toDownload = it.getString(it.getColumnIndex("hash_val")) != value
                }
            } finally {
                it.close()
            }
        }
        return toDownload
    }

    /**
     * Records the hash of each downloaded file under its path, so isHashChanged can later tell a
     * stale copy. Entries without a hash are skipped.
     */
    @JvmStatic
    fun updateDownloadedFiles(fileMap: Map<String, String?>?) {
        if (fileMap == null) return
        val db = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
        for ((key, hash) in fileMap) {
            if (hash == null) continue
            val values = ContentValues()
            values.put("key", key)
            values.put("hash_val", hash)
            db.insertWithOnConflict("local_hash", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}
