/*
 * Static helpers that wrap Android credential-provider APIs and keep no state. Some create
 * response builders, actions and a clear-state exception. Others add actions to a get-credential
 * response builder, and one adds visible line bounds to a cursor-anchor info builder. Each call
 * forwards its arguments to the platform object it is given or creates.
 */
package credential;

import android.app.slice.Slice;
import android.credentials.ClearCredentialStateException;
import android.service.credentials.Action;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialResponse;
import android.view.inputmethod.CursorAnchorInfo;

public final class CredentialBuilders {
  public static void noOpFirst() {}

  public static void applyAction(BeginGetCredentialResponse.Builder builder, Action action) {
    builder.addAction(action);
  }

  public static ClearCredentialStateException newClearCredentialStateException(String type, String msg) {
    return new ClearCredentialStateException(type, msg);
  }

  public static Action newAction(Slice slice) {
    return new Action(slice);
  }

  public static BeginCreateCredentialResponse.Builder newCreateCredentialResponseBuilder() {
    return new BeginCreateCredentialResponse.Builder();
  }

  public static BeginGetCredentialResponse.Builder newGetCredentialResponseBuilder() {
    return new BeginGetCredentialResponse.Builder();
  }

  public static void noOpSecond() {}

  /**
   * Uses addAuthenticationAction rather than addAction, so the builder keeps this action apart
   * from the plain actions added by applyAction.
   */
  public static void applyAuthenticationAction(BeginGetCredentialResponse.Builder builder, Action action) {
    builder.addAuthenticationAction(action);
  }

  public static void applyVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
    builder.addVisibleLineBounds(left, top, right, bottom);
  }
}
