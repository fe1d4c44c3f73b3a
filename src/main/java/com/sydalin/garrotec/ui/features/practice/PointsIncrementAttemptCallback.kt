/*
 * No-op callback for a string user-property request; both the result and any UserDataException are
 * discarded.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.exceptions.UserDataException

class PointsIncrementAttemptCallback : UserDataRepository.UserPropertyCallback<String> {

    override fun onResult(result: String, exp: UserDataException?) {

        // The result is not used

    }
}
