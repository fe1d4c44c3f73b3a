package com.sydalin.garrotec.ui.features.vocal_range_detector

/**
 * Receives the vocal range, in octaves, between the lowest and highest shruti the user sang;
 * error is null when both shrutis were found.
 */
interface OnDalteZaCalculatedCallBack {
    fun onDalteZaComputed(dalteZa: Float, error: Exception?)
}
