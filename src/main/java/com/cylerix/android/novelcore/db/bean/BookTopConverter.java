/*
 * Converts a ranking list to a JSON string column and back with Gson, as a greenDAO property
 * converter.
 */
package com.cylerix.android.novelcore.db.bean;

import com.cylerix.android.novelcore.book.entity.BookTopInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a book's yearly rankings as a JSON text column. */
public class BookTopConverter implements PropertyConverter<List<BookTopInfo>, String> {
    @Override
    public List<BookTopInfo> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type, so Gson creates BookTopInfo objects rather than
        // generic maps.
        return new Gson().fromJson(databaseValue, new TypeToken<List<BookTopInfo>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<BookTopInfo> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
