package pay.google.client;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;
import com.syvitia.paysdk.core.model.RepairDataItem;
import com.syvitia.paysdk.core.model.RspModel;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.device.util.DeviceUtils;

/**
 * Repairs one paid but unacknowledged purchase: reports it to the pay centre again and returns
 * the item to confirm, or null when the pay centre did not accept it. skuTypes maps sku to type.
 */
public class BookInfoLoader implements Callable<RepairDataItem> {
    public final Purchase purchase;
    public final HashMap<String, String> skuTypes;

    public BookInfoLoader(Purchase purchase, HashMap<String, String> skuTypes) {
        this.purchase = purchase;
        this.skuTypes = skuTypes;
    }

    @Override
    public RepairDataItem call() {
        String skuType = skuTypes.get(purchase.getSkus().get(0));
        AckModel model = DeviceUtils.buildAckModel(purchase, 1, skuType, "");
        RspModel<AckRspModel> rsp = DeviceUtils.ackPurchase(model);
        if (rsp == null || rsp.code != 0 || rsp.data == null) {
            return null;
        }
        return new RepairDataItem(purchase, new PayCenterData(rsp.data.getPcOrderId()), new GoogleAckModel(purchase, skuType));
    }
}
