package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * StringResource's constructor belongs to the library's internal resource API, so every
 * initializer below needs this opt-in to compile. The object itself is internal, so its members
 * are reachable only inside this module even though they are marked public.
 */
@OptIn(InternalResourceApi::class)
internal object CommonMainString0 {
  /**
   * Each property holds a Lazy, not the resource itself. First access to the object only allocates
   * the Lazy holders. A StringResource is built on the first read of .value, and that same
   * instance is returned on every later read. Kotlin's default lazy mode is synchronized, so two
   * threads reading first at the same time still get one instance. Example: key
   * "about_enjoy_garrotec_body" gives id "string:about_enjoy_garrotec_body".
   */
  public val aboutEnjoyGarrotecBody: Lazy<StringResource> = lazy { StringResource("string:about_enjoy_garrotec_body", "about_enjoy_garrotec_body", emptySet()) }

  /**
   * The id and key of an entry must change together. Throughout this object the id is always
   * "string:" followed by the key, and the property name is that key in camel case. So
   * "about_enjoy_garrotec_cta" gives aboutEnjoyGarrotecCta and id "string:about_enjoy_garrotec_cta".
   */
  public val aboutEnjoyGarrotecCta: Lazy<StringResource> = lazy { StringResource("string:about_enjoy_garrotec_cta", "about_enjoy_garrotec_cta", emptySet()) }

  public val aboutEnjoyGarrotecTitle: Lazy<StringResource> = lazy { StringResource("string:about_enjoy_garrotec_title", "about_enjoy_garrotec_title", emptySet()) }

  /**
   * Lookups go by the key string, not the property name. Renaming aboutLegalPolice in Kotlin
   * leaves key "about_legal_police" and its id untouched. Changing the key without its id breaks
   * the "string:" plus key pattern the rest of the object keeps.
   */
  public val aboutLegalPolice: Lazy<StringResource> = lazy { StringResource("string:about_legal_police", "about_legal_police", emptySet()) }

  public val aboutGarrotecPrivacyPolicy: Lazy<StringResource> = lazy { StringResource("string:about_garrotec_privacy_policy", "about_garrotec_privacy_policy", emptySet()) }

  public val aboutTileGradingAdjustBody: Lazy<StringResource> = lazy { StringResource("string:about_tile_grading_adjust_body", "about_tile_grading_adjust_body", emptySet()) }

  public val aboutTileGradingAdjustCta: Lazy<StringResource> = lazy { StringResource("string:about_tile_grading_adjust_cta", "about_tile_grading_adjust_cta", emptySet()) }

  /**
   * Declaration order carries no meaning. Each property is initialized on its own, so this
   * body_strict entry can sit after the cta entry, and any entry can be moved, without changing
   * any other resource.
   */
  public val aboutTileGradingAdjustBodyStrict: Lazy<StringResource> = lazy { StringResource("string:about_tile_grading_adjust_body_strict", "about_tile_grading_adjust_body_strict", emptySet()) }

  /**
   * Camel case capitalizes every underscore segment after the first.
   * "on_boarding_practice_on_your_own" has six segments and becomes onBoardingPracticeOnYourOwn.
   */
  public val onBoardingPracticeOnYourOwn: Lazy<StringResource> = lazy { StringResource("string:on_boarding_practice_on_your_own", "on_boarding_practice_on_your_own", emptySet()) }

  public val onBoardingPracticeOnYourOwnBodyStarter: Lazy<StringResource> = lazy { StringResource("string:on_boarding_practice_on_your_own_body_starter", "on_boarding_practice_on_your_own_body_starter", emptySet()) }

  public val onBoardingPracticeWithCoach: Lazy<StringResource> = lazy { StringResource("string:on_boarding_practice_with_coach", "on_boarding_practice_with_coach", emptySet()) }

  public val onBoardingConnectWithCoachDescription: Lazy<StringResource> = lazy { StringResource("string:on_boarding_connect_with_coach_description", "on_boarding_connect_with_coach_description", emptySet()) }

  public val onBoardingConnectWithCoachTitle: Lazy<StringResource> = lazy { StringResource("string:on_boarding_connect_with_coach_title", "on_boarding_connect_with_coach_title", emptySet()) }

