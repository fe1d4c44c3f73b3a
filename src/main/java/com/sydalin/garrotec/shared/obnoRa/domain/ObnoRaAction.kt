/*
 * Sealed base for actions; subclasses must share this package and module.
 */
package com.sydalin.garrotec.shared.obnoRa.domain

sealed class ObnoRaAction
