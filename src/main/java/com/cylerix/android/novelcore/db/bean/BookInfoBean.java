/*
 * Carries a flat record of 47 values about one book, its author, rankings, recommendations and a
 * reader's shelf and progress, and lets the record cross Android Parcels. A bean is filled in one
 * of three ways: the no-argument constructor followed by field writes or setters, the all-values
 * constructor, or CREATOR reading a Parcel. writeToParcel and the Parcel constructor walk the same
 * values in the same order with the same types. That makes the pair a positional format in which
 * each read must line up with the write at its position, and the two typed lists go last.
 */
package com.cylerix.android.novelcore.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTopInfo;

import java.util.List;

/**
 * Every field except bookTagInfoList is public and mutable, so callers may skip the accessors. No
 * member checks or bounds any value. A bean left at defaults holds 0, false or null everywhere
 * except chargeStartChapter, which starts at -1.
 */
public class BookInfoBean implements Parcelable {

    //本地唯一id
    public String userBookId;

    public long userId;

    public long bookId;

    public String bookName;

    public String bookDesc;

    public String bookCover;

    public String bookCoverThumb;

    public long authorUserId;
    //作品来源
    public int source;
    //作者昵称
    public String authorNickName;
    //作者寄语
    public String authorWord;
    //连载状态
    public int serialStatus;

    //章节数
    public int chapterCount;
    //点击数
    public int clickCount;
    //书架加入次数
    public int readCount;
    //评分
    public float score;

    //字数统计
    public long wordCount;

    //最后阅读章号
    public int lastReadChapterNumber;

    //最后阅读页码
    public int lastReadPageNumber;
    //加入书架时间
    public long addShelfTime;
    //是否有更新
    public boolean hasUpdate;

    public long lastReadTime;

    public String chapterName;

    public long presetShelfId;
    //书籍对应历史表id
    public String historyId;
    //是否是预置书籍
    public int presetUserType;
    //书籍更新时间
    public long bookUpdateTime;

    //实验标识
    public String testType;

    //排名
    public int ranking;
    //榜单类型
    public int rankType;

    //起始收费点
    public int chargeStartChapter = -1;

    public String authorAvatar;

    public int authorBookCount;

    /**
     * Held as an int rather than a boolean, so it crosses the Parcel with writeInt and readInt and
     * keeps any int value, not only 0 and 1.
     */
    public int isContract;

    /**
     * 广告状态
     */
    public int adStatus;

    public int categoryId;

    public String categoryNames;

    /**
     * 推荐类型
     */
    public int recommendType;

    /**
     * 推荐语/热词
     */
    public String remark;

    /**
     * 编辑推荐语
     */
    public String editorRecommend;

    /**
     * 发布日期
     */
    public long publishTime;

    /**
     * 追书热度标签
     */
    public int isHot;

    /**
     * 作者年度活动类型
     */
    public int authorYearActType;

    /**
     * 作者年度活动榜单排名
     */
    public int authorYearActRank;

    /**
     * 可信度（分数）
     */
    public float recommendScore;

    /**
     * 热榜tag
     */
    public List<BookTopInfo> yearTopInfoList;

    /**
     * tag infos
     */
    private List<BookTagInfo> bookTagInfoList;

