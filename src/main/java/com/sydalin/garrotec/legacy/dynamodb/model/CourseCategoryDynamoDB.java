/*
 * Maps one item of the course categories table to a mutable bean that the DynamoDB mapper fills
 * through its setters and reads through its annotated getters. UID is the only hash key, so a
 * category is loaded by UID alone. Each other getter maps one stored attribute.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_COURSE_CATEGORIES;

@DynamoDBTable(tableName = TABLE_NAME_COURSE_CATEGORIES)
public class CourseCategoryDynamoDB {

    private String UID;
    private int minSupportedAndroidVersion;
    private String type;
    private String label;
    private int order;
    private String traditionId;

    @DynamoDBHashKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    /**
     * The stored attribute is androidMinSupportedVersion, not the Java property name. Renaming the
     * method keeps existing data readable, but changing attributeName does not. Being an int, it
     * reads as 0 when an item lacks the attribute.
     */
    @DynamoDBAttribute(attributeName = "androidMinSupportedVersion")
    public int getMinSupportedAndroidVersion() {
        return minSupportedAndroidVersion;
    }

    @DynamoDBAttribute(attributeName = "label")
    public String getLabel() {
        return label;
    }

    @DynamoDBAttribute(attributeName = "order")
    public int getOrder() {
        return order;
    }

    /**
     * Stored as tradition while the Java property is traditionId, so table queries must use
     * tradition.
     */
    @DynamoDBAttribute(attributeName = "tradition")
    public String getTraditionId() {
        return traditionId;
    }

    @DynamoDBAttribute(attributeName = "type")
    public String getType() {
        return type;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setMinSupportedAndroidVersion(int minSupportedAndroidVersion) {
        this.minSupportedAndroidVersion = minSupportedAndroidVersion;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTraditionId(String traditionId) {
        this.traditionId = traditionId;
    }

    @Override
    public String toString() {
        return "CourseCategoryDynamoDB{" +
                "UID='" + UID + '\'' +
                ", minSupportedAndroidVersion=" + minSupportedAndroidVersion +
                ", type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", order=" + order +
                '}';
    }
}
