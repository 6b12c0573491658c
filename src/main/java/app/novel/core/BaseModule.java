package app.novel.core;

import android.content.Context;

/**
 * Base of the modules CoreModule holds; attach gives them the application context.
 */
public class BaseModule {
    public Context context;

    public void attach(CoreModule core) {
        this.context = CoreModule.appContext;
    }
}
