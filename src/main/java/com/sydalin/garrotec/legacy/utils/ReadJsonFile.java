/*
 * Returns a tip picked at random from the JSON array the application supplies, falling back to a
 * fixed sentence when the array is empty or when parsing or lookup fails.
 */
package com.sydalin.garrotec.legacy.utils;

import com.sydalin.garrotec.GarrotecApplication;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class ReadJsonFile {

    public static String getRandomTip() {

        String tipText = "While singing, sit in a comfortable position. Your back should always be straight.";
        try {
            JSONArray tipArray;
            tipArray = new JSONArray(GarrotecApplication.getTipsJson());
            // Checked first because nextInt throws for a bound of zero, so an empty array keeps
            // the default tip.
            if (tipArray.length() > 0) {
                Random rand = new Random();
                // Each element, whatever its JSON type, is returned as its string form.
                tipText = tipArray.get(rand.nextInt(tipArray.length())).toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tipText;
    }

    /**
     * The tip shown while a lesson loads; the same random tip as getRandomTip.
     */
    public static String readConfigJson() {
        return getRandomTip();
    }
}
