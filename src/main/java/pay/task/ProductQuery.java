/*
 * Describes a product-details lookup by product type and id list, routed to a handler by payType.
 * Builder.build validates the input and stamps a hash that drives both equals and hashCode.
 * Queries built from the same type and the same ids in the same order are equal.
 */
package pay.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.StringHelper;

/**
 * title: 查询商品信息时使用的实体类，hashCode 在 build 时由商品类型和商品 id 计算。
 */
public final class ProductQuery {
    public final List<String> productIds;
    public final String payType;
    public final String productType;
    /**
     * hash is set only by Builder.build; a query made by calling the constructor directly keeps 0.
     */
    public int hash;

    public ProductQuery(Builder builder) {
        this.payType = builder.payType;
        this.productType = builder.productType;
        // The ids are copied into a new ArrayList, so the query's list does not change with the
        // builder's.
        this.productIds = new ArrayList<>(builder.productIds);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Only the stored hash is compared; payType is not part of it, so queries differing
            // only in payType are equal.
            return (!(other instanceof ProductQuery)
                    || ((ProductQuery) other).hash != hash) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }

    public static class Builder {
        public String payType;
        public String productType;
        public List<String> productIds;

        public Builder() {
            // payType is the registry key PurchaseRequest uses to find a handler.
            this.payType = "google_pay";
            this.productType = "subs";
        }

        public Builder withProductIds(List<String> ids) {
            // A null or empty list is ignored and any earlier ids stay in place; a non-empty list
            // is wrapped read-only, not copied.
            if (!(ids == null || ids.size() <= 0)) {
                this.productIds = Collections.unmodifiableList(ids);
            }

            return this;
        }

        public ProductQuery build() {
            int idsSize = this.productIds != null ? this.productIds.size() : 0;
            // Fails for an empty productType or zero ids, naming the type and the id count in the
            // message.
            if (TextUtils.isEmpty(this.productType) || idsSize == 0) {
                throw new RuntimeException(StringHelper.appendAll(StringHelper.newBuilder(""),
                        this.productType, ", 查询商品的数量 ", idsSize));
            }

            ProductQuery query = new ProductQuery(this);
            // The hashed text is the product type followed by each id plus a comma, e.g. type subs
            // with ids a and b hashes subsa,b, in that order.
            StringBuilder hashBuilder = new StringBuilder();
            hashBuilder.append(StringHelper.newBuilder("")
                    .append(this.productType)
                    .append("")
                    .toString());
            if (this.productIds != null) {
                for (int index = 0; index < this.productIds.size(); ++index) {
                    hashBuilder.append((String) this.productIds.get(index) + ",");
                }
            }
            query.hash = hashBuilder.toString().hashCode();
            hashBuilder.setLength(0);
            return query;
        }

    }
}
