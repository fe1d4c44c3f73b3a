/*
 * Receives changes as an androidx Observer; each change is cast to Boolean, so a value of another
 * type throws ClassCastException.
 */
package app.courses.observer;

import androidx.lifecycle.Observer;

import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity;

public final class CourseObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        // Neither value is used.
        Boolean value = (Boolean) obj;
        String tag = CourseDetailsActivity.TAG;
    }
}