  public val onBoardingCoachMessage: Lazy<StringResource> = lazy { StringResource("string:on_boarding_coach_message", "on_boarding_coach_message", emptySet()) }

  public val onBoardingCoachName: Lazy<StringResource> = lazy { StringResource("string:on_boarding_coach_name", "on_boarding_coach_name", emptySet()) }

  /**
   * Short segments get only their first letter raised. "teacher_id_qr_code" becomes
   * TeacherIdQrCode, not TeacherIDQRCode, so the key can be recovered by lowering each capital and
   * putting an underscore before it.
   */
  public val onBoardingGenerateTeacherIdQrCode: Lazy<StringResource> = lazy { StringResource("string:on_boarding_generate_teacher_id_qr_code", "on_boarding_generate_teacher_id_qr_code", emptySet()) }

  public val onBoardingGenerateTeacherId: Lazy<StringResource> = lazy { StringResource("string:on_boarding_generate_teacher_id", "on_boarding_generate_teacher_id", emptySet()) }

  public val onBoardingScanATeacherId: Lazy<StringResource> = lazy { StringResource("string:on_boarding_scan_a_teacher_id", "on_boarding_scan_a_teacher_id", emptySet()) }

  public val onBoardingAssignCoach: Lazy<StringResource> = lazy { StringResource("string:on_boarding_assign_coach", "on_boarding_assign_coach", emptySet()) }

  /**
   * A numeric segment is joined straight onto the word before it, so "line_1" becomes Line1. The
   * key cannot be rebuilt by splitting the name at capitals alone, because the underscore before 1
   * has to be put back too.
   */
  public val onBoardingChallengeUtteranceLine1: Lazy<StringResource> = lazy { StringResource("string:on_boarding_challenge_utterance_line_1", "on_boarding_challenge_utterance_line_1", emptySet()) }

  public val onBoardingChallengeUtteranceLine2: Lazy<StringResource> = lazy { StringResource("string:on_boarding_challenge_utterance_line_2", "on_boarding_challenge_utterance_line_2", emptySet()) }

  public val onBoardingDuringChallengeBody: Lazy<StringResource> = lazy { StringResource("string:on_boarding_during_challenge_body", "on_boarding_during_challenge_body", emptySet()) }

  public val onBoardingSpeechAnalysisInProgressTitle: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_analysis_in_progress_title", "on_boarding_speech_analysis_in_progress_title", emptySet()) }

  public val onBoardingSpeechAnalysisInProgressBody: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_analysis_in_progress_body", "on_boarding_speech_analysis_in_progress_body", emptySet()) }

  public val onBoardingSpeechAnalysisInProgressBenefitCoach: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_analysis_in_progress_benefit_coach", "on_boarding_speech_analysis_in_progress_benefit_coach", emptySet()) }

  /**
   * A one-letter segment keeps its own capital, so "taking_a_deep_breathe" becomes
   * TakingADeepBreathe. Read back, ADeep splits as a_deep, not adeep.
   */
  public val onBoardingTakingADeepBreatheTitle: Lazy<StringResource> = lazy { StringResource("string:on_boarding_taking_a_deep_breathe_title", "on_boarding_taking_a_deep_breathe_title", emptySet()) }

  public val onBoardingTakingADeepBreatheBody: Lazy<StringResource> = lazy { StringResource("string:on_boarding_taking_a_deep_breathe_body", "on_boarding_taking_a_deep_breathe_body", emptySet()) }

  public val onBoardingTakingADeepBreatheBodyTeacher: Lazy<StringResource> = lazy { StringResource("string:on_boarding_taking_a_deep_breathe_body_teacher", "on_boarding_taking_a_deep_breathe_body_teacher", emptySet()) }

  public val onBoardingFaceItTitle: Lazy<StringResource> = lazy { StringResource("string:on_boarding_face_it_title", "on_boarding_face_it_title", emptySet()) }

  public val onBoardingFaceItBody: Lazy<StringResource> = lazy { StringResource("string:on_boarding_face_it_body", "on_boarding_face_it_body", emptySet()) }

