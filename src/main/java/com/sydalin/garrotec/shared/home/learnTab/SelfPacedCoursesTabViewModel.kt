/*
 * Holds the state for a tab of self-paced courses and drives its loading. setupBillingClient asks
 * billing for premium status, and BillingResponseHandler then either publishes error or loading
 * into the public flows or calls loadPartnerCourses. That method collects the repository's
 * courses, stores them in _selfPacedCoursesInfo and builds sections ordered by the user's genre.
 * It then asks the billing provider for product details of the featured courses, and that answer
 * publishes the featured list to courses. loadSelfPacedUserCourses separately collects the user's
 * purchased courses, and updateCourseListBasedOnSelectedFilter needs _selfPacedCoursesInfo to be
 * set before it runs.
 */
package com.sydalin.garrotec.shared.home.learnTab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.course.domain.SelfPacedCoursesInfo
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.payment.repo.BillingProvider
import com.sydalin.garrotec.shared.payment.repo.ProductDetailsResponse
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses
import com.sydalin.garrotec.shared.userProgress.repo.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SelfPacedCoursesTabViewModel(
    private val billingProvider: BillingProvider,
) : ViewModel() {

    /**
     * Public and mutable because BillingResponseHandler writes to it from outside this class,
     * while sectionCourses is the read-only view for observers.
     */
    val mutableSectionCourses: MutableStateFlow<DataState<List<SectionCourses>>> =
        MutableStateFlow(DataState.Loading)
    val sectionCourses: StateFlow<DataState<List<SectionCourses>>> =
        mutableSectionCourses.asStateFlow()

    /**
     * Gets Success only once product details for the featured courses arrive, so on success it
     * holds the featured courses rather than the full course list.
     */
    val mutableCourses: MutableStateFlow<DataState<List<Course>>> =
        MutableStateFlow(DataState.Loading)
    val courses: StateFlow<DataState<List<Course>>> =
        mutableCourses.asStateFlow()

    private val mutableUserCourses: MutableStateFlow<DataState<SelfPacedUserCourses>> =
        MutableStateFlow(DataState.Loading)
    val userCourses: StateFlow<DataState<SelfPacedUserCourses>> =
        mutableUserCourses.asStateFlow()

    /**
     * Set only when a course load succeeds; reading it earlier throws, which
     * updateCourseListBasedOnSelectedFilter catches and turns into an Error state.
     */
    private lateinit var _selfPacedCoursesInfo: SelfPacedCoursesInfo

    private class PricesForFeaturedCourses(
        val courses: List<Course>,
        val viewModel: SelfPacedCoursesTabViewModel
    ) : ProductDetailsResponse {
        // Once the store has answered for the featured courses, they are published to courses.
        override fun onProductDetails(productDetails: List<Pair<String, String>>) {
            // productDetails is not read, so the featured list is published as given whatever the
            // store returns, even for an empty answer.
            viewModel.mutableCourses.value = DataState.Success(courses)
        }
    }

    /**
     * The premium status check answers through BillingResponseHandler, whose success loads the
     * courses. Each call starts a new collector that runs until the flow completes or the ViewModel
     * is cleared, so repeated calls stack collectors writing to the same state.
     */
    fun setupBillingClient() {
        billingProvider.checkPremiumStatus(BillingResponseHandler(this))
    }

    /**
     * Each call launches another collector writing to mutableUserCourses, and it lives until the
     * flow ends or the ViewModel is cleared.
     */
    fun loadSelfPacedUserCourses() {
        viewModelScope.launch {
            UserProgressRepositoryImpl
                .getSelfPacedUserCourses()
                .collect {
                    when (it) {
                        is DataState.Error -> {
                            mutableUserCourses.value = DataState.Error(it.exception)
                        }

                        DataState.Loading -> {
                            mutableUserCourses.value = DataState.Loading
                        }

                        is DataState.Success -> {
                            mutableUserCourses.value = DataState.Success(it.data)
                            // Titles are joined with joinToString's default ", " separator; for
                            // example, two purchased courses titled A and B log "A, B".
                            UserAnalytics.logEvent("self_paced_courses_purchased", it.data.purchasedCourses.map { course -> course.title }.joinToString())
                        }
                    }
                }
        }
    }

    /**
     * Called by BillingResponseHandler on premium success; repository error and loading states go
     * to both flows, the same way the handler treats them.
     */
    fun loadPartnerCourses() {
        viewModelScope.launch {
            SelfPacedCoursesRepositoryImpl.getInstance()
                .getSelfPacedCourses()
                .collect {
                    when (it) {
                        is DataState.Error -> {
                            mutableSectionCourses.value = DataState.Error(it.exception)
                            mutableCourses.value = DataState.Error(it.exception)
                        }

                        DataState.Loading -> {
                            mutableSectionCourses.value = DataState.Loading
                            mutableCourses.value = DataState.Loading
                        }

                        is DataState.Success -> {
                            // Must be stored before the filter update below, because that update
                            // reads this field.
                            _selfPacedCoursesInfo = it.data
                            updateCourseListBasedOnSelectedFilter()
                            val priceFetcher = PricesForFeaturedCourses(
                                it.data.featured,
                                this@SelfPacedCoursesTabViewModel
                            )
                            // mapNotNull drops featured courses without googlePlayProduct from the
                            // query, but priceFetcher still publishes every featured course. For
                            // example, three featured courses with two products query two IDs and
                            // publish three courses.
                            billingProvider.queryProductDetails(
                                it.data.featured.mapNotNull { course -> course.googlePlayProduct },
                                priceFetcher
                            )
                        }
                    }
                }
        }
    }

    fun updateCourseListBasedOnSelectedFilter() {
        // Observers see Loading briefly before the sorted sections or an error replaces it.
        mutableSectionCourses.value = DataState.Loading
        try {
            // Any exception from this lookup, or from _selfPacedCoursesInfo not yet being set,
            // lands in the catch below as an Error state.
            val educationData = UserDataRepositoryProvider.getRepository().getUserData()
            val userInterestGenreId = educationData.musicGenreId
            // Sections matching the user's genre come first
            val sections = _selfPacedCoursesInfo.primaryTags.sortedWith(compareBy {
                if (it.genreId == userInterestGenreId) 0 else 1
            })

            mutableSectionCourses.value = DataState.Success(
                sections.map { section ->
                    SectionCourses(
                        section = section,
                        courses = ArrayList(_selfPacedCoursesInfo.courses.filter { course ->
                            course.sectionId == section.id
                        })
                    )
                }
            )
        }catch (e: Exception){
            mutableSectionCourses.value = DataState.Error(e)
        }

    }

}
