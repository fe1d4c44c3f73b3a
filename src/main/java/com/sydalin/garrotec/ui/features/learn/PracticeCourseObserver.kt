/*
 * Adapts a Kotlin lambda into a lifecycle Observer that passes each changed value to it.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class PracticeCourseObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashing rest on the wrapped function, so two adapters around the same
        // lambda compare equal and hash alike.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
