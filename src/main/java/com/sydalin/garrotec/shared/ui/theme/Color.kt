/*
 * Defines the app's colours as top-level Compose Color constants written as 0xAARRGGBB. The first
 * block holds one value per Material role and is passed, in the same order, to darkColorScheme as
 * AppColorScheme. The rest are screen-facing names that mostly point at those roles or at a few
 * base tones, so editing a role or base tone recolours every alias that refers to it. Some names
 * also have a function of the same name returning the same value. Several names carry their own
 * literal even where it matches another colour, so they do not follow edits made elsewhere.
 */
package com.sydalin.garrotec.shared.ui.theme

import androidx.compose.ui.graphics.Color

/*
 * The app's dark palette. The app runs in night mode, so every screen draws on deep navy
 * backgrounds: text is white (screens lower its alpha for secondary lines), the brand colour is
 * indigo, the accent magenta, and gold marks premium and highlights. Screen-specific names below
 * map onto these tones so that the same role looks the same everywhere.
 */

// Material roles, in darkColorScheme's parameter order (AppTheme in Theme.kt)
val PrimaryColor = Color(0xFF6F6CF0)
val OnPrimaryColor = Color(0xFFFFFFFF)
val PrimaryContainerColor = Color(0xFF2C2B7A)
val OnPrimaryContainerColor = Color(0xFFE1E0FF)
val InversePrimaryColor = Color(0xFF4B49C8)
/**
 * Same literal as Gold but a separate value, so changing one leaves the other as it is.
 */
val SecondaryColor = Color(0xFFFFC84A)
val OnSecondaryColor = Color(0xFF241A00)
val SecondaryContainerColor = Color(0xFF3D3320)
val OnSecondaryContainerColor = Color(0xFFFFE3A3)
val TertiaryColor = Color(0xFF4CC9A4)
val OnTertiaryColor = Color(0xFF00241A)
val TertiaryContainerColor = Color(0xFF1C4A3D)
val OnTertiaryContainerColor = Color(0xFFB5F2DD)
/**
 * Root of BG, screenBackground, summaryBackgroundColor, ToolbarBackground, metricSectionBackground
 * and gradientEndColor, which all refer to it.
 */
val BackgroundColor = Color(0xFF12151F)
val OnBackgroundColor = Color(0xFFFFFFFF)
val SurfaceColor = Color(0xFF1C2030)
val OnSurfaceColor = Color(0xFFFFFFFF)
val SurfaceVariantColor = Color(0xFF2A2F42)
val OnSurfaceVariantColor = Color(0xFFC3C7D6)
/**
 * The tint Material uses for tonal elevation is the brand primary, so raised surfaces lean toward
 * that tone.
 */
val SurfaceTintColor = PrimaryColor
val InverseSurfaceColor = Color(0xFFE5E6EE)
/**
 * Matches SurfaceColor's literal but is written separately.
 */
val InverseOnSurfaceColor = Color(0xFF1C2030)
val ErrorColor = Color(0xFFFF6B6B)
val OnErrorColor = Color(0xFF2D0707)
val ErrorContainerColor = Color(0xFF5C1F22)
val OnErrorContainerColor = Color(0xFFFFDAD6)
val OutlineColor = Color(0xFF8A8FA3)
val OutlineVariantColor = Color(0xFF3A3F53)
val ScrimColor = Color(0xFF000000)

// Base tones the named colours below share
val ColorWhite = Color(0xFFFFFFFF)
/**
 * Alpha byte 0xDE is 222 of 255, about 87% opaque white; 0x99 on the next line is 153 of 255, 60%.
 */
val ColorWhite87 = Color(0xDEFFFFFF)
val ColorWhite60 = Color(0x99FFFFFF)
val ColorBlack1 = Color(0xFF0B0D14)
val ColorBlackToned = Color(0xFF171A26)
/**
 * reg_blue_play refers to this tone.
 */
val ColorBlue1 = Color(0xFF2F80ED)
val ColorGreyLight = Color(0xFFB4B8C7)
val accentColor = Color(0xFFD9489A)
val Gold = Color(0xFFFFC84A)
val GoodColor = Color(0xFF4CD98B)
val NeedToImproveColor = Color(0xFFFF9F43)
val PLUM = Color(0xFF4A2545)

// Backgrounds
val BG = BackgroundColor
val screenBackground = BackgroundColor
val summaryBackgroundColor = BackgroundColor
val BckDrk1 = ColorBlackToned
val premiumBackground = ColorBlack1
/**
 * Has its own literal, a shade apart from BackgroundColor; navBarContainerColor() returns it.
 */
