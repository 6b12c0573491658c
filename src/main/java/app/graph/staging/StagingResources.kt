package app.graph.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object StagingResources {
    /**
     * Creates a request for uploading a photo to a staging resource.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stagingImageRequest(pageHeader: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        val httpMethod: HttpMethod = HttpMethod.POST
        val graphPath = "me/staging_resources"
        val imagePath = imageUri.path

        // First check for file:// schemes
        if ("file".equals(imageUri.scheme, ignoreCase = true) && imagePath != null) {
            val file = File(imagePath)
            val pfd: ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // The mime type is always image/png, whatever the file holds.
            val attachment = GraphRequest.ParcelableResourceWithMimeType(pfd, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)

            // pageHeader may be null. The request is returned, not executed, so callback runs only
            // once the caller executes it.
            return GraphRequest(pageHeader, graphPath, parameters, httpMethod, callback)
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)

            return GraphRequest(pageHeader, graphPath, parameters, httpMethod, callback)
        }

        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
}
