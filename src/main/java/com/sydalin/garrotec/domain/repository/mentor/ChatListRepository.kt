/*
 * Declares the mentor chat list calls: a fetch delivered as a flow of DataState, plus clear,
 * refresh and an emptiness check.
 */
package com.sydalin.garrotec.domain.repository.mentor

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import kotlinx.coroutines.flow.Flow

interface ChatListRepository {
    /**
     * freshFetch defaults to false.
     */
    suspend fun fetchChatList(freshFetch : Boolean = false) : Flow<DataState<List<ChatListEntry>>>
    suspend fun clearChatList()

    suspend fun refreshChatList()

    suspend fun isChatListEmpty(): Boolean
}
