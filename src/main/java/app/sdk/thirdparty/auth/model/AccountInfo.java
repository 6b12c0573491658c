/*
 * Plain holder for the profile and credential fields returned by a third-party sign-in.
 */
package app.sdk.thirdparty.auth.model;

/** 第三方授权结果. */
public class AccountInfo {
    /** 用户名. */
    public String name;
    /** 邮件. */
    public String email;
    /** 用户id. */
    public String userId;
    /** 用户头像url. */
    public String avatarUrl;
    public String accountId;
    public String token;
}
