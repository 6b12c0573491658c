/*
 * Records ongoing-series progress as three fields: a book id list, the last position used and the
 * time of the last update.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

public class LocalOngoingEntity extends BaseEntity {



    /**  book_id List */
    public List<Long> book_id_list;

    /** 连载 上次播放的pos */
    public int ongoingPos;

    /** 连载 上次播放的时间 */
    public long ongoingUpdateTime;



}
