/*
 * Holds one production task as a Gson-mapped bean, in which @SerializedName binds each annotated
 * field to a JSON key that may differ from its Java name. Transient fields keep local state that
 * Gson leaves out of JSON: a selected worker position, a work count text and the recently finished
 * workers. Field initializers set empty strings and zero counts, so keys missing from the JSON
 * leave those defaults. getSelectedWorker reads from the list that setFinishedWorker fills, and
 * getDispatchdate passes the stored date through DateString.datatostring on every read.
 */
package com.belvodex.hmp_002.vo.entity;

import com.google.gson.annotations.SerializedName;
import com.belvodex.hmp_002.tools.DateString;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单生产的实体类
 */

public class TaskInfo {
    @SerializedName("WorkerUserName")
    private String WorkerUserName;

    @SerializedName("WorkerRealName")
    private String WorkerRealName;

    @SerializedName("Status")
    private String Status;

    /**
     * The Java name StateEx differs from its key StatusEx, so searching for the JSON key will not
     * find getStateEx or setStateEx.
     */
    @SerializedName("StatusEx")
    private String StateEx;

    @SerializedName("Plnnr_alt")
    private String Plnnr_alt; // 组

    /**
     * Filled from PartDispatchingId, not from a key named id; as a primitive long, an absent key
     * leaves 0.
     */
    @SerializedName("PartDispatchingId")
    private long id;

    @SerializedName("TaskWorkId")
    private long taskWorkId;

    @SerializedName("MATNR")
    private String matterNumber="";//物料编码

    @SerializedName("MAKTX")
    private String matterDesc="";//物料描述

    @SerializedName("AUFNR")
    private String produceOrderNumber="";//订单编号

    @SerializedName("AUFPL")
    private String processNumber="";//工序单号

    @SerializedName("LTXA1")
    private String processDesc="";//规格

    @SerializedName("ARBPL")
    private String workCenter="";//生产车间编号

    @SerializedName("KTEXT")
    private String workCenterDesc="";//生产车间描述

    @SerializedName("BeginDate")
    private String beginDate="";

    @SerializedName("EndDate")
    private String endDate="";

    @SerializedName("Dispatchdate")
    private String Dispatchdate="";//指定时间
    /**
     * Primitive doubles default to 0, so a task with no DispatchNum or FinishNum key reads as a
     * zero quantity rather than an unknown one.
     */
    @SerializedName("DispatchNum")
    private  double productCount =0;//订单数量

    @SerializedName("FinishNum")
    private double finishedCount =0;//完成数量

    @SerializedName("Vspvb")
    private String Vspvb;//生产版本

    @SerializedName("ReportDate")
    private String reportDate;//最新的报工时间

    /**
     * It has no explicit initializer, but as a primitive double it still starts at 0.0.
     */
    @SerializedName("ReportNum")
    private double reportNum;//最新的报工数量

    @SerializedName("ReportRealName")
    private String reportRealName;

    @SerializedName("ReportUserName")
    private String reportUserName;

    private String SubmitSapTime = "";  // "2016-12-12 12:12:12" 提交到sap的数据

    /**
     * Public and not transient, so Gson writes and reads it as HaveSearchworker along with the
     * annotated fields; it starts false.
     */
    public boolean HaveSearchworker = false;    // 是否已经查询过员工中的一个标记

    //WorkerInfo 是刷卡员工，对应多个订单为选中员工不同
    private transient int selectedWorkerPosition = 0;  // 已选择的员工在列表中的位置

    /**
     * Transient like its neighbours, so this text never round-trips through JSON and is an empty
     * string on each deserialized instance.
     */
    private transient String workCount ="" ;

