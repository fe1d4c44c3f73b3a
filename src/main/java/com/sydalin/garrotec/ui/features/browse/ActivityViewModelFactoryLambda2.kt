package com.sydalin.garrotec.ui.features.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Supplies the hosting activity's default ViewModel factory */
internal fun Fragment.activityViewModelFactory2(): () -> ViewModelProvider.Factory =  {
	requireActivity().defaultViewModelProviderFactory
}
