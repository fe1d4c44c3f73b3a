/*
 * Holds the observable values for a quiz finish screen as ActionLiveData: title, subtitle and
 * message text, score and star count. It also holds the shared remote config repository instance.
 * It declares no methods, so it never fills these values itself.
 */
package com.sydalin.garrotec.legacy.quizzes.quizfinishscreen

import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.arch.ActionLiveData
import com.sydalin.garrotec.legacy.basemvvm.MyBaseViewModel

class QuizFinishViewModel : MyBaseViewModel() {
    val titleText = ActionLiveData<String>()
    val subtitleText = ActionLiveData<String>()
    val messageText = ActionLiveData<String>()
    val scoreLiveData = ActionLiveData<Int>()
    val starsLiveData = ActionLiveData<Int>()
    val remoteConfigRepo = RemoteConfigRepoImpl.getInstance()
}
