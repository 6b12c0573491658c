/*
 * Maps each acquisition channel to one UserInfoListener. The map is built once when the class
 * loads, and callers look handlers up by channel.
 */
package app.novel.util;

import java.util.HashMap;
import java.util.Map;

public class ChannelRegistry {

  public enum Channel {
    FB,
    H5,
    GG,
    LANDING_PAGE
  }

  public static ChannelRegistry instance;

  public static Map<Channel, UserInfoListener> handlers;

  // One handler per channel
  static {
    handlers = new HashMap<>();
    handlers.put(Channel.FB, new FacebookHandler());
    handlers.put(Channel.H5,    new Html5Handler());
    handlers.put(Channel.GG,   new GoogleHandler());
    handlers.put(Channel.LANDING_PAGE, new UserInfoCallback());
  }

  public static UserInfoListener getHandler(Channel channel) {
    // Each of the four enum values has an entry; a null channel returns null.
    return handlers.get(channel);
  }
}
