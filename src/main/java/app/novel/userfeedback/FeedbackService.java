/*
 * An empty subclass of BaseModule with no members of its own.
 */
package app.novel.userfeedback;

import app.novel.core.BaseModule;

public class FeedbackService extends BaseModule {
}
