package app.person;

import app.novel.core.BaseModule;

/**
 * The default person source; request callbacks take it as a constructor argument.
 */
public class DefaultPersonSource extends BaseModule implements PersonSource {
}
