/*
 * Chooses the tonic (shruti) a lesson is practised in, and how far the user's own shruti sits from
 * the lesson's parent shruti. setupShrutiOptionsForLesson picks a gender and a filter mode, then
 * setupShrutiOptions and getGenderTonicOptions narrow shrutiOptions to a window around the
 * lesson's parent shruti and to what the repository reports as available.
 * checkForShrutisAndTakeAction or loadShrutiInfo then call assignShrutiForLesson to fix
 * selectedShrutiId. loadShrutis reads that id, picks the nearest parent shruti and sets
 * semitoneOffset. Every step reads and writes the same mutable fields and returns an enum that
 * tells the caller what to do next, so these calls must run in this order.
 */
package com.sydalin.garrotec.ui.viewmodels.practiceflow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.PracticeRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * Holds per-lesson shruti state across several suspend steps; it has no synchronisation, so the
 * steps are meant to run one after another.
 */
class ShrutiMetaDataVM constructor(
    private val practiceRepository: PracticeRepository,
): ViewModel() {

    private fun frequencyToMidi(frequency: Float): Float {
        // Standard conversion with A4 = 440 Hz as MIDI note 69: 440 Hz gives 69 and 220 Hz gives
        // 57. The 1e-5 keeps log2 finite when the frequency is 0.
        return 12 * (log2((frequency + 1e-5f) / 440f)) + 69
    }

    /**
     * Working list of tonic ids offered for the lesson; setup steps narrow it in place or replace
     * it, and tonicOptions exposes it.
     */
    private var shrutiOptions: MutableList<String>? = null
    /**
     * Gender window around the lesson's parent shruti, passed to the closest-shruti lookup in
     * assignShrutiForLesson.
     */
    private var filteredShrutiIds: MutableList<String>? = null
    /**
     * Set by setSelectedShrutiId or assignShrutiForLesson; loadShrutis fails without it.
     */
    private var selectedShrutiId: String? = null
    private var selectedShrutiName: String? = null
    private var userShruti: Shruti? = null
    /**
     * Frequency in Hz of userShruti; 0 until loadShrutis or the byoc branch of
     * assignShrutiForLesson sets it.
     */
    private var userShrutiFrequency: Float = 0f
    private var parentShruti: Shruti? = null // The shruti closest to the user shruti
    /**
     * Frequency of parentShruti, kept in step with it by loadShrutis, including when the harmonic
     * match replaces the parent.
     */
    var parentShrutiFrequency: Float = 0f
    /**
     * Set only when setupShrutiOptions runs with useLessonFilter; it makes loadShrutis use the
     * gendered parent shruti.
     */
    private var genderBasedShruti: Boolean = false
    /**
     * Distance in semitones from parent to user shruti, folded by loadShrutis into the range -6 to
     * 6.
     */
    var semitoneOffset: Float = 0f
    /**
     * Lazily loaded from LocalStorageImpl by several methods; each one reloads it when it is null.
     */
    private var shrutiMap: Map<String, Shruti>? = null
    private val appDataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()
    private val postSetupState = MutableLiveData<DataState<PostShrutiSetup>>()

    private var shrutiMode = "garrotec" // Shruti selection mode, e.g. "garrotec" or "byoc"

    /**
     * Next step after tonic options are set up: go on to the lesson index, report an error, or
     * load lesson metadata without the availability filter.
     */
    enum class PostShrutiSetup {
        SET_LESSON_INDEX,
        ERROR,
        POST_LOAD_LESSON_METADATA
    }

    /**
     * Asks the repository which of the current options exist. The unfiltered list is saved to the
     * application before the field is replaced, so the saved copy still holds unavailable ids.
     */
    private suspend fun postSettingTonicOptions(): PostShrutiSetup {
        Timber.d("LESSON_PRE_LOAD_TIME :=> postSettingTonicOptions start: %s", System.currentTimeMillis())
        val availableShrutiIds = practiceRepository.getAvailableShrutiIds(shrutiOptions)
        if(availableShrutiIds!=null){
            // Order matters: this stores shrutiOptions as it stood before the availability result
            // is assigned below.
            GarrotecApplication.saveShrutiOptions(shrutiOptions)
            shrutiOptions = availableShrutiIds
            Timber.d("LESSON_PRE_LOAD_TIME :=> postSettingTonicOptions End1: %s", System.currentTimeMillis())
            return PostShrutiSetup.SET_LESSON_INDEX
        }
        return PostShrutiSetup.ERROR
    }

    /**
     * Returns up to five ids centred on the gendered parent shruti in the consolidated list, kept
     * only where they are also in shrutiOptions. A gender other than "male" or "female" returns
     * shrutiOptions unchanged. A failed fetch gives null. The !! means a null lesson throws for
     * the two genders.
     */
    private suspend fun getGenderTonicOptions(gender: String?, lesson: Lesson?): MutableList<String>? {
        // Determine base shruti based on gender
        val baseShrutiId = when (gender) {
            "male" -> lesson!!.maleParentShruti
            "female" -> lesson!!.femaleParentShruti
            else -> null // Gender-neutral case
        }

        // Initialize the result list
        val resultShrutiIds = shrutiOptions?.toMutableList() ?: mutableListOf()

        // Fetch the consolidated shruti list
        val consolidatedShrutiList = practiceRepository.getConsolidatedShrutiList()

        // If the id is not found, indexOfFirst gives -1, so the window covers indices 0 to 1; this
        // also happens when baseShrutiId is null, but that case ignores the window.
        if (consolidatedShrutiList != null) {
            // Find base shruti index, handle null case
            val baseShrutiIndex = consolidatedShrutiList.indexOfFirst { it.id == baseShrutiId }

            // Calculate start and end indices
            val startIndex = (baseShrutiIndex - 2).coerceAtLeast(0)
            // Example: base at index 5 in 10 entries gives indices 3 to 7; base at index 0 gives 0
            // to 2. An empty list gives endIndex -1 and an empty subList(0, 0).
            val endIndex = (baseShrutiIndex + 2).coerceAtMost(consolidatedShrutiList.size - 1)

            // Get shruti IDs in the range using `map` and `subList`
            val relevantShrutiIds = consolidatedShrutiList
                .subList(startIndex, endIndex + 1) // Include both ends
                .map { it.id }
                .toSet() // Convert to Set for efficient lookup

            // Retain only shrutis present in both lists
            return if(baseShrutiId==null){
                // Gender-neutral case: the same list object as the field is returned, not a copy.
                shrutiOptions
            } else {
                // Works on a copy of shrutiOptions, so the field itself is not changed here.
                resultShrutiIds.apply { retainAll(relevantShrutiIds) }
            }

        }

        // Return null if fetching consolidated list fails
        return null
    }

    /**
     * Compares the first tonic MIDI note of the parent's media with the user shruti's MIDI note
     * (truncated to Int). A gap of 5 or more semitones means a shift is needed. Example: media
     * tonic 60 and user at 220 Hz (57) gives 3, so false; user at 440 Hz (69) gives 9, so true.
     */
    suspend fun isOctaveShiftRequired(parentShrutiId: String, parentScaleId: String, lessonId: String, currentShrutiId: String?): Boolean {
        val parentMedia = practiceRepository.getMedia(parentScaleId, lessonId, parentShrutiId, false)

        if (parentMedia != null) {
            // Side effect: this refreshes the shared shrutiMap that later steps read.
            shrutiMap = LocalStorageImpl.getShrutiMap()
            val parentMIDI: Int? =
                shrutiMap?.get(currentShrutiId)?.freqHz?.let { userShrutiFrequency ->
                    frequencyToMidi(
                        userShrutiFrequency.toFloat()
                    )
                }?.toInt()
            // If the media has no tonic MIDI, control falls through to the final return true.
            val currentParentMIDI = parentMedia.tonicMidis?.get(0)

            if (currentParentMIDI != null) {
                // An unknown user shruti counts as a difference of 0, so no shift is reported.
                val difference =  if (parentMIDI != null) {
                    abs(currentParentMIDI - parentMIDI)
                } else 0
                if (difference >= 5) {
                    return true
                } else {
                    return false
                }
            }
        } else {
            Timber.d("Could not fetch media data for shruti selection")
            // Missing media is treated as needing a shift.
            return true
        }
        return true
    }


    /**
     * Result of loadShrutis: LOAD_MEDIA on success; the two failures differ only in how the caller
     * reacts.
     */
    enum class PostLoadShruti {
        LESSON_LOAD_FAIL,
        FETCH_LESSON_FAIL_AND_FINISH_ACTIVITY,
        LOAD_MEDIA
    }
    /**
     * Needs selectedShrutiId and, for the gendered path, genderBasedShruti from
     * setupShrutiOptions. It finds the available lesson parent shruti nearest the user shruti by
     * Utils.getShrutiDistance, may swap it for a harmonic scale parent, then derives
     * semitoneOffset.
     */
    suspend fun loadShrutis(lesson: Lesson?): PostLoadShruti {
        Timber.d("LESSON_PRE_LOAD_TIME :=> loadShrutis ShrutiMetaDataVm: %s", System.currentTimeMillis())
        shrutiMap = LocalStorageImpl.getShrutiMap()
        if (shrutiMap == null) {
            Timber.d("Unable to load the shruti map.")
            return PostLoadShruti.LESSON_LOAD_FAIL
        }
        // The map is checked before the id, so a missing map reports LESSON_LOAD_FAIL even when no
        // shruti is selected.
        val shrutiId = selectedShrutiId ?: return PostLoadShruti.FETCH_LESSON_FAIL_AND_FINISH_ACTIVITY
        userShruti = shrutiMap!![shrutiId]
        if (userShruti == null) {
            Timber.d("Unable to load the user shruti")
            return PostLoadShruti.FETCH_LESSON_FAIL_AND_FINISH_ACTIVITY
        }
        userShrutiFrequency = userShruti!!.freqHz.toFloat()
        parentShruti = null
        var lessonShrutis: List<String> = ArrayList()

        // Gendered lessons use only the parent shruti for the user's gender; any other gender
        // value falls back to every lesson parent shruti.
        if (genderBasedShruti) {
            val gender = UserDataRepositoryProvider.getRepository().getUserData().gender
            if (gender == "male") {
                lessonShrutis = listOfNotNull(lesson!!.maleParentShruti)
            } else if (gender == "female") {
                lessonShrutis = listOfNotNull(lesson!!.femaleParentShruti)
            } else {
                lessonShrutis = listOf(*lesson!!.parentShrutiIds.orEmpty())
            }
        } else {
            // A null lesson or parent list leaves lessonShrutis empty.
            lesson?.parentShrutiIds?.let { lessonShrutis = listOf(*it) }
        }

        // Log the call
        Timber.d("SHRUTI_ISSUE :=> call_3")
        val availableShrutiIds = practiceRepository.getAvailableShrutiIds(lessonShrutis)


        // A non-null result with no ids leaves parentShruti null, which is reported as a failure
        // below.
        if (availableShrutiIds != null) {
            // Initialize smallest_difference and parentShruti with default values
            var smallestDifference = 1e7 // Start with a high value to ensure a comparison later

            for (sId in availableShrutiIds) {
                if (shrutiMap!!.containsKey(sId)) {
                    // Calculate the difference between the current shruti and the user shruti
                    val difference = Utils.getShrutiDistance(shrutiMap!![sId], userShruti)

                    // If the difference is smaller than the smallest found so far, update the smallest_difference and parentShruti
                    if (difference < smallestDifference) {
                        parentShrutiFrequency = shrutiMap!![sId]!!.freqHz.toFloat()
                        parentShruti = shrutiMap!![sId]
                        smallestDifference = difference
                    }
                    Timber.d("@@@@1@1The parent shruti is: $parentShruti")
                } else {
                    Timber.e("Could not find shruti with id:$sId")
                    // Any available id missing from the map fails the whole load, even if a parent
                    // was already found.
                    return PostLoadShruti.LESSON_LOAD_FAIL
                }
            }

            if (parentShruti == null) {
                Timber.d("Unable to find a parent shruti")
                return PostLoadShruti.LESSON_LOAD_FAIL
            }

            // The parent must also be divisible by the standard scales
            if (lesson != null) {
                // Takes the first lesson parent whose frequency is a whole-number multiple of the
                // chosen parent within 0.01. Example: chosen 220 Hz and scale parent 110 Hz give a
                // ratio of 2.0, so 110 Hz becomes the parent. The parent itself gives ratio 1 and
                // matches.
                val scaleShrutis = lesson.parentShrutiIds.orEmpty()
                for (i in scaleShrutis.indices) {
                    val scaleShrutiParent = shrutiMap!![scaleShrutis[i]]!!
                    val scaleParentFrequency = scaleShrutiParent.freqHz
                    val pitchRatio: Double = if (parentShrutiFrequency > scaleParentFrequency) {
                        parentShrutiFrequency / scaleParentFrequency
                    } else {
                        scaleParentFrequency.toDouble() / parentShrutiFrequency
                    }
                    // The ratio is always the larger frequency over the smaller, so it is at least
                    // 1 and octaves up or down both match.
                    if (abs(pitchRatio - round(pitchRatio)) < 0.01) {
                        parentShrutiFrequency = scaleParentFrequency.toFloat()
                        parentShruti = scaleShrutiParent
                        break
                    }
                }

            }

            // Cents from parent to user, divided by 100 for semitones and taken modulo 12.
            // Kotlin's % keeps the sign, so -1400 cents gives -2. Example: user 392 Hz over parent
            // 220 Hz is 1000 cents, so 10.
            semitoneOffset =
                (1200 * log10(userShrutiFrequency.toDouble() / parentShrutiFrequency) / log10(2.0)).toFloat() / 100 % 12
            // Folds into -6 to 6: 10 becomes -2 and -8 becomes 4. Exactly ±6 is left as it is.
            if (abs(semitoneOffset) > 6) {
                if (semitoneOffset > 0) {
                    semitoneOffset -= 12
                } else {
                    semitoneOffset += 12
                }
            }
            return PostLoadShruti.LOAD_MEDIA
        }
        return PostLoadShruti.LESSON_LOAD_FAIL
    }
    fun setSelectedShrutiId(selectedShrutiId: String?) {
        this.selectedShrutiId = selectedShrutiId
    }

    fun setShrutiMode(mode: String) {
        this.shrutiMode = mode
    }

    fun setShrutiOptions(shrutiOptions: MutableList<String>?) {
        this.shrutiOptions = shrutiOptions
    }

    /**
     * Narrows the tonic options to the gender window. With useLessonFilter the field itself is cut
     * down and the gendered parent path is enabled for loadShrutis. Without it, only the returned
     * list is intersected before the availability check.
     */
    suspend fun setupShrutiOptions(gender: String?, lesson: Lesson?, useLessonFilter: Boolean): PostShrutiSetup {
        Timber.d("LESSON_PRE_LOAD_TIME :=> setupRegularShrutiOptions: %s", System.currentTimeMillis())
        val shrutis = getGenderTonicOptions(gender, lesson)
        if(shrutis==null){
            // Without the gender window, the full option list acts as the filter, and the
            // availability check is skipped.
            filteredShrutiIds = shrutiOptions
            return PostShrutiSetup.POST_LOAD_LESSON_METADATA
        }
        // retainAll changes the field's list in place, so any other holder of that list sees the
        // narrowed result.
        if (useLessonFilter){
            shrutiOptions?.retainAll(shrutis)
            genderBasedShruti = true
        }
        filteredShrutiIds = shrutis
        // When the window came back as shrutiOptions itself, this intersects the list with itself
        // and leaves it unchanged.
        shrutiOptions?.let { shrutis.retainAll(it) }
        return postSettingTonicOptions()
    }

    /**
     * Picks gender, filter mode and the application's shruti selection type (0, 1 or 2) from the
     * lesson preference and from which gendered parent shrutis the lesson defines.
     * assignShrutiForLesson reads that type later. A null lesson throws on the gendered path.
     */
    suspend fun setupShrutiOptionsForLesson(lesson: Lesson?): PostShrutiSetup{
        val gender = UserDataRepositoryProvider.getRepository().getUserData().gender
        // The "closest to my key" preference, or an unknown gender, skips the gendered handling
        // entirely.
        if (GarrotecApplication.getLessonPreference() != "Prefer lessons closest to my key/shruti" && gender!=null) {
            if (lesson!!.femaleParentShruti.isNullOrEmpty() && lesson.maleParentShruti.isNullOrEmpty()) {
                // If the lesson_parent_shrutis for gender male and female does not exist
                // Get the tonic closeness
                GarrotecApplication.setShrutiSelectionType(1)
                // Neither gendered parent exists, so the gender window does not apply and the full
                // options pass through.
                return setupShrutiOptions(gender, lesson, false)
            } else {
                val userShruti = GarrotecApplication.getUserShrutiId()
                if(lesson.maleParentShruti.isNullOrEmpty() && gender.lowercase() == "male") {
                    // A male user on a lesson with only a female parent uses the female window.
                    // The type becomes 1 instead of 0 when the tonic gap is 5 or more semitones.
                    var isOctaveShiftRequired: Boolean = isOctaveShiftRequired(lesson.femaleParentShruti!!, lesson.id!!, lesson.moduleId!!, userShruti)
                    GarrotecApplication.setShrutiSelectionType(if (!isOctaveShiftRequired) 0 else 1)
                    return setupShrutiOptions("female", lesson, false)
                } else if(lesson.femaleParentShruti.isNullOrEmpty() && gender.lowercase() == "female") {
                    var isOctaveShiftRequired: Boolean = isOctaveShiftRequired(lesson.maleParentShruti!!, lesson.id!!, lesson.moduleId!!, userShruti)
                    // The mirror case for a female user sets type 2, not 1, when a shift is
                    // needed.
                    GarrotecApplication.setShrutiSelectionType(if (!isOctaveShiftRequired) 0 else 2)
                    return setupShrutiOptions("male", lesson, false)
                }
                // Both parents exist, or the user's gender has its own parent: use the user's
                // window and narrow the field in place.
                GarrotecApplication.setShrutiSelectionType(0)
                return setupShrutiOptions(gender, lesson, true)
            }
        } else {
            GarrotecApplication.setShrutiSelectionType(1)
            return setupShrutiOptions(gender, lesson, false)
        }
    }

    enum class ActionPostCheckShruti {
        RECREATE_ACTIVITY,
        LESSON_LOAD_FAILED,
        SKIP_PREVISOUS_SESSION_SHRUTI,
        REQUEST_PERMISSION,
        FINISH_ACTIVITY,
        CLOSEST_SHRUTI
    }

    /**
     * Outside "byoc" mode, the user's shruti is kept when it is offered and the selection type is
     * not 2; otherwise the closest offered shruti is chosen. In "byoc" mode, type 0 takes the
     * lesson's first parent shruti, and other types pick the nearest available lesson parent, then
     * rebuild shrutiOptions around it.
     */
    suspend fun assignShrutiForLesson(fromPreviousSession: Boolean, lesson: Lesson?, shrutiId: String): ActionPostCheckShruti {
        val isUserPresentShrutiInMyShruti = shrutiOptions?.contains(shrutiId) ?: false
        if(shrutiMode != "byoc") {

            // Selection type 2 forces the closest-shruti path even when the user's shruti is
            // offered.
            if (isUserPresentShrutiInMyShruti && GarrotecApplication.getShrutiSelectionType() != 2) {
                selectedShrutiId = shrutiId
                if (fromPreviousSession) {
                    return ActionPostCheckShruti.SKIP_PREVISOUS_SESSION_SHRUTI
                } else {
                    return ActionPostCheckShruti.REQUEST_PERMISSION
                }

            } else {
                // We need to work with shruti map, however, if it is null (for some reason), we load it again
                if (shrutiMap!=null && shrutiOptions!=null) {
                    // The cast lets the map be passed where nullable keys and values are expected;
                    // a null result ends the activity.
                    val userSelectedShruti: Shruti? = com.sydalin.garrotec.ui.Utils.getClosestShruti(
                        shrutiId, shrutiOptions!!, shrutiMap as Map<String?, Shruti?>, filteredShrutiIds, null)
                    if(userSelectedShruti!=null){
                        selectedShrutiId = userSelectedShruti.id
                        selectedShrutiName = userSelectedShruti.label
                    } else {
                        return ActionPostCheckShruti.FINISH_ACTIVITY
                    }
                } else{
                    Timber.d("Exception in getting the shruti map")
                    Timber.d("LESSON_PRE_LOAD_TIME :=> checkForShrutisAndTakeAction ShrutiMetaDataVm: %s", System.currentTimeMillis())
                    // Second try with a freshly loaded map; if that also fails, the selection
                    // stays unchanged and CLOSEST_SHRUTI is still returned.
                    shrutiMap = LocalStorageImpl.getShrutiMap()
                    if (shrutiMap == null) {
                        Timber.d("Unable to load the shruti map.")
                    } else {
                        // With shrutiOptions null nothing is chosen, yet CLOSEST_SHRUTI is still
                        // returned.
                        shrutiOptions?.let {
                            val userSelectedShruti: Shruti? = com.sydalin.garrotec.ui.Utils.getClosestShruti(
                                shrutiId, it, shrutiMap as Map<String?, Shruti?>, filteredShrutiIds, null)
                            if(userSelectedShruti!=null){
                                selectedShrutiId = userSelectedShruti.id
                                selectedShrutiName = userSelectedShruti.label
                            } else {
                                return ActionPostCheckShruti.FINISH_ACTIVITY
                            }
                        }
                    }
                }

                // Reached whether or not a closest shruti was found, except when the lookup
                // returned null.
                return ActionPostCheckShruti.CLOSEST_SHRUTI
            }
        }
        // Manually selected mode
        else {
            // Type 0 means the lesson's first parent shruti is used as is; the !! throws if the
            // lesson or its list is null.
            if(GarrotecApplication.getShrutiSelectionType() == 0) {
                selectedShrutiId = lesson!!.parentShrutiIds!![0]
            } else {
                if (shrutiMap == null) shrutiMap = LocalStorageImpl.getShrutiMap()
                if (shrutiMap == null) {
                    Timber.d("Unable to load the shruti map.")
                    return ActionPostCheckShruti.LESSON_LOAD_FAILED
                }
                // Kept if the availability lookup returns null, so the user's own id stays
                // selected.
                selectedShrutiId = shrutiId
                userShruti = shrutiMap!![shrutiId]
                if (userShruti == null) {
                    Timber.d("Unable to load the user shruti")
                    return ActionPostCheckShruti.LESSON_LOAD_FAILED
                }
                userShrutiFrequency = userShruti!!.freqHz.toFloat()

                val lessonShrutis = lesson!!.parentShrutiIds.orEmpty()

                // The nearest available lesson parent replaces the user's id, and userShruti and
                // its frequency follow it.
                val availableShrutiIds = practiceRepository.getAvailableShrutiIds(lessonShrutis.toMutableList())

                if(availableShrutiIds!=null) {
                    // Initialize smallest_difference and parentShruti with default values
                    var smallestDifference = 1e7 // Start with a high value to ensure a comparison later

                    for (sId in availableShrutiIds) {
                        if (shrutiMap!!.containsKey(sId)) {

                            // Parents below 123 Hz are never chosen here; if all are below, the
                            // user's shruti stays selected.
                            if (shrutiMap!![sId]!!.freqHz < 123) {
                                continue
                            }

                            // Calculate the difference between the current shruti and the user shruti
                            val difference = Utils.getShrutiDistance(shrutiMap!![sId], shrutiMap!![shrutiId])

                            // If the difference is smaller than the smallest found so far, update the smallest_difference and parentShruti
                            if (difference < smallestDifference) {
                                // The first of several equally near parents wins, because only a
                                // strictly smaller distance replaces it.
                                selectedShrutiId = sId
                                shrutiMap?.let {
                                    userShrutiFrequency = it[sId]?.freqHz?.toFloat() ?: 0f
                                    userShruti = it[sId] ?: null
                                }
                                smallestDifference = difference
                            }
                        } else {
                            return ActionPostCheckShruti.LESSON_LOAD_FAILED
                        }
                    }

                    // Rebuilds the options as up to five ids around the selection in the whole map
                    // sorted by frequency. Example: selection at sorted index 0 gives indices 0 to
                    // 2. An id that is not found gives -1 and so indices 0 to 1.
                    shrutiOptions = shrutiMap!!.let {
                        val sortedShrutis = it.values.sortedBy { it.freqHz } // Sort by base_frequency
                        val sortedShrutiIds = sortedShrutis.map { it.id } // Extract the ids

                        // Find the index of the target shruti ID in the sorted list
                        val targetIndex = sortedShrutiIds.indexOfFirst { it == selectedShrutiId }

                        // Ensure safe slice bounds to avoid index out-of-bounds

                        // Calculate the subset of shrutis around the selected shruti
                        val safeStart = max(0, targetIndex - 2)
                        // With an empty map this gives slice(0..-1), which is empty.
                        val safeEnd = min(targetIndex + 2, sortedShrutiIds.size - 1)
                        val subList = sortedShrutiIds.slice(safeStart..safeEnd)
                        subList.toMutableList()
                    }
                }
            }
            // Both modes end the same way: a previous session skips the prompt, otherwise the
            // caller asks for permission.
            if (fromPreviousSession) {
                return ActionPostCheckShruti.SKIP_PREVISOUS_SESSION_SHRUTI
            } else {
                return ActionPostCheckShruti.REQUEST_PERMISSION
            }
        }

    }
    /**
     * Entry point once options exist: a null option list asks the caller to recreate the activity.
     * An unknown user shruti returns CLOSEST_SHRUTI without choosing anything.
     */
    suspend fun checkForShrutisAndTakeAction(fromPreviousSession: Boolean, lesson: Lesson?)
    : ActionPostCheckShruti {
        Timber.d("LESSON_PRE_LOAD_TIME :=> checkForShrutisAndTakeAction: %s", System.currentTimeMillis())
        if (shrutiOptions == null) {
            return ActionPostCheckShruti.RECREATE_ACTIVITY
        }

        val shrutiId = GarrotecApplication.getUserShrutiId()
        if (shrutiId == null) {
            Timber.d("Sorry, could not find the user shruti ..")
            return ActionPostCheckShruti.CLOSEST_SHRUTI
        }
        return assignShrutiForLesson(fromPreviousSession, lesson, shrutiId)
    }
    // Getters
    fun getUserShruti(): Shruti? {
        return userShruti
    }

    fun getUserShrutiFrequency(): Float {
        return userShrutiFrequency
    }

    fun getSelectedShrutiId(): String? {
        return selectedShrutiId
    }

    fun getSelectedShrutiName(): String? {
        return selectedShrutiName
    }

    fun getShrutiMode(): String {
        return shrutiMode
    }

    fun getParentShruti(): Shruti? {
        return parentShruti
    }

    fun getShrutiOptions(): MutableList<String>? {
        return shrutiOptions
    }


    fun getShrutiMap():  Map<String, Shruti>?{
        return shrutiMap
    }

    /*
     * The shruti of a lesson cached ahead of practice (LessonCacheViewModel): the lesson's tonic
     * options, the user's shruti and whether a nornelin track comes with it.
     */
    var tonicOptions: MutableList<String>?
        get() = shrutiOptions
        set(value) {
            // Writes straight to shrutiOptions, so every step above sees the replacement.
            shrutiOptions = value
        }

    /** The shruti the lesson is sung in, once loadShrutiInfo has run. */
    val shruti: Shruti?
        get() = selectedShrutiId?.let { shrutiMap?.get(it) }

    /**
     * Set only by loadNornelinData, and read by hasNornelin.
     */
    private var nornelinRequested = false

    /** The lesson plays a nornelin, and its shruti has a nornelin file. */
    val hasNornelin: Boolean
        get() = nornelinRequested && shruti?.hasNornelinFile == true

    /**
     * The PostShrutiSetup result is not returned, so callers see the outcome only through the
     * updated state.
     */
    suspend fun loadLessonSettings(lesson: Lesson, gender: String, useLessonFilter: Boolean) {
        setupShrutiOptions(gender, lesson, useLessonFilter)
    }

    /**
     * Only the lesson's backing-track types decide the flag; a null list counts as not requested.
     */
    fun loadNornelinData(fromPreviousSession: Boolean, lesson: Lesson) {
        nornelinRequested = lesson.backingTrackTypes?.contains("nornelin") == true
    }

    /** The user's shruti, moved to the closest one the lesson offers. */
    suspend fun loadShrutiInfo(lesson: Lesson) {
        // Without a stored user shruti nothing changes, and shruti keeps its previous value.
        val userShrutiId = GarrotecApplication.getUserShrutiId() ?: return
        // Loading the map first lets assignShrutiForLesson take the closest-shruti path on its
        // first try. Its action result is not used.
        if (shrutiMap == null) shrutiMap = LocalStorageImpl.getShrutiMap()
        assignShrutiForLesson(false, lesson, userShrutiId)
    }
}
