/*
 * Holds the latest decoded engine values and how often each parameter id has been updated.
 * VDbParser writes the protected fields and calls updateStat directly from the same package.
 * Readers take a copy with get and look up per-id counts with getStat. reset puts every value back
 * to its initial default and drops all stats.
 */
package com.pt.sdk;

import java.util.Date;
import java.util.Hashtable;

public class VirtualDashboard {
	/**
	 * Public, mutable copy of the values at the moment get ran; as an inner class, each instance
	 * keeps a reference to its dashboard.
	 */
	public class Snapshot {
		public Integer bus;
		public Integer computedOdometer;
		public Integer computedEngineHours;
		public Integer gear;
		public Integer seatBelt;
		public Long brakePedal;
		public Double retarderPercent;
		public Integer engineRPM; // Param ID 0x81
		public Integer engineSpeed; // Param ID 0x80
		public Long oilPressure; // Param ID 0x83
		public Long oilTemperature; // Param ID 0x85
		public Long coolantTemperature; // Param ID 0x87
		public Long intakeTemperature;
		public Double intakePressure;
		public Long fuelTankTemperature;
		public Long intercoolerTemperature;
		public Long turboOilTemperature;
		public Long transmissionOilTemperature;
		public Long dtcNo;
		public Double ambientTemperature;
		public Double engineOdometer; // Resolution = 0.1 per bit, offset = 0
		public Long engineLoad; // Param ID 0x8A
		public Double oilLevelPercent; // Param ID 0x84
		public Double coolantLevelPercent; // Param ID 0x86
		public Double defLevelPercent; // Param ID 0x89
		public Double fuelLevelPercent; // Param ID 0x88
		public Double fuelLevel2Percent; // Param ID 0x91
		public Double engineFuelRate;
		public Double engineFuelEconomy;
		public Double ambientPressure; // Param ID 0x8B (resolution =
										// 0.5/bit, offset = 0)
		public Double totalEngineHours;
		public Double totalEngineIdleTime;
		public Double totalPtoTime;
		public Double totalEngineIdleFuel;
		public Double totalFuelUsed;
		public String VIN;

	}
	/**
	 * Keyed by parameter id: 0, 1 and 2 for values packed into the header byte, and the full
	 * header byte for the others. An entry exists only for ids seen since creation or the last
	 * reset.
	 */
	Hashtable<Integer,ParamStat> stats= new Hashtable<Integer,ParamStat>(32);
	/**
	 * Every value starts at zero of its boxed type, the same values reset restores.
	 */
	protected Integer bus = new Integer(0);
	protected Integer computedOdometer = new Integer(0);
	protected Integer computedEngineHours = new Integer(0);
	protected Integer gear = new Integer(0);
	protected Integer seatBelt = new Integer(0);
	protected Integer engineRPM = new Integer(0);
	protected Integer engineSpeed = new Integer(0);
	protected Long oilPressure = new Long(0);
	protected Long oilTemperature = new Long(0);
	protected Long coolantTemperature = new Long(0);
	protected Long intakeTemperature = new Long(0);
	protected Long fuelTankTemperature = new Long(0);
	protected Long intercoolerTemperature = new Long(0);
	protected Long turboOilTemperature = new Long(0);
	protected Long transmissionOilTemperature = new Long(0);
	protected Long dtcNo = new Long(0);
	protected Double ambientTemperature = new Double(0);
	protected Double engineOdometer = new Double(0);
	protected Long engineLoad = new Long(0);
	protected Double oilLevelPercent = new Double(0);
	protected Double coolantLevelPercent = new Double(0);
	protected Double fuelLevelPercent = new Double(0);
	protected Double fuelLevel2Percent = new Double(0);
	protected Double defLevelPercent = new Double(0);
	protected Double engineFuelRate = new Double(0);
	protected Double engineFuelEconomy = new Double(0);
	protected Double ambientPressure = new Double(0);
	protected Double totalEngineHours = new Double(0);
	protected Double totalEngineIdleTime = new Double(0);
	protected Double totalPtoTime = new Double(0);
	protected Double totalEngineIdleFuel = new Double(0);
	protected Double totalFuelUsed = new Double(0);
	/**
	 * Placeholder kept until an 0xe0 string is decoded.
	 */
	protected String VIN = "n/a";
	protected Long brakePedal=new Long(0);
	protected Double intakePressure= new Double(0);
	protected Double retarderPercent = new Double(0);

	/**
	 * Package-private, so instances are created within com.pt.sdk.
	 */
	VirtualDashboard() {
	}

