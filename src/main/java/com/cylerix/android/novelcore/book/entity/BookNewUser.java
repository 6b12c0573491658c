package com.cylerix.android.novelcore.book.entity;

import java.util.List;

/** Books offered to a new user and how to open them (jump_type). */
public class BookNewUser {
    public List<BookInfo> books;
    public int jump_type;
}
