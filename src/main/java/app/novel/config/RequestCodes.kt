/*
 * Shared request-code counter starting at 10001, plus a showing flag.
 */
package app.novel.config

object RequestCodes {
    //默认从10001开始
    var requestCode = 10001
    var isShowing = false
}
