package com.belvodex.hmp_002.vo.entity;

import java.util.List;

/**
 * One page of part tasks: Total is the number of pages.
 */
public class TaskResult {
	private int Total;
	private List<TaskInfo> List;

	public int getTotal() {
		return Total;
	}

	public List<TaskInfo> getList() {
		return List;
	}
}
