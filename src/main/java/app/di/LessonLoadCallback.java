/*
 * Receives the result of a lesson load from CourseDataRepository and acts according to the kind
 * chosen at construction; the loaded lesson itself is never read. Every kind prints the stack
 * trace of a non-null exception, and kind 1 also writes a debug log line.
 */
package app.di;

import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.Lesson;

import kotlin.Unit;

import timber.log.Timber;

public final class LessonLoadCallback implements CourseDataRepository.LoadLessonCallback {
    // Selects which callback variant this instance behaves as
    public final int kind;

    public LessonLoadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onLessonLoaded(Lesson lesson, Exception exception) {
        switch (this.kind) {
            case 0:
                if (exception != null) {
                    exception.printStackTrace();
                    return;
                } else {
                    return;
                }
            case 1:
                Timber.Forest forest = Timber.Forest;
                // Kind 1 logs "saveCourseData :>" followed by "kotlin.Unit" when an exception was
                // reported, or "null" on success, because the StringBuilder appends the Unit
                // reference as it is.
                StringBuilder message = (new StringBuilder()).append("saveCourseData :>");
                Unit result;
                if (exception != null) {
                    exception.printStackTrace();
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }

                forest.d(message.append(result).toString(), new Object[0]);
                return;
            // Any kind other than 0 and 1 behaves like kind 0.
            default:
                if (exception != null) {
                    exception.printStackTrace();
                }
        }
    }
}
