package billing;

/**
 * Describes which kinds of pending purchases are supported.
 */
public final class PendingPurchasesParams {

    public final boolean oneTimeProductsEnabled;
    public final boolean prepaidPlansEnabled;

    /**
     * Fields are final, so an instance never changes after construction.
     */
    public PendingPurchasesParams(boolean enableOneTimeProducts, boolean enablePrepaidPlans) {
        this.oneTimeProductsEnabled = enableOneTimeProducts;
        this.prepaidPlansEnabled = enablePrepaidPlans;
    }

    public static Builder newBuilder() {
        // The token argument is ignored by the Builder, so null here is harmless.
        return new Builder(null);
    }

    /**
     * Returns whether this billing client supports pending purchases for one-time products.
     */
    public boolean getOneTimeProductsSupported() {
        return oneTimeProductsEnabled;
    }

    /**
     * Returns whether this billing client supports pending purchases for prepaid plans.
     */
    public boolean getPrepaidPlansSupported() {
        return prepaidPlansEnabled;
    }

    public static final class Builder {

        public boolean oneTimeProducts;
        /**
         * No method in this builder sets this, so build always passes false unless the public
         * field is assigned directly.
         */
        public boolean prepaidPlans;

        public Builder() {
        }

        /**
         * Enables one time pending purchases for your app.
         */
        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        /**
         * Creates the PendingPurchasesParams object with the specified parameters.
         *
         * @return the PendingPurchasesParams object
         * @throws IllegalArgumentException If one-time products were not enabled.
         */
        public PendingPurchasesParams build() {
            // Pending one-time products are mandatory; a builder that never called
            // enableOneTimeProducts always fails here.
            if (!oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }

            // One-time support is always true on this path because the check above guarantees it.
            return new PendingPurchasesParams(true, prepaidPlans, null);
        }

        public Builder(BuilderToken builderToken) {
            this();
        }
    }

    /**
     * The token parameter is unused; this only forwards to the two-flag constructor.
     */
    public PendingPurchasesParams(boolean z, boolean z2, ParamsToken paramsToken) {
        this(z, z2);
    }
}
