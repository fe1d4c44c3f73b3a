package com.sydalin.garrotec.ui.features.practice

/**
 * Hands TriggerFeedbackForSingAlong the practice screen whose intermediate evaluation it runs; the
 * task reports its result to this activity when it finishes.
 */
class PracticeEvalCallback(val activity: PracticeActivity)
