/*
 * Holds one AsyncHttpClient, created with the class and handed to every caller, so headers set on
 * it apply to all requests.
 */
package manager;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds the app's one HTTP client.
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static HttpManager getInstance() {
        return instance;
    }

    public AsyncHttpClient getClient() {
        return client;
    }
}
