// Piece of AppContainer.kt (not compiled): the committed members whose classes are not in the
// build yet (FirebaseUserAuth, ActiveCourseRepositoryImpl, CourseDetailsRepositoryImpl). They join
// AppContainer when those classes compile; the other members its callers name (the repositories,
// the OkHttp client, the Retrofits and services) are built by app.di.providers.DependencyFactory's
// bodies, which move into AppContainer as their classes compile.
import com.sydalin.garrotec.data.repository.ActiveCourseRepositoryImpl
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
    private val firebaseUserAuth: Lazy<FirebaseUserAuth> = lazy {
        FirebaseUserAuth()
    fun getFirebaseUserAuth(): FirebaseUserAuth {
        return firebaseUserAuth.value
     * Uses courseDetailsRepository, which is declared below; this works because the object is
     * fully initialized before any getter runs.
    private val activeCourseRepository: Lazy<ActiveCourseRepository> = lazy {
        ActiveCourseRepositoryImpl(
            this.courseDetailsRepository.value
        )
    fun getActiveCourseRepository(): ActiveCourseRepository {
        return activeCourseRepository.value
    private val courseDetailsRepository: Lazy<CourseDetailsRepository> = lazy { CourseDetailsRepositoryImpl() }
    fun getCourseDetailsRepository(): CourseDetailsRepository {
        return courseDetailsRepository.value
