package app.novel.reader.core.data.remote.api;

/**
 * The parser a RequestCallback is made with. The answer's type is bound by the callback itself, so
 * the parser holds nothing.
 */
public class ResultParser {
}
