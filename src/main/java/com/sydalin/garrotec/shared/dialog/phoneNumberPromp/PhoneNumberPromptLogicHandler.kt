/*
 * Keeps an in-memory shown flag and writes an integer under a fixed key to a new Settings
 * instance, logging the value first.
 */
package com.sydalin.garrotec.shared.dialog.phoneNumberPromp

import com.russhwolf.settings.Settings
import io.github.aakira.napier.Napier

object PhoneNumberPromptLogicHandler {

    var phoneNumberPromptShown: Boolean = false

    fun setPhoneNumberPromptShownValue(value: Int) {
        Napier.d("setPhoneNumberPromptShownValue: $value", tag = "Jordan")
        Settings().putInt("phone_number_prompt_shown_condition", value)
    }

}
