/*
 * Sends a password-reset email for the typed address, with a loading overlay, a guard against
 * repeated submits and a time-limited retry after network failures. onClickSubmit validates the
 * address, sets requestInProgress under LOCK, stamps lastRequestTime and calls sendResetRequest.
 * The auth API answers through onResetResult, which branches to onResetSuccess or onResetFailure.
 * A network failure starts an InternetStatusTask, and its listener either retries through
 * sendResetRequest or clears the overlay. requestInProgress and the overlay's visibility are
 * changed together under LOCK, and onResume redraws the overlay from the flag.
 */
package com.sydalin.garrotec.legacy.activities.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

public class ForgotPasswordActivity extends AbstractGarrotecActivity {

    /**
     * Static, so one lock object is shared by every instance of this activity.
     */
    public static final Object LOCK = new Object();

    @BindView(R.id.etEmail)
    public EditText email;
    @BindView(R.id.tvTitle)
    public TextView title;
    @BindView(R.id.tvSubmit)
    public ImageView submit;
    @BindView(R.id.loading_screen)
    public ConstraintLayout loadingScreen;
    @BindView(R.id.load_msg)
    public TextView loadingMsg;

    public UserAuthAPI userAuthApi;
    public InternetStatusTask internetStatusTask;
    /**
     * Becomes true on a valid submit and false again on success, non-network failure, no
     * connectivity or timeout.
     */
    public boolean requestInProgress;
    /**
     * Uses uptimeMillis, so changes to the wall clock do not shift the retry window.
     */
    public long lastRequestTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this);

        userAuthApi = FirebaseUserAuth.getInstance();
        requestInProgress = false;

    }

    @Override
    public void onDestroy() {
        if(internetStatusTask != null
                && ((AsyncTask.Status.PENDING == internetStatusTask.getStatus())
                || (AsyncTask.Status.RUNNING == internetStatusTask.getStatus())))
            internetStatusTask.cancel(true);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If a request was still running when the screen left the foreground, the overlay is shown
        // again on return.
        synchronized (LOCK) {
            if(requestInProgress) {
                loadingMsg.setText(R.string.requesting);
                loadingScreen.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tvSubmit)
    public void onClickSubmit(View view) {
        synchronized (LOCK) {
            // A second submit while a request is running is refused before any validation and
            // shows the "already requested" message.
            if(requestInProgress) {
                ViewUtils.showError(this, getResources().getString(R.string.email_reset_requested), 250);
                return;
            }
        }

        boolean isValid = Utils.isValidEmail(email.getText());

        if(isValid) {
            ViewUtils.hideKeyboard(this);
            synchronized (LOCK) {
                requestInProgress = true;
                loadingMsg.setText(R.string.requesting);
                loadingScreen.setVisibility(View.VISIBLE);
            }
            // Stamped once per click; retries do not reset it, so the 15-second window always
            // counts from the click.
            lastRequestTime = SystemClock.uptimeMillis();
            sendResetRequest();
        } else {
            email.setError("Email id is not valid!!");
            email.requestFocus();
        }
    }

    /**
     * complete alone decides the branch; the exception is only used on failure.
     */
    private void onResetResult(boolean complete, Exception exception) {
        if(complete) {
            onResetSuccess();
        } else {
            onResetFailure(exception);
        }
    }

    /**
     * Clears the flag and overlay under LOCK before showing the success message.
     */
    public final void onResetSuccess() {
        synchronized (LOCK) {
            loadingScreen.setVisibility(View.GONE);
            requestInProgress = false;
        }
        synchronized (LOCK) {
            requestInProgress = false;
            loadingScreen.setVisibility(View.GONE);
        }
        ViewUtils.showSuccess(this, getResources().getString(R.string.pwd_reset_email_success), 250);
    }

    public final void onResetFailure(Exception exception) {
        // Only FirebaseNetworkException triggers a connectivity check; any other failure clears
        // the state and goes to showResetError.
        if(exception instanceof FirebaseNetworkException) {
            internetStatusTask = new InternetStatusTask(this);
            internetStatusTask.setListener(new InternetStatusTask.InternetStatusListener() {
                @Override
                public void onStatusChanged(Constants.DOWNLOAD_STATUS downloadStatus) {
                    // Any status other than INTERNET_AVAILABLE ends the attempt and shows that
                    // status at the email field. Available connectivity resends, subject to the
                    // 15-second check.
                    if(downloadStatus != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                        synchronized (getLock()) {
                            loadingScreen.setVisibility(View.GONE);
                            setRequestInProgress(ForgotPasswordActivity.this, false);
                        }
                        ViewUtils.showInternetStatus(email, downloadStatus);
                    } else {
                        retryRequest(ForgotPasswordActivity.this);
                    }
                }
            });
            internetStatusTask.execute();
        } else {
            synchronized (LOCK) {
                loadingScreen.setVisibility(View.GONE);
                requestInProgress = false;
            }
            showResetError(exception);
        }
    }

    public final void sendResetRequest() {
        // Requests (and retries) are only sent within 15 seconds of the submit click
        if((SystemClock.uptimeMillis() - lastRequestTime) < 15000) {
            // The result arrives asynchronously through onResetResult.
            userAuthApi.sendPasswordResetEmail(
                email.getText().toString(),
                    this::onResetResult
            );
        } else {
            // Example: a click at uptime 100000 followed by a network failure. If connectivity is
            // confirmed at 112000, the difference is 12000, under 15000, so the request is resent.
            // At 116000 the difference is 16000, so this branch clears the overlay and shows the
            // timeout warning.
            synchronized (LOCK) {
                loadingScreen.setVisibility(View.GONE);
                requestInProgress = false;
            }
            showRequestTimeout();
        }
    }

    public final void showRequestTimeout() {
        // Close dismisses the warning and opens feedback; ViewUtils wires it to onPopupAction.
        ViewUtils.showWarning(
            this,
            getResources().getString(R.string.email_reset_requested),
            250,
            new ViewUtils.WarningCallBack() {
                @Override
                public void onPopupShown(PopupWindow warningDialog, ImageView closeButton) {
                }

                @Override
                public void onPopupAction(PopupWindow warningDialog) {
                    warningDialog.dismiss();
                    Utils.sendFeedback(ForgotPasswordActivity.this, "Forgot password request failed");
                }
            },
            false
        );
    }

    public final void showResetError(Exception exception) {
        Timber.e(exception, "Forgot password request failed");
        // The exception is logged, and the user sees the fixed prefix followed by the
        // pwd_reset_email_fail string.
        ViewUtils.showError(this, "User ID not exist. "+getApplicationContext().getString(R.string.pwd_reset_email_fail), 250);
    }

    /**
     * Static helpers like this one, setRequestInProgress and getLock let the anonymous
     * InternetStatusTask listener in onResetFailure reach the instance and the lock.
     */
    public static void retryRequest(ForgotPasswordActivity instance) {
        instance.sendResetRequest();
    }

    public static boolean setRequestInProgress(ForgotPasswordActivity instance, boolean value) {
        instance.requestInProgress = value;
        // Returns the value just stored.
        return instance.requestInProgress;
    }

    public static Object getLock() {
        return LOCK;
    }
}
