package com.bradator.yanick_music.Utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue of the app. The server URLs are fixed in the screens; the Java system
 * property "backend" (for example http://127.0.0.1:8080) replaces each request URL's scheme, host
 * and port, keeping path and query. Unset, requests go where the screens say.
 */
public class VolleyInstance {

    private static VolleyInstance instance;
    private RequestQueue requestQueue;

    private VolleyInstance(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String backend = System.getProperty("backend");
                if (backend == null || backend.isEmpty()) {
                    return originalUrl;
                }
                Uri backendUri = Uri.parse(backend);
                return Uri.parse(originalUrl).buildUpon()
                        .scheme(backendUri.getScheme())
                        .encodedAuthority(backendUri.getEncodedAuthority())
                        .build().toString();
            }
        }));
    }

    public static synchronized VolleyInstance getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyInstance(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
