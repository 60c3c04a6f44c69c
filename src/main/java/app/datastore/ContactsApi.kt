package app.datastore

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The app's small local state, kept in private preferences so it survives a restart: the live
 * stream's key and last state, the player's mute and auto-play settings, and the time of the last
 * server access. clearAll forgets all of it.
 */
class ContactsApi(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(ContactsApi::class.java.name, Context.MODE_PRIVATE)

    /**
     * Holds the saved stream key, so a new observer gets the current key first and then every key
     * saved after it.
     */
    private val streamKeys: BehaviorSubject<String> =
        preferences.getString(KEY_STREAM_KEY, null)?.let { BehaviorSubject.createDefault(it) }
            ?: BehaviorSubject.create()

    /**
     * Auto-play is on unless it has been switched off.
     */
    fun isAutoPlayEnabled(): Boolean = preferences.getBoolean(KEY_AUTO_PLAY, true)

    fun saveMuted(muted: Boolean) {
        preferences.edit().putBoolean(KEY_MUTED, muted).apply()
    }

    fun saveStreamState(state: String) {
        preferences.edit().putString(KEY_STREAM_STATE, state).apply()
    }

    /**
     * A null key removes the saved one. Observers hear only keys that are saved, not removals.
     */
    fun saveStreamKey(key: String?) {
        if (key == null) {
            preferences.edit().remove(KEY_STREAM_KEY).apply()
        } else {
            preferences.edit().putString(KEY_STREAM_KEY, key).apply()
            streamKeys.onNext(key)
        }
    }

    fun observeSavedStreamId(): Observable<String> = streamKeys.hide()

    /**
     * Milliseconds since the epoch of the last server access, or 0 when none is stored.
     */
    fun lastAccessTime(): Long = preferences.getLong(KEY_LAST_ACCESS_TIME, 0L)

    /**
     * Stores the current time as the last access time.
     */
    fun resetAccessTime() {
        preferences.edit().putLong(KEY_LAST_ACCESS_TIME, System.currentTimeMillis()).apply()
    }

    /**
     * Removes every stored value. The stream key already handed to observers is not taken back.
     */
    fun clearAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val KEY_AUTO_PLAY = "auto_play"
        private const val KEY_MUTED = "muted"
        private const val KEY_STREAM_STATE = "stream_state"
        private const val KEY_STREAM_KEY = "stream_key"
        private const val KEY_LAST_ACCESS_TIME = "last_access_time"
    }
}
