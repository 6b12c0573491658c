package pay.core2;

/**
 * Settings of the current payer: appUid is the app user id that the order token carries.
 */
public class PayConfig implements app.core.PayConfigProvider {
    public long appUid;
}
