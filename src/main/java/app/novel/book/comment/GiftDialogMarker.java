/*
 * Empty marker interface with no members; GiftDialog implements it.
 */
package app.novel.book.comment;

public interface GiftDialogMarker {
}
