package cn.branotia.u9kt.sdk.base;

import com.google.gson.reflect.TypeToken;

import cn.branotia.u9kt.model2.LoginRequest;

import java.util.List;

/**
 * 用户数据列表类型令牌类
 * 功能：为GSON提供List<LoginRequest>的类型信息
 */
final class UserDataListTypeToken extends TypeToken<List<LoginRequest>> {
}