  /**
   * common_continue_cta sits among the on_boarding entries. Key prefixes only group names, and
   * nothing in this object ties an entry to its neighbours or to a prefix.
   */
  public val commonContinueCta: Lazy<StringResource> = lazy { StringResource("string:common_continue_cta", "common_continue_cta", emptySet()) }

  public val onBoardingFaceItRepeatCta: Lazy<StringResource> = lazy { StringResource("string:on_boarding_face_it_repeat_cta", "on_boarding_face_it_repeat_cta", emptySet()) }

  public val speechesTopicCounting: Lazy<StringResource> = lazy { StringResource("string:speeches_topic_counting", "speeches_topic_counting", emptySet()) }

  public val speechesTopicColors: Lazy<StringResource> = lazy { StringResource("string:speeches_topic_colors", "speeches_topic_colors", emptySet()) }

  public val speechesTopicFamily: Lazy<StringResource> = lazy { StringResource("string:speeches_topic_family", "speeches_topic_family", emptySet()) }

  public val speechesActionFacilitate: Lazy<StringResource> = lazy { StringResource("string:speeches_action_facilitate", "speeches_action_facilitate", emptySet()) }

  public val speechesActionNoAction: Lazy<StringResource> = lazy { StringResource("string:speeches_action_no_action", "speeches_action_no_action", emptySet()) }

  public val speechesActionMonitor: Lazy<StringResource> = lazy { StringResource("string:speeches_action_monitor", "speeches_action_monitor", emptySet()) }

  public val speechesActionRepeat: Lazy<StringResource> = lazy { StringResource("string:speeches_action_repeat", "speeches_action_repeat", emptySet()) }

  public val speechesActionSlowDown: Lazy<StringResource> = lazy { StringResource("string:speeches_action_slow_down", "speeches_action_slow_down", emptySet()) }

  public val speechesActionEncourage: Lazy<StringResource> = lazy { StringResource("string:speeches_action_encourage", "speeches_action_encourage", emptySet()) }

  public val speechesActionAskForHelp: Lazy<StringResource> = lazy { StringResource("string:speeches_action_ask_for_help", "speeches_action_ask_for_help", emptySet()) }

  public val speechesActionJoinAttempt: Lazy<StringResource> = lazy { StringResource("string:speeches_action_join_attempt", "speeches_action_join_attempt", emptySet()) }

  public val speechesActionMimicCorrectTone: Lazy<StringResource> = lazy { StringResource("string:speeches_action_mimic_correct_tone", "speeches_action_mimic_correct_tone", emptySet()) }

  public val speechesActionMimicCorrectSpeed: Lazy<StringResource> = lazy { StringResource("string:speeches_action_mimic_correct_speed", "speeches_action_mimic_correct_speed", emptySet()) }

  public val speechesSpeechOneBody: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_one_body", "speeches_speech_one_body", emptySet()) }

  public val speechesSpeechOneTitle: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_one_title", "speeches_speech_one_title", emptySet()) }

  public val speechesSpeechTwoTitle: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_two_title", "speeches_speech_two_title", emptySet()) }

  public val speechesSpeechTwoBody: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_two_body", "speeches_speech_two_body", emptySet()) }

  public val speechesSpeechThreeBody: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_three_body", "speeches_speech_three_body", emptySet()) }

  public val speechesSpeechThreeTitle: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_three_title", "speeches_speech_three_title", emptySet()) }

  public val speechesSpeechFourBody: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_four_body", "speeches_speech_four_body", emptySet()) }

  public val speechesSpeechFourTitle: Lazy<StringResource> = lazy { StringResource("string:speeches_speech_four_title", "speeches_speech_four_title", emptySet()) }

  public val visualizationUtteranceIdentifiedTitle: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_identified_title", "visualization_utterance_identified_title", emptySet()) }

  public val visualizationUtteranceIdentifiedTitleSubstitute: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_identified_title_substitute", "visualization_utterance_identified_title_substitute", emptySet()) }

  public val visualizationUtteranceIdentifiedBodySelectingTopic: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_identified_body_selecting_topic", "visualization_utterance_identified_body_selecting_topic", emptySet()) }

  public val visualizationUtteranceIdentifiedBodyNoNetwork: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_identified_body_no_network", "visualization_utterance_identified_body_no_network", emptySet()) }

