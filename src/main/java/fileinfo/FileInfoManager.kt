package fileinfo

/**
 * What the app reads about a picked file from its content URI: its size in MB and its display
 * name (app.impl.ContentFileReader implements it over the ContentResolver).
 */
interface FileInfoManager {
    fun getFileSizeMb(contentUri: String): Double
    fun getDisplayName(contentUri: String): String
}
