package app.subscriptions;

import rx.Subscription;

/**
 * Holds a shared subscription that is always unsubscribed.
 */
public final class Subscriptions {
    /**
     * No-op subscription.
     */
    public static final NoOpSubscription NOOP = new NoOpSubscription();

    /**
     * Always reports unsubscribed, and unsubscribe does nothing, so the one shared NOOP instance
     * can be handed out anywhere.
     */
    public static final class NoOpSubscription implements Subscription {
        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }
}
