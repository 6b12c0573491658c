/*
 * Relays text-to-speech progress for the reader onto the page view's UI thread. Each event reads
 * VoiceManager.readerCallback, casts it to TtsReadListener and posts a task to activity.pageView.
 * Starting an utterance posts PageJumpTask. Finishing the page's last utterance posts
 * ReadNextPageTask or ReloadChapterTask. An error posts ReadInitRunnable. While no callback is
 * set, every event is ignored.
 */
package app.read.model

import android.speech.tts.UtteranceProgressListener
import app.read.ui.PageJumpTask
import app.read.ui.ReadInitRunnable
import app.read.ui.ReadNextPageTask
import app.read.ui.ReloadChapterTask
import app.read.ui.TtsReadListener

/**
 * TTS播报状态监听
 */
class ReaderUtteranceListener : UtteranceProgressListener() {

    override fun onStart(utteranceId: String) {
        VoiceManager.readerCallback?.let {
            (it as TtsReadListener).activity.pageView.post(PageJumpTask(it, utteranceId))
        }
    }

    override fun onDone(utteranceId: String) {
        VoiceManager.readerCallback?.let {
            // Utterance ids are offsets from ttsStartIndex. For example, id 4 with ttsStartIndex
            // 10 matches a page whose endIndex is 15. A non-numeric id makes toInt throw.
            if (utteranceId.toInt() + (it as TtsReadListener).activity.ttsStartIndex == it.activity.pageView.curPage.endIndex - 1) {
                // ttsStartIndex is cleared before either task is posted, so it is already 0 when
                // that task runs.
                it.activity.ttsStartIndex = 0
                // 当前播放的是最后一页（需重新加载）
                if (it.activity.pageView.curPage.startIndex < it.activity.pageView.chapterList.size - 1 || it.activity.pageView.curPage.chapterIndex < it.activity.pageView.curPageList.size - 1) {
                    it.activity.pageView.post(ReadNextPageTask(it))
                } else {
                    it.activity.pageView.post(ReloadChapterTask(it))
                }
            }
        }
    }

    override fun onError(utteranceId: String) {
        VoiceManager.readerCallback?.let {
            (it as TtsReadListener).activity.pageView.post(ReadInitRunnable(it))
        }
    }
}
