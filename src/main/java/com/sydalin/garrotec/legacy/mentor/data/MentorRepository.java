/*
 * Callbacks for mentor data requests: selected languages, supported languages and review
 * submissions, each answered with its response object and an exception.
 */
package com.sydalin.garrotec.legacy.mentor.data;

public interface MentorRepository {

    interface SelectedLanguagesCallback {
        void onResult(SelectedLanguagesResponse selectedLanguagesResponse, Exception e);
    }

    interface SubmitForReviewCallback {
        void onResult(SubmitForReviewResponse submitForReviewResponse, Exception e);
    }

    interface SupportedLanguagesCallback {
        void onResult(SupportedLanguagesResponse supportedLanguagesResponse, Exception e);
    }
}