    /**
     * Assigns all 47 arguments to the same-named fields, in the parcel's order. Both lists are
     * kept as the caller's references, not copies, so later edits to those lists show through this
     * bean and through any parcel written afterwards. Since chargeStartChapter is assigned here
     * too, its -1 initializer never survives this constructor; pass -1 explicitly to keep that
     * value.
     */
    public BookInfoBean(String userBookId, long userId, long bookId, String bookName, String bookDesc,
                        String bookCover, String bookCoverThumb, long authorUserId, int source, String authorNickName,
                        String authorWord, int serialStatus, int chapterCount, int clickCount, int readCount, float score,
                        long wordCount, int lastReadChapterNumber, int lastReadPageNumber, long addShelfTime,
                        boolean hasUpdate, long lastReadTime, String chapterName, long presetShelfId, String historyId,
                        int presetUserType, long bookUpdateTime, String testType, int ranking, int rankType,
                        int chargeStartChapter, String authorAvatar, int authorBookCount, int isContract,
                        int adStatus, int categoryId, String categoryNames, int recommendType, String remark,
                        String editorRecommend, long publishTime, int isHot, int authorYearActType,
                        int authorYearActRank, float recommendScore, List<BookTopInfo> yearTopInfoList, List<BookTagInfo> bookTagInfoList) {
        this.userBookId = userBookId;
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookDesc = bookDesc;
        this.bookCover = bookCover;
        this.bookCoverThumb = bookCoverThumb;
        this.authorUserId = authorUserId;
        this.source = source;
        this.authorNickName = authorNickName;
        this.authorWord = authorWord;
        this.serialStatus = serialStatus;
        this.chapterCount = chapterCount;
        this.clickCount = clickCount;
        this.readCount = readCount;
        this.score = score;
        this.wordCount = wordCount;
        this.lastReadChapterNumber = lastReadChapterNumber;
        this.lastReadPageNumber = lastReadPageNumber;
        this.addShelfTime = addShelfTime;
        this.hasUpdate = hasUpdate;
        this.lastReadTime = lastReadTime;
        this.chapterName = chapterName;
        this.presetShelfId = presetShelfId;
        this.historyId = historyId;
        this.presetUserType = presetUserType;
        this.bookUpdateTime = bookUpdateTime;
        this.testType = testType;
        this.ranking = ranking;
        this.rankType = rankType;
        this.chargeStartChapter = chargeStartChapter;
        this.authorAvatar = authorAvatar;
        this.authorBookCount = authorBookCount;
        this.isContract = isContract;
        this.adStatus = adStatus;
        this.categoryId = categoryId;
        this.categoryNames = categoryNames;
        this.recommendType = recommendType;
        this.remark = remark;
        this.editorRecommend = editorRecommend;
        this.publishTime = publishTime;
        this.isHot = isHot;
        this.authorYearActType = authorYearActType;
        this.authorYearActRank = authorYearActRank;
        this.recommendScore = recommendScore;
        this.yearTopInfoList = yearTopInfoList;
        this.bookTagInfoList = bookTagInfoList;
    }

    /**
     * Leaves the bean at field defaults for callers that fill it afterwards: numbers are 0,
     * hasUpdate is false, strings and both lists are null, and chargeStartChapter is -1 from its
     * initializer. Writing such a bean to a Parcel is allowed, since null strings and null lists
     * both come back as null.
     */
    public BookInfoBean() {
    }

    public int getAdStatus() {
        return this.adStatus;
    }

    public long getAddShelfTime() {
        return this.addShelfTime;
    }

    public String getAuthorAvatar() {
        return this.authorAvatar;
    }

    public int getAuthorBookCount() {
        return this.authorBookCount;
    }

    public String getAuthorNickName() {
        return this.authorNickName;
    }

    public long getAuthorUserId() {
        return this.authorUserId;
    }

    public String getAuthorWord() {
        return this.authorWord;
    }

    public int getAuthorYearActRank() {
        return this.authorYearActRank;
    }

    public int getAuthorYearActType() {
        return this.authorYearActType;
    }

    public String getBookCover() {
        return this.bookCover;
    }

    public String getBookCoverThumb() {
        return this.bookCoverThumb;
    }

    public String getBookDesc() {
        return this.bookDesc;
    }

    public long getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    /**
     * Returns the stored list itself, or null when none was set or a null list came through a
     * Parcel; changes made to the returned list change this bean.
     */
    public List<BookTagInfo> getBookTagInfoList() {
        return bookTagInfoList;
    }

