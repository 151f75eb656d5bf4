package com.telvato.biz;

public interface ResultCallback
{
	/**
	 * 业务请求结果回调
	 * 
	 * @param resultCode
	 *            0 表示执行成功，其他值表示错误
	 * @param data
	 *            返回的数据
	 */
	void onResult(int resultCode, Object data);
}
