package app.novel.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import app.sdk.common.LogFlags;
import app.novel.core.CoreModule;
import app.util.AppHelper;

public class ApiConfig {
	/**
	 * 基础url
	 */
	public static String baseUrl = LogFlags.debugEnabled ? "http://api.inter.novelapp.example" : "https://api.novelapp.example";
	/**
	 * 域名
	 */
	public static String apiUrl = baseUrl;
	/**
	 * Host of the chapter files; a setting that the Application sets beside baseUrl.
	 */
	public static String fileUrl = baseUrl;
	/**
	 * Requests whose URL starts with this go out unsigned; no API URL starts with it.
	 */
	public static String unencryptedUrlPrefix = "unsigned://";
	/**
	 *  数据请求URL
	 */
	public static String dataUrl = LogFlags.traceEnabled ? "http://10.0.3.166:8020/novel/api" : "https://api.data.novelapp.example/novel/api";

	/**
	 * 公共参数
	 */
	public static Map<String, Object> buildCommonParams() {
		// These are the common request parameters: the app language and the package name.
		Map<String, Object> params = new HashMap<>();
		params.put("lang", AppHelper.getAppLanguage());
		Objects.requireNonNull(AppHelper.getSingleton());
		params.put("package_name", CoreModule.appContext.getPackageName());
		return params;
	}

	public static Random random = new Random();

	/**
	 * Each position is a coin flip between a letter and a digit. A length of zero or less returns
	 * "".
	 */
	public static String randomString(int length) {
		String value = "";
		for (int i = 0; i < length; i++) {
			String charOrNum = random.nextInt(2)%2 == 0 ? "char" : "num";
			// 字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 取得大写字母还是小写字母
                int choice = random.nextInt(2)%2 == 0 ? 65 : 97;
                // 65 and 97 are the ASCII codes of 'A' and 'a', so adding 0..25 gives one letter
                // of the chosen case.
                value += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                value += String.valueOf(random.nextInt(10));
            }
		}
		return value;

	}

}
