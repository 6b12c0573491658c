/*
 * Builds an upgrade prompt from a version info record. It inflates its layout into itself, shows
 * the release notes in a scrollable text view and wires its two buttons to the browser-opening and
 * dismissing listeners. Whether the cancel button is shown depends on the update mode and on the
 * installed version code.
 */
package app.account.callback;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.device.util.DeviceUtils;
import app.ui.dialog.BaseDialog;

public class UpgradeDialog extends BaseDialog {
    public static final int DEFAULT_VALUE;
    public VersionInfo versionInfo;
    public Button upgradeButton;
    public Button cancelButton;
    public TextView contentView;

    static {
        DEFAULT_VALUE = 0;
    }

    public UpgradeDialog(Context context, VersionInfo versionInfo) {
        super(context);
        this.versionInfo = versionInfo;

        LinearLayout.inflate(context, R.layout.dialog_upgrade_alert, this);
        upgradeButton = findViewById(R.id.bt_upgrade);
        contentView = findViewById(R.id.tv_update_content);
        // Without this movement method, long notes would be cut off instead of scrolling inside
        // the view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(this.versionInfo.getContent());
        cancelButton = findViewById(R.id.bt_cancle);
        // Forced updates cannot be cancelled
        if (this.versionInfo.getForce_update() == 4) {
            cancelButton.setVisibility(GONE);
        }
        long nativeCode = DeviceUtils.getVersionCode(context);
        // In mode 3 the button is hidden only when version_under is greater than the installed
        // code. For example, 120 against an installed 118 hides it, while 118 against 120 keeps
        // it.
        if (this.versionInfo.getForce_update() == 3) {
            if (this.versionInfo.getVersion_under() > nativeCode) {
                cancelButton.setVisibility(GONE);
            }
        }
        upgradeButton.setOnClickListener(new PelbeNorFragment(this, context));
        cancelButton.setOnClickListener(new UpgradeCancelListener(this));
    }
}
