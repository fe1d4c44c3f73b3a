/*
 * Loads self-paced courses and the user's purchased courses from repository flows and republishes
 * them as DataState LiveData. loadPartnerCourses must succeed first. It stores the course info
 * that the section grouping reads and sends the featured courses to billing for prices. It then
 * groups all courses under sections, with the user's genre first. Flow work runs on the IO
 * dispatcher, so every state update uses postValue.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.sydalin.garrotec.shared.billing.BillingService
import com.sydalin.garrotec.shared.course.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.course.domain.SelfPacedCoursesInfo
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userProgress.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.domain.PurchasedCourse
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses
import com.sydalin.garrotec.shared.utils.DataState
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelfPacedCoursesTabViewModel : ViewModel() {
    private lateinit var coursesInfo: SelfPacedCoursesInfo
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> get() = loading
    private val sectionCoursesState = MutableLiveData<DataState<List<SectionCourses>>>()
    val sectionCourses get(): LiveData<DataState<List<SectionCourses>>> = sectionCoursesState

    private val courseListState = MutableLiveData<DataState<List<Course>>>()
    val courseList get(): LiveData<DataState<List<Course>>> = courseListState

    private val userCoursesState = MutableLiveData<DataState<SelfPacedUserCourses>>()
    val userCourses get(): LiveData<DataState<SelfPacedUserCourses>> = userCoursesState

    private fun logPurchasedCourses(userCourses: List<PurchasedCourse>) {
        // Ids are comma-joined. For example, courses c1 and c2 log "c1, c2", and an empty list
        // logs an empty string.
        val purchasedCourseIds = userCourses.map { it.courseId }.joinToString(", ")
        UserAnalytics.logEvent("self_paced_courses_purchased", purchasedCourseIds)
    }

    private fun queryProductDetails(courses: List<Course>) {
        // Builds a billing service with a no-op listener only to query one-time product details
        // for the given course ids.
        BillingService.create { _, _ -> }.queryProductDetails(
            courses.map { it.id }
        ) { responseCode, productDetailsList ->

            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsList.forEach { prodDetails ->
                    val course = courses.find { it.id == prodDetails.productId }
                    val otp = prodDetails.oneTimePurchaseOfferDetails
                    // Courses without matching details, or details without a one-time offer, keep
                    // their existing priceText.
                    course?.let { c ->
                        otp?.let { o ->

                            val price = o.priceAmountMicros / 1000000.0
                            // Price is micros divided by one million as a Double, so 4990000 gives
                            // 4.99 and 5000000 prints as 5.0. A symbol of $ yields "$4.99", and a
                            // null symbol falls back to the raw currency code.
                            val currency =
                                Currency.getInstance(o.priceCurrencyCode)?.symbol
                                    ?: o.priceCurrencyCode
                            c.priceText = "${currency}${price}"
                        }
                    }
                }
                courseListState.postValue(DataState.Success(courses))
            }
        }
    }

    fun updateCourseListBasedOnSelectedFilter() {
        sectionCoursesState.postValue(DataState.Loading)
        // If this runs before loadPartnerCourses has succeeded, reading the lateinit coursesInfo
        // throws, and the catch turns that into an Error state.
        try {
            val genre = UserDataRepositoryProvider.repository.getUserData().musicGenreId
            // sortedBy is stable and false sorts before true, so sections matching the user's
            // genre come first and the rest keep their order. For example, tags A(g2), B(g1),
            // C(g1) with genre g1 give B, C, A.
            val sortedSection = coursesInfo.primaryTags.sortedBy { it.genreId != genre }
            val sectionCourses = mutableListOf<SectionCourses>()
            sortedSection.forEach { section ->
                val sectionCoursesList =
                    coursesInfo.courses.filter { course -> course.sectionId == section.id }
                // Sections with no courses still get an entry with an empty list.
                sectionCourses.add(SectionCourses(section, ArrayList(sectionCoursesList)))
            }

            sectionCoursesState.postValue(DataState.Success(sectionCourses))
        } catch (e: Exception) {
            sectionCoursesState.postValue(DataState.Error(e))
        }
    }

    fun getCourseTitle(courseId: String): String? {
        return SelfPacedCoursesRepositoryImpl.getInstance().getCourseTitle(courseId)
    }
    
    fun loadSelfPacedUserCourses(){

        viewModelScope.launch(Dispatchers.IO) {
            UserProgressRepositoryImpl.getInstance().getSelfPacedUserCourses().collect{
                when(it){
                    is DataState.Error -> userCoursesState.postValue(DataState.Error(it.exception))
                    is DataState.Loading -> userCoursesState.postValue(DataState.Loading)
                    is DataState.Success -> {
                        userCoursesState.postValue(DataState.Success(it.data))
                        // Every Success emission logs the purchased ids again.
                        logPurchasedCourses(it.data.purchasedCourses)
                    }
                }
            }
        }

    }

    fun loadPartnerCourses(){
        viewModelScope.launch (Dispatchers.IO){
            SelfPacedCoursesRepositoryImpl.getInstance().getSelfPacedCourses().collect{
                when(it){
                    is DataState.Error -> {
                        // Errors and Loading go to both states, so section and course-list views
                        // reflect the same fetch.
                        sectionCoursesState.postValue(DataState.Error(it.exception))
                        courseListState.postValue(DataState.Error(it.exception))
                    }
                    is DataState.Loading -> {
                        sectionCoursesState.postValue(DataState.Loading)
                        courseListState.postValue(DataState.Loading)
                    }
                    is DataState.Success -> {
                        // Must be assigned before updateCourseListBasedOnSelectedFilter runs,
                        // since that reads it.
                        coursesInfo = it.data
                        // Only featured courses are priced and posted to courseList, while
                        // sectionCourses gets all courses grouped by section.
                        queryProductDetails(it.data.featured)
                        updateCourseListBasedOnSelectedFilter()
                    }
                }
            }
        }
    }
}
