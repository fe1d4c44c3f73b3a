/*
 * Handles the result of loading traditions, with retries counted in static DataUtils fields. A
 * success clears both counters and starts loading all shrutis. A failure retries in place up to
 * three times and then hands further retries to a TraditionsRetryTask on a new thread.
 */
package app.background;

import com.sydalin.garrotec.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.DataUtils;
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaFetchDataCallback;

import java.util.List;

public final class TraditionsLoadCallback implements CourseDataRepository.LoadTraditionsCallback {
    public final AppDataRepository repository;
    public final DalteZaFetchDataCallback callback;

    public TraditionsLoadCallback(AppDataRepository repository,
                                  DalteZaFetchDataCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onTraditionsLoaded(Exception exception, List tradList) {
        if (exception == null) {
            DataUtils.traditionsAttempts = 0;
            DataUtils.retryAttempts = 0;
            repository.loadAllShrutis(new ShrutisLoadCallback(callback, repository, 0));
        } else {
            // traditionsAttempts is cleared only by the success branch here. After the third
            // in-place retry, each later failure goes straight to the thread path, which stops
            // once retryAttempts reaches 2.
            if (DataUtils.traditionsAttempts < 3) {
                DataUtils.traditionsAttempts += 1;
                DataUtils.retryLoadTraditions(repository, callback);
            } else if (DataUtils.retryAttempts < 2) {
                new Thread(new TraditionsRetryTask(callback, repository, 0)).start();
            }
        }
    }
}
