package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.legacy.data.BaseRepository.BooleanCallback
import timber.log.Timber

class SavePsdToLocalDbCallback : BooleanCallback {

    /**
     * Only logs the success flag; the error argument is not read.
     */
    override fun onFinished(error: Throwable?, success: Boolean) {
        Timber.tag("Alex").d("savePsdToLocalDB: success: $success")
    }


}