  public val visualizationUtteranceIdentifiedBodyDone: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_identified_body_done", "visualization_utterance_identified_body_done", emptySet()) }

  public val visualizationUtteranceIdentifiedBodyInvalidUtterance: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_identified_body_invalid_utterance", "visualization_utterance_identified_body_invalid_utterance", emptySet()) }

  public val visualizationCallToActionRetry: Lazy<StringResource> = lazy { StringResource("string:visualization_call_to_action_retry", "visualization_call_to_action_retry", emptySet()) }

  public val visualizationCallToActionTryAPhrase: Lazy<StringResource> = lazy { StringResource("string:visualization_call_to_action_try_a_phrase", "visualization_call_to_action_try_a_phrase", emptySet()) }

  public val visualizationCallToActionHighFive: Lazy<StringResource> = lazy { StringResource("string:visualization_call_to_action_high_five", "visualization_call_to_action_high_five", emptySet()) }

  public val visualizationRecordingListening: Lazy<StringResource> = lazy { StringResource("string:visualization_recording_listening", "visualization_recording_listening", emptySet()) }

  public val visualizationRecordingMachineIsListeningTitle: Lazy<StringResource> = lazy { StringResource("string:visualization_recording_machine_is_listening_title", "visualization_recording_machine_is_listening_title", emptySet()) }

  public val visualizationRecordingBodySelectingTopic: Lazy<StringResource> = lazy { StringResource("string:visualization_recording_body_selecting_topic", "visualization_recording_body_selecting_topic", emptySet()) }

  public val visualizationRecordingBodyNoNetwork: Lazy<StringResource> = lazy { StringResource("string:visualization_recording_body_no_network", "visualization_recording_body_no_network", emptySet()) }

  public val visualizationRecordingProcessing: Lazy<StringResource> = lazy { StringResource("string:visualization_recording_processing", "visualization_recording_processing", emptySet()) }

  public val settingsDeleteMyAccount: Lazy<StringResource> = lazy { StringResource("string:settings_delete_my_account", "settings_delete_my_account", emptySet()) }

  public val aboutDirectCtaRemoteChannel: Lazy<StringResource> = lazy { StringResource("string:about_direct_cta_remote_channel", "about_direct_cta_remote_channel", emptySet()) }

  public val aboutGarrotecYoutube: Lazy<StringResource> = lazy { StringResource("string:about_garrotec_youtube", "about_garrotec_youtube", emptySet()) }

  public val aboutGarrotec: Lazy<StringResource> = lazy { StringResource("string:about_garrotec", "about_garrotec", emptySet()) }

  public val aboutNeighbourhoodEnquiries: Lazy<StringResource> = lazy { StringResource("string:about_neighbourhood_enquiries", "about_neighbourhood_enquiries", emptySet()) }

  public val consentDataPrivacyAndSecurity: Lazy<StringResource> = lazy { StringResource("string:consent_data_privacy_and_security", "consent_data_privacy_and_security", emptySet()) }

  public val consentPromotionArtificialIntelligenceMarketingAdvertising: Lazy<StringResource> = lazy { StringResource("string:consent_promotion_artificial_intelligence_marketing_advertising", "consent_promotion_artificial_intelligence_marketing_advertising", emptySet()) }

  public val consentMarketingChannelAdvertisementCampaigns: Lazy<StringResource> = lazy { StringResource("string:consent_marketing_channel_advertisement_campaigns", "consent_marketing_channel_advertisement_campaigns", emptySet()) }

  public val consentProvideConsent: Lazy<StringResource> = lazy { StringResource("string:consent_provide_consent", "consent_provide_consent", emptySet()) }

  public val tileGradingStrength: Lazy<StringResource> = lazy { StringResource("string:tile_grading_strength", "tile_grading_strength", emptySet()) }

  public val tileGradingMindfulness: Lazy<StringResource> = lazy { StringResource("string:tile_grading_mindfulness", "tile_grading_mindfulness", emptySet()) }

  public val tileGradingCleanliness: Lazy<StringResource> = lazy { StringResource("string:tile_grading_cleanliness", "tile_grading_cleanliness", emptySet()) }

  public val tileGradingArticulation: Lazy<StringResource> = lazy { StringResource("string:tile_grading_articulation", "tile_grading_articulation", emptySet()) }

