/*
 * Handles the result of loading practise session details for a module. On a load error it only
 * reports failure to progressCallback. Otherwise, inside one transaction on the application's
 * writable database, it writes the module's lastAttempted time into the module table and evicts a
 * session cache entry. Each catch block and the normal exit end the transaction and then call
 * progressCallback once.
 */
package app.background;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.BaseRepository;
import com.sydalin.garrotec.legacy.data.LocalStorageImpl;
import com.sydalin.garrotec.legacy.data.PractiseDataRepository;
import com.sydalin.garrotec.legacy.internal.Module;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public final class PractiseSessionUpdateCallback implements PractiseDataRepository.PSDsDataCallback {
    public final LocalStorageImpl storage;
    public final Module module;
    public final String selection;
    public final PractiseSessionDetails details;
    public final BaseRepository.BooleanCallback progressCallback;

    public PractiseSessionUpdateCallback(LocalStorageImpl storage, Module module, String selection,
                                         PractiseSessionDetails details,
                                         BaseRepository.BooleanCallback progressCallback) {
        this.storage = storage;
        this.module = module;
        this.selection = selection;
        this.details = details;
        this.progressCallback = progressCallback;
    }

    @Override
    public final void onLoaded(Exception exception, List psdList) {
        Module module = this.module;
        String selection = this.selection;
        ConcurrentHashMap cache = LocalStorageImpl.cache;
        LocalStorageImpl storage = this.storage;
        PractiseSessionDetails details = this.details;
        BaseRepository.BooleanCallback callback = this.progressCallback;
        // A load error skips the database entirely and is reported as a NoSuchElementException
        // naming details.moduleId, not as the original exception.
        if (exception != null) {
            Timber.d("Exception in getting the psd for quizzes with id %s", details.moduleId);
            callback.onResult(false, new NoSuchElementException(
                    "Exception in getting the psd for quizzes with id " + details.moduleId));
        } else {
            boolean flag = false;
            SQLiteDatabase db = GarrotecApplication.instance.getMySqlHelper().getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                // The update passes null selection arguments, so selection must be a complete
                // WHERE clause; every row it matches gets module.lastAttempted.
                values.put("last_attempted", (Long) module.lastAttempted);
                db.update("module", values, selection, null);
                // flag turns true only after update returns, so if the cache removal below throws,
                // the Throwable branch reports true.
                flag = true;
                ConcurrentHashMap sessionCache = storage.sessionCache;
                // Drops the entry keyed by details.courseId; a null map is skipped, not created.
                if (sessionCache != null) sessionCache.remove(details.courseId);
            } catch (SQLiteException sqlException) {
                db.setTransactionSuccessful();
                db.endTransaction();
                callback.onResult(false, sqlException);
                return;
            } catch (Throwable throwable) {
                db.setTransactionSuccessful();
                db.endTransaction();
                callback.onResult(flag, null);
                throw throwable;
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            callback.onResult(true, null);
        }
    }
}
