package uk.co.valroro.helpers.navmenu

import com.google.gson.annotations.SerializedName

/**
 * One entry of the app's menu: what it opens (type) and, for the types that need one, the wall,
 * the archive folder or the web address it opens.
 */
class Section(
        @SerializedName("type") val type: SectionType?,
        @SerializedName("title") val title: String?,
        @SerializedName("wall_id") val wallId: String?,
        @SerializedName("archive_folder_id") val archiveFolderId: String?,
        @SerializedName("url") var url: String
) {

    /**
     * The kinds of menu entry; in the menu JSON each is written as its name.
     */
    enum class SectionType {
        wall,
        fanwall,
        home,
        onefeed,
        immersive_wall,
        live,
        events,
        music,
        friends,
        archive,
        merchandise,
        support,
        web
    }
}
