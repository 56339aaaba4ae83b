/*
 * Retrofit endpoints for payment orders, served from ApiUrls.payApiUrl through PayApiHolder; none
 * sends a digest header, so DigestInterceptor signs each over an empty digest.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.models.OrderStatus;
import com.qualevia.mobile.models.PayModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.WxPayModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {
  @GET("wechatPreOrder") rx.Observable<WxPayModel> getWechatPreOrder(@Query("student_id") String student_id,
      @Query("source") String source, @Query("pay_type") String pay_type, @Query("goods_info") String goods_info,
      @Query("debug_code") String code);

  @GET("getOrderStatus") rx.Observable<OrderStatus> getOrderStatus(@Query("order_num") String order_num);

  @POST("createAliOrder") rx.Observable<PayModels> createAliOrder(@Query("student_id") String student_id,
      @Query("order_sourse") String source, @Query("goods_info") String goods_info);

  @GET("cancelOrder") rx.Observable<ResultModels> cancelOrder(@Query("order_num") String order_num);

}
