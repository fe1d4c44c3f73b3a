package com.sydalin.garrotec.ui.features.learning_singing_survey

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import com.sydalin.garrotec.ui.features.learning_singing_survey.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SurveyActivity : Hilt_SurveyActivity() {

    /**
     * Activity-scoped, so the same instance survives configuration changes; Hilt supplies its
     * dependencies.
     */
    private val viewModel: SurveyViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme() {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                    // `this` is the activity here, because the Surface content lambda has no
                    // receiver.
                    SingleScreen(viewModel, this)
                }
            }
        }

    }

}
