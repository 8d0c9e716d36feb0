package billing;

import android.app.Activity;

/**
 * STAND-IN for the app store's billing service, which can't be had here. It takes no payment:
 * every purchase answers unpaid.
 */
public class StoreBilling {

    /**
     * Asks for payment of the product; true once it is paid.
     */
    public static boolean purchase(Activity activity, String productId) {
        return false;
    }
}
