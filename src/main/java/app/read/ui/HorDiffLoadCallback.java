package app.read.ui;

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

/**
 * Loads the chapter before the current one into the horizontal reader, puts its pages at the
 * front, then diffs the old and new item lists so that the adapter is told exactly which positions
 * changed.
 */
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
        // Every failure sets the reader to status 2 and shows the top state with the failure code.
        readView.reader.setStatus(2);
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            readView.adapter.setTopState(true, code);
        } else {
            readView.adapter.setTopState(true, code);
        }
    }

    @Override
    public void onSuccess(List<ChapterData> pages) {
        // A reader released while the load was running is left untouched and the pages are
        // dropped.
        if (((PageView) readView.reader).released) {
            return;
        }
        // The page list is cached under its first page's content, so an empty list fails here with
        // an index error.
        readView.adapter.itemMap.put(pages.get(0).content, pages);
        // Snapshot taken before prepending, because the diff needs the list as it was before the
        // new pages went in.
        List oldItems = new ArrayList<>(readView.adapter.items);

        // A chapter index of zero or less passes true to prependPage, any later chapter passes
        // false.
        if (chapterIndex <= 0) {
            readView.adapter.prependPage(pages, true);
        } else {
            readView.adapter.prependPage(pages, false);
        }
        // The diff runs 200 ms later on the main handler, comparing the snapshot with the
        // adapter's items at that moment.
        readView.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List newItems = readView.adapter.items;
                d.x.a.n_2.b callback = new d.x.a.n_2.b() {
                    @Override
                    public boolean a(int oldPosition, int newPosition) {
                        // Items match only when they are the same object, so a page rebuilt with
                        // equal content counts as removed and inserted.
                        return oldItems.get(oldPosition) == newItems.get(newPosition);
                    }
                };

                // Diff the old and new page lists (Myers algorithm) and dispatch the result to the adapter.
                int oldSize = oldItems.size();
                int newSize = newItems.size();
                // ranges works as a stack of sub-problems: each pass pops one, searches it, and
                // pushes back the parts on either side of what it found.
                ArrayList<d.x.a.n_2.f_2> snakes = new ArrayList<>();
                ArrayList<d.x.a.n_2.e_2> ranges = new ArrayList<>();
                ranges.add(new d.x.a.n_2.e_2(0, oldSize, 0, newSize));
                // offset shifts each diagonal k so that offset + k is never negative in either
                // array; old 3 and new 5 give offset 2 + 8 = 10 and arrays of 20 ints.
                int offset = Math.abs(oldSize - newSize) + (oldSize + newSize);
                int arraySize = offset * 2;
                int[] forward = new int[arraySize];
                int[] backward = new int[arraySize];
                ArrayList<d.x.a.n_2.e_2> rangePool = new ArrayList<>();

                while (!ranges.isEmpty()) {
                    d.x.a.n_2.e_2 range = ranges.remove(ranges.size() - 1);
                    int oldStart = range.a;
                    int oldEnd = range.b;
                    int newStart = range.c;
                    int newEnd = range.d;
                    int oldLength = oldEnd - oldStart;
                    int newLength = newEnd - newStart;
                    d.x.a.n_2.f_2 snake;
                    findSnake:
                    {
                        if (oldLength >= 1 && newLength >= 1) {
                            int delta = oldLength - newLength;
                            // The two searches must meet within half the combined length, rounded
                            // up; old 3 and new 5 give at most 4 steps.
                            int maxStep = (oldLength + newLength + 1) / 2;
                            int fillStart = offset - maxStep - 1;
                            int fillEnd = offset + maxStep + 1;
                            // Only the slots this range can reach are reset; forward paths start
                            // at x = 0, backward paths at x = oldLength on diagonals shifted by
                            // delta, because the backward search starts from the bottom-right
                            // corner.
                            Arrays.fill(forward, fillStart, fillEnd, 0);
                            Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                            // With an odd delta the two searches can first overlap during a
                            // forward step, with an even delta during a backward step.
                            boolean checkInForward = delta % 2 != 0;
                            for (int step = 0; step <= maxStep; step++) {
                                int negStep = -step;
                                for (int k = negStep; k <= step; k += 2) {
                                    int x;
                                    boolean removal;
                                    // At k = -step the only way in is from diagonal k + 1 (an
                                    // insertion), at k = step only from k - 1 (a removal);
                                    // otherwise the path that has reached further is extended.
                                    if (k == negStep || (k != step && forward[offset + k - 1] < forward[offset + k + 1])) {
                                        x = forward[offset + k + 1];
                                        removal = false;
                                    } else {
                                        x = forward[offset + k - 1] + 1;
                                        removal = true;
                                    }
                                    int y = x - k;
                                    // Follows the diagonal while items match; x and y are relative
                                    // to the start of the range.
                                    while (x < oldLength && y < newLength && callback.a(oldStart + x, newStart + y)) {
                                        x++;
                                        y++;
                                    }
                                    int index = offset + k;
                                    forward[index] = x;
                                    // Overlap is only checked on diagonals the backward search has
                                    // already covered.
                                    if (checkInForward && k >= delta - step + 1 && k <= delta + step - 1
                                            && forward[index] >= backward[index]) {
                                        snake = new d.x.a.n_2.f_2();
                                        snake.a = backward[index];
                                        snake.b = snake.a - k;
                                        snake.c = forward[index] - backward[index];
                                        snake.d = removal;
                                        snake.e = false;
                                        break findSnake;
                                    }
                                }
                                for (int k = negStep; k <= step; k += 2) {
                                    int backwardK = k + delta;
                                    int x;
                                    boolean removal;
                                    if (backwardK == step + delta || (backwardK != negStep + delta
                                            && backward[offset + backwardK - 1] < backward[offset + backwardK + 1])) {
                                        x = backward[offset + backwardK - 1];
                                        removal = false;
                                    } else {
                                        x = backward[offset + backwardK + 1] - 1;
                                        removal = true;
                                    }
                                    int y = x - backwardK;
                                    // The backward search follows matching items from the end
                                    // toward the start.
                                    while (x > 0 && y > 0 && callback.a(oldStart + x - 1, newStart + y - 1)) {
                                        x--;
                                        y--;
                                    }
                                    int index = offset + backwardK;
                                    backward[index] = x;
                                    if (!checkInForward && backwardK >= negStep && backwardK <= step
                                            && forward[index] >= backward[index]) {
                                        snake = new d.x.a.n_2.f_2();
                                        snake.a = backward[index];
                                        snake.b = snake.a - backwardK;
                                        snake.c = forward[index] - backward[index];
                                        snake.d = removal;
                                        snake.e = true;
                                        break findSnake;
                                    }
                                }
                            }
                            // Reaching this point means the lists changed during the search.
                            throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                        }
                        // A range with an empty side yields nothing and goes to the pool for
                        // reuse.
                        snake = null;
                    }

                    if (snake != null) {
                        // A zero-length match still splits the range but is not kept.
                        if (snake.c > 0) {
                            snakes.add(snake);
                        }

                        // Positions become absolute before the range is split.
                        snake.a += range.a;
                        snake.b += range.c;
                        d.x.a.n_2.e_2 leftRange;
                        if (rangePool.isEmpty()) {
                            leftRange = new d.x.a.n_2.e_2();
                        } else {
                            leftRange = rangePool.remove(rangePool.size() - 1);
                        }

                        // The left part runs from the range start to where the match begins, less
                        // the single removed or inserted item that leads into it when the flags
                        // above say so.
                        leftRange.a = range.a;
                        leftRange.c = range.c;
                        if (snake.e) {
                            leftRange.b = snake.a;
                            leftRange.d = snake.b;
                        } else if (snake.d) {
                            leftRange.b = snake.a - 1;
                            leftRange.d = snake.b;
                        } else {
                            leftRange.b = snake.a;
                            leftRange.d = snake.b - 1;
                        }

                        ranges.add(leftRange);
                        if (snake.e) {
                            if (snake.d) {
                                range.a = snake.a + snake.c + 1;
                                range.c = snake.b + snake.c;
                            } else {
                                range.a = snake.a + snake.c;
                                range.c = snake.b + snake.c + 1;
                            }
                        } else {
                            range.a = snake.a + snake.c;
                            range.c = snake.b + snake.c;
                        }

                        // The popped range object is reused for the right part and, pushed last,
                        // is searched next.
                        ranges.add(range);
                    } else {
                        rangePool.add(range);
                    }
                }

                Collections.sort(snakes, d.x.a.n_2.a);
                d.x.a.n_2.c_2 diffResult = new d.x.a.n_2.c_2(callback, snakes, forward, backward, true);

                d.x.a.c_2 batchingCallback = new d.x.a.c_2(new d.x.a.b(readView.adapter));

                ArrayList<d.x.a.n_2.d_2> postponedUpdates = new ArrayList<>();
                int posOld = diffResult.e;
                int posNew = diffResult.f;
                // Updates are sent from the end of both lists toward the start, so positions
                // before the one being changed stay valid.
                for (int snakeIndex = diffResult.a.size() - 1; snakeIndex >= 0; snakeIndex--) {
                    d.x.a.n_2.f_2 snake = diffResult.a.get(snakeIndex);
                    int snakeSize = snake.c;
                    int endX = snake.a + snakeSize;
                    int endY = snake.b + snakeSize;
                    if (endX < posOld) {
                        int count = posOld - endX;
                        if (!diffResult.g) {
                            batchingCallback.b(endX, count);
                        } else {
                            for (int i = count - 1; i >= 0; i--) {
                                int[] oldStatuses = diffResult.b;
                                int pos = endX + i;
                                // The low five bits hold the flag; the value shifted right by 5
                                // goes to the lookup below.
                                int flag = oldStatuses[pos] & 0x1f;
                                if (flag != 0) {
                                    // Any flag other than 0, 4, 8 or 16 throws.
                                    if (flag != 4 && flag != 8) {
                                        if (flag != 16) {
                                            StringBuilder message = new StringBuilder();
                                            message.append("unknown flag for pos ");
                                            message.append(pos);
                                            message.append(" ");
                                            message.append(Long.toBinaryString((long) flag));
                                            throw new IllegalStateException(message.toString());
                                        }
                                        postponedUpdates.add(new d.x.a.n_2.d_2(pos, pos, true));
                                    } else {
                                        d.x.a.n_2.d_2 update = d.x.a.n_2.c_2.b(postponedUpdates, oldStatuses[pos] >> 5, false);
                                        batchingCallback.d(pos, update.b - 1);
                                        if (flag == 4) {
                                            batchingCallback.c(update.b - 1, 1, null);
                                        }
                                    }
                                } else {
                                    // A flag of 0 is sent as a single removal, and every pending
                                    // entry's position moves down by one to match.
                                    batchingCallback.b(pos, 1);
                                    Iterator<d.x.a.n_2.d_2> iterator = postponedUpdates.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next().b--;
                                    }
                                }
                            }
                        }
                    }

                    if (endY < posNew) {
                        int count = posNew - endY;
                        if (!diffResult.g) {
                            batchingCallback.a(endX, count);
                        } else {
                            for (int i = count - 1; i >= 0; i--) {
                                int[] newStatuses = diffResult.c;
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
                                        postponedUpdates.add(new d.x.a.n_2.d_2(pos, endX, false));
                                        continue;
                                    }
                                    batchingCallback.d(d.x.a.n_2.c_2.b(postponedUpdates, newStatuses[pos] >> 5, true).b, endX);
                                    if (flag == 4) {
                                        batchingCallback.c(endX, 1, null);
                                    }
                                    continue;
                                }
                                // A flag of 0 is sent as a single insertion, and every pending
                                // entry's position moves up by one.
                                batchingCallback.a(endX, 1);
                                Iterator<d.x.a.n_2.d_2> iterator = postponedUpdates.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().b++;
                                }
                            }
                        }
                    }

                    for (int i = snakeSize - 1; i >= 0; i--) {
                        int[] oldStatuses = diffResult.b;
                        int pos = snake.a + i;
                        if ((oldStatuses[pos] & 0x1f) == 2) {
                            batchingCallback.c(pos, 1, null);
                        }
                    }

                    posOld = snake.a;
                    posNew = snake.b;
                }

                batchingCallback.e();
                // For 12 loaded pages, chapter 0 or less selects item 11; any later chapter
                // selects item 12.
                if (chapterIndex <= 0) {
                    readView.viewPager.setCurrentItem(pages.size() - 1, false);
                } else {
                    readView.viewPager.setCurrentItem(pages.size(), false);
                }
            }
        }, 200);
    }
}
