/*
 * Maps one item of the DynamoDB "users" table to a bean that DynamoDBMapper fills through the
 * annotated getters and their setters. Items are keyed by partner as hash key and UID as range
 * key, so users are grouped under a partner, and all of one partner's users can be fetched by
 * querying that hash key alone. Every field is a String, DOB and pincode included, so the bean
 * does no parsing or format checking of any value.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "users")
public class User {

    /**
     * Because partner is the hash key, the same UID stored under two partners makes two separate
     * items.
     */
    private String partner; // hash key
    /**
     * Loading one user takes both partner and this UID; UID alone can't address an item.
     */
    private String UID; // range key
    private String DOB;
    private String firstName;
    private String lastName;
    private String level;
    private String parent;
    private String pincode;
    private String school;
    private String shruti;
    private String teacher;

    @DynamoDBAttribute(attributeName = "DOB")
    public String getDOB() {
        return DOB;
    }

    @DynamoDBAttribute(attributeName = "firstName")
    public String getFirstName() {
        return firstName;
    }

    @DynamoDBAttribute(attributeName = "lastName")
    public String getLastName() {
        return lastName;
    }

    @DynamoDBAttribute(attributeName = "level")
    public String getLevel() {
        return level;
    }

    @DynamoDBAttribute(attributeName = "parent")
    public String getParent() {
        return parent;
    }

    /**
     * Hash-key getter; changing its attribute name would leave existing items unreachable by key
     * through this class.
     */
    @DynamoDBHashKey(attributeName = "partner")
    public String getPartner() {
        return partner;
    }

    @DynamoDBAttribute(attributeName = "pincode")
    public String getPincode() {
        return pincode;
    }

    @DynamoDBAttribute(attributeName = "school")
    public String getSchool() {
        return school;
    }

    @DynamoDBAttribute(attributeName = "shruti")
    public String getShruti() {
        return shruti;
    }

    @DynamoDBAttribute(attributeName = "teacher")
    public String getTeacher() {
        return teacher;
    }

    /**
     * The range-key annotation sits on the getter, as the hash-key one does; the setters carry no
     * annotations.
     */
    @DynamoDBRangeKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setShruti(String shruti) {
        this.shruti = shruti;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    @Override
    public String toString() {
        // Prints every field, DOB and pincode included, and shows unset fields as the text null.
        return "User{" +
                "partner='" + partner + '\'' +
                ", UID='" + UID + '\'' +
                ", DOB='" + DOB + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", level='" + level + '\'' +
                ", parent='" + parent + '\'' +
                ", pincode='" + pincode + '\'' +
                ", school='" + school + '\'' +
                ", shruti='" + shruti + '\'' +
                ", teacher='" + teacher + '\'' +
                '}';
    }
}
