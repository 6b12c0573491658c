/*
 * Declares an ErrorCodeDealer implementation that adds no members of its own.
 */
package app.account.ui;

import app.net.callback.JsonResponseCallback.ErrorCodeDealer;

public class DatePickerFragment implements ErrorCodeDealer {
}
