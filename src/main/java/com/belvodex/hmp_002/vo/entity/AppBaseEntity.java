/*
 * Empty Serializable base type carrying only a fixed serialVersionUID.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

/**
 * @ClassName: AppBaseEntity
 * @Description: 所有需要传递的数据必须序列化实现此类
 */
public class AppBaseEntity implements Serializable {

	private static final long serialVersionUID = -7320398529349521184L;

}