val BottomBarBackgroundColor = Color(0xFF161A27)
val ToolbarBackground = BackgroundColor
val headerBackground = PrimaryContainerColor
val bannerBackground = SecondaryContainerColor
val CTATintBg3 = PrimaryContainerColor
val GraphBackgroundColor = SurfaceColor
val metricSectionBackground = BackgroundColor
val calendarBackground = SurfaceColor
val surfaceVariant = SurfaceVariantColor
val SurfaceContainerColor = SurfaceVariantColor
val fillContainer = SurfaceVariantColor
val containerColor = SurfaceVariantColor
/**
 * Same literal as bottomSheetBackgroundColor, declared separately.
 */
val app_white_background = Color(0xFF222738)
val bg4 = OutlineVariantColor
val lightGray = SurfaceVariantColor
val scrim = ScrimColor

// Cards, sheets and dialogs
val cardBackgroundColor = SurfaceColor
/**
 * A function may share a property's name: cardBackgroundColor() and cardBackgroundColor both give
 * SurfaceColor, so call sites can use either form.
 */
fun cardBackgroundColor() = cardBackgroundColor
fun cardColor() = SurfaceColor
val Crd = SurfaceColor
val CourseTileBackgroundColor = SurfaceColor
val ToolCardBackground = SurfaceVariantColor
val metricCardBackground = SurfaceColor
val helpCardBackground = SurfaceColor
val planCardBackgroundColor = SurfaceColor
val sessionBackground = SurfaceColor
val ScoreCardColor = SurfaceColor
val pitchingCardColor = SurfaceVariantColor
val voiceMetricsCardColor = SurfaceVariantColor
val IconBackground = SurfaceVariantColor
val placeholderBackgroundColor = SurfaceVariantColor
val shimmerCardBackground = SurfaceColor
val shimmerBoxBackground = SurfaceVariantColor
/**
 * The sheet and dialog names below all alias this one value, so changing it moves all of them
 * together.
 */
val bottomSheetBackgroundColor = Color(0xFF222738)
fun bottomSheetBackgroundColor() = bottomSheetBackgroundColor
val SheetBackgroundColor = bottomSheetBackgroundColor
val obnoRaBackground = bottomSheetBackgroundColor
val dialogBackgroundColor = bottomSheetBackgroundColor
val DialogContainer = bottomSheetBackgroundColor
val errorTooltipBackgroundColor = ErrorContainerColor
fun navBarContainerColor() = BottomBarBackgroundColor

// Text
val primaryTextColor = OnBackgroundColor
fun primaryTextColor() = primaryTextColor
val textColor = OnBackgroundColor
fun textColor() = textColor
val titleTextColor = OnBackgroundColor
fun titleColor() = titleTextColor
val headingTextColor = OnBackgroundColor
val StepTitleColor = OnBackgroundColor
val baseTextColor = OnBackgroundColor
val featureTextColor = OnBackgroundColor
val cardTextColor = OnBackgroundColor
val ribbonTextColor = OnBackgroundColor
val tileTitleColor = OnBackgroundColor
val obnoRaText = OnBackgroundColor
val ToolTextColor = OnBackgroundColor
fun sheetTextColor() = OnSurfaceColor
val PrimaryContentColor = OnBackgroundColor
val MaintenanceTextColor = OnBackgroundColor
val headerTextColor = OnPrimaryContainerColor
val iconTextColor = OnBackgroundColor
val dayTextColor = OnBackgroundColor
val supportTitleColor = OnBackgroundColor
val clapsCountTextColor = OnBackgroundColor
val badgeTextColor = OnBackgroundColor
val app_white = ColorWhite
val textMediumEmphasis = ColorWhite60
/**
 * Same literal as ColorGreyLight, written separately; the subtitle, step and support names below
 * follow this value, not ColorGreyLight.
 */
val secondaryTextColor = Color(0xFFB4B8C7)
val SubtitleTextColor = secondaryTextColor
val subtitleColor = secondaryTextColor
val stepDescriptionColor = secondaryTextColor
val stepLabelColor = secondaryTextColor
val supportBodyColor = secondaryTextColor
val EmptyStateTextColor = secondaryTextColor
val textGray = Color(0xFFA3A8B8)
val CaptionTextColor = Color(0xFF9096AB)
val obnoRaCaptionText = CaptionTextColor
val weekdayTextColor = CaptionTextColor
/**
 * Same literal as OutlineColor, declared separately.
 */
