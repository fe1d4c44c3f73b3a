/*
 * Holds a scale bound from the JSON keys cents and symbols as parallel arrays, one symbol per
 * cents value; isValid checks that pairing and getSize reports the step count.
 */
package com.sydalin.garrotec.legacy.internal.json;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ScaleInfoJson {
    @SerializedName("cents")
    private float[] cents;
    @SerializedName("symbols")
    private String[] symbols;
    
    public float[] getCents() {
        return cents;
    }
    
    /**
     * Counts only cents, so it can disagree with symbols when isValid is false: 12 cents and null
     * symbols give size 12 yet an invalid scale.
     */
    public int getSize() {
        if (cents == null) {
            return 0;
        } else {
            return cents.length;
        }
    }
    
    public String[] getSymbols() {
        return symbols;
    }
    
    public boolean isValid() {
        return cents != null
                && symbols != null
                && cents.length == symbols.length;
    }
    
    public void setCents(float[] cents) {
        this.cents = cents;
    }
    
    public void setSymbols(String[] symbols) {
        this.symbols = symbols;
    }
    
    @Override
    public String toString() {
        return "ScaleInfoJson{" +
                "cents=" + Arrays.toString(cents) +
                ", symbols=" + Arrays.toString(symbols) +
                '}';
    }
}
