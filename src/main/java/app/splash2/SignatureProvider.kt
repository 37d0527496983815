/*
 * Produces the Base64 SHA digest of the first certificate that signed the installed package.
 */
package app.splash2

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

class SignatureProvider(
    private val context: Context
) {
    fun getSignatureHash(): String {
        val signingInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        ).signingInfo
        val signature = signingInfo!!.apkContentsSigners[0]
        val messageDigest = MessageDigest.getInstance("SHA")
        messageDigest.update(signature.toByteArray())

        // The 20-byte SHA-1 digest encodes to 28 Base64 characters. Base64.DEFAULT appends a line
        // break, which is stripped here.
        return Base64.encode(messageDigest.digest(), Base64.DEFAULT)
            .toString(Charsets.UTF_8)
            .replace("\n", "")
    }
}
