package com.sydalin.garrotec.legacy.sqlite

import androidx.room.TypeConverter

class Converters {
    companion object {
        /**
         * Booleans are stored as INTEGER 1 or 0.
         */
        @TypeConverter
        @JvmStatic
        fun fromBoolean(value: Boolean): Int = if (value) 1 else 0
    }
}
