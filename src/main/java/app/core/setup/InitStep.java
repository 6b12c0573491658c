package app.core.setup;

/**
 * 初始化步骤
 */
public enum InitStep {

    // DOMAIN 域名配置
    API_HOST,

    // 项目环境语句
    APPLICATION_CONTEXT,

    // 请求超时
    REQ_TIMEOUT,

    // Req 请求基本参数
    COMMON_HEADERS,

    // 缓存策略
    CACHE,

    // 离线拦截器
    INTERCEPTOR,

    // 是否完成配置
    CONFIG_READY

}
