/*
 * Maps one item of the table named by TABLE_NAME_SHRUTI to a bean for the DynamoDB mapper. It is
 * keyed by UID alone and carries a float freqHz, a label and the hasNornelinFile flag.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import static com.sydalin.garrotec.legacy.dynamodb.model.Constants.TABLE_NAME_SHRUTI;

@DynamoDBTable(tableName = TABLE_NAME_SHRUTI)
public class Shruti {
    private String UID;
    private float freqHz;
    private String label;
    private boolean hasNornelinFile;

    /**
     * Held as a float, so a stored number with more precision keeps only about seven significant
     * digits once read.
     */
    @DynamoDBAttribute(attributeName = "freqHz")
    public float getFreqHz() {
        return freqHz;
    }

    @DynamoDBAttribute(attributeName = "label")
    public String getLabel() {
        return label;
    }

    /**
     * Sole hash key, so loading needs only the UID.
     */
    @DynamoDBHashKey(attributeName = "UID")
    public String getUID() {
        return UID;
    }

    /**
     * The getter isHasNornelinFile() and the setter setHasNornelinFile() both map to the property
     * "hasNornelinFile". Renaming only one of them breaks the pair the mapper needs.
     */
    @DynamoDBAttribute(attributeName = "hasNornelinFile")
    public boolean isHasNornelinFile() {
        return hasNornelinFile;
    }

    /**
     * As primitives, freqHz and hasNornelinFile stay 0.0 and false when an item lacks them, and
     * those defaults are written back on save.
     */
    public void setFreqHz(float freqHz) {
        this.freqHz = freqHz;
    }

    public void setHasNornelinFile(boolean hasNornelinFile) {
        this.hasNornelinFile = hasNornelinFile;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    @Override
    public String toString() {
        return "Shruti{" +
                "UID='" + UID + '\'' +
                ", freqHz=" + freqHz +
                ", label='" + label + '\'' +
                ", hasNornelinFile=" + hasNornelinFile +
                '}';
    }
}
