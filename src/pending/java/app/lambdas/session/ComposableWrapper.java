/*
 * Adapts two composable calls to a two-argument function of a Composer and an int, so they can be
 * stored and invoked later. The constructor chosen fixes kind: the Modifier one sets 0 and
 * forwards to SectionCard, and the int-first one sets 1 and forwards to MeTabTopBar. Both kinds
 * share the same generic fields, so modifier and content hold different types per kind and are
 * cast back in invoke.
 */
package app.lambdas.session;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.common.functions.NavigationAction;

import com.sydalin.garrotec.shared.home.meTab.MeTabPagerListener;
import com.sydalin.garrotec.shared.home.meTab.MeTabScreenKt;
import com.sydalin.garrotec.ui.features.record.compose.SmartNornelinSettingsPopupComposableKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
  /**
   * Set to 0 or 1, and only by the constructors; invoke treats any value other than 0 as the
   * top-bar case.
   */
  public final int kind;
  public final Object modifier;
  public final Function content;
  public final int changedFlags;
  public final int changedFlags2;

  public ComposableWrapper(final Modifier modifier, final ComposableLambdaImpl content, final int changedFlags, final int changedFlags2) {
    this.kind = 0;
    this.modifier = modifier;
    this.content = content;
    this.changedFlags = changedFlags;
    this.changedFlags2 = changedFlags2;
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    final int kind = this.kind;
    final Composer composer = (Composer)o;
    final Function content = this.content;
    final Object modifier = this.modifier;
    final int changedFlags = this.changedFlags;
    final int changedFlags2 = this.changedFlags2;
    ((Number)o2).intValue();
    switch (kind) {
      default:
        final NavigationAction tabListener = (NavigationAction)modifier;
        final MeTabPagerListener mePagerListener = (MeTabPagerListener)content;
        // Kind 1 ORs bit 0 into changedFlags2 rather than changedFlags, because here changedFlags
        // is the plain int passed first to MeTabTopBar.
        final int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags2 | 0x1);
        MeTabScreenKt.MeTabTopBar(changedFlags, tabListener, mePagerListener, composer, flags);
        return Unit.INSTANCE;
      case 0:
        SmartNornelinSettingsPopupComposableKt.SectionCard((Modifier)modifier, (ComposableLambdaImpl)content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), changedFlags2);
        return Unit.INSTANCE;
    }
  }

  public ComposableWrapper(final int changedFlags, final NavigationAction modifier, final MeTabPagerListener content, final int changedFlags2) {
    this.kind = 1;
    this.changedFlags = changedFlags;
    this.modifier = modifier;
    this.content = content;
    this.changedFlags2 = changedFlags2;
  }
}
