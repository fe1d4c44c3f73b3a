/*
 * Gives every view model two one-shot string channels, each delivered once to one observer.
 */
package com.sydalin.garrotec.legacy.basemvvm

import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.legacy.arch.ActionLiveData

abstract class MyBaseViewModel : ViewModel() {
    val message = ActionLiveData<String>()
    val actionMessage = ActionLiveData<String>()
}
