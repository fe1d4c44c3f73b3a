/*
 * Builds the legal part of the settings screen as plain Compose text rows separated by fixed
 * spacers. It shows a section label, then two rows that hand a subject and body to pairAction,
 * then two rows that call openUrlAction for the terms and the privacy policy. Below them it reads
 * the running app's package info through the application instance and shows the version line when
 * a version name comes back. No state is held, and each row only forwards a click to the action
 * passed in.
 */
package com.sydalin.garrotec.ui.features.settingsscreen


import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import app.common.functions.OpenUrlAction

/**
 * Legal links followed by a centred version line. The version line appears only when the package's
 * versionName can be read. pairAction sends a care email with a subject and body: the copyright
 * report fills both, the grievance officer mail leaves both empty.
 */

@Composable
fun LegalContent(pairAction: (String, String) -> Unit, openUrlAction: OpenUrlAction) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = stringResource(id = R.string.legal),
        color = primaryTextColor.copy(alpha = 0.87f),
        fontSize = 12.sp,
        fontFamily = appFontFamily
    )
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        text = stringResource(id = R.string.report_copyright_infringements),
        color = primaryTextColor.copy(alpha = 0.6f),
        fontSize = 12.sp,
        fontFamily = appFontFamily,
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = {
                pairAction(
                    context.getString(R.string.subject_copyright_infringements),
                    context.getString(R.string.body_copyright_infringements)
                )
            })
    )
    Spacer(modifier = Modifier.height(20.dp))
    // Keyed on pairAction, so the same lambda is reused across recompositions until a different
    // pairAction arrives.
    Text(
        text = stringResource(id = R.string.write_to_grievance_officer),
        color = primaryTextColor.copy(alpha = 0.6f),
        fontSize = 12.sp,
        fontFamily = appFontFamily,
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = remember(pairAction) { { pairAction("", "") } })

    )
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        text = stringResource(id = R.string.terms_of_service),
        color = primaryTextColor.copy(alpha = 0.6f),
        fontSize = 12.sp,
        fontFamily = appFontFamily,
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = remember(openUrlAction) { { openUrlAction.openTermsOfService() } })
    )
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        text = stringResource(id = R.string.privacy_policy),
        color = primaryTextColor.copy(alpha = 0.6f),
        fontSize = 12.sp,
        fontFamily = appFontFamily,
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = remember(openUrlAction) { { openUrlAction.openPrivacyPolicy() } })
    )
    // Each step is null-safe: a null application instance, package name or package manager leaves
    // packageInfo null. Flags of 0 request no extra package details.
    val instance = GarrotecApplication.instance
    val packageInfo = instance?.packageName?.let {
        instance.packageManager?.getPackageInfo(
            it,
            0
        )
    }
    val versionName = packageInfo?.versionName
    // The 52dp spacer sits inside the check so that no trailing gap is left when the version line
    // is skipped.
    if (versionName != null) {
        Spacer(modifier = Modifier.height(52.dp))
        Text(
            text = "Garrotec version $versionName",
            color = primaryTextColor.copy(alpha = 0.6f),
            fontSize = 12.sp,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(1f)
        )
    }
}
