/*
 * Builds the app's Room databases and hands out their DAOs, with one factory function per object.
 * Each database function opens a named file with Room.databaseBuilder and returns a new instance
 * on every call, so sharing one instance is left to the caller. DAO functions take an
 * already-built database and only call its accessor, so the database must exist before its DAOs
 * are requested. Every database uses destructive fallback, so a schema version change that no
 * registered migration covers drops and recreates that file's tables. Only the chat, course and
 * mentor databases register migrations.
 */
package com.sydalin.garrotec.di.modules

import android.content.Context
import androidx.room.Room
import com.sydalin.garrotec.data.database.course.CourseDatabase
import com.sydalin.garrotec.data.database.course.CoursesDao
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseDao
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseDao
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDao
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDatabase
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseDao
import com.sydalin.garrotec.data.database.course.topic.CourseTopicsDao
import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorDatabase
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonDao
import com.sydalin.garrotec.data.database.mypractices.MyPracticesDatabase
import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDao
import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDatabase
import com.sydalin.garrotec.data.database.mypractices.RecentSongsDao
import com.sydalin.garrotec.data.database.practice.PracticeDatabase
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao
import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDao
import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDatabase
import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDao
import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDatabase
import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDao
import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDatabase
import com.sydalin.garrotec.data.database.recommended_content.TagContentsDao
import com.sydalin.garrotec.data.database.recommended_content.TagContentsDatabase
import com.sydalin.garrotec.data.database.rewards.UserRewardsDao
import com.sydalin.garrotec.data.database.rewards.UserRewardsDatabase
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDao
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDatabase

object DatabaseModule {
    /**
     * CourseDatabase backs five DAOs here (active, completed, topics, courses, suggested), so all
     * five read one course_room_db when given the same instance.
     */
    fun provideActiveCourseDao(database: CourseDatabase): ActiveCourseDao {
        return database.activeCourseDao()
    }
    /**
     * One of three DAOs from ChatDatabase, with chatFeedbackDao and chatListDao; passing them the
     * same instance keeps them on one chat_db connection.
     */
    fun provideChatDao(database: ChatDatabase): ChatDao {
        return database.chatDao()
    }
    fun provideChatDatabase(context: Context): ChatDatabase {
        // Opens the file "chat_db"; ChatDatabase.getMigration() is used when it matches the stored
        // and new versions, and the destructive fallback applies only when no registered path
        // covers the change.
        return Room.databaseBuilder(context, ChatDatabase::class.java,"chat_db",)
            .addMigrations(ChatDatabase.getMigration())
            .fallbackToDestructiveMigration().build()
    }
    fun provideChatFeedbackDao(database: ChatDatabase): ChatFeedbackDao {
        return database.chatFeedbackDao()
    }
    fun provideChatListDao(database: ChatDatabase): ChatListDao {
        return database.chatListDao()
    }
    fun provideCompletedCourseDao(database: CourseDatabase): CompletedCourseDao {
        return database.completedCourseDao()
    }
    fun provideCourseDatabase(context: Context): CourseDatabase {
        // Room chains whichever of these three matches the stored and target versions; a gap in
        // that chain sends the upgrade to the destructive fallback and empties course_room_db.
        val MIGRATIONS = arrayOf(
            CourseDatabase.getMigration1(),
            CourseDatabase.getMigration2(),
            CourseDatabase.getMigration3()
        )
        val builder = Room.databaseBuilder(
            context,
            CourseDatabase::class.java,
            "course_room_db"
        ).addMigrations(*MIGRATIONS)
        return builder.fallbackToDestructiveMigration().build()
    }

    fun provideCourseTopicsDao(database: CourseDatabase): CourseTopicsDao {
        return database.courseTopicsDao()
    }

    fun provideCoursesDao(database: CourseDatabase): CoursesDao {
        return database.coursesDao()
    }

    fun provideFavouriteCoursesDao(database: FavouriteCoursesDatabase): FavouriteCoursesDao {
        // This DAO comes from its own file, fav_courses_db, not from CourseDatabase, so favourites
        // survive a destructive reset of course_room_db.
        return database.getDao()
    }

    fun provideFavouriteCoursesDatabase(context: Context): FavouriteCoursesDatabase {
        // No migrations, so any schema version change recreates fav_courses_db and drops its rows.
        return Room.databaseBuilder(
            context,
            FavouriteCoursesDatabase::class.java,
            "fav_courses_db",
        ).fallbackToDestructiveMigration().build()
    }

    fun provideMentorDatabase(context: Context): MentorDatabase {
        // Like chat_db, mentor_db registers a single migration; version changes it does not cover
        // wipe the file.
        return Room.databaseBuilder(
            context, MentorDatabase::class.java, "mentor_db",
        ).addMigrations(MentorDatabase.getMigration())
            .fallbackToDestructiveMigration().build()
    }

    fun provideMentorLessonDao(database: MentorDatabase): MentorLessonDao {
        return database.mentorLessonDao()
    }

