/*
 * Extends VehicleTaskitemEntity with six lists of VehicleTaskitemDetailEntity (launch, install,
 * test, tools, special and actual), each with a getter and setter that pass the list through
 * unchanged.
 */
package com.belvodex.hmp_002.vo.entity;

import java.util.List;

/**
 * @ClassName: MyVehicleTaskitemEntity
 * @Description: 车辆明细
 */
public class MyVehicleTaskitemEntity extends VehicleTaskitemEntity {

	/**
	 * Getters return the stored list itself, so changes a caller makes to it show up in this
	 * entity.
	 */
	public List<VehicleTaskitemDetailEntity> getVehicleLaunch() {
		return VehicleLaunch;
	}

	public void setVehicleLaunch(
			List<VehicleTaskitemDetailEntity> vehicleLaunch) {
		VehicleLaunch = vehicleLaunch;
	}

	public List<VehicleTaskitemDetailEntity> getVehicleInstall() {
		return VehicleInstall;
	}

	public void setVehicleInstall(
			List<VehicleTaskitemDetailEntity> vehicleInstall) {
		VehicleInstall = vehicleInstall;
	}

	public List<VehicleTaskitemDetailEntity> getVehicleTest() {
		return VehicleTest;
	}

	public void setVehicleTest(List<VehicleTaskitemDetailEntity> vehicleTest) {
		VehicleTest = vehicleTest;
	}

	public List<VehicleTaskitemDetailEntity> getVehicleIsTools() {
		return VehicleIsTools;
	}

	public void setVehicleIsTools(List<VehicleTaskitemDetailEntity> vehicleIsTools) {
		VehicleIsTools = vehicleIsTools;
	}

	public List<VehicleTaskitemDetailEntity> getVehicleIsSpecial() {
		return VehicleIsSpecial;
	}

	public void setVehicleIsSpecial(
			List<VehicleTaskitemDetailEntity> vehicleIsSpecial) {
		VehicleIsSpecial = vehicleIsSpecial;
	}

	public List<VehicleTaskitemDetailEntity> getVehicleActual() {
		return VehicleActual;
	}

	public void setVehicleActual(
			List<VehicleTaskitemDetailEntity> vehicleActual) {
		VehicleActual = vehicleActual;
	}

	/**
	 * Fields are declared after their accessors; all six start null, so a caller must null-check
	 * any list not yet set rather than expect an empty one.
	 */
	private List<VehicleTaskitemDetailEntity> VehicleLaunch;

	private List<VehicleTaskitemDetailEntity> VehicleInstall;

	private List<VehicleTaskitemDetailEntity> VehicleTest;

	private List<VehicleTaskitemDetailEntity> VehicleIsTools;

	private List<VehicleTaskitemDetailEntity> VehicleIsSpecial;

	private List<VehicleTaskitemDetailEntity> VehicleActual;

}
