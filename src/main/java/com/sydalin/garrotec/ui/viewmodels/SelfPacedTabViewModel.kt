/*
 * ViewModel exposing one MutableLiveData visibility flag, which holds no value until set.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelfPacedTabViewModel : ViewModel() {

    val visible = MutableLiveData<Boolean>()

}