    /**
     * Returns MyPracticesDatabase's myPracticesDao() as the RecentSongsDao type;
     * RecentByocSongsDao comes from a separate database below.
     */
    fun provideRecentSongsDao(databaseByoc: MyPracticesDatabase): RecentSongsDao {
        return databaseByoc.myPracticesDao()
    }

    fun provideMyPracticesDatabase(context: Context): MyPracticesDatabase {
        return Room.databaseBuilder(context, MyPracticesDatabase::class.java,
            "my_practices_db",).fallbackToDestructiveMigration().build()
    }

    fun providePersonalizedOffersDao(database: PersonalizedOffersDatabase): PersonalizedOffersDao {
        return database.personalizedOffersDao()
    }

    fun providePersonalizedOffersDatabase(context: Context): PersonalizedOffersDatabase {
        // No migrations, so stored personalized offers are dropped on a schema version change.
        return Room.databaseBuilder(
            context,
            PersonalizedOffersDatabase::class.java,"personalized_offers_db")
            .fallbackToDestructiveMigration().build()
    }

    fun providePrimaryTagsDao(database: PrimaryTagsDatabase): PrimaryTagsDao {
        return database.primaryTagsDao()
    }

    fun providePrimaryTagsDatabase(context: Context): PrimaryTagsDatabase {
        // Separate file from tag_contents_db, so the two are reset independently.
        return Room.databaseBuilder(context, PrimaryTagsDatabase::class.java,
            "primary_tags_db",).fallbackToDestructiveMigration().build()
    }

    fun provideRecentByocSongsDao(databaseByoc: RecentByocSongsDatabase): RecentByocSongsDao {
        return databaseByoc.recentByocSongsDao()
    }

    fun provideRecentByocSongsDatabase(context: Context): RecentByocSongsDatabase {
        // The file "recent_songs_db" belongs to RecentByocSongsDatabase, while RecentSongsDao
        // reads "my_practices_db"; changing either name string opens a new empty file and leaves
        // the old data unread.
        return Room.databaseBuilder(context, RecentByocSongsDatabase::class.java,
            "recent_songs_db",).fallbackToDestructiveMigration().build()
    }

    fun providePracticeDatabase(context: Context): PracticeDatabase {
        // Holds the data behind SegmentScoreDao; with no migrations, stored segment scores are
        // lost on a schema version change.
        return Room.databaseBuilder(context, PracticeDatabase::class.java,
            "practice_db").fallbackToDestructiveMigration().build()
    }

    fun provideSegmentScoreDao(database: PracticeDatabase): SegmentScoreDao {
        return database.segmentScoreDao()
    }

    fun provideSuggestedCourseListDao(database: SuggestedCourseListDatabase): SuggestedCourseListDao {
        return database.suggestedCourseListDao()
    }

    fun provideSuggestedCourseListDatabase(context: Context): SuggestedCourseListDatabase {
        // Suggested course lists live in their own file, apart from SuggestedCourseDao's data in
        // course_room_db.
        return Room.databaseBuilder(
            context,
            SuggestedCourseListDatabase::class.java,"suggested_course_list_db")
            .fallbackToDestructiveMigration().build()
    }

     /**
      * Comes from CourseDatabase, so it is reset together with the other course DAOs, not with
      * suggested_course_list_db.
      */
     fun provideSuggestedCourseDao(database: CourseDatabase): SuggestedCourseDao {
       return database.suggestedCourseDao()
    }

    fun provideSuggestedSongsDao(database: SuggestedSongsDatabase): SuggestedSongsDao {
        return database.suggestedSongsDao()
    }

    fun provideSuggestedSongsDatabase(context: Context): SuggestedSongsDatabase {
       // No migrations, so cached suggested songs are rebuilt empty after a schema version change.
       return Room.databaseBuilder(
            context,SuggestedSongsDatabase::class.java, "suggested_songs_db"
        ).fallbackToDestructiveMigration().build()
    }

    fun provideTagContentsDao(database: TagContentsDatabase): TagContentsDao {
        return database.tagContentsDao()
    }

    fun provideTagContentsDatabase(context: Context): TagContentsDatabase {
        // Backs TagContentsDao alone and, with no migrations, is wiped on any schema version
        // change.
        return Room.databaseBuilder(
            context,
            TagContentsDatabase::class.java,
            "tag_contents_db"
        ).fallbackToDestructiveMigration().build()
    }

    fun provideUserRewardsDao(database: UserRewardsDatabase): UserRewardsDao {
        return database.userRewardsDao()
    }

    fun provideUserRewardsDatabase(context: Context): UserRewardsDatabase
    {
        // The file name "user_reward_history_db" differs from the class name; no migrations, so
        // reward history rows are dropped when the schema version changes.
        return Room.databaseBuilder(
            context, UserRewardsDatabase::class.java, "user_reward_history_db"
        ).fallbackToDestructiveMigration().build()
    }
}
