package app.novel.core.data.repository.gift.remote;

import app.novel.core.BaseModule;

/**
 * The gift requests' module; result callbacks accept it as an unused argument.
 */
public class GiftService extends BaseModule {
}
