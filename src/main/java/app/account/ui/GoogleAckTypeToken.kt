/*
 * Gives Gson the full runtime type GoogleAckModel? for deserialization.
 */
package app.account.ui

import com.google.gson.reflect.TypeToken
import com.syvitia.paysdk.core.model.GoogleAckModel

class GoogleAckTypeToken : TypeToken<GoogleAckModel?>()
