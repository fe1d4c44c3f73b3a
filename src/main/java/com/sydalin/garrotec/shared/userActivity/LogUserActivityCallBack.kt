/*
 * Callback contract that receives either a LogUserActivityResponse or a Throwable; either argument
 * may be null.
 */
package com.sydalin.garrotec.shared.userActivity

import com.sydalin.garrotec.shared.userActivity.data.LogUserActivityResponse

interface LogUserActivityCallBack {
    fun onResult(response: LogUserActivityResponse?, error: Throwable?)
}
