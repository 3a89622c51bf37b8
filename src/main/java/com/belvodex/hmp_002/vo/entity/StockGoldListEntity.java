/*
 * Groups two pending-task lists, one of StockGoldAufnr and one of StockGoldMatnr, in a mutable
 * bean; both stay null until set, and the getters return the stored list itself, not a copy.
 */
package com.belvodex.hmp_002.vo.entity;

import java.util.ArrayList;

public class StockGoldListEntity extends AppBaseEntity{
	ArrayList<StockGoldAufnr> aufnrTask;//待处理按工单任务
	ArrayList<StockGoldMatnr> matnrTask;//待处理按品项任务

	public ArrayList<StockGoldMatnr> getMatnrTask() {
		return matnrTask;
	}

	public void setMatnrTask(ArrayList<StockGoldMatnr> matnrTask) {
		this.matnrTask = matnrTask;
	}

	public ArrayList<StockGoldAufnr> getAufnrTask() {
		return aufnrTask;
	}

	public void setAufnrTask(ArrayList<StockGoldAufnr> aufnrTask) {
		this.aufnrTask = aufnrTask;
	}
}
