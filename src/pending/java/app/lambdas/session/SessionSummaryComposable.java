/*
 * Captures every argument of one PitchingGraph call so the call can be replayed later as a
 * two-argument function of a Composer and an int. invoke reads the fields back into locals and
 * derives the two change-flag words. It then forwards everything in constructor order, with the
 * Composer inserted before the flags. Items and the drawing values pass through unchanged.
 */
package app.lambdas.session;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.sydalin.garrotec.ui.features.record.compose.SessionSummaryScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionSummaryComposable implements Function2 {
  public final List items;
  public final Modifier modifier;
  /**
   * Color values are kept as raw longs and handed to PitchingGraph as they are, in the order
   * start, end, middle, accent, border.
   */
  public final long colorStart;
  public final long colorEnd;
  public final long colorMiddle;
  public final long colorAccent;
  public final long colorBorder;
  public final float strokeWidth;
  public final int columnCount;
  public final float spacing;
  public final float cornerRadius;
  public final float elevation;
  /**
   * There are two change-flag words, and invoke normalizes both with updateChangedFlags before the
   * call; only the first gets bit 0 set.
   */
  public final int changedFlags;
  public final int changedFlags2;

  public SessionSummaryComposable(final List items, final Modifier modifier, final long colorStart, final long colorEnd, final long colorMiddle, final long colorAccent, final long colorBorder, final float strokeWidth, final int columnCount, final float spacing, final float cornerRadius, final float elevation, final int changedFlags, final int changedFlags2) {
    this.items = items;
    this.modifier = modifier;
    this.colorStart = colorStart;
    this.colorEnd = colorEnd;
    this.colorMiddle = colorMiddle;
    this.colorAccent = colorAccent;
    this.colorBorder = colorBorder;
    this.strokeWidth = strokeWidth;
    this.columnCount = columnCount;
    this.spacing = spacing;
    this.cornerRadius = cornerRadius;
    this.elevation = elevation;
    this.changedFlags = changedFlags;
    this.changedFlags2 = changedFlags2;
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    final Composer composer = (Composer)o;
    final List items = this.items;
    final Modifier modifier = this.modifier;
    final long colorStart = this.colorStart;
    final long colorEnd = this.colorEnd;
    final long colorMiddle = this.colorMiddle;
    final long colorAccent = this.colorAccent;
    final long colorBorder = this.colorBorder;
    final float strokeWidth = this.strokeWidth;
    final int columnCount = this.columnCount;
    final float spacing = this.spacing;
    final float cornerRadius = this.cornerRadius;
    final float elevation = this.elevation;
    // Bit 0 is ORed in before normalizing, so a changedFlags of 6 reaches updateChangedFlags as 7;
    // changedFlags2 on the next line is normalized without it.
    final int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
    final int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
    ((Number)o2).intValue();
    SessionSummaryScreenKt.PitchingGraph(items, modifier, colorStart, colorEnd, colorMiddle, colorAccent, colorBorder, strokeWidth, columnCount, spacing, cornerRadius, elevation, composer, flags, flags2);
    return Unit.INSTANCE;
  }
}
