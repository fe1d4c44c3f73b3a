package com.sydalin.garrotec.shared.ui.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.jetbrains.compose.resources.stringResource as resourceString
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.msg_error_occured

/**
 * The error dialog the login screen shows when a login fails; dismissing it reports false, so the
 * caller stops showing it until the next attempt.
 */
@Composable
fun ShowErrorDialog(onDismiss: (Boolean) -> Unit) {
    AlertDialog(
        onDismissRequest = { onDismiss(false) },
        text = { Text(resourceString(Res.string.msg_error_occured)) },
        confirmButton = {
            TextButton(onClick = { onDismiss(false) }) { Text(stringResource(android.R.string.ok)) }
        }
    )
}
