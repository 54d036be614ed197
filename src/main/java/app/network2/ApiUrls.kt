package app.network2

/**
 * All three endpoints share the same paid album base path; change them together.
 */
object ApiUrls {
    private const val LIST_ALBUM_URL = "https://service.example/cloud/v1/user/paid/album/listAnchorAlbum"
    private const val UNLOCK_URL = "https://service.example/cloud/v1/user/paid/album/unlock"
    private const val CONFIG_URL = "https://service.example/cloud/v1/user/paid/album/config"

    fun getListAlbumUrl(): String {
        return LIST_ALBUM_URL
    }

    fun getUnlockUrl(): String {
        return UNLOCK_URL
    }

    fun getConfigUrl(): String {
        return CONFIG_URL
    }
}
