/*
 * Collects an email address during onboarding, checks it, saves it as the user's "email" property
 * and then passes the remaining onboarding steps to the next screen. onCreate reads the step list
 * from the launching intent and removes "email" from it, since this screen covers that step. A
 * Next click validates the field and calls the repository update. On success the address is copied
 * to GarrotecApplication.userEmail and proceedToNext continues the flow and finishes with a slide.
 * A failed update shows a connection warning, and its action runs the whole click again.
 */
package com.sydalin.garrotec.legacy.activities.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import java.util.ArrayList;

public class AskEmailActivity extends AbstractGarrotecActivity {

    @BindView(R.id.etOtherLoginEmail)
    public EditText email;

    @BindView(R.id.mailContainer)
    public LinearLayout mailContainer;

    @BindView(R.id.btnNext)
    public ImageView btnNext;

    @BindView(R.id.backImg)
    public ImageView backImg;

    public InternetStatusTask internetStatusTask;
    /**
     * Stays null when the intent has no "on_boarding_flow_list" extra, and is passed to
     * Utils.continueOnboardingFlow in that state.
     */
    public ArrayList<String> onBoardingFlowList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it configures is in place before the base
        // activity's own creation.
        GarrotecApplication.setupActivity(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_email);

        FirebaseUserAuth.getInstance();

        // Must follow setContentView: the binding looks up required views in the inflated layout
        // and would fail if they were not there yet.
        ButterKnife.bind(this);

        // The email is asked here, so it is dropped from the remaining onboarding steps
        onBoardingFlowList = getIntent().getStringArrayListExtra("on_boarding_flow_list");
        // List.remove(Object) drops only the first match, so a list holding "email" twice keeps
        // one copy.
        if(onBoardingFlowList != null && onBoardingFlowList.contains("email")){
            onBoardingFlowList.remove("email");
        }

    }


    @Override
    public void onDestroy() {
        // Cancels only a task that is still pending or running; a finished task is left alone.
        if(internetStatusTask != null
                && ((AsyncTask.Status.PENDING == internetStatusTask.getStatus())
                || (AsyncTask.Status.RUNNING == internetStatusTask.getStatus())))
            internetStatusTask.cancel(true);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The empty body replaces the default, so Back neither closes this screen nor returns to the
     * previous one.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }


    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        // An empty field gets "Email address is required". Any other text, including plain spaces,
        // goes through isValidEmail and fails with "Invalid email" if it does not match.
        if(!email.getText().toString().equals("")) {

            if (isValidEmail(email.getText().toString())) {

                AppDataRepositoryImpl.getInstance().updateUserStringProperty("email", email.getText().toString(), new UserDataRepository.UpdateUserPropertyCallback() {
                    @Override
                    public void onUpdated(boolean complete, UserDataException e) {
                        // Success is judged only by a null exception; the complete flag is not
                        // checked.
                        if (e == null) {
                            GarrotecApplication.userEmail = email.getText().toString();
                            proceedFromCallback(AskEmailActivity.this);

                        } else {
                            ViewUtils.showWarning(AskEmailActivity.this, "Check internet connection", 250, new ViewUtils.WarningCallBack() {
                                @Override
                                public void onPopupShown(PopupWindow warningDialog, ImageView closeButton) {

                                }

                                @Override
                                public void onPopupAction(PopupWindow warningDialog) {

                                    // The retry repeats validation and the update using whatever
                                    // the field holds at that moment.
                                    AskEmailActivity.this.onViewClicked();
                                }
                            }, false);
                        }
                    }
                });

            } else
                ViewUtils.showError(this, "Invalid email", 250);
        }
        else {
            ViewUtils.showError(this,"Email address is required",250);
        }
    }

    /**
     * Static entry point that the anonymous repository callback uses to reach proceedToNext.
     */
    public static void proceedFromCallback(AskEmailActivity instance) {
        instance.proceedToNext();
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public final void proceedToNext() {
        getIntent().getIntExtra("type", 1);

        // The list passed on has already had "email" removed in onCreate. The step is marked done
        // before finish() plays the back transition.
        Utils.continueOnboardingFlow(onBoardingFlowList, this);
        Utils.markOnboardingStepDone(this);
        finish();
    }

    @Override
    public void finish() {
        // overridePendingTransition called right after finish sets the exit animation for this
        // close.
        super.finish();
        playBackTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only this two-argument overload gets the forward slide; other ways of starting an
        // activity are not touched here.
        super.startActivityForResult(intent, requestCode);
        playForwardTransition();
    }

    public void playForwardTransition() {
        // SDK_INT above KITKAT means API 20 and higher; older devices keep the default animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
        }
    }

    public void playBackTransition() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
        }
    }
}
