/*
 * Groups a vehicle task's detail data as two lists of NameValue entries, one for fields and one
 * for files. Setters store the given list reference itself, so later changes to that list show
 * through the getters, and an unset list is null.
 */
package com.belvodex.hmp_002.vo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 接车任务详细数据
 */
public class VehicleTaskdetailitemEntity implements Serializable{
    
    private static final long serialVersionUID = -7095689413449181802L;
    
    private List<NameValue> VehicleField;
    private List<NameValue> VehicleFile;
    
    
    public List<NameValue> getVehicleField() {
        return VehicleField;
    }
    public void setVehicleField(List<NameValue> vehicleField) {
        VehicleField = vehicleField;
    }
    
    public List<NameValue> getVehicleFile() {
        return VehicleFile;
    }
    public void setVehicleFile(List<NameValue> vehicleFile) {
        VehicleFile = vehicleFile;
    }

}
