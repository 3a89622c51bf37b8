/*
 * Passes each call unchanged to one OtherService built without a Context, and lets its exceptions
 * reach the caller.
 */
package com.belvodex.hmp_002.sap;

public class OtherManager
{
	private OtherService service = new OtherService();
	
	//获取映射系统的用户名称
	public String getMapUserName(String token,String mapSys) throws Exception{
		return service.getMapUserName(token,mapSys);
	}
	//sap接口调用  返回结果实体
	public ResultEntity sapCall(String token,Object obj) throws Exception{
		return service.sapCall(token,obj);
	}
	//sap接口调用  返回原始字符串
	public String sapCall2Str(String token,Object obj) throws Exception{
		return service.sapCall2Str(token,obj);
	}
}
