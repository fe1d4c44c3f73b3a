package com.sydalin.garrotec.legacy.internal;

/**
 * A singing vital (a skill a lesson trains), as read from the vitals table.
 */
public class SingingVital {
    public String uid;
    public String name;
    public int position;

    public SingingVital(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
