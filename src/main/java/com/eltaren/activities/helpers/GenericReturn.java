/*
 * Carries a call's result along with an error flag and a numeric code. A new instance starts with
 * no error, null data and code 0.
 */
package com.eltaren.activities.helpers;

public class GenericReturn <T> {
	private Boolean isError;
	private T data;
	private int code;
	
	public GenericReturn() {
		isError = false;
		data = null;
		code = 0;
	}

	public Boolean getIsError() {
		return isError;
	}
	
	public T getData() {
		return data;
	}

	public int getCode() {
		return code;
	}

	public void setIsError(Boolean isError) {
		this.isError = isError;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
