// Stand-in for gotev UploadService: the global upload settings (uploads run on their own threads).
package net.gotev.uploadservice;

import net.gotev.uploadservice.http.HttpStack;

public class UploadService {
    public static String NAMESPACE = "net.gotev";
    public static HttpStack HTTP_STACK;
}
