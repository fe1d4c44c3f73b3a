/*
 * KeyEventDispatcher component that passes each key event to the wrapped AppCompatDialog's f
 * method and returns its boolean as the consumed flag.
 */
package startup;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class DialogKeyDispatcher implements KeyEventDispatcher.Component {
  public final AppCompatDialog dialog;

  public DialogKeyDispatcher(AppCompatDialog appCompatDialog) {
    this.dialog = appCompatDialog;
  }
  
  @Override
  public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
    return this.dialog.f(keyEvent);
  }
}
