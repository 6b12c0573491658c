/*
 * Hashes a byte array with MessageDigest and returns a lowercase hex string. It returns an empty
 * string when no digest could be obtained.
 */
package app.hash

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object DigestUtil {
    @JvmStatic
    fun digestHex(bs: ByteArray?): String {
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance("")
            // A null input is hashed as an empty byte array.
            digest.update(bs ?: "".toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        var hashedBytes = digest?.digest()

        if (hashedBytes != null) {
            val sb = StringBuffer()
            for (i in hashedBytes.indices) {
                // Masking with 255 turns the signed byte into the range 0..255, so -1 becomes
                // "ff". Single hex digits get a leading zero, so 10 becomes "0a".
                var hex = Integer.toHexString(255 and hashedBytes[i].toInt())
                if (hex.length == 1) {
                    sb.append("0")
                }
                sb.append(hex)
            }
            return sb.toString().toLowerCase(Locale.getDefault())
        }
        return ""
    }
}
