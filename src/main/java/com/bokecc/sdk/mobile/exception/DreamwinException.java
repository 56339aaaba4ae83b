/*
 * A checked exception carrying an ErrorCode and a message joined from string parts.
 */
package com.bokecc.sdk.mobile.exception;

// 自定义异常类，包含错误提示(message)及错误编码(errorCode)
public class DreamwinException extends Exception {

	private ErrorCode errorCode;

	private String message;

	/**
	 * Each part gets a trailing space, so ("a", "b") gives "a b "; with no parts getMessage
	 * returns null.
	 */
	public DreamwinException(final ErrorCode errorCode, final String... args) {
		this.errorCode = errorCode;
		if (args != null && args.length > 0) {
			StringBuffer temp = new StringBuffer();
			for (String arg : args) {
				temp.append(arg).append(" ");
			}
			message = temp.toString();
		}
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

}
