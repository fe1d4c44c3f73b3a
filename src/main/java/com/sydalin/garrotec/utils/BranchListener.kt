/*
 * A callback that sends a single completion signal and carries no result.
 */
package com.sydalin.garrotec.utils

interface BranchListener {
    fun onComplete()
}
