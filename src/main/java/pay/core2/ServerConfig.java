/*
 * Mutable static base URLs for the development and production servers.
 */
package pay.core2;

public class ServerConfig {
    public static String devUrl = "http://203.0.113.70:11771";
    public static String prodUrl = "https://pay.example";

}
