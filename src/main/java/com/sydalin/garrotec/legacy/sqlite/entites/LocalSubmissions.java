/*
 * Holds one submission record as public mutable fields with read-only accessors.
 * MySubmissionsDaos_Impl reads these accessors when it binds an insert, and toString prints every
 * field under the label MySubmissions.
 */
package com.sydalin.garrotec.legacy.sqlite.entites;

public class LocalSubmissions {
    /**
     * String fields stay null until assigned, and the insert binding then writes SQL NULL for
     * them.
     */
    public String submissionId;

    public String submissionName;

    public String createdTimestamp;

    public String status;

    /**
     * Primitive booleans default to false and can never be null, so they are always bound as
     * values.
     */
    public boolean showHighlighted;

    public String latestBatchNum;

    public boolean wasPlayed;

    public boolean showInternalFeebackOption;

    public boolean showReplyOption;


    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getLatestBatchNum() {
        return latestBatchNum;
    }

    public boolean isShowHighlighted() {
        return showHighlighted;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public String getSubmissionName() {
        return submissionName;
    }

    public boolean isWasPlayed() {
        return wasPlayed;
    }

    public boolean isShowInternalFeebackOption() {
        return showInternalFeebackOption;
    }

    public boolean isShowReplyOption() {
        return showReplyOption;
    }

    /**
     * String fields are wrapped in quotes and booleans are left bare, so a null string prints as
     * 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "MySubmissions{" +
                "submissionId='" + submissionId + '\'' +
                ", submissionName='" + submissionName + '\'' +
                ", createdTimestamp='" + createdTimestamp + '\'' +
                ", status='" + status + '\'' +
                ", showHighlighted=" + showHighlighted +
                ", latestBatchNum='" + latestBatchNum + '\'' +
                ", wasPlayed=" + wasPlayed +
                ", showInternalFeebackOption=" + showInternalFeebackOption +
                ", showReplyOption=" + showReplyOption +
                '}';
    }
}
