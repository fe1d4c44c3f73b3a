/*
 * Maps items of the DynamoDB "vitals" table, keyed only by UID, and converts them to the app's
 * SingingVital objects. Callers pass a list of loaded VitalsDynamoDB items to the public static
 * converter, which builds one SingingVital per item from its uid and name and then copies its
 * position across.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.sydalin.garrotec.legacy.internal.SingingVital;

import java.util.ArrayList;
import java.util.List;

// Purpose of this class is to provide the data structure to query the `vitals` table on DynamoDB.

@DynamoDBTable(tableName = "vitals")
public class VitalsDynamoDB {

    private String uid; // hash key
    private String name;
    private int position;

    /**
     * Helper method to convert from the DynamoDB object to the internal SingingVital object.
     */
    private static SingingVital getInternalFromDynamoDB(VitalsDynamoDB vitalsDynamoDB) {
        // Builds from uid and name first, then sets position, since the constructor takes only
        // those two values.
        SingingVital vital = new SingingVital(vitalsDynamoDB.getUid(), vitalsDynamoDB.getName());
        vital.setPosition(vitalsDynamoDB.getPosition());
        return vital;
    }


    // Converts DynamoDB list to internal list
    public static List<SingingVital> getInternalListFromDynamoDB(List<VitalsDynamoDB> vitalsDynamoDBList) {
        // A new list on each call, kept in the input's order; an empty input gives an empty list,
        // and a null input throws NullPointerException at the loop.
        List<SingingVital> internalList = new ArrayList<>();
        for (VitalsDynamoDB vitalDB : vitalsDynamoDBList) {
            internalList.add(getInternalFromDynamoDB(vitalDB));
        }
        return internalList;
    }

    @DynamoDBAttribute(attributeName = "name")
    public String getName() {
        return name;
    }

    @DynamoDBAttribute(attributeName = "position")
    public int getPosition() {
        return position;
    }

    /**
     * The field is uid, but the stored attribute is "UID", as this annotation sets.
     */
    @DynamoDBHashKey(attributeName = "UID")
    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "VitalsDynamoDB{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", position=" + position +
                '}';
    }
}
