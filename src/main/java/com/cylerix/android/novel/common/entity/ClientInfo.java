package com.cylerix.android.novel.common.entity;

import java.util.Map;

/**
 * What the web bridge tells a page about the client: app id, package signature, device fields.
 */
public class ClientInfo {
    public long appId;
    public String sign;
    public Map<String, Object> base;
}
