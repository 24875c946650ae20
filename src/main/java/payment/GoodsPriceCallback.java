package payment;

/** Told the local prices of goods by a provider that has them (the Ping++ provider has none). */
public interface GoodsPriceCallback {
}
