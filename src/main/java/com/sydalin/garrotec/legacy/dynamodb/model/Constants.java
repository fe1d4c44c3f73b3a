/*
 * Table names used by the model classes in their DynamoDBTable annotations, so each mapped class
 * reads and writes the table named by one of these strings. They are static final String literals,
 * which is what lets them appear inside annotations.
 */
package com.sydalin.garrotec.legacy.dynamodb.model;

public class Constants {
    /**
     * Each value is the exact table name sent to DynamoDB. Editing one moves every class annotated
     * with that constant to another table, and items already stored stay in the old one.
     */
    public static final String TABLE_NAME_USERS = "users";
    public static final String TABLE_NAME_INAPP_PRODUCTS = "inapp_products";
    public static final String TABLE_NAME_RAZORPAY_PRODUCTS = "products";
    public static final String TABLE_NAME_SUBSCRIPTION_PLANS = "garrotec_dev_subscription_plans";

    //base table
    public static final String TABLE_NAME_SHRUTI = "h0";
    public static final String TABLE_NAME_TRADITION = "h1";
    public static final String TABLE_NAME_LEVEL = "h2";
    public static final String TABLE_NAME_MODULE = "h3";
    public static final String TABLE_NAME_LESSON = "h4";
    public static final String TABLE_NAME_MEDIA = "h5";

    //excercises
    public static final String TABLE_NAME_PSDS = "psds";
    public static final String TABLE_NAME_SCALES = "scales";
    public static final String TABLE_NAME_QUIZ = "quizzes";

    public static final String TABLE_NAME_USER_PROGRESS = "user_progress";
    public static final String TABLE_NAME_MILESTONES = "milestones";
    public static final String TABLE_NAME_VITALS = "vitals";
    public static final String TABLE_NAME_SUBMISSIONS_FOR_REVIEW = "submissions_for_review";

    //course categories
    public static final String TABLE_NAME_COURSE_CATEGORIES = "categories";

    //Song Upvotes
    public static final String TABLE_NAME_SONGS_UPVOTES = "songs_upvotes";
    public static final String TABLE_NAME_REVIEWS = "reviews";
}
