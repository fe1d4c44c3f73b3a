/*
 * Holds one MIDI note number with its start and end times as mutable fields, read and written
 * through getters and setters and printed by toString.
 */
package com.calvotor.audioiolib.internal;

public class MidiNote {

    public float startTime;
    public float endTime;
    public int   note;

    public final float getStartTime() {
        return startTime;
    }

    public final void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public final float getEndTime() {
        return endTime;
    }

    public final void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /**
     * The MIDI note number held in note.
     */
    public final int getPitch() {
        return note;
    }

    /**
     * Writes the note field, so getPitch and toString show the new number.
     */
    public final void setPitch(int pitch) {
        this.note = pitch;
    }


    @Override
    public final String toString() {
        return "MidiNote{" +
                "note=" + note +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
