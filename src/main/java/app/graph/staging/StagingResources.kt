package app.graph.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.net.request.i0
import app.net.request.p0
import app.net.request.u
import app.net.request.u0
import java.io.File
import java.io.FileNotFoundException

object StagingResources {
    /**
     * Creates a request for uploading a photo to a staging resource.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stagingImageRequest(pageHeader: u?, imageUri: Uri, callback: p0.b?): p0 {
        val httpMethod: u0 = u0.POST
        val graphPath = "me/staging_resources"
        val imagePath = imageUri.path

        // First check for file:// schemes
        if ("file".equals(imageUri.scheme, ignoreCase = true) && imagePath != null) {
            val file = File(imagePath)
            // A missing or unreadable file makes this throw FileNotFoundException, which the
            // method declares.
            val pfd: ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val attachment = p0.g_2(pfd, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)

            return p0(pageHeader, graphPath, parameters, httpMethod, callback)
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            // Both branches send the image under the "file" key, labelled image/png.
            val attachment = p0.g_2(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)

            return p0(pageHeader, graphPath, parameters, httpMethod, callback)
        }

        throw i0("The image Uri must be either a file:// or content:// Uri")
    }
}
