/*
 * Formats prices to two decimals and computes shipping from a logistics option's first weight and
 * price and its step weight and price.
 */
package base;

import com.torbedex.casedesign.http.model.Logistics;

import java.util.Locale;

public class PriceFormatter {

    /** Two decimals, e.g. 7.5 gives "7.50". */
    public static String format(float price) {
        // Locale.US keeps a dot as the decimal separator whatever the device's language.
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * The first price covers up to the first weight; each further step of AddWeight, or part of
     * one, adds AddPrice.
     */
    public static float calculateShipping(float weight, Logistics logistics) {
        float shipping = logistics.FirstPrice;
        // A zero or negative step weight charges only the first price and avoids a division by
        // zero.
        if (weight > logistics.FirstWeight && logistics.AddWeight > 0) {
            // E.g. with FirstPrice 10, FirstWeight 1, AddWeight 0.5 and AddPrice 2, a weight of
            // 2.2 gives (2.2 - 1) / 0.5 = 2.4, rounded up to 3 steps, for a total of 16.
            int steps = (int) Math.ceil((weight - logistics.FirstWeight) / logistics.AddWeight);
            shipping += steps * logistics.AddPrice;
        }
        return shipping;
    }
}
