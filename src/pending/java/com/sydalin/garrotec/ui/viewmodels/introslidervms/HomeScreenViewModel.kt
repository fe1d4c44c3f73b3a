package com.sydalin.garrotec.ui.viewmodels.introslidervms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class HomeScreenViewModel : ViewModel() {

    private val repository : AppDataRepository = AppDataRepositoryImpl.getInstance()
    /**
     * SupervisorJob lets one failed child coroutine end without cancelling the others or this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val liveData = MutableLiveData<Any>()

    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        GarrotecApplication.crashlytics!!.recordException(Exception("coursesBackground: ${e.localizedMessage}"))
    }

    var ready : Boolean = false
        get() = field
        private set

    fun selectTradition(traditionId : String){
        // Stored app-wide on GarrotecApplication, so the selection outlives this view model.
        GarrotecApplication.traditionId = traditionId
    }
}
