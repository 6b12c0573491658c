/*
 * Holds a type string, a name and two icon resource ids.
 */
package com.cylerix.android.novelcore.book.entity;

public class JalraFenEditInfo {
    public String type;
    public String name;
    public int iconResID;
    public int otherIconResID;
}
