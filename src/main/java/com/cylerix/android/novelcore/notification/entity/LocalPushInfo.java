/*
 * Carries input lists for several push kinds; new_book_id is a boxed Long, so unlike a primitive
 * id it can be null.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

public class LocalPushInfo extends BaseEntity {

    public List<Long> book_id_list;

    public Long new_book_id;

    public List<Long> update_book_id_list;

    public List<String> alive_text_list;

    public List<LocalCommentPushInfo> comment_info_list;

    public List<LocalCoolPushInfo> cool_info_list;


}
