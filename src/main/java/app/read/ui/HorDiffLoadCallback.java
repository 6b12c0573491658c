/*
 * Handles a loaded chapter whose pages go at the top of the horizontal reader: failures are logged
 * and passed to the adapter's top state, while on success the pages are cached and, 200 ms later
 * on the main handler, prepended. The adapter learns of the change through an inline Myers diff:
 * ranges on a stack are split around middle snakes found with shared forward and backward arrays,
 * the sorted snakes become a PageListDiff.DiffResult, and that result is replayed from the list
 * end toward the start into a BatchingListUpdateCallback before the pager jumps to an index set by
 * the page count.
 */
package app.read.ui;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.analytics.AgentHelper;
import app.read.chapter.ChapterContentCallback;
import app.read.model.ChapterData;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HorDiffLoadCallback implements ChapterContentCallback {
    public final ReadHorView readView;
    public final int chapterIndex;

    public HorDiffLoadCallback(ReadHorView readView, int chapterIndex) {
        this.readView = readView;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(int code, String msg) {
        AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
        readView.reader.setStatus(2);
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            // The error code goes to the adapter's top state after the event is logged and the
            // reader status set.
            readView.adapter.setTopState(true, code);
        } else {
            readView.adapter.setTopState(true, code);
        }
    }

    @Override
    public void onSuccess(List<ChapterData> pages) {
        // Once the reader is released, the pages are neither cached nor posted.
        if (((PageView) readView.reader).released) {
            return;
        }
        // Caches the chapter's pages under the content of its first page at once, before the
        // delayed prepend.
        readView.adapter.itemMap.put(pages.get(0).content, pages);
        // The pages go in 200 ms later on the main handler, together with the diff that tells the
        // adapter of them, so the list never holds items it was not told of.
        readView.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Snapshot taken before prependPage changes the adapter's list, so the diff
                // compares the list as it was with the list as it is.
                List oldItems = new ArrayList<>(readView.adapter.items);

                if (chapterIndex <= 0) {
                    readView.adapter.prependPage(pages, true);
                } else {
                    readView.adapter.prependPage(pages, false);
                }
                List newItems = readView.adapter.items;
                // Pages match only when they are the same object, so every prepended page counts
                // as new and every kept page as the same item.
                DiffUtil.Callback callback = new DiffUtil.Callback() {
                    @Override
                    public boolean areItemsTheSame(int oldPosition, int newPosition) {
                        return oldItems.get(oldPosition) == newItems.get(newPosition);
                    }

                    @Override
                    public int getOldListSize() {
                        return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override
                    public boolean areContentsTheSame(int oldPosition, int newPosition) {
                        return true;
                    }
                };

                // Diff the old and new page lists (Myers algorithm) and dispatch the result to the adapter.
                int oldSize = oldItems.size();
                int newSize = newItems.size();
                ArrayList<PageListDiff.Snake> snakes = new ArrayList<>();
                ArrayList<PageListDiff.Range> ranges = new ArrayList<>();
                ranges.add(new PageListDiff.Range(0, oldSize, 0, newSize));
                // Diagonal k is stored at index offset + k, so both arrays cover k from -offset to
                // offset - 1; with 5 old and 8 new pages, offset is 3 + 13 = 16 and each array has
                // 32 slots.
                int offset = Math.abs(oldSize - newSize) + (oldSize + newSize);
                int arraySize = offset * 2;
                int[] forward = new int[arraySize];
                int[] backward = new int[arraySize];
                // Ranges that held no snake are kept here and reused as left ranges of later
                // splits.
                ArrayList<PageListDiff.Range> rangePool = new ArrayList<>();

                // Ranges form a stack: each is popped, searched for a middle snake, and replaced
                // by the part before the snake and the part after it.
                while (!ranges.isEmpty()) {
                    PageListDiff.Range range = ranges.remove(ranges.size() - 1);
                    int oldStart = range.oldListStart;
                    int oldEnd = range.oldListEnd;
                    int newStart = range.newListStart;
                    int newEnd = range.newListEnd;
                    int oldLength = oldEnd - oldStart;
                    int newLength = newEnd - newStart;
                    PageListDiff.Snake snake;
                    findSnake:
                    {
                        // A range with an empty side has no snake; it goes to the pool and needs
                        // no further work.
                        if (oldLength >= 1 && newLength >= 1) {
                            int delta = oldLength - newLength;
                            // delta is the difference of the side lengths and maxStep the most
                            // steps either search takes; for 5 old and 8 new items, delta is -3
                            // and maxStep is 7.
                            int maxStep = (oldLength + newLength + 1) / 2;
                            int fillStart = offset - maxStep - 1;
                            int fillEnd = offset + maxStep + 1;
                            Arrays.fill(forward, fillStart, fillEnd, 0);
                            // Only the diagonals this range can reach are reset, since the arrays
                            // are shared by all ranges: forward starts at x 0, backward at x
                            // oldLength on diagonals shifted by delta.
                            Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                            // With an odd delta the two searches are tested for meeting in the
                            // forward pass, with an even one in the backward pass; a delta of -3
                            // tests in forward.
                            boolean checkInForward = delta % 2 != 0;
                            for (int step = 0; step <= maxStep; step++) {
                                int negStep = -step;
                                for (int k = negStep; k <= step; k += 2) {
                                    int x;
                                    boolean removal;
                                    // The leftmost diagonal can only come from k + 1 and the
                                    // rightmost only from k - 1; elsewhere the neighbour that got
                                    // further wins. Coming from k + 1 keeps x and takes one new
                                    // item, an insertion; from k - 1 takes one old item, a
                                    // removal.
                                    if (k == negStep || (k != step && forward[offset + k - 1] < forward[offset + k + 1])) {
                                        x = forward[offset + k + 1];
                                        removal = false;
                                    } else {
                                        x = forward[offset + k - 1] + 1;
                                        removal = true;
                                    }
                                    int y = x - k;
                                    while (x < oldLength && y < newLength && callback.areItemsTheSame(oldStart + x, newStart + y)) {
                                        x++;
                                        y++;
                                    }
                                    int index = offset + k;
                                    forward[index] = x;
                                    // Overlap is tested only on diagonals the backward search
                                    // reached in its previous step; once forward x is at least
                                    // backward x there, the snake runs from the backward point to
                                    // the forward one.
                                    if (checkInForward && k >= delta - step + 1 && k <= delta + step - 1
                                            && forward[index] >= backward[index]) {
                                        snake = new PageListDiff.Snake();
                                        snake.x = backward[index];
                                        snake.y = snake.x - k;
                                        snake.size = forward[index] - backward[index];
                                        snake.removal = removal;
                                        snake.reverse = false;
                                        break findSnake;
                                    }
                                }
                                for (int k = negStep; k <= step; k += 2) {
                                    int backwardK = k + delta;
                                    int x;
                                    boolean removal;
                                    // The backward pass mirrors the forward one from the ends of
                                    // the range, lowering x and following matches toward the
                                    // start.
                                    if (backwardK == step + delta || (backwardK != negStep + delta
                                            && backward[offset + backwardK - 1] < backward[offset + backwardK + 1])) {
                                        x = backward[offset + backwardK - 1];
                                        removal = false;
                                    } else {
                                        x = backward[offset + backwardK + 1] - 1;
                                        removal = true;
                                    }
                                    int y = x - backwardK;
                                    while (x > 0 && y > 0 && callback.areItemsTheSame(oldStart + x - 1, newStart + y - 1)) {
                                        x--;
                                        y--;
                                    }
                                    int index = offset + backwardK;
                                    backward[index] = x;
                                    // With an even delta the test runs here, on diagonals the
                                    // forward search reached in this same step.
                                    if (!checkInForward && backwardK >= negStep && backwardK <= step
                                            && forward[index] >= backward[index]) {
                                        snake = new PageListDiff.Snake();
                                        snake.x = backward[index];
                                        snake.y = snake.x - backwardK;
                                        snake.size = forward[index] - backward[index];
                                        snake.removal = removal;
                                        snake.reverse = true;
                                        break findSnake;
                                    }
                                }
                            }
                            // Reached only when neither pass found an overlap within maxStep
                            // steps.
                            throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                        }
                        snake = null;
                    }

                    if (snake != null) {
                        if (snake.size > 0) {
                            snakes.add(snake);
                        }

                        // The snake was already added but is the same object, so this shift makes
                        // its stored x and y absolute list positions as well.
                        snake.x += range.oldListStart;
                        snake.y += range.newListStart;
                        PageListDiff.Range leftRange;
                        if (rangePool.isEmpty()) {
                            leftRange = new PageListDiff.Range();
                        } else {
                            leftRange = rangePool.remove(rangePool.size() - 1);
                        }

                        leftRange.oldListStart = range.oldListStart;
                        leftRange.newListStart = range.newListStart;
                        // The left range ends where the snake starts, minus the single removal or
                        // insertion step a forward snake began with. Example: range old 2 to 12,
                        // new 1 to 15, forward removal snake at relative x 4, y 6, size 3 becomes
                        // x 6, y 7, and the left range is old 2 to 5, new 1 to 7.
                        if (snake.reverse) {
                            leftRange.oldListEnd = snake.x;
                            leftRange.newListEnd = snake.y;
                        } else if (snake.removal) {
                            leftRange.oldListEnd = snake.x - 1;
                            leftRange.newListEnd = snake.y;
                        } else {
                            leftRange.oldListEnd = snake.x;
                            leftRange.newListEnd = snake.y - 1;
                        }

                        ranges.add(leftRange);
                        // The popped range is reused as the right range, starting after the snake
                        // and, for a reverse snake, after the step that followed it; in the
                        // example it becomes old 9 to 12, new 10 to 15.
                        if (snake.reverse) {
                            if (snake.removal) {
                                range.oldListStart = snake.x + snake.size + 1;
                                range.newListStart = snake.y + snake.size;
                            } else {
                                range.oldListStart = snake.x + snake.size;
                                range.newListStart = snake.y + snake.size + 1;
                            }
                        } else {
                            range.oldListStart = snake.x + snake.size;
                            range.newListStart = snake.y + snake.size;
                        }

                        ranges.add(range);
                    } else {
                        rangePool.add(range);
                    }
                }

                Collections.sort(snakes, PageListDiff.SNAKE_COMPARATOR);
                PageListDiff.DiffResult diffResult = new PageListDiff.DiffResult(callback, snakes, forward, backward, true);

                // Consecutive adapter events are merged by the batching callback before reaching
                // the adapter through AdapterListUpdateCallback.
                BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(new AdapterListUpdateCallback(readView.adapter));

                ArrayList<PageListDiff.PostponedUpdate> postponedUpdates = new ArrayList<>();
                int posOld = diffResult.oldListSize;
                int posNew = diffResult.newListSize;
                // Snakes are replayed from the last to the first, so positions before the current
                // snake are still old-list positions and earlier indexes stay valid.
                for (int snakeIndex = diffResult.snakes.size() - 1; snakeIndex >= 0; snakeIndex--) {
                    PageListDiff.Snake snake = diffResult.snakes.get(snakeIndex);
                    int snakeSize = snake.size;
                    int endX = snake.x + snakeSize;
                    int endY = snake.y + snakeSize;
                    // Old items between this snake's end and posOld are removed, one at a time
                    // from the end when moves are tracked.
                    if (endX < posOld) {
                        int count = posOld - endX;
                        if (!diffResult.detectMoves) {
                            batchingCallback.onRemoved(endX, count);
                        } else {
                            for (int i = count - 1; i >= 0; i--) {
                                int[] oldStatuses = diffResult.oldItemStatuses;
                                int pos = endX + i;
                                // The low five status bits choose the handling: 0 is a plain
                                // removal, 16 a move whose new side is not reached yet, 4 or 8 a
                                // move whose partner is already postponed, with 4 also reported as
                                // changed; any other value throws.
                                int flag = oldStatuses[pos] & 0x1f;
                                if (flag != 0) {
                                    if (flag != 4 && flag != 8) {
                                        if (flag != 16) {
                                            StringBuilder message = new StringBuilder();
                                            message.append("unknown flag for pos ");
                                            message.append(pos);
                                            message.append(" ");
                                            message.append(Long.toBinaryString((long) flag));
                                            throw new IllegalStateException(message.toString());
                                        }
                                        // The removal is postponed at its own position so the
                                        // later insertion of the same item can find it.
                                        postponedUpdates.add(new PageListDiff.PostponedUpdate(pos, pos, true));
                                    } else {
                                        // The bits above the low five give the partner position
                                        // used to find the postponed entry, whose current position
                                        // locates the move target.
                                        PageListDiff.PostponedUpdate update = PageListDiff.DiffResult.removePostponedUpdate(postponedUpdates, oldStatuses[pos] >> 5, false);
                                        batchingCallback.onMoved(pos, update.currentPos - 1);
                                        if (flag == 4) {
                                            batchingCallback.onChanged(update.currentPos - 1, 1, null);
                                        }
                                    }
                                } else {
                                    // Each plain removal shifts every postponed position down by
                                    // one.
                                    batchingCallback.onRemoved(pos, 1);
                                    Iterator<PageListDiff.PostponedUpdate> iterator = postponedUpdates.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next().currentPos--;
                                    }
                                }
                            }
                        }
                    }

                    // New items between this snake's end and posNew are inserted at endX, because
                    // nothing before endX has been touched yet; 3 new items after a snake ending
                    // at x 4 go in at 4.
                    if (endY < posNew) {
                        int count = posNew - endY;
                        if (!diffResult.detectMoves) {
                            batchingCallback.onInserted(endX, count);
                        } else {
                            for (int i = count - 1; i >= 0; i--) {
                                int[] newStatuses = diffResult.newItemStatuses;
                                int pos = endY + i;
                                int flag = newStatuses[pos] & 0x1f;
                                if (flag != 0) {
                                    if (flag != 4 && flag != 8) {
                                        if (flag != 16) {
                                            StringBuilder message = new StringBuilder();
                                            message.append("unknown flag for pos ");
                                            message.append(pos);
                                            message.append(" ");
                                            message.append(Long.toBinaryString((long) flag));
                                            throw new IllegalStateException(message.toString());
                                        }
                                        // An insertion whose old side is not reached yet is
                                        // recorded at endX until that side is seen.
                                        postponedUpdates.add(new PageListDiff.PostponedUpdate(pos, endX, false));
                                        continue;
                                    }
                                    // Moves the matching postponed item from its current position
                                    // to endX.
                                    batchingCallback.onMoved(PageListDiff.DiffResult.removePostponedUpdate(postponedUpdates, newStatuses[pos] >> 5, true).currentPos, endX);
                                    if (flag == 4) {
                                        batchingCallback.onChanged(endX, 1, null);
                                    }
                                    continue;
                                }
                                // Each plain insertion shifts every postponed position up by one.
                                batchingCallback.onInserted(endX, 1);
                                Iterator<PageListDiff.PostponedUpdate> iterator = postponedUpdates.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().currentPos++;
                                }
                            }
                        }
                    }

                    for (int i = snakeSize - 1; i >= 0; i--) {
                        int[] oldStatuses = diffResult.oldItemStatuses;
                        int pos = snake.x + i;
                        // Matched items whose low status bits equal 2 are reported as changed in
                        // place.
                        if ((oldStatuses[pos] & 0x1f) == 2) {
                            batchingCallback.onChanged(pos, 1, null);
                        }
                    }

                    posOld = snake.x;
                    posNew = snake.y;
                }

                // Sends the last merged event, which the batching callback still holds.
                batchingCallback.dispatchLastEvent();
                // The pager jumps without animation to index pages.size() - 1 for chapter index
                // zero or below and pages.size() otherwise; with 3 new pages that is 2 or 3.
                if (chapterIndex <= 0) {
                    readView.viewPager.setCurrentItem(pages.size() - 1, false);
                } else {
                    readView.viewPager.setCurrentItem(pages.size(), false);
                }
            }
        }, 200);
    }
}
