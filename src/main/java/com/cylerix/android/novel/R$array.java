/*
 * Declares no fields, so no array resource can be referenced through it.
 */
package com.cylerix.android.novel;

public final class R$array {
}
