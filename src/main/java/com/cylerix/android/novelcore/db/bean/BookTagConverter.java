/*
 * Converts a tag list to a JSON string column and back with Gson, as a greenDAO property
 * converter.
 */
package com.cylerix.android.novelcore.db.bean;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a book's tags as a JSON text column. */
public class BookTagConverter implements PropertyConverter<List<BookTagInfo>, String> {
    @Override
    public List<BookTagInfo> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the generic element type, so Gson builds BookTagInfo objects instead
        // of generic maps.
        return new Gson().fromJson(databaseValue, new TypeToken<List<BookTagInfo>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<BookTagInfo> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
