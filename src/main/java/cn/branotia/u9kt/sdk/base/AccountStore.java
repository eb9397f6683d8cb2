/*
 * Keeps login history in LoginPrefs as JSON: the key loginUser holds a list of LoginRequest
 * objects, newest first, and currentLoginUser holds the single account now in use. saveAccount and
 * removeAccount read the whole list, change it in memory and write all of it back. The get methods
 * parse the stored string again on each call. Accounts are matched by loginName, and saveAccount
 * also makes its argument the current account.
 */
package cn.branotia.u9kt.sdk.base;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.StringUtil;

public class AccountStore {
    //保存或更新登录用户
    public static void saveAccount(LoginRequest loginRequest) {
        // The current account is written before the list is touched, so it is stored even if the
        // list update below throws.
        AccountStore.saveCurrentAccount(loginRequest);
        List<LoginRequest> accountList = getAccountList();
        if (!StringUtil.isEmptyList(accountList)) {
            // Only a non-empty loginName is deduplicated; an account with an empty name is
            // inserted without removing anything, so repeated saves of it add repeated entries.
            if (!StringUtil.isEmpty(loginRequest.loginName)) {
                Iterator<LoginRequest> it = accountList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        LoginRequest next = it.next();
                        if (loginRequest.loginName.equals(next.loginName)) {
                            // Removing through the list while iterating would make the next
                            // iterator step fail, so the loop stops right after the first match;
                            // at most one earlier entry with this name is dropped.
                            accountList.remove(next);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Inserting at index 0 keeps the list newest first; for example, saving a into [b, a]
            // gives [a, b].
            accountList.add(0, loginRequest);
        } else {
            accountList.add(0, loginRequest);
        }
        // The whole list is reserialized and replaces the previous stored value.
        LoginPrefs.putString(LoginPrefs.loginUser, new Gson().toJson(accountList), AppHelper.application);
    }

    //使用过的账号
    public static LoginRequest getFirstAccount() {
        String loginUser = LoginPrefs.getString(LoginPrefs.loginUser, "", AppHelper.application);

        if (StringUtil.isEmpty(loginUser)) return new LoginRequest();
        List<LoginRequest> accountList = new Gson().fromJson(loginUser, new UserDataListToken().getType());
        // 列表为空时与无记录时一致
        if (accountList == null || accountList.isEmpty()) return new LoginRequest();
        // Index 0 is the most recently saved account, since saveAccount always inserts at the
        // front.
        return accountList.get(0);
    }

    //获取使用过的账号列表
    public static List<LoginRequest> getAccountList() {
        String loginUser = LoginPrefs.getString(LoginPrefs.loginUser, "", AppHelper.application);
        // When nothing is saved the result is an empty, modifiable list, so callers such as
        // saveAccount can add to it directly.
        if (StringUtil.isEmpty(loginUser)) return new ArrayList<>();
        return new Gson().fromJson(loginUser, new UserDataListToken().getType());
    }

    //删除登录用户
    public static void removeAccount(LoginRequest loginRequest) {
        // A removed account stops being the current one.
        LoginRequest current = getCurrentAccount();
        // A missing current account, or an empty loginName on the argument, leaves the current
        // account in place.
        if (current != null && !StringUtil.isEmpty(loginRequest.loginName) && loginRequest.loginName.equals(current.loginName)) {
            LoginPrefs.remove(LoginPrefs.currentLoginUser, AppHelper.application);
        }
        List<LoginRequest> accountList = getAccountList();
        if (!StringUtil.isEmpty(loginRequest.loginName)) {
            Iterator<LoginRequest> iterator = accountList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    LoginRequest next = iterator.next();
                    if (loginRequest.loginName.equals(next.loginName)) {
                        accountList.remove(next);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // The list is rewritten even when the name is empty or not found, in which case its
        // content is unchanged.
        LoginPrefs.putString(LoginPrefs.loginUser, new Gson().toJson(accountList), AppHelper.application);
    }

    //清除历史登录方式
    public static void clearAll() {
        // Only the login type, password, account and current-account keys are cleared; the history
        // list under loginUser stays, so getAccountList still returns it.
        LoginPrefs.remove(LoginPrefs.loginType, AppHelper.application);
        LoginPrefs.remove(LoginPrefs.userPwd, AppHelper.application);
        LoginPrefs.remove(LoginPrefs.userAccount, AppHelper.application);
        LoginPrefs.remove(LoginPrefs.currentLoginUser, AppHelper.application);
    }

    //保存当前用户
    public static void saveCurrentAccount(LoginRequest loginRequest) {
        // The whole request object is serialized, so getCurrentAccount and getCurrentUserId can
        // rebuild it from this one key.
        String currentLoginUser = new Gson().toJson(loginRequest);
        LoginPrefs.putString(LoginPrefs.currentLoginUser, currentLoginUser, AppHelper.application);
    }

    //获取当前用户
    public static LoginRequest getCurrentAccount() {
        String currentLoginUser = LoginPrefs.getString(LoginPrefs.currentLoginUser, "", AppHelper.application);
        // Returns null when no current account is stored, unlike getFirstAccount, which returns an
        // empty object.
        if (StringUtil.isEmpty(currentLoginUser)) return null;
        return new Gson().fromJson(currentLoginUser, LoginRequest.class);
    }

    //获取当前登录用户Id
    public static String getCurrentUserId() {
        String currentLoginUser = LoginPrefs.getString(LoginPrefs.currentLoginUser, "", AppHelper.application);
        if (StringUtil.isEmpty(currentLoginUser)) return null;
        // Parses the full stored account each time just to read userid; the result is null when
        // nothing is stored.
        return new Gson().fromJson(currentLoginUser, LoginRequest.class).userid;
    }
}
