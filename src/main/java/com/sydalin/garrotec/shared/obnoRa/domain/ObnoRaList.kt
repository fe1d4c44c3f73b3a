/*
 * Groups ObnoRaItem rows into four lists by period; the ArrayLists stay mutable after
 * construction.
 */
package com.sydalin.garrotec.shared.obnoRa.domain

data class ObnoRaList(
    val dailyObnoRa: ArrayList<ObnoRaItem>,
    val weeklyObnoRa: ArrayList<ObnoRaItem>,
    val monthlyObnoRa: ArrayList<ObnoRaItem>,
    val lifetimeObnoRa: ArrayList<ObnoRaItem>
)
