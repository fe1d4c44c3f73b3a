/*
 * Groups a song segment's id, related segment id, time_stamp array, lyrics, type and its
 * NotesInfoJson notes in trans. Getters and setters pass arrays by reference, so a caller changing
 * a returned array changes this object too.
 */
package com.sydalin.garrotec.legacy.internal.json;

import java.util.Arrays;

public class SongsSegmentInfoJson {
    /**
     * Unset ints stay 0, so an id or related_seg of 0 cannot be told apart from a missing value.
     */
    private int id;
    private int related_seg;
    private float[] time_stamp;
    private String lyrics;
    private String type;
    private NotesInfoJson[] trans;
    
    public int getId() {
        return id;
    }
    
    public String getLyrics() {
        return lyrics;
    }
    
    public int getRelated_seg() {
        return related_seg;
    }
    
    public float[] getTime_stamp() {
        return time_stamp;
    }
    
    public NotesInfoJson[] getTrans() {
        return trans;
    }
    
    public String getType() {
        return type;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }
    
    public void setRelated_seg(int related_seg) {
        this.related_seg = related_seg;
    }
    
    public void setTime_stamp(float[] time_stamp) {
        this.time_stamp = time_stamp;
    }
    
    public void setTrans(NotesInfoJson[] trans) {
        this.trans = trans;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        // Arrays.toString prints each note through its own toString and prints a null array as
        // null; lyrics and type are not quoted.
        return "SongsSegmentInfo{" +
                "id=" + id +
                ", related_seg=" + related_seg +
                ", lyrics=" + lyrics +
                ", time_stamp=" + Arrays.toString(time_stamp) +
                ", type=" + type +
                ", trans=" + Arrays.toString(trans) +
                '}';
    }
}
