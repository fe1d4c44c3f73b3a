package com.sydalin.garrotec.ui.features.settingsscreen

import android.content.Context
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchViewModelAction(private val scope: CoroutineScope, private val viewModel: SettingsViewModel, private val context: Context): () -> Unit {
    override fun invoke() {
        // Returns at once; the label update is cancelled along with the scope that launched it.
        scope.launch {
            viewModel.AppSettingsScreenLabelUpdate(context = context)
        }
    }
}
