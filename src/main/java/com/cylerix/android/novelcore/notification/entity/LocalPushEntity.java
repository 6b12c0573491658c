/*
 * Groups one day's local push state: a date plus one entity per push kind. These include the news
 * and next-chapter entities, whose makeTime builds their windows. Reference fields stay null until
 * assigned.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class LocalPushEntity extends BaseEntity {

    /** 当前推送的日期 */
    public long date;

    public LocalBookPushEntity localBookPushEntity;

    public LocalFalseMessagePushEntity localFalseMessagePushEntity;

    public LocalFunPushEntity localFunPushEntity;

    public LocalBookUpdatePushEntity localBookUpdatePushEntity;

    public LocalCommentPushEntity localCommentPushEntity;

    public LocalCoolPushEntity localCoolPushEntity;

    public LocalNewBookPushEntity localNewBookPushEntity;

    public LocalNextChapterPushEntity localPushNextChapterEntity;

    public LocalMorningNightPushEntity localMorningNightPushEntity;

    public LocalTextPushEntity localTextPushEntity;

    public LocalNewsPushEntity localNewsPushEntity;

    public LocalOngoingEntity localOngoingEntity;

}
