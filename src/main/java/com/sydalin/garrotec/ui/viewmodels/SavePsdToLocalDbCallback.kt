/*
 * Receives the result of a local database save and logs only its success flag.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.legacy.data.BaseRepository.BooleanCallback
import timber.log.Timber

class SavePsdToLocalDbCallback : BooleanCallback {

    override fun onResult(success: Boolean, error: Throwable?) {
        Timber.tag("Alex").d("savePsdToLocalDB: success: $success")
    }


}
