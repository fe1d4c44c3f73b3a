package com.sydalin.garrotec.legacy.mentor.data;

public interface MentorRepository$SubmitForReviewCallback {
    /**
     * On success e is null. On failure the response is null and e is set.
     */
    void onResult(SubmitForReviewResponse submitForReviewResponse, Exception e);
}
