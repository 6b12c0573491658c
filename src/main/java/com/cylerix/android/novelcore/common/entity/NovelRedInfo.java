/*
 * Carries two int unread counts, inbox and comment, each 0 until assigned.
 */
package com.cylerix.android.novelcore.common.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

/**
 *@desp 小说红点
 */

public class NovelRedInfo extends BaseEntity {
    public int inbox_unread_num;//收件箱未读数
    public int comment_unread_num;//评论未读数
}
