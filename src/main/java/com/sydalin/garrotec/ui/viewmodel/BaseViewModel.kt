/*
 * Gives subclasses an AndroidViewModel tied to the application singleton and exposes its
 * application context as appContext.
 */
package com.sydalin.garrotec.ui.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import com.sydalin.garrotec.GarrotecApplication

abstract class BaseViewModel : AndroidViewModel(GarrotecApplication.instance!!) {
  val appContext: Context = getApplication<Application>().applicationContext
}
