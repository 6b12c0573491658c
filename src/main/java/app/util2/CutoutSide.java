/*
 * Picks which margin CutoutLayoutListener grows to clear a cutout.
 */
package app.util2;

public enum CutoutSide {
    MOVE_TO_LEFT, MOVE_TO_DOWN, MOVE_TO_RIGHT
}
