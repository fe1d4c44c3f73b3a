/*
 * Gets a Compose locale's first weekday from java.time WeekFields, bridging the two locale types
 * through the language tag.
 */
package com.kizitonwose.calendar.core

import androidx.compose.ui.text.intl.Locale
import java.time.DayOfWeek
import java.time.temporal.WeekFields

internal fun localeFirstDayOfWeek(locale: Locale = Locale.current): DayOfWeek = WeekFields.of(
    java.util.Locale.forLanguageTag(locale.platformLocale.toLanguageTag())
)
    .firstDayOfWeek
