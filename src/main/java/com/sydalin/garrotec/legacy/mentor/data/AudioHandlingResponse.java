/*
 * Gson model of the audio handling reply, holding upload and download URLs, a remote key and an
 * optional nested data block. getDownloadUrl chooses between the two places where a download link
 * can arrive and prefers the nested one.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioHandlingResponse {

    /**
     * Returns data.download_link when data is present and that link is non-null and non-empty;
     * otherwise it falls back to the top-level download_url. For example, an empty nested link
     * with download_url set returns download_url, and with both missing the result is null.
     */
    public String getDownloadUrl() {
        if(data != null
                && LessonDownloadData.getDownloadLink(data) != null
                && !LessonDownloadData.getDownloadLink(data).isEmpty()
        ) {
            return LessonDownloadData.getDownloadLink(data);
        }
        return downloadUrl;
    }

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    @SerializedName("download_url")
    @Expose
    private String downloadUrl;

    @SerializedName("upload_url")
    @Expose
    private String uploadUrl;

    @SerializedName("key")
    @Expose
    private String remoteKey;

    public String getRemoteKey() {
        return remoteKey;
    }

    @SerializedName("data")
    @Expose
    private LessonDownloadData data;
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public String toString() {
        return "AudioHandlingResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", remoteKey='" + remoteKey + '\'' +
                ", lessonDownloadData=" + data +
                '}';
    }

    public static class LessonDownloadData {
        @SerializedName("is_processing")
        @Expose
        private boolean isProcessing;


        @SerializedName("download_link")
        @Expose
        private String downloadLink;

        /**
         * Static accessor that takes the instance; it throws on null data, which is why
         * getDownloadUrl checks data first.
         */
        public static String getDownloadLink(LessonDownloadData data) {
            return data.downloadLink;
        }

        @Override
        public String toString() {
            return "LessonDownloadData{" +
                    "isProcessing=" + isProcessing +
                    ", downloadLink='" + downloadLink + '\'' +
                    '}';
        }
    }
}
