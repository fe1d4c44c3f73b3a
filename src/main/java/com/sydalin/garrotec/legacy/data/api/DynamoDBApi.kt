/*
 * Declares callback-based reads of the course content (levels, modules, lessons, medias, shrutis,
 * traditions, scales, quizzes) as DynamoDB models. No method returns a value; each result comes
 * through its callback, with the data and an exception passed side by side. Some callbacks take
 * AmazonClientException, others any Exception. Of the fetch methods, only fetchQuiz takes an
 * executor for delivery.
 */
package com.sydalin.garrotec.legacy.data.api

import com.amazonaws.AmazonClientException
import com.sydalin.garrotec.legacy.dynamodb.model.Lesson
import com.sydalin.garrotec.legacy.dynamodb.model.Level
import com.sydalin.garrotec.legacy.dynamodb.model.Media
import com.sydalin.garrotec.legacy.dynamodb.model.Module
import com.sydalin.garrotec.legacy.dynamodb.model.QuizDynamoDb
import com.sydalin.garrotec.legacy.dynamodb.model.ScaleDynamoDB
import com.sydalin.garrotec.legacy.dynamodb.model.Tradition
import com.sydalin.garrotec.legacy.internal.Shruti
import java.util.concurrent.Executor

interface DynamoDBApi {
    /**
     * GetScalesCallback gets a non-null list whose elements may be null, unlike fetchScales, whose
     * ScalesDataCallback gets a nullable list of non-null scales.
     */
    fun getScales(userId: String, lastUpdated: Long, callback: GetScalesCallback)

     interface GetScalesCallback {
        fun onScalesResult(scaleDynamoDBResult: MutableList<ScaleDynamoDB?>, exception: Exception?)
    }

    interface ShrutiDataCallback {
        fun onShrutisResult(
            shrutis: MutableList<Shruti>,
            exception: AmazonClientException?
        )
    }

    /**
     * The courses (levels) this app version supports.
     */
    fun fetchLevels(appVersionCode: Int, callback: LevelsDataCallback)

    fun fetchModules(callback: ModulesDataCallback)

    fun fetchLessons(callback: LessonDataCallback)

    /**
     * Both ids are nullable, and the medias arrive as a read-only list.
     */
    fun fetchMedias(levelId: String?, lessonId: String?, callback: MediasDataCallback)

    /**
     * lastUpdated comes after the callback here but before it in the scale fetches.
     * ShrutiDataCallback always gets a non-null list.
     */
    fun fetchShrutis(callback: ShrutiDataCallback, lastUpdated: Long)

    fun fetchTraditions(callback: TraditionsDataCallback)

    fun fetchScales(traditionId: String?, lastUpdated: Long, callback: ScalesDataCallback)

    /**
     * The result is delivered on the given executor.
     */
    fun fetchQuiz(quizId: String?, callback: QuizDataCallback, executor: Executor)

    /**
     * Plain interfaces such as this one need an object expression from Kotlin callers, while the
     * fun interface callbacks also accept a lambda.
     */
    interface LevelsDataCallback {
        fun onLevelsFetched(levels: MutableList<Level>?, exception: AmazonClientException?)
    }

    interface ModulesDataCallback {
        fun onModulesFetched(modules: MutableList<Module>?, exception: AmazonClientException?)
    }

    interface LessonDataCallback {
        fun onLessonDataLoaded(lessons: MutableList<Lesson>?, exception: AmazonClientException?)
    }

    fun interface MediasDataCallback {
        fun onMediasFetched(medias: List<Media>?, exception: Exception?)
    }

    interface TraditionsDataCallback {
        fun onTraditionDataLoaded(traditions: MutableList<Tradition>?, exception: AmazonClientException?)
    }

    fun interface ScalesDataCallback {
        fun onScalesFetched(scales: List<ScaleDynamoDB>?, exception: Exception?)
    }

    fun interface QuizDataCallback {
        fun onQuizFetched(quiz: QuizDynamoDb?, exception: Exception?)
    }
}
