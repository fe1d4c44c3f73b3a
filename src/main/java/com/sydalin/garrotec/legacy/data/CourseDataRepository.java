/*
 * Declares the course-content data contract. It covers loading and fetching courses, modules,
 * lessons, media, shrutis, traditions, scales, vitals, quizzes, rewards, achievements, the
 * leaderboard and the user journey, plus caching and clearing course data. Nearly every operation
 * returns void and hands its result to a nested callback interface, so callers get data back only
 * through those listeners. Quiz loading is the exception: fetchQuiz takes no callback, and the
 * quiz outputs declared here are QuizCallback and the two LiveData getters. getLesson is the one
 * method that returns a domain object directly.
 */
package com.sydalin.garrotec.legacy.data;

import app.background.TraditionsLoadCallback;

import androidx.lifecycle.LiveData;

import app.nornelin.SmartNornelinTraditionCallback;

import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoardReposnePojo;
import com.sydalin.garrotec.legacy.internal.AchievementUnlock;
import com.sydalin.garrotec.legacy.internal.JourneyPathWay;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.Media;
import com.sydalin.garrotec.legacy.internal.Rewards;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.NextLessonData;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.SingingVital;
import com.sydalin.garrotec.legacy.internal.Tradition;
import com.sydalin.garrotec.legacy.internal.quiz.Quiz;
import com.sydalin.garrotec.legacy.internal.quiz.QuizStateWrapper;
import com.sydalin.garrotec.shared.course.data.Course;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public interface CourseDataRepository {

    /**
     * Single-result callbacks such as this one pass the result first and the error second, while
     * the list callbacks reverse that order, so check the signature before reusing a listener for
     * another call.
     */
    public interface GetShrutiMapCallback extends BaseRepository.BaseCallback {
        void onShrutiMapLoaded(Map<String, Shruti> shrutiMap, Exception error);
    }

    /**
     * Carries neither data nor an error, so a listener learns only that the call completed and
     * cannot be told of a failure through it.
     */
    public interface GetTraditionMapCallback extends BaseRepository.BaseCallback {
        void onTraditionMapLoaded();
    }

    /**
     * Takes the shared.course.data Course, while LoadCoursesCallback and cacheCourse use the
     * legacy.internal Course; these are two different types.
     */
    public interface LoadCourseCallback extends BaseRepository.BaseCallback {
        void onCourseLoaded(Course course, Exception error);
    }

    /**
     * List callbacks put the error first and the list second, the reverse of the single-item
     * callbacks such as LoadCourseCallback.
     */
    public interface LoadCoursesCallback extends BaseRepository.BaseCallback {
        void onCoursesLoaded(Exception error, List<com.sydalin.garrotec.legacy.internal.Course> courses);
    }

    public interface LoadLessonCallback extends BaseRepository.BaseCallback {
        void onLessonLoaded(Lesson lesson, Exception error);
    }

    public interface LoadLessonsCallback extends BaseRepository.BaseCallback {
        void onLessonsLoaded(Exception error, List<Lesson> lessons);
    }

    public interface LoadMediaCallback extends BaseRepository.BaseCallback {
        void onMediaLoaded(Media media, Exception error);
    }

    public interface LoadModuleCallback extends BaseRepository.BaseCallback {
        void onModuleLoaded(com.sydalin.garrotec.legacy.internal.Module module, Exception error);
    }

    public interface LoadModulesCallback extends BaseRepository.BaseCallback {
        void onModulesLoaded(Exception error, List<com.sydalin.garrotec.legacy.internal.Module> modules);
    }

    /**
     * Unlike the other load callbacks, this does not extend BaseRepository.BaseCallback.
     */
    public interface LoadScalesCallback {
        /**
         * Error-first, like the other list callbacks in this interface.
         */
        void onScalesLoaded(Exception error, List<Scale> scales);
    }

    public interface LoadShrutiCallback extends BaseRepository.BaseCallback {
        void onShrutiLoaded(Shruti shruti, Exception error);
    }

    public interface LoadShrutisCallback extends BaseRepository.BaseCallback {
        void onShrutisLoaded(Exception error, List<Shruti> shrutis);
    }

    public interface LoadTraditionCallback extends BaseRepository.BaseCallback {
        void onTraditionLoaded(Tradition tradition, Exception error);
    }

    public interface LoadTraditionsCallback extends BaseRepository.BaseCallback {
        void onTraditionsLoaded(Exception error, List<Tradition> traditions);
    }

    public interface NextLessonIntentCallback extends BaseRepository.BaseCallback {
        void onNextLessonLoaded(NextLessonData nextLessonData, Exception error);
    }

    /**
     * Receives only the list. It has no error parameter and is not a BaseRepository.BaseCallback.
     */
    public interface QuizCallback {
        /**
         * Takes a raw List, so the element type is not checked and a listener has to cast each
         * item itself.
         */
        void onQuizLoaded(List quizzes);
    }

    /**
     * The outcome is a boxed Boolean, so the type admits null as well as true and false.
     */
    public interface DeleteAcheivementCallback {
        void onAchievementDeleted(Boolean deleted, Exception error);
    }

    /**
     * This callback, like the others from DeleteAcheivementCallback through UserJourneyCallback
     * apart from LoadVitalCallback, does not extend BaseRepository.BaseCallback.
     */
    public interface FetchLeaderBoardCallBack {
        void onLeaderBoardLoaded(LeaderBoardReposnePojo leaderBoard, Exception error);
    }

    public interface LoadAcheivementCallback {
        void onAchievementsLoaded(List<AchievementUnlock> achievements, Exception error);
    }

    public interface LoadRewardsCallback {
        void onRewardsLoaded(List<Rewards> rewards, Exception error);
    }

    public interface LoadVitalCallback extends BaseRepository.BaseCallback {
        void onVitalLoaded(SingingVital vital, Exception error);
    }

    public interface TonicOptionsCallBack {
        /**
         * Tonic options arrive as plain strings, result first and error second.
         */
        void onResult(List<String> tonicOptions, Exception error);
    }

    public interface UserJourneyCallback {
        void onJourneyLoaded(List<JourneyPathWay> pathways, Exception error);
    }

    /**
     * No method to remove a registered listener is declared in this interface.
     */
    void addChangeListener(TraditionsLoadCallback listener);

    /**
     * clearCourseCache and clearCourseData both take only a course id and report nothing back, so
     * callers get no completion or error signal.
     */
    void clearCourseCache(String courseId);

    void clearCourseData(String courseId);

    /**
     * getQuizState and getQuizStateLiveData have the same LiveData<QuizStateWrapper> return type,
     * so quiz state is observed rather than delivered through a callback.
     */
    LiveData<QuizStateWrapper> getQuizState();

    void loadAllShrutis(LoadShrutisCallback callback);

    void loadCourse(String courseId, LoadCourseCallback callback);

    void loadCourses(String id, LoadCoursesCallback callback);

    void loadDefaultShruti(LoadShrutiCallback callback);

    void loadDefaultTradition(LoadTraditionCallback callback);

    void loadLesson(String lessonId, LoadLessonCallback callback);

    void loadLessons(String parentId, LoadLessonsCallback callback);

    void loadMedia(String parentId, String shruti, LoadMediaCallback callback);

    void loadModule(String moduleId, LoadModuleCallback callback);

    void loadModules(String parentId, LoadModulesCallback callback);

    /**
     * The next-lesson methods differ only in which ids they take: this one takes course and
     * lesson, resolveNextLesson and fetchNextLessonIntent add the module, and fetchNextLesson
     * takes course and module. All of them report through NextLessonIntentCallback.
     */
    void loadNextLesson(String courseId, String lessonId, NextLessonIntentCallback callback);

    /**
     * Requires an ExecutorService, while fetchScales and fetchAchievements accept any Executor, so
     * callers must pass the stronger type here.
     */
    void loadScales(String id, LoadScalesCallback callback, ExecutorService executorService);

    void loadScoreData(String id, LoadVitalCallback callback);

    void loadVital(String source, LoadVitalCallback callback);

    void loadShruti(String shrutiId, LoadShrutiCallback callback);

    void loadShrutiMap(GetShrutiMapCallback callback);

    void resolveNextLesson(String courseId, String moduleId, String lessonId, NextLessonIntentCallback callback);

    /**
     * Reports through SmartNornelinTraditionCallback from another package rather than through one
     * of the nested callbacks.
     */
    void saveCourseData(String courseId, SmartNornelinTraditionCallback callback);

    void fetchLessonAsync(String lessonId, LoadLessonCallback callback);

    void fetchLessons(String moduleId, LoadLessonsCallback callback);

    void fetchUserJourney(String userJourneyUri, UserJourneyCallback callback);

    void fetchCourses(LoadCoursesCallback callback);

    void fetchCoursesFiltered(String section, String industry, LoadCoursesCallback callback);

    void fetchModulesForCourse(String courseId, LoadModulesCallback callback);

    void fetchNextLesson(String courseId, String currModuleId, NextLessonIntentCallback callback);

    void fetchNextLessonIntent(String courseId, String moduleId, String currLessonId, NextLessonIntentCallback callback);

    void fetchModule(String moduleId, LoadModuleCallback callback);

    void fetchAllLessons(LoadLessonsCallback callback);

    void fetchModules(LoadModulesCallback callback);

    void fetchShruti(String shrutiId, LoadShrutiCallback callback);

    void fetchShrutiMap(GetShrutiMapCallback callback);

    void fetchShrutis(LoadShrutisCallback callback);

    void fetchAllShrutis(LoadShrutisCallback callback);

    void fetchMedia(String levelId, String lessonId, LoadMediaCallback callback);

    void fetchCourse(String courseId, LoadCourseCallback callback);

    void fetchTraditions(LoadTraditionsCallback callback);

    void fetchTradition(String traditionId, LoadTraditionCallback callback);

    /**
     * The caching methods report through LoadLessonCallback even when they are given a whole
     * course or module.
     */
    void cacheLesson(Lesson lesson, LoadLessonCallback callback);

    /**
     * The only synchronous lesson lookup: it returns the Lesson itself instead of using a
     * callback.
     */
    Lesson getLesson(String lessonId);

    void cacheCourse(com.sydalin.garrotec.legacy.internal.Course course, LoadLessonCallback callback);

    void cacheModuleLessons(com.sydalin.garrotec.legacy.internal.Module module, LoadLessonCallback callback);

    void cacheQuizzes(List<Quiz> quizList);

    /**
     * Has no callback; the boolean chooses whether the quiz is fetched from the network.
     */
    void fetchQuiz(String quizId, boolean fetchFromNetwork);

    LiveData<QuizStateWrapper> getQuizStateLiveData();

    void fetchScales(String type, LoadScalesCallback callback, Executor executor);

    void fetchRewards(LoadRewardsCallback callback);

    void fetchVital(String courseId, LoadVitalCallback callback);

    void fetchLeaderBoard(String courseId, String userId, FetchLeaderBoardCallBack callBack);

    void fetchAchievements(LoadAcheivementCallback callback, Executor executor);
}
