/*
 * Turns a /firebase/report result into Firebase Analytics events through AgentHelper;
 * HomePresenter.attachView creates it for that request, and each filled field of the result is
 * logged as its own event while errors are ignored.
 */
package app.novel.bookpay;

import android.os.Bundle;
import android.text.TextUtils;

import com.cylerix.android.novelcore.common.entity.ReportFirebaseEntityEntity;

import app.analytics.AgentHelper;
import app.ui.callback.Callback2;

public class FirebaseReportCallback implements Callback2 {
    public FirebaseReportCallback(HomePresenter presenter) {

    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess(Object o) {
        ReportFirebaseEntityEntity firebaseEntityEntity = (ReportFirebaseEntityEntity) o;
        // A null result logs nothing; otherwise up to three events are logged, and the fields are
        // checked independently, so any mix of them may appear.
        if(firebaseEntityEntity!=null)
        {
            if(!TextUtils.isEmpty(firebaseEntityEntity.active))
            {

                AgentHelper.getInstance().logFirebaseEventWithBundle(firebaseEntityEntity.active,null);
            }
            // The event name is purchase.day and the amount goes in the float parameter money, so
            // money 4.99 is logged under whatever name day holds.
            if(firebaseEntityEntity.purchase!=null)
            {
                Bundle purchaseBundle = new Bundle();
                purchaseBundle.putFloat("money",firebaseEntityEntity.purchase.money);
                AgentHelper.getInstance().logFirebaseEventWithBundle(firebaseEntityEntity.purchase.day,purchaseBundle);

            }
            if(!TextUtils.isEmpty(firebaseEntityEntity.unlock))
            {

                AgentHelper.getInstance().logFirebaseEventWithBundle(firebaseEntityEntity.unlock,null);
            }




        }
    }
}
