/*
 * Holds a reference to SmartNornelinHomeActivity and declares no members.
 */
package com.sydalin.garrotec.ui.features.record

class PracticeFragmentListener(private val activity: SmartNornelinHomeActivity)
