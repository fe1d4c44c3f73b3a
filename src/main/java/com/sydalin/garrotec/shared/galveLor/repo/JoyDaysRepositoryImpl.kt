/*
 * Turns one joy-days API call into a flow of DataState values. getJoyDays builds a request, reuses
 * or creates the shared JoyDaysService using the social_api_url remote-config value, and maps the
 * response DTOs into the domain classes. Collectors get Loading first, then normally one Success
 * or Error, and thrown exceptions also end as Error.
 */
package com.sydalin.garrotec.shared.galveLor.repo

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.galveLor.JoyDaysService
import com.sydalin.garrotec.shared.galveLor.domain.GalveLor
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorLast7Days
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorMonth
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorSingleDay
import com.sydalin.garrotec.shared.galveLor.request.GalveLorRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class JoyDaysRepositoryImpl{
    companion object {
        var instance: JoyDaysRepositoryImpl? = null
    }

        /**
         * Cold flow: each collection repeats the config read and the API call, and catch also
         * covers exceptions thrown by the service call.
         */
        fun getJoyDays(userId: Int): Flow<DataState<GalveLor>> = flow {
            // Fetch data from the API
            val request = GalveLorRequest(
                month = userId
            )
            // Read on each collection, yet only passed on when the shared service is first created
            // below.
            val socialApiUrl = RemoteConfigRepoImpl.getInstance().getConfigString("social_api_url")
            // Creates the shared service once; later calls reuse it with the URL it was built
            // with.
            if (JoyDaysService.instance == null) {
                JoyDaysService.instance = JoyDaysService(socialApiUrl)
            }
            val service = JoyDaysService.instance as JoyDaysService
            val result = service.getJoyDays(request)

            // Process the response, if no error
            if (result.isSuccess) {
                val response = result.getOrThrow()
                val jd = response.galveLorData
                // A successful call without galveLorData is still reported as an Error.
                if(jd == null){
                    emit(DataState.Error(Exception("No data found")))
                }else {
                    // Copies the DTO items into domain objects in the same order; an empty list
                    // gives an empty list.
                    val last7Days = ArrayList(jd.lstLast7D.map {
                        GalveLorLast7Days(
                            it.galveLorDate,
                            it.bIsGalveLor
                        )
                    })
                    val month= jd.galveLorMonthData
                    val singleDays = ArrayList(month.galveLorMonthData.map{
                        GalveLorSingleDay(
                            it.galveLorDate,
                            it.bIsGalveLor,
                            it.bIsToday
                        )
                    })
                    val monthSummary=GalveLorMonth(
                        month.monthNum,
                        month.monthLabel,
                        singleDays
                    )

                    // The nullable today flag and all-time count pass through unchanged, so null
                    // reaches the caller.
                    val galveLor = GalveLor(
                        jd.galveLorToday,
                        jd.allTimeJoyDays,
                        last7Days,
                        monthSummary
                    )
                    emit(DataState.Success(galveLor))
                }
            } else {
                // The failure's exception becomes the cause of the emitted Error.
                emit(DataState.Error(Exception(result.exceptionOrNull())))
            }
        }
            .onStart { emit(DataState.Loading) }
            .catch {
                // Emit an error state if any exception occurs
                emit(DataState.Error(Exception(it)))
            }

}
