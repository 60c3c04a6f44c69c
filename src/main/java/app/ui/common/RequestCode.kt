/*
 * Lists the request codes passed when starting activities for a result, each code being the
 * constant's ordinal.
 */
package app.ui.common

enum class RequestCode {
    PICK_MEDIA,
    PICK_CAMERA,
    PICK_VIDEO,
    PICK_MEDIA_VIDEO,
    PICK_GIPHY,
    BUY_STICKER_REQUEST_CODE,
    JUST_CREATED_NEW_POST,
    GOOGLE_SIGN_IN,
    SUBSCRIPTION_PAGE_REQUEST,
    SHARE_CHOOSER_REQUEST,
    POST_UPDATED,
    MEDIAPICKERFRAGMENT_PHOTO_CAMERA,
    MEDIAPICKERFRAGMENT_VIDEO_CAMERA,
    MEDIAPICKERFRAGMENT_PHOTO_GALLERY,
    MEDIAPICKERFRAGMENT_VIDEO_GALLERY,
    ACCESS_PDF_REQUEST,
    DOWNLOAD_PDF_REQUEST,
    CHANGE_AVATAR,
    COARSE_LOCATION,
    WEBVIEW_FILE_LOAD,
    STREAM_REQUEST,
    PROFILE_CHANGED,
    GROUP_INFO;

    companion object {
        /**
         * Built once from ordinals: PICK_MEDIA is 0 and PICK_GIPHY is 4. Inserting or reordering
         * constants therefore changes the numbers already in use.
         */
        val requestCodes: Map<Int, RequestCode> = values().associateBy { it.ordinal }

        /**
         * Returns null for any number with no constant, such as a negative code.
         */
        fun fromCode(code: Int): RequestCode? {
            return requestCodes[code]
        }
    }
}
