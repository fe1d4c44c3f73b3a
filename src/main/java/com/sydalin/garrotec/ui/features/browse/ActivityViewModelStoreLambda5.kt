package com.sydalin.garrotec.ui.features.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the hosting activity's ViewModelStore */
internal fun Fragment.activityViewModelStore5(): () -> ViewModelStore = {
	requireActivity().viewModelStore
}
