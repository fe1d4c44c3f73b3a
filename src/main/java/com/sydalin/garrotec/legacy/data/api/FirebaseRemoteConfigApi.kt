/*
 * Wraps the shared Firebase Remote Config client behind RemoteConfigApi. Constructing an instance
 * turns a fixed table of local defaults into strings and registers them. The typed getters then
 * read whatever value is currently active for a key, and updateConfig fetches and activates server
 * values and reports the outcome to a listener. The defaults table lives in the companion and is
 * built once when the class loads, so every instance's init sees the same entries. getInstance
 * hands out one lazily created instance through a public static field, and each new instance
 * registers the defaults again on the same client.
 */
package com.sydalin.garrotec.legacy.data.api

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Every getter and updateConfig go through the one remoteConfig field, so values activated by an
 * updateConfig call are what later getter calls return.
 */
internal class FirebaseRemoteConfigApi : RemoteConfigApi {
    /**
     * Public, so callers can reach the client directly; it is the same object
     * FirebaseRemoteConfig.getInstance() returns anywhere else in the process, not a private copy.
     */
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    // Register the local default values with remote config
    init {
        // Every entry of the mixed-type table is converted to a string before registration, so
        // 0.6f becomes "0.6", true becomes "true" and 180000 becomes "180000"; the typed getters
        // parse that text back on read.
        val newDefaults : MutableMap<String, Any> = HashMap()
        for ((key, value) in defaults) {
            // A ByteArray is decoded to text with the platform default charset, since toString()
            // would give an array identity string instead of its content; no current entry is a
            // ByteArray, so this branch only matters for new ones.
            if(value is ByteArray)
                newDefaults.put(key, String(value))
            else
                newDefaults.put(key, value.toString())
        }

        // setDefaultsAsync returns a Task that is not kept, so neither completion nor failure of
        // the registration is reported to anyone.
        remoteConfig.setDefaultsAsync(newDefaults)
    }

    /**
     * Each getter answers from the last activated fetch, else from the defaults registered in
     * init, else the library's static value (empty string, false, 0.0 or 0).
     */
    override fun getString(key: String): String = remoteConfig.getString(key)

    override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    /**
     * Float defaults arrive here through their string form, so 0.6f reads back as the double 0.6
     * rather than the float's widened value 0.6000000238418579.
     */
    override fun getDouble(key: String): Double = remoteConfig.getDouble(key)

    override fun getLong(key: String): Long = remoteConfig.getLong(key)

