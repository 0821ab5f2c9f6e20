/*
 * Collects the network API's relative route strings and the base URL they sit under, all as
 * compile-time constants.
 */
package com.app.entity;

/**
 * 网络请求统一配置, 包含请求路由、请求基础URL
 */
public class ApiConfig {

    /**
     * Ends in a slash while every route starts without one, so joining baseUrl and login gives a
     * path ending m/api/dologin with one separator.
     */
    public static final String baseUrl = "https://203.0.113.10/m/";

    //登录
    public static final String login = "api/dologin";
    
    //注册用户
    public static final String register = "api/doRegister";

    //注销账户
    public static final String delAccount = "api/delAccount";

    //修改密码接口
    public static final String modifyPw = "api/updatePsw";

    //修改用户vip接口
    public static final String modifyVip = "api/updateVip";

    //查询配置项接口
    public static final String queryConfigByKey = "api/queryConfigByKey";

    //查询vip价格接口
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";


}
