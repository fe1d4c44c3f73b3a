/*
 * Keeps the credentials provider given at construction and, each time a() is called, calls that
 * provider's c() with no other work or checks.
 */
package app.auth;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;

/** Forwards ID token changes to the credentials provider. */
public final class CredentialsTokenListener implements IdTokenListener {

  public final FirebaseAuthCredentialsProvider credentialsProvider;

  public CredentialsTokenListener(FirebaseAuthCredentialsProvider credentialsProvider) {
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public final void a() {
    credentialsProvider.c();
  }
}
