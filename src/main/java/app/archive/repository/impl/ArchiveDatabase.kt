package app.archive.repository.impl

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem

/**
 * The last archive items fetched, kept in private preferences as JSON so that a folder can still
 * be shown when a later request fails. Lists and single folders are stored under separate keys.
 */
class ArchiveDatabase(application: Application) {

    private val preferences = application.getSharedPreferences(ArchiveDatabase::class.java.name, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun save(models: List<ArchiveItem>, key: String) {
        preferences.edit().putString(ITEMS_PREFIX + key, gson.toJson(models)).apply()
    }

    fun save(model: ArchiveItem, key: String) {
        preferences.edit().putString(ITEM_PREFIX + key, gson.toJson(model)).apply()
    }

    /**
     * Nothing stored gives an empty list.
     */
    fun loadItems(key: String): List<ArchiveItem> {
        val json = preferences.getString(ITEMS_PREFIX + key, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<ArchiveItem>>() {}.type)
    }

    fun load(key: String): ArchiveItem? {
        val json = preferences.getString(ITEM_PREFIX + key, null) ?: return null
        return gson.fromJson(json, ArchiveItem::class.java)
    }

    companion object {
        private const val ITEMS_PREFIX = "items_"
        private const val ITEM_PREFIX = "item_"
    }
}