    /**
     * Fetches and activates the remote values; the listener hears whether that succeeded.
     */
    override fun updateConfig(listener: RemoteConfigApi.UpdateRemoteConfigListener) {
        // fetchAndActivate downloads and makes the values live in one step, so getters see them
        // once this task completes; the listener receives isSuccessful and the task's exception,
        // which is null on success, and with no executor given it runs on the main thread.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            listener.onUpdateResult(task.isSuccessful, task.exception)
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field; because it is a writable var, setting it to null
         * makes the next getInstance call build a new instance, which runs init and registers the
         * defaults again.
         */
        @JvmField
        var instance: FirebaseRemoteConfigApi? = null

        /**
         * The shared api, created on first use.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfigApi {
            // The first call constructs and stores the instance; every later call returns that
            // same object for as long as the field stays set.
            if (instance == null) {
                instance = FirebaseRemoteConfigApi()
            }
            return instance!!
        }

        /**
         * The argument order is value then key for each pair, so putTwoEntries(20, this,
         * "short_lesson_maxloops", 10, "short_lesson_minloops") stores maxloops = 20 and minloops
         * = 10; every call passes the table being built as map.
         */
        private fun HashMap<String, Any>.putTwoEntries(
            fistVal: Int,
            map: HashMap<String, Any>,
            fistKey: String,
            secondVal: Int,
            secondKey: String
        ) {
            // As with any HashMap put, a key already present is overwritten, so a repeated key
            // keeps its last value.
            map[fistKey] = fistVal
            map[secondKey] = secondVal
        }

        /**
         * Built once, when the class is first loaded and before any instance's init iterates it;
         * Int, Float, Double, Boolean and String values can be mixed because init stringifies them
         * all.
         */
        private val defaults: HashMap<String, Any> = HashMap<String, Any>().apply {
            // Defaults for keys that may be read before remote values are fetched;
            // without them a missing string key reads as an empty string.
            putTwoEntries(20, this, "short_lesson_maxloops", 10, "short_lesson_minloops")
            put("short_lesson_mincorrloops", 5)
            put("short_lesson_minscore", 0.6f)
            // Pairs can span both lesson kinds: this call stores short_lesson_maxtime = 180000 and
            // long_lesson_maxloops = 10.
            putTwoEntries(180000, this, "short_lesson_maxtime", 10, "long_lesson_maxloops")
            // Stores long_lesson_minloops = 3 and long_lesson_mincorrloops = 2.
            putTwoEntries(3, this, "long_lesson_minloops", 2, "long_lesson_mincorrloops")
            put("long_lesson_minscore", 0.5f)
            put("long_lesson_maxtime", 180000)

            put("breath_control_end_threshold", 500)
            put("iap_android_1_month_promo", "garrotec_promo_1_month")
            put("iap_android_4_months_promo", "garrotec_promo_4_months")
            put("iap_android_12_months_promo", "garrotec_promo_12_months")
            put("iap_android_1_month_promo_basic", "garrotec_promo_basic_1_month")
            put("daily_bite_score_tres", 0.85)
            put("num_initial_currency", 5)
            put("vital_lesson_contribution", 120000)
            // The four warmup fractions add up to 0.5 + 0.4 + 0.1 + 0.0 = 1.0, and the three
            // practice fractions below add up to 0.2 + 0.5 + 0.3 = 1.0.
            put("warmup_frac_good", 0.5)
            put("warmup_frac_not_done", 0.4)
            put("warmup_frac_bad", 0.1)
            put("warmup_frac_vvg", 0.0)
            put("practice_frag_good", 0.2)
            put("practice_frag_not_done", 0.5)
            put("practice_frag_bad", 0.3)

            put("warmup_score_tres_vvg", 0.95)
            put("warmup_min_times_vvg", 20)
            put("warmup_time_mins", 5)

            put("casual_good_lesson_score", 0.4)
            put("hobby_good_lesson_score", 0.6)
            put("serious_good_lesson_score", 0.75)

            put("casual_good_course_score", 0.4)
            put("hobby_good_course_score", 0.6)
            put("serious_good_course_score", 0.75)

            put("show_ask_phone_number_popup", true)

            // Service base addresses; a fetched value for any of these keys replaces the address
            // once activated, with no change to this table.
            put("payment_api_base_url_new", "https://prod.paymentsapis.singapp.example")
            put("social_api_url", "https://prod.socialapis.singapp.example")
            put("feed_api_url", "https://prod.contentapi.singapp.example")
            put("course_base_url", "https://prod.contentapi.singapp.example")
            put("garrotec_content_images_bucket_name", "app-content-images")
            put("base_url_psds", "https://prod.practiselogging.singapp.example")
            put("base_url_promotions", "https://prod.promotions.singapp.example")
            put("base_url_update_api", "https://prod.updateapis.singapp.example")
            put("base_url_mentor", "https://prod.student.chatapi.singapp.example")
            put("base_url_mentor_lessons", "https://prod.contentapi.singapp.example")
            put("base_url_user_journey", "https://prod.journeyapis.singapp.example")
            put("base_url_topic_api", "https://prod.topicapi.singapp.example")
            put("ip_api_url", "http://ip-api.com/json")

            // A JSON object kept as one escaped string; nothing here parses it, so a malformed
            // edit only shows up where the value is read.
            put("beginner_courses", "{\"EzSnK71ZNL\":\"TutorOne#bilawalthaat_1\",\"eNCeoaGeNs\":\"TutorTwo#saralevarase_1\",\"RAyk8MHg1T\":\"d31A1d1wfO\"}")

            put("showAds", true)
            put("adsInterventionLapLength", 2)
            // Stores numAdsBeforeRateUs = 3 and minSupportedVersion = -1; the negative value
            // registers as the string "-1".
            putTwoEntries(3, this, "numAdsBeforeRateUs", -1, "minSupportedVersion")
            // Stores fileDwnldMaxRetries = 3 and fileDwnldConnTimeout = 10000.
            putTwoEntries(3, this, "fileDwnldMaxRetries", 10000, "fileDwnldConnTimeout")
            // Stores fileDwnldSockTimeout = 10000 and dwnldScreenThrsldTime = 60000.
            putTwoEntries(10000, this, "fileDwnldSockTimeout", 60000, "dwnldScreenThrsldTime")
            // Stores splashScreenTimeOut = 7000 and internetCheckTimeout = 5000.
            putTwoEntries(7000, this, "splashScreenTimeOut", 5000, "internetCheckTimeout")
            // Comma-separated lists of six names each; together the two lists give exactly the
            // twelve keys used in base_note_celebrities_map below.
            put("shrutiGroupMale", "C,Cs,D,Ds,E,F")
            put("shrutiGroupFemale", "Fs,G,Gs,A,Bb,B")

            put("blogs_api_root_url", "https://singapp.example/wp-json/wp/v2/")
            put("tnc_url", "https://studio.example/webview.php?url=https://studio.example/the-company/terms-of-service/")
            put("privacy_policy_url", "https://studio.example/webview.php?url=https://studio.example/the-company/privacy-policy/")
            put("credits_url", "https://singapp.example/webview.php?url=https://singapp.example/community/credits")
            put("leadersboard_url", "https://singapp.example/leadersboard.php")
            put("faq_url", "https://singapp.example/webview.php?url=https://singapp.example/community/faqs/")

            // Free Tier
            put("free_tier_category", 0)
            put("load_lesson_card_click", false)
            put("load_step_card_click", false)
            put("skip_threshold_back_to_back_practice", 3)
            // Stores skip_threshold_total_practice = 6 and free_tier_days = 7; the next pairs
            // likewise give free_tier_minutes = 10, xps_earn_duration_mins = 5,
            // xps_earned_per_cycle = 1, xps_deducted_per_inactive_day = 1, xps_on_signup = 10 and
            // referred_users_for_free_content = 3.
            putTwoEntries(6, this, "skip_threshold_total_practice", 7, "free_tier_days")
            putTwoEntries(10, this, "free_tier_minutes", 5, "xps_earn_duration_mins")
            putTwoEntries(1, this, "xps_earned_per_cycle", 1, "xps_deducted_per_inactive_day")
            putTwoEntries(10, this, "xps_on_signup", 3,"referred_users_for_free_content")

            // Stores homescreen_default_tab = 3 and timeout_rest = 60000; the next call gives
            // api_retry_bandwidth = 250 and api_retry_count = 3.
            putTwoEntries(3, this, "homescreen_default_tab", 60000, "timeout_rest")
            putTwoEntries(250, this, "api_retry_bandwidth", 3, "api_retry_count")
            put("timeout_dynamodb", 15000)
            // Plain string defaults for the hash keys; nothing in this class computes a hash from
            // them.
            put("android_inapp_products_hash", "products_init_hash")
            put("android_razorpay_products_hash", "razorpay_products_init_hash")
            put("social_api_url_hash", "social_init_hash")
            put("in_app_products_remote", "inapp_products")
            put("android_inapp_scales_hash", "scales_init_hash")
            put("android_course_categories_hash", "course_categories_init_hash")

            put("show_value_purchase_popup", true)

            put("hindustani_daily_bite_start_course", "nDJ4qrbrsR")
            put("carnatic_daily_bite_start_course", "carnatic_beginner")
            put("western_daily_bite_start_course", "d31A1d1wfO")

            // One comma-separated string holding the same three ids that key the beginner_courses
            // object above.
            put("tradition_display_order", "EzSnK71ZNL,eNCeoaGeNs,RAyk8MHg1T")
            put("quiz_module_base_xps", 10)
            put("quiz_module_bonus_xps", 20)

            put("referrals_visible", true)
            // Stores referrals_num_free_days = 7 and referrals_num_friends_req = 10.
            putTwoEntries(7, this, "referrals_num_free_days", 10, "referrals_num_friends_req")
            put("referrals_card_position", 2)
            put(
                "referrals_sms_msg",
                "Become a singing superstar! Install Garrotec and get Premium Subscription for FREE!! This app can change your life!"
            )

            // Stores max_tries_for_phrase = 3 and max_tries_for_phrase_for_psa = 0.
            putTwoEntries(3, this, "max_tries_for_phrase", 0, "max_tries_for_phrase_for_psa")

            put("leaderboard_update_info", "Leaderboards are updated every 2 mins")

            // Some counts are written as strings such as "3"; since init stringifies every value,
            // "3" and 3 register identically and getLong reads either one.
            put("firebase_auth_method_retires", "3")
            put("firebase_db_sync_retires", "3")

            put("number_of_retires_content_lock_system", "3")
            put("gh_freetier_offer_text", "Get unlimited access for 24 hours at \u20b930 only!")
            put("gh_freetier_offer", "pack_order_1600836841")
            // The string "false" registers exactly as the Boolean false would, since both become
            // "false" in init.
            put("enable_growth_hack_one_day_offer", "false")
            put("maximum_recording_length", 180)

            // A JSON array of three strings, kept as text.
            put(
                "generic_student_responses",
                "[\"Pranam!\",\"That was enlightening!\",\"Thank You!\"]"
            )
            put("num_retry_custom_recording_upload", 3)
            put("allowed_indian_payment_gateway", "paytm,razorpay,google_play")
            put("s3_download_retry_count", "3")
            put("skip_api_retry_interceptor", false)

            put("show_non_mentor_start_video", false)
            put(
                "mentor_class_poster_url",
                "https://app-content-images.storage.example/banners/mentor_calenderly_invite.png"
            )
            put("mentor_calendly_url", "https://app-content-images.storage.example/banners/mentor_calenderly_invite.png")
            put("img_buy_premium_to_ask_mentor", "https://app-content-images.storage.example/banners/teacher-plans-intro.png")
            put("available_mentor_plans", "garrotec_mentor_monthly_1634627771,garrotec_mentor_quarterly_1635836920")
            put("intro_course_id", "TutorThree#bolintrotosing_1")
            put("course_details_page_size", "5")

            put("date_practice_plan_removal_for_new_users", "07-03-2022")

            put("sing_action_label", "Sing Now")
            put("bites_audio_play_duration", 10)
            put("bites_social_proof_flipper_anim_interval", 2500)

            put("skip_login_enabled_android", true)
            put("feed_card_thumbnail_extracted_color", "Dark Vibrant")
            put("plotter_color", "Light Vibrant")

            put("voice_agility_improve_threshold", 60)
            put("voice_agility_good_threshold", 85)

            // JSON holding one object per platform, each with a primary method and a secondary
            // list.
            put("login_order", "{\"android\":{\"primary\":\"google\",\"secondary\":[]},\"ios\":{\"primary\":\"apple\",\"secondary\":[\"google\"]}}")

            put("hello_garrotec_text", "Hello Garrotec")
            // Multi-line JSON assembled by string concatenation, so the newlines and leading
            // spaces become part of the stored value; it holds twelve note keys, each with the
            // same three fields and population_percentage 20.
            put("base_note_celebrities_map", "{\n" +
                    "              \"Gs\": {\n" +
                    "                \"celebrity\": \"Shah Rukh Khan\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/6/6e/Shah_Rukh_Khan_graces_the_launch_of_the_new_Santro.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"A\": {\n" +
                    "                \"celebrity\": \"Amitabh Bachan\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/c/c6/Indian_actor_Amitabh_Bachchan.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"Bb\": {\n" +
                    "                \"celebrity\": \"Arjit Singh\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/0/0f/Arijit_5th_GiMA_Awards.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"B\": {\n" +
                    "                \"celebrity\": \"Adnan Sami\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/f/f9/Adnan_Sami_in_2016.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"C\": {\n" +
                    "                \"celebrity\": \"Aamir Khan\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/7/74/AamirKhan.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"Cs\": {\n" +
                    "                \"celebrity\": \"Priyanka Chopra\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/thumb/6/6c/Priyanka-chopra-gesf-2018-7565.jpg/800px-Priyanka-chopra-gesf-2018-7565.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"D\": {\n" +
                    "                \"celebrity\": \"Shaan\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/en/thumb/6/69/Shaan_AIIC_4_1.jpg/800px-Shaan_AIIC_4_1.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"Ds\": {\n" +
                    "                \"celebrity\": \"K J Yesudas\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/thumb/4/49/K.J_Yesudas.JPG/800px-K.J_Yesudas.JPG\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"E\": {\n" +
                    "                \"celebrity\": \"Kareena Kapoor\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/thumb/6/66/Kareena_Kapoor_at_TOIFA16.jpg/800px-Kareena_Kapoor_at_TOIFA16.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"F\": {\n" +
                    "                \"celebrity\": \"Aishwarya Rai\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/3/3a/Aishwarya_Rai_Cannes_2017.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"Fs\": {\n" +
                    "                \"celebrity\": \"Anushka Sharma\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/e/e6/Anushka_Sharma_promoting_Zero.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              },\n" +
                    "              \"G\": {\n" +
                    "                \"celebrity\": \"Deepika Padukone\",\n" +
                    "                \"celebrity_picture\": \"https://upload.wikimedia.org/wikipedia/commons/b/b6/Deepika_Padukone_Cannes_2018_%28cropped%29.jpg\",\n" +
                    "                \"population_percentage\": 20\n" +
                    "              }\n" +
                    "            }")
            // Multi-line JSON mapping two region keys to arrays, with four names under the first
            // and twelve under the second.
            put("language_primary_genre_map", "{\n" +
                    "              \"south\": [\n" +
                    "                \"telugu\",\n" +
                    "                \"tamil\",\n" +
                    "                \"malayalam\",\n" +
                    "                \"kannada\"\n" +
                    "              ],\n" +
                    "              \"north\": [\n" +
                    "                \"hindi\",\n" +
                    "                \"gujarati\",\n" +
                    "                \"bengali\",\n" +
                    "                \"marathi\",\n" +
                    "                \"punjabi\",\n" +
                    "                \"bhojpuri\",\n" +
                    "                \"urdu\",\n" +
                    "                \"odia\",\n" +
                    "                \"assamese\",\n" +
                    "                \"maithili\",\n" +
                    "                \"nepali\",\n" +
                    "                \"rajasthani\"\n" +
                    "              ]\n" +
                    "            }")

            // A JSON array of three event names, kept as text.
            put("point_accumulating_events", "[\"lesson_practice_finished\",\"practice_completed\",\"free_style_record_stop\"]")

            put("value_prop_first_splash", "SEE YOUR VOICE WHILE SINGING!")
            // The \n escapes are real line breaks in the stored text, so these titles span several
            // lines wherever they are shown verbatim.
            put("value_prop_login_screen", "Singalong,\nEnjoy &\nImprove your voice")
            put("voice_intro_step_1_title", "Your voice controls this ball")
            put("voice_intro_step_1_subtitle", "Tap next to start")
            put("voice_intro_step_2_title", "Say \u201cHello Garrotec\u201d \nand see your voice draw")
            put("voice_intro_step_2_time_seconds", 3)
            put("voice_intro_step_2_result_title", "Natural speaking pitch \nunlocked")
            put("voice_intro_step_2_error_title", "We could not hear you \nCan you speak again?")
            put("voice_intro_step_3_error_title", "We could not hear you \nCan you sing again?")
            put("voice_intro_step_3_title", "Sing or hum your favourite tune")
            put("voice_intro_step_3_time_seconds", 7)
            put("voice_intro_step_3_result_title", "Breath capacity & \nVocal Range unlocked")
            put("context_setting_before_home_screen", "Finding songs for you \nto sing along")
            put("voice_intro_context_title", "Your voice is a mysterious, \npowerful instrument")
            put("hello_garrotec_context_setting_title", "To start singing your lessons \ncomfortably, we need to find \nyour natural speaking pitch")
            // Holds an inline font tag with a color attribute; the string keeps that markup as is.
            put("hello_garrotec_tooltip_title", "Say \u201c<font color='#FFC800'>Hello Garrotec</font>\u201d")
            put("voice_intro_context_subtitle", "Let\u2019s unravel it!")

            put("child_max_age", 13)
            // Stores user_max_age = 100 and user_min_age = 5, next to child_max_age = 13 above.
            putTwoEntries(100, this, "user_max_age", 5, "user_min_age")

            put("walkthrough_course_existing_user", "Find classical music courses here")
            put("walkthrough_course_new_user", "Find classical music workouts here")
            put("walkthrough_record_existing_user", "Use nornelin to track your regular practices here")
            put("walkthrough_record_new_user", "Track your regular practices here")
            put("walkthrough_songs_existing_user", "Practice songs from original artists here")
            put("walkthrough_songs_new_user", "Practice songs from original artists here")

            put("help_and_support_title_premium", "Facing any trouble to go premium?")
            put("help_and_support_subtitle_premium", "Chat to us on WhatsApp and we\u2019ll help you figure it out!")
            put("help_and_support_title_profile", "Facing any trouble using Garrotec?")
            put("help_and_support_subtitle_profile", "Contact us on WhatsApp and let us know your feedback")
            // Defaults to false, registered as "false", so the flag stays off until a fetched and
            // activated value turns it on.
            put("maintenance", false)
            put("support_whatsapp", "+910000000000")
        }
    }
}
