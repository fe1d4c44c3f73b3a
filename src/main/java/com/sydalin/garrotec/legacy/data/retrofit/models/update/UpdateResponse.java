package com.sydalin.garrotec.legacy.data.retrofit.models.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class is a data model class which stores the response from the server for an update request. It contains the bucket
 * name, file_name and different message.
 */
public class UpdateResponse {

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("bucket_name")
    @Expose
    private String bucketName;

    @SerializedName("file_name")
    @Expose
    private String fileName;

    @SerializedName("change_logs")
    @Expose
    private List<String> changeLogs = null;

    public String getBucketName() {
        return bucketName;
    }

    public List<String> getChangeLogs() {
        return changeLogs;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

}
