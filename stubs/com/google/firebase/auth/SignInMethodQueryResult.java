// Stand-in for Firebase Authentication's sign-in method lookup (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
