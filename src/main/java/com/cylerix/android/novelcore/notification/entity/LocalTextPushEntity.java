/*
 * Builds a 24-slot flag table from the push texts. makeTime walks slot indices 0 through 23. A
 * slot is marked false when its index is absent from the caller's skip list and alive_text_list
 * holds an entry at that index, and true otherwise. Each false slot is logged with its index
 * followed by h. pushMap holds the result and stays null until makeTime runs, so makeTime must be
 * called after alive_text_list is populated.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util.logger.NovelLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地文案推送
 */
public class LocalTextPushEntity extends BaseEntity {

    /**
     * Texts indexed by slot; makeTime consults only indices 0 through 23, and a list shorter than
     * 24 leaves the higher slots true. It must be non-null before makeTime, since its size is read
     * for every slot.
     */
    public List<String> alive_text_list;
    /**
     * Slot index to flag, filled by makeTime: false when the slot is not skipped and has a text at
     * that index, true otherwise.
     */
    public Map<Integer,Boolean> pushMap;

    /**
     * Both arguments must be non-null, since dontPollList.contains and alive_text_list.size are
     * called for every slot. Example: with three texts and dontPollList [1], slots 0 and 2 become
     * false, slot 1 is true because it is listed, and slots 3 through 23 are true because the list
     * has no entry there. Values in dontPollList outside 0 to 23 have no effect.
     */
    public void makeTime(List<Integer> dontPollList) {
        // A fresh map on every call, so flags from an earlier call never survive; every key from 0
        // through 23 is written below, giving exactly 24 entries.
        pushMap = new HashMap<>();
        // Slot 0 needs at least one text; with an empty alive_text_list every slot, this one
        // included, ends up true.
        if(!dontPollList.contains(0) && alive_text_list.size()>0) {
            pushMap.put(0,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===0h");
        } else {
            pushMap.put(0,true);
        }

        // The same pattern repeats for each later slot: slot i needs more than i texts, so a list
        // of size n can make at most slots 0 through n-1 false.
        if(!dontPollList.contains(1) && alive_text_list.size()>1) {
            pushMap.put(1,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===1h");
        } else {
            pushMap.put(1,true);
        }

        if(!dontPollList.contains(2) && alive_text_list.size()>2) {
            pushMap.put(2,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===2h");
        } else {
            pushMap.put(2,true);
        }

        if(!dontPollList.contains(3) && alive_text_list.size()>3) {
            pushMap.put(3,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===3h");
        } else {
            pushMap.put(3,true);
        }

        if(!dontPollList.contains(4) && alive_text_list.size()>4) {
            pushMap.put(4,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===4h");
        } else {
            pushMap.put(4,true);
        }

        if(!dontPollList.contains(5) && alive_text_list.size()>5) {
            pushMap.put(5,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===5h");
        } else {
            pushMap.put(5,true);
        }

        if(!dontPollList.contains(6) && alive_text_list.size()>6) {
            pushMap.put(6,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===6h");
        } else {
            pushMap.put(6,true);
        }

        if(!dontPollList.contains(7) && alive_text_list.size()>7) {
            pushMap.put(7,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===7h");
        } else {
            pushMap.put(7,true);
        }

        if(!dontPollList.contains(8) && alive_text_list.size()>8) {
            pushMap.put(8,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===8h");
        } else {
            pushMap.put(8,true);
        }

        if(!dontPollList.contains(9) && alive_text_list.size()>9) {
            pushMap.put(9,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===9h");
        } else {
            pushMap.put(9,true);
        }

        if(!dontPollList.contains(10) && alive_text_list.size()>10) {
            pushMap.put(10,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===10h");
        } else {
            pushMap.put(10,true);
        }
        if(!dontPollList.contains(11) && alive_text_list.size()>11) {
            pushMap.put(11,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===11h");
        } else {
            pushMap.put(11,true);
        }

        if(!dontPollList.contains(12) && alive_text_list.size()>12) {
            pushMap.put(12,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===12h");
        } else {
            pushMap.put(12,true);
        }

        if(!dontPollList.contains(13) && alive_text_list.size()>13) {
            pushMap.put(13,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===13h");
        } else {
            pushMap.put(13,true);
        }

        if(!dontPollList.contains(14) && alive_text_list.size()>14) {
            pushMap.put(14,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===14h");
        } else {
            pushMap.put(14,true);
        }

        if(!dontPollList.contains(15) && alive_text_list.size()>15) {
            pushMap.put(15,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===15h");
        } else {
            pushMap.put(15,true);
        }

        if(!dontPollList.contains(16) && alive_text_list.size()>16) {
            pushMap.put(16,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===16h");
        } else {
            pushMap.put(16,true);
        }

        if(!dontPollList.contains(17) && alive_text_list.size()>17) {
            pushMap.put(17,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===17h");
        } else {
            pushMap.put(17,true);
        }

        if(!dontPollList.contains(18) && alive_text_list.size()>18) {
            pushMap.put(18,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===18h");
        } else {
            pushMap.put(18,true);
        }

        if(!dontPollList.contains(19) && alive_text_list.size()>19) {
            pushMap.put(19,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===19h");
        } else {
            pushMap.put(19,true);
        }

        if(!dontPollList.contains(20) && alive_text_list.size()>20) {
            pushMap.put(20,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===20h");
        } else {
            pushMap.put(20,true);
        }

        if(!dontPollList.contains(21) && alive_text_list.size()>21) {
            pushMap.put(21,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===21h");
        } else {
            pushMap.put(21,true);
        }

        if(!dontPollList.contains(22) && alive_text_list.size()>22) {
            pushMap.put(22,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===22h");
        } else {
            pushMap.put(22,true);
        }

        // Last slot checked; texts beyond index 23 are never marked or logged.
        if(!dontPollList.contains(23) && alive_text_list.size()>23) {
            pushMap.put(23,false);
            NovelLog.log("Novel", "本地推送========推通用文案时间===23h");
        } else {
            pushMap.put(23,true);
        }

    }
}
