/*
 * Maps one module item to a mutable bean for the DynamoDB mapper with a composite key: parentUID
 * is the hash key and UID the range key. Modules are therefore grouped under their parent and
 * found by both values. Every other getter maps a String attribute under the same name as its
 * property, and toString prints all eight fields.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_MODULE;

@DynamoDBTable(tableName = TABLE_NAME_MODULE)
public class Module {
    private String UID;
    private String parentUID;
    private String title;
    private String description;
    private String youtubeUrl;
    private String moduleType;
    private String lessons;
    private String imageUrl;

    /**
     * Range key. UID is unique only under a given parentUID, so two modules with the same UID and
     * different parents are separate items.
     */
    @DynamoDBRangeKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    /**
     * Hash key. A query on parentUID alone returns every module under that parent, sorted by UID.
     */
    @DynamoDBHashKey(attributeName = "parentUID")
    public String getParentUID() {
        return parentUID;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return title;
    }

    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return description;
    }

    @DynamoDBAttribute(attributeName = "youtubeUrl")
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    @DynamoDBAttribute(attributeName = "moduleType")
    public String getModuleType() {
        return moduleType;
    }

    /**
     * lessons is kept as one String exactly as stored, and this class does not split or parse it.
     */
    @DynamoDBAttribute(attributeName = "lessons")
    public String getLessons() {
        return lessons;
    }

    @DynamoDBAttribute(attributeName = "imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The setters store values without any checks. A null UID or parentUID surfaces only when the
     * mapper saves or loads by key.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setParentUID(String parentUID) {
        this.parentUID = parentUID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "Module{" +
                "UID='" + UID + '\'' +
                ", parentUID='" + parentUID + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", youtubeUrl='" + youtubeUrl + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", lessons='" + lessons + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
