/*
 * Error kinds, each with a negative integer code read through Value().
 */
package com.bokecc.sdk.mobile.exception;

/*
 * 异常错误代码
 */
public enum ErrorCode {
	NETWORK_ERROR(-10), // 网络异常
	PROCESS_FAIL(-11), // 处理错误
	INVALID_REQUEST(-12); // 无效请求参数
	
	 private int value;

	 private ErrorCode(int value) {
		  this.value = value;
	 }

	 public int Value() {
		  return this.value;
	 }
}