    /**
     * Starts as an empty ArrayList that setFinishedWorker refills in place; because it is
     * transient, a deserialized task begins with an empty list.
     */
    private transient List<WorkerInfo> finishedWorker = new ArrayList<>();//该工序最近完成的工人


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
            Status = status;
    }

    public String getStateEx() {
        return StateEx;
    }

    public void setStateEx(String stateEx) {
            StateEx = stateEx;
    }

    public String getWorkerRealName() {
        return WorkerRealName;
    }

    public void setWorkerRealName(String workerRealName) {
        WorkerRealName = workerRealName;
    }

    public String getWorkerUserName() {
            return WorkerUserName;
        }

    public void setWorkerUserName(String workerUserName) {
        WorkerUserName = workerUserName;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskWorkId() {
        return taskWorkId;
    }

    public void setTaskWorkId(long taskWorkId) {
        this.taskWorkId = taskWorkId;
    }

    public String getMatterNumber() {
        return matterNumber;
    }

    public void setMatterNumber(String matterNumber) {
        this.matterNumber = matterNumber;
    }

    public String getMatterDesc() {
        return matterDesc;
    }

    public void setMatterDesc(String matterDesc) {
        this.matterDesc = matterDesc;
    }

    public String getProduceOrderNumber() {
        return produceOrderNumber;
    }

    public void setProduceOrderNumber(String produceOrderNumber) {
        this.produceOrderNumber = produceOrderNumber;
    }

    public String getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(String processNumber) {
        this.processNumber = processNumber;
    }

    public String getProcessDesc() {
        return processDesc;
    }

    public void setProcessDesc(String processDesc) {
        this.processDesc = processDesc;
    }

    public String getWorkCenter() {
        return workCenter;
    }

    public void setWorkCenter(String workCenter) {
        this.workCenter = workCenter;
    }

    public String getWorkCenterDesc() {
        return workCenterDesc;
    }

    public void setWorkCenterDesc(String workCenterDesc) {
        this.workCenterDesc = workCenterDesc;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getProductCount() {
        return productCount;
    }

    public void setProductCount(double productCount) {
        this.productCount = productCount;
    }

    public double getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(double finishedCount) {
        this.finishedCount = finishedCount;
    }


    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public double getReportNum() {
        return reportNum;
    }

    public void setReportNum(double reportNum) {
        this.reportNum = reportNum;
    }

    public String getReportRealName() {
        return reportRealName;
    }

    public void setReportRealName(String reportRealName) {
        this.reportRealName = reportRealName;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public int getSelectedWorkerPosition() {
        return selectedWorkerPosition;
    }

    public void setSelectedWorkerPosition(int selectedWorkerPosition) {
        this.selectedWorkerPosition = selectedWorkerPosition;
    }

    public String getWorkCount() {
        return workCount;
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }

    public List<WorkerInfo> getFinishedWorker() {
        return finishedWorker;
    }

    /**
     * When the current list is null, the argument reference itself is adopted, so later calls
     * clear and refill the caller's list. Otherwise the contents are copied into the existing
     * list, which keeps references from getFinishedWorker valid. A null argument then throws
     * NullPointerException from addAll. Passing the list returned by getFinishedWorker empties it,
     * because clear runs before addAll.
     */
    public void setFinishedWorker(List<WorkerInfo> finishedWorker) {
        if (this.finishedWorker == null) {
            this.finishedWorker = finishedWorker;
        } else {
            this.finishedWorker.clear();
            this.finishedWorker.addAll(finishedWorker);
        }
    }

    /**
     * Returns null instead of throwing for a null or empty list or an out-of-range position. With
     * three workers, position 2 yields the third worker and position 3 yields null. The argument
     * is used as given, and selectedWorkerPosition is not consulted.
     */
    public WorkerInfo getSelectedWorker(int position) {
        if (finishedWorker == null || finishedWorker.isEmpty()
                || position < 0 || position >= finishedWorker.size()) {
            return null;
        } else {
            return finishedWorker.get(position);
        }
    }


    public String getSubmitSapTime() {
        return SubmitSapTime;
    }

    public void setSubmitSapTime(String submitSapTime) {
        SubmitSapTime = submitSapTime;
    }

    public String getVspvb() {
        return Vspvb;
    }

    public void setVspvb(String vspvb) {
        Vspvb = vspvb;
    }

    public String getPlnnr_alt() {
            return Plnnr_alt;
    }

    public void setPlnnr_alt(String plnnr_alt) {
            Plnnr_alt = plnnr_alt;
    }

    /**
     * Returns the stored value passed through DateString.datatostring rather than the raw field,
     * so the getter may not return what the setter stored. Gson reads the field directly and
     * serializes the raw value.
     */
    public String getDispatchdate() {
        return DateString.datatostring(Dispatchdate);

    }

    public void setDispatchdate(String dispatchdate) {
            Dispatchdate = dispatchdate;
    }
}
