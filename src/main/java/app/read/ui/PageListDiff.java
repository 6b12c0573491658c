package app.read.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The parts of RecyclerView's DiffUtil that the library keeps private and that HorDiffLoadCallback
 * runs inline: the matched runs (snakes), the sub-ranges of the search, the moves waiting for their
 * other end, and the result that marks each old and new item as kept, changed or moved.
 */
public final class PageListDiff {
    /** Sorts the snakes by old position, then by new position. */
    public static final Comparator<Snake> SNAKE_COMPARATOR = new Comparator<Snake>() {
        @Override
        public int compare(Snake o1, Snake o2) {
            int cmpX = o1.x - o2.x;
            return cmpX == 0 ? o1.y - o2.y : cmpX;
        }
    };

    private PageListDiff() {
    }

    /** A run of matching items, starting at x in the old list and y in the new one. */
    public static class Snake {
        public int x;
        public int y;
        public int size;
        public boolean removal;
        public boolean reverse;
    }

    /** A part of both lists still to be searched. */
    public static class Range {
        public int oldListStart;
        public int oldListEnd;
        public int newListStart;
        public int newListEnd;

        public Range() {
        }

        public Range(int oldListStart, int oldListEnd, int newListStart, int newListEnd) {
            this.oldListStart = oldListStart;
            this.oldListEnd = oldListEnd;
            this.newListStart = newListStart;
            this.newListEnd = newListEnd;
        }
    }

    /** One end of a move, kept until the other end is dispatched. */
    public static class PostponedUpdate {
        public int posInOwnerList;
        public int currentPos;
        public boolean removal;

        public PostponedUpdate(int posInOwnerList, int currentPos, boolean removal) {
            this.posInOwnerList = posInOwnerList;
            this.currentPos = currentPos;
            this.removal = removal;
        }
    }

    /**
     * Each status holds a flag in its low 5 bits (1 unchanged, 2 changed, 4 moved and changed,
     * 8 moved, 16 ignored) and the item's position in the other list shifted left by 5.
     */
    public static class DiffResult {
        private static final int FLAG_NOT_CHANGED = 1;
        private static final int FLAG_CHANGED = 2;
        private static final int FLAG_MOVED_CHANGED = 4;
        private static final int FLAG_MOVED_NOT_CHANGED = 8;
        private static final int FLAG_IGNORE = 16;
        private static final int FLAG_OFFSET = 5;

        public final List<Snake> snakes;
        public final int[] oldItemStatuses;
        public final int[] newItemStatuses;
        private final DiffUtil.Callback callback;
        public final int oldListSize;
        public final int newListSize;
        public final boolean detectMoves;

        public DiffResult(DiffUtil.Callback callback, List<Snake> snakes, int[] oldItemStatuses,
                          int[] newItemStatuses, boolean detectMoves) {
            this.snakes = snakes;
            this.oldItemStatuses = oldItemStatuses;
            this.newItemStatuses = newItemStatuses;
            Arrays.fill(oldItemStatuses, 0);
            Arrays.fill(newItemStatuses, 0);
            this.callback = callback;
            this.oldListSize = callback.getOldListSize();
            this.newListSize = callback.getNewListSize();
            this.detectMoves = detectMoves;
            addRootSnake();
            findMatchingItems();
        }

        /** A snake of size 0 at (0, 0) makes the dispatch loop reach the start of both lists. */
        private void addRootSnake() {
            Snake firstSnake = snakes.isEmpty() ? null : snakes.get(0);
            if (firstSnake == null || firstSnake.x != 0 || firstSnake.y != 0) {
                Snake root = new Snake();
                root.x = 0;
                root.y = 0;
                root.removal = false;
                root.size = 0;
                root.reverse = false;
                snakes.add(0, root);
            }
        }

