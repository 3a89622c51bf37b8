/*
 * Holds five text values for one record in a plain mutable bean that is not Serializable; each
 * setter stores its argument unchanged and each getter returns it.
 */
package com.belvodex.hmp_002.vo.entity;

/**
 * 这是一个截割卡项目的实体
 */
public class SerialNumberInfo {
    private String aufnr;//订单编号
    private String matnr;//物料编号
    private String mjHeight;//卷高
    private String fpCount;//放片数
    private String qtyed;//已截数量

    /**
     * The accessor names use upper-case forms such as AUFNR while the fields are lower-case, so
     * name-based bean property mapping sees AUFNR rather than aufnr.
     */
    public void setAUFNR(String AUFNR) {
        this.aufnr=AUFNR;
    }
    public void setMATNR(String MATNR){
        this.matnr=MATNR;
    }
    public void setMJHeight(String MJHeight){
        this.mjHeight=MJHeight;
    }
    public void setFPCount(String FPCount) {
        this.fpCount=FPCount;
    }
    public void setQtyed(String Qtyed) {
        this.qtyed=Qtyed;
    }
    public String getAUFNR(){
        return aufnr;
    }
    public String getMATNR(){
        return matnr;
    }
    public String getMJHeight(){
        return mjHeight;
    }
    public String getFPCount(){
        return fpCount;
    }
    public String getQtyed(){
        return qtyed;
    }
}
