/*
 * Celebration screen that fills its labels from static GarrotecApplication state once ButterKnife
 * has bound its views. A tap on the background acts like Back, and a tap on the apply button opens
 * StepActivity for the finished step and closes this screen. The click path reads the same static
 * fields, so stepDetails and defaultJourney must still be set when the button is tapped.
 */
package com.sydalin.garrotec.legacy.activities.journey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.step.StepActivity;

import timber.log.Timber;

/**
 * Shown once a step's lessons are cleared. All text comes from static state on GarrotecApplication,
 * so that state must be set before this screen opens.
 */
public class CelebrationActivity extends AbstractGarrotecActivity {

    @BindView(R.id.ivBkg)
    public ImageView ivBkg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.animationView)
    public LottieAnimationView animationView;
    @BindView(R.id.stepTitle)
    public TextView stepTitle;
    @BindView(R.id.milestoneTitle)
    public TextView milestoneTitle;
    @BindView(R.id.tvApply)
    public Button tvApply;

    /**
     * stepDetails must be non-null, or getTitle throws. This also overwrites earnedStarsText as a
     * side effect; for example, earnedStars 3 becomes "3".
     */
    public final void updateTexts() {
        Timber.d("NEXT_STEP :=> mCurrentMilestone" + GarrotecApplication.currentMilestone);
        GarrotecApplication.earnedStarsText = String.valueOf(GarrotecApplication.earnedStars);
        title.setText("Congratulations, "+GarrotecApplication.getUserName()+"!");
        subtitle.setText("Cleared all lessons with "+GarrotecApplication.earnedStars+" stars");
        milestoneTitle.setText(GarrotecApplication.currentMilestone+" - "+GarrotecApplication.getMilestoneTitle());
        stepTitle.setText(GarrotecApplication.currentStepLabel+" : "+GarrotecApplication.stepDetails.getTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_completion_layout);
        // Must follow setContentView because the views are looked up in the inflated layout, and
        // must precede updateTexts because the bound fields are null until this runs.
        ButterKnife.bind(this);
        updateTexts();

    }

    @OnClick({R.id.ivBkg, R.id.tvApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBkg:
                onBackPressed();
                break;
            case R.id.tvApply:
                Timber.d("NEXT_STEP :=> mDefaultJourney" + GarrotecApplication.defaultJourney);

                // With no default journey the tap does nothing and this screen stays open.
                if (GarrotecApplication.defaultJourney != null) {
                    Intent i = new Intent(CelebrationActivity.this, StepActivity.class);
                    // Needs stepDetails and its metadata to be non-null, or this throws a
                    // NullPointerException.
                    i.putExtra("stepid", GarrotecApplication.stepDetails.getMetadata().getUid());
                    i.putExtra("journey", GarrotecApplication.defaultJourney);
                    i.putExtra("moduleName", GarrotecApplication.currentMilestone);
                    // Passed as the int 1 rather than a boolean, so the reader must fetch it as an
                    // int.
                    i.putExtra("showFinished", 1);
                    i.putExtra("current_journey_id", GarrotecApplication.currentJourneyId);
                    // CLEAR_TOP removes any activities above an existing StepActivity in the task,
                    // and finish() also drops this screen, so Back does not return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                break;
        }
    }
}
