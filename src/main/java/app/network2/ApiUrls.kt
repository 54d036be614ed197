/*
 * Builds three paid-album endpoint URLs by appending fixed paths to ConfigStore.getApiHost(). The
 * host is read once, when the object first initializes, so later host changes don't reach these
 * URLs.
 */
package app.network2

import app.config.ConfigStore

object ApiUrls {
    private val LIST_ALBUM_URL = ConfigStore.getApiHost() + "cloud/v1/user/paid/album/listAnchorAlbum"
    private val UNLOCK_URL = ConfigStore.getApiHost() + "cloud/v1/user/paid/album/unlock"
    private val CONFIG_URL = ConfigStore.getApiHost() + "cloud/v1/user/paid/album/config"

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
