package com.sydalin.garrotec.legacy.internal;

import java.util.List;

/**
 * The reward events logged for one activity, kept in the rewards table of MyRewardDataBase.
 */
public class Rewards {
    public String activity;
    public List<String> event;

    public Rewards(String activity, List<String> event) {
        this.activity = activity;
        this.event = event;
    }

    public String getActivity() {
        return activity;
    }

    public List<String> getEvent() {
        return event;
    }
}
