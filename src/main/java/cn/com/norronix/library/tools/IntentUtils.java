/*
 * Builds an intent that opens the dialer with the number filled in; it does not place the call.
 */
package cn.com.norronix.library.tools;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static Intent getDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