    public long getBookUpdateTime() {
        return this.bookUpdateTime;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryNames() {
        return this.categoryNames;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    /**
     * Yields -1 for a bean from the no-argument constructor until a setter, the full constructor
     * or a Parcel supplies another value.
     */
    public int getChargeStartChapter() {
        return this.chargeStartChapter;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public String getEditorRecommend() {
        return this.editorRecommend;
    }

    /**
     * Reads the boolean that the parcel format carries as a single byte.
     */
    public boolean getHasUpdate() {
        return this.hasUpdate;
    }

    public String getHistoryId() {
        return this.historyId;
    }

    public int getIsContract() {
        return this.isContract;
    }

    public int getIsHot() {
        return this.isHot;
    }

    public int getLastReadChapterNumber() {
        return this.lastReadChapterNumber;
    }

    public int getLastReadPageNumber() {
        return this.lastReadPageNumber;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public long getPresetShelfId() {
        return this.presetShelfId;
    }

    public int getPresetUserType() {
        return this.presetUserType;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public int getRankType() {
        return this.rankType;
    }

    public int getRanking() {
        return this.ranking;
    }

    public int getReadCount() {
        return this.readCount;
    }

    public float getRecommendScore() {
        return this.recommendScore;
    }

    public int getRecommendType() {
        return this.recommendType;
    }

    public String getRemark() {
        return this.remark;
    }

    public float getScore() {
        return this.score;
    }

    public int getSerialStatus() {
        return this.serialStatus;
    }

    public int getSource() {
        return this.source;
    }

    public String getTestType() {
        return this.testType;
    }

    public String getUserBookId() {
        return this.userBookId;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getWordCount() {
        return this.wordCount;
    }

    /**
     * Follows the same sharing rule as getBookTagInfoList: it returns the live list or null, never
     * a copy.
     */
    public List<BookTopInfo> getYearTopInfoList() {
        return yearTopInfoList;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setAddShelfTime(long addShelfTime) {
        this.addShelfTime = addShelfTime;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorBookCount(int authorBookCount) {
        this.authorBookCount = authorBookCount;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public void setAuthorUserId(long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAuthorWord(String authorWord) {
        this.authorWord = authorWord;
    }

    public void setAuthorYearActRank(int authorYearActRank) {
        this.authorYearActRank = authorYearActRank;
    }

    public void setAuthorYearActType(int authorYearActType) {
        this.authorYearActType = authorYearActType;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setBookCoverThumb(String bookCoverThumb) {
        this.bookCoverThumb = bookCoverThumb;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Stores the given reference, null included; this setter, the full constructor and the Parcel
     * constructor are the only writers of this private field.
     */
    public void setBookTagInfoList(List<BookTagInfo> bookTagInfoList) {
        this.bookTagInfoList = bookTagInfoList;
    }

    public void setBookUpdateTime(long bookUpdateTime) {
        this.bookUpdateTime = bookUpdateTime;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Accepts any int without checks; -1 is the same value the field starts with, and
     * writeToParcel sends whatever is stored.
     */
    public void setChargeStartChapter(int chargeStartChapter) {
        this.chargeStartChapter = chargeStartChapter;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setEditorRecommend(String editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    /**
     * Stored as a boolean but written to a Parcel as byte 1 or 0.
     */
    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setIsContract(int isContract) {
        this.isContract = isContract;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setLastReadChapterNumber(int lastReadChapterNumber) {
        this.lastReadChapterNumber = lastReadChapterNumber;
    }

    public void setLastReadPageNumber(int lastReadPageNumber) {
        this.lastReadPageNumber = lastReadPageNumber;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setPresetShelfId(long presetShelfId) {
        this.presetShelfId = presetShelfId;
    }

    public void setPresetUserType(int presetUserType) {
        this.presetUserType = presetUserType;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setRecommendScore(float recommendScore) {
        this.recommendScore = recommendScore;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSerialStatus(int serialStatus) {
        this.serialStatus = serialStatus;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setUserBookId(String userBookId) {
        this.userBookId = userBookId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Keeps the caller's list reference; writeTypedList later flattens whatever elements the list
     * holds at write time.
     */
    public void setYearTopInfoList(List<BookTopInfo> yearTopInfoList) {
        this.yearTopInfoList = yearTopInfoList;
    }

    /**
     * Rebuilds a bean by reading the values back in exactly the order and with exactly the types
     * that writeToParcel uses. Parcel reads are positional, so adding, removing or moving one
     * field in only one of the two methods shifts every later read onto the wrong bytes. A new
     * field needs its write and its read at the same position in both. The chargeStartChapter
     * initializer runs first but is overwritten by the value read.
     */
    public BookInfoBean(Parcel in) {
        // readString returns null where the writer sent a null string, so nullable text fields
        // stay null.
        userBookId = in.readString();
        userId = in.readLong();
        bookId = in.readLong();
        bookName = in.readString();
        bookDesc = in.readString();
        bookCover = in.readString();
        bookCoverThumb = in.readString();
        authorUserId = in.readLong();
        source = in.readInt();
        authorNickName = in.readString();
        authorWord = in.readString();
        serialStatus = in.readInt();
        chapterCount = in.readInt();
        clickCount = in.readInt();
        readCount = in.readInt();
        score = in.readFloat();
        wordCount = in.readLong();
        lastReadChapterNumber = in.readInt();
        lastReadPageNumber = in.readInt();
        addShelfTime = in.readLong();
        // Any non-zero byte counts as true; writeToParcel only ever sends 1 or 0.
        hasUpdate = in.readByte() != 0;
        lastReadTime = in.readLong();
        chapterName = in.readString();
        presetShelfId = in.readLong();
        historyId = in.readString();
        presetUserType = in.readInt();
        bookUpdateTime = in.readLong();
        testType = in.readString();
        ranking = in.readInt();
        rankType = in.readInt();
        // Replaces the -1 initializer with the sender's value, so a sender's -1 arrives as -1 and
        // a 0 arrives as 0.
        chargeStartChapter = in.readInt();
        authorAvatar = in.readString();
        authorBookCount = in.readInt();
        isContract = in.readInt();
        adStatus = in.readInt();
        categoryId = in.readInt();
        categoryNames = in.readString();
        recommendType = in.readInt();
        remark = in.readString();
        editorRecommend = in.readString();
        publishTime = in.readLong();
        isHot = in.readInt();
        authorYearActType = in.readInt();
        authorYearActRank = in.readInt();
        recommendScore = in.readFloat();
        // createTypedArrayList builds each element through BookTopInfo.CREATOR and returns null
        // when the writer sent a null list, so null is preserved rather than turned into an empty
        // list.
        yearTopInfoList = in.createTypedArrayList(BookTopInfo.CREATOR);
        // Must stay the last read, matching writeTypedList(bookTagInfoList) as the last write.
        bookTagInfoList = in.createTypedArrayList(BookTagInfo.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild beans from Parcels and to size
     * arrays of them; it holds no state of its own.
     */
    public static final Creator<BookInfoBean> CREATOR = new Creator<BookInfoBean>() {
        @Override
        public BookInfoBean createFromParcel(Parcel in) {
            // Delegates all reading to the Parcel constructor, so the field order lives only there
            // and in writeToParcel.
            return new BookInfoBean(in);
        }

        @Override
        public BookInfoBean[] newArray(int size) {
            // Returns an array with size slots, each null until the caller fills it.
            return new BookInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, reporting no special-object flags for this bean's contents.
        return 0;
    }

    /**
     * Writes each field in declaration order with a type-matched call: strings with writeString,
     * ints with writeInt, longs with writeLong, floats with writeFloat, the boolean as a byte and
     * the lists with writeTypedList. For example, userBookId, userId and bookId go out as string,
     * long and long, so the Parcel constructor must read string, long and long at the front.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userBookId);
        dest.writeLong(userId);
        dest.writeLong(bookId);
        dest.writeString(bookName);
        dest.writeString(bookDesc);
        dest.writeString(bookCover);
        dest.writeString(bookCoverThumb);
        dest.writeLong(authorUserId);
        dest.writeInt(source);
        dest.writeString(authorNickName);
        dest.writeString(authorWord);
        dest.writeInt(serialStatus);
        dest.writeInt(chapterCount);
        dest.writeInt(clickCount);
        dest.writeInt(readCount);
        dest.writeFloat(score);
        dest.writeLong(wordCount);
        dest.writeInt(lastReadChapterNumber);
        dest.writeInt(lastReadPageNumber);
        dest.writeLong(addShelfTime);
        // A boolean has no direct write here, so true becomes byte 1 and false becomes byte 0; the
        // reader's != 0 check turns it back.
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeLong(lastReadTime);
        dest.writeString(chapterName);
        dest.writeLong(presetShelfId);
        dest.writeString(historyId);
        dest.writeInt(presetUserType);
        dest.writeLong(bookUpdateTime);
        dest.writeString(testType);
        dest.writeInt(ranking);
        dest.writeInt(rankType);
        // Sent unchanged, so the -1 default of an untouched bean crosses the Parcel intact.
        dest.writeInt(chargeStartChapter);
        dest.writeString(authorAvatar);
        dest.writeInt(authorBookCount);
        dest.writeInt(isContract);
        dest.writeInt(adStatus);
        dest.writeInt(categoryId);
        dest.writeString(categoryNames);
        dest.writeInt(recommendType);
        dest.writeString(remark);
        dest.writeString(editorRecommend);
        dest.writeLong(publishTime);
        dest.writeInt(isHot);
        dest.writeInt(authorYearActType);
        dest.writeInt(authorYearActRank);
        dest.writeFloat(recommendScore);
        // writeTypedList writes the count and then each element through its own Parcelable
        // writing, or a -1 marker for a null list that createTypedArrayList turns back into null.
        dest.writeTypedList(yearTopInfoList);
        dest.writeTypedList(bookTagInfoList);
    }

}
