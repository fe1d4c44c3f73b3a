package com.sydalin.garrotec.ui.features.vocal_range_detector;

/**
 * Result of DalteZaActivity.fetchDataAndLoad: the traditions, then the shrutis, are loaded before
 * detection starts. hasLoaded is true once both are in; a failure that was not cancelled is shown
 * as a connection error with a retry, a cancelled one with its exception.
 */
public interface DalteZaFetchDataCallback {
    void onLoaded(Exception e, boolean hasLoaded, boolean isCancelled);
}
