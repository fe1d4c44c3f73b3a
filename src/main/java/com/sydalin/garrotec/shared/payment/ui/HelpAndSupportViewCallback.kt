/*
 * Declares one no-argument onClick callback for implementers to handle.
 */
package com.sydalin.garrotec.shared.payment.ui

interface HelpAndSupportViewCallback {
    fun onClick()
}
