package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

import com.sydalin.garrotec.data.AppDataRepository;

public interface LocalStorage extends AppDataRepository {

    public interface SaveCallback {
        /**
         * This is Android's unchecked SQLException, not java.sql.SQLException.
         */
        void onSaved(boolean saved, SQLException error);
    }
}
