package com.calribex.mode;

/**
 * Plain string holder. Odometer and coordinates are kept as text, and nothing here parses,
 * validates or rejects empty values.
 */
public class EndRequestModel {

	private String ServiceProviderComments;
	private String VINSerialOtherID;
	private String VehicleOdometer;
	private String InspectionLatLong;

	/**
	 * @return the ServiceProviderComments
	 */
	public String getServiceProviderComments() {
		return ServiceProviderComments;
	}

	/**
	 * @param ServiceProviderComments the ServiceProviderComments to set
	 */
	public void setServiceProviderComments(String ServiceProviderComments) {
		this.ServiceProviderComments = ServiceProviderComments;
	}

	/**
	 * @return the VINSerialOtherID
	 */
	public String getVINSerialOtherID() {
		return VINSerialOtherID;
	}

	/**
	 * @param VINSerialOtherID the VINSerialOtherID to set
	 */
	public void setVINSerialOtherID(String VINSerialOtherID) {
		this.VINSerialOtherID = VINSerialOtherID;
	}

	/**
	 * @return the VehicleOdometer
	 */
	public String getVehicleOdometer() {
		return VehicleOdometer;
	}

	/**
	 * @param VehicleOdometer the VehicleOdometer to set
	 */
	public void setVehicleOdometer(String VehicleOdometer) {
		this.VehicleOdometer = VehicleOdometer;
	}

	/**
	 * @return the InspectionLatLong
	 */
	public String getInspectionLatLong() {
		return InspectionLatLong;
	}

	/**
	 * @param InspectionLatLong the InspectionLatLong to set
	 */
	public void setInspectionLatLong(String InspectionLatLong) {
		this.InspectionLatLong = InspectionLatLong;
	}

}
