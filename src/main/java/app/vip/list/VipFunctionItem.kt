/*
 * Pairs an image resource id with a display name for VipFunctionAdapter.
 */
package app.vip.list

class VipFunctionItem {
	var name: String
	var iconResId: Int = 0

	constructor(iconResId: Int, name: String) {
		this.iconResId = iconResId
		this.name = name
	}

}