  public val tileGradingEmpathy: Lazy<StringResource> = lazy { StringResource("string:tile_grading_empathy", "tile_grading_empathy", emptySet()) }

  public val tileGradingYourGrading: Lazy<StringResource> = lazy { StringResource("string:tile_grading_your_grading", "tile_grading_your_grading", emptySet()) }

  public val tileGradingBadgeTransform: Lazy<StringResource> = lazy { StringResource("string:tile_grading_badge_transform", "tile_grading_badge_transform", emptySet()) }

  public val tileGradingBadgeExcellent: Lazy<StringResource> = lazy { StringResource("string:tile_grading_badge_excellent", "tile_grading_badge_excellent", emptySet()) }

  public val tileGradingEvaluation: Lazy<StringResource> = lazy { StringResource("string:tile_grading_evaluation", "tile_grading_evaluation", emptySet()) }

  public val leaderboardMedalExcellence: Lazy<StringResource> = lazy { StringResource("string:leaderboard_medal_excellence", "leaderboard_medal_excellence", emptySet()) }

  public val leaderboardMedalYourPointOfView: Lazy<StringResource> = lazy { StringResource("string:leaderboard_medal_your_point_of_view", "leaderboard_medal_your_point_of_view", emptySet()) }

  public val leaderboardMedalScore: Lazy<StringResource> = lazy { StringResource("string:leaderboard_medal_score", "leaderboard_medal_score", emptySet()) }

  public val leaderboardMedalAttempts: Lazy<StringResource> = lazy { StringResource("string:leaderboard_medal_attempts", "leaderboard_medal_attempts", emptySet()) }

  public val onBoardingStepsPanelDone: Lazy<StringResource> = lazy { StringResource("string:on_boarding_steps_panel_done", "on_boarding_steps_panel_done", emptySet()) }

  public val navigationNextStep: Lazy<StringResource> = lazy { StringResource("string:navigation_next_step", "navigation_next_step", emptySet()) }

  public val navigationPreviousStep: Lazy<StringResource> = lazy { StringResource("string:navigation_previous_step", "navigation_previous_step", emptySet()) }

  public val navigationRetry: Lazy<StringResource> = lazy { StringResource("string:navigation_retry", "navigation_retry", emptySet()) }

  public val genericImprint: Lazy<StringResource> = lazy { StringResource("string:generic_imprint", "generic_imprint", emptySet()) }

  /**
   * The digit joins the preceding word here as well, so "leaderboard_tabs_list_tab_1" gives
   * leaderboardTabsListTab1.
   */
  public val leaderboardTabsListTab1: Lazy<StringResource> = lazy { StringResource("string:leaderboard_tabs_list_tab_1", "leaderboard_tabs_list_tab_1", emptySet()) }

  public val consentTitle: Lazy<StringResource> = lazy { StringResource("string:consent_title", "consent_title", emptySet()) }

  public val onBoardingEmotionCheckInHeaderMessage: Lazy<StringResource> = lazy { StringResource("string:on_boarding_emotion_check_in_header_message", "on_boarding_emotion_check_in_header_message", emptySet()) }

  public val onBoardingSpeechMessageFaceItPanelSpeechTitle: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_message_face_it_panel_speech_title", "on_boarding_speech_message_face_it_panel_speech_title", emptySet()) }

  public val onBoardingSpeechMessageFaceItPanelSpeechBody: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_message_face_it_panel_speech_body", "on_boarding_speech_message_face_it_panel_speech_body", emptySet()) }

  public val onBoardingSpeechMessageFacialExpressionHeaderMessage: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_message_facial_expression_header_message", "on_boarding_speech_message_facial_expression_header_message", emptySet()) }

  public val onBoardingSpeechMessageChallengePanelHeaderMessage: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_message_challenge_panel_header_message", "on_boarding_speech_message_challenge_panel_header_message", emptySet()) }

  public val onBoardingSpeechMessageTakingADeepBreatherPanelHeaderMessage: Lazy<StringResource> = lazy { StringResource("string:on_boarding_speech_message_taking_a_deep_breather_panel_header_message", "on_boarding_speech_message_taking_a_deep_breather_panel_header_message", emptySet()) }

