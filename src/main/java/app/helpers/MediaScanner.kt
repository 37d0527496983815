/*
 * Asks the Android media scanner to index a file. scan stores the path and connects a lazily
 * created connection, the connected callback scans that path, and completion disconnects.
 */
package app.helpers

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import logging.Logger2

class MediaScanner(
    private val mContext: Context
) : MediaScannerConnection.MediaScannerConnectionClient {

    private var scanner: MediaScannerConnection? = null
    /**
     * Only the last path passed to scan is kept, so a second call before connection replaces the
     * first.
     */
    private var pendingPath: String? = null

    /** filePath로 미디어 파일 스캔 (이미지, 오디오, 동영상), 스캐닝이 완료되면 MediaScannerConnectionClient.onScanCompleted 호출 */
    fun scan(filePath: String?) {
        if (scanner == null) {
            scanner = MediaScannerConnection(mContext, this)
        }
        pendingPath = filePath
        scanner?.connect()
    }

    override fun onMediaScannerConnected() {
        Logger2.log("onMediaScannerConnected : $pendingPath")
        scanner?.scanFile(pendingPath, null)
    }

    override fun onScanCompleted(filePath: String?, uri: Uri?) {
        Logger2.log("onScanCompleted : $filePath, $uri")
        scanner?.disconnect()
    }
}
