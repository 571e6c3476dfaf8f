package app.share.deeplink;

/**
 * An empty interface with no methods; implementing it adds no behaviour.
 */
public interface TabPageCallback {
}
