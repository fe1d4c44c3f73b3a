/*
 * Declares the call Hilt_MyFavouriteSongsActivity makes to inject a MyFavouriteSongsActivity
 * instance.
 */
package com.sydalin.garrotec.ui.features.mylibrary;

public interface MyFavouriteSongsActivity_GeneratedInjector {
  void injectMyFavouriteSongsActivity(MyFavouriteSongsActivity myFavouriteSongsActivity);
}
