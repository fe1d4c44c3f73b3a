/*
 * Holds one note: a frequency in hertz, start and end times and a text label, each with a getter
 * and setter, plus a toString. No check keeps t_start below t_end or freqHz positive.
 */
package com.sydalin.garrotec.legacy.internal.json;

public class NotesInfoJson {
    private float freqHz;
    private float t_end;
    private float t_start;
    private String label;
    
    public float getFreqHz() {
        return freqHz;
    }
    
    public String getLabel() {
        return label;
    }
    
    public float getT_end() {
        return t_end;
    }
    
    public float getT_start() {
        return t_start;
    }
    
    public void setFreqHz(float freqHz) {
        this.freqHz = freqHz;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public void setT_end(float t_end) {
        this.t_end = t_end;
    }
    
    public void setT_start(float t_start) {
        this.t_start = t_start;
    }
    
    @Override
    public String toString() {
        // Prints under the prefix NotesInfo rather than the class name; only label is quoted, so a
        // null label shows as label='null'.
        return "NotesInfo{" +
                "freqHz=" + freqHz +
                ", t_end=" + t_end +
                ", t_start=" + t_start +
                ", label='" + label + '\'' +
                '}';
    }
}
