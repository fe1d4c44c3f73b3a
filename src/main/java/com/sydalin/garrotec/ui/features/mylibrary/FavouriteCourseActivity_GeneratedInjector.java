/*
 * Declares the injection call Hilt_FavouriteCourseActivity makes on its generated component.
 */
package com.sydalin.garrotec.ui.features.mylibrary;

public interface FavouriteCourseActivity_GeneratedInjector {
    void injectFavouriteCourseActivity(FavouriteCourseActivity favouriteCourseActivity);
}
