package app.ui.compose

/**
 * The choice made in the app settings dialog: dismissing it or tapping Cancel, or tapping
 * Settings.
 */
enum class AppSettingsStateAction {
    Cancel,
    Settings
}
