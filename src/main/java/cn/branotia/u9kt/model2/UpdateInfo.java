/*
 * Holds a game version, an APK URL and a force-update flag.
 */
package cn.branotia.u9kt.model2;

public class UpdateInfo {
   public String gameVersion;
   public String apkUrl;
   public boolean forceUpdate;
}
