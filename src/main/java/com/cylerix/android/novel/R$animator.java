/*
 * Declares no members, so this class names no animator resource at all.
 */
package com.cylerix.android.novel;

public final class R$animator {
}
