package com.calvotor.audioiolib.internal;

public class MidiNote {

    public float startTime;
    public float endTime;
    /**
     * No range is enforced on note here.
     */
    public int   note;


    @Override
    public final String toString() {
        return "MidiNote{" +
                "note=" + note +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
