/*
 * Names the request kinds: query, form, raw-body, upload and download variants.
 */
package app.cache.http;

public enum HttpMethod {

    GET, GET_WITH_HEADERS,
    POST, POST_RAW, POST_RAW_WITH_HEADERS,
    PUT, PUT_RAW, DELETE, UPLOAD, DOWNLOAD

}
