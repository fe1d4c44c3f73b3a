package com.sydalin.garrotec.server

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.UserJourneyRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpReponse
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowModel
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepRequest
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepResponse
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.repo.VoiceResumeRepositoryImpl
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.Socket
import java.net.URL
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.Executor
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.aws.S3Utils
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.MentorRepositoryImpl
import com.sydalin.garrotec.legacy.mentor.data.SubmitForReviewRequest
import com.sydalin.garrotec.legacy.mentor.data.SubmitForReviewResponse
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.userData.UserDataService
import com.sydalin.garrotec.shared.userData.data.SaveUserData

/** Background sync (job 30) and the legacy Retrofit clients, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ServerSyncTest {
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Before
    fun server() = LocalServer.start()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun setOnline(online: Boolean) {
        val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detail = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, online, state))
    }

    /** Runs the pending job of [tag] the way the platform job service does when its time comes. */
    private fun runScheduled(tag: String): Job.Result {
        val scheduled = JobManager.instance().getAllJobRequestsForTag(tag).single()
        val common = JobProxy.Common(app, JobCat("test"), scheduled.jobId)
        return common.executeJobRequest(common.getPendingRequest(true, false)!!, null)
    }

    private fun queued(): Int = GarrotecApplication.instance!!.getMySqlHelper().readableDatabase
        .compileStatement("SELECT count(*) FROM psd_upload_queue").simpleQueryForLong().toInt()

    /** The songs' pictures are named at the server's own address, so another port in remote-config.properties works. */
    @Test
    fun theSongsTablesPicturesAreAtTheAddressTheServerIsAskedAt() {
        val body = """{"table_name":"garrotec_song","field_names":["id","thumbnail_url"]}"""
        val answer = Socket("127.0.0.1", 8765).use {
            it.getOutputStream().write(("POST /content/cache_database_table HTTP/1.0\r\nHost: 127.0.0.1:9000\r\n" +
                "Content-Type: application/json\r\nContent-Length: ${body.length}\r\n\r\n$body").toByteArray())
            it.getInputStream().readBytes().decodeToString()
        }
        assertTrue(answer, "'http://127.0.0.1:9000/media/song_kesariya.png'" in answer)
    }

    @Test
    fun aSessionSavedOfflineIsUploadedBySyncPsdUpJobOnceOnline() {
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        // The app's start registers MyJobCreator and schedules the S3 resume job on a background thread.
        LocalServer.waitFor { runCatching { JobManager.instance().getAllJobRequestsForTag("RESUME_S3_UPLOADS_JOB").isNotEmpty() }.getOrDefault(false) }
        setOnline(false)
        val session = PractiseSessionDetails().apply {
            userId = uid; courseId = "TutorOne#bilawalthaat_1"; moduleId = "bil_m1"; lessonId = "bil_l1"
            timeStamp = System.currentTimeMillis() - 3_600_000; score = 0.8; duration = 90_000; totalPracticeTime = 90_000
            type = "practice"; sessionName = "Morning practice"
        }
        AppDataRepositoryImpl.getInstance().savePractiseSession(session, null)
        LocalServer.waitFor { JobManager.instance().getAllJobRequestsForTag("SYNC_PSDS_UP_JOB").isNotEmpty() }
        assertEquals(1, queued())

        // Offline the job's network requirement holds it back: nothing leaves the queue.
        assertEquals(Job.Result.RESCHEDULE, runScheduled("SYNC_PSDS_UP_JOB"))
        assertEquals(1, queued())

        setOnline(true)
        assertEquals(Job.Result.SUCCESS, runScheduled("SYNC_PSDS_UP_JOB"))
        LocalServer.waitFor { queued() == 0 }

        val sessions = runBlocking { VoiceResumeRepositoryImpl.getUserSessions().last() }
        assertTrue("$sessions", sessions is DataState.Success)
        // The timeline's time is in seconds, and the session shows on the day it was sung.
        val uploaded = (sessions as DataState.Success).data.sessionTimeline!!.single { it?.epochTimeStamp == session.timeStamp / 1000 }!!
        assertEquals("Morning practice", uploaded.title)
        assertEquals("0.8", uploaded.overAllScore)
        val day = Instant.ofEpochMilli(session.timeStamp).atZone(ZoneId.systemDefault()).toLocalDate()
        assertEquals("${day.dayOfMonth} ${day.month.name.lowercase().replaceFirstChar { it.uppercase() }} ${day.year}", uploaded.sessionDate)
        // The lesson's practice screen reads the session back from the practice logging server as its best.
        val best = runBlocking { AppContainer.activeCourseRepository.loadBestScores("bil_l1", "bil_m1").last() }
        assertEquals(0.8f, (best as com.sydalin.garrotec.domain.common.utils.DataState.Success).data[Int.MAX_VALUE])
    }

    @Test
    fun anUploadLeftWaitingOfflineIsResumedByResumeS3UploadJobOnceOnline() {
        LocalServer.waitFor { runCatching { JobManager.instance().getAllJobRequestsForTag("RESUME_S3_UPLOADS_JOB").isNotEmpty() }.getOrDefault(false) }
        // The SDK's watch on the network (which its transfer service keeps): an upload queued offline waits.
        TransferNetworkLossHandler.getInstance(app)
        setOnline(false)
        val file = File(app.cacheDir, "take1.pitch").apply { writeText("0.00 220.00\n0.01 221.00\n") }
        val key = "u1/take1-${System.nanoTime()}.pitch"
        // What a practice session does with its pitch file once saved.
        S3Utils.putFileToUploadQueue(file, app.getString(R.string.aws_psd_bucket), key)
        val utility = GarrotecApplication.instance!!.transferUtility!!
        LocalServer.waitFor { utility.getTransfersWithType(TransferType.UPLOAD).any { it.key == key && it.state == TransferState.WAITING_FOR_NETWORK } }
        val id = utility.getTransfersWithType(TransferType.UPLOAD).single { it.key == key }.id

        setOnline(true)
        assertEquals(Job.Result.SUCCESS, runScheduled("RESUME_S3_UPLOADS_JOB"))
        // A completed transfer leaves the SDK's table.
        LocalServer.waitFor { utility.getTransferById(id) == null }
        val stored = URL(URL(RemoteConfigRepoImpl.getInstance().getString("aws_endpoint_url")), "/s3/psd-bucket/$key").readText()
        assertEquals(file.readText(), stored)
    }

    private fun <T> call(start: ((T?, Exception?) -> Unit) -> Unit): T {
        var result: Pair<T?, Exception?>? = null
        start { value, e -> result = value to e }
        LocalServer.waitFor { result != null }
        assertEquals(null, result!!.second)
        return result!!.first!!
    }

    @Test
    fun theLegacyRetrofitClientsReachTheServerAndParseItsAnswers() {
        // auth_api_url: a phone number gets a code (read from the stand-in's SMS inbox); a wrong code is
        // refused, the right one gives a token that signs in
        val phone = "+919812345678"
        val repository = AppDataRepositoryImpl.getInstance()
        val sent = call<GenerateOtpResponse> { done ->
            repository.generateOtp(GenerateOtpRequest().apply { setPhoneNumber(phone) }) { r, e -> done(r, e) }
        }
        assertEquals(200, sent.messageCode)
        val code = JSONObject(URL(URL(RemoteConfigRepoImpl.getInstance().getString("auth_api_url")), "/sms/$phone").readText()).getString("otp").toInt()
        fun verify(otp: Int) = call<VerifyOtpReponse> { done ->
            repository.verifyOtp(VerifyOtpRequest().apply { setPhoneNumber(phone); setOtp(otp) }) { r, e -> done(r, e) }
        }
        assertEquals(406, verify((code + 1) % 1_000_000).messageCode)
        val verified = verify(code)
        assertEquals(200, verified.messageCode)
        val user = FirebaseAuth.getInstance().signInWithCustomToken(verified.userData.token).result.user!!
        assertEquals(phone, user.phoneNumber)

        // social_api_url: a follow, made as the singer's profile screen makes it, is listed in the user's followings
        val rewards = RewardDataRepositoryImpl.getInstance()
        assertEquals(200, call<FollowModel> { done -> rewards.followUser(user.uid, "singer_2") { r, e -> done(r, e) } }.messageCode)
        val followings = call<FollowingModel> { done -> rewards.fetchFollowings(user.uid, user.uid) { r, e -> done(r, e) } }
        assertEquals(listOf("singer_2"), followings.getfollowingsList().map { it.followerId })

        // base_url_user_journey: a course's journey lists its modules as steps
        val journey = call<GetJourneyStepResponse> { done ->
            UserJourneyRepositoryImpl.getInstance().getJourneySteps(GetJourneyStepRequest().apply {
                setUserId(user.uid); setJourneyId("journey_TutorOne_bilawalthaat_1")
            }) { r, e -> done(r, e) }
        }
        assertNotNull(journey.journeyDetail)
        assertEquals(listOf("Ascending notes", "Descending notes"), journey.pathway.map { it.title })
    }

    @Test
    fun scalesAreScannedFromDynamoDbOnTheEndpointSettingAndStored() {
        // aws_endpoint_url: the legacy DynamoDB client scans the scales table; the caller gets its tradition's rows
        GarrotecApplication.scalesHash = null
        val repository = AppDataRepositoryImpl.getInstance()
        fun scales(tradition: String) = call<List<Scale>> { done ->
            repository.fetchScales(tradition, { e, list -> done(list, e) }, Executor { it.run() })
        }
        assertEquals(listOf("EzSnK71ZNL_Default", "bilawal", "kalyan"), scales("EzSnK71ZNL").map { it.id }.sorted())
        // every tradition's rows are then stored: the app marks the scales hash as current once the save succeeded,
        // and reads any tradition's scales back from the local table
        LocalServer.waitFor { GarrotecApplication.scalesHash != null }
        assertEquals(listOf("major"), scales("RAyk8MHg1T").map { it.id })
    }

    @Test
    fun coursesAreScannedFromDynamoDbWhenNoneAreStoredAndStored() {
        // with no course on the device, the legacy DynamoDB client scans the courses table; the caller gets its rows
        val repository = AppDataRepositoryImpl.getInstance()
        val fetched = call<List<com.sydalin.garrotec.legacy.internal.Course>> { done ->
            repository.fetchCourses { e, list -> done(list, e) }
        }
        assertTrue(fetched.map { it.id }.containsAll(listOf("TutorOne#bilawalthaat_1", "TutorFour#hearandname_1")))
        assertEquals(listOf("bil_m1", "bil_m2"), fetched.first { it.id == "TutorOne#bilawalthaat_1" }.moduleIdsArr.toList())
        // and they are stored on the device
        val stored = call<List<com.sydalin.garrotec.legacy.internal.Course>> { done ->
            com.sydalin.garrotec.legacy.data.LocalStorageImpl.getInstance().fetchCourses { e, list -> done(list, e) }
        }
        assertEquals(fetched.map { it.id }.sorted(), stored.map { it.id }.sorted())
    }

    @Test
    fun eachUsersMentorChatCarriesTheirOwnReviewsAndAReviewPastTheFreeOnesIsRefused() {
        // A user who signed in with e-mail, whose profile the app saved: the recording screen names them by it.
        val mail = "student${System.nanoTime()}@example.com"
        val user = FirebaseAuth.getInstance().signInWithEmailAndPassword(mail, "secret1").result.user!!
        LocalServer.waitFor { FirebaseUserAuth.getInstance().getUid() == user.uid }
        runBlocking { UserDataService.getInstance().saveUserProfileData(SaveUserData(userId = user.uid, email = mail)) }
        fun mentorChat() = runBlocking { AppContainer.chatRepository.fetchMentorDetails(false).last() }
            .let { (it as com.sydalin.garrotec.domain.common.utils.DataState.Success).data.data!! }
        // A message in the user's chat with the mentor, as the chat sends it: that chat is theirs.
        fun message(uid: String) = MentorRepositoryImpl.getInstance().restClient.generalChatHandling(GeneralChatHandlingRequest().apply {
            setChatDocumentId("chat_$uid"); setUserId(uid); setUserType("student"); setMessageType("text"); setTextMessage("Namaste")
        }).execute()
        message(user.uid)
        val free = mentorChat()
        assertEquals("chat_${user.uid}", free.documentId)
        // Recordings sent for review from the recording screen use up the free plan's reviews; the next is refused.
        fun submit() = call<SubmitForReviewResponse> { done ->
            MentorRepositoryImpl.getInstance().submitForReview(SubmitForReviewRequest().apply {
                setUserId(FirebaseUserAuth.getInstance().getEmail()); setPlatform("android"); setAudioFileLink("recordings/take.m4a")
                setCourseId("user_recording"); setModuleId(""); setLessonId(""); setSubmissionName("My take")
            }) { r, e -> done(r, e) }
        }
        repeat(free.submissionQuota) { assertEquals(200, submit().messageCode) }
        assertEquals(0, mentorChat().submissionQuota)
        assertEquals(404, submit().messageCode)
        // Another user has a chat and reviews of their own.
        FirebaseAuth.getInstance().signOut()
        val other = FirebaseAuth.getInstance().signInAnonymously().result.user!!
        LocalServer.waitFor { FirebaseUserAuth.getInstance().getUid() == other.uid }
        message(other.uid)
        assertEquals("chat_${other.uid}", mentorChat().documentId)
        assertEquals(free.submissionQuota, mentorChat().submissionQuota)
    }

    @Test
    fun aPromoLinksCodeIsRedeemedAndAnUnknownOneIsRefused() {
        FirebaseAuth.getInstance().signInAnonymously()
        // As the home screen redeems the code and program of a promo link (MainViewModel.redeemPromoCode).
        fun redeem(code: String) = runBlocking { PaymentRepositoryImpl.getInstance().redeemPromoCode(code, "guru_purnima").last() }
        assertTrue(redeem("GURUPURNIMA") is com.sydalin.garrotec.domain.common.utils.DataState.Success)
        assertTrue(redeem("NOSUCHCODE") is com.sydalin.garrotec.domain.common.utils.DataState.Error)
    }
}
