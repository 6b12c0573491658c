/*
 * Empty type with no fields or methods of its own.
 */
package com.cylerix.android.novelcore.book.bookdetails.entity;

public class LabelInfo {
}
