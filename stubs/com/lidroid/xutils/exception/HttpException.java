// Stand-in for xUtils 2 (com.lidroid.xutils): a failed request; the code is the HTTP status of a non-2xx reply,
// 0 when no reply came (connection or I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
