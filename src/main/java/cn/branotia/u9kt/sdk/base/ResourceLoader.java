/*
 * Concrete loader; startLoad builds one for the activity and runs loadFromResources at once on the
 * calling thread.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;

public class ResourceLoader extends BaseResourceLoader {

    public ResourceLoader(Activity activity) {
        super(activity);
    }

    public static void startLoad(Activity activity) {
        ResourceLoader loader = new ResourceLoader(activity);
        loader.loadFromResources();
    }
}
