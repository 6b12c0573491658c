/*
 * Produces the paginated pages of one chapter from text already stored on the device, as the body
 * of an RxJava Single. The checks run in a fixed order: chapter list present, index in range,
 * chapter cached and eligible, purchase record found, record not older than the chapter, stored
 * text non-empty, decryption yields text, and pagination yields pages. Any failed check logs an
 * analytics event and ends the emitter through StringHelper.disposeEmitter without calling
 * onSuccess. Only the last step emits the page list. All chapter data is read from the loader's
 * view.
 */
package app.read.chapter;

import android.text.TextUtils;

import com.cylerix.android.novel.box.NE;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

import app.analytics.AgentHelper;
import app.util.AppHelper;
import app.util.StringHelper;
import app.novel.core.CoreModule;
import app.novel.task.NovelRepository;
import app.ui.login.UserInfoHelper;
import app.device.util.DeviceUtils;
import app.read.model.BookFileStore;
import app.read.model.ChapterData;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChapterLoadTask implements SingleOnSubscribe {
    public final ChapterLoader reader;
    public final int chapterIndex;
    /**
     * Only modes 2 and 3 log events at most failure points, each with its own event names; any
     * other mode runs the same checks but logs only the events that do not depend on mode.
     */
    public final int mode;

    public ChapterLoadTask(ChapterLoader reader, int chapterIndex, int mode) {
        this.reader = reader;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
    }

    /**
     * Runs once per subscription and asks the view for its chapter list again at each step rather
     * than keeping one reference.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        ChapterLoader chapterLoader = this.reader;
        int chapterIndex = this.chapterIndex;
        int mode = this.mode;

        // A positive view start time selects the "_first" variant of each event throughout this
        // method; zero or negative selects the plain name.
        if (chapterLoader.view.getChapterList() == null) {
            if (chapterLoader.view.getStartTime() > 0) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_gctlist_null_first");
            } else {
                AgentHelper.getInstance().logFirebaseEvent("lmr_gctlist_null");
            }
            SingleEmitter createEmitter = emitter;
            if (!createEmitter.isDisposed()) {
                // Every failure branch tests isDisposed first so a subscriber that has already
                // left is not touched.
                StringHelper.disposeEmitter(createEmitter);
            }
            return;
        }
        // Guards the list lookup below: with 5 chapters, an index of 5 or more ends here instead
        // of throwing.
        if (chapterLoader.view.getChapterList().size() <= chapterIndex) {
            if (chapterLoader.view.getStartTime() > 0) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_gctlist_small_first");
            } else {
                AgentHelper.getInstance().logFirebaseEvent("lmr_gctlist_small");
            }
            SingleEmitter createEmitter = emitter;
            if (!createEmitter.isDisposed()) {
                StringHelper.disposeEmitter(createEmitter);
            }
            return;
        }

        BookChapterInfoBean bookChapterInfoBean = (BookChapterInfoBean) chapterLoader.view.getChapterList().get(chapterIndex);
        // Stored content is used only when the chapter is cached and, in addition, either its paid
        // flag is non-zero or the user's free period has expired; for example a cached chapter
        // with paid 0 during the free period still ends here.
        if (!chapterLoader.isChapterCached(bookChapterInfoBean) || (bookChapterInfoBean.getPaid() == 0 && !UserInfoHelper.INSTANCE.isFreeExpired())) {
            if (mode == 2) {
                if (chapterLoader.view.getStartTime() > 0) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctnc_null_first");
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctnc_null");
                }
            } else if (mode == 3) {
                if (chapterLoader.view.getStartTime() > 0) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctnc_null3_first");
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctnc_null3");
                }
            }
            SingleEmitter createEmitter = emitter;
            if (!createEmitter.isDisposed()) {
                StringHelper.disposeEmitter(createEmitter);
            }
            return;
        }

        // The purchase record for this user, book and chapter supplies both the decryption key and
        // the update time checked next.
        PayChapterInfoBean payChapterInfo = NovelRepository.getInstance().getPayChapterInfo(UserInfoHelper.INSTANCE.getUserId(), bookChapterInfoBean.getBookId(), bookChapterInfoBean.getChapterId());
        if (payChapterInfo == null) {
            if (mode == 2) {
                if (chapterLoader.view.getStartTime() > 0) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctpyi_null_first");
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctpyi_null");
                }
            } else if (mode == 3) {
                if (chapterLoader.view.getStartTime() > 0) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctpyi_null3_first");
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_gctpyi_null3");
                }
            }
            SingleEmitter createEmitter = emitter;
            if (!createEmitter.isDisposed()) {
                StringHelper.disposeEmitter(createEmitter);
            }
            return;
        }

        // The check applies only when both times are non-zero, so a chapter time of 200 against a
        // record time of 100 ends here, while a record time of 0 skips the check.
        if (bookChapterInfoBean.getUpdateTime() != 0 && payChapterInfo.getUpdateTime() != 0 && bookChapterInfoBean.getUpdateTime() > payChapterInfo.getUpdateTime()) {
            if (mode == 2 || mode == 3) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_update_time_new");
            }
            SingleEmitter createEmitter = emitter;
            if (!createEmitter.isDisposed()) {
                StringHelper.disposeEmitter(createEmitter);
            }
            return;
        }

        // Reads the stored chapter file for this user, book and chapter; empty text falls through
        // to the final else branch and its "txt" events.
        String readGbkFile = DeviceUtils.readGbkFile(BookFileStore.getInstance().getBookFile(String.valueOf(UserInfoHelper.INSTANCE.getUserId()), String.valueOf(bookChapterInfoBean.getBookId()), bookChapterInfoBean.getChapterId()));
        if (!TextUtils.isEmpty(readGbkFile)) {
            String neDecrypt;
            try {
                // Any exception from decryption is logged with one event, regardless of mode, and
                // ends the emitter.
                neDecrypt = NE.D(readGbkFile, payChapterInfo.getEncryptKey());
            } catch (Exception e) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_p_ned_exce");
                SingleEmitter createEmitter = emitter;
                if (!createEmitter.isDisposed()) {
                    StringHelper.disposeEmitter(createEmitter);
                }
                return;
            }

            if (TextUtils.isEmpty(neDecrypt)) {
                if (mode == 2) {
                    // An empty key is logged as its own event in addition to the empty-content
                    // events.
                    if (TextUtils.isEmpty(payChapterInfo.getEncryptKey())) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_ned_key_null");
                    }
                    if (chapterLoader.view.getStartTime() > 0) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_ned_cont_null_first");
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_ned_cont_null");
                    }
                    AgentHelper.getInstance().logFirebaseEvent("lmr_ned_cont_null_two");
                } else if (mode == 3) {
                    if (TextUtils.isEmpty(payChapterInfo.getEncryptKey())) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_ned_key_null3");
                    }
                    if (chapterLoader.view.getStartTime() > 0) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_ned_cont_null3_first");
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_ned_cont_null3");
                    }
                    AgentHelper.getInstance().logFirebaseEvent("lmr_ned_cont_null3_two");
                }
                SingleEmitter createEmitter = emitter;
                if (!createEmitter.isDisposed()) {
                    StringHelper.disposeEmitter(createEmitter);
                }
                return;
            }

            // Split the content into paragraphs
            String[] split = neDecrypt.split("\n");

            // Extra pages to append: author's word, end-of-chapter recommendation, comments
            ArrayList<Integer> arrayList = new ArrayList<>();
            // Reads the chapter again from the view's list at the same index to decide which extra
            // pages follow the text.
            BookChapterInfoBean bean = (BookChapterInfoBean) chapterLoader.view.getChapterList().get(chapterIndex);
            if (!TextUtils.isEmpty(bean.getAuthorWord())) {
                // An author's word shorter than 243 characters adds code 1, a longer one adds code
                // 2, and no author's word adds neither.
                if (bean.getAuthorWord().length() < 243) {
                    arrayList.add(1);
                } else {
                    arrayList.add(2);
                }
            }

            // Code 4 is added only when the view holds end-of-chapter recommendation info whose
            // recommend_type is 2.
            boolean isRecommendBookByEnd = chapterLoader.view.getReadChapterEndRecommendTypeInfo() != null && chapterLoader.view.getReadChapterEndRecommendTypeInfo().recommend_type == 2;
            if (isRecommendBookByEnd) {
                arrayList.add(4);
            }

            boolean isShowInteract = false;
            if (StringHelper.getReadConfig() != null) {
                // Code 5 is added when read config exists and its free_is_show_comment value
                // differs from the installed app's version code; with no config it is never added.
                long isShowCommentCode = StringHelper.getReadConfig().free_is_show_comment;
                Objects.requireNonNull(AppHelper.getSingleton());
                isShowInteract = isShowCommentCode != DeviceUtils.getVersionCode(CoreModule.appContext);
            }

            if (isShowInteract) {
                arrayList.add(5);
            }

            // The codes reach pagination in the order they were added: 1 or 2, then 4, then 5. A
            // null or empty result counts as failure.
            List<ChapterData> paginate = chapterLoader.paginate(bookChapterInfoBean, split, chapterIndex, false, arrayList);
            if (paginate == null || paginate.isEmpty()) {
                if (mode == 2) {
                    if (chapterLoader.view.getStartTime() > 0) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_parse_cont_null_first");
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_parse_cont_null");
                    }
                } else if (mode == 3) {
                    if (chapterLoader.view.getStartTime() > 0) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_parse_cont_null3_first");
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_parse_cont_null3");
                    }
                }
                SingleEmitter createEmitter = emitter;
                if (!createEmitter.isDisposed()) {
                    StringHelper.disposeEmitter(createEmitter);
                }
            } else {
                SingleEmitter createEmitter = emitter;
                if (!createEmitter.isDisposed()) {
                    // The only path that delivers a result; it is skipped if the subscriber has
                    // already disposed.
                    createEmitter.onSuccess(paginate);
                }
            }
        } else {
            // Reached when the stored file gives empty text; modes 2 and 3 also log a "_two" event
            // after the first-or-plain one.
            if (mode == 2) {
                if (chapterLoader.view.getStartTime() > 0) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_txt_cont_null_first");
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_txt_cont_null");
                }
                AgentHelper.getInstance().logFirebaseEvent("lmr_txt_cont_null_two");
            } else if (mode == 3) {
                if (chapterLoader.view.getStartTime() > 0) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_txt_cont_null3_first");
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_txt_cont_null3");
                }
                AgentHelper.getInstance().logFirebaseEvent("lmr_txt_cont_null3_two");
            }
            SingleEmitter createEmitter = emitter;
            if (!createEmitter.isDisposed()) {
                StringHelper.disposeEmitter(createEmitter);
            }
        }
    }
}
