// Stand-in for Google Play services Nearby Messages (play-services-nearby is not served by any
// registry here): the strategy and filter of a subscription.
package com.google.android.gms.nearby.messages;

public final class SubscribeOptions {

    public final Strategy strategy;
    public final MessageFilter filter;

    private SubscribeOptions(Strategy strategy, MessageFilter filter) {
        this.strategy = strategy;
        this.filter = filter;
    }

    public static final class Builder {
        private Strategy strategy = Strategy.DEFAULT;
        private MessageFilter filter = MessageFilter.INCLUDE_ALL_MY_TYPES;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            this.filter = filter;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(strategy, filter);
        }
    }
}
