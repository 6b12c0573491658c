/*
 * A token and type usable as a list item whose label is the token, null included.
 */
package app.account.model

import app.account.ui.listener.ListBottomSheetDialog.ListItem

class TokenInfo(
    var token: String?,
    var type: Int
) : ListItem {
    override fun getLabel() = token
}
