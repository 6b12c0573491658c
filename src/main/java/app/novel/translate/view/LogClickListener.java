/*
 * Stateless click handler, shared through INSTANCE, that logs at error level under the tag Novel
 * whether the clicked view's context is in dark mode.
 */
package app.novel.translate.view;

import android.view.View;

import app.device.util.DeviceUtils;
import app.util.logger.NovelLog;

public final class LogClickListener implements View.OnClickListener {

    public static final LogClickListener INSTANCE = new LogClickListener();

    @Override
    public final void onClick(View view) {
        NovelLog.error("Novel", "===============" + DeviceUtils.isDarkMode(view.getContext()));
    }

}
