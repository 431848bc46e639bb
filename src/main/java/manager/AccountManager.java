/*
 * Keeps one AccountManager holding the signed-in user, cart count, addresses and each country's
 * delivery options in memory. Only the user is written to SharedPreferences as Gson JSON, by
 * saveUser, and read back by load. getHttpClient ties the user's token to the shared HttpManager
 * client.
 */
package manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.Logistics;
import com.torbedex.casedesign.http.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user and what belongs to the session: cart count, addresses and the delivery
 * options of each country. The user is kept across restarts.
 */
public class AccountManager {

    public static final String PREFS_NAME = "account";
    static final String KEY_USER = "user";

    private static final AccountManager instance = new AccountManager();

    private UserInfo user;
    private int cartCount;
    private final ArrayList<AddressInfo> addresses = new ArrayList<>();
    private final Map<String, ArrayList<Logistics>> logistics = new HashMap<>();

    public static AccountManager getInstance() {
        return instance;
    }

    /** Reads the user saved by an earlier sign-in. */
    public void load(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // With nothing stored, the user in memory is left as it was.
        if (json != null) {
            user = new Gson().fromJson(json, UserInfo.class);
        }
    }

    public void saveUser(Context context, UserInfo userInfo) {
        user = userInfo;
        // Memory changes at once, while apply writes the JSON to storage in the background.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public UserInfo getUser() {
        return user;
    }

    /** The signed-in user when accountKey is its id, else null. */
    public UserInfo find(String accountKey) {
        return user != null && user.UserId != null && user.UserId.equals(accountKey) ? user : null;
    }

    /**
     * This clears memory only; the JSON stored under KEY_USER is left, so a later load reads it
     * back.
     */
    public void clearSession() {
        user = null;
        cartCount = 0;
        addresses.clear();
        logistics.clear();
    }

    /** The client that carries the signed-in session to the server. */
    public AsyncHttpClient getHttpClient() {
        AsyncHttpClient client = HttpManager.getInstance().getClient();
        // The header is set on the one shared client, so every later request made through
        // HttpManager carries it until a call here without a token removes it.
        if (user != null && user.Token != null) {
            client.addHeader("Token", user.Token);
        } else {
            client.removeHeader("Token");
        }
        return client;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int count) {
        cartCount = count;
    }

    public AddressInfo getAddress(int index) {
        return index >= 0 && index < addresses.size() ? addresses.get(index) : null;
    }

    /** Keeps a country's delivery options, replacing those it had. */
    public void saveLogistics(Context context, ArrayList<Logistics> list) {
        // The list must hold at least one item, since its first item's CountryId is the key for
        // the whole list.
        logistics.put(list.get(0).CountryId, list);
    }

    public Logistics getLogistics(String countryId, int index) {
        ArrayList<Logistics> list = getLogisticsList(countryId);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps a saved address first, in place of the one with its id. */
    public void saveAddress(AddressInfo address) {
        // The loop walks backward so that removing an item does not skip the next one, and every
        // entry with the same AddressId goes; e.g. ids A, B, C and a saved B give B, A, C.
        for (int i = addresses.size() - 1; i >= 0; i--) {
            if (addresses.get(i).AddressId.equals(address.AddressId)) {
                addresses.remove(i);
            }
        }
        addresses.add(0, address);
    }

    /** The delivery options kept for a country, or null. */
    public ArrayList<Logistics> getLogisticsList(String countryId) {
        return logistics.get(countryId);
    }

    public void setAddresses(ArrayList<AddressInfo> list) {
        addresses.clear();
        // The items are copied into the manager's own list, so later changes to the caller's list
        // do not reach it.
        addresses.addAll(list);
    }
}
