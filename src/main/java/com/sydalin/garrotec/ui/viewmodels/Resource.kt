package com.sydalin.garrotec.ui.viewmodels

/**
 * The type of the bite rating and status results the bites view model keeps for its screens.
 */
class Resource<out T>
