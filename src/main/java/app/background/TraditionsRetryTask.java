/*
 * Runs the background step of the traditions retry chain. Mode 0 retries loading traditions and
 * any other mode retries loading all shrutis. Both modes first check internet status. Without a
 * connection they pass Exception("No internet") to callback with both flags false and leave
 * retryAttempts unchanged.
 */
package app.background;

import com.sydalin.garrotec.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.DataUtils;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.ui.Utils;
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaFetchDataCallback;

public final class TraditionsRetryTask implements Runnable {
    public final int mode;
    public final DalteZaFetchDataCallback callback;
    public final AppDataRepository repository;

    public TraditionsRetryTask(DalteZaFetchDataCallback callback,
                               AppDataRepository repository, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (Utils.getInternetStatus() != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE)
                    callback.onLoaded(new Exception("No internet"), false, false);
                else {
                    // retryAttempts is raised before the retry starts, so if this attempt fails,
                    // the retryAttempts < 2 check in TraditionsLoadCallback already counts it.
                    DataUtils.retryAttempts += 1;
                    DataUtils.retryLoadTraditions(repository, callback);
                }
                break;
            }
            default: {
                if (Utils.getInternetStatus() != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE)
                    callback.onLoaded(new Exception("No internet"), false, false);
                else {
                    // Same counter rule as mode 0: the increment precedes the shrutis load, so a
                    // failure there is already counted.
                    DataUtils.retryAttempts += 1;
                    repository.loadAllShrutis(new ShrutisLoadCallback(callback, repository, 0));
                }
            }
        }
    }
}
