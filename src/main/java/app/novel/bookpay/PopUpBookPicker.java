/*
 * Picks which of a popup's books to feature by looking up the current user's reading history for
 * each book through NovelRepository, one lookup per book until the loop stops.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

import java.util.List;

import app.novel.task.NovelRepository;
import app.ui.login.UserInfoHelper;
import app.util2.async.DataLoader;

public class PopUpBookPicker implements DataLoader {
    public final PopUpInfo popUpInfo;


    public PopUpBookPicker(HomePresenter presenter, PopUpInfo popUpInfo) {
        this.popUpInfo = popUpInfo;
    }

    @Override
    public Object apply() throws Exception {

        List<BookSimpleInfo> books = popUpInfo.books;
        // An empty books list makes get(0) throw IndexOutOfBoundsException out of apply.
        BookSimpleInfo simpleInfo = books.get(0);
        // first book without reading history, or the last one
        for (int i = 0; i < popUpInfo.books.size(); i++) {

            BookHistoryRecordBean recordBean =   NovelRepository.getInstance().getHistoryRecord(UserInfoHelper.INSTANCE.getUserId(),popUpInfo.books.get(i).book_id);
            // The second test makes the last book win when every book has history: with A, B and C
            // all read, C is returned; if only A is read, B is returned at index 1.
            if(recordBean==null||i>=popUpInfo.books.size()-1)
            {

                simpleInfo  = popUpInfo.books.get(i);
                break;
            }
        }
        return simpleInfo;
    }
}
