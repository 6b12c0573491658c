/*
 * Install sources with deeplink labels; PrefStore stores the ordinal, so reordering constants
 * changes saved users' types.
 */
package app.novel.config;

public enum UserType {
	/**
	 * 普通安装
	 */
	NORMAL("nomal"),
	/**
	 * FaceBook
	 */
	FACEBOOK("facebook_deeplink"),
	/*
	 *	GooGle
	 */
	GOOGLE("google_deeplink"),

	/**
	 *  H5
	 */
	H5("h5_deeplink"),

	/**
	 *  Landing
	 */
	LANDING("landing_deeplink");

	public String deeplink;

	UserType(String deeplink) {
		this.deeplink = deeplink;
	}

}
