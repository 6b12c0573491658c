/*
 * Confirms the filter options screen. It copies the word count, serial status and pay status
 * chosen in the adapter into the activity's param, and hands the param back as JSON only when it
 * has changed. It then tracks the filters and closes the screen.
 */
package app.pelbenor.click;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;

import app.util2.GsonHolder;

public final class OptionsConfirmClickListener
        implements View.OnClickListener {
    public final OptionsActivity activity;

    public OptionsConfirmClickListener(OptionsActivity paramOptionsActivity) {
        this.activity = paramOptionsActivity;
    }

    @Override
    public final void onClick(View paramView) {
        OptionsActivity optionsActivity = this.activity;
        PelbeNorParam param = optionsActivity.param;
        // A key with no selection becomes 0 for each of the three fields; for example, nothing
        // picked for "word_count" stores 0.
        Integer wordCount = optionsActivity.adapter.selectedTagIds.get("word_count");
        int selected = 0;
        int wordCountValue;
        if (wordCount == null) {
            wordCountValue = 0;
        } else {
            wordCountValue = wordCount;
        }
        param.setWord_count(wordCountValue);
        Integer serialStatus = optionsActivity.adapter.selectedTagIds.get("serial_status");
        int serialStatusValue;
        if (serialStatus == null) {
            serialStatusValue = 0;
        } else {
            serialStatusValue = serialStatus;
        }
        param.setSerial_status(serialStatusValue);
        Integer payStatus = optionsActivity.adapter.selectedTagIds.get("pay_status");
        if (payStatus != null) {
            selected = payStatus;
        }
        param.setPay_status(selected);
        // only report a result when the options differ from the ones passed in
        if (optionsActivity.paramHash != optionsActivity.param.hashCode()) {
            Intent intent = new Intent().putExtra("extra_param", GsonHolder.gson.toJson(optionsActivity.param));
            // -1 is Activity.RESULT_OK.
            optionsActivity.setResult(-1, intent);
        }
        // Filters are tracked on every confirm, whether or not they changed.
        StepsActivity.trackFilters(optionsActivity.param);
        optionsActivity.finish();
    }
}