        /** Marks the items of each snake, and with detectMoves pairs removed and added items. */
        private void findMatchingItems() {
            int posOld = oldListSize;
            int posNew = newListSize;
            for (int i = snakes.size() - 1; i >= 0; i--) {
                Snake snake = snakes.get(i);
                int endX = snake.x + snake.size;
                int endY = snake.y + snake.size;
                if (detectMoves) {
                    while (posOld > endX) {
                        findAddition(posOld, posNew, i);
                        posOld--;
                    }
                    while (posNew > endY) {
                        findRemoval(posOld, posNew, i);
                        posNew--;
                    }
                }
                for (int j = 0; j < snake.size; j++) {
                    int oldItemPos = snake.x + j;
                    int newItemPos = snake.y + j;
                    int changeFlag = callback.areContentsTheSame(oldItemPos, newItemPos) ? FLAG_NOT_CHANGED : FLAG_CHANGED;
                    oldItemStatuses[oldItemPos] = (newItemPos << FLAG_OFFSET) | changeFlag;
                    newItemStatuses[newItemPos] = (oldItemPos << FLAG_OFFSET) | changeFlag;
                }
                posOld = snake.x;
                posNew = snake.y;
            }
        }

        private void findAddition(int x, int y, int snakeIndex) {
            if (oldItemStatuses[x - 1] != 0) {
                return;
            }
            findMatchingItem(x, y, snakeIndex, false);
        }

        private void findRemoval(int x, int y, int snakeIndex) {
            if (newItemStatuses[y - 1] != 0) {
                return;
            }
            findMatchingItem(x, y, snakeIndex, true);
        }

        /**
         * Looks, in the gaps before the given snake, for the item at x - 1 in the old list
         * (removal false) or at y - 1 in the new list (removal true), and marks both ends as a move.
         */
        private boolean findMatchingItem(int x, int y, int snakeIndex, boolean removal) {
            int myItemPos;
            int curX;
            int curY;
            if (removal) {
                myItemPos = y - 1;
                curX = x;
                curY = y - 1;
            } else {
                myItemPos = x - 1;
                curX = x - 1;
                curY = y;
            }
            for (int i = snakeIndex; i >= 0; i--) {
                Snake snake = snakes.get(i);
                int endX = snake.x + snake.size;
                int endY = snake.y + snake.size;
                if (removal) {
                    for (int pos = curX - 1; pos >= endX; pos--) {
                        if (callback.areItemsTheSame(pos, myItemPos)) {
                            boolean theSame = callback.areContentsTheSame(pos, myItemPos);
                            int changeFlag = theSame ? FLAG_MOVED_NOT_CHANGED : FLAG_MOVED_CHANGED;
                            newItemStatuses[myItemPos] = (pos << FLAG_OFFSET) | FLAG_IGNORE;
                            oldItemStatuses[pos] = (myItemPos << FLAG_OFFSET) | changeFlag;
                            return true;
                        }
                    }
                } else {
                    for (int pos = curY - 1; pos >= endY; pos--) {
                        if (callback.areItemsTheSame(myItemPos, pos)) {
                            boolean theSame = callback.areContentsTheSame(myItemPos, pos);
                            int changeFlag = theSame ? FLAG_MOVED_NOT_CHANGED : FLAG_MOVED_CHANGED;
                            oldItemStatuses[x - 1] = (pos << FLAG_OFFSET) | FLAG_IGNORE;
                            newItemStatuses[pos] = ((x - 1) << FLAG_OFFSET) | changeFlag;
                            return true;
                        }
                    }
                }
                curX = snake.x;
                curY = snake.y;
            }
            return false;
        }

        /**
         * Removes and returns the waiting update for the position, moving the current position of
         * every later one by one; null when there is none.
         */
        public static PostponedUpdate removePostponedUpdate(List<PostponedUpdate> updates, int pos, boolean removal) {
            for (int i = updates.size() - 1; i >= 0; i--) {
                PostponedUpdate update = updates.get(i);
                if (update.posInOwnerList == pos && update.removal == removal) {
                    updates.remove(i);
                    for (int j = i; j < updates.size(); j++) {
                        updates.get(j).currentPos += removal ? 1 : -1;
                    }
                    return update;
                }
            }
            return null;
        }
    }
}
