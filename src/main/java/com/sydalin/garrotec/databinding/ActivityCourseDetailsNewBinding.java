package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds the course details screen's views. Every field is non-null, final and assigned once by the
 * constructor.
 */
public final class ActivityCourseDetailsNewBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView shareImage;

  /**
   * Included badge layouts are kept as their own binding types. Their views are reached through
   * each badge's rootLayout.
   */
  @NonNull
  public final LayoutBadgeBuyBinding buyBadge;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The screen carries two players: this ExoPlayer view and the YouTubePlayerView in videoView.
   */
  @NonNull
  public final PlayerView previewPlayer;

  /**
   * One of four ComposeViews that host Compose content inside this view-based layout.
   */
  @NonNull
  public final ComposeView composeFirst;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LayoutBadgeIncludedWithPremiumBinding premiumBadge;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LayoutBadgeOwnedBinding ownedBadge;

  @NonNull
  public final LayoutBadgePartnerCourseBinding partnerBadge;

  @NonNull
  public final ComposeView composeSecond;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final ComposeView composeThird;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final LinearLayout layoutNine;

  @NonNull
  public final ComposeView composeFourth;

  @NonNull
  public final LinearLayout layoutTen;

  @NonNull
  public final LayoutBadgePracticeCourseBinding practiceBadge;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerThird;

  /**
   * The ViewFlipper shows one child at a time.
   */
  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final YouTubePlayerView videoView;

  /**
   * Arguments are positional, and many share a type: six TextViews, several ImageViews,
   * LinearLayouts, RecyclerViews, ComposeViews and four plain Views. Swapping two same-typed
   * arguments still compiles but binds the wrong views. The order must match the field assignments
   * below.
   */
  public ActivityCourseDetailsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Button buyButton, @NonNull ImageView coverImage,
      @NonNull ImageView shareImage, @NonNull LayoutBadgeBuyBinding buyBadge,
      @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull PlayerView previewPlayer,
      @NonNull ComposeView composeFirst, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull LayoutBadgeIncludedWithPremiumBinding premiumBadge, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout priceLayout, @NonNull LinearLayout actionsLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView priceText,
      @NonNull LayoutBadgeOwnedBinding ownedBadge,
      @NonNull LayoutBadgePartnerCourseBinding partnerBadge, @NonNull ComposeView composeSecond,
      @NonNull LinearLayout layoutSeven, @NonNull ComposeView composeThird,
      @NonNull LinearLayout layoutEight, @NonNull LinearLayout layoutNine,
      @NonNull ComposeView composeFourth, @NonNull LinearLayout layoutTen,
      @NonNull LayoutBadgePracticeCourseBinding practiceBadge,
      @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView recyclerFirst,
      @NonNull RecyclerView recyclerSecond, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerThird, @NonNull ViewFlipper flipper,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout footerLayout,
      @NonNull ConstraintLayout overlayLayout, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour,
      @NonNull YouTubePlayerView videoView) {
    this.backImage = backImage;
    this.buyButton = buyButton;
    this.coverImage = coverImage;
    this.shareImage = shareImage;
    this.buyBadge = buyBadge;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.previewPlayer = previewPlayer;
    this.composeFirst = composeFirst;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.premiumBadge = premiumBadge;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.priceLayout = priceLayout;
    this.actionsLayout = actionsLayout;
    this.scrollView = scrollView;
    this.priceText = priceText;
    this.ownedBadge = ownedBadge;
    this.partnerBadge = partnerBadge;
    this.composeSecond = composeSecond;
    this.layoutSeven = layoutSeven;
    this.composeThird = composeThird;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.composeFourth = composeFourth;
    this.layoutTen = layoutTen;
    this.practiceBadge = practiceBadge;
    this.headerLayout = headerLayout;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.emptyText = emptyText;
    this.recyclerThird = recyclerThird;
    this.flipper = flipper;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
    this.overlayLayout = overlayLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.videoView = videoView;
  }

}
