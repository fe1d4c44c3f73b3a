/*
 * Keeps a fixed list of eight app languages for a selection screen, tracks which one is selected,
 * and saves the chosen one. The init block sets the starting selection, either from the stored app
 * language or, when there is none, from a user-data value. selectLanguage moves the selected flag
 * and rebuilds the snapshot list so observers see the change. A SaveAppLanguage action finds the
 * selected entry and passes its index to saveLanguage. saveLanguage writes the name to shared
 * preferences, posts the code to languageName and logs analytics. Every index refers to a position
 * in languageModels.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.music_interest.AppLanguageDataModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.features.music_interest_selection.AppLanguageAction
import timber.log.Timber
import com.sydalin.garrotec.domain.repository.FeedRepository
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository

class AppLanguageSelectionViewModel @JvmOverloads constructor(
    globalSearchRepository: GlobalSearchRepository? = null,
    feedRepository: FeedRepository? = null
) : ViewModel() {

    /**
     * The getters let other code compare against the same codes and names this class uses when it
     * stores and matches languages.
     */
    companion object {
        private const val ENGLISH_NAME = "English"
        private const val HINDI_NAME = "Hindi"
        private const val SPANISH_NAME = "Spanish"
        private const val PORTUGUESE_NAME = "Portugese"
        private const val GERMAN_NAME = "German"
        private const val INDONESIAN_NAME = "Indonesian"
        private const val KOREAN_NAME = "Korean"
        private const val JAPANESE_NAME = "Japanese"

        private const val ENGLISH_CODE = "en"
        private const val HINDI_CODE = "hi"
        private const val SPANISH_CODE = "es"
        private const val PORTUGUESE_CODE = "pt"
        private const val GERMAN_CODE = "de"
        private const val INDONESIAN_CODE = "in"
        private const val KOREAN_CODE = "ko"
        private const val JAPANESE_CODE = "ja"

        fun getEnglishCode() = ENGLISH_CODE

        fun getHindiName() = HINDI_NAME
        fun getSpanishCode() = SPANISH_CODE
        fun getSpanishName() = SPANISH_NAME

        fun getPortugueseCode() = PORTUGUESE_CODE
        fun getPortugueseName() = PORTUGUESE_NAME
        fun getGermanCode() = GERMAN_CODE
        fun getGermanName() = GERMAN_NAME

        fun getIndonesiaCode() = INDONESIAN_CODE
        fun getIndonesianName() = INDONESIAN_NAME

        fun getKoreanCode() = KOREAN_CODE
        fun getKoreanName() = KOREAN_NAME

        fun getJapaneseCode() = JAPANESE_CODE
        fun getJapaneseName() = JAPANESE_NAME

        fun getHindiCode() = HINDI_CODE
    }

    /**
     * Becomes true only when selectLanguage actually moves the selection; an early return leaves
     * it as it was.
     */
    private var selectionChanged: Boolean = false
    /**
     * Each model starts unselected, and init then flags the entry that matches the stored or
     * default language.
     */
    private val englishModel = AppLanguageDataModel(
        ENGLISH_CODE,
        ENGLISH_NAME,
        "Use Garrotec in English",
        "“Practice makes you perfect”",
        R.drawable.ic_app_language_english,
        false
    )

    private val hindiModel = AppLanguageDataModel(

        HINDI_CODE,
        HINDI_NAME,
        "\u0930\u093f\u092f\u093e\u095b \u0915\u093e \u092a\u094d\u0930\u092f\u094b\u0917 \u0939\u093f\u0902\u0926\u0940 \u092e\u0947\u0902 \u0915\u0930\u0947\u0902",
        "\u201c\u0930\u093f\u092f\u093e\u095b \u0906\u092a\u0915\u094b \u092a\u0930\u093f\u092a\u0942\u0930\u094d\u0923 \u092c\u0928\u093e\u0924\u093e \u0939\u0948 \u201d",
        R.drawable.ic_app_language_hindi,
        false
    )

    private val spanishModel = AppLanguageDataModel(
        SPANISH_CODE,
        SPANISH_NAME,
        "Usa Garrotec en Español",
        "“La práctica te hace perfecto”",
        R.drawable.ic_app_language_spanish,
        false
    )

    /**
     * This languageName is the literal "Portuguese", not PORTUGUESE_NAME, so the saved preference
     * and the match in init both use this spelling.
     */
    private val portugueseModel = AppLanguageDataModel(
        PORTUGUESE_CODE,
        "Portuguese",
        "Use o Garrotec em Português",
        "“A prática te faz perfeito”",
        R.drawable.ic_app_language_portugese,
        false
    )
    private val germanModel = AppLanguageDataModel(
        GERMAN_CODE,
        GERMAN_NAME,
        "Verwenden Sie Garrotec auf Deutsch",
        "“Übung macht dich perfekt”",
        R.drawable.ic_app_language_german,
        false
    )

    private val indonesianModel = AppLanguageDataModel(
        INDONESIAN_CODE,
        INDONESIAN_NAME,
        "Gunakan Garrotec dalam bahasa Indonesia",
        "“Latihan membuat Anda sempurna”",
        R.drawable.ic_app_language_indonesian,
        false
    )

    private val koreanModel = AppLanguageDataModel(
        KOREAN_CODE,
        KOREAN_NAME,
        "한국어로 Garrotec 사용",
        "\"연습은 당신을 완벽하게 만듭니다\"",
        R.drawable.ic_app_language_korean,
        false
    )

    private val japaneseModel = AppLanguageDataModel(
        JAPANESE_CODE,
        JAPANESE_NAME,
        "日本語でリヤズを使う",
        "「練習すれば完璧になる」",
        R.drawable.ic_app_language_japanese,
        false
    )


    /* The list order defines the index used by selection and save actions */
    private val languageModels: SnapshotStateList<AppLanguageDataModel> = mutableStateListOf(
        englishModel,
        hindiModel,
        spanishModel,
        portugueseModel,
        germanModel,
        indonesianModel,
        koreanModel,
        japaneseModel
    )


    /**
     * Receives the language code rather than the name, for example "de" after German is saved.
     */
    private val _languageName = MutableLiveData<String>()
    val languageName: LiveData<String> get() = _languageName


    /**
     * Returns the same list instance, so the UI sees every later clear and addAll.
     */
    val languages: SnapshotStateList<AppLanguageDataModel> get() = languageModels

    /**
     * Example: with no stored language and musicGenreId equal to the checked value, Hindi is
     * selected; with any other id, English is selected.
     */
    init {
        val language = GarrotecApplication.getAppLanguage()
        Timber.d("AppLanguageSelectionViewModel init ")
        val remoteConfig = UserDataRepositoryProvider.getRepository()
        val remoteFlavourCode = remoteConfig.getUserData().musicGenreId
        var userInIndia = false
        if (remoteFlavourCode == "EzSnK71ZNL") {
            userInIndia = true
            Timber.d("AppLanguageSelectionViewModel init 1")
        }
        // A null stored language means none was saved yet, so the default comes from userInIndia.
        if (language == null) {
            Timber.d("AppLanguageSelectionViewModel init 2")
            languageModels.forEach {
                if (userInIndia) {
                    if (it.languageName == HINDI_NAME)
                        it.bIsSelected = true
                } else {
                    if (it.languageName == ENGLISH_NAME)
                        it.bIsSelected = true
                }
            }
        } else {

            // This matches by languageName, the value saveLanguage stores; if the stored name
            // matches no entry, every entry stays unselected.
            languageModels.forEach {
                if (language == it.languageName) {
                    it.bIsSelected = true
                }
            }
        }
    }

    /**
     * The index must be in 0..7 or the list access throws, and a null sharedPreferences throws at
     * the !!. Example: index 2 stores "Spanish" and posts "es". postValue hands the value to
     * observers on the main thread, so it can be called from any thread.
     */
    fun saveLanguage(index: Int) {
        Timber.d("saveLanguage: $index")
        GarrotecApplication.sharedPreferences!!.edit().putString("app_language", languageModels[index].languageName)
            .apply()
        _languageName.postValue(languageModels[index].languageCode)

        AnalyticsUtils.logAppLanguage(languageModels[index].languageName)



        UserAnalytics.setUserProperty(
            "app_language",
            languageModels[index].languageName
        )

    }


    /**
     * Sets bIsSelected to true only at index and to false everywhere else. Example: with 0
     * selected, calling it with 3 clears 0 and flags 3. Choosing the entry that is already
     * selected returns at once.
     */
    fun selectLanguage(index: Int) {

        if (languageModels[index].bIsSelected) {
            return
        }
        // The same model objects are copied back in. Clearing and refilling languageModels changes
        // the snapshot list itself, which changing a property of an element does not do.
        var updatedList = mutableStateListOf<AppLanguageDataModel>()
        languageModels.forEachIndexed { i, languageDataModel ->
            languageModels[i].bIsSelected = (i == index)
            updatedList.add(languageModels[i])
        }
        selectionChanged = true
        languageModels.clear()
        languageModels.addAll(updatedList)
    }

    /**
     * Any other action type falls through to the empty else branch and is ignored.
     */
    fun onAction(action: AppLanguageAction) {
        Timber.d("onAction GalveLorViewAction: $action")
        when (action) {
            is AppLanguageAction.AppLanguageSelection -> selectLanguage(action.index)

            is AppLanguageAction.SaveAppLanguage -> {
                // saveLanguage runs once for each flagged entry, so a single selection leads to
                // exactly one save. indexOf gives the position that saveLanguage reads back.
                languageModels.forEach {
                    if (it.bIsSelected) {
                        this.saveLanguage(languageModels.indexOf(it))


                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Gives the same list as languages.
     */
    fun getAppLanguageList(): SnapshotStateList<AppLanguageDataModel> = languages

    /** The code of the language saved last ("es" for Spanish). */
    fun getSelectedLanguage(): LiveData<String> = languageName
}
