// Stands in for the LayaAir engine class layaair.autoupdateversion.AutoUpdateAPK: it always answers "no update" (1).
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
