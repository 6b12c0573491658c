/*
 * Declares no fields, so this class names no boolean resource.
 */
package com.cylerix.android.novel;

public final class R$bool {
}
