/*
 * Holds the three values used to look up one vehicle task's details: an assignment id, an Aufnr
 * value and a vehicle number. Each is a plain String with a getter and setter, no defaults and no
 * checks, so any field left unset stays null.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;

/**
 * 接车任务详细信息 查询参数
 */
public class VehicleTaskDetailsearchEntity implements Serializable{
    
    /**
     * The fixed id keeps serialized copies readable across builds as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 2196904555579886542L;
    
    private String Vehicle_assign_id;
    private String Aufnr;
    private String Vehiclenumber;
    
    
    public String getVehicle_assign_id() {
        return Vehicle_assign_id;
    }
    public void setVehicle_assign_id(String vehicle_assign_id) {
        Vehicle_assign_id = vehicle_assign_id;
    }

    public String getAufnr() {
        return Aufnr;
    }
    public void setAufnr(String aufnr) {
        Aufnr = aufnr;
    }
    public String getVehiclenumber() {
        return Vehiclenumber;
    }
    public void setVehiclenumber(String vehiclenumber) {
        Vehiclenumber = vehiclenumber;
    }
    

}
