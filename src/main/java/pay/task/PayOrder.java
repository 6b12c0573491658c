/*
 * Immutable payment order whose identity is a hash of its type, company, resume flag and purchase
 * token. A Builder collects the fields and refuses an order with neither a token nor resume flag
 * 1. equals treats two orders with the same hash as the same request.
 */
package pay.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.StringHelper;

/**
 * description: 支付请求参数，以 hashCode 作为唯一请求码。
 */
public final class PayOrder {
    public final String payType;
    public final String company;
    public final String purchaseToken;
    public final List<String> skus;
    public final int resumePurchase;//`resume_purchase` 设值为 1 时，不需要 purchaseToken
    public final String extra;//其它参数

    public PayOrder(Builder builder) {
        this.payType = builder.payType;
        this.company = builder.company;
        this.purchaseToken = builder.purchaseToken;
        // skus is a read-only view of the builder's list, so later edits to that builder list
        // still show through.
        this.skus = Collections.unmodifiableList(builder.skus);
        this.resumePurchase = builder.resumePurchase;
        this.extra = builder.extra;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Orders with equal hashCode count as equal even if skus or extra differ, since those
        // fields are never hashed.
        if (obj instanceof PayOrder && ((PayOrder) obj).hashCode() == this.hashCode())
            return true;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String token = "";
        // When resumePurchase is 1 the token is left out, so two resumed orders with the same type
        // and company are equal whatever tokens they hold.
        if (resumePurchase != 1) {
            token = purchaseToken;
        }
        // The token follows the flag digit directly, e.g. flag 0 and token abc end the hashed text
        // with resume_purchase=0abc.
        int result = StringHelper.newBuilder("payType=")
                .append(payType)
                .append(",company=")
                .append(company)
                .append(",resume_purchase=")
                .append(resumePurchase)
                .append(token)
                .toString()
                .hashCode();
        return result;
    }

    public static class Builder {
        public String payType;
        public String company;
        public String purchaseToken;
        public final ArrayList<String> skus;
        public int resumePurchase;
        public String extra;

        public Builder() {
            // With resumePurchase defaulting to 0, a purchase token is required unless the caller
            // sets the flag to 1.
            this.payType = "subs";
            this.resumePurchase = 0;
            this.skus = new ArrayList<>();
        }

        public PayOrder build() {
            // TextUtils.isEmpty treats null and an empty token alike; build fails with a
            // RuntimeException unless a token is set or resumePurchase is 1.
            if (TextUtils.isEmpty(this.purchaseToken) && this.resumePurchase != 1) {
                //如果 purchaseToken 为空且 resumePurchase 也不为 1 的话，不支持
                throw new RuntimeException("");
            } else {
                return new PayOrder(this);
            }
        }
    }
}
