package com.sydalin.garrotec.ui.features.vocal_range_detector

/**
 * Hands DalteZaFragment the host activity whose pitch buffers, cent range and pitch instances its
 * views are set up from.
 */
interface DalteZaActivityCallback {
    val activity: DalteZaActivity
}
