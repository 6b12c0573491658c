/*
 * Pairs a token with an int type and shows the token as its list label.
 */
package app.account.model

import app.account.ui.listener.ListBottomSheetDialog.ListItem

class SessionInfo(var token: String?, var type: Int) : ListItem {
    override fun getLabel() = token
}
