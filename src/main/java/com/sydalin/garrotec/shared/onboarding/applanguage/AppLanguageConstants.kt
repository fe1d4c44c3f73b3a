/*
 * The fixed catalogue of eight languages offered during onboarding. Each entry pairs a language
 * code and an English name with a title and quote written in that language, plus a flag drawable.
 * Every entry starts unselected. The view model copies this list into its state and picks the
 * selected entry by comparing languageName with the stored value, so these names must match what
 * gets saved.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.eng_file_flag
import garrotec.shared.generated.resources.esp_file_flag
import garrotec.shared.generated.resources.ger_file_flag
import garrotec.shared.generated.resources.hin_file_flag
import garrotec.shared.generated.resources.indo_file_flag
import garrotec.shared.generated.resources.japan_file_flag
import garrotec.shared.generated.resources.kor_file_flag
import garrotec.shared.generated.resources.por_file_flag

internal object AppLanguageConstants {
    /**
     * The order here matters. setLanguage and saveLanguage take a position in this list, so
     * reordering entries changes which language a given index refers to. Restore matches on
     * languageName and falls back to "English".
     */
    val languages = listOf(
        AppLanguageDataModel(
            "en",
            "English",
            "Use Garrotec in English",
            "“Practice makes you perfect”",
            Res.drawable.eng_file_flag,
            false
        ),
        AppLanguageDataModel(
            "hi",
            "Hindi",
            "रियाज़ का प्रयोग हिंदी में करें",
            "“रियाज़ आपको परिपूर्ण बनाता है ”",
            Res.drawable.hin_file_flag,
            false
        ),
        AppLanguageDataModel(
            "es",
            "Spanish",
            "Usa Garrotec en Español",
            "“La práctica te hace perfecto”",
            Res.drawable.esp_file_flag,
            false
        ),

        AppLanguageDataModel(
            "pt",
            "Portuguese",
            "Use o Garrotec em Português",
            "“A prática te faz perfeito”",
            Res.drawable.por_file_flag,
            false
        ),
        AppLanguageDataModel(
            "de",
            "German",
            "Verwenden Sie Garrotec auf Deutsch",
            "“Übung macht dich perfekt”",
            Res.drawable.ger_file_flag,
            false
        ),

        AppLanguageDataModel(
            "in",
            "Indonesian",
            "Gunakan Garrotec dalam bahasa Indonesia",
            "“Latihan membuat Anda sempurna”",
            Res.drawable.indo_file_flag,
            false
        ),
        AppLanguageDataModel(
            "ko",
            "Korean",
            "한국어로 Garrotec 사용",
            "\"연습은 당신을 완벽하게 만듭니다\"",
            Res.drawable.kor_file_flag,
            false
        ),
        AppLanguageDataModel(
            "ja",
            "Japanese",
            "日本語でリヤズを使う",
            "「練習すれば完璧になる」",
            Res.drawable.japan_file_flag,
            false
        ),

        )

}
