/*
 * Runs the sign-up and login screen. A five-page pager of fragments collects a phone number, OTP,
 * name, email or password, and buttons start Google, Facebook or Truecaller sign-in. Each page
 * reports user actions to SectionsPagerAdapter through NextSkipClickListeners, and the adapter
 * forwards them through small static helpers to activity methods that call the auth wrapper and
 * the app data repository. Each successful path writes or updates the user's server record and
 * ends in loadUserData, which picks the next onboarding screen or the main screen and finishes
 * this activity. Retries share the static retryCount, with limits read from remote config and a
 * time window measured from loginStartTime. Many views and flags are static, so the page-0
 * fragment must have built its view before the activity's back handling or Truecaller toggle touch
 * them.
 */
package com.sydalin.garrotec.legacy.newSignup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.Source;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.shared.global.GlobalRepository;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils;
import com.sydalin.garrotec.legacy.activities.user.ForgotPasswordActivity;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.legacy.data.GarrotecAuthRepository;
import com.sydalin.garrotec.legacy.data.TrueCallerLoginRequest;
import com.sydalin.garrotec.legacy.data.TrueCallerLoginResponse;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.AppSignatureHelper;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpReponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.recievers.SmsBroadCastReceiver;
import com.sydalin.garrotec.legacy.services.MyFirebaseInstanceIDService;
import com.sydalin.garrotec.legacy.services.MyFirebaseMessagingService;
import com.sydalin.garrotec.legacy.tasks.GetUserFBData;
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.ExceptionMessageCallBack;
import com.sydalin.garrotec.legacy.utils.OTPView;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.legacy.views.CustomViewPager;
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity;
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity;
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel;
import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import helpers.MapHelper;

import timber.log.Timber;

/**
 * Activity where users can sign up or log in with a phone number (OTP or Truecaller), email and password,
 * Google or Facebook.
 */

public class SignupLoginActivity extends Hilt_SignupLoginActivity {


    /**
     * Shared by every instance. loadUserData clears it at the start and then appends the
     * onboarding steps it finds missing, in the order "tradition", "motive", "name". The list is
     * put into the chosen screen's intent as "on_boarding_flow_list".
     */
    public static ArrayList<String> onBoardingFlowList = new ArrayList<>();

    /**
     * Holds the last result Intent given to onActivityResult. startGoogleSignIn hands this same
     * intent to the auth wrapper again when the Google path retries after its 60-second window.
     */
    public Intent activityResultIntent;

    /**
     * Assigned in onCreate, after setupViewPager. Every login path calls through these two
     * objects, so nothing may reach them before onCreate has finished.
     */
    public UserAuthAPI userAuthApi;
    public AppDataRepository appDataRepository;
    @BindView(R.id.mvTitle)
    public TextView mTvTitle;
    /**
     * userInfo and userDataMap are stored by handleFacebookLogin, fetchPhoneUserData and
     * handleExistingUser. Later steps such as fetchFacebookData and handleSignupError read them
     * back through the static getters, so they reflect the most recent attempt rather than a
     * particular one.
     */
    public AdditionalUserInfo userInfo;
    public Map<String, Object> userDataMap;
    @BindView(R.id.tvUserInfo)
    public TextView mTvUserInfo;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @BindView(R.id.viewPager)
    public CustomViewPager mViewPager;

    /**
     * ProgressBar used to show progress to the user.
     */
    @BindView(R.id.loadingData)
    public ProgressBar loadingData;

    @BindView(R.id.backButton)
    public View backButton;


    public SectionsPagerAdapter pagerAdapter;
    /**
     * Starts as TRUE. loadUserData sets it to FALSE whenever any onboarding step is still needed,
     * and this class has no line that sets it back to TRUE.
     */
    public Boolean shouldOpenMainScreen = Boolean.TRUE;
    /**
     * Holds the uptime in milliseconds at which the current attempt began. retryLogin,
     * retryLoginByMethod and handleExistingUser treat the attempt as live for 60 000 ms. Example:
     * a start of 1 000 000 and a current uptime of 1 045 000 give 45 000, which is below 60 000,
     * so the attempt goes on.
     */
    public long loginStartTime;
    public InternetStatusTask internetStatusTask;
    public String emailAddress;
    public String password;
    /**
     * Static and shared by the email, Google, Facebook, token and data-load retries. Each sign-in
     * button and each completion handler sets it back to 1 before its own first attempt, so two
     * flows running at the same time would count against one number.
     */
    public static int retryCount = 1;
    /**
     * These defaults are replaced in onCreate by Integer.parseInt of remote config strings. A
     * value that is not a number throws NumberFormatException during onCreate.
     */
    public int maxAuthRetries = 3;
    public int maxDbRetries = 3;
    public FirebaseUser firebaseUser;
    /**
     * verificationCode and pendingState hold the message and the code of the last OTP generation
     * response. requestOtp copies both into the pager adapter, and the OTP page reads them there.
     */
    public String verificationCode = null;
    public int currentPageIndex;
    public int pendingState = 0;
    /**
     * Taken only by handleSignupError, around dismissing the loader. It is a different lock from
     * loginLock.
     */
    public final Object emailLock = new Object();
    public boolean hasPendingSignIn;
    public SplashScreenViewModel splashViewModel;

    public AdditionalUserInfo pendingUserInfo;
    /**
     * Created together with the activity. It is passed into signInWithFacebook and is given every
     * activity result whose request code is not 25 while the Truecaller flag is off.
     */
    public CallbackManager facebookCallbackManager = CallbackManager.Factory.create();


    /**
     * Set by requestOtp and by handleTruecallerLogin. resendOtp sends it again, and the phone data
     * handlers store it as verified_phone_number.
     */
    public String phoneNumber = null;
    /**
     * These static view references are assigned by setupSignInHomeLayout of the page-0 fragment.
     * onBackPressed and updateTruecallerVisibility read them, so they stay null until that page's
     * view has been inflated.
     */
    public static ImageView garrotecLogoView;
    public static LinearLayout tncLayout;
    public static TextView tncText;
    public static TextView privacyPolicyText;
    public static LinearLayout orLayout;
    public static LinearLayout socialLayout;
    public static ImageView facebookLoginButton;
    public static ImageView googleLoginButton;
    public static ImageView emailLoginButton;
    public static ImageView submitNumberButton;
    public static ImageView truecallerButton;
    public static ImageView otpLoginButton;
    public static EditText mobileNumberInput;
    public static CountryCodePicker countryCodePicker;
    public static TextView passwordErrorText;
    public static EditText passwordInput;
    /**
     * Counts OTP resend taps for analytics. onCreate sets it to 0, and each tap pre-increments it,
     * so the first tap logs 1.
     */
    public static int resendCount;
    /**
     * Created in onCreate and shared by the activity and every page fragment through their
     * showLoading and dismissLoading methods. All of them show one and the same full-screen
     * loader.
     */
    public static FullScreenLoading loadingScreen;
    public static TextView resendOtpText;
    /**
     * Holds the countdown most recently started by startResendCountdown. Both the device back
     * press and the OTP page's back image cancel it.
     */
    public static CountDownTimer resendTimer;
    public static ConstraintLayout signInBaseLayout;
    public static LinearLayout mobileLayout;
    public static TextView oneTimeText;
    public static ImageView backImageView;
    /**
     * Set only by showTimeoutMessage. The email, Facebook, Google, phone, Truecaller and password
     * buttons dismiss it before they start a new attempt.
     */
    public static PopupWindow activePopup = null;
    /**
     * Set to true only by the Truecaller button; the other sign-in buttons set it to false. It
     * decides whether onActivityResult goes to TrueSDK, and which login_method and signInMethod
     * the phone-token paths record.
     */
    public static boolean isTruecallerLogin = false;

    /**
     * Guards isLoginInProgress. The flag is raised when an email, Google or Facebook attempt
     * starts and cleared when it ends. Google and Facebook starts refuse to run while it is set,
     * and onResume shows the loader again if it is still set.
     */
    public final Object loginLock = new Object();
    public boolean isLoginInProgress;

    // Callbacks for the Truecaller profile request
    public final ITrueCallback trueCallerCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(TrueProfile trueProfile) {
            // The loader shown here stays up until handleTruecallerLogin's backend reply dismisses
            // it.
            showLoading("Connecting With Truecaller...");
            Timber.d("Verified Successfully");
            String firstName = trueProfile.firstName;
            String lastName = trueProfile.lastName;
            // Missing name parts become empty strings before they are joined and trimmed. Example:
            // first "Ana" and last null give "Ana " and then "Ana".
            firstName = firstName != null ? firstName : "";
            lastName = lastName != null ? lastName : "";
            String full_name = firstName + " " + lastName;
            full_name = full_name.trim();
            // The phone number, payload and signature from the Truecaller profile go to the
            // backend for exchange. The trimmed name goes with them to be stored in the
            // application.
            handleTruecallerLogin(trueProfile.phoneNumber, trueProfile.payload, trueProfile.signature, full_name);
        }

        @Override
        public void onFailureProfileShared(TrueError trueError) {
            // The error toast appears for every Truecaller failure, before the analytics branch
            // runs.
            ViewUtils.showErrorToast(SignupLoginActivity.this, "Login failed", 285);
            Timber.d("onFailureProfileShared: " + trueError.getErrorType());
            // Error types 14 and 2 only log a sign-in screen event. Every other type is logged as
            // a login error, with the numeric type as its code.
            if (trueError.getErrorType() == 14) {
                AnalyticsUtils.logSignInScreenEvent();
            } else if (trueError.getErrorType() == 2) {
                AnalyticsUtils.logSignInScreenEvent();
            } else {
                AnalyticsUtils.logLoginError("truecaller_error", String.valueOf(trueError.getErrorType()));
            }
        }

