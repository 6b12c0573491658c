// Stand-in for the vendor pay SDK's pay-centre Retrofit service.
package com.syvitia.paysdk.core.api;

import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.RspModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {
    @POST("pay/google/ack")
    Call<RspModel<AckRspModel>> ackIggAboutGooglePay(@Body AckModel model);
}
