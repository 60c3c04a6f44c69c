/*
 * Contract for a chat source that emits string events, keeps registered listeners of type T, and
 * starts, stops or returns one chat hub.
 */
package app.repository

import app.repository.chat.model.ChatHub
import io.reactivex.Observable

interface ChatRepository<T> {
    fun asObservable(): Observable<String?>
    fun register(listener: T)
    fun unregister(listener: T)
    fun startChatHub(chatHub: ChatHub)
    fun stopChatHub(chatHub: ChatHub)
    fun getChatHub(): ChatHub?
    fun clearPending()

    /**
     * Receives a group's history items; both the list and its items may be null.
     */
    interface HistoryCallback {
        fun onHistory(groupId: String, items: MutableList<String?>?)
    }
}
