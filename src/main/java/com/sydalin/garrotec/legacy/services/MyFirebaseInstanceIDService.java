/*
 * Keeps this device's Firebase Cloud Messaging token and topic subscriptions in line with the
 * user's data. updateToken sends the current token to the app data repository, and
 * subscribeToDefaultTopics joins four fixed topics. syncSubscriptions reads cached user data and
 * hands it to applySubscriptions, which sets each topic from a stored flag.
 */
package com.sydalin.garrotec.legacy.services;

import com.google.firebase.firestore.Source;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;

import java.util.Map;

public class MyFirebaseInstanceIDService {

    /**
     * Fetches the current messaging token and stores it for the user.
     */
    public static void updateToken() {
        // The token arrives asynchronously, and only a success listener is attached, so a failed
        // fetch saves nothing.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                AppDataRepositoryImpl.getInstance().saveFirebaseToken(null, token));
    }

    /**
     * Joins updates, knowledge, offers and reminders regardless of any stored preference; a later
     * applySubscriptions call can leave some of them again.
     */
    public static void subscribeToDefaultTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("updates");
        FirebaseMessaging.getInstance().subscribeToTopic("knowledge");
        FirebaseMessaging.getInstance().subscribeToTopic("offers");
        FirebaseMessaging.getInstance().subscribeToTopic("reminders");
    }

    public static void applySubscriptions(Map<String, Object> userData, UserDataException e) {

        // With no user data, every current subscription stays as it is.
        if(userData == null)
            return;

        // Each topic follows the same rule: it is subscribed only when its key is present and
        // true, and otherwise unsubscribed. A user record lacking isSubToOffers therefore ends up
        // unsubscribed from offers.
        if(userData.containsKey("isSubToKnowledge")
            && (boolean) userData.get("isSubToKnowledge")) {
            FirebaseMessaging.getInstance().subscribeToTopic("knowledge");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("knowledge");
        }

        if(userData.containsKey("isSubToUpdates")
                && (boolean) userData.get("isSubToUpdates")) {
            FirebaseMessaging.getInstance().subscribeToTopic("updates");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("updates");
        }

        if(userData.containsKey("isSubToOffers")
                && (boolean) userData.get("isSubToOffers")) {
            FirebaseMessaging.getInstance().subscribeToTopic("offers");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("offers");
        }

        if(userData.containsKey("isSubToReminders")
                && (boolean) userData.get("isSubToReminders")) {
            FirebaseMessaging.getInstance().subscribeToTopic("reminders");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("reminders");
        }

    }

    /**
     * Single-topic form of the same subscribe-or-unsubscribe choice.
     */
    public static void setTopicSubscription(String topic, boolean shouldSub) {

        if (shouldSub)
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    public static void syncSubscriptions() {
        // Source.CACHE reads the locally cached copy rather than the server, so the result
        // reflects whatever was last synced; the error is passed along, but applySubscriptions
        // acts only on userData.
        AppDataRepositoryImpl.getInstance().fetchUserData(Source.CACHE, false
                , (userData, userDataException) -> {
                    applySubscriptions(userData, userDataException);
                });
    }

}
