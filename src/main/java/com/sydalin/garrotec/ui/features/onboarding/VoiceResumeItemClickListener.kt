/*
 * Holds the greeting activity it is built with and declares no behaviour of its own.
 */
package com.sydalin.garrotec.ui.features.onboarding

internal class VoiceResumeItemClickListener(val activity: HelloGarrotecActivity)
