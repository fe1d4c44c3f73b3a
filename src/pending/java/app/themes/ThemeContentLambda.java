/*
 * Wraps stored content in one of three app themes, picked by variant, as a two-argument function
 * that takes a Composer and a changed value. Each branch casts the first argument to Composer and
 * calls its theme function with the stored darkTheme flag, the content lambda and changedFlags
 * with bit 0 set, then returns Unit. Variants 0 and 1 select the shared theme and the
 * design-system theme, and any other value selects the AppTheme in the learning_singing_survey
 * package.
 */
package app.themes;

import androidx.compose.material.Colors;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.sydalin.garrotec.shared.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeContentLambda implements Function2 {
    public final int variant;
    public final boolean darkTheme;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    /**
     * Parameter order differs from field order: darkTheme, content, changedFlags, then variant.
     */
    public ThemeContentLambda(
            boolean darkTheme,
            ComposableLambdaImpl content,
            int changedFlags,
            int variant
    ) {
        this.variant = variant;
        this.darkTheme = darkTheme;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (variant) {
            case 0: {
                Composer $composer = (Composer) composer;
                ColorScheme colorScheme = ThemeKt.AppColorScheme;
                ThemeKt.AppTheme(
                        darkTheme,
                        content,
                        $composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) composer;
                ColorScheme colorScheme = com.sydalin.garrotec.ui.compose.designsystem.theme.ThemeKt.DesignSystemColorScheme;
                com.sydalin.garrotec.ui.compose.designsystem.theme.ThemeKt.GarrotecTheme(
                        darkTheme,
                        content,
                        $composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
                );
                return Unit.INSTANCE;
            }
            // Any variant other than 0 or 1, negatives included, lands here and reads a Material
            // Colors value instead of a ColorScheme.
            default: {
                Composer $composer = (Composer) composer;
                Colors colors = com.sydalin.garrotec.ui.features.learning_singing_survey.ui.theme.ThemeKt.AppColors;
                com.sydalin.garrotec.ui.features.learning_singing_survey.ui.theme.ThemeKt.AppTheme(
                        darkTheme,
                        content,
                        $composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
                );
                return Unit.INSTANCE;
            }
        }
    }
}
