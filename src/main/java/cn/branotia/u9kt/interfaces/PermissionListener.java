package cn.branotia.u9kt.interfaces;

import java.util.List;

/**
 * 权限申请监听，决定请求是否成功
 */
public interface PermissionListener {
    /**
     * 授权成功
     */
    void onGranted();

    /**
     * 授权失败
     *
     * @param deniedPermissions 授权失败的权限集合
     */
    void onDenied(List<String> deniedPermissions);
}
