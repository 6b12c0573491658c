/*
 * Checked exception for ad failures that carries a numeric errorCode.
 */
package ad.core;

/**
 * 广告加载异常信息类
 */
public class AdException extends Exception {
	public int errorCode = -1111;

	public AdException(String reason) {
		super(reason);
	}
}