  public val visualizationUtteranceParsedBody: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_parsed_body", "visualization_utterance_parsed_body", emptySet()) }

  public val visualizationUtteranceParsedTitle: Lazy<StringResource> = lazy { StringResource("string:visualization_utterance_parsed_title", "visualization_utterance_parsed_title", emptySet()) }

  public val speechPadDropDownTabsScenarios: Lazy<StringResource> = lazy { StringResource("string:speech_pad_drop_down_tabs_scenarios", "speech_pad_drop_down_tabs_scenarios", emptySet()) }

  public val speechPadThrobSlowDown: Lazy<StringResource> = lazy { StringResource("string:speech_pad_throb_slow_down", "speech_pad_throb_slow_down", emptySet()) }

  public val speechPadThrobRepeat: Lazy<StringResource> = lazy { StringResource("string:speech_pad_throb_repeat", "speech_pad_throb_repeat", emptySet()) }

  public val speechPadThrobEncourage: Lazy<StringResource> = lazy { StringResource("string:speech_pad_throb_encourage", "speech_pad_throb_encourage", emptySet()) }

  public val speechPadThrobAskForHelp: Lazy<StringResource> = lazy { StringResource("string:speech_pad_throb_ask_for_help", "speech_pad_throb_ask_for_help", emptySet()) }

  public val speechPadGuideTitle: Lazy<StringResource> = lazy { StringResource("string:speech_pad_guide_title", "speech_pad_guide_title", emptySet()) }

  public val speechPadDropDownTabs: Lazy<StringResource> = lazy { StringResource("string:speech_pad_drop_down_tabs", "speech_pad_drop_down_tabs", emptySet()) }

  public val onBoardingPairingWithCoachDescriptionPairingPanelMessage: Lazy<StringResource> = lazy { StringResource("string:on_boarding_pairing_with_coach_description_pairing_panel_message", "on_boarding_pairing_with_coach_description_pairing_panel_message", emptySet()) }

  public val onBoardingIdentifyActionDesc: Lazy<StringResource> = lazy { StringResource("string:on_boarding_identify_action_desc", "on_boarding_identify_action_desc", emptySet()) }

  public val aboutTileGradingAdjustSeverity: Lazy<StringResource> = lazy { StringResource("string:about_tile_grading_adjust_severity", "about_tile_grading_adjust_severity", emptySet()) }

  public val onBoardingChallengeBodyTitle: Lazy<StringResource> = lazy { StringResource("string:on_boarding_challenge_body_title", "on_boarding_challenge_body_title", emptySet()) }

  public val onBoardingEmotionCheckInBodyTitleSpoken: Lazy<StringResource> = lazy { StringResource("string:on_boarding_emotion_check_in_body_title_spoken", "on_boarding_emotion_check_in_body_title_spoken", emptySet()) }

  public val onBoardingEmotionCheckInBodyOptionNeutral: Lazy<StringResource> = lazy { StringResource("string:on_boarding_emotion_check_in_body_option_neutral", "on_boarding_emotion_check_in_body_option_neutral", emptySet()) }

  public val onBoardingEmotionCheckInBodyOptionRelaxed: Lazy<StringResource> = lazy { StringResource("string:on_boarding_emotion_check_in_body_option_relaxed", "on_boarding_emotion_check_in_body_option_relaxed", emptySet()) }

  public val onBoardingEmotionCheckInBodyOptionTired: Lazy<StringResource> = lazy { StringResource("string:on_boarding_emotion_check_in_body_option_tired", "on_boarding_emotion_check_in_body_option_tired", emptySet()) }

  public val onBoardingEmotionCheckInBodyOptionChallenged: Lazy<StringResource> = lazy { StringResource("string:on_boarding_emotion_check_in_body_option_challenged", "on_boarding_emotion_check_in_body_option_challenged", emptySet()) }

  /**
   * Every key in this object appears once, so no two properties share an id. A new entry needs an
   * unused key, its id as "string:" plus that key, the camel-case property name and the same lazy
   * wrapper. That keeps it unbuilt until its first read.
   */
  public val consentMarketingBody: Lazy<StringResource> = lazy { StringResource("string:consent_marketing_body", "consent_marketing_body", emptySet()) }
}
