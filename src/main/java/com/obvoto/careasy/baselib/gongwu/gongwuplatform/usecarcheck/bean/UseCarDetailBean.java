/*
 * Serializable record of one completed use-car trip: order identifiers, the driver's name, the
 * start and end watch readings, the mileage and the fee amounts. Every value is held as a String,
 * so this class does no parsing or arithmetic. Some accessors use names that differ from the
 * fields they wrap.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Changing the
 * fields changes that id, and older serialized copies will then fail to deserialize.
 */
public class UseCarDetailBean implements Serializable {

	private String orderCarId;
	private String orderId;
	private String driverUserRealName;
	private String startWatch;
	private String endWatch;
	private String runFee;
	private String roadFee;//过路过桥
	private String stopFee;//停车费
	/**
	 * Read and written through getOilFee and setOilFee, not through accessors named after the
	 * field.
	 */
	private String addOilFee;//加油费

	/**
	 * Exposed as "miles" through getMiles and setMiles.
	 */
	private String totalMile;	//行驶里程

	public String getOrderCarId() {
		return orderCarId;
	}
	public void setOrderCarId(String orderCarId) {
		this.orderCarId = orderCarId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStartWatch() {
		return startWatch;
	}
	public void setStartWatch(String startWatch) {
		this.startWatch = startWatch;
	}
	public String getEndWatch() {
		return endWatch;
	}
	public void setEndWatch(String endWatch) {
		this.endWatch = endWatch;
	}

	public String getMiles() {
		return totalMile;
	}

	public void setMiles(String totalMile) {
		this.totalMile = totalMile;
	}

	public String getRunFee() {
		return runFee;
	}
	public void setRunFee(String runFee) {
		this.runFee = runFee;
	}
	public String getDriverUserRealName() {
		return driverUserRealName;
	}
	public void setDriverUserRealName(String driverUserRealName) {
		this.driverUserRealName = driverUserRealName;
	}

	public String getRoadFee() {
		return roadFee;
	}

	public void setRoadFee(String roadFee) {
		this.roadFee = roadFee;
	}

	public String getStopFee() {
		return stopFee;
	}

	public void setStopFee(String stopFee) {
		this.stopFee = stopFee;
	}

	public String getOilFee() {
		return addOilFee;
	}

	public void setOilFee(String addOilFee) {
		this.addOilFee = addOilFee;
	}

	/**
	 * These fields are declared after the accessors above but behave like the other fields: plain
	 * String values with a getter and a setter.
	 */
	private String carNo;
	private String otherFee;
	private String otherFeeNote;

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}

	public String getOtherFeeNote() {
		return otherFeeNote;
	}

	public void setOtherFeeNote(String otherFeeNote) {
		this.otherFeeNote = otherFeeNote;
	}

}
