/*
 * Runs a two-step onboarding screen where the user first picks a gender and then an age group,
 * both from one RecyclerView whose adapter is refilled with three options per step. Taps arrive in
 * onGenderSelected, which stores the lowercased label in selectedGender or selectedAgeCategory
 * depending on the selectingGender and selectingAgeCategory flags. onClickContinue either moves
 * from the gender step to the age step, choosing drawables by the picked gender, or, once both
 * values are set, writes them to shared preferences, the view model and the remote repository and
 * leaves the screen. onBackPressed undoes the step change, failed repository writes are retried
 * through submitGender and submitAgeCategory, and the next screen is chosen from the
 * practice_on_boarding_type extra.
 */
package com.sydalin.garrotec.legacy.activities.user_journey

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.flexbox.FlexboxLayoutManager
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.activities.lessons.SmartNornelinActivity
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.user_journey.Gender
import com.sydalin.garrotec.legacy.newSignup.genderSelection.GenderSelectionAdapter
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.viewmodels.SelectGenderViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.Locale

/**
 * Activity that lets the user select their gender and then their age group
 */
@AndroidEntryPoint
class SelectGenderActivity : Hilt_SelectGenderActivity(), GenderSelectionAdapter.ItemClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate; reading it earlier throws because it is lateinit.
     */
    @BindView(R.id.btnContinue)
    lateinit var btnContinue: Button

    /**
     * Nullable and exposed as a plain Java field for the binder; onCreate dereferences it with !!,
     * so the layout must contain rvGender.
     */
    @JvmField
    @BindView(R.id.rvGender)
    var rvGender: RecyclerView? = null

    @BindView(R.id.ivBack)
    lateinit var ivBack: ImageView

    /**
     * Handed to the adapter in onCreate and refilled in place by each populate method, so it holds
     * the three options of the current step.
     */
    private val genderList: ArrayList<Gender> = ArrayList()
    /**
     * Remaining onboarding step names from the intent, with "gender" removed; passed on in the
     * default navigation branch of onClickContinue.
     */
    var onBoardingFlow: ArrayList<String>? = null

    /**
     * Counts calls to submitGender, and the retry chain stops once it reaches 3; both counters are
     * reset only in onCreate.
     */
    var genderUpdateRetries = 0
    var ageUpdateRetries = 0
    val viewModel: SelectGenderViewModel by viewModels()
    /**
     * Lowercased label of the picked gender; the empty string means nothing is picked yet, which
     * onClickContinue tests for.
     */
    private var selectedGender = ""
    private var selectedAgeCategory = ""
    /**
     * True after Continue moved from the gender step to the age step; onBackPressed uses it to
     * step back instead of leaving.
     */
    var advancedToAgeStep = false


    /**
     * Fills the age step for a female pick with labels Child, Adolescent and Adult, each with a
     * plain and a selected drawable, then sets the heading to AGE GROUP. The other two age methods
     * differ only in their drawables.
     */
    fun populateFemaleGenders() {
        genderList.clear()
        genderList.add(
            Gender(
                "Child",
                ContextCompat.getDrawable(this, R.drawable.gender_female_child),
                ContextCompat.getDrawable(this, R.drawable.gender_female_child_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Adolescent",
                ContextCompat.getDrawable(this, R.drawable.gender_female),
                ContextCompat.getDrawable(this, R.drawable.gender_female_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Adult",
                ContextCompat.getDrawable(this, R.drawable.gender_female_adult),
                ContextCompat.getDrawable(this, R.drawable.gender_female_adult_selected),
                false
            )
        )

        // The adapter was built over this same list in onCreate; setGenders hands it the refreshed
        // contents.
        genderAdapter!!.setGenders(genderList)
        val tvProperty = findViewById<TextView>(R.id.textViewSelectProperty)
        tvProperty!!.text = getString(R.string.gender_selection_property, "AGE GROUP")
    }

    fun populateMaleGenders() {
        genderList.clear()
        genderList.add(
            Gender(
                "Child",
                ContextCompat.getDrawable(this, R.drawable.gender_male_child),
                ContextCompat.getDrawable(this, R.drawable.gender_male_child_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Adolescent",
                ContextCompat.getDrawable(this, R.drawable.gender_male),
                ContextCompat.getDrawable(this, R.drawable.gender_male_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Adult",
                ContextCompat.getDrawable(this, R.drawable.gender_male_adult),
                ContextCompat.getDrawable(this, R.drawable.gender_male_adult_selected),
                false
            )
        )

        genderAdapter!!.setGenders(genderList)
        val tvProperty = findViewById<TextView>(R.id.textViewSelectProperty)
        tvProperty!!.text = getString(R.string.gender_selection_property, "AGE GROUP")
    }

    var genderAdapter: GenderSelectionAdapter? = null

    /**
     * Called by the adapter on each tap. Lowercasing turns "Male" into "male", the form the when
     * in onClickContinue matches. Only one of the two flags is true at a time in the flows shown,
     * so a tap fills exactly one field.
     */
    override fun onGenderSelected(
        gender: Gender,
        position: Int,
        showContinue: Boolean
    ) {
        GarrotecApplication.isFlowInProgress = false
        if (selectingGender) {
            selectedGender = gender.label.lowercase(Locale.getDefault())
        }
        if (selectingAgeCategory) {
            selectedAgeCategory = gender.label.lowercase(Locale.getDefault())
        }
        // The adapter decides through showContinue whether the Continue row is shown or hidden.
        if (showContinue)
            findViewById<RelativeLayout>(R.id.btnContinueLayout)!!.visibility = View.VISIBLE
        else
            findViewById<RelativeLayout>(R.id.btnContinueLayout)!!.visibility = View.GONE
    }

    fun populateOtherGenders() {
        genderList.clear()
        genderList.add(
            Gender(
                "Child",
                ContextCompat.getDrawable(this, R.drawable.gender_others_child),
                ContextCompat.getDrawable(this, R.drawable.gender_others_child_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Adolescent",
                ContextCompat.getDrawable(this, R.drawable.gender_other),
                ContextCompat.getDrawable(this, R.drawable.gender_other_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Adult",
                ContextCompat.getDrawable(this, R.drawable.gender_others_adult),
                ContextCompat.getDrawable(this, R.drawable.gender_others_adult_selected),
                false
            )
        )

        genderAdapter!!.setGenders(genderList)
        val tvProperty = findViewById<TextView>(R.id.textViewSelectProperty)
        tvProperty!!.text = getString(R.string.gender_selection_property, "AGE GROUP")
    }


    /**
     * First-step options; their lowercased labels "male", "female" and "other" are exactly the
     * keys of the when that picks the age drawables.
     */
    fun populateGenderOptions() {
        genderList.clear()
        genderList.add(
            Gender(
                "Male",
                ContextCompat.getDrawable(this, R.drawable.gender_male),
                ContextCompat.getDrawable(this, R.drawable.gender_male_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Female",
                ContextCompat.getDrawable(this, R.drawable.gender_female),
                ContextCompat.getDrawable(this, R.drawable.gender_female_selected),
                false
            )
        )

        genderList.add(
            Gender(
                "Other",
                ContextCompat.getDrawable(this, R.drawable.gender_other),
                ContextCompat.getDrawable(this, R.drawable.gender_other_selected),
                false
            )
        )

        genderAdapter!!.setGenders(genderList)

        val tvProperty = findViewById<TextView>(R.id.textViewSelectProperty)
        tvProperty!!.text = getString(R.string.gender_selection_property, "GENDER")

    }

    /**
     * onCreate and onBackPressed set the gender step; onClickContinue flips to the age step.
     */
    var selectingGender = false
    var selectingAgeCategory = false

    /**
     * Retry path for the age write. Worked count: the direct write in onClickContinue fails, then
     * this runs with the counter at 1, 2 and 3; after the third failure 3 < 3 is false, so
     * starting from 0 there are at most four writes. It reads selectedAgeCategory when called, not
     * a captured value.
     */
    fun submitAgeCategory() {
        ageUpdateRetries++
        AppDataRepositoryImpl.getInstance().let { repository ->
            repository.updateUserStringProperty("age_category", selectedAgeCategory) { success, error ->
                if (error == null) {
                    // Handle success
                    Timber.d("Success in updating user age category")
                } else {
                    // Handle failure
                    Timber.d("Error in updating user age category")
                    // The retry starts inside the callback, so each attempt begins only after the
                    // previous one reported an error.
                    if (ageUpdateRetries < 3) {
                        submitAgeCategory()
                    }
                }
            }
        }
    }

    /**
     * Same scheme as submitAgeCategory, bounded by genderUpdateRetries.
     */
    fun submitGender() {
        genderUpdateRetries++
        AppDataRepositoryImpl.getInstance().let { repository ->
            repository.updateUserStringProperty("gender", selectedGender) { success, error ->
                if (error == null) {
                    // Handle success
                    Timber.d("Success in updating user gender")
                } else {
                    // Handle failure
                    Timber.d("Error in updating user gender")
                    if (genderUpdateRetries < 3) {
                        submitGender()
                    }
                }
            }
        }
    }

    /**
     * Every finish, including those in onClickContinue, also applies the Utils exit transition.
     */
    override fun finish() {
        super.finish()
        Utils.overrideExitTransition(this)
    }

    /**
     * Registers itself as the current activity before super.onCreate, binds views, clears the
     * retry counters and step flags, then builds the adapter and shows the gender options.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setCurrentActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_gender)
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this)

        GarrotecApplication.isFlowInProgress = false
        genderUpdateRetries = 0
        ageUpdateRetries = 0
        selectingGender = true
        selectingAgeCategory = false

        // Special onboarding flow
        intent.getIntExtra("type", 0)
        // Only the first "gender" entry is removed, so the list handed onward no longer names this
        // step.
        onBoardingFlow = intent.getStringArrayListExtra("on_boarding_flow_list")
        if (onBoardingFlow != null) {
            if (onBoardingFlow!!.contains("gender")) {
                onBoardingFlow!!.remove("gender")
            }
        }

        // The flexbox settings are applied before the manager is attached to the RecyclerView.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.justifyContent = 4
        layoutManager.alignItems = 2
        layoutManager.flexDirection = 0
        layoutManager.flexWrap = 0

        genderAdapter = GenderSelectionAdapter(
            applicationContext,
            genderList,
            this
        )
        rvGender!!.layoutManager = layoutManager
        rvGender!!.adapter = genderAdapter

        // Needs genderAdapter set first, since every populate method dereferences it with !!.
        populateGenderOptions()

        findViewById<TextView>(R.id.textViewWhyIsThisNeeded)!!.setOnClickListener {
            showWhyNeededDialog()
        }
    }

    /**
     * Inflates with a null root because the dialog supplies the parent; the ContextThemeWrapper
     * applies the MyDialog style, and btnDismiss closes the dialog.
     */
    fun showWhyNeededDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_why_this_needed, null)
        val contextThemeWrapper: Context = ContextThemeWrapper(this, R.style.MyDialog)
        val dialog = AlertDialog.Builder(contextThemeWrapper).create()
        dialog.setView(dialogView)
        dialogView.findViewById<TextView>(R.id.btnDismiss)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    @OnClick
    fun onClickBack(view: View) {
        onBackPressed()
    }

    /**
     * On the age step, Back clears both picks and the flags and redraws the gender options instead
     * of leaving; the retry counters are kept.
     */
    override fun onBackPressed() {
        if (advancedToAgeStep) {
            advancedToAgeStep = false
            selectedGender = ""
            selectedAgeCategory = ""
            selectingGender = true
            selectingAgeCategory = false
            GarrotecApplication.isFlowInProgress = false
            populateGenderOptions()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Drives both steps. Example: pick Male and press Continue; the gender block stores "male",
     * flips the flags and shows the male age options, while the empty age skips the rest. Pick
     * Adult and press again; gender is stored again without tracking, the age block stores
     * "adult", and the final block saves both and navigates.
     */
    @OnClick
    fun onClickContinue(view: View) {
        // The warnings only show a popup and do not return, so the checks below still run.
        if (selectedGender.equals("") && selectingGender) {
            ViewUtils.showWarning(
                this,
                "Gender not selected",
                250,
                object : ViewUtils.WarningCallBack() {
                    override fun onPopupShown(
                        popupWindow: PopupWindow,
                        warningActionIcon: ImageView
                    ) {
                    }

                    override fun onPopupAction(popupWindow: PopupWindow) {
                        popupWindow.dismiss()
                    }
                }
            )
        }
        if (selectedAgeCategory.equals("") && selectingAgeCategory) {
            ViewUtils.showWarning(this, "Age category not selected", 250,
                object : ViewUtils.WarningCallBack() {
                    override fun onPopupShown(
                        popupWindow: PopupWindow,
                        warningActionIcon: ImageView
                    ) {
                    }

                    override fun onPopupAction(popupWindow: PopupWindow) {
                        popupWindow.dismiss()
                    }
                }
            )
        }

        // Runs on every press once a gender is set; tracking is limited to the gender step so the
        // age-step press does not track gender twice.
        if (!selectedGender.equals("")) {
            if (selectingGender)
                AnalyticsUtils.trackGender(selectedGender)
            GarrotecApplication.sharedPreferences!!.edit().putString("gender", selectedGender)
                .apply()
            GarrotecApplication.mUserGender = selectedGender
            // Only the first press with a gender set advances; later presses on the age step skip
            // this.
            if (!selectingAgeCategory) {
                selectingAgeCategory = true
                selectingGender = false
                advancedToAgeStep = true
                GarrotecApplication.isFlowInProgress = true
                when (selectedGender) {
                    "male" -> populateMaleGenders()
                    "female" -> populateFemaleGenders()
                    "other" -> populateOtherGenders()
                }
            }
        }

        if (!selectedAgeCategory.equals("")) {
            if (selectingAgeCategory) {
                AnalyticsUtils.trackAgeCategory(selectedAgeCategory)
            }
            GarrotecApplication.sharedPreferences!!.edit().putString("age_category", selectedAgeCategory)
                .apply()
            GarrotecApplication.mUserAgeCategory = selectedAgeCategory
        }

        // Both are set only on the age step after an age tap.
        if (!selectedGender.equals("") && !selectedAgeCategory.equals("")) {
            viewModel.saveSelection(selectedGender, selectedAgeCategory)
            // Each value gets one direct write here; on error the matching submit method continues
            // with its counter.
            AppDataRepositoryImpl.getInstance().let { repository ->
                repository.updateUserStringProperty("gender", selectedGender) { success, error ->
                    if (error == null) {
                        // Handle success
                        Timber.d("Success in updating user gender")
                    } else {
                        // Handle failure
                        Timber.d("Error in updating user gender")
                        submitGender()
                    }
                }
            }

            AppDataRepositoryImpl.getInstance().let { repository ->
                repository.updateUserStringProperty("age_category", selectedAgeCategory) { success, error ->
                    if (error == null) {
                        // Handle success
                        Timber.d("Success in updating user age category")
                    } else {
                        // Handle failure
                        Timber.d("Error in updating user age category")
                        submitAgeCategory()
                    }
                }
            }

            // Gives -1 when the extra is absent, which falls through to the else branch.
            val onBoardingType = intent.getIntExtra("practice_on_boarding_type", -1)
            GarrotecApplication.clearPending()
            when (onBoardingType) {
                0 -> {
                    val intent = Intent(
                        this,
                        PracticeActivity::class.java
                    )
                    // Copies all extras of this intent so the next screen receives the same
                    // onboarding data.
                    intent.putExtras(this.intent)
                    startActivity(intent)
                    finish()
                    overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                }

                1 -> {
                    val intent = Intent(
                        this,
                        SmartNornelinActivity::class.java
                    )
                    intent.putExtras(this.intent)
                    startActivity(intent)
                    finish()
                }

                2 -> {
                    // Returns RESULT_OK to a caller that started this screen for a result, without
                    // opening another screen.
                    setResult(RESULT_OK)
                    finish()
                }

                else -> {
                    // Continue with the remaining onboarding steps
                    Utils.navigateToNextOnboardingStep(onBoardingFlow, this)
                    // Default path, reached after Utils was given the remaining onboarding list:
                    // closes this screen with the slide-in transition.
                    finish()
                    Utils.overrideSlideInTransition(this)
                }
            }
        }
    }

    companion object
}
