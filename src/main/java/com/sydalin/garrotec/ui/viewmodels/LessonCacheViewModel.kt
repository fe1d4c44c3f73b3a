/*
 * Downloads a lesson's practice media ahead of time on a background coroutine scope, then logs an
 * analytics event with how long the download took. There are two entry points.
 * findNextAudioLessonAndDownLoad scans forward in a row list for the next audio lesson, and
 * cacheLesson uses the current course id. Both end in startDownloadFirstLessons, which loads the
 * lesson's data, works out its shruti through a fresh ShrutiMetaDataVM, fetches media for that
 * shruti and hands the result to DownloadLessonResourceVM. Every failure inside that worker is
 * only logged, and the caller is never told.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.download_practice.DownloadLessonResourceVM
import com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVM
import com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVMFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.domain.repository.PracticeRepository

/**
 * The context may be passed as null, but any download reaching DownloadLessonResourceVM needs it
 * non-null.
 */
class LessonCacheViewModel (
    val context: Context?,
    val practiceRepository: PracticeRepositoryImpl,
    val activeCourseRepository: ActiveCourseRepository,
    val courseRepository: CourseDetailsRepository
) : ViewModel() {

    /** The form Hilt calls: the course list repository comes along but caching does not use it. */
    constructor(
        context: Context?,
        practiceRepository: PracticeRepository,
        activeCourseRepository: ActiveCourseRepository,
        coursesRepository: CoursesRepository,
        courseRepository: CourseDetailsRepository
    ) : this(context, practiceRepository as PracticeRepositoryImpl, activeCourseRepository, courseRepository)

    private val mModuleRowLessonLD = MutableLiveData<ModuleDataRow?>()
    /**
     * With SupervisorJob, one failed download does not cancel the other jobs launched here; the
     * scope is created here rather than taken from viewModelScope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob())


    /**
     * Searches only after lessonIndex: for index 2 in a list of 6 it checks 3, 4 and 5 and stops
     * at the first audio lesson. If none is found, lessonId stays null and the worker returns at
     * once.
     */
    fun findNextAudioLessonAndDownLoad(lessonShruti: String, lessonIndex: Int, lessonList: List<ModuleDataRow?>) {
        var lessonId: String? = null
        var moduleId: String? = null
        scope.launch(Dispatchers.IO) {
            // If lessonIndex is the last index or beyond it, this range is empty and nothing is
            // cached.
            for (index in lessonIndex+1 until lessonList.size) {
                val lessonModel = lessonList[index]?.lesson ?: continue
                when {
                    LessonModel.isAudioLesson(lessonModel) -> {
                        lessonId = lessonModel.lessonId
                        moduleId = lessonModel.moduleId
                        break
                    }
                }
            }

            // Runs on the IO thread once the search ends, and launches a second coroutine on the
            // same scope.
            startDownloadFirstLessons(lessonId, moduleId, GarrotecApplication.emptyTextSecondary, "practice",lessonShruti)
        }

    }

    /** Caches a lesson of the course shown, ahead of its practice. */
    fun cacheLesson(lessonId: String?, courseTitle: String, source: String) =
        startDownloadFirstLessons(lessonId, GarrotecApplication.currentCourseId, courseTitle, source, null)

    /**
     * The shrutiId argument only seeds shruti; it is replaced by the shruti chosen through
     * ShrutiMetaDataVM before media is fetched.
     */
    fun startDownloadFirstLessons(lessonId: String?, courseId: String?, courseTitle: String, source: String, shrutiId: String?) {
        scope.launch(Dispatchers.IO) {
            try {
                var shruti: String? = shrutiId

                Timber.d("LoadNextLesson loading lessonId $lessonId")
                if(lessonId == null)
                    return@launch

                val start = System.currentTimeMillis()

                Timber.d("LoadNextLesson metadata $lessonId")

                // Local copy of the lesson first, otherwise fetched through the active course repository
                var lessonData = LocalStorageImpl.queryLessons("lesson_id='${lessonId.replace("'", "''")}'", null)?.let{
                    // Single quotes in lessonId are doubled so the id stays inside the SQL string
                    // literal. Only the first matching row is used, and an empty result falls back
                    // to the server fetch.
                    if(it.size >0)
                        it[0]
                    else
                        null
                } ?: (activeCourseRepository.fetchLessonDataFromServer(lessonId, courseId ?: "", false))!!

                // True when the lesson's backing tracks include "nornelin" and its type does not
                // match "singafter_meter_minus". A null backingTrackTypes throws and ends in the
                // catch below.
                val isAddNornelin =
                    lessonData.backingTrackTypes!!.contains("nornelin") && !RegexUtils.matches(
                        lessonData.lessonType,
                        "singafter_meter_minus"
                    )

                val shrutiMetaData: ShrutiMetaDataVM= ShrutiMetaDataVMFactory(practiceRepository).create(ShrutiMetaDataVM::class.java)


                // Missing shrutiIds leave tonicOptions null instead of aborting the caching.
                shrutiMetaData.tonicOptions = try {
                    ArrayList(lessonData.shrutiIds!!.toList())
                } catch (e: Exception) {
                    Timber.d("LoadNextLesson exception mTonicOptions null")
                    null
                }

                // A missing "gender" preference makes gender!! throw in the next call, so nothing
                // is downloaded.
                val gender = GarrotecApplication.sharedPreferences!!.getString("gender", null)

                Timber.d("LoadNextLesson gender $gender")

                shrutiMetaData.loadLessonSettings(lessonData, gender!!, true)
                shrutiMetaData.loadNornelinData(false, lessonData)
                shrutiMetaData.loadShrutiInfo(lessonData)
                // If no shruti was chosen, the template yields the text "null", and that text is
                // what fetchMedia receives.
                shruti = "${shrutiMetaData.shruti?.id}"
                Timber.d("LoadNextLesson shruti $lessonId  $shruti")

                // A null courseId throws here and ends in the catch below.
                val meta =  practiceRepository.fetchMedia(
                    lessonId,
                    courseId!!,
                    shruti!!,
                    false
                )

                Timber.d("LoadNextLesson metadata $lessonId  ${meta == null}")
                // When no media comes back, nothing is downloaded and no event is sent.
                if(meta!=null) {
                    var downloadResVM  = DownloadLessonResourceVM(lessonData, meta, lessonData.lessonType?: "",  isAddNornelin, shrutiMetaData.shruti?.id, context!!, courseRepository, null)
                    downloadResVM.addFilesForDownloading()

                    // Returning before loading means only lessons with files still to fetch
                    // produce a "lesson_cached" event.
                    if(downloadResVM.filesToDownload.size == 0)
                        return@launch

                    downloadResVM.loadLessonResourceFiles()
                    val end = System.currentTimeMillis()
                    // Integer division truncates to whole seconds: 2750 ms gives 2, sent as 2.0.
                    val timeSpent = (end - start)/1000

                    val title = lessonData.title
                    // log event
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    bundle.putString("source", source)
                    bundle.putString("collection", courseTitle)
                    bundle.putFloat("time_spent", timeSpent.toFloat())
                    AnalyticsUtils.sendAnalytics(bundle, "lesson_cached")
                }
            } catch (e: Exception) {
                // Catches everything, including the !! failures above, logs at debug level and
                // ends the job.
                Timber.d("LoadNextLesson exception $e $lessonId")
                return@launch
            }
        }
    }
}
