/*
 * Holds the reply to a content-lock request as Gson reads it: a storage location (bucket_name,
 * key_path), the lock hash, a list of subscription details, and a message with its numeric code.
 * It has no setters, so values come only from deserialization, and any key missing from the JSON
 * leaves its field null.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.contentlock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentLockResponse {
    @SerializedName("bucket_name")
    @Expose
    private String bucketName;
    @SerializedName("key_path")
    @Expose
    private String keyPath;
    @SerializedName("lock_hash")
    @Expose
    private String lockHash;
    /**
     * SubscriptionDetails is resolved from this package; an absent subscription_details key leaves
     * the list null, so callers must check it before iterating.
     */
    @SerializedName("subscription_details")
    @Expose
    private List<SubscriptionDetails> subscriptionDetails;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public String getBucketName() {
        return bucketName;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getLockHash() {
        return lockHash;
    }

    /**
     * The hash the decrypted lock content must have on this device.
     */
    public String getLocalHash() {
        // Reads the same lock_hash field as getLockHash, so the two getters always return the same
        // value.
        return lockHash;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public List<SubscriptionDetails> getSubscriptionDetails() {
        return subscriptionDetails;
    }

    /**
     * Prints every field, including the subscription list, whose entries print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "ContentLockResponse{" +
                "bucketName='" + bucketName + '\'' +
                ", keyPath='" + keyPath + '\'' +
                ", lockHash='" + lockHash + '\'' +
                ", subscriptionDetails=" + subscriptionDetails +
                ", message='" + message + '\'' +
                ", messageCode=" + messageCode +
                '}';
    }
}
