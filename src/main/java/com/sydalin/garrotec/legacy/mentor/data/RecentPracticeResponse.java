/*
 * Gson target for one page of recent practices. It carries a status message and code, the list of
 * RecentPracticeNetworkModel entries, the page number, and an end-of-page flag that callers can
 * use to stop asking for more pages.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentPracticeResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("message_code")
    private Integer messageCode;

    /**
     * Stays null if practice_list is missing. The getter hands back this same list object.
     */
    @Expose
    @SerializedName("practice_list")
    private List<RecentPracticeNetworkModel> recentPracticeList;

    @Expose
    @SerializedName("page_number")
    private Integer pageNumber;

    /**
     * Starts as false, so a reply that omits end_of_page reads as false.
     */
    @Expose
    @SerializedName("end_of_page")
    private Boolean endOfPage = false;

    public String getMessage() {
        return message;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public List<RecentPracticeNetworkModel> getRecentPracticeList() {
        return recentPracticeList;
    }

    public Boolean getEndOfPage() {
        return endOfPage;
    }

    @Override
    public String toString() {
        return "RecentPracticeResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", recentPracticeList=" + recentPracticeList +
                ", pageNumber=" + pageNumber +
                '}';
    }

}