val gray_text = Color(0xFF8A8FA3)
val InactiveTextColor = Color(0xFF6C7186)
val linkTextColor = Color(0xFF8AB4FF)
val supportIconLinkColor = linkTextColor
val highlightTextColor = Gold
val offerTextColor = Gold
val errorTextColor = ErrorColor
val errorMessageTextColor = ErrorColor
val orange_love = NeedToImproveColor
val onAccentColor = ColorWhite
val OnAccentTextColor = ColorWhite
val OnSecondaryContainer = OnSecondaryContainerColor
/**
 * Resume text takes OnPrimary and discard text takes Primary, the two halves of the primary pair.
 */
val resumeTextColor = OnPrimaryColor
val discardTextColor = PrimaryColor

// Buttons and controls
val buttonBackgroundColor = PrimaryColor
/**
 * Two button pairs coexist here: buttonBackgroundColor with buttonTextColor uses the primary and
 * onPrimary pair, while buttonContainerColor with buttonContentColor uses the secondary (gold)
 * pair.
 */
fun buttonColor() = buttonBackgroundColor
val buttonContainerColor = SecondaryColor
val buttonTextColor = OnPrimaryColor
fun buttonTextColor() = buttonTextColor
val buttonContentColor = OnSecondaryColor
val primaryButtonBackgroundColor = PrimaryColor
val primaryButtonTextColor = OnPrimaryColor
val PrimaryButtonColor = PrimaryColor
val PremiumButtonColor = Gold
val OutlinedButtonColor = SurfaceColor
val outlinedButtonBorderColor = OutlineColor
val GreyButtonBackground = SurfaceVariantColor
val GreyButtonBorder = OutlineVariantColor
val GoogleBorder = OutlineColor
val reg_blue_play = ColorBlue1
val redeem_button_text = ColorWhite
val gray_text_field = SurfaceVariantColor
val grey_v1_light_shade = ColorGreyLight
val cursorColor = accentColor
val clapsButtonBackgroundColor = SurfaceVariantColor
/**
 * Has its own literal rather than one drawn from the palette.
 */
val whatsAppButtonColor = Color(0xFF25D366)
val whatsAppButtonContentColor = ColorWhite
val PlayButton1 = accentColor
val LogoColor = ColorWhite
val iconTint = OnSurfaceVariantColor
val meTabIconColor = OnSurfaceVariantColor

// Tabs, steps, progress and dividers
val SelectedTabContentColor = OnSecondaryContainerColor
val UnselectedTabContentColor = OnSurfaceVariantColor
val unselectedTabColor = OutlineVariantColor
val TabBorderColor = OutlineVariantColor
val InactiveIndicatorColor = OutlineVariantColor
/**
 * Alpha 0x1F is 31 of 255, about 12% white over whatever lies beneath; GridColor's 0x14 is 20 of
 * 255, about 8%.
 */
val dividerColor = Color(0x1FFFFFFF)
val ribbonDividerColor = dividerColor
val obnoRaDivider = dividerColor
val GridColor = Color(0x14FFFFFF)
val StepOutlineColor = OutlineColor
val CurrentStepBorderColor = accentColor
val currentStepColor = accentColor
val ProgressColor = accentColor
val ProgressIndicatorColor = accentColor
val ProgressBackgroundColor = SurfaceVariantColor
val progressInnerColor = SurfaceVariantColor
val selectedDayColor = accentColor
val seeAllColor = accentColor
val obnoRaHighlight = Gold
val yellowGradient = Gold
val SplsetFB = Gold

// Metrics, remarks and gradients
val metricBreathColor = TertiaryColor
val metricVoiceColor = accentColor
val metricTimeColor = Gold
/**
 * The start colours repeat the literals of GoodColor and NeedToImproveColor instead of referring
 * to them, so these gradients do not follow edits to those base tones.
 */
val GoodRemarkGradientStart = Color(0xFF4CD98B)
val GoodRemarkGradientEnd = Color(0xFF2A9D8F)
val OtherRemarkGradientStart = Color(0xFFFF9F43)
val OtherRemarkGradientEnd = Color(0xFFE4572E)
val scorecardGradientStart = PrimaryContainerColor
val scorecardGradientEnd = SurfaceColor
val gradientStartColor = PrimaryContainerColor
val gradientEndColor = BackgroundColor
val premiumAccentColor = Gold
/**
 * Same literal as SecondaryContainerColor, declared separately.
 */
val premiumGradientStart = Color(0xFF3D3320)
val premiumGradientEnd = ColorBlack1
