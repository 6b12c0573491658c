/*
 * Empty Android R holder class for boolean resources; declares no fields.
 */
package com.cylerix.common;

public final class R$bool {
}