	/**
	 * Copies references field by field; the boxed numbers are immutable, so later parser writes
	 * replace the dashboard's references and leave this snapshot unchanged.
	 */
	public Snapshot get(){
		Snapshot snapshot = new Snapshot();
        snapshot.bus = bus;
        snapshot.computedOdometer = computedOdometer;
        snapshot.computedEngineHours = computedEngineHours;
        snapshot.gear = gear;
        snapshot.seatBelt = seatBelt;
        snapshot.brakePedal = brakePedal;
        snapshot.retarderPercent = retarderPercent;
        snapshot.engineRPM = engineRPM;
        snapshot.engineSpeed = engineSpeed;
        snapshot.oilPressure = oilPressure;
        snapshot.oilTemperature = oilTemperature;
        snapshot.coolantTemperature = coolantTemperature;

        snapshot.intakeTemperature = intakeTemperature;
        snapshot.intakePressure = intakePressure;
        snapshot.fuelTankTemperature = fuelTankTemperature;
        snapshot.intercoolerTemperature = intercoolerTemperature;
        snapshot.turboOilTemperature = turboOilTemperature;
        snapshot.transmissionOilTemperature = transmissionOilTemperature;
        snapshot.dtcNo = dtcNo;
        snapshot.ambientTemperature = ambientTemperature;
        snapshot.engineOdometer = engineOdometer;
        snapshot.engineLoad = engineLoad;
        snapshot.oilLevelPercent = oilLevelPercent;
        snapshot.coolantLevelPercent = coolantLevelPercent;
        snapshot.fuelLevelPercent = fuelLevelPercent;
        snapshot.fuelLevel2Percent = fuelLevel2Percent;
        snapshot.defLevelPercent = defLevelPercent;
        snapshot.engineFuelRate = engineFuelRate;
        snapshot.engineFuelEconomy = engineFuelEconomy;
        snapshot.ambientPressure = ambientPressure;
        snapshot.totalEngineHours = totalEngineHours;
        snapshot.totalEngineIdleTime = totalEngineIdleTime;
        snapshot.totalPtoTime = totalPtoTime;
        snapshot.totalEngineIdleFuel = totalEngineIdleFuel;
        snapshot.totalFuelUsed = totalFuelUsed;
        snapshot.VIN = new String(VIN);
		return snapshot;
	}
	
	/**
	 * Returns null for an id not updated since creation or the last reset. The ParamStat returned
	 * is the stored object, so later updates change the values it reports.
	 */
	public ParamStat getStat(int paramId) {
		if(stats.containsKey(paramId)) return stats.get(paramId); 
		return null;
	}
	
	public void refresh() {
	}

	/**
	 * Also clears the stats, so getStat returns null for every id until the parser records it
	 * again.
	 */
	protected void reset() {
		computedEngineHours = 0;
		computedOdometer = 0;
		engineSpeed = engineRPM = seatBelt = gear = bus = 0;
		intercoolerTemperature = fuelTankTemperature = intakeTemperature = coolantTemperature = oilTemperature = oilPressure = 0l;
		brakePedal = engineLoad = dtcNo = transmissionOilTemperature = turboOilTemperature = 0L;
		retarderPercent = defLevelPercent = fuelLevel2Percent = fuelLevelPercent = coolantLevelPercent = 0d;
		oilLevelPercent = engineOdometer = ambientTemperature = intakePressure = 0d;
		totalEngineIdleTime = totalEngineHours = ambientPressure = 0.0d;
		engineFuelEconomy = engineFuelRate = 0.0d;
		totalFuelUsed = totalEngineIdleFuel = totalPtoTime = 0.0d;
		VIN = "n/a";
		stats.clear();
	}

	/**
	 * The first call for an id stores a ParamStat with count 1 and the current time. Each later
	 * call sets the time to now and adds one, so three decodes of 0x81 give a count of 3.
	 */
	protected void updateStat(int paramId){
		if(stats.containsKey(paramId)){
			stats.get(paramId).lastUpdated = new Date();
			stats.get(paramId).updateCount++;
		}else{
			stats.put(paramId,new ParamStat());
		}
	}
	/**
	 * Per-id record of when the parameter was last decoded and how many times.
	 */
	public class ParamStat {
		Date lastUpdated = new Date();
		/**
		 * Starts at 1 because a ParamStat is only created by the first update for its id.
		 */
		Integer updateCount=1;
		
		public Date getLastUpdated(){
			return lastUpdated;
		}
		public Integer getUpdateCount(){
			return updateCount;
		}
	}

}
