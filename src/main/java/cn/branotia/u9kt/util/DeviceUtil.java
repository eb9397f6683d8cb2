/*
 * Produces device identifiers and the app version code. One identifier is a random id generated
 * once and kept in a private preferences file. Another is the telephony device id, and a third is
 * a hashed composite of telephony and settings ids. Both telephony-based methods return an empty
 * string when READ_PHONE_STATE is not granted.
 */
package cn.branotia.u9kt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import cn.branotia.u9kt.net.HashUtil;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";

    /**
     * Returns the consistent device identifier
     */
    public static String deviceUUID(Context context) {
        // A null context yields null, and nothing is generated or stored.
        if (context == null) {
            return null;
        }
        // The class lock stops two threads from both finding no stored id and then writing
        // different ones.
        synchronized (DeviceUtil.class) {
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE,
                    Context.MODE_PRIVATE);
            final String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                // Use the ids previously computed and stored in the prefs file
                return id;
            }
            // A random UUID has 36 characters, so replaceToRegString only changes its four hyphens
            // into underscores; "123e4567-e89b-..." becomes "123e4567_e89b_...".
            final String uuid = DeviceUtil.replaceToRegString(UUID.randomUUID().toString());
            // Write the value out to the prefs file
            prefs.edit()
                    .putString(PREFS_DEVICE_ID, uuid)
                    .commit();
            return uuid;
        }
    }

    /**
     * @return the imei id if you allowed permission
     */
    public static String getImei(Context context) {
        //获取所需要的权限   android.Manifest.permission.READ_PHONE_STATE
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Concatenating with "" turns a null device id into the text "null" instead of
            // returning null.
            return "" + telephonyManager.getDeviceId();
        }
    }

    /**
     * @return the device unique id
     */
    public static String getDeviceNo(Context context) {
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String tm = "" + telephonyManager.getDeviceId();
            String tmSerial = "" + telephonyManager.getSimSerialNumber();
            String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The settings id's hash forms the high 64 bits. The low 64 bits combine the device
            // id's hash, shifted into the upper half, with the SIM serial's hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tm.hashCode() << 32) | tmSerial.hashCode());
            String deviceId = deviceUuid.toString();
            // Returns what HashUtil.hash gives for the UUID text, not the UUID itself.
            return HashUtil.hash(deviceId);
        }
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 if the package lookup fails.
        return versionCode;
    }

    /**
     * Truncates to 40 characters first, then replaces each character other than a letter, digit or
     * underscore with "_". For example, "a-b.c" becomes "a_b_c". Null is returned unchanged.
     */
    public static String replaceToRegString(String str) {
        if (str != null) {
            if (str.length() > 40) {
                str = str.substring(0, 40);
            }
            Pattern p = Pattern.compile("[^a-zA-Z0-9_]");
            Matcher m = p.matcher(str);
            str = m.replaceAll("_");
        }
        return str;
    }

}
