package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app purchase settings: the store product and subscription names that unlock premium content.
 */
public class Iap {

    public List<String> premiumProducts = new ArrayList<>();
    public List<String> premiumSubscriptions = new ArrayList<>();

    public List<String> getPremiumProducts() {
        return premiumProducts;
    }

    public List<String> getPremiumSubscriptions() {
        return premiumSubscriptions;
    }
}
