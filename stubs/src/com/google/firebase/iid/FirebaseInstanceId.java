package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID: the served library needs an initialised FirebaseApp found
 * through merged library manifests and Google Play services, neither of which is here. Push is not
 * available, so there is no token.
 */
public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public String getToken() {
    return null;
  }
}
