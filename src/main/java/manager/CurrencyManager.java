/*
 * Looks up goods, SKUs, goods types, colours and the shown currency in the BaseConfig that
 * ConfigManager keeps, and remembers the chosen country in memory and in SharedPreferences. Every
 * lookup goes back to ConfigManager, so it sees the latest config.
 */
package manager;

import android.content.Context;

import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.Currency;
import com.torbedex.casedesign.http.model.Goods;
import com.torbedex.casedesign.http.model.GoodsProperty;
import com.torbedex.casedesign.http.model.GoodsSku;
import com.torbedex.casedesign.http.model.GoodsType;

import java.util.ArrayList;

/**
 * Goods, colours, goods types, currencies and countries from the downloaded config, and the
 * country whose currency prices are shown in.
 */
public class CurrencyManager {

    private static final String PREFS_NAME = "currency";
    private static final String KEY_COUNTRY = "country";

    private static final CurrencyManager instance = new CurrencyManager();

    private String countryId;

    public static CurrencyManager getInstance() {
        return instance;
    }

    public Goods getGoods(Context context, String goodsId) {
        BaseConfig config = ConfigManager.getInstance().getConfig(context);
        if (config != null && config.GoodsList != null) {
            for (Goods goods : config.GoodsList) {
                // A linear scan that gives null when there is no config, no GoodsList or no
                // matching id.
                if (goods.GoodsId.equals(goodsId)) {
                    return goods;
                }
            }
        }
        return null;
    }

    public GoodsSku getGoodsSku(Context context, String goodsId, String skuId) {
        Goods goods = getGoods(context, goodsId);
        // Missing goods give index -1 and so null; otherwise SkuList is read at the index that
        // getSkuIndex returns.
        int index = goods == null ? -1 : goods.getSkuIndex(skuId);
        return index < 0 ? null : goods.SkuList.get(index);
    }

    public ArrayList<GoodsType> getGoodsTypes(Context context) {
        BaseConfig config = ConfigManager.getInstance().getConfig(context);
        // Never null: with no config or no TypeList, a new empty list is returned.
        return config == null || config.TypeList == null ? new ArrayList<GoodsType>() : config.TypeList;
    }

    public GoodsProperty getColorProperty(Context context, int colorId) {
        BaseConfig config = ConfigManager.getInstance().getConfig(context);
        if (config != null && config.ColorList != null) {
            for (GoodsProperty property : config.ColorList) {
                if (property.PropertyId == colorId) {
                    return property;
                }
            }
        }
        return null;
    }

    /** Prices are shown in the currency of this country from now on. */
    public void selectCountry(Context context, String countryId) {
        this.countryId = countryId;
        // Memory changes at once, while apply writes the country to storage in the background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_COUNTRY, countryId).apply();
    }

    /** The selected country's currency, or the first country's before any is selected. */
    public Currency getCurrency(Context context) {
        BaseConfig config = ConfigManager.getInstance().getConfig(context);
        if (config == null || config.CountryList == null || config.CountryList.isEmpty() || config.CurrencyList == null) {
            // No config, no countries or no currencies gives null before the stored country is
            // even read.
            return null;
        }
        if (countryId == null) {
            // Storage is read only while nothing is in memory, that is after a restart or a
            // refresh.
            countryId = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_COUNTRY, null);
        }
        BaseConfig.Country country = config.CountryList.get(0);
        // There is no break, so the last country with the id wins; with no id or no match the
        // first country stays, e.g. a null id picks CountryList.get(0).
        for (BaseConfig.Country c : config.CountryList) {
            if (c.CountryId.equals(countryId)) {
                country = c;
            }
        }
        // The currency is matched on CurrencyCodeId, and none matching gives null.
        for (Currency currency : config.CurrencyList) {
            if (currency.CurrencyCodeId.equals(country.CurrencyCodeId)) {
                return currency;
            }
        }
        return null;
    }

    public String getCurrencySymbol(Context context) {
        Currency currency = getCurrency(context);
        // An empty symbol is returned rather than null when no currency is found.
        return currency == null ? "" : currency.Symbol;
    }

    /** Forgets the country chosen in memory; the config is read again on the next call. */
    public void refresh() {
        // The next getCurrency reads the country back from storage.
        countryId = null;
    }
}
