package app.novel.core.comment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import app.ui.callback.Callback2;

/**
 * Passes a list of T to the callback. Create it as an anonymous subclass,
 * new GenericListCallback<Foo>(api, callback) {}, so the element type can be read back.
 */
public class GenericListCallback<T> extends CommentApi.Forward<List<T>> {
    public GenericListCallback(Object api, Callback2 callback) {
        super(callback);
    }

    @Override
    public List<T> parseBody(String body) {
        java.lang.reflect.Type item = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body, TypeToken.getParameterized(List.class, item).getType());
    }
}
