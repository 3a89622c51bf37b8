/*
 * Carries one processing record of fifteen String values in a Serializable bean with a fixed
 * serialVersionUID. It can be built empty and filled through setters, or built with eight core
 * values through a constructor. In the second case Werks, Realname, ActualAmount and the four
 * Report fields remain null until their setters run. All values, quantities, dates and times
 * included, are stored and returned as given, with no parsing or validation.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

public class StockGoldProcessingEntity implements Serializable {

    private static final long serialVersionUID = -9077863953868143593L;
    private String Matnr; //物料号
    private String Maktx; //物料名称
    private String OrderAmount; //出库数量
    private String Txdim; //品项特征
    private String Lmnga; //托盘额定数量
    private String Username; //采购员
    private String Zeinr; //托盘编码
    private String Vornr;  //工序号
    private String Werks;
    private String Realname;//采购员名字
    private String ActualAmount;//待包装的托数
    /**
     * Only setReportId fills this field; neither constructor touches it, so it starts null.
     */
    private String ReportId;//包装汇报系统ID
    private String ReportDate;//包装汇报日期
    private String ReportTime;//包装汇报时间
    private String ReportMemo;//包装汇报信息

    public String getReportId() {
        return ReportId;
    }

    public void setReportId(String reportId) {
        ReportId = reportId;
    }

    public String getWerks() {
        return Werks;
    }

    public void setWerks(String werks) {
        Werks = werks;
    }

    public String getRealname() {
        return Realname;
    }

    public void setRealname(String realname) {
        Realname = realname;
    }

    public String getActualAmount() {
        return ActualAmount;
    }

    public void setActualAmount(String actualAmount) {
        ActualAmount = actualAmount;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public void setReportTime(String reportTime) {
        ReportTime = reportTime;
    }

    public String getReportMemo() {
        return ReportMemo;
    }

    public void setReportMemo(String reportMemo) {
        ReportMemo = reportMemo;
    }

    /**
     * A static accessor that returns the fixed stream identifier; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Declaring the eight-argument constructor removes Java's implicit no-argument one, so this
     * explicit one keeps empty construction available; super() only runs Object's constructor.
     */
    public StockGoldProcessingEntity() {
        super();
    }

    /**
     * All eight parameters are Strings, so swapping two arguments still compiles. The order must
     * match matnr, maktx, orderAmount, txdim, lmnga, username, zeinr, vornr exactly.
     */
    public StockGoldProcessingEntity(String matnr, String maktx, String orderAmount, String txdim, String lmnga, String username, String zeinr, String vornr) {
        Matnr = matnr;
        Maktx = maktx;
        OrderAmount = orderAmount;
        Txdim = txdim;
        Lmnga = lmnga;
        Username = username;
        Zeinr = zeinr;
        Vornr = vornr;
    }
    public String getMatnr() {
        return Matnr;
    }

    public void setMatnr(String matnr) {
        Matnr = matnr;
    }

    public String getMaktx() {
        return Maktx;
    }

    public void setMaktx(String maktx) {
        Maktx = maktx;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        OrderAmount = orderAmount;
    }

    public String getTxdim() {
        return Txdim;
    }

    public void setTxdim(String txdim) {
        Txdim = txdim;
    }

    public String getLmnga() {
        return Lmnga;
    }

    public void setLmnga(String lmnga) {
        Lmnga = lmnga;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getZeinr() {
        return Zeinr;
    }

    public void setZeinr(String zeinr) {
        Zeinr = zeinr;
    }

    public String getVornr() {
        return Vornr;
    }

    public void setVornr(String vornr) {
        Vornr = vornr;
    }
}
