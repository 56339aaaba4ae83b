/*
 * Translates integer codes from lower layers into ErrorCodeEnum entries. The constructor picks one
 * table by scheme: 1 for AppRegister.VIPError codes, 2 for ACCS ErrorCode.INIT_ERROR codes, 3 for
 * an empty table. Each getter looks the code up and falls back to SYSTEM_UNKNOWN_ERROR when it is
 * absent.
 */
package com.alibaba.sdk.android.push.util;

import com.alibaba.sdk.android.push.common.global.ErrorCodeEnum;
import com.alibaba.sdk.android.push.vip.AppRegister;
import com.taobao.accs.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册/反注册错误码辅助转换<br>
 * <br>
 * 通过这个class将底层返回的数字code转换为用户可识别的错误code(错误码见{@link ErrorCodeEnum})
 * 
 */
public final class ErrorCodeMapper {
  Map<Integer, ErrorCodeEnum> codeMap;

  /**
   * Only schemes 1, 2 and 3 build a table; any other value leaves codeMap null, and every getter
   * then throws a NullPointerException on its first lookup.
   */
  public ErrorCodeMapper(int scheme) {
    if (scheme == 1) {
      codeMap = new HashMap<Integer, ErrorCodeEnum>();
      codeMap.put(AppRegister.VIPError.APPKEY_INVAILD.getErrorCode(),
          ErrorCodeEnum.INVAILD_APPKEY);
      codeMap.put(AppRegister.VIPError.CONNECTION_FAIL.getErrorCode(),
          ErrorCodeEnum.NETWORK_UNSTABLE);
      codeMap.put(AppRegister.VIPError.SERVER_ERROR.getErrorCode(),
          ErrorCodeEnum.INVAILD_SERVER_RETRUN);
      codeMap.put(AppRegister.VIPError.NO_NETWORK.getErrorCode(), ErrorCodeEnum.NO_NETWORK);
      codeMap.put(AppRegister.VIPError.PACKNAME_INCORRECT.getErrorCode(),
          ErrorCodeEnum.INVAILD_PACKAGENAME);
      codeMap.put(AppRegister.VIPError.APPSECERT_INCORRECT.getErrorCode(),
          ErrorCodeEnum.REG_FAIL);
      codeMap.put(AppRegister.VIPError.AUTH_FAIL.getErrorCode(), ErrorCodeEnum.REG_FAIL);
      codeMap.put(AppRegister.VIPError.SYSTEM_ERROR.getErrorCode(),
          ErrorCodeEnum.SYSTEM_UNKNOWN_ERROR);
    }
    else if (scheme == 2) {
      codeMap = new HashMap<Integer, ErrorCodeEnum>();
      // Only scheme 2 maps any code to REG_SUCCESS; under scheme 1 no code maps to success, so
      // getState returns false for every code.
      codeMap.put(ErrorCode.INIT_ERROR.SUCCESS.getErrorCode(), ErrorCodeEnum.REG_SUCCESS);
      codeMap.put(ErrorCode.INIT_ERROR.NO_NETWORK.getErrorCode(), ErrorCodeEnum.NO_NETWORK);
      codeMap.put(ErrorCode.INIT_ERROR.APPKEY_NULL.getErrorCode(), ErrorCodeEnum.INVAILD_APPKEY);
      codeMap.put(ErrorCode.INIT_ERROR.APPSECRET_NULL.getErrorCode(),
          ErrorCodeEnum.INVAILD_APPSECRET);
      codeMap.put(ErrorCode.INIT_ERROR.APPRECEIVER_NULL.getErrorCode(),
          ErrorCodeEnum.NO_CALLBACK);
      codeMap.put(ErrorCode.INIT_ERROR.REQ_TIME_OUT.getErrorCode(),
          ErrorCodeEnum.ACCS_REQ_TIME_OUT);
      codeMap.put(ErrorCode.INIT_ERROR.CONN_INVALID.getErrorCode(),
          ErrorCodeEnum.NETWORK_UNSTABLE);
      codeMap.put(ErrorCode.INIT_ERROR.NO_CONNECTTION.getErrorCode(),
          ErrorCodeEnum.ACCS_NO_CONNECTION);
      // A lower-layer unknown error is reported as REG_FAIL ("1056"), not as SYSTEM_UNKNOWN_ERROR.
      codeMap.put(ErrorCode.INIT_ERROR.UNKNOWN_ERROR.getErrorCode(),
          ErrorCodeEnum.REG_FAIL);
      codeMap.put(ErrorCode.INIT_ERROR.SERVER_TAIR_ERROR.getErrorCode(),
          ErrorCodeEnum.ACCS_TAIR_ERROR);
      codeMap.put(ErrorCode.INIT_ERROR.SERVER_DEVICEID_INVALID.getErrorCode(),
          ErrorCodeEnum.ACCS_DEVICEID_INVALID);
      codeMap.put(ErrorCode.INIT_ERROR.SERVER_APPKEY_INVALID.getErrorCode(),
          ErrorCodeEnum.INVAILD_APPKEY);
      codeMap.put(ErrorCode.INIT_ERROR.SERVER_PACKAGENAME_INVALID.getErrorCode(),
          ErrorCodeEnum.INVAILD_PACKAGENAME);
    }
    else if (scheme == 3) {
      // With an empty table, every code resolves through the fallback, for example 0 gives "1108",
      // false and the unknown-error message.
      codeMap = new HashMap<Integer, ErrorCodeEnum>();
    }
  }

  public final String getErrorCode(int code) {
    // The int is boxed to an Integer key, and HashMap matches it by value, so any equal code found
    // in the table hits its entry.
    ErrorCodeEnum codeEnum = codeMap.get(code);
    if (codeEnum != null) {
      return codeEnum.getErrorCode();
    }
    else {
      // A code missing from the table, such as 9999 under scheme 1, yields "1108".
      return ErrorCodeEnum.SYSTEM_UNKNOWN_ERROR.getErrorCode();
    }
  }

  public final boolean getState(int code) {
    ErrorCodeEnum codeEnum = codeMap.get(code);
    if (codeEnum != null) {
      return codeEnum.getState();
    }
    else {
      // The fallback state is false, so unmapped codes always count as failures.
      return ErrorCodeEnum.SYSTEM_UNKNOWN_ERROR.getState();
    }
  }

  public final String getErrorMessage(int code) {
    ErrorCodeEnum codeEnum = codeMap.get(code);
    if (codeEnum != null) {
      return codeEnum.getErrorMessage();
    }
    else {
      return ErrorCodeEnum.SYSTEM_UNKNOWN_ERROR.getErrorMessage();
    }
  }

}
