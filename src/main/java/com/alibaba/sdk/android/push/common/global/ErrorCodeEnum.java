/*
 * Enumerates the results reported to SDK users, each with a success flag, a four-digit code string
 * and a Chinese message. Only REG_SUCCESS carries a true flag, so getState alone tells success
 * from failure.
 */
package com.alibaba.sdk.android.push.common.global;

/**
 * 错误码定义
 * 
 *
 */
public enum ErrorCodeEnum {
  REG_SUCCESS(true, "0000", "成功"),
  INVAILD_APPKEY(false, "1052", "无效AppKey"),
  INVAILD_APPSECRET(false, "1054", "无效Appsecret"),
  NO_NETWORK(false, "1101", "网络不可用"),
  INVAILD_PACKAGENAME(false, "1053", "包名与配置的不符"),
  NETWORK_UNSTABLE(false, "1105", "网络不稳定或连接异常"),
  INVAILD_SERVER_RETRUN(false, "1115", "Api调用错误"),
  SYSTEM_UNKNOWN_ERROR(false, "1108", "系统未知异常"),
  NO_CALLBACK(false, "1016", "回调函数为空"),
  ACCS_REQ_TIME_OUT(false, "1009", "请求超时,请查看tag为awcn的error级别日志"),
  ACCS_NO_CONNECTION(false, "1011", "无网络连接,请查看tag为awcn的error级别日志"),
  ACCS_DEVICEID_INVALID(false, "1302", "无效deviceId"),
  ACCS_TAIR_ERROR(false, "1008", "服务器错误"),
  API_INVAILD_INPUT(false, "1051", "Api调用参数不合法"),
  REG_FAIL(false, "1056", "注册/鉴权失败(请检查AppSecret等配置)");
  private final String value;

  private final String message;

  /**
   * Not final, but only the constructor assigns it, so each constant's flag stays fixed.
   */
  private boolean state;

  /**
   * Argument order is success flag, then code, then message, matching every constant above.
   */
  private ErrorCodeEnum(boolean success, String value, String message) {
    this.value = value;
    this.message = message;
    this.state = success;
  }

  public final String getErrorCode() {
    return value;
  }

  public final String getErrorMessage() {
    return message;
  }

  public final boolean getState() {
    return state;
  }
}
