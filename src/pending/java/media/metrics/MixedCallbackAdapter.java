/*
 * One class implements several unrelated callback interfaces, and an int kind chosen at
 * construction selects behaviour where it matters. The extractor-constructor supplier uses kind 19
 * to look up a FLAC extractor by reflection and any other kind for a MIDI extractor. The Guava get
 * returns a new random session id on each call. The insets callback passes insets to a
 * DrawerLayout, and the easing is the identity. onSuccess calls b on a gRPC ClientCall, while
 * release and the ListenerSet invoke do nothing. Static arithmetic, hash-combining, string and
 * Ktor request helpers keep no state of their own.
 */
package media.metrics;

import android.util.Base64;
import android.view.View;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Supplier;

import io.grpc.ClientCall;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.http.URLUtilsKt;
import io.ktor.http.Url;
import io.ktor.utils.io.core.StringsKt;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MixedCallbackAdapter implements ListenerSet.Event, Supplier, OnSuccessListener, DrmSessionManager.DrmSessionReference, OnApplyWindowInsetsListener, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Easing {
  public final int kind;

  public MixedCallbackAdapter(int type) {
    this.kind = type;
  }

  /**
   * The EventTime is not kept; this overload always yields kind 1, and the Format overload below
   * always yields 7.
   */
  public MixedCallbackAdapter(AnalyticsListener.EventTime eventTime) {
    this.kind = 1;
  }

  public MixedCallbackAdapter(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
    this.kind = 7;
  }

  public MixedCallbackAdapter(AnalyticsListener.EventTime eventTime, Exception error, int type) {
    this.kind = type;
  }

  public MixedCallbackAdapter(AnalyticsListener.EventTime eventTime, boolean flag, int type) {
    this.kind = type;
  }
  
  /**
   * Computes (value*factor + bias)/divisor; for example, (2*3 + 1)/7 = 1.0. A zero divisor gives
   * infinity or NaN under double rules rather than throwing.
   */
  public static double affineDivide(double value, double factor, double bias, double divisor) {
    return (value * factor + bias) / divisor;
  }
  
  /**
   * One hash-combining step: Float.hashCode of the value, derived from its bits, is added to the
   * running hash before multiplying, and int overflow wraps silently.
   */
  public static int combineFloatHash(float value, int hash, int multiplier) {
    return (Float.hashCode(value) + hash) * multiplier;
  }
  
  /**
   * Integer.hashCode returns the value itself, so (5, 7, 31) gives (5 + 7) * 31 = 372.
   */
  public static int combineIntHash(int value, int hash, int multiplier) {
    return (Integer.hashCode(value) + hash) * multiplier;
  }
  
  /**
   * Long.hashCode XORs the high and low 32 bits before the add, so large longs still affect the
   * result.
   */
  public static int combineLongHash(int hash, int multiplier, long value) {
    return (hash + Long.hashCode(value)) * multiplier;
  }
  
  /**
   * Boolean.hashCode gives 1231 for true and 1237 for false, so (0, 31, true) returns 1231 * 31 =
   * 38161.
   */
  public static int combineBooleanHash(int hash, int multiplier, boolean value) {
    return (hash + Boolean.hashCode(value)) * multiplier;
  }
  
  /**
   * The URL is applied before block runs, so block can still override any part of it.
   */
  public static HttpRequestBuilder buildUrlRequest(String url, Function1 block) {
    HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
    HttpRequestKt.url(httpRequestBuilder, url);
    block.invoke(httpRequestBuilder);
    return httpRequestBuilder;
  }
  
  /**
   * Unlike buildUrlRequest, nothing is set before block runs.
   */
  public static HttpRequestBuilder buildRequest(Function1 block) {
    HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
    block.invoke(httpRequestBuilder);
    return httpRequestBuilder;
  }
  
  /**
   * Returns the builder's whole contents, not only the appended part; for example, a builder
   * holding "x=" with 1.5f and ',' yields "x=1.5,".
   */
  public static String appendFloat(StringBuilder builder, float fvalue, char character) {
    builder.append(fvalue);
    builder.append(character);
    return builder.toString();
  }
  
  public static String appendBoolean(StringBuilder builder, boolean bvalue, char character) {
    builder.append(bvalue);
    builder.append(character);
    return builder.toString();
  }
  
  /**
   * The exception is returned rather than thrown, so callers write throw on the result; a new
   * exception is created only if prematureEndOfStream returns normally.
   */
  public static KotlinNothingValueException throwPrematureEnd(int start) {
    StringsKt.prematureEndOfStream(start);
    return new KotlinNothingValueException();
  }
  
  /**
   * Calls o with the key before j with flags and content; the variant below makes the same two
   * calls on ComposerImpl.
   */
  public static void composeKeyedGroup(int key, Composer composer, int flags, Function2 content) {
    composer.o(key);
    composer.j(flags, content);
  }
  
  public static void composeKeyedGroupImpl(int key, ComposerImpl composer, int flags, Function2 content) {
    composer.o(key);
    composer.j(flags, content);
  }
  
  /**
   * Copies url into builder's URL, then runs block on target, which may be a different builder
   * from the one updated.
   */
  public static void takeUrlAndApply(HttpRequestBuilder builder, Url url, Function1 block, HttpRequestBuilder target) {
    URLUtilsKt.takeFrom(builder.getUrl(), url);
    block.invoke(target);
  }
  
  /**
   * Computes (total - first*second)/divisor; for example, (10 - 2*3)/2 = 2.0.
   */
  public static double subtractProductDivide(double first, double second, double total, double divisor) {
    return (total - first * second) / divisor;
  }
  
  /**
   * Computes total minus the triple product; for example, 10 - 1*2*3 = 4.0.
   */
  public static double subtractProduct(double first, double second, double third, double total) {
    return total - first * second * third;
  }
  
  @Override
  public final Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Constructor constructor = null;
    int[] values;
    // Every kind except 19 returns the MIDI extractor's no-argument constructor, and
    // ClassNotFoundException propagates if that class is absent.
    switch (this.kind) {
      default:
        values = DefaultExtractorsFactory.b;
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
      case 19:
        break;
    } 
    values = DefaultExtractorsFactory.b;
    // The FLAC extractor is only offered when its native library is available.
    Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary");
    Method method = clazz.getMethod("isAvailable", new Class[0]);
    if (Boolean.TRUE.equals(method.invoke(null, new Object[0]))) {
      // The FLAC constructor is looked up with a single int parameter, unlike the MIDI one.
      constructor = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(new Class[] { int.class });
    }
    // The result is null when isAvailable does not return TRUE, so callers must handle a null
    // constructor.
    return constructor;
  }
  
  @Override
  public final WindowInsetsCompat b(View view, WindowInsetsCompat insets) {
    DrawerLayout drawerLayout = (DrawerLayout)view;
    int[] values = DrawerLayout.V;
    // The flag passed is whether l().b of the incoming insets is above zero, and the insets' c()
    // result is returned.
    drawerLayout.setChildInsets(insets, insets.l().b > 0);
    return insets.c();
  }
  
  @Override
  public final float c(float fraction) {
    // Identity easing: a fraction of 0.25 maps to 0.25, so the animation progresses linearly.
    CubicBezierEasing cubicBezierEasing = EasingKt.a;
    return fraction;
  }
  
  @Override
  public final Object get() {
    // 12 random bytes encode to exactly 16 Base64 characters with no padding, because 12 is a
    // multiple of 3. Flag 10 combines URL_SAFE and NO_WRAP, so the id contains no '+', '/' or
    // newline.
    byte[] bytes = new byte[12];
    DefaultPlaybackSessionManager.i.nextBytes(bytes);
    return Base64.encodeToString(bytes, 10);
  }
  
  @Override
  public final void invoke(Object listener) {
    // Every case returns without using the listener, so invoking has no effect for any kind.
    switch (this.kind) {
      default:
        return;
      case 6:
        return;
      case 5:
        return;
      case 4:
        return;
      case 3:
        return;
      case 2:
        return;
      case 1:
        return;
      case 0:
        break;
    } 
  }
  
  /**
   * Expects the task result to be a ClientCall and calls its b method; a result of any other type
   * throws ClassCastException.
   */
  @Override
  public final void onSuccess(Object result) {
    ((ClientCall)result).b();
  }
  
  @Override
  public final void release() {}
}
