/*
 * Serializable request holder for an SAP function call: the function name, a map of scalar input
 * fields, named input tables given as lists of row maps, the names of the scalar outputs wanted,
 * and for each output table the column names wanted. It is filled once, through the five-argument
 * constructor or the setters, and then handed to RequestHelper; VehicleTaskService.SAPcall builds
 * one for ZMES_GETUSERINFO and passes null for both table arguments.
 */
package com.belvodex.hmp_002.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InputEntity implements Serializable{
    private String SAPName;
    private Map<String,String> InField;
    private Map<String, List<Map<String, String>>> InTable;
    private String[] OutField;
    private Map<String, String[]> OutTable;

    /**
     * Only SAPName gets a value here; the two maps, the output array and the output table map stay
     * null until a setter fills them.
     */
    public InputEntity(){
        SAPName = "";
    }

    public InputEntity(String SAPName,Map<String,String> inField,Map<String, List<Map<String, String>>> inTable,String[] outField,Map<String, String[]> outTable)
    {
        this.SAPName = SAPName;
        this.InField = inField;
        this.InTable = inTable;
        this.OutField = outField;
        this.OutTable = outTable;
    }

    public String getSAPName() {
        return SAPName;
    }

    public void setSAPName(String SAPName) {
        this.SAPName = SAPName;
    }

    public Map<String, String> getInField() {
        return InField;
    }

    public void setInField(Map<String, String> inField) {
        InField = inField;
    }

    public String[] getOutField() {
        return OutField;
    }

    public void setOutField(String[] outField) {
        OutField = outField;
    }

    public Map<String, List<Map<String, String>>> getInTable() {
        return InTable;
    }

    public void setInTable(Map<String, List<Map<String, String>>> inTable) {
        InTable = inTable;
    }

    public Map<String, String[]> getOutTable() {
        return OutTable;
    }

    public void setOutTable(Map<String, String[]> outTable) {
        OutTable = outTable;
    }
}
