/*
 * Starts a chat load. It emits loading, sets initial states and listeners, sends cached entries
 * for the chat, then queries Firestore for entries relative to lastMessageId, fetching older ones
 * when checkFirstBatch is set.
 */
package com.sydalin.garrotec.data.repository.mentor

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.MessageModel
import kotlinx.coroutines.flow.FlowCollector

class LoadChatsFlow(
    private val checkFirstBatch: Boolean,
    private val repository: ChatRepositoryImpl,
    private val chatId: String,
    private val lastMessageId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<DataState<Set<MessageModel>>>) {
        // When checkFirstBatch is set and firstBatchInCache is 1 or less, the call returns without
        // emitting anything.
        if (checkFirstBatch && repository.firstBatchInCache <= 1) {
            return
        }
        repository.emitLoading(collector)
        repository.setStatesAndListenersOnInitialFetch()
        repository.retrieveChatEntriesFromCache(chatId, collector)
        repository.retrieveChatEntriesFromFireStore(
            collector = collector,
            mentorChatId = chatId,
            fetchOlder = checkFirstBatch,
            documentIdToSearch = lastMessageId
        )
    }
}
