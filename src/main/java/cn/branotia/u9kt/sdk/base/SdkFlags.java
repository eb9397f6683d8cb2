/*
 * Process-wide mutable flag, false until some code sets it.
 */
package cn.branotia.u9kt.sdk.base;

public class SdkFlags {
    public static boolean initialized = false;
}
