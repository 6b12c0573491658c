/*
 * Describes one book: catalogue data such as title, author, counts and category, plus shelf and
 * reading state such as the last read chapter and page, plus ranking values. Two instances count
 * as equal when their book_id matches, whatever else differs, so hash-based collections
 * de-duplicate books by id. The object is Parcelable. writeToParcel and the Parcel constructor
 * move every field through one fixed sequence that is unrelated to declaration order. That
 * sequence includes two typed lists whose element types supply their own CREATOR.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookInfo implements Parcelable {
    public long add_shelf_time;
    public int last_read_chapter_number;
    public int last_read_page_number;
    public boolean has_update;
    public long last_read_time;
    public String chapter_name;
    public long preset_shelf_id;
    public String history_id;
    public int preset_user_type;
    public String test_type;
    /**
     * Sole input to equals and hashCode.
     */
    public long book_id;
    public String book_desc;
    public String book_name;
    public String book_cover_thumb;
    public long author_user_id;
    public String author_nick_name;
    public int serial_status;
    public int chapter_count;
    public int click_count;
    public long word_count;
//    断更时间
    public long book_update_time;
//小说分类的名字
    public String category_names;
    public int read_count;
    public int recommend_type;
//  作者说（如作家寄语，推荐理由等）
    public String remark;
    public String editor_recommend;

    public long publish_time;
    public String book_cover;
    public int category_id;
    public int is_hot;
    public int source;
    public String author_word;
    public float score;
    /**
     * Element type must be Parcelable with a CREATOR, since the list is written with
     * writeTypedList and rebuilt with BookTopInfo.CREATOR.
     */
    public List<BookTopInfo> year_act_rank_info;
    public int author_year_act_rank;
    public int author_year_act_type;
    public String author_avatar;
    public int is_contract;
    public int ad_status;
    public long sortTemp;
    public float recommend_score;
    /**
     * Parceled as a typed list and rebuilt through BookTagInfo.CREATOR; a null list is written as
     * length -1 and comes back null, and an empty one comes back empty.
     */
    public List<BookTagInfo> book_tag_items;

    public int ranking;
    public int rank_type;
    public int author_book_count;
    public int charge_start_chapter;


    /**
     * Leaves numbers at zero, has_update false and every reference null.
     */
    public BookInfo() {

    }

    /**
     * Compares only book_id, so two objects for the same book with different shelf or read state
     * are equal. Any argument that is not a BookInfo, including null, yields false because the
     * instanceof check fails.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof BookInfo) {
            BookInfo temp = (BookInfo) o;
            return book_id == temp.book_id;
        }
        return false;
    }

    /**
     * Folds the 64-bit book_id into 32 bits by XOR of its high and low halves, consistent with
     * equals. For example, book_id 0x100000001 gives 1 ^ 1 = 0, and book_id 42 gives 42.
     */
    @Override
    public int hashCode() {
        return (int) (book_id ^ (book_id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that starts with book_id and ends with recommend_score. The Parcel
     * constructor must read each slot at the same position, so any new field needs a write here
     * and a read there at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.book_id);
        dest.writeString(this.book_name);
        dest.writeString(this.book_desc);
        dest.writeString(this.book_cover);
        dest.writeString(this.book_cover_thumb);
        dest.writeLong(this.author_user_id);
        dest.writeInt(this.source);
        dest.writeString(this.author_nick_name);
        dest.writeString(this.author_word);
        dest.writeInt(this.serial_status);
        dest.writeInt(this.chapter_count);
        dest.writeInt(this.click_count);
        dest.writeInt(this.read_count);
        dest.writeFloat(this.score);
        dest.writeLong(this.word_count);
        dest.writeTypedList(this.book_tag_items);
        dest.writeLong(this.add_shelf_time);
        dest.writeInt(this.last_read_chapter_number);
        dest.writeInt(this.last_read_page_number);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.has_update ? (byte) 1 : (byte) 0);
        dest.writeLong(this.last_read_time);
        dest.writeString(this.chapter_name);
        dest.writeLong(this.preset_shelf_id);
        dest.writeString(this.history_id);
        dest.writeInt(this.preset_user_type);
        dest.writeLong(this.book_update_time);
        dest.writeString(this.test_type);
        dest.writeLong(this.sortTemp);
        dest.writeInt(this.ranking);
        dest.writeInt(this.rank_type);
        dest.writeInt(this.charge_start_chapter);
        dest.writeString(this.author_avatar);
        dest.writeInt(this.author_book_count);
        dest.writeInt(this.is_contract);
        dest.writeInt(this.ad_status);
        dest.writeInt(this.category_id);
        dest.writeString(this.category_names);
        dest.writeInt(this.recommend_type);
        dest.writeString(this.remark);
        dest.writeString(this.editor_recommend);
        dest.writeLong(this.publish_time);
        dest.writeInt(this.is_hot);
        dest.writeInt(this.author_year_act_type);
        dest.writeInt(this.author_year_act_rank);
        dest.writeTypedList(this.year_act_rank_info);
        dest.writeFloat(this.recommend_score);
    }

    /**
     * Reads the same sequence writeToParcel wrote. Reading an int where a long was written would
     * misalign every later field.
     */
    public BookInfo(Parcel in) {
        this.book_id = in.readLong();
        this.book_name = in.readString();
        this.book_desc = in.readString();
        this.book_cover = in.readString();
        this.book_cover_thumb = in.readString();
        this.author_user_id = in.readLong();
        this.source = in.readInt();
        this.author_nick_name = in.readString();
        this.author_word = in.readString();
        this.serial_status = in.readInt();
        this.chapter_count = in.readInt();
        this.click_count = in.readInt();
        this.read_count = in.readInt();
        this.score = in.readFloat();
        this.word_count = in.readLong();
        this.book_tag_items = in.createTypedArrayList(BookTagInfo.CREATOR);
        this.add_shelf_time = in.readLong();
        this.last_read_chapter_number = in.readInt();
        this.last_read_page_number = in.readInt();
        // Any nonzero byte maps to true, so only a written 0 restores false.
        this.has_update = in.readByte() != 0;
        this.last_read_time = in.readLong();
        this.chapter_name = in.readString();
        this.preset_shelf_id = in.readLong();
        this.history_id = in.readString();
        this.preset_user_type = in.readInt();
        this.book_update_time = in.readLong();
        this.test_type = in.readString();
        this.sortTemp = in.readLong();
        this.ranking = in.readInt();
        this.rank_type = in.readInt();
        this.charge_start_chapter = in.readInt();
        this.author_avatar = in.readString();
        this.author_book_count = in.readInt();
        this.is_contract = in.readInt();
        this.ad_status = in.readInt();
        this.category_id = in.readInt();
        this.category_names = in.readString();
        this.recommend_type = in.readInt();
        this.remark = in.readString();
        this.editor_recommend = in.readString();
        this.publish_time = in.readLong();
        this.is_hot = in.readInt();
        this.author_year_act_type = in.readInt();
        this.author_year_act_rank = in.readInt();
        this.year_act_rank_info = in.createTypedArrayList(BookTopInfo.CREATOR);
        this.recommend_score = in.readFloat();
    }

    /**
     * Entry point the Android framework uses to rebuild BookInfo objects; newArray gives an array
     * of nulls of the requested size.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel source) {
            return new BookInfo(source);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };
}
