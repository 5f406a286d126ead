// Stand-in for Play Billing's SkuDetailsParams and its Builder.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    public List<String> skusList;
    public String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        /**
         * Returns the params unchecked, while Play Billing throws when the type or SKU list is
         * unset.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
