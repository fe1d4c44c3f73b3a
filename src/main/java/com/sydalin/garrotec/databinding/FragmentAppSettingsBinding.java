/*
 * Binds the settings screen's inflated layout to typed, final view references, so fragment code
 * can reach each view without repeating id lookups. Control enters through inflate, which builds
 * the tree from R.layout.fragment_app_settings and can attach it to a parent, or through bind when
 * a tree already exists. Both paths end in one pass that looks up all 82 required ids in a fixed
 * order. If every lookup succeeds, the private constructor stores the views together with the
 * root. The first id that is absent ends the pass with a NullPointerException naming it. No state
 * is shared between instances, and nothing changes after construction.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;

/**
 * Holds one immutable set of view references per bound tree. Because the constructor is private,
 * the only way to get an instance is through bind, either directly or via inflate. That guarantees
 * every field was checked non-null before it was stored. Two instances bound to two separate
 * inflations hold unrelated views, so a binding must not outlive the tree it was built from if
 * callers expect its views to still be on screen.
 */
public final class FragmentAppSettingsBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
   * the view it was given to that type, so a layout whose top element is some other type fails at
   * that cast rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.animation_processing, whose spelling differs from this field's name.
   * Searching the code for the field name will not find the id in bind or in the layout.
   */
  @NonNull
  public final LottieAnimationView animationProcessing;

  /**
   * Like every public field, this holds whatever view carried the matching id when bind ran.
   * Replacing the view in the tree later does not update the field.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ImageView appLanguageSelectionArrow;

  /**
   * Filled from R.id.appLanguageSelectionGenreTv, not from an id matching this field's name. A
   * rename on either side has to follow that mapping in bind.
   */
  @NonNull
  public final TextView appLanguageSelectionGenreText;

  @NonNull
  public final TextView appLanguageSelectionSubtitle;

  @NonNull
  public final TextView appLanguageSelectionTitle;

  /**
   * A second wrapper, languageSelectionWrapper, is looked up separately later in bind. Both ids
   * must exist in the layout, and they are not interchangeable references.
   */
  @NonNull
  public final ConstraintLayout appLanguageSelectionWrapper;

  /**
   * This button and the three below it each need their own id to be present, even though they live
   * in popup containers that may be hidden. A missing id fails bind whatever its visibility,
   * because findChildViewById matches on id, not on whether the view is shown.
   */
  @NonNull
  public final Button btnConfirmCancelSubscription;

  @NonNull
  public final Button btnConfirmRenewSubscription;

  @NonNull
  public final Button btnDismissCancelSubscription;

  @NonNull
  public final Button btnDismissRenewSubscription;

  /**
   * Container for the cancel flow. The confirm and dismiss buttons above are stored independently
   * of it, so code that hides this container still holds live references to its buttons.
   */
  @NonNull
  public final ConstraintLayout cancelSubscriptionPopup;

  @NonNull
  public final ConstraintLayout clAddSongInfo;

  @NonNull
  public final ConstraintLayout clGrievanceOfficer;

  @NonNull
  public final ConstraintLayout clPreferenceContactUs;

  @NonNull
  public final ConstraintLayout clPreferenceLogout;

  @NonNull
  public final ConstraintLayout clPreferenceGarrotecVersion;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clReportCopyright;

  @NonNull
  public final ConstraintLayout clSubscriptionLayout;

  /**
   * Typed TextView, unlike the ConstraintLayout fields that share its prefix. The layout element
   * with this id must therefore be a TextView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView clSubscriptionLayoutTitle;

  @NonNull
  public final ConstraintLayout clTermsOfService;

  /**
   * The only EditText among the fields. Its id in the layout must name an EditText or a subclass
   * for the typed assignment in bind to succeed.
   */
  @NonNull
  public final EditText edFullName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout languageSelectionWrapper;

  @NonNull
  public final ConstraintLayout layoutEmailSettings;

  @NonNull
  public final ConstraintLayout layoutFullNameSettings;

  @NonNull
  public final ConstraintLayout layoutGenderSettings;

  @NonNull
  public final ConstraintLayout layoutKeyShruti;

  @NonNull
  public final ConstraintLayout layoutSignUpSettings;

  /**
   * Paired with loadingScreen below. Both are required ids, so a layout that drops the loading
   * overlay cannot be bound by this class unchanged.
   */
  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final ConstraintLayout loadingScreen;

  @NonNull
  public final ImageView musicInterestsArrow;

  @NonNull
  public final TextView musicInterestsSelectionTitle;

  @NonNull
  public final ConstraintLayout musicInterestsSelectionWrapper;

  @NonNull
  public final TextView musicInterestsSubtitle;

  /**
   * Typed LinearLayout. Changing this element's type in the layout requires changing the field,
   * the constructor parameter and the local variable in bind together.
   */
  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView preferenceContactUs;

  @NonNull
  public final TextView preferenceEmail;

  @NonNull
  public final TextView preferenceEmailText;

  @NonNull
  public final TextView preferenceFullName;

  @NonNull
  public final TextView preferenceGender;

  @NonNull
  public final ImageView preferenceLanguagesArrow;

  @NonNull
  public final TextView preferenceLanguagesSubtitle;

  @NonNull
  public final TextView preferenceLanguagesTitle;

  @NonNull
  public final TextView preferenceLogout;

  @NonNull
  public final TextView preferenceGarrotecVersion;

  @NonNull
  public final TextView preferenceShruti;

  @NonNull
  public final TextView preferenceShrutiLesson;

  @NonNull
  public final TextView preferenceSignUp;

  @NonNull
  public final TextView preferenceSubscriptionDate;

  @NonNull
  public final TextView prioritySupportCta;

  @NonNull
  public final ConstraintLayout prioritySupportLayout;

  @NonNull
  public final TextView prioritySupportTitleText;

  /**
   * Counterpart to cancelSubscriptionPopup. The two popups carry distinct ids and are stored
   * separately, so showing one has no effect on the other.
   */
  @NonNull
  public final ConstraintLayout renewSubscriptionPopup;

  /**
   * Typed NestedScrollView. The layout must use that class or a subclass at this id.
   */
  @NonNull
  public final NestedScrollView scrollViewContent;

  @NonNull
  public final TextView selectedMusicTopicFavouritesTv;

  /**
   * Declared as the platform Spinner type. The layout element may still be a subclass, since the
   * assignment in bind only needs a Spinner.
   */
  @NonNull
  public final Spinner spPreferenceGender;

  /**
   * The only field typed AppCompatSpinner, which is narrower than its Spinner neighbours. The
   * layout element at this id must be an AppCompatSpinner or a subclass, otherwise bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatSpinner spPreferenceShruti;

  /**
   * Back to the platform Spinner type, matching spPreferenceGender rather than spPreferenceShruti.
   */
  @NonNull
  public final Spinner spPreferenceShrutiLesson;

  @NonNull
  public final TextView subscriptionDetails;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final TextView tvAddSong;

  /**
   * One view whose role is decided by whatever code sets its text and listener. The binding itself
   * holds just this single reference.
   */
  @NonNull
  public final TextView tvCancelOrRenewSubscription;

  @NonNull
  public final TextView tvChangePlanBtn;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvGrievanceOfficer;

  @NonNull
  public final TextView tvInfoCancelSubscriptionPopup;

  @NonNull
  public final TextView tvInfoRenewSubscriptionPopup;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRenewTitlePopup;

  @NonNull
  public final TextView tvReportCopyright;

  @NonNull
  public final TextView tvSectionTitleContactUs;

  @NonNull
  public final TextView tvSectionTitleGeneral;

  @NonNull
  public final TextView tvSectionTitleLegal;

  @NonNull
  public final TextView tvSectionTitleNotifications;

  @NonNull
  public final TextView tvSectionTitleProfile;

  @NonNull
  public final TextView tvTermsOfService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePopup;

  /**
   * This field and the icon below are the last two lookups in bind. If both ids are missing, the
   * exception names yourKeyShrutiNotSet, because the search stops there.
   */
  @NonNull
  public final TextView yourKeyShrutiNotSet;

  /**
   * Final field, and the final constructor argument in bind. Adding a field after it means
   * extending the constructor's parameter list and the call in bind in the same position.
   */
  @NonNull
  public final ImageView yourKeyShrutiNotSetDropDownIcon;

  /**
   * Stores references only and performs no checks. It relies on bind having already rejected nulls
   * and casts. Many parameters share the same type, so a swapped pair of TextView arguments
   * compiles and silently wires the wrong views.
   */
  private FragmentAppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationProcessing, @NonNull ConstraintLayout appBar,
      @NonNull ImageView appLanguageSelectionArrow,
      @NonNull TextView appLanguageSelectionGenreText,
      @NonNull TextView appLanguageSelectionSubtitle,
      @NonNull TextView appLanguageSelectionTitle,
      @NonNull ConstraintLayout appLanguageSelectionWrapper,
      @NonNull Button btnConfirmCancelSubscription,
      @NonNull Button btnConfirmRenewSubscription,
      @NonNull Button btnDismissCancelSubscription,
      @NonNull Button btnDismissRenewSubscription,
      @NonNull ConstraintLayout cancelSubscriptionPopup,
      @NonNull ConstraintLayout clAddSongInfo, @NonNull ConstraintLayout clGrievanceOfficer,
      @NonNull ConstraintLayout clPreferenceContactUs,
      @NonNull ConstraintLayout clPreferenceLogout,
      @NonNull ConstraintLayout clPreferenceGarrotecVersion,
      @NonNull ConstraintLayout clPrivacyPolicy,
      @NonNull ConstraintLayout clReportCopyright,
      @NonNull ConstraintLayout clSubscriptionLayout,
      @NonNull TextView clSubscriptionLayoutTitle,
      @NonNull ConstraintLayout clTermsOfService, @NonNull EditText edFullName,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout languageSelectionWrapper,
      @NonNull ConstraintLayout layoutEmailSettings,
      @NonNull ConstraintLayout layoutFullNameSettings,
      @NonNull ConstraintLayout layoutGenderSettings,
      @NonNull ConstraintLayout layoutKeyShruti,
      @NonNull ConstraintLayout layoutSignUpSettings, @NonNull TextView loadingMsg,
      @NonNull ConstraintLayout loadingScreen, @NonNull ImageView musicInterestsArrow,
      @NonNull TextView musicInterestsSelectionTitle,
      @NonNull ConstraintLayout musicInterestsSelectionWrapper,
      @NonNull TextView musicInterestsSubtitle, @NonNull LinearLayout parentView,
      @NonNull TextView preferenceContactUs, @NonNull TextView preferenceEmail,
      @NonNull TextView preferenceEmailText, @NonNull TextView preferenceFullName,
      @NonNull TextView preferenceGender, @NonNull ImageView preferenceLanguagesArrow,
      @NonNull TextView preferenceLanguagesSubtitle,
      @NonNull TextView preferenceLanguagesTitle, @NonNull TextView preferenceLogout,
      @NonNull TextView preferenceGarrotecVersion, @NonNull TextView preferenceShruti,
      @NonNull TextView preferenceShrutiLesson, @NonNull TextView preferenceSignUp,
      @NonNull TextView preferenceSubscriptionDate, @NonNull TextView prioritySupportCta,
      @NonNull ConstraintLayout prioritySupportLayout,
      @NonNull TextView prioritySupportTitleText,
      @NonNull ConstraintLayout renewSubscriptionPopup,
      @NonNull NestedScrollView scrollViewContent,
      @NonNull TextView selectedMusicTopicFavouritesTv,
      @NonNull Spinner spPreferenceGender, @NonNull AppCompatSpinner spPreferenceShruti,
      @NonNull Spinner spPreferenceShrutiLesson, @NonNull TextView subscriptionDetails,
      @NonNull TextView subscriptionTitle, @NonNull TextView tvAddSong,
      @NonNull TextView tvCancelOrRenewSubscription, @NonNull TextView tvChangePlanBtn,
      @NonNull TextView tvFullName, @NonNull TextView tvGrievanceOfficer,
      @NonNull TextView tvInfoCancelSubscriptionPopup,
      @NonNull TextView tvInfoRenewSubscriptionPopup, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvRenewTitlePopup, @NonNull TextView tvReportCopyright,
      @NonNull TextView tvSectionTitleContactUs,
      @NonNull TextView tvSectionTitleGeneral,
      @NonNull TextView tvSectionTitleLegal,
      @NonNull TextView tvSectionTitleNotifications,
      @NonNull TextView tvSectionTitleProfile, @NonNull TextView tvTermsOfService,
      @NonNull TextView tvTitle, @NonNull TextView tvTitlePopup,
      @NonNull TextView yourKeyShrutiNotSet, @NonNull ImageView yourKeyShrutiNotSetDropDownIcon) {
    // Each assignment pairs a parameter with the field of the same name. Keeping the names aligned
    // is what protects against the positional mix-ups that the long argument list allows.
    this.rootView = rootView;
    this.animationProcessing = animationProcessing;
    this.appBar = appBar;
    this.appLanguageSelectionArrow = appLanguageSelectionArrow;
    this.appLanguageSelectionGenreText = appLanguageSelectionGenreText;
    this.appLanguageSelectionSubtitle = appLanguageSelectionSubtitle;
    this.appLanguageSelectionTitle = appLanguageSelectionTitle;
    this.appLanguageSelectionWrapper = appLanguageSelectionWrapper;
    this.btnConfirmCancelSubscription = btnConfirmCancelSubscription;
    this.btnConfirmRenewSubscription = btnConfirmRenewSubscription;
    this.btnDismissCancelSubscription = btnDismissCancelSubscription;
    this.btnDismissRenewSubscription = btnDismissRenewSubscription;
    this.cancelSubscriptionPopup = cancelSubscriptionPopup;
    this.clAddSongInfo = clAddSongInfo;
    this.clGrievanceOfficer = clGrievanceOfficer;
    this.clPreferenceContactUs = clPreferenceContactUs;
    this.clPreferenceLogout = clPreferenceLogout;
    this.clPreferenceGarrotecVersion = clPreferenceGarrotecVersion;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clReportCopyright = clReportCopyright;
    this.clSubscriptionLayout = clSubscriptionLayout;
    this.clSubscriptionLayoutTitle = clSubscriptionLayoutTitle;
    this.clTermsOfService = clTermsOfService;
    this.edFullName = edFullName;
    this.ivBack = ivBack;
    this.languageSelectionWrapper = languageSelectionWrapper;
    this.layoutEmailSettings = layoutEmailSettings;
    this.layoutFullNameSettings = layoutFullNameSettings;
    this.layoutGenderSettings = layoutGenderSettings;
    this.layoutKeyShruti = layoutKeyShruti;
    this.layoutSignUpSettings = layoutSignUpSettings;
    this.loadingMsg = loadingMsg;
    this.loadingScreen = loadingScreen;
    this.musicInterestsArrow = musicInterestsArrow;
    this.musicInterestsSelectionTitle = musicInterestsSelectionTitle;
    this.musicInterestsSelectionWrapper = musicInterestsSelectionWrapper;
    this.musicInterestsSubtitle = musicInterestsSubtitle;
    this.parentView = parentView;
    this.preferenceContactUs = preferenceContactUs;
    this.preferenceEmail = preferenceEmail;
    this.preferenceEmailText = preferenceEmailText;
    this.preferenceFullName = preferenceFullName;
    this.preferenceGender = preferenceGender;
    this.preferenceLanguagesArrow = preferenceLanguagesArrow;
    this.preferenceLanguagesSubtitle = preferenceLanguagesSubtitle;
    this.preferenceLanguagesTitle = preferenceLanguagesTitle;
    this.preferenceLogout = preferenceLogout;
    this.preferenceGarrotecVersion = preferenceGarrotecVersion;
    this.preferenceShruti = preferenceShruti;
    this.preferenceShrutiLesson = preferenceShrutiLesson;
    this.preferenceSignUp = preferenceSignUp;
    this.preferenceSubscriptionDate = preferenceSubscriptionDate;
    this.prioritySupportCta = prioritySupportCta;
    this.prioritySupportLayout = prioritySupportLayout;
    this.prioritySupportTitleText = prioritySupportTitleText;
    this.renewSubscriptionPopup = renewSubscriptionPopup;
    this.scrollViewContent = scrollViewContent;
    this.selectedMusicTopicFavouritesTv = selectedMusicTopicFavouritesTv;
    this.spPreferenceGender = spPreferenceGender;
    this.spPreferenceShruti = spPreferenceShruti;
    this.spPreferenceShrutiLesson = spPreferenceShrutiLesson;
    this.subscriptionDetails = subscriptionDetails;
    this.subscriptionTitle = subscriptionTitle;
    this.tvAddSong = tvAddSong;
    this.tvCancelOrRenewSubscription = tvCancelOrRenewSubscription;
    this.tvChangePlanBtn = tvChangePlanBtn;
    this.tvFullName = tvFullName;
    this.tvGrievanceOfficer = tvGrievanceOfficer;
    this.tvInfoCancelSubscriptionPopup = tvInfoCancelSubscriptionPopup;
    this.tvInfoRenewSubscriptionPopup = tvInfoRenewSubscriptionPopup;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRenewTitlePopup = tvRenewTitlePopup;
    this.tvReportCopyright = tvReportCopyright;
    this.tvSectionTitleContactUs = tvSectionTitleContactUs;
    this.tvSectionTitleGeneral = tvSectionTitleGeneral;
    this.tvSectionTitleLegal = tvSectionTitleLegal;
    this.tvSectionTitleNotifications = tvSectionTitleNotifications;
    this.tvSectionTitleProfile = tvSectionTitleProfile;
    this.tvTermsOfService = tvTermsOfService;
    this.tvTitle = tvTitle;
    this.tvTitlePopup = tvTitlePopup;
    this.yourKeyShrutiNotSet = yourKeyShrutiNotSet;
    this.yourKeyShrutiNotSetDropDownIcon = yourKeyShrutiNotSetDropDownIcon;
  }

  /**
   * Returns the same root view that bind received, not a copy. Callers such as a fragment's
   * view-creation step can hand it on as the screen's content view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience entry that creates the tree and then binds it. The parent is passed to
   * LayoutInflater so the root gets layout parameters suited to that parent, even when it is not
   * attached.
   */
  @NonNull
  public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new layout's own root.
    // With true it would return the parent instead, and bind would then search the parent and cast
    // the parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_app_settings, parent, false);
    // Attaching requires a non-null parent, because addView is called on it. Passing
    // attachToParent true with a null parent throws before bind runs.
    if (attachToParent) {
      // Attachment happens before binding. If a required id is missing, the tree is already in the
      // parent when bind throws.
      parent.addView(root);
    }
    // Delegates all lookups and the failure path to bind. Inflate and bind therefore share one
    // rule set, and a view added to the layout only needs wiring there.
    return bind(root);
  }

  /**
   * Expects rootView to be the top of a tree built from fragment_app_settings, typed as
   * ConstraintLayout. It returns a fully populated binding or throws; it never returns a binding
   * with null fields. The method does not inflate anything, so it also works on a tree created
   * elsewhere, as long as every id below exists.
   */
  @NonNull
  public static FragmentAppSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Labelled block used as a single exit for failures. Any lookup that returns null breaks out
    // to the code after the block, while the normal path leaves through the return inside it. The
    // lines after the block therefore run only when a view is missing.
    missingId: {
      // Assigning id before every lookup keeps it definitely assigned at every break. If a new
      // lookup were added without first setting id, the error would name the previous id instead
      // of the missing one.
      id = R.id.animation_processing;
      // findChildViewById returns null when no view beneath rootView carries this id, which the
      // check below turns into a break. The generic result is cast to the declared local type on
      // assignment, so a view of the wrong class fails here with ClassCastException rather than
      // through the break.
      LottieAnimationView animationProcessing = ViewBindings.findChildViewById(rootView, id);
      if (animationProcessing == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. For example, if appBar and ivBack were both
      // absent, the break at the appBar check skips every later lookup, and the message names only
      // appBar.
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appLanguageSelectionArrow;
      ImageView appLanguageSelectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageSelectionArrow == null) {
        break missingId;
      }

      // Uses the id appLanguageSelectionGenreTv while storing the view in
      // appLanguageSelectionGenreText. The local name follows the field, not the id.
      id = R.id.appLanguageSelectionGenreTv;
      TextView appLanguageSelectionGenreText = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageSelectionGenreText == null) {
        break missingId;
      }

      id = R.id.appLanguageSelectionSubtitle;
      TextView appLanguageSelectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageSelectionSubtitle == null) {
        break missingId;
      }

      id = R.id.appLanguageSelectionTitle;
      TextView appLanguageSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageSelectionTitle == null) {
        break missingId;
      }

      id = R.id.appLanguageSelectionWrapper;
      ConstraintLayout appLanguageSelectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageSelectionWrapper == null) {
        break missingId;
      }

      // The popup buttons are looked up one by one. Each must exist independently, even if its
      // popup container is present.
      id = R.id.btnConfirmCancelSubscription;
      Button btnConfirmCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCancelSubscription == null) {
        break missingId;
      }

      id = R.id.btnConfirmRenewSubscription;
      Button btnConfirmRenewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRenewSubscription == null) {
        break missingId;
      }

      id = R.id.btnDismissCancelSubscription;
      Button btnDismissCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissCancelSubscription == null) {
        break missingId;
      }

      id = R.id.btnDismissRenewSubscription;
      Button btnDismissRenewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissRenewSubscription == null) {
        break missingId;
      }

      id = R.id.cancelSubscriptionPopup;
      ConstraintLayout cancelSubscriptionPopup = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionPopup == null) {
        break missingId;
      }

      id = R.id.clAddSongInfo;
      ConstraintLayout clAddSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (clAddSongInfo == null) {
        break missingId;
      }

      id = R.id.clGrievanceOfficer;
      ConstraintLayout clGrievanceOfficer = ViewBindings.findChildViewById(rootView, id);
      if (clGrievanceOfficer == null) {
        break missingId;
      }

      id = R.id.clPreferenceContactUs;
      ConstraintLayout clPreferenceContactUs = ViewBindings.findChildViewById(rootView, id);
      if (clPreferenceContactUs == null) {
        break missingId;
      }

      id = R.id.clPreferenceLogout;
      ConstraintLayout clPreferenceLogout = ViewBindings.findChildViewById(rootView, id);
      if (clPreferenceLogout == null) {
        break missingId;
      }

      id = R.id.clPreferenceGarrotecVersion;
      ConstraintLayout clPreferenceGarrotecVersion = ViewBindings.findChildViewById(rootView, id);
      if (clPreferenceGarrotecVersion == null) {
        break missingId;
      }

      id = R.id.clPrivacyPolicy;
      ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.clReportCopyright;
      ConstraintLayout clReportCopyright = ViewBindings.findChildViewById(rootView, id);
      if (clReportCopyright == null) {
        break missingId;
      }

      id = R.id.clSubscriptionLayout;
      ConstraintLayout clSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSubscriptionLayout == null) {
        break missingId;
      }

      // Expects a TextView here, although neighbouring ids with the same prefix resolve to
      // ConstraintLayout.
      id = R.id.clSubscriptionLayoutTitle;
      TextView clSubscriptionLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSubscriptionLayoutTitle == null) {
        break missingId;
      }

      id = R.id.clTermsOfService;
      ConstraintLayout clTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (clTermsOfService == null) {
        break missingId;
      }

      // The typed assignment requires an EditText at this id. A plain TextView in the layout would
      // compile but throw ClassCastException on this line.
      id = R.id.edFullName;
      EditText edFullName = ViewBindings.findChildViewById(rootView, id);
      if (edFullName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.languageSelectionWrapper;
      ConstraintLayout languageSelectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionWrapper == null) {
        break missingId;
      }

      id = R.id.layoutEmailSettings;
      ConstraintLayout layoutEmailSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailSettings == null) {
        break missingId;
      }

      id = R.id.layoutFullNameSettings;
      ConstraintLayout layoutFullNameSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullNameSettings == null) {
        break missingId;
      }

      id = R.id.layoutGenderSettings;
      ConstraintLayout layoutGenderSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderSettings == null) {
        break missingId;
      }

      id = R.id.layoutKeyShruti;
      ConstraintLayout layoutKeyShruti = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyShruti == null) {
        break missingId;
      }

      id = R.id.layoutSignUpSettings;
      ConstraintLayout layoutSignUpSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignUpSettings == null) {
        break missingId;
      }

      id = R.id.loadingMsg;
      TextView loadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (loadingMsg == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      ConstraintLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.musicInterestsArrow;
      ImageView musicInterestsArrow = ViewBindings.findChildViewById(rootView, id);
      if (musicInterestsArrow == null) {
        break missingId;
      }

      id = R.id.musicInterestsSelectionTitle;
      TextView musicInterestsSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicInterestsSelectionTitle == null) {
        break missingId;
      }

      id = R.id.musicInterestsSelectionWrapper;
      ConstraintLayout musicInterestsSelectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (musicInterestsSelectionWrapper == null) {
        break missingId;
      }

      id = R.id.musicInterestsSubtitle;
      TextView musicInterestsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (musicInterestsSubtitle == null) {
        break missingId;
      }

      // Requires a LinearLayout at this id. If the layout switches container type, this line and
      // the field both need updating.
      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.preferenceContactUs;
      TextView preferenceContactUs = ViewBindings.findChildViewById(rootView, id);
      if (preferenceContactUs == null) {
        break missingId;
      }

      id = R.id.preferenceEmail;
      TextView preferenceEmail = ViewBindings.findChildViewById(rootView, id);
      if (preferenceEmail == null) {
        break missingId;
      }

      id = R.id.preferenceEmailText;
      TextView preferenceEmailText = ViewBindings.findChildViewById(rootView, id);
      if (preferenceEmailText == null) {
        break missingId;
      }

      id = R.id.preferenceFullName;
      TextView preferenceFullName = ViewBindings.findChildViewById(rootView, id);
      if (preferenceFullName == null) {
        break missingId;
      }

      id = R.id.preferenceGender;
      TextView preferenceGender = ViewBindings.findChildViewById(rootView, id);
      if (preferenceGender == null) {
        break missingId;
      }

      id = R.id.preferenceLanguagesArrow;
      ImageView preferenceLanguagesArrow = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLanguagesArrow == null) {
        break missingId;
      }

      id = R.id.preferenceLanguagesSubtitle;
      TextView preferenceLanguagesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLanguagesSubtitle == null) {
        break missingId;
      }

      id = R.id.preferenceLanguagesTitle;
      TextView preferenceLanguagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLanguagesTitle == null) {
        break missingId;
      }

      id = R.id.preferenceLogout;
      TextView preferenceLogout = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLogout == null) {
        break missingId;
      }

      id = R.id.preferenceGarrotecVersion;
      TextView preferenceGarrotecVersion = ViewBindings.findChildViewById(rootView, id);
      if (preferenceGarrotecVersion == null) {
        break missingId;
      }

      id = R.id.preferenceShruti;
      TextView preferenceShruti = ViewBindings.findChildViewById(rootView, id);
      if (preferenceShruti == null) {
        break missingId;
      }

      id = R.id.preferenceShrutiLesson;
      TextView preferenceShrutiLesson = ViewBindings.findChildViewById(rootView, id);
      if (preferenceShrutiLesson == null) {
        break missingId;
      }

      id = R.id.preferenceSignUp;
      TextView preferenceSignUp = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSignUp == null) {
        break missingId;
      }

      id = R.id.preferenceSubscriptionDate;
      TextView preferenceSubscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSubscriptionDate == null) {
        break missingId;
      }

      id = R.id.prioritySupportCta;
      TextView prioritySupportCta = ViewBindings.findChildViewById(rootView, id);
      if (prioritySupportCta == null) {
        break missingId;
      }

      id = R.id.prioritySupportLayout;
      ConstraintLayout prioritySupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (prioritySupportLayout == null) {
        break missingId;
      }

      id = R.id.prioritySupportTitleText;
      TextView prioritySupportTitleText = ViewBindings.findChildViewById(rootView, id);
      if (prioritySupportTitleText == null) {
        break missingId;
      }

      id = R.id.renewSubscriptionPopup;
      ConstraintLayout renewSubscriptionPopup = ViewBindings.findChildViewById(rootView, id);
      if (renewSubscriptionPopup == null) {
        break missingId;
      }

      // The NestedScrollView type check happens here, at binding time, not later when scrolling
      // code first touches the field.
      id = R.id.scrollViewContent;
      NestedScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.selectedMusicTopicFavouritesTv;
      TextView selectedMusicTopicFavouritesTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedMusicTopicFavouritesTv == null) {
        break missingId;
      }

      id = R.id.spPreferenceGender;
      Spinner spPreferenceGender = ViewBindings.findChildViewById(rootView, id);
      if (spPreferenceGender == null) {
        break missingId;
      }

      // The narrowest type among the three spinner lookups. A plain Spinner at this id passes the
      // null check but fails the cast on this line.
      id = R.id.spPreferenceShruti;
      AppCompatSpinner spPreferenceShruti = ViewBindings.findChildViewById(rootView, id);
      if (spPreferenceShruti == null) {
        break missingId;
      }

      // Same declared type as spPreferenceGender. A layout that uses an AppCompatSpinner here
      // still binds, because it is a Spinner subclass.
      id = R.id.spPreferenceShrutiLesson;
      Spinner spPreferenceShrutiLesson = ViewBindings.findChildViewById(rootView, id);
      if (spPreferenceShrutiLesson == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      TextView subscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetails == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvAddSong;
      TextView tvAddSong = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSong == null) {
        break missingId;
      }

      id = R.id.tvCancelOrRenewSubscription;
      TextView tvCancelOrRenewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrRenewSubscription == null) {
        break missingId;
      }

      id = R.id.tvChangePlanBtn;
      TextView tvChangePlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePlanBtn == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvGrievanceOfficer;
      TextView tvGrievanceOfficer = ViewBindings.findChildViewById(rootView, id);
      if (tvGrievanceOfficer == null) {
        break missingId;
      }

      id = R.id.tvInfoCancelSubscriptionPopup;
      TextView tvInfoCancelSubscriptionPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCancelSubscriptionPopup == null) {
        break missingId;
      }

      id = R.id.tvInfoRenewSubscriptionPopup;
      TextView tvInfoRenewSubscriptionPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRenewSubscriptionPopup == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvRenewTitlePopup;
      TextView tvRenewTitlePopup = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewTitlePopup == null) {
        break missingId;
      }

      id = R.id.tvReportCopyright;
      TextView tvReportCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvReportCopyright == null) {
        break missingId;
      }

      id = R.id.tvSectionTitleContactUs;
      TextView tvSectionTitleContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitleContactUs == null) {
        break missingId;
      }

      id = R.id.tvSectionTitleGeneral;
      TextView tvSectionTitleGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitleGeneral == null) {
        break missingId;
      }

      id = R.id.tvSectionTitleLegal;
      TextView tvSectionTitleLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitleLegal == null) {
        break missingId;
      }

      id = R.id.tvSectionTitleNotifications;
      TextView tvSectionTitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitleNotifications == null) {
        break missingId;
      }

      id = R.id.tvSectionTitleProfile;
      TextView tvSectionTitleProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitleProfile == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePopup;
      TextView tvTitlePopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePopup == null) {
        break missingId;
      }

      // Second-to-last lookup. Every id before it has already been found by the time this runs.
      id = R.id.yourKeyShrutiNotSet;
      TextView yourKeyShrutiNotSet = ViewBindings.findChildViewById(rootView, id);
      if (yourKeyShrutiNotSet == null) {
        break missingId;
      }

      // Last lookup. After this check passes, all 82 locals are non-null and control falls through
      // to the constructor call.
      id = R.id.yourKeyShrutiNotSetDropDownIcon;
      ImageView yourKeyShrutiNotSetDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (yourKeyShrutiNotSetDropDownIcon == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView to ConstraintLayout happens
      // here, after the child checks, so a tree with all ids but a different root type fails with
      // ClassCastException instead of NullPointerException. The argument order must match the
      // constructor's parameter order exactly.
      return new FragmentAppSettingsBinding((ConstraintLayout) rootView, animationProcessing,
          appBar, appLanguageSelectionArrow, appLanguageSelectionGenreText,
          appLanguageSelectionSubtitle, appLanguageSelectionTitle, appLanguageSelectionWrapper,
          btnConfirmCancelSubscription, btnConfirmRenewSubscription, btnDismissCancelSubscription,
          btnDismissRenewSubscription, cancelSubscriptionPopup, clAddSongInfo, clGrievanceOfficer,
          clPreferenceContactUs, clPreferenceLogout, clPreferenceGarrotecVersion, clPrivacyPolicy,
          clReportCopyright, clSubscriptionLayout, clSubscriptionLayoutTitle, clTermsOfService,
          edFullName, ivBack, languageSelectionWrapper, layoutEmailSettings,
          layoutFullNameSettings, layoutGenderSettings, layoutKeyShruti, layoutSignUpSettings,
          loadingMsg, loadingScreen, musicInterestsArrow, musicInterestsSelectionTitle,
          musicInterestsSelectionWrapper, musicInterestsSubtitle, parentView, preferenceContactUs,
          preferenceEmail, preferenceEmailText, preferenceFullName, preferenceGender,
          preferenceLanguagesArrow, preferenceLanguagesSubtitle, preferenceLanguagesTitle,
          preferenceLogout, preferenceGarrotecVersion, preferenceShruti, preferenceShrutiLesson,
          preferenceSignUp, preferenceSubscriptionDate, prioritySupportCta, prioritySupportLayout,
          prioritySupportTitleText, renewSubscriptionPopup, scrollViewContent,
          selectedMusicTopicFavouritesTv, spPreferenceGender, spPreferenceShruti,
          spPreferenceShrutiLesson, subscriptionDetails, subscriptionTitle, tvAddSong,
          tvCancelOrRenewSubscription, tvChangePlanBtn, tvFullName, tvGrievanceOfficer,
          tvInfoCancelSubscriptionPopup, tvInfoRenewSubscriptionPopup, tvPrivacyPolicy,
          tvRenewTitlePopup, tvReportCopyright, tvSectionTitleContactUs, tvSectionTitleGeneral,
          tvSectionTitleLegal, tvSectionTitleNotifications, tvSectionTitleProfile,
          tvTermsOfService, tvTitle, tvTitlePopup, yourKeyShrutiNotSet,
          yourKeyShrutiNotSetDropDownIcon);
    }
    // Runs only after a break, so id holds the first missing id. getResourceName turns it into a
    // readable package:type/entry string, such as one ending in id/appBar, so the failure points
    // at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers of bind and inflate
    // see it without any declared exception. The message starts with a fixed prefix followed by
    // the resolved name, and one call only ever reports a single missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
