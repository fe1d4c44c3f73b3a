package com.sydalin.garrotec.ui.features.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the hosting activity's ViewModelStore */
internal fun Fragment.activityViewModelStore3(): () -> ViewModelStore = {
	requireActivity().viewModelStore
}