        @Override
        public void onVerificationRequired() {
        }
    };

    /**
     * Stores the phone number here and the name in GarrotecApplication, then asks the backend to
     * check the Truecaller payload. A reply with message code 200 carries a token, which goes into
     * the same token sign-in used after OTP verification.
     */
    public void handleTruecallerLogin(String truecallerPhoneNumber, String payload, String signature, String fullName) {
        phoneNumber = truecallerPhoneNumber;
        GarrotecApplication.userFullName = fullName;
        TrueCallerLoginRequest trueCallerLoginRequest = new TrueCallerLoginRequest();
        trueCallerLoginRequest.setPhoneNumber(truecallerPhoneNumber);
        trueCallerLoginRequest.setTruecallerPayload(payload);
        trueCallerLoginRequest.setTruecallerSignature(signature);
        trueCallerLoginRequest.setPlatform("android");
        appDataRepository.loginWithTrueCaller(trueCallerLoginRequest, new GarrotecAuthRepository.AuthTrueCallerLoginCallback() {
            @Override
            public void onResult(TrueCallerLoginResponse loginResponse, Exception error) {
                // Each branch dismisses the loader, and only code 200 goes on. A code other than
                // 200, or a missing code, is only written to the log, so the user sees no toast in
                // those two cases.
                if (error != null) {
                    AnalyticsUtils.logLoginError(error.getMessage(), "0");
                    ViewUtils.showErrorToast(SignupLoginActivity.this, "Login Error", 285);
                    loadingScreen.dismiss();
                } else if (loginResponse.getMessageCode() != null) {
                    if (loginResponse.getMessageCode().intValue() == 200) {
                        Timber.d("TrueCaller login success :" + loginResponse.getMessage());
                        loadingScreen.dismiss();
                        // The loader is dismissed first because signInWithToken shows its own
                        // "Signing you in..." loader straight away.
                        onTruecallerTokenReceived(SignupLoginActivity.this, loginResponse.getUserData().getToken());
                    } else {
                        loadingScreen.dismiss();
                        Timber.d("TrueCaller login error :" + loginResponse.getMessage());
                    }
                } else {
                    loadingScreen.dismiss();
                    Timber.d("TrueCaller login error :" + loginResponse.getMessage());
                }
            }
        });
    }

    /**
     * Each page is one instance, built for an index into layoutIds; the index chooses the layout
     * and the setup method. A page talks upward only through NextSkipClickListeners, which the
     * adapter implements, and also writes the activity's static views and fields directly.
     */
    public static class PlaceholderFragment extends Fragment implements SmsBroadCastReceiver.OtpReceivedInterface {

        /**
         * The order of this array fixes the page indices used across the class: 0 is the home
         * page, 1 the OTP page, 2 the name page, 3 the email page and 4 the password page.
         * getCount returns its length of 5, and the dispatch in onCreateView and the navigation in
         * onNextClicked and onBackClicked all assume this order.
         */
        public static final int[] layoutIds = new int[]{R.layout.layout_signin_home, R.layout.layout_enter_otp, R.layout.layout_name, R.layout.layout_email, R.layout.layout_password};
        /**
         * Assigned only by setupOtpLayout, so they stay null in every page except index 1.
         * verifyOtp and onOtpReceived depend on that null state to tell the OTP page apart.
         */
        public EditText otpDigitOne, otpDigitTwo, otpDigitThree, otpDigitFour, otpDigitFive, otpDigitSix;
        /**
         * Read from the arguments in onCreateView. onOtpReceived acts only when it equals 1.
         */
        public int sectionNumber;
        public SmsBroadCastReceiver smsReceiver;
        public ViewGroup currentView;
        public NextSkipClickListeners listeners;

        /**
         * The adapter is the only implementation in view. Pages report clicks and entered values
         * through it and read the phone number and the last OTP status back from it.
         */
        public interface NextSkipClickListeners {
            void onSignInMethodSelected(int method);

            void onNextClicked(String emailFormFlag);

            void onBackClicked(String s);

            void onTokenReceived(String tokenId);

            void onPasswordSubmitted(String password);

            void onEmailSubmitted(String email);

            void onNameSubmitted(String mFirstName, String mLastName);

            void onPhoneSubmitted(String phoneNum);

            void onResendOtpClicked();

            /**
             * getStatusCode and getMessage return the code and the message of the last OTP
             * generation. The OTP page reads them only while it is building its view.
             */
            int getStatusCode();

            String getPhoneNumber();

            String getMessage();
        }

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int secNumber) {
            // The index travels in the arguments Bundle rather than a field, so it is still there
            // when the fragment is recreated. onCreateView reads it under "section_number".
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", secNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {
            // When getArguments() is null no view is built.
            if (getArguments() == null) {
                return null;
            }

            ViewGroup rootView = null;
            // An index outside 0 to 4 would throw ArrayIndexOutOfBoundsException at the layoutIds
            // lookup.
            sectionNumber = getArguments().getInt("section_number");
            rootView = (ViewGroup) inflater.inflate(layoutIds[sectionNumber], container, false);
            currentView = rootView;
            if (sectionNumber == 0) {
                Timber.d("@New Signup Setting up traditions fragment ..");
                setupSignInHomeLayout(currentView);
            } else if (1 == sectionNumber) {
                setupOtpLayout(rootView);
            } else if (2 == sectionNumber) {
                setupNameLayout(rootView);
            } else if (3 == sectionNumber) {
                setupEmailLayout(rootView);
            } else if (4 == sectionNumber) {
                setupPasswordLayout(rootView);
            }

            return currentView;

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With a retained instance, a configuration change keeps this object, so onCreate and
            // its receiver registration run once per instance rather than once per rotation.
            setRetainInstance(true);
            // Every page instance registers its own receiver for SMS_RETRIEVED_ACTION, but
            // onOtpReceived acts only on section 1. The matching unregister is in onDestroy.
            smsReceiver = new SmsBroadCastReceiver();
            // The page itself is the listener, so an SMS picked up by the retriever reaches
            // onOtpReceived on every page that is alive at the time.
            smsReceiver.setListener(this);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            getActivity().getApplicationContext().registerReceiver(smsReceiver, intentFilter);
        }

        /**
         * Only the OTP page's back image uses this. It navigates first and then cancels the static
         * resendTimer, and it does both only when listeners is set.
         */
        private void handleBackPress(ImageView imageView, View v) {
            Utils.hideKeyboardForView(GarrotecApplication.appContext, imageView);
            if (listeners != null) {
                listeners.onBackClicked("");
                //stopping the ticking timer
                resendTimer.cancel();
            }
        }

        public static int[] getLayoutIds() {
            return layoutIds;
        }

        /**
         * Builds the email page, index 3. The back image returns to page 0 through onBackClicked,
         * and Next checks the address before storing it.
         */
        public final void setupEmailLayout(ViewGroup viewGroup) {
            ImageView backImageView = (ImageView) viewGroup.findViewById(R.id.backImg);
            EditText emailInpuText = (EditText) viewGroup.findViewById(R.id.etOtherLoginEmail);
            ImageView nextImageView = (ImageView) viewGroup.findViewById(R.id.btnNext);
            // Touching outside an input hides the keyboard on this page.
            Utils.setupHideKeyboardOnTouch(getActivity(), viewGroup);

            backImageView.setOnClickListener(v -> {
                AnalyticsUtils.logSignInScreenEvent();
                Utils.hideKeyboardForView(GarrotecApplication.appContext, backImageView);
                if (listeners != null) {
                    listeners.onBackClicked("");
                }
            });

            nextImageView.setOnClickListener(view -> {
                // An address passes when its trimmed length is above 3 and it contains "@".
                // Example: "a@b" has length 3 and is rejected; "ab@c" passes.
                if (emailInpuText.getText().toString().trim().length() <= 3 || !emailInpuText.getText().toString().contains("@")) {
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.check_email), 285);
                } else {
                    if (listeners != null) {
                        // The email is stored before onNextClicked moves from page 3 to page 4, so
                        // the password page's submit finds emailAddress already set.
                        listeners.onEmailSubmitted(emailInpuText.getText().toString().trim());
                        listeners.onNextClicked("");
                    }
                }
            });

        }

        /**
         * Builds the name page, index 2. OK splits the typed name into a first and a last part and
         * passes both upward.
         */
        public final void setupNameLayout(ViewGroup viewGroup) {
            TextView title = (TextView) viewGroup.findViewById(R.id.title);
            ImageView okButton = (ImageView) viewGroup.findViewById(R.id.ok);
            EditText nameInput = (EditText) viewGroup.findViewById(R.id.nameInput);
            okButton.setOnClickListener(v -> {
                String firstName;
                String lastName;

                String fullName = nameInput.getText().toString();
                // Splitting on runs of word characters leaves only the gaps between them. "Ana
                // Lopez" gives two pieces, the empty lead and the space, so it takes the split
                // path; a single word "Ana" leaves no pieces, so the whole text becomes the first
                // name.
                if (fullName.split("\\w+").length > 1) {
                    try {
                        // The text is cut at the last space. "Ana Maria Lopez" gives a first name
                        // of "Ana Maria" and a last name of "Lopez". A name with no space makes
                        // lastIndexOf return -1, and the catch then keeps the whole text as the
                        // first name.
                        firstName = fullName.substring(0, fullName.lastIndexOf(' '));
                        lastName = fullName.substring(fullName.lastIndexOf(" ") + 1);
                    } catch (StringIndexOutOfBoundsException e) {
                        firstName = fullName;
                        lastName = "";
                        e.printStackTrace();
                    }
                } else {
                    firstName = fullName;
                    lastName = "";
                }
                // Empty input stops here with a toast. Past this point listeners is used without a
                // null check.
                if (firstName.equals("") || firstName.length() < 1) {
                    ViewUtils.showErrorToast(getActivity(), "Please enter name", 285);
                    return;
                }
                listeners.onNameSubmitted(firstName, lastName);
                listeners.onNextClicked("");
            });
        }

        /**
         * Builds the home page, index 0. It fills the activity's static view references, starts
         * the entry animations, shows the Truecaller or the OTP button, and wires every sign-in
         * button. Until otpLoginButton is tapped, the submit arrow stays hidden.
         */
        public final void setupSignInHomeLayout(ViewGroup viewGroup) {

            Utils.hideKeyboardForView(GarrotecApplication.appContext, viewGroup);
            signInBaseLayout = (ConstraintLayout) viewGroup.findViewById(R.id.signInBaseView);

            ConstraintLayout translateAnimationLayout = (ConstraintLayout) viewGroup.findViewById(R.id.loginTranslateAnimationContent);
            ConstraintLayout fadeInAnimationLayout = (ConstraintLayout) viewGroup.findViewById(R.id.loginFadeInAnimationContent);

            // Both animations are loaded with the application context and start together on two
            // separate containers.
            Animation translateUpAnimation = AnimationUtils.loadAnimation(GarrotecApplication.appContext, R.anim.translate_signin_layout);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(GarrotecApplication.appContext, R.anim.fade_in_signin_layout);

            translateAnimationLayout.startAnimation(translateUpAnimation);
            fadeInAnimationLayout.startAnimation(fadeInAnimation);

            countryCodePicker = (CountryCodePicker) viewGroup.findViewById(R.id.codePicker);
            TextView teleCode = (TextView) viewGroup.findViewById(R.id.teleCode);
            mobileNumberInput = (EditText) viewGroup.findViewById(R.id.mobilenumber);
            submitNumberButton = (ImageView) viewGroup.findViewById(R.id.submitNumber);
            orLayout = (LinearLayout) viewGroup.findViewById(R.id.or);

            truecallerButton = (ImageView) viewGroup.findViewById(R.id.trueCallerBtn);
            tncLayout = (LinearLayout) viewGroup.findViewById(R.id.tvTnc);
            tncText = (TextView) viewGroup.findViewById(R.id.tvTermsOfService);
            privacyPolicyText = (TextView) viewGroup.findViewById(R.id.tvPrivacyPolicy);
            googleLoginButton = (ImageView) viewGroup.findViewById(R.id.primaryGoogleLoginButton);
            otpLoginButton = (ImageView) viewGroup.findViewById(R.id.OtpLoginBtn);
            facebookLoginButton = (ImageView) viewGroup.findViewById(R.id.bFbLogin);
            emailLoginButton = (ImageView) viewGroup.findViewById(R.id.emailLogin);
            socialLayout = (LinearLayout) viewGroup.findViewById(R.id.socialLayout);
            backImageView = (ImageView) viewGroup.findViewById(R.id.backImg);
            mobileLayout = (LinearLayout) viewGroup.findViewById(R.id.mobileLayout);
            oneTimeText = (TextView) viewGroup.findViewById(R.id.oneTimeText);
            garrotecLogoView = (ImageView) viewGroup.findViewById(R.id.ivGarrotec);

            // Puts the home page back to its first state: logo, terms, divider and social buttons
            // shown, and the back arrow, the OTP hint and the submit arrow hidden. The mobile row
            // is made visible and then hidden, so it ends up hidden. onBackPressed repeats these
            // same steps for page 0.
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logSignInScreenEvent();
                    mobileNumberInput.clearFocus();
                    mobileLayout.requestFocus();
                    Utils.hideKeyboardForView(GarrotecApplication.appContext, viewGroup);
                    oneTimeText.setVisibility(View.GONE);
                    backImageView.setVisibility(View.GONE);
                    garrotecLogoView.setVisibility(View.VISIBLE);
                    tncLayout.setVisibility(View.VISIBLE);
                    orLayout.setVisibility(View.VISIBLE);
                    mobileLayout.setVisibility(View.VISIBLE);
                    socialLayout.setVisibility(View.VISIBLE);
                    googleLoginButton.setVisibility(View.VISIBLE);
                    facebookLoginButton.setVisibility(View.VISIBLE);
                    emailLoginButton.setVisibility(View.VISIBLE);
                    submitNumberButton.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    updateTruecallerVisibility();
                }
            });


            countryCodePicker.showFlag(true);

            // Shows the dialling code with its plus, such as "+44". It is refreshed here, on
            // country change and on a picker click.
            teleCode.setText("" + countryCodePicker.getSelectedCountryCodeWithPlus());

            // Tapping the code label opens the picker through the static onCountryPickerClicked,
            // which clicks the static countryCodePicker.
            teleCode.setOnClickListener((v) -> onCountryPickerClicked(v));


            countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected(Country country) {
                    teleCode.setText("" + countryCodePicker.getSelectedCountryCodeWithPlus());
                }
            });

            // Resets the shared retry count, closes any timeout popup and clears the Truecaller
            // flag. The "next_email" flag then makes onNextClicked jump from page 0 straight to
            // page 3.
            emailLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logLoginMethodClicked("email", countryCodePicker.getSelectedCountryNameCode());
                    retryCount = 1;
                    if (activePopup != null) {
                        activePopup.dismiss();
                    }
                    isTruecallerLogin = false;
                    if (listeners != null) {
                        listeners.onNextClicked("next_email");
                    }
                }
            });

            facebookLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Facebook sign-in starts only when the Facebook app is installed; otherwise a
                    // warning is shown. Method code 2 selects the Facebook branch in
                    // onSignInMethodSelected.
                    if (com.sydalin.garrotec.ui.Utils.isFacebookAppInstalled(requireContext())) {
                        AnalyticsUtils.logLoginMethodClicked("facebook", countryCodePicker.getSelectedCountryNameCode());
                        retryCount = 1;
                        if (activePopup != null) {
                            activePopup.dismiss();
                        }
                        isTruecallerLogin = false;
                        if (listeners != null) {
                            listeners.onSignInMethodSelected(2);
                        }
                    } else {
                        com.sydalin.garrotec.ui.Utils.showMessage(getActivity(), requireContext().getString(R.string.facebook_not_installed_warning));
                    }

                }
            });

            // Method code 1 selects the Google branch in onSignInMethodSelected.
            googleLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logLoginMethodClicked("google", countryCodePicker.getSelectedCountryNameCode());
                    retryCount = 1;
                    if (activePopup != null) {
                        activePopup.dismiss();
                    }
                    isTruecallerLogin = false;
                    if (listeners != null) {
                        listeners.onSignInMethodSelected(1);
                    }

                }
            });

            // Only switches the home page into its phone-entry state. No request is sent until the
            // submit arrow is tapped.
            otpLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logLoginMethodClicked("phone_number", countryCodePicker.getSelectedCountryNameCode());
                    googleLoginButton.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.VISIBLE);
                    mobileNumberInput.requestFocus();
                    backImageView.setVisibility(View.VISIBLE);
                    oneTimeText.setVisibility(View.VISIBLE);
                    submitNumberButton.setVisibility(View.VISIBLE);
                    garrotecLogoView.setVisibility(View.GONE);
                    tncLayout.setVisibility(View.GONE);
                    orLayout.setVisibility(View.GONE);
                    socialLayout.setVisibility(View.GONE);
                }
            });

            tncText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both links come from remote config, under the keys "tnc_url" and
                    // "privacy_policy_url".
                    Utils.openUrl(requireActivity(), RemoteConfigRepoImpl.getInstance().getString("tnc_url"));
                }
            });

            privacyPolicyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.openUrl(requireActivity(), RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url"));
                }
            });

            // Checks the number and, when it passes, hands it upward and starts the resend
            // countdown. The countdown writes to the static resendOtpText, which setupOtpLayout
            // assigns, so the OTP page's view must already exist.
            submitNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryCount = 1;
                    if (activePopup != null) {
                        activePopup.dismiss();
                    }
                    isTruecallerLogin = false;
                    Utils.hideKeyboardForView(GarrotecApplication.appContext, submitNumberButton);
                    // The dialling code and the trimmed input are joined. Example: "+44" and
                    // "7700900123" give "+447700900123". Input containing "+" is rejected, and so
                    // is a joined number shorter than 6, such as "+1" with "23", which gives
                    // "+123".
                    String num = countryCodePicker.getSelectedCountryCodeWithPlus() + mobileNumberInput.getText().toString().trim();
                    if (num.length() < 6) {
                        ViewUtils.showErrorToast(requireActivity(), getString(R.string.check_phone_number), 285);
                    } else if (mobileNumberInput.getText().toString().contains("+")) {
                        ViewUtils.showErrorToast(requireActivity(), getString(R.string.check_phone_number), 285);
                    } else {
                        if (listeners != null) {
                            // The countdown starts as soon as the number goes up, before the OTP
                            // generation reply comes back.
                            listeners.onPhoneSubmitted(num);
                            startResendCountdown();
                        }
                    }

                }
            });

            // Shows either the Truecaller button or the OTP button, depending on the SDK and on
            // remote config.
            updateTruecallerVisibility();

            submitNumberButton.setVisibility(View.GONE);

            truecallerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.logLoginMethodClicked("truecaller", countryCodePicker.getSelectedCountryNameCode());
                    retryCount = 1;
                    if (activePopup != null) {
                        activePopup.dismiss();
                    }
                    // The flag is set before getUserProfile, so onActivityResult passes the result
                    // to TrueSDK, which then reports through trueCallerCallback.
                    isTruecallerLogin = true;
                    Utils.hideKeyboardForView(GarrotecApplication.appContext, submitNumberButton);

                    TrueSDK.getInstance().getUserProfile(getActivity());
                }
            });

            countryCodePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    teleCode.setText("" + countryCodePicker.getSelectedCountryCodeWithPlus());
                }
            });

        }

        /**
         * Builds the OTP page, index 1: six one-digit boxes with focus moving between them, a
         * submit arrow enabled once all are filled, status handling for the last OTP request, and
         * the resend link.
         */
        public final void setupOtpLayout(ViewGroup viewGroup) {

            ImageView submitOtp = (ImageView) viewGroup.findViewById(R.id.submitOtp);
            ImageView disableSubmitOtp = (ImageView) viewGroup.findViewById(R.id.disableSubmitOtp);
            otpDigitOne = (EditText) viewGroup.findViewById(R.id.etOtpDigitOne);
            otpDigitTwo = (EditText) viewGroup.findViewById(R.id.etOtpDigitTwo);
            otpDigitThree = (EditText) viewGroup.findViewById(R.id.etOtpDigitThree);
            otpDigitFour = (EditText) viewGroup.findViewById(R.id.etOtpDigitFour);
            otpDigitFive = (EditText) viewGroup.findViewById(R.id.etOtpDigitFive);
            otpDigitSix = (EditText) viewGroup.findViewById(R.id.etOtpDigitSix);

            // Each box gets an OTPView built from its next box and its previous box. The sixth box
            // passes itself as the next box.
            otpDigitOne.addTextChangedListener(new OTPView(otpDigitTwo, otpDigitOne));
            otpDigitTwo.addTextChangedListener(new OTPView(otpDigitThree, otpDigitOne));
            otpDigitThree.addTextChangedListener(new OTPView(otpDigitFour, otpDigitTwo));
            otpDigitFour.addTextChangedListener(new OTPView(otpDigitFive, otpDigitThree));
            otpDigitFive.addTextChangedListener(new OTPView(otpDigitSix, otpDigitFour));
            otpDigitSix.addTextChangedListener(new OTPView(otpDigitSix, otpDigitFive));

            // Boxes two to six move focus back to the box before them on delete. Box one has no
            // such listener.
            setupBackspaceNavigation(otpDigitTwo,otpDigitOne );
            setupBackspaceNavigation(otpDigitThree, otpDigitTwo);
            setupBackspaceNavigation(otpDigitFour, otpDigitThree);
            setupBackspaceNavigation(otpDigitFive, otpDigitFour);
            setupBackspaceNavigation(otpDigitSix, otpDigitFive);

            // A second watcher on the sixth box switches between the enabled and the disabled
            // submit arrow.
            otpDigitSix.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Only changes to the sixth box drive this watcher. Typing a digit there shows
                    // the enabled arrow only if boxes one to five also hold text; emptying it
                    // shows the disabled arrow.
                    if (charSequence.length() > 0) {
                        boolean isFilled = otpDigitOne.getText().length() > 0 &&
                                otpDigitTwo.getText().length() > 0 &&
                                otpDigitThree.getText().length() > 0 &&
                                otpDigitFour.getText().length() > 0 &&
                                otpDigitFive.getText().length() > 0 &&
                                otpDigitSix.getText().length() > 0;

                        if (isFilled) {
                            submitOtp.setVisibility(View.VISIBLE);
                            disableSubmitOtp.setVisibility(View.GONE);
                        }
                    } else {
                        submitOtp.setVisibility(View.GONE);
                        disableSubmitOtp.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            ImageView backImg = (ImageView) viewGroup.findViewById(R.id.backImg);
            TextView title = (TextView) viewGroup.findViewById(R.id.title);
            TextView infoText = (TextView) viewGroup.findViewById(R.id.infoText);
            resendOtpText = (TextView) viewGroup.findViewById(R.id.resendOtp);

            // The status is read only while the view is being built. requestOtp stores it and
            // calls notifyDataSetChanged so this page is rebuilt and sees it. Code 501 shows the
            // server message; code 502 signs the user out and opens a dialog that cannot be
            // cancelled and closes only through its okay button.
            if (listeners != null) {
                if (listeners.getStatusCode() == 501) {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(listeners.getMessage());
                } else if (listeners.getStatusCode() == 502) {
                    FirebaseUserAuth.getInstance().signOut();
                    AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                    View v = getLayoutInflater().inflate(R.layout.layout_custom_message_otp, null);
                    alertBox.setView(v);
                    alertBox.setCancelable(false);
                    Button btn = (Button) v.findViewById(R.id.okayBtn);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.onOtpBlockedAcknowledged(getActivity(), getView());
                        }
                    });
                    AlertDialog dialog = alertBox.create();
                    dialog.show();
                }
            }

            backImg.setOnClickListener((v) -> handleBackPress(backImg, v));

            submitOtp.setOnClickListener(view -> {

                Utils.hideKeyboardForView(GarrotecApplication.appContext, submitOtp);
                // The six boxes are joined in order. Example: "4","8","2","9","1","3" give
                // "482913", which parseInt turns into 482913 for the request.
                String mOtp = otpDigitOne.getText().toString() + otpDigitTwo.getText().toString() + otpDigitThree.getText().toString() + otpDigitFour.getText().toString() + otpDigitFive.getText().toString() + otpDigitSix.getText().toString();
                if (mOtp.length() == 6) {
                    VerifyOtpRequest validateRequest = new VerifyOtpRequest();
                    if (listeners != null) {
                        // The phone number comes from the adapter, which stored it in
                        // onPhoneSubmitted.
                        validateRequest.setPhoneNumber(listeners.getPhoneNumber());
                    }
                    validateRequest.setOtp(Integer.parseInt(mOtp));
                    String deviceClientId = FirebaseUserAuth.getInstance().getPhoneNumber();
                    validateRequest.setLocalId(deviceClientId);
                    // Manual submit passes FALSE, while onOtpReceived passes TRUE for the same
                    // call.
                    verifyOtp(validateRequest, Boolean.FALSE);
                } else {
                    ViewUtils.showErrorToast(requireActivity(), "Check OTP", 285);
                }
            });

            // The pre-incremented static count is logged, so the first tap after onCreate logs 1.
            // The listener null check also guards the countdown restart.
            resendOtpText.setOnClickListener(view -> {
                AnalyticsUtils.logOtpResendClicked(++resendCount);
                if (listeners != null) {
                    listeners.onResendOtpClicked();
                    startResendCountdown();
                }
            });

        }

        /**
         * Builds the password page, index 4. Sign in checks the length and hands the password
         * upward, and the reset link opens the forgot-password screen.
         */
        public final void setupPasswordLayout(ViewGroup viewGroup) {
            ImageView backImageView = (ImageView) viewGroup.findViewById(R.id.backImg);
            ImageView signInImg = (ImageView) viewGroup.findViewById(R.id.btnSignin);
            TextView resetPwdTV = (TextView) viewGroup.findViewById(R.id.tvResetPwd);
            passwordInput = (EditText) viewGroup.findViewById(R.id.etPassword);
            passwordErrorText = (TextView) viewGroup.findViewById(R.id.tvPasswordError);


            // Any edit after a failed login clears the error styling that handleLoginFailure sets.
            // The error text is hidden and the text colour goes back from "#DF4E69" to
            // "#CCffffff".
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    passwordErrorText.setVisibility(View.GONE);
                    passwordInput.setTextColor(Color.parseColor("#CCffffff"));
                }
            });


            backImageView.setOnClickListener(view -> {
                passwordErrorText.setVisibility(View.GONE);
                passwordInput.setTextColor(Color.parseColor("#CCffffff"));
                if (listeners != null) {
                    listeners.onBackClicked("");
                }
            });

            // Opens ForgotPasswordActivity on top of this screen and leaves the pager where it is.
            resetPwdTV.setOnClickListener(view -> {
                AnalyticsUtils.logForgotPasswordClicked();
                Intent resetPwdIntent = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(resetPwdIntent);
            });

            signInImg.setOnClickListener(v -> {
                retryCount = 1;
                if (activePopup != null) {
                    activePopup.dismiss();
                }
                Utils.hideKeyboardForView(GarrotecApplication.appContext, signInImg);
                // The trimmed password must be at least 3 characters long: "ab" is rejected and
                // "abc" passes.
                if (passwordInput.getText().toString().trim().length() < 3) {
                    ViewUtils.showErrorToast(getActivity(), getString(R.string.check_password), 285);
                    return;
                }
                if (listeners != null) {
                    // This goes through the adapter to setLoginPassword, which stores the password
                    // and starts the email login with the email saved from page 3.
                    listeners.onPasswordSubmitted(passwordInput.getText().toString().trim());
                }
            });
        }

        /**
         * Called by the adapter's getItem. A page created any other way keeps a null listener,
         * which most call sites check for.
         */
        public void setListeners(NextSkipClickListeners listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onOtpReceived(int otp) {
            // Only values above 100000, on the OTP page, with a built view, are used. Example:
            // 482913 fills the boxes with "4","8","2","9","1","3" from the first six characters,
            // and the number is then verified without a tap.
            if (otp > 100000 && this.sectionNumber == 1 && this.currentView != null) {
                String mOtp = String.valueOf(otp);
                String mOtp1 = mOtp.substring(0, 1);
                String mOtp2 = mOtp.substring(1, 2);
                String mOtp3 = mOtp.substring(2, 3);
                String mOtp4 = mOtp.substring(3, 4);
                String mOtp5 = mOtp.substring(4, 5);
                String mOtp6 = mOtp.substring(5, 6);

                if (otpDigitOne != null) {
                    otpDigitOne.setText(mOtp1);
                }
                if (otpDigitTwo != null) {
                    otpDigitTwo.setText(mOtp2);
                }
                if (otpDigitThree != null) {
                    otpDigitThree.setText(mOtp3);
                }
                if (otpDigitFour != null) {
                    otpDigitFour.setText(mOtp4);
                }
                if (otpDigitFive != null) {
                    otpDigitFive.setText(mOtp5);
                }
                if (otpDigitSix != null) {
                    otpDigitSix.setText(mOtp6);
                }
                // The phone number again comes from the adapter. Here listeners is used without a
                // null check.
                VerifyOtpRequest validateRequest = new VerifyOtpRequest();
                validateRequest.setPhoneNumber(listeners.getPhoneNumber());
                validateRequest.setOtp(otp);
                verifyOtp(validateRequest, Boolean.TRUE);
            }
        }

        public void dismissLoading() {
            loadingScreen.dismiss();
        }

        /**
         * The listener returns false so the delete key still reaches the box. The focus move runs
         * for every KEYCODE_DEL event, both key down and key up, because the action is not
         * checked.
         */
        public void setupBackspaceNavigation(final EditText currentDigit, final EditText previousDigit) {
            // Moves focus back to the previous digit when delete is pressed
            currentDigit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        previousDigit.requestFocus();
                    }
                    return false;
                }
            });
        }


        /**
         * resend timer
         */
        public void startResendCountdown() {
            Timber.d("Countdown Starts");
            resendOtpText.setTextColor(Color.parseColor("#bbc1c8"));
            resendOtpText.setClickable(false);

            // Runs for 60 000 ms and ticks every 1000 ms, with the link greyed out and not
            // clickable for that time.
            resendTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    long seconds = l / 1000;
                    // Whole seconds are taken by integer division, and single digits get a leading
                    // zero. 45 300 ms left shows "00:45"; 7 900 ms left shows "00:07".
                    if (seconds >= 10) {
                        resendOtpText.setText("Resend OTP   00:" + seconds);
                    } else {
                        resendOtpText.setText("Resend OTP   00:0" + seconds);
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish skips restyling while getContext() is null.
                    if (getContext() != null) {
                        resendOtpText.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow_new_theme));
                        resendOtpText.setClickable(true);
                        resendOtpText.setText(getString(R.string.resend_otp));
                    }
                }
            }.start();
        }

        @Override
        public void onDestroy() {
            if (getActivity() != null) {
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException. It is caught and printed, so super.onDestroy() still
                    // runs.
                    getActivity().getApplicationContext().unregisterReceiver(smsReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onTimeout() {
            getActivity();
        }

        public static void onCountryPickerClicked(View v) {
            countryCodePicker.performClick();
        }

        /**
         * Uses the same static loader as the activity, so a message set here replaces any message
         * already shown there.
         */
        public void showLoading(String message) {
            loadingScreen.setMessage(message);
            loadingScreen.show();
        }

        /**
         * Shows the loader, then asks the repository only when this page's digit boxes exist. Code
         * 200 hands the token upward, 406 marks the OTP as invalid, and any other code, a missing
         * code or an error shows a generic toast.
         */
        public void verifyOtp(VerifyOtpRequest otpRequest, Boolean isAutomaticOtpCheck) {
            showLoading("Verifying OTP...");


            if (otpDigitOne != null) {
                AppDataRepositoryImpl.getInstance().verifyOtp(otpRequest, new GarrotecAuthRepository.ValidateOtpDataCallback() {
                    @Override
                    public void onResult(VerifyOtpReponse otpResponse, Exception error) {
                        if (error == null) {

                            dismissLoading();
                            if (otpResponse.getMessageCode() != null) {
                                if (otpResponse.getMessageCode().intValue() == 200) {
                                    // The token goes through the adapter to signInWithToken. This
                                    // is the same route the Truecaller and deep-link logins end
                                    // in.
                                    listeners.onTokenReceived(otpResponse.getUserData().getToken());
                                } else if (otpResponse.getMessageCode().intValue() == 406) {
                                    AnalyticsUtils.logInvalidOtp();

                                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.invalid_otp), 285);
                                    // An invalid code shakes and empties all six boxes so the user
                                    // can type it again.
                                    clearOtpFields(otpDigitOne, otpDigitTwo, otpDigitThree, otpDigitFour, otpDigitFive, otpDigitSix);
                                } else {
                                    ViewUtils.showErrorToast(getActivity(), "Error validating otp", 285);
                                }
                            } else {
                                ViewUtils.showErrorToast(getActivity(), "Error validating otp", 285);
                                Timber.d("Error occurred" + otpResponse.getMessage());
                            }
                        } else {
                            ViewUtils.showErrorToast(getActivity(), "Error validating otp", 285);
                            Timber.d("Error occurred" + error.getMessage());
                        }
                    }
                });
            }
        }

        /**
         * Does nothing unless all six boxes exist. Emptying the sixth box fires its watcher's
         * empty branch, which hides the submit arrow again.
         */
        public final void clearOtpFields(EditText etOtpDigitOne, EditText etOtpDigitTwo,
                                    EditText etOtpDigitThree, EditText etOtpDigitFour, EditText etOtpDigitFive, EditText etOtpDigitSix) {

            if (etOtpDigitOne != null && etOtpDigitTwo != null && etOtpDigitThree != null && etOtpDigitFour != null && etOtpDigitFive != null && etOtpDigitSix != null) {
                Animation animationShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                etOtpDigitOne.startAnimation(animationShake);
                etOtpDigitTwo.startAnimation(animationShake);
                etOtpDigitThree.startAnimation(animationShake);
                etOtpDigitFour.startAnimation(animationShake);
                etOtpDigitFive.startAnimation(animationShake);
                etOtpDigitSix.startAnimation(animationShake);

                etOtpDigitTwo.setText("");
                etOtpDigitThree.setText("");
                etOtpDigitFour.setText("");
                etOtpDigitFive.setText("");
                etOtpDigitSix.setText("");
                etOtpDigitOne.setText("");

            }
        }
    }


    /**
     * Builds one page per layout index and gives each page itself as listener. It keeps the
     * submitted phone number and the last OTP status, and forwards each page action to the
     * activity through its static helpers.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter implements PlaceholderFragment.NextSkipClickListeners {

        public int statusCode;
        public String statusMessage;
        public String phoneNumber;

        public SectionsPagerAdapter(FragmentManager fm, int behavior, Context context) {
            super(fm, behavior);

        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild the pages.
            // requestOtp relies on this so the OTP page rereads the new status.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return PlaceholderFragment.getLayoutIds().length;
        }

        /**
         * Holds only the page most recently built by getItem.
         */
        public PlaceholderFragment placeholderFragment;

        @Override
        public Fragment getItem(int position) {
            // Instantiates the fragment for the given page.
            placeholderFragment = PlaceholderFragment.newInstance(position);
            // Attaching the adapter here is what makes a page's listeners non-null.
            placeholderFragment.setListeners(this);
            return placeholderFragment;
        }

        public void setStatus(int statusCode, String statusMessage) {
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
        }

        @Override
        public void onSignInMethodSelected(int method) {
            onSocialLoginSelected(SignupLoginActivity.this, method);
        }

        @Override
        public void onNextClicked(String emailFormFilledFlag) {
            // Forward moves: page 0 goes to 3 with "next_email" and to 1 otherwise; page 1 goes to
            // 2; page 3 goes to 4; page 4 stays where it is but runs its hook. Any other page,
            // including 2, is left as it is.
            if (mViewPager.getCurrentItem() == 0) {
                if (emailFormFilledFlag.equals("next_email")) {
                    mViewPager.setCurrentItem(3, false);
                }else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            } else if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(2, true);
                SignupLoginActivity.onSecondPageOpened(SignupLoginActivity.this);
            } else if (mViewPager.getCurrentItem() == 3) {
                mViewPager.setCurrentItem(4, true);
                SignupLoginActivity.onThirdPageOpened(SignupLoginActivity.this);
            } else if (mViewPager.getCurrentItem() == 4) {
                SignupLoginActivity.onFourthPageOpened(SignupLoginActivity.this);
            }
        }

        @Override
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public void onNameSubmitted(String mFirstName, String mLastName) {
            onNameEntered(SignupLoginActivity.this, mFirstName, mLastName);
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public String getMessage() {
            return statusMessage;
        }

        @Override
        public void onPasswordSubmitted(String password) {
            onAuthTokenReceived(SignupLoginActivity.this, password);
        }

        @Override
        public void onEmailSubmitted(String email) {
            onEmailCaptured(SignupLoginActivity.this, email);
        }

        @Override
        public void onTokenReceived(String token) {
            onTruecallerTokenReceived(SignupLoginActivity.this, token);
        }

        @Override
        public void onPhoneSubmitted(String phoneNum) {
            // Stored before the request so the OTP page can read it back through getPhoneNumber
            // when it verifies.
            this.phoneNumber = phoneNum;
            onPhoneEntered(SignupLoginActivity.this, phoneNum);
        }

        @Override
        public void onBackClicked(String s) {
            // Back moves: 1 goes to 0, 2 goes to 1 and 4 goes to 3, while 3 jumps to 0 because the
            // email page is reached straight from the home page. Page 0 and unknown pages stay on
            // 0.
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    mViewPager.setCurrentItem(0, false);
                    break;
                case 1:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                    break;
                case 2:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                    break;
                case 3:
                    mViewPager.setCurrentItem(0, false);
                    break;
                case 4:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                    break;
                default:
                    mViewPager.setCurrentItem( 0, false);
            }
        }

        @Override
        public void onResendOtpClicked() {
            onResendOtpRequested(SignupLoginActivity.this);
        }

    }

    /**
     * Sets things up in order: bind the views, reset the resend count, create the shared loader,
     * read the retry limits, initialise Truecaller with trueCallerCallback, build the pager, then
     * fetch the auth and data repositories.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_login);
        ButterKnife.bind(this);
        resendCount = 0;
        loadingScreen = new FullScreenLoading(SignupLoginActivity.this, null);

        String authAttemptRetries = RemoteConfigRepoImpl.getInstance().getString("firebase_auth_method_retires");

        String dbAttemptRetries = RemoteConfigRepoImpl.getInstance().getString("firebase_db_sync_retires");
        maxAuthRetries = Integer.parseInt(authAttemptRetries);
        maxDbRetries = Integer.parseInt(dbAttemptRetries);
        retryCount = 1;

        // The builder values are passed to the Truecaller SDK as its display options. The callback
        // given here is the one that receives profile results.
        TrueSdkScope trueScope = new TrueSdkScope.Builder(this, trueCallerCallback)
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(1)
                .build();

        TrueSDK.init(trueScope);

        // The repositories are assigned after the pager is set up, so nothing that runs while the
        // pager is being built can use them yet.
        setupViewPager();
        userAuthApi = FirebaseUserAuth.getInstance();
        appDataRepository = AppDataRepositoryImpl.getInstance();
        // When the launch-settings extra is set, the method returns here.
        if (hasLaunchSettingsExtra(getIntent())) {
            return;
        }
    }


    /**
     * Cancels any running resend countdown, then moves the pager backward like onBackClicked.
     */
    @Override
    public void onBackPressed() {
        Timber.d("Device back press");
        //stopping the ticking timer
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // On page 0 the home layout is reset instead of the activity being left.
        // super.onBackPressed runs only for an index outside 0 to 4.
        switch (mViewPager.getCurrentItem()) {

            case 0:
                mobileNumberInput.clearFocus();
                mobileLayout.requestFocus();
                Utils.hideKeyboardForView(GarrotecApplication.appContext, mobileNumberInput);
                oneTimeText.setVisibility(View.GONE);
                backImageView.setVisibility(View.GONE);
                garrotecLogoView.setVisibility(View.VISIBLE);
                tncLayout.setVisibility(View.VISIBLE);
                orLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.VISIBLE);
                socialLayout.setVisibility(View.VISIBLE);
                googleLoginButton.setVisibility(View.VISIBLE);
                facebookLoginButton.setVisibility(View.VISIBLE);
                emailLoginButton.setVisibility(View.VISIBLE);
                submitNumberButton.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                updateTruecallerVisibility();
                AnalyticsUtils.logSignInScreenEvent();
                break;

            case 1: // go to 1st page from 2nd page on back Button
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                break;
            case 2: // go to 2nd page from 3rd page on back Button
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                break;
            case 3:
                mViewPager.setCurrentItem(0, false);
                break;
            case 4:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                break;
            default:
                super.onBackPressed();
        }
    }


    /**
     * Called from the page-change listener. It returns the index it was given.
     */
    public static int setPageIndex(SignupLoginActivity signupLoginActivity, int index) {
        signupLoginActivity.currentPageIndex = index;
        return index;
    }

    /**
     * Shows the Truecaller button and hides the OTP button only when the SDK reports itself usable
     * and remote config "enable_truecaller" is exactly "true". The check is case-sensitive, so
     * "TRUE" leaves the OTP button in place.
     */
    public static void updateTruecallerVisibility() {
        boolean isTrueSdkUsable = false;
        if (TrueSDK.getInstance().isUsable() && "true".equals(RemoteConfigRepoImpl.getInstance().getString("enable_truecaller"))) {
            isTrueSdkUsable = true;
        }

        if (isTrueSdkUsable) {
            truecallerButton.setVisibility(View.VISIBLE);
            otpLoginButton.setVisibility(View.GONE);
        } else {
            truecallerButton.setVisibility(View.GONE);
            otpLoginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the SMS Retriever client so the next matching message comes in as an
     * SMS_RETRIEVED_ACTION broadcast. The receivers the pages registered turn it into
     * onOtpReceived. A failure to start is only printed.
     */
    public final void requestSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saved before dispatch so startGoogleSignIn can hand the same Google result over again on
        // a retry.
        activityResultIntent = data;
        if (isTruecallerLogin) {
            try {
                TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.d("True caller exception : " + e.getMessage());
            }
        } else {
            // The loader appears only for RESULT_OK, with request code 25 taken as Google and any
            // other code as Facebook. A result that is not OK is still passed on below.
            if (resultCode == RESULT_OK) {
                Timber.d("mRequestCode: " + requestCode);
                try {
                    if (requestCode == 25) {
                        showLoading("Connecting google...");
                    } else {
                        showLoading("Connecting facebook...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The Google result is completed by the auth wrapper, which calls
            // onGoogleActivityResult.
            if (requestCode == 25) {
                userAuthApi.handleGoogleSignInResult(this, data, this::onGoogleActivityResult);

            } else {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                // The in-progress flag is cleared as soon as the Facebook result has been handed
                // to the callback manager. The rest of the flow arrives through
                // onFacebookLoginResult.
                synchronized (loginLock) {
                    isLoginInProgress = false;
                }
            }

        }


    }


    /**
     * Shows the cancelled-login toast and logs both a screen event and a login error with the
     * exception's message.
     */
    public final void showCanceledError(Exception exp) {

        ViewUtils.showErrorToast(SignupLoginActivity.this, getString(R.string.login_failed_as_request_canceled), 287);
        AnalyticsUtils.logSignInScreenEvent();
        AnalyticsUtils.logLoginError(getString(R.string.login_failed_as_request_canceled), exp.getMessage());

    }

    public final void setEmailAddress(String email) {
        this.emailAddress = email;
    }


    /**
     * Refuses to start while another login is marked in progress. Otherwise it marks the login in
     * progress, records the start time and asks the auth wrapper for Facebook sign-in, whose
     * result returns through onActivityResult.
     */
    public void startFacebookLogin() {
        Utils.hideKeyboard(this);
        synchronized (loginLock) {
            if (isLoginInProgress) {
                ViewUtils.showErrorToast(this, getString(R.string.check_email), 285);
                return;
            }
        }
        loginStartTime = SystemClock.uptimeMillis();
        synchronized (loginLock) {
            isLoginInProgress = true;
        }
        this.userAuthApi.signInWithFacebook(this,
                true,
                this::onFacebookLoginResult, this.facebookCallbackManager);
    }

    /**
     * A failure closes the loader and shows the mapped error. On success the user and the extra
     * info are stored, and a new user goes straight to handleFacebookLogin with an empty map,
     * while a returning user first has the server record fetched.
     */
    private void onFacebookLoginResult(FirebaseUser firebaseUser,
                                       Set<String> signInMethod,
                                       Exception exp,
                                       AdditionalUserInfo additionalUserInfo) {
        if (exp != null) {
            dismissLoading();
            Timber.d("There was some problem in login with facebook:" + exp.getMessage());
            showLoginError(exp);
        } else {
            this.firebaseUser = firebaseUser;
            this.pendingUserInfo = additionalUserInfo;
            if (pendingUserInfo.isNewUser()) {
                Timber.d("This is a new facebook user ...");
                handleFacebookLogin(this.firebaseUser, this.pendingUserInfo, new HashMap<>());
            } else {
                Timber.d("This is existing facebook user ...");
                fetchFacebookUserData(2, pendingUserInfo);
            }
        }
    }

    /**
     * Remembers the info and the map for retries. For a new user it fills the map with sign-up
     * defaults and writes it. It then requests the Facebook profile, and a successful profile
     * finishes the login.
     */
    public final void handleFacebookLogin(FirebaseUser firebaseUser,
                                     AdditionalUserInfo additionalUserInfo,
                                     Map<String, Object> userDataMap) {
        this.userInfo = additionalUserInfo;
        this.userDataMap = userDataMap;
        if (additionalUserInfo.isNewUser()) {

            MapHelper.prepare(userDataMap);

            RemoteConfigRepository remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
            // The config value is multiplied by 60000. Example: a value of 5 stores 300000 as
            // gameCurrency.
            long initialCurrency = remoteConfigRepo.getLong("num_initial_currency") * 60000L;
            userDataMap.put("gameCurrency", initialCurrency);
            userDataMap.put("userPointsEarned_new", remoteConfigRepo.getLong("xps_on_signup"));
            userDataMap.put("part_of_payment_exp_1", Boolean.TRUE);
            userDataMap.put("localId", this.userAuthApi.getPhoneNumber());
            userDataMap.put("platform", "android");
            userDataMap.put("android_variant", "76.5.4");
            GarrotecApplication.userFullName = userAuthApi.getFirebaseUser().getDisplayName();

            long instant = Calendar.getInstance().getTimeInMillis();
            userDataMap.put("createdAt", instant);
            userDataMap.put("login_method", "Facebook");
            GarrotecApplication.userCreatedAt = instant;

            // The write is asynchronous, and the Graph request below does not wait for it to
            // finish.
            appDataRepository.setUserData(userDataMap, (success, e) -> logFacebookUserDataSaved(success, e));
        }

        // A Graph error hands over to fetchFacebookData, which counts retries. Success saves the
        // profile locally, syncs subscriptions for a returning user, updates localId and
        // login_method, and finishes through onFacebookDataReady.
        GetUserFBData getUserFBData = new GetUserFBData(new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (error != null) {
                    retryFacebookRequest(SignupLoginActivity.this);
                    AnalyticsUtils.logLoginError(error.getErrorMessage(), String.valueOf(error.getErrorCode()));
                } else {
                    Timber.d("Any form user with the given email does not exist");
                    dismissLoading();
                    ViewUtils.showSuccessToast(SignupLoginActivity.this, getResources().getString(R.string.login_success), 285);
                    Utils.saveFacebookUserData(getApplicationContext(), object);
                    if (!additionalUserInfo.isNewUser()) {
                        MyFirebaseInstanceIDService.syncSubscriptions();
                    }

                    getAppDataRepository(SignupLoginActivity.this).updateUserStringProperty("localId", getUserAuthApi(SignupLoginActivity.this).getPhoneNumber(), (success, e) -> logPhoneSet(success, e));
                    getAppDataRepository(SignupLoginActivity.this).updateUserStringProperty("login_method", "Facebook", (success, e) -> logLoginMethodSet(success, e));

                    onFacebookUserDataReady(SignupLoginActivity.this, additionalUserInfo.isNewUser(), object, userDataMap);
                }
            }
        });
        getUserFBData.execute();
    }

    public static void retryFacebookRequest(SignupLoginActivity signupLoginActivity) {
        signupLoginActivity.fetchFacebookData();
    }

    public static AdditionalUserInfo getUserInfo(SignupLoginActivity signupLoginActivity) {
        return signupLoginActivity.userInfo;
    }

    public static Map getUserDataMap(SignupLoginActivity signupLoginActivity) {
        return signupLoginActivity.userDataMap;
    }

    /**
     * Repeats the Facebook profile request with the retry count. Success does the same work as the
     * success branch in handleFacebookLogin, but reads the user info and the map back through the
     * static getters.
     */
    public final void fetchFacebookData() {

        GraphRequest.GraphJSONObjectCallback callback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (error != null) {
                    // With a limit of 3 and a count of 1, the first error raises it to 2 and the
                    // second to 3, and the third error gives up. That makes up to four Graph
                    // requests in all, counting the first one in handleFacebookLogin.
                    if (retryCount < maxAuthRetries) {
                        retryCount++;
                        retryFacebookRequest(SignupLoginActivity.this);
                    } else {
                        dismissLoading();
                        retryCount = 1;
                        ViewUtils.showErrorToast(SignupLoginActivity.this, getString(R.string.fb_request_err), 285);
                        // Giving up also signs the user out and resets the count, so a new attempt
                        // starts fresh.
                        getUserAuthApi(SignupLoginActivity.this).signOut();
                    }
                    AnalyticsUtils.logLoginError(error.getErrorMessage(), String.valueOf(error.getErrorCode()));

                } else {
                    Timber.d("Any form user with the given email does not exist");
                    dismissLoading();
                    ViewUtils.showSuccessToast(SignupLoginActivity.this, getResources().getString(R.string.login_success), 285);
                    Utils.saveFacebookUserData(getApplicationContext(), object);
                    if (!getUserInfo(SignupLoginActivity.this).isNewUser()) {
                        MyFirebaseInstanceIDService.syncSubscriptions();
                    }

                    getAppDataRepository(SignupLoginActivity.this).updateUserStringProperty("localId", getUserAuthApi(SignupLoginActivity.this).getPhoneNumber(), (success, e) -> logPhoneSet(success, e));
                    getAppDataRepository(SignupLoginActivity.this).updateUserStringProperty("login_method", "Facebook", (success, e) -> logLoginMethodSet(success, e));

                    onFacebookUserDataReady(SignupLoginActivity.this, getUserInfo(SignupLoginActivity.this).isNewUser(), object, getUserDataMap(SignupLoginActivity.this));
                }
            }
        };
        new GetUserFBData(callback).execute();
    }

    public static void onFacebookUserDataReady(SignupLoginActivity signupLoginActivity, boolean isNewUser, JSONObject object, Map userDataMap) {
        signupLoginActivity.onFacebookDataReady(isNewUser, object, userDataMap);
    }

    /**
     * Marks the login complete, saves the install channel if needed, sets the Branch identity,
     * records "facebook" as the sign-in method and resets the retry count before loading user
     * data.
     */
    public final void onFacebookDataReady(boolean isNewUser, JSONObject fbObject, Map<String, Object> userMap) {
        Utils.onLoginCompleted();
        saveInstallChannel();
        Branch.getInstance().setIdentity(userAuthApi.getPhoneNumber());

        GarrotecApplication.signInMethod = "facebook";
        retryCount = 1;
        AnalyticsUtils.logLoginSuccess(countryCodePicker.getSelectedCountryNameCode());

        loadUserData();
    }

    public static FirebaseUser getFirebaseUser(SignupLoginActivity signupLoginActivity) {
        return signupLoginActivity.firebaseUser;
    }

    /*Google Login*/
    public final void startGoogleSignIn() {
        // Hands the stored result intent to the auth wrapper again. retryLoginByMethod uses this
        // as the Google retry after its window has run out.
        this.userAuthApi.handleGoogleSignInResult(this, activityResultIntent, this::onGoogleLoginResult);
    }

    /**
     * Shows a warning popup and stops if a login is already in progress. Otherwise it marks the
     * login in progress and records the start time before the Google sign-in activity opens.
     */
    public final void startGoogleLoginFlow() {
        Utils.hideKeyboard(this);
        synchronized (loginLock) {
            if (isLoginInProgress) {
                ViewUtils.showWarningPopup(this, getString(R.string.check_email), 285, new ViewUtils.WarningCallBack() {
                    @Override
                    public void onPopupAction(PopupWindow popupWindow) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onPopupShown(PopupWindow popupWindow, ImageView imgClose) {

                    }
                }, false);
                return;
            }
        }
        loginStartTime = SystemClock.uptimeMillis();
        synchronized (loginLock) {
            isLoginInProgress = true;
        }
        this.userAuthApi.signInWithGoogle(this);

    }

    /**
     * Handles the Google result from onActivityResult. A failure resets the count and clears the
     * in-progress flag. On success the email is also copied into GarrotecApplication.userEmail,
     * which onGoogleLoginResult does not do.
     */
    private void onGoogleActivityResult(FirebaseUser user,
                                        Set<String> signInMethod,
                                        Exception exp,
                                        AdditionalUserInfo additionalUserInfo) {
        if (exp != null) {
            retryCount = 1;
            dismissLoading();
            Timber.d("There was some problem in login with google:" + exp.getMessage());
            showCanceledError(exp);
            synchronized (loginLock) {
                isLoginInProgress = false;
            }
        } else {
            this.firebaseUser = user;
            this.pendingUserInfo = additionalUserInfo;
            GarrotecApplication.userEmail = user.getEmail();
            // A new user is built from an empty map. A returning user has the server record
            // fetched first, inside the 60-second window, by retryLoginByMethod with method 1.
            if (pendingUserInfo.isNewUser()) {
                Timber.d("This is a new google user ...");
                handleGoogleLogin(this.firebaseUser, this.pendingUserInfo, new HashMap<>());
            } else {
                Timber.d("This is existing google user ...");
                retryLoginByMethod(1, additionalUserInfo);
            }
        }
    }

    /**
     * Handles the retry that startGoogleSignIn makes, using the same branches as
     * onGoogleActivityResult apart from storing the email.
     */
    private void onGoogleLoginResult(FirebaseUser user,
                                     Set<String> signInMethod,
                                     Exception exp,
                                     AdditionalUserInfo additionalUserInfo) {
        if (exp != null) {
            retryCount = 1;
            dismissLoading();
            Timber.d("There was some problem in login with google:" + exp.getMessage());
            showCanceledError(exp);
            synchronized (loginLock) {
                isLoginInProgress = false;
            }
        } else {
            this.firebaseUser = user;
            this.pendingUserInfo = additionalUserInfo;
            if (additionalUserInfo.isNewUser()) {
                Timber.d("This is a new google user ...");
                handleGoogleLogin(this.firebaseUser, this.pendingUserInfo, new HashMap<>());
            } else {
                Timber.d("This is existing google user ...");
                retryLoginByMethod(1, additionalUserInfo);
            }
        }
    }

    /**
     * For a new user it writes the sign-up defaults, including the email and "Google" as login
     * method. For a returning user it only marks the fetched map with "Google". Either way it
     * syncs subscriptions for a returning user, updates localId and login_method on the server,
     * and finishes.
     */
    public final void handleGoogleLogin(FirebaseUser firebaseUser,
                                   AdditionalUserInfo additionalUserInfo,
                                   Map<String, Object> userDataMap) {
        if (additionalUserInfo.isNewUser()) {
            MapHelper.prepare(userDataMap);

            RemoteConfigRepository remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
            // The same arithmetic as for Facebook: a config value of 5 becomes 300000.
            long initialCurrency = (remoteConfigRepo.getLong("num_initial_currency")) * 60000L;
            userDataMap.put("gameCurrency", initialCurrency);
            userDataMap.put("userPointsEarned_new", remoteConfigRepo.getLong("xps_on_signup"));
            userDataMap.put("part_of_payment_exp_1", Boolean.TRUE);
            long instant = Calendar.getInstance().getTimeInMillis();
            userDataMap.put("createdAt", instant);
            GarrotecApplication.userCreatedAt = instant;
            userDataMap.put("email", firebaseUser.getEmail());
            userDataMap.put("login_method", "Google");
            userDataMap.put("localId", this.userAuthApi.getPhoneNumber());
            GarrotecApplication.userFullName = this.userAuthApi.getFirebaseUser().getDisplayName();
            // The localId and the other fields are put in before finalizeMap runs, so the written
            // map includes them.
            MapHelper.finalizeMap(userDataMap);

            appDataRepository.setUserData(userDataMap, (success, e) -> logGoogleUserDataSaved(success, e));
        } else {
            userDataMap.put("login_method", "Google");
        }
        Timber.d("Email provided by the user: " + this.userAuthApi.getUserId());
        Utils.onGoogleLoginCompleted();
        Branch.getInstance().setIdentity(this.userAuthApi.getPhoneNumber());
        if (!additionalUserInfo.isNewUser()) {
            MyFirebaseInstanceIDService.syncSubscriptions();
        }
        appDataRepository.updateUserStringProperty("localId", this.userAuthApi.getPhoneNumber(), (success, e) -> logGoogleLocalIdSaved(success, e));
        appDataRepository.updateUserStringProperty("login_method", "Google", (success, e) -> logGoogleLoginMethodSaved(success, e));

        onGoogleDataReady(additionalUserInfo.isNewUser(), userDataMap);
    }

    /**
     * Marks the login complete, saves the install channel, records "google" as the sign-in method
     * and resets the retry count before loading user data. The Branch identity is already set in
     * handleGoogleLogin.
     */
    public final void onGoogleDataReady(boolean isNewUser, Map<String, Object> userMap) {
        Utils.onLoginCompleted();
        saveInstallChannel();
        GarrotecApplication.signInMethod = "google";
        retryCount = 1;
        AnalyticsUtils.logLoginSuccess(countryCodePicker.getSelectedCountryNameCode());

        loadUserData();

    }

    /** True between onResume and onPause; the loading screen is shown only while visible. */
    public boolean isActivityVisible;

    @Override
    public void onPause() {
        isActivityVisible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityVisible = true;

        // splashViewModel is first assigned here, and loadUserData uses it, so loadUserData
        // depends on onResume having run at least once.
        observeSplashViewModel();
        // An attempt still marked in progress, for example after coming back from the Google or
        // Facebook screen, gets its loader shown again.
        synchronized (loginLock) {
            if (isLoginInProgress) {
                showLoading("Logging you in...");
            }
        }
    }

    /**
     * True only when extras exist and the named boolean extra is true. A missing extra reads as
     * false.
     */
    public final boolean hasLaunchSettingsExtra(Intent intent) {
        return intent.getExtras() != null && intent.getExtras().getBoolean("WelcomeActivity.ARG_LAUNCH_USER_SETTINGS_TRY_OUT");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("MyCheck3 Inside onNewIntent");
        // The result is not used here, so a new intent does not change this screen.
        hasLaunchSettingsExtra(intent);
    }

    /**
     * These static helpers only forward to the instance method of the same flow. The adapter and
     * the callbacks call through them.
     */
    public static void onSocialLoginSelected(SignupLoginActivity signupLoginActivity, int method) {
        signupLoginActivity.onSignInMethodSelected(method);
    }

    public static void onNameEntered(SignupLoginActivity signupLoginActivity, String fName, String lName) {
        signupLoginActivity.onNameSubmitted(fName, lName);
    }

    public static void onPhoneEntered(SignupLoginActivity signupLoginActivity, String phoneNumber) {
        signupLoginActivity.requestOtp(phoneNumber);
    }

    public static void onTruecallerTokenReceived(SignupLoginActivity signupLoginActivity, String token) {
        signupLoginActivity.handleTruecallerToken(token);
    }

    public static void onAuthTokenReceived(SignupLoginActivity signupLoginActivity, String password) {
        signupLoginActivity.setLoginPassword(password);
    }

    public static void onEmailCaptured(SignupLoginActivity signupLoginActivity, String email) {
        signupLoginActivity.setEmailAddress(email);
    }

    public static void onResendOtpRequested(SignupLoginActivity signupLoginActivity) {
        signupLoginActivity.resendOtp();
    }

    /**
     * Code 2 starts Facebook and code 1 starts Google. Any other code does nothing.
     */
    public final void onSignInMethodSelected(int method) {
        if (method == 2) {
            startFacebookLogin();
        }
        if (method == 1) {
            startGoogleLoginFlow();
        }
    }

    /**
     * Gets the splash view model. When a parent deep-link id is set, it starts handling the link
     * and watches the loading state. When loading ends, a token from the view model goes into the
     * token sign-in, and no token shows an onboarding error toast.
     */
    public final void observeSplashViewModel() {

        splashViewModel = new ViewModelProvider(this).get(SplashScreenViewModel.class);

        String deepLinkId = GarrotecApplication.parentDeepLinkId;
        if (deepLinkId != null) {
            splashViewModel.handleDeepLink(deepLinkId, null, null, null, null);

            splashViewModel.getLoadingState().observe(this, showProgressBar -> {
                if (showProgressBar) {
                    showLoading("Signing you in...");
                } else {
                    dismissLoading();
                    String token = splashViewModel.getToken();
                    if(token != null){
                        onTruecallerTokenReceived(SignupLoginActivity.this, token);
                    }else {
                        Utils.showToast(SignupLoginActivity.this, R.string.onboarding_error);
                    }
                }
            });
        }
    }

    /**
     * Inside 60 seconds of loginStartTime it signs in with the stored email and password. After
     * that it ends the attempt and starts a new one through startEmailLogin, which resets the
     * start time, until retryCount reaches maxAuthRetries; then it shows the timeout popup and
     * signs out.
     */
    public void retryLogin() {
        if ((SystemClock.uptimeMillis() - loginStartTime) < 60 * 1000) {
            this.userAuthApi.signInWithEmail(this.emailAddress,
                    this.password,
                    this::onEmailLoginResult);
        } else {
            synchronized (loginLock) {
                dismissLoading();
                isLoginInProgress = false;
            }
            if (retryCount < maxAuthRetries) {
                retryCount++;
                startEmailLogin();
            } else {
                dismissLoading();
                retryCount = 1;
                showTimeoutMessage("Form");
                this.userAuthApi.signOut();
            }
        }
    }

    /**
     * The login type goes into the support email subject. "Google" gives "Google login failed
     * (time_out)". The popup's close image is swapped for the email icon.
     */
    public final void showTimeoutMessage(String loginType) {
        ViewUtils.showEmailUsPopup(this, getResources().getString(R.string.login_issue_email_us), 285, new ViewUtils.EmailUsPopupToastWarningCallBack() {
            @Override
            public void onPopupShown(PopupWindow popupWindow, ImageView imgClose) {
                // Remembered so that the next sign-in attempt can close this popup.
                activePopup = popupWindow;
                imgClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_red));
            }

            @Override
            public void onPopupDismissed(PopupWindow popupWindow) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Utils.sendSupportEmail(SignupLoginActivity.this, loginType + " login " + "failed" + " (time_out)");
            }
        });
    }

    public void dismissLoading() {
        loadingScreen.dismiss();
    }

    public void showLoading(String sign_in_message) {
        loadingScreen.setMessage(sign_in_message);
        loadingScreen.show();
    }

    /**
     * Fetches the server record for a returning Facebook user. Retry flag 2 tells the result
     * handler to go on with the Facebook login.
     */
    public final void fetchFacebookUserData(int retryFlag, AdditionalUserInfo userInfo) {
        appDataRepository.fetchUserData(Source.SERVER, false, (userData, exp) -> onFacebookUserDataFetched(retryFlag, userInfo, userData, exp));
    }

    /**
     * Only flag 2 continues, into handleFacebookLogin with the stored user and info and the
     * fetched map. An error goes to handleLoginError.
     */
    private void onFacebookUserDataFetched(int retryFlag,
                                           AdditionalUserInfo userInfo,
                                           Map<String, Object> userDataMap,
                                           UserDataException exp) {
        if (exp == null) {
            if (retryFlag == 2) {
                handleFacebookLogin(firebaseUser, pendingUserInfo, userDataMap);
            }
        } else {
            Timber.e(exp, "Get user data failed with exp");
            handleLoginError(exp, retryFlag, userInfo);
        }
    }

    /**
     * Inside the 60-second window it fetches the server record. After the window it clears the
     * in-progress flag and signs out. Method 1 (Google) retries through startGoogleSignIn up to
     * maxAuthRetries; methods 0, 2 and 3 show the timeout popup labelled "Form", "Facebook" or
     * "Otp".
     */
    public final void retryLoginByMethod(int loginMethod, AdditionalUserInfo userInfo) {
        if ((SystemClock.uptimeMillis() - loginStartTime) < 60 * 1000) {
            appDataRepository.fetchUserData(Source.SERVER, false, (userData, exp) -> onGoogleDataFetched(loginMethod, userInfo, userData, exp));
        } else {
            synchronized (loginLock) {
                isLoginInProgress = false;
            }
            this.userAuthApi.signOut();
            switch (loginMethod) {
                case 0: {
                    dismissLoading();
                    showTimeoutMessage("Form");
                    break;
                }
                case 1: {
                    // With a limit of 3, a Google timeout at count 1 retries at 2 and then at 3.
                    // The next timeout shows the "Google" popup and resets the count.
                    if (retryCount < maxAuthRetries) {
                        retryCount++;
                        startGoogleSignIn();
                    } else {
                        dismissLoading();
                        retryCount = 1;
                        showTimeoutMessage("Google");
                    }
                    break;
                }
                case 2: {
                    dismissLoading();
                    showTimeoutMessage("Facebook");
                    break;
                }
                case 3: {
                    dismissLoading();
                    showTimeoutMessage("Otp");
                    break;
                }
            }

        }
    }

    /**
     * Only flag 1 continues, into handleGoogleLogin with the stored user and info and the fetched
     * map. A fetch error goes to handleLoginError.
     */
    private void onGoogleDataFetched(int retryFlag,
                                     AdditionalUserInfo userInfo,
                                     Map<String, Object> userDataMap,
                                     UserDataException exp) {
        if (exp == null) {
            if (retryFlag == 1) {
                handleGoogleLogin(firebaseUser, pendingUserInfo, userDataMap);
            }
        } else {
            Timber.e(exp, "Get user data failed with exp");
            handleLoginError(exp, retryFlag, userInfo);
        }

    }

    public final void handleLoginError(Exception exp, int retryFlag, AdditionalUserInfo userInfo) {
        // Network errors check connectivity first. When the internet is unavailable the login is
        // stopped, the user signed out and the status shown. When it is available, the login is
        // stopped, the user signed out and the failure shown.
        if (exp instanceof FirebaseNetworkException) {
            internetStatusTask = new InternetStatusTask(SignupLoginActivity.this);
            internetStatusTask.setListener(new InternetStatusTask.InternetStatusListener() {
                @Override
                public void onStatusChanged(Constants.DOWNLOAD_STATUS status) {
                    synchronized (loginLock) {
                        dismissLoading();
                        isLoginInProgress = false;
                    }
                    getUserAuthApi(SignupLoginActivity.this).signOut();
                    if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                        ViewUtils.showNetworkStatus(mTvTitle, status);
                    } else {
                        showLoginFailed(exp);
                    }
                }
            });
            internetStatusTask.execute();
        } else {
            synchronized (loginLock) {
                dismissLoading();
                isLoginInProgress = false;
            }
            userAuthApi.signOut();
            showLoginFailed(exp);
        }

    }

    /**
     * These property-update callbacks log their fixed success line whatever success flag or error
     * they receive.
     */
    public static void logPhoneSet(boolean success, UserDataException error) {
        Timber.d("Success in updating the user local id to datastore ..");
    }

    public static void logLoginMethodSet(boolean success, UserDataException error) {
        Timber.d("Success in updating the user login method to datastore ..");
    }

    public static void logTruecallerMethodSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating the user login method to datastore ..");
    }

    public static void logVerifiedPhoneSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating the user local id to datastore ..");
    }

    public static void logOtpMethodSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating the user login method to datastore ..");
    }

    /**
     * The data-write callbacks log the success flag when no error came back, and the error
     * otherwise.
     */
    public static void logOtpUserDataSaved(boolean success, UserDataException error) {

        if (error == null) {
            Timber.d("Success in initializing the user data ..: " + success);
        } else {
            Timber.d("Exception in updating the user data ..: " + error);
        }

    }

    public static void logTruecallerUserDataSaved(boolean success, UserDataException error) {

        if (error == null) {
            Timber.d("Success in initializing the user data ..: " + success);
        } else {
            Timber.d("Exception in updating the user data ..: " + error);
        }

    }

    public static void logFacebookUserDataSaved(boolean success, UserDataException error) {

        if (error == null) {
            Timber.d("Success in initializing the user data ..: " + success);
        } else {
            Timber.d("Exception in updating the user data ..: " + error);
        }

    }

    public static void logGoogleUserDataSaved(boolean success, UserDataException error) {

        if (error == null) {
            Timber.d("Success in initializing the user data ..: " + success);
        } else {
            Timber.d("Exception in updating the user data ..: " + error);
        }

    }

    public static void logLocalIdSavedAfterOtp(boolean success, UserDataException error) {
        Timber.d("Success in updating the user local id to datastore ..");
    }

    public static void logLocalIdSavedAfterSignup(boolean success, UserDataException error) {
        Timber.d("Success in updating the user local id to datastore ..");
    }

    public static void logGoogleLocalIdSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating the user local id to datastore ..");
    }

    public static void logManualLoginMethodSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating the user login method to datastore ..");
    }

    public static void logGoogleLoginMethodSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating the user login method to datastore ..");
    }


    /**
     * Appends the exception's localized message to the sign-up failed text, with each "username"
     * replaced by "email". Example: "The username is taken" becomes "The email is taken".
     */
    public final void showSignupFailed(Exception exp) {
        Timber.d("Signup failed: " + exp.getMessage());
        ViewUtils.showErrorToast(this, getString(R.string.signup_failed) + " " +
                exp.getLocalizedMessage().replaceAll("username", "email"), 285);
    }

    /**
     * Shows a generic failure toast and logs the exception message with error code "0".
     */
    public final void showLoginFailed(Exception exp) {
        ViewUtils.showErrorToast(this, getString(R.string.login_failed) + " Please try again", 285);
        AnalyticsUtils.logLoginError(exp.getMessage(), "0");
    }

    /**
     * Shows a dedicated message only when the exception message equals the text of the
     * user-collision string resource. Any other message gets the generic login failed text.
     */
    public final void showLoginError(Exception exp) {
        String loginFailedMsg = getString(R.string.login_failed);
        if (getString(R.string.FirebaseAuthUserCollisionException).equals(exp.getMessage())) {
            loginFailedMsg = getString(R.string.FirebaseAuthUserCollisionException_msg);
        }
        ViewUtils.showErrorToast(SignupLoginActivity.this, loginFailedMsg, 285);
        AnalyticsUtils.logLoginError(exp.getMessage(), "0");
    }

    /**
     * Builds the adapter and the pager and keeps currentPageIndex in step with the selected page.
     */
    public final void setupViewPager() {
        // Set up the ViewPager with the sections adapter.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), 0, getApplicationContext());
        // One page is kept alive on each side, and swiping is turned off, so pages change only
        // through setCurrentItem calls in code.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setTouchScrollEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setPageIndex(SignupLoginActivity.this, i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onDestroy() {

        // Only an internet check that is pending or running is cancelled, with interruption
        // allowed, before the activity is destroyed.
        if (null != internetStatusTask && (AsyncTask.Status.PENDING == internetStatusTask.getStatus() || AsyncTask.Status.RUNNING == internetStatusTask.getStatus())) {
            internetStatusTask.cancel(true);

        }
        super.onDestroy();

    }

    /**
     * A successful email sign-in goes on to fetch the server record with retry flag 0. A failure
     * restarts the login until retryCount reaches maxAuthRetries, and then signs out and hands
     * over to handleLoginFailure.
     */
    private void onEmailLoginResult(FirebaseUser user,
                                    Set<String> signInMethod,
                                    Exception exp,
                                    AdditionalUserInfo additionalUserInfo
    ) {
        // The user is stored even when sign-in failed, in which case it may hold whatever the
        // wrapper passed.
        this.firebaseUser = user;
        if (exp == null) {
            handleExistingUser(0, additionalUserInfo);
        } else {
            // With a limit of 3, failures at counts 1 and 2 each start a new attempt. The third
            // failure gives up and resets the count to 1.
            if (retryCount < maxAuthRetries) {
                retryCount++;
                startEmailLogin();
            } else {
                dismissLoading();
                this.userAuthApi.signOut();
                retryCount = 1;
                handleLoginFailure(exp);
            }
        }

    }

    /**
     * Stores the password and starts the email login with the email saved from page 3.
     */
    public final void setLoginPassword(String password) {
        this.password = password;
        startEmailLogin();
    }

    /**
     * Marks the login in progress, shows the loader if the screen is visible, resets the start
     * time and then signs in through retryLogin.
     */
    public final void startEmailLogin() {

        Utils.hideKeyboard(this);
        synchronized (loginLock) {
            isLoginInProgress = true;
        }
        // If the screen is not visible, onResume shows the loader later, because the in-progress
        // flag is already set.
        if (isActivityVisible) {
            showLoading("Logging you in...");
        }
        // The start time is set before retryLogin, so that call falls inside its 60-second window
        // and goes straight to sign-in.
        loginStartTime = SystemClock.uptimeMillis();
        ViewUtils.onLoginStarted(SignupLoginActivity.this);
        retryLogin();
    }

    public void saveInstallChannel() {
        appDataRepository.fetchUserPropertyString("install_channel", new UserDataRepository.UserPropertyCallback<String>() {
            @Override
            public void onResult(String value, UserDataException exp) {
                // The channel is written only when reading the stored install_channel returned an
                // error and a channel is cached in GarrotecApplication. A successful read writes
                // nothing, even when the stored value is null.
                if (exp != null && null != GarrotecApplication.installChannel) {
                    getAppDataRepository(SignupLoginActivity.this).updateUserStringProperty("install_channel", GarrotecApplication.installChannel, new UserDataRepository.UpdateUserPropertyCallback() {
                        @Override
                        public void onUpdated(boolean success, UserDataException e) {
                            if (e == null) {
                                Timber.d("success updating install source");
                                GarrotecApplication.installChannel = null;
                            }
                        }
                    });
                    // The campaign is written together with the channel. A successful write clears
                    // GarrotecApplication.installChannel, the same as the channel write does, and
                    // leaves installationCampaign as it is.
                    getAppDataRepository(SignupLoginActivity.this).updateUserStringProperty("install_campaign", GarrotecApplication.installationCampaign, new UserDataRepository.UpdateUserPropertyCallback() {
                        @Override
                        public void onUpdated(boolean success, UserDataException e) {
                            if (e == null) {
                                Timber.d("success updating install source");
                                GarrotecApplication.installChannel = null;
                            }
                        }
                    });
                }
            }
        });
    }

    public static AppDataRepository getAppDataRepository(SignupLoginActivity signupLoginActivity) {
        return signupLoginActivity.appDataRepository;
    }

    public static UserAuthAPI getUserAuthApi(SignupLoginActivity signupLoginActivity) {
        return signupLoginActivity.userAuthApi;
    }

    /**
     * Marks the login complete, saves the install channel, records "truecaller" or "phone_number"
     * according to isTruecallerLogin, resets the retry count and loads user data. The map and the
     * new-user flag are not read here.
     */
    public final void onPhoneSignupComplete(Map<String, Object> userDataMap, boolean isNewUser) {
        Utils.onLoginCompleted();
        saveInstallChannel();

        if (isTruecallerLogin) {
            GarrotecApplication.signInMethod = "truecaller";
        } else {
            GarrotecApplication.signInMethod = "phone_number";
        }
        retryCount = 1;

        AnalyticsUtils.logLoginSuccess(countryCodePicker.getSelectedCountryNameCode());
        loadUserData();
    }

    /**
     * Marks the login complete, saves the install channel, sets the Branch identity, records
     * "email" as the sign-in method and resets the retry count before loading user data.
     */
    public final void onEmailSignupComplete(Map<String, Object> userDataMap, boolean isNewUser) {
        Utils.onLoginCompleted();
        saveInstallChannel();
        Branch.getInstance().setIdentity(userAuthApi.getPhoneNumber());
        Timber.d("Reached: " + userAuthApi.getPhoneNumber());
        GarrotecApplication.signInMethod = "email";
        retryCount = 1;
        AnalyticsUtils.logLoginSuccess(countryCodePicker.getSelectedCountryNameCode());

        loadUserData();
    }

    /**
     * Reached from onNextClicked after the pager has moved: page 1 to 2 calls onEmailPageOpened,
     * page 3 to 4 calls onFifthPageOpened, and page 4 calls onFinalPageAction.
     */
    public static void onSecondPageOpened(SignupLoginActivity signupLoginActivity) {
        signupLoginActivity.onEmailPageOpened();
    }

    public static void onThirdPageOpened(SignupLoginActivity signupLoginActivity) {
        signupLoginActivity.onFifthPageOpened();
    }

    public static void onFourthPageOpened(SignupLoginActivity signupLoginActivity) {
        signupLoginActivity.onFinalPageAction();
    }

    public static SectionsPagerAdapter getPagerAdapter(SignupLoginActivity signupLoginActivity) {
        return signupLoginActivity.pagerAdapter;
    }

    /**
     * Sets the flag on the given activity and returns the same value.
     */
    public static boolean setHasPendingSignIn(SignupLoginActivity signupLoginActivity, boolean hasPendingSignIn) {
        signupLoginActivity.hasPendingSignIn = hasPendingSignIn;
        return hasPendingSignIn;
    }

    /**
     * OTP, Truecaller and deep-link tokens all come in here and go into the same phone-token
     * sign-in.
     */
    public final void handleTruecallerToken(String token) {
        signInWithToken(token);
    }

    public static void onUserAuthenticated(SignupLoginActivity signupLoginActivity, FirebaseUser firebaseUser, AdditionalUserInfo additionalUserInfo, Map map) {
        signupLoginActivity.fetchPhoneUserData(firebaseUser, additionalUserInfo, map);
    }

    public static void onTokenLoginRetry(SignupLoginActivity signupLoginActivity, String token) {
        signupLoginActivity.loginWithToken(token);
    }


    /**
     * Resets the retry count, hides the keyboard and shows the loader, then signs in with the
     * token. Success fetches the phone user's server data; failure moves to loginWithToken, which
     * counts retries.
     */
    public final void signInWithToken(String token) {

        retryCount = 1;
        Utils.hideKeyboard(this);
        Timber.d("=SigningYouIn= reach check");
        showLoading("Signing you in...");

        userAuthApi.signInWithPhone(token, new UserAuthAPI.LoginRequestCallback() {
            @Override
            public void onLoginResult(FirebaseUser firebaseUser, Set<String> signInMethod,
                                      Exception exp,
                                      AdditionalUserInfo additionalUserInfo) {
                if (exp == null) {
                    Timber.i("Success Fetching Data :");
                    onUserAuthenticated(SignupLoginActivity.this, firebaseUser, additionalUserInfo, new HashMap<>());
                } else {
                    // This first failure does not raise the count. With a limit of 3 there can be
                    // four sign-in calls: this one, then loginWithToken at counts 1, 2 and 3.
                    onTokenLoginRetry(SignupLoginActivity.this, token);
                }
            }
        });

    }

    /**
     * Repeats the token sign-in. Each failure raises retryCount until it reaches maxAuthRetries;
     * then it closes the loader, shows "Error Logging in", resets the count and signs out.
     */
    public final void loginWithToken(String token) {
        userAuthApi.signInWithPhone(token, new UserAuthAPI.LoginRequestCallback() {
            @Override
            public void onLoginResult(FirebaseUser firebaseUser,
                                      Set<String> signInMethod,
                                      Exception exp,
                                      AdditionalUserInfo additionalUserInfo) {
                if (exp == null) {
                    Timber.i("Success Fetching Data :");

                    onUserAuthenticated(SignupLoginActivity.this, firebaseUser, additionalUserInfo, new HashMap<>());

                } else {
                    if (retryCount < maxAuthRetries) {
                        retryCount++;
                        onTokenLoginRetry(SignupLoginActivity.this, token);
                    } else {
                        dismissLoading();
                        retryCount = 1;
                        ViewUtils.showErrorToast(SignupLoginActivity.this, "Error Logging in", 285);

                        getUserAuthApi(SignupLoginActivity.this).signOut();

                    }
                }
            }
        });

    }

    /**
     * Stores the map, the info and the user first, so handleSignupError can run this same fetch
     * again through the static getters after a network check.
     */
    public final void fetchPhoneUserData(FirebaseUser firebaseUser, AdditionalUserInfo additionalUserInfo, Map<String, Object> userDataMap) {
        this.userDataMap = userDataMap;
        this.userInfo = additionalUserInfo;
        this.firebaseUser = firebaseUser;
        appDataRepository.fetchUserData(Source.SERVER, false, (fetchedData, exp) -> onPhoneDataFetched(firebaseUser, additionalUserInfo, userDataMap, fetchedData, exp));
    }

    /**
     * On a successful fetch the record is completed and written back; a missing localId marks it
     * as a new user who gets the sign-up defaults. On failure the passed map is filled with
     * defaults instead, and the error is then handled.
     */
    private void onPhoneDataFetched(FirebaseUser user,
                                    AdditionalUserInfo additionalUserInfo,
                                    Map<String, Object> userMap,
                                    Map<String, Object> fetchedData,
                                    UserDataException exp) {
        if (exp == null) {
            Timber.i("Success Fetching User Data :");
            // Each successful fetch records the phone number held by the activity, which
            // requestOtp or handleTruecallerLogin set.
            fetchedData.put("verified_phone_number", phoneNumber);
            // No local id on the server means this is a new user
            if (fetchedData.get("localId") == null) {
                fetchedData.put("verified_phone_number", phoneNumber);
                MapHelper.prepare(fetchedData);
                RemoteConfigRepository remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
                fetchedData.put("gameCurrency", remoteConfigRepo.getLong("num_initial_currency") * 60000L);
                fetchedData.put("userPointsEarned_new", remoteConfigRepo.getLong("xps_on_signup"));
                fetchedData.put("part_of_payment_exp_1", Boolean.TRUE);
                long instant = Calendar.getInstance().getTimeInMillis();
                fetchedData.put("createdAt", instant);
                GarrotecApplication.userCreatedAt = instant;
                fetchedData.put("email", user.getEmail());
                // The login method follows the Truecaller flag: "Truecaller" for Truecaller and
                // "OTP" for the code path.
                if (isTruecallerLogin) {
                    fetchedData.put("login_method", "Truecaller");
                } else {
                    fetchedData.put("login_method", "OTP");
                }
                // A pending parent deep link is marked on the new record.
                if (GarrotecApplication.parentDeepLinkId != null) {
                    fetchedData.put("is_parent_deeplink", Boolean.TRUE);
                }
                MapHelper.finalizeMap(fetchedData);
                // localId is put in after finalizeMap has run.
                fetchedData.put("localId", userAuthApi.getPhoneNumber());
            }
            // The whole fetched map is written back, both for new users and for existing ones.
            appDataRepository.setUserData(fetchedData, (success, e) -> logTruecallerUserDataSaved(success, e));
            Branch.getInstance().setIdentity(userAuthApi.getPhoneNumber());
            Timber.d("Email provided by the user: " + userAuthApi.getUserId());
            appDataRepository.updateUserStringProperty("localId", userAuthApi.getPhoneNumber(), (success, e) -> logLocalIdSavedAfterSignup(success, e));
            if (isTruecallerLogin) {
                appDataRepository.updateUserStringProperty("login_method", "Truecaller", (success, e) -> logTruecallerMethodSaved(success, e));
            } else {
                appDataRepository.updateUserStringProperty("login_method", "OTP", (success, e) -> logOtpMethodSaved(success, e));
            }
            // For a new user this is the localId just put in, so the subscription sync depends on
            // the value from getPhoneNumber.
            if (fetchedData.get("localId") != null) {
                MyFirebaseInstanceIDService.syncSubscriptions();
            }
            onPhoneSignupComplete(fetchedData, additionalUserInfo.isNewUser());
        } else {
            // The defaults are written and completion, which goes on to loadUserData, starts
            // before the error is logged and handleSignupError runs.
            createPhoneUserData(userMap, additionalUserInfo.isNewUser());
            AnalyticsUtils.logLoginError(exp.getMessage(), String.valueOf(exp.getErrorCode()));
            handleSignupError(exp);
            Timber.d("Exception @" + exp.getMessage());
        }
    }

    /**
     * Fills the given map with sign-up defaults and the Truecaller or OTP method, writes it,
     * updates localId and verified_phone_number on the server, and saves the phone number both in
     * the application and in shared preferences before finishing as a phone signup.
     */
    public final void createPhoneUserData(Map<String, Object> userMap, boolean isNewUser) {
        MapHelper.prepare(userMap);
        RemoteConfigRepository remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
        userMap.put("gameCurrency", remoteConfigRepo.getLong("num_initial_currency") * 60000L);
        userMap.put("userPointsEarned_new", remoteConfigRepo.getLong("xps_on_signup"));
        userMap.put("part_of_payment_exp_1", Boolean.TRUE);
        long instant = Calendar.getInstance().getTimeInMillis();
        userMap.put("createdAt", instant);
        GarrotecApplication.userCreatedAt = instant;
        // Uses the activity's firebaseUser field, which fetchPhoneUserData stored.
        userMap.put("email", firebaseUser.getEmail());
        if (isTruecallerLogin) {
            userMap.put("login_method", "Truecaller");
        } else {
            userMap.put("login_method", "OTP");
        }
        MapHelper.finalizeMap(userMap);
        userMap.put("localId", userAuthApi.getPhoneNumber());
        appDataRepository.setUserData(userMap, (success, e) -> logOtpUserDataSaved(success, e));
        Branch.getInstance().setIdentity(userAuthApi.getPhoneNumber());
        Timber.d("Email provided by the user: " + userAuthApi.getUserId());
        appDataRepository.updateUserStringProperty("localId", userAuthApi.getPhoneNumber(), (success, e) -> logLocalIdSavedAfterOtp(success, e));
        appDataRepository.updateUserStringProperty("verified_phone_number", phoneNumber, (success, e) -> logVerifiedPhoneSaved(success, e));
        GarrotecApplication.userPhone = phoneNumber;
        // apply() writes the preference in the background, so the number is stored under
        // prefs_user_number without blocking the thread.
        SharedPreferences.Editor editor = GarrotecApplication.prefs.edit();
        editor.putString(getString(R.string.prefs_user_number), GarrotecApplication.userPhone);
        editor.apply();
        if (userMap.get("localId") != null) {
            MyFirebaseInstanceIDService.syncSubscriptions();
        }
        onPhoneSignupComplete(userMap, isNewUser);
    }

    /**
     * For a network error it checks connectivity. When the internet is available it runs the phone
     * data fetch again with the stored values; when it is not, it closes the loader, clears the
     * pending flag, signs out and shows the status. Any other error closes the loader, signs out
     * and shows the signup failure.
     */
    public final void handleSignupError(Exception exp) {
        if (exp instanceof FirebaseNetworkException) {
            internetStatusTask = new InternetStatusTask(this);
            internetStatusTask.setListener(new InternetStatusTask.InternetStatusListener() {
                @Override
                public void onStatusChanged(Constants.DOWNLOAD_STATUS status) {
                    if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                        synchronized (emailLock) {
                            dismissLoading();
                            setHasPendingSignIn(SignupLoginActivity.this, false);
                        }
                        getUserAuthApi(SignupLoginActivity.this).signOut();
                        ViewUtils.showNetworkStatus(mTvTitle, status);
                    } else {
                        onUserAuthenticated(SignupLoginActivity.this, getFirebaseUser(SignupLoginActivity.this),
                                getUserInfo(SignupLoginActivity.this), getUserDataMap(SignupLoginActivity.this));
                    }
                }
            });
            internetStatusTask.execute();
        } else {
            synchronized (emailLock) {
                dismissLoading();
            }
            userAuthApi.signOut();
            showSignupFailed(exp);
        }
    }

    /**
     * Starts handling any deep link, then fetches the server record and decides where the user
     * goes next. On a failed read it tries again under the shared retry count.
     */
    public void loadUserData() {

        onBoardingFlowList.clear();

        // Passes the parent deep-link id, the phone number and the stored UTM source, medium and
        // campaign to the view model. splashViewModel must already have been set by onResume.
        splashViewModel.handleDeepLink(GarrotecApplication.parentDeepLinkId, userAuthApi.getPhoneNumber(), GlobalRepository.Companion.getInstance().getUtmSource(), GlobalRepository.Companion.getInstance().getUtmMedium(), GlobalRepository.Companion.getInstance().getUtmCampaign());

        AppDataRepositoryImpl.getInstance().fetchUserData(Source.SERVER, false, (userData, exp) -> {
            if (exp == null) {
                String userName = (String) userData.get("fName");
                String userEmail = (String) userData.get("email");
                String musicInterest = (String) userData.get("music_interest");
                String userMotive = (String) userData.get("user_motive");

                Utils.setFirstPracticeFlag(userData);

                // Each FirebaseUserAuth flag is false when its key is missing, and otherwise takes
                // the stored Boolean. A true loginInProgress skips the tradition step below.
                if (!userData.containsKey("is_mentor_on_boarded_student")) {
                    FirebaseUserAuth.getInstance().loginInProgress = false;
                } else {
                    FirebaseUserAuth.getInstance().loginInProgress = (Boolean) userData.get("is_mentor_on_boarded_student");
                }

                if (!userData.containsKey("is_currently_learning")) {
                    FirebaseUserAuth.getInstance().logoutInProgress = false;
                } else {
                    FirebaseUserAuth.getInstance().logoutInProgress = (Boolean) userData.get("is_currently_learning");
                }

                // Each missing onboarding step replaces the next screen; the last one wins
                Intent nextPageIntent = null;

                // Tradition is needed when the record and the preferences have no music interest,
                // there is no parent deep link, and loginInProgress is false.
                if (musicInterest == null && GarrotecApplication.parentDeepLinkId == null && !FirebaseUserAuth.getInstance().loginInProgress && (GarrotecApplication.prefs.getString("music_interest", null)) == null) {
                    onBoardingFlowList.add("tradition");
                    Timber.d("LOGIN_FLOW :=> tradition");
                    nextPageIntent = new Intent(GarrotecApplication.appContext, MusicInterestSelectionActivity.class);
                    nextPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    nextPageIntent.putExtra("on_boarding_flow_list", onBoardingFlowList);
                    shouldOpenMainScreen = Boolean.FALSE;
                }
                // Motive is needed when there is no music interest and no motive in the record or
                // the preferences. Because this check comes after the tradition check, it replaces
                // that intent when both apply.
                if (musicInterest == null && userMotive == null && GarrotecApplication.prefs.getString("key_user_motive", null) == null) {
                    onBoardingFlowList.add("motive");
                    Timber.d("LOGIN_FLOW :=> motive");
                    nextPageIntent = new Intent(GarrotecApplication.appContext, SurveyActivity.class);
                    nextPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    nextPageIntent.putExtra("on_boarding_flow_list", onBoardingFlowList);
                    shouldOpenMainScreen = Boolean.FALSE;
                }

                // Name is needed when neither the record nor the preferences have a first name and
                // there is no parent deep link. This intent does not get FLAG_ACTIVITY_SINGLE_TOP.
                // Example: with music interest, motive and name all missing and no deep link, the
                // list becomes tradition, motive, name and AskNameActivity opens.
                if (userName == null && GarrotecApplication.parentDeepLinkId == null && GarrotecApplication.prefs.getString("fName", null) == null) {
                    onBoardingFlowList.add("name");
                    Timber.d("LOGIN_FLOW :=> name");
                    nextPageIntent = new Intent(GarrotecApplication.appContext, AskNameActivity.class);
                    nextPageIntent.putExtra("on_boarding_flow_list", onBoardingFlowList);
                    shouldOpenMainScreen = Boolean.FALSE;
                }

                // Reaches the main screen only when no step above set the flag to FALSE, and marks
                // onboarding done first.
                if (shouldOpenMainScreen) {
                    Utils.onOnboardingCompleted(getApplicationContext());
                    nextPageIntent = new Intent(GarrotecApplication.appContext, MainTabbedActivity.class);
                }

                // The next screen is started, this activity is finished, and then the open
                // transition is applied.
                if (nextPageIntent != null) {
                    startActivity(nextPageIntent);
                    finish();
                    TransitionUtils.INSTANCE.applyOpenTransition(this);

                }
            } else {
                // A failed read is repeated until retryCount reaches maxDbRetries, and after that
                // the login is ended and the failure shown. Every caller resets retryCount to 1
                // just before calling, so with a limit of 3 there are three reads.
                if (retryCount < maxDbRetries) {
                    retryCount++;
                    loadUserData();
                } else {
                    retryCount = 1;
                    synchronized (loginLock) {
                        dismissLoading();
                        isLoginInProgress = false;
                    }
                    userAuthApi.signOut();
                    showLoginFailed(exp);
                }
            }
        });
    }

    /**
     * This runs for every email login whose server data was fetched (retry flag 0), not only for
     * new accounts. It writes the signup defaults for new accounts and sends the FCM token before
     * finishing as an email signup.
     */
    public final void handleManualNewUser(Map<String, Object> userDataMap, AdditionalUserInfo additionalUserInfo) {
        synchronized (loginLock) {
            dismissLoading();
            isLoginInProgress = false;
        }
        // The FCM token is fetched asynchronously and sent to the server when it arrives. Nothing
        // happens if the fetch fails.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> onFcmTokenReceived(token));
        appDataRepository.updateUserStringProperty("localId", userAuthApi.getPhoneNumber(), (aBoolean, e) -> logLocalIdSavedManual(aBoolean, e));
        appDataRepository.updateUserStringProperty("login_method", "Manual", (aBoolean, e) -> logManualLoginMethodSaved(aBoolean, e));
        MyFirebaseInstanceIDService.syncSubscriptions();
        ViewUtils.showSuccessToast(SignupLoginActivity.this, getResources().getString(R.string.login_success), 285);
        Timber.d("Reached: isNewUser");
        // Sign-up defaults with "Manual" as login method are written only for a new account.
        // Existing accounts get only the property updates above.
        if (additionalUserInfo.isNewUser()) {
            MapHelper.prepare(userDataMap);

            RemoteConfigRepository remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
            long initialCurrency = (remoteConfigRepo.getLong("num_initial_currency")) * 60000L;
            userDataMap.put("gameCurrency", initialCurrency);
            userDataMap.put("userPointsEarned_new", remoteConfigRepo.getLong("xps_on_signup"));
            userDataMap.put("part_of_payment_exp_1", Boolean.TRUE);
            long instant = Calendar.getInstance().getTimeInMillis();
            userDataMap.put("createdAt", instant);
            GarrotecApplication.userCreatedAt = instant;
            userDataMap.put("email", firebaseUser.getEmail());
            userDataMap.put("login_method", "Manual");
            userDataMap.put("localId", userAuthApi.getPhoneNumber());
            GarrotecApplication.userFullName = userAuthApi.getFirebaseUser().getDisplayName();
            MapHelper.finalizeMap(userDataMap);

            appDataRepository.setUserData(userDataMap, (success, exp) -> logManualUserDataSaved(success, exp));
        }
        onEmailSignupComplete(userDataMap, additionalUserInfo.isNewUser());
    }

    /**
     * Stores the info, then fetches the server record inside the 60-second window. After the
     * window it restarts the email login until retryCount reaches maxAuthRetries, and then clears
     * the in-progress flag, signs out and shows the "Form" timeout popup.
     */
    public final void handleExistingUser(int retryFlag, AdditionalUserInfo userInfo) {
        this.userInfo = userInfo;
        if ((SystemClock.uptimeMillis() - loginStartTime) < 60 * 1000) {
            appDataRepository.fetchUserData(Source.SERVER, false, (userData, exp) -> onManualDataFetched(retryFlag, userInfo, userData, exp));

        } else {
            if (retryCount < maxAuthRetries) {
                retryCount++;
                startEmailLogin();
            } else {
                retryCount = 1;
                synchronized (loginLock) {
                    dismissLoading();
                    isLoginInProgress = false;
                }
                this.userAuthApi.signOut();
                showTimeoutMessage("Form");
            }
        }
    }

    /**
     * Retry flag 0, the only value the email path passes, goes on to handleManualNewUser. A fetch
     * error restarts the email login up to maxAuthRetries and then signs out and hands over to
     * handleLoginError.
     */
    private void onManualDataFetched(int retryFlag,
                                     AdditionalUserInfo userInfo,
                                     Map<String, Object> userDataMap,
                                     UserDataException exp) {

        if (exp == null) {
            if (retryFlag == 0) {
                synchronized (loginLock) {
                    dismissLoading();
                    isLoginInProgress = false;
                }

                handleManualNewUser(userDataMap, userInfo);
            }
        } else {
            if (retryCount < maxAuthRetries) {
                retryCount++;
                startEmailLogin();
            } else {
                dismissLoading();
                this.userAuthApi.signOut();
                retryCount = 1;
                Timber.e(exp, "Get user data failed with exp");
                handleLoginError(exp, retryFlag, this.userInfo);
            }
        }
    }

    public static void logLocalIdSavedManual(boolean success, UserDataException error) {
        Timber.d("Success in updating the user local id to datastore ..");
    }

    public static void onFcmTokenReceived(String token) {
        MyFirebaseMessagingService.sendTokenToServer(token);
    }

    public static void logManualUserDataSaved(boolean success, UserDataException exp) {
        if (exp == null) {
            Timber.d("Success in initializing the user data ..: " + success);
        } else {
            Timber.d("Exception in updating the user data ..: " + exp);
        }
    }

    /**
     * For a network error it checks connectivity: without internet it ends the login and shows the
     * status; with internet it runs retryLogin again. Any other error ends the login and marks the
     * password as wrong.
     */
    public final void handleLoginFailure(Exception exp) {
        if (exp instanceof FirebaseNetworkException) {
            internetStatusTask = new InternetStatusTask(this);
            internetStatusTask.setListener(new InternetStatusTask.InternetStatusListener() {
                @Override
                public void onStatusChanged(Constants.DOWNLOAD_STATUS status) {
                    if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                        synchronized (loginLock) {
                            dismissLoading();
                            isLoginInProgress = false;
                        }
                        ViewUtils.showNetworkStatus(mTvTitle, status);
                    } else {
                        // retryLogin checks loginStartTime again, so a check that finishes after
                        // 60 seconds leads to a fresh attempt or a timeout rather than a direct
                        // sign-in.
                        retryLogin();
                    }
                }
            });
            internetStatusTask.execute();
        } else {
            synchronized (loginLock) {
                dismissLoading();
                isLoginInProgress = false;
            }
            loadingScreen.dismiss();
            // Uses the static password page views, which are set once that page's view has been
            // built.
            passwordErrorText.setVisibility(View.VISIBLE);
            passwordInput.setTextColor(Color.parseColor("#DF4E69"));
            AnalyticsUtils.logLoginError(exp.getMessage(), "0");
        }
    }

    public static void onOtpSent(SignupLoginActivity signupLoginActivity) {
        signupLoginActivity.requestSmsRetriever();
    }

    /**
     * Stores the number, shows the loader and asks the backend for an OTP. Any reply with a code,
     * whatever that code is, updates the OTP page status and moves to page 1; only code 200 also
     * starts the SMS retriever.
     */
    public final void requestOtp(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        showLoading("Sending OTP...");
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest();
        generateOtpRequest.setPhoneNumber(phoneNumber);
        // Sends the first app signature so that the server can put it in the SMS, which the SMS
        // Retriever API needs in order to route the message to this app. An empty signature list
        // would throw at get(0).
        generateOtpRequest.setAppSignature(new AppSignatureHelper(this).getAppSignatures().get(0));
        appDataRepository.generateOtp(generateOtpRequest, new GarrotecAuthRepository.GenerateOtpDataCallback() {
            @Override
            public void onResult(GenerateOtpResponse generateOtpResponse, Exception error) {
                SignupLoginActivity.this.dismissLoading();
                if (error != null) {
                    AnalyticsUtils.logLoginError(error.getMessage(), "0");
                    // An error message shows a plain error. An info message shows a retry popup,
                    // and its action sends the same number again through onPhoneEntered.
                    ViewUtils.handleException(error, new ExceptionMessageCallBack() {
                        @Override
                        public void onErrorMessage(String message) {
                            ViewUtils.showError(SignupLoginActivity.this, "Error generating OTP", 285);
                        }

                        @Override
                        public void onInfoMessage(String info) {
                            ViewUtils.showErrorWithRetry(SignupLoginActivity.this, info, 285, new ViewUtils.ErrorCallBack() {
                                @Override
                                public void onPopupAction(PopupWindow popupWindow) {
                                    onPhoneEntered(SignupLoginActivity.this, phoneNumber);
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }

                                /**
                                 * Showing the popup takes no action.
                                 */
                                @Override
                                public void onPopupShown(PopupWindow popupWindow) {
                                }
                            });
                        }
                    });
                } else if (generateOtpResponse != null && generateOtpResponse.getMessageCode() != null) {
                    pendingState = generateOtpResponse.getMessageCode();
                    verificationCode = generateOtpResponse.getMessage();
                    // The OTP page reads this status when it is created again
                    pagerAdapter.setStatus(pendingState, verificationCode);
                    if (generateOtpResponse.getMessageCode().intValue() == 200) {
                        onOtpSent(SignupLoginActivity.this);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(1, true);
                }
            }
        });
    }

    /**
     * Sends the stored phone number again for a new OTP. Only code 200 starts the SMS retriever
     * again, and the pager and the page status are left unchanged.
     */
    public final void resendOtp() {
        showLoading("Resending Otp");
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest();
        generateOtpRequest.setPhoneNumber(phoneNumber);
        generateOtpRequest.setAppSignature(new AppSignatureHelper(SignupLoginActivity.this).getAppSignatures().get(0));
        appDataRepository.generateOtp(generateOtpRequest, new GarrotecAuthRepository.GenerateOtpDataCallback() {
            @Override
            public void onResult(GenerateOtpResponse generateOtpResponse, Exception error) {
                SignupLoginActivity.this.dismissLoading();
                if (error != null) {
                    ViewUtils.handleException(error, new ExceptionMessageCallBack() {
                        @Override
                        public void onErrorMessage(String message) {
                            ViewUtils.showErrorToast(SignupLoginActivity.this, "Error generating OTP", 285);
                        }

                        @Override
                        public void onInfoMessage(String msgInStr) {
                            // The retry action calls resendOtp again through the static helper,
                            // then closes the popup.
                            ViewUtils.showErrorToastWithRetry(SignupLoginActivity.this, msgInStr, 285, new ViewUtils.ErrorCallBack() {
                                @Override
                                public void onPopupAction(PopupWindow popupWindow) {
                                    onResendOtpRequested(SignupLoginActivity.this);
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }

                                @Override
                                public void onPopupShown(PopupWindow popupWindow) {

                                }
                            });


                        }
                    });
                } else {
                    // A reply without a code, or with a code other than 200, changes nothing on
                    // screen.
                    if (generateOtpResponse != null) {
                        if (generateOtpResponse.getMessageCode() != null) {
                            if (generateOtpResponse.getMessageCode().intValue() == 200) {
                                onOtpSent(SignupLoginActivity.this);
                            }
                        }
                    }
                }

            }
        });
    }

    public final void onNameSubmitted(String firstName, String lastName) {
    }

    public final void onFifthPageOpened() {
    }

    public final void onFinalPageAction() {
    }

    public final void onEmailPageOpened() {
    }

}
