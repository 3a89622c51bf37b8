/*
 * Holds the main header values of one vehicle task: its assignment id, Werks, vehicle type, a
 * dispatch remark and a supplement. All five are Strings with plain getters and setters and no
 * defaults, so unset values are null.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

/**
 * 接车任务详细数据 重要信息
 */
public class VehicleTaskitemEntity implements Serializable {

    private static final long serialVersionUID = 5330810912128857939L;

    /**
     * Same field name and type as the id in VehicleTaskDetailsearchEntity; the class itself does
     * not link the two.
     */
    private String Vehicle_assign_id;
    private String Werks;
    /**
     * Unlike VehicleTaskSearchinfoEntity, which starts Vehicle_type at "1", this class leaves it
     * null until it is set.
     */
    private String Vehicle_type;
    private String Dispatchremark;
    private String Supplement;

    public String getVehicle_assign_id() {
        return Vehicle_assign_id;
    }

    public void setVehicle_assign_id(String vehicle_assign_id) {
        Vehicle_assign_id = vehicle_assign_id;
    }

    public String getWerks() {
        return Werks;
    }

    public void setWerks(String werks) {
        Werks = werks;
    }

    public String getVehicle_type() {
        return Vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        Vehicle_type = vehicle_type;
    }

    public String getDispatchremark() {
        return Dispatchremark;
    }

    public void setDispatchremark(String dispatchremark) {
        Dispatchremark = dispatchremark;
    }

    public String getSupplement() {
        return Supplement;
    }

    public void setSupplement(String supplement) {
        Supplement = supplement;
    }

}
