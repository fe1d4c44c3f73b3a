/*
 * Declares the local persistence contract on top of AppDataRepository and SocialDataRepository. It
 * covers bulk saves of course content, sessions and rewards, progress updates, queued session
 * uploads, small value lookups and a full clear. Saves report through SaveCallback and progress
 * updates through BaseRepository.BooleanCallback. The goal count and quiz lookups run on an
 * Executor that the caller supplies.
 */
package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

import com.sydalin.garrotec.data.AppDataRepository;
import com.sydalin.garrotec.legacy.internal.Course;
import com.sydalin.garrotec.legacy.internal.JourneyPathWay;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.Media;
import com.sydalin.garrotec.legacy.internal.Module;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Rewards;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.Tradition;
import com.sydalin.garrotec.legacy.internal.quiz.Quiz;

import java.util.List;
import java.util.concurrent.Executor;

public interface LocalStorage extends AppDataRepository, SocialDataRepository {

    /**
     * The error is an android.database.SQLException, a narrower type than the Exception that
     * QuizzesCallback and the repository callbacks carry.
     */
    public interface SaveCallback {
        void onSaved(boolean saved, SQLException error);
    }

    public interface FetchCallback {
        void onFetched(int value, SQLException error);
    }

    public interface QuizzesCallback {
        void onQuizzesLoaded(List<Quiz> quizzes, Exception error);
    }

    void saveCourses(List<Course> courses, SaveCallback callback);

    void saveModules(List<Module> modules, SaveCallback callback);

    void saveLessons(List<Lesson> lessons, SaveCallback callback);

    void saveMedias(List<Media> medias, SaveCallback callback);

    void saveScales(List<Scale> scales, SaveCallback callback);

    void saveShrutis(List<Shruti> shrutis, SaveCallback callback);

    void saveTraditions(List<Tradition> traditions, SaveCallback callback);

    void saveRewards(List<Rewards> rewards, SaveCallback callback);

    void saveQuizzes(List<Quiz> quizzes, SaveCallback callback);

    void saveJourneyPathWays(List<JourneyPathWay> pathways, SaveCallback callback);

    void savePractiseSessions(List<PractiseSessionDetails> sessions, SaveCallback callback);

    /**
     * Takes a single session, unlike savePractiseSessions, which takes a list.
     */
    void addToUploadQueue(PractiseSessionDetails session, SaveCallback callback);

    void syncPsds(SaveCallback callback);

    void updateLessonProgress(PractiseSessionDetails session, BaseRepository.BooleanCallback callback);

    void updateModuleProgress(PractiseSessionDetails session, BaseRepository.BooleanCallback callback);

    void updateCourseProgress(PractiseSessionDetails session, BaseRepository.BooleanCallback callback);

    /**
     * The value comes back as an int, with an SQLException if the lookup fails.
     */
    void fetchIntValue(String key, FetchCallback callback);

    /**
     * The count arrives through BaseRepository.IntegerCallback, and the work runs on the given
     * executor.
     */
    void fetchGoalsAchievedCount(long goalMillis, BaseRepository.IntegerCallback callback, Executor executor);

    void fetchQuizzes(String quizId, QuizzesCallback callback, Executor executor);

    /**
     * Takes no callback, so callers get no completion or error signal from it.
     */
    void clearLocalData();
}
