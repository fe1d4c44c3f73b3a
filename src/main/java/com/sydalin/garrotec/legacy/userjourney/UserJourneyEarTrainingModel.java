/*
 * Constructed from a JSON object, but the constructor reads nothing and keeps no state.
 */
package com.sydalin.garrotec.legacy.userjourney;

import org.json.JSONObject;

public class UserJourneyEarTrainingModel {
    public UserJourneyEarTrainingModel(JSONObject actionObject) {

    }
}
