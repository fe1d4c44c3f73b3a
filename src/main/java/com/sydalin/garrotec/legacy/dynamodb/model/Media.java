/*
 * Model of one media file attached to a parent item. It maps to JSON through @SerializedName on
 * the fields and to the DynamoDB table h5 through the getter annotations. The table key is
 * parentUID as the hash key and shruti as the range key, so each parent holds at most one media
 * item per shruti value. Getters and setters only read and write fields.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@DynamoDBTable(tableName = "h5")
public class Media {

    @SerializedName("parentuid")
    private String parentUID = null;

    @SerializedName("localpath")
    private String localPath = null;
    private String shruti = null;

    @SerializedName("audiolength")
    private int audioLength = 0;

    @SerializedName("filehashes")
    private Map<String, String> fileHashes = null;

    /**
     * The JSON key uid fills this field, which is stored under the DynamoDB attribute UID as a
     * plain attribute, not as part of the key.
     */
    @SerializedName("uid")
    private String parseId = null;

    /**
     * The JSON key is audiotype and the DynamoDB attribute is audioType; they differ only in case.
     */
    @SerializedName("audiotype")
    private String mediaType = null;

    /**
     * Has a JSON name, but its getter carries no DynamoDB attribute annotation.
     */
    @SerializedName("pitch_range_midi")
    private List<Integer> pitchRangeMidi = null;

    @DynamoDBAttribute(attributeName = "audioLength")
    public int getAudioLength() {
        return this.audioLength;
    }

    @DynamoDBAttribute(attributeName = "fileHashes")
    public Map<String, String> getFileHashes() {
        // Returns the stored map itself, so changes the caller makes to it change this media item.
        return this.fileHashes;
    }

    @DynamoDBAttribute(attributeName = "localPath")
    public String getLocalPath() {
        return this.localPath;
    }

    @DynamoDBAttribute(attributeName = "audioType")
    public String getMediaType() {
        return this.mediaType;
    }

    @DynamoDBHashKey(attributeName = "parentUID")
    public String getParentUID() {
        return this.parentUID;
    }

    @DynamoDBAttribute(attributeName = "UID")
    public String getParseId() {
        return this.parseId;
    }

    public List<Integer> getPitchRangeMidi() {
        return this.pitchRangeMidi;
    }

    @DynamoDBRangeKey(attributeName = "shruti")
    public String getShruti() {
        return this.shruti;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setFileHashes(Map<String, String> fileHashes) {
        this.fileHashes = fileHashes;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setParentUID(String parentUID) {
        this.parentUID = parentUID;
    }

    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    public void setPitchRangeMidi(List<Integer> pitchRangeMidi) {
        this.pitchRangeMidi = pitchRangeMidi;
    }

    public void setShruti(String shruti) {
        this.shruti = shruti;
    }

    @Override
    public String toString() {
        // Prints all eight fields. Null strings appear inside the quotes, as in shruti='null', and
        // null collections print as plain null.
        return "Media{parentUID='" + this.parentUID + "', localPath='" + this.localPath + "', shruti='" + this.shruti + "', audioLength=" + this.audioLength + ", fileHashes=" + this.fileHashes + ", parseId='" + this.parseId + "', mediaType='" + this.mediaType + "', pitchRangeMidi=" + this.pitchRangeMidi + '}';
    }
}
