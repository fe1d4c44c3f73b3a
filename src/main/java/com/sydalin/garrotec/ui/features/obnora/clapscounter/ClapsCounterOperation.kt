/*
 * Sealed root with no members; subclasses must be declared in this package and module.
 */
package com.sydalin.garrotec.ui.features.obnora.clapscounter

sealed class ClapsCounterOperation
