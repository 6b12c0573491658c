package app.novel.core.comment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.callback.JsonResponseCallback;
import app.novel.http.NovelHttpClient;
import app.ui.callback.Callback2;
import com.cylerix.android.novelcore.book.entity.CommentInfo;
import com.cylerix.android.novelcore.book.entity.LikeInfo;
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo;

/**
 * Comment requests: like or unlike a comment or reply, write a rated comment, and page one user's
 * comments. Results and errors go to the given Callback2.
 */
public class CommentApi {
    /** Comment counts per book id + chapter id, filled by the reader's count request. */
    public final Map<String, Long> countCache = new HashMap<>();

    /** state 1 likes, 0 unlikes; reply_id 0 means the comment itself. Answers a LikeInfo. */
    public void likeComment(long commentId, long replyId, int state, Callback2 callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("reply_id", replyId);
        params.put("state", state);
        NovelHttpClient.getInstance().post("/bookcomment/like", params, new Forward<LikeInfo>(callback) {});
    }

    /** score is the stars times 2; an empty chapter id comments on the whole book. Answers a CommentInfo. */
    public void createComment(String content, float score, String bookId, String chapterId, Callback2 callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("score", score);
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        NovelHttpClient.getInstance().post("/bookcomment/create", params, new Forward<CommentInfo>(callback) {});
    }

    /** user_id 0 asks for the signed-in user's own comments. Answers a list of PersonCenterReviewInfo. */
    public void listUserComments(int page, int pageSize, long userId, Callback2 callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        params.put("l", pageSize);
        params.put("user_id", userId);
        NovelHttpClient.getInstance().post("/bookcomment/userList", params, new Forward<List<PersonCenterReviewInfo>>(callback) {});
    }

    /** Hands the parsed data or the error to a Callback2; subclasses bind the data type. */
    public abstract static class Forward<T> extends JsonResponseCallback<T> {
        public final Callback2 callback;

        public Forward(Callback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(T response, int code, String msg) {
            if (callback != null) callback.onSuccess(response);
        }

        @Override
        public void onFailure(int code, String msg) {
            if (callback != null) callback.onError(code, msg);
        }
    }
}
