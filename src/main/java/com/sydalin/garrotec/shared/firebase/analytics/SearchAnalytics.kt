/*
 * Reports taps on popular searches and on search results through AnalyticsUtils.logEvent, each
 * with a title and its origin or result type.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal class SearchAnalytics : AnalyticsUtils() {
    companion object {
        fun logPopularSearchClicked(title: String, search_origin: String?) {
            val bundle = CustomBundle().apply {
                putString("title", title)
                putString("search_origin", search_origin)
            }
            AnalyticsUtils.logEvent(bundle, "popular_search_clicked")
        }

        /**
         * Forwards to logPopularSearchClicked, so search term taps are counted as
         * popular_search_clicked.
         */
        fun logSearchTermClicked(title: String, searchOrigin: String?) = logPopularSearchClicked(title, searchOrigin)

        /**
         * Unlike the popular search events, the title may be null here.
         */
        fun logResultClicked(resultType: String?, title: String?) {
            val bundle = CustomBundle().apply {
                putString("result_type", resultType)
                putString("title", title)
            }
            AnalyticsUtils.logEvent(bundle, "search_result_clicked")
        }
    }
}
