/*
 * Declares no fields, so this class names no raw resource.
 */
package com.cylerix.android.novel;

public final class R$raw {
}
