/*
 * Fixed table of result codes, each pairing a numeric code with an English message. 0 means
 * success. The negative values cover network, parsing, signature, login, registration and
 * translation failures. The positive values cover account bans, expired tokens, email accounts and
 * draw limits.
 */
package app.net.error;

public enum ErrorCode2 {
    // 正常错误码
    OK_0(0, "success"),
    // 未知错误码
    UNKNOW(-1001, "Unknown abnormal"),
    // 网络连接失败
    NET_DISCONNECTED(-1002, "Network connection failed. Please connect to the network"),
    // 网络连接超时
    NET_TIMEOUT(-1003, "Network connection timeout, please try again later"),
    // 空数据
    ERROR_RESPONSE_NULL(-1004, "The data received is empty"),
    // 数据解析异常
    ERROR_RESPONSE_PARSE(-1005, "Data parsing anomaly"),
    // 无法解析域名
    ERROR_UNKNOWN_HOST(-1006, "No address associated with hostname"),

    /**
     * The -10001 to -10017 range: the number after ERROR matches the code's last digits, so
     * ERROR16 is -10016.
     */
    ERROR1(-10001, "Signature error"),
    ERROR2(-10002, "Token illegal"),
    ERROR3(-10003, "Illegal request"),
    ERROR4(-10004, "The device ID is empty"),
    ERROR5(-10005, "Visitor login failed"),
    ERROR6(-10006, "Email login failed"),
    ERROR7(-10007, "You have logged in your email. Please do not repeat the login"),
    ERROR8(-10008, "Account does not exist"),
    ERROR9(-10009, "Password mistake"),
    ERROR10(-10010, "Email format error"),
    ERROR11(-10011, "Email already exists"),
    ERROR12(-10012, "Registration failed"),
    ERROR13(-10013, "Frequent email delivery"),
    ERROR14(-10014, "Failed to reset password"),
    ERROR15(-10015, "Verification code error"),
    ERROR16(-10016, "Translation is full today"),
    ERROR17(-10017, "The character is too long"),

    // 账户异常
    ERROR_USER_ACCOUNT_BAN(10050, "user account ban"),

    // 游客登录过期
    ERROR_TOURIST_TOKEN_EXPIRED(10003, "tourist token expired"),
    // 第三方登录过期
    ERROR_THIRD_LOGIN_TOKEN_EXPIRED(10004, "third login token expired"),

    // 邮箱账号已存在
    EMAIL_EXIST(10901, "email existing"),
    // 邮箱登录失败
    EMAIL_PWD_ERROR(10902, "The account or password is incorrect"),
    // 邮箱账号不存在
    EMAIL_NO_EXIST(10509, "The account or password is incorrect"),
    // 邮箱注册验证失败
    EMAIL_REGISTER_VALID_FAIL(10903, "Failed to register the verification mailbox. Procedure"),
    // 邮箱注册需要短时间太多次
    EMAIL_REGISTER_TOO_OFTEN(10904, "The same device has been registered for more than three times"),

    // 转盘抽奖接口 点击太频繁
    EMAIL_TURNTABLE_LUCK_DRAW1(10600, "Click too often"),
    EMAIL_TURNTABLE_LUCK_DRAW2(18001, "Click too often. The number of lucky draw has been used up today");

    /**
     * Match on code, not message: EMAIL_PWD_ERROR (10902) and EMAIL_NO_EXIST (10509) share one
     * message. Sign matters too: ERROR3 is -10003, while ERROR_TOURIST_TOKEN_EXPIRED is 10003.
     */
    public int code;

    /**
     * Fixed English text for this code. Like code, it is public and assignable, and a write
     * changes it for every use of the constant.
     */
    public String message;

    ErrorCode2(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
