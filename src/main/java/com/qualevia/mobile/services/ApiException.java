/*
 * Unchecked exception that carries a string code alongside its message.
 */
package com.qualevia.mobile.services;

//扩展错误信息
public class ApiException extends RuntimeException {
  private String code = "";

  public ApiException(String code, String msg) {
    super(msg);
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
