/*
 * Builds the byte frames that ask the adapter to start, stop or send J1587 parameters, and turns
 * each received parameter frame into values on the static Truck fields. Outgoing frames reach
 * comm.sendData from addPid, removePid and sendPid; incoming frames enter at receiveData, which
 * passes MID, PID and payload to processPid. For scalar PIDs, processPid writes a value only while
 * the J1939 copy of it is still negative or NA, scales the raw bytes and hands them to the
 * TruckSetters filters, while VIN, component ID, fault and multi-section PIDs go to their own
 * readers. Multi-section payloads are gathered per MID in mspIds and fed back into processPid once
 * complete. The VIN and component-ID flags are static, so every instance shares them and each
 * constructor clears them.
 */
package com.rentedex.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class J1587 {

	/**
	 * Link to the adapter: sendData carries every outgoing frame, and connected together with
	 * requestTypeForMid and requestTypeForInterval steer addPid and sendPid.
	 */
	private Comm comm;
	private RenteDex renteDex;
	
	/**
	 * One reassembly entry per MID for multi-section PIDs; startMultiSection creates it and
	 * continueMultiSection drops it when the sequence completes or arrives out of order.
	 */
	private MSPID mspIds = new MSPID();
	/**
	 * Sequence touched by the latest multi-section frame; it is reloaded from mspIds on every
	 * frame, so it carries nothing between calls.
	 */
	private MSPID.Packets currentPackets;
	
	/**
	 * Payload bytes of the latest multi-section frame, with its header bytes removed.
	 */
	private byte[] currentData;

	/**
	 * Module IDs named by this class. A synchronized addPid to Global (0) accepts the reply from
	 * any MID, clearFaults addresses its frame to 0, and NA (255) is the starting value of
	 * vinSource.
	 */
	public enum MIDs {
		
		Global(0),
		Engine(128),
		Transmission(130),
		Brakes(136),
		Instruments(140),
		VehicleManagement(142),
		ClimateControl(146),
		DriverInfo(171),
		Body(249),
		NA(255);
		
		private int value;
		
		private MIDs(int midType) {
			value = midType;
		}

		/**
		 * Linear search over all constants; a number with no constant gives null, so callers must
		 * check.
		 */
		public static MIDs forValue(int midType) {
			for(MIDs m: MIDs.values())
				if (m.value == midType)
					return m;
			return null;
		}
		
		public int getValue() {
			return value;
		}
		
	}

	/**
	 * Parameter IDs handled here, with their wire numbers; None (255) serves only as the
	 * placeholder PID that the multi-section readers log before a real PID is known.
	 */
	public enum PIDs {
		
		CruiseSwitches(41),
		FaultLamps(44),
		ThrottlePos(51),
		PctTorque(68),
		ParkingBrake(70),
		MaxSpeed(74),
		Speed(84),
		CruiseControl(85),
		CruiseSetSpeed(86),
		AccPedPos(91),
		PctLoad(92),
		FuelLevel(96),
		OilPressure(100),
		IntakePressure(102),
		IntakeTemp(105),
		BarPressure(108),
		CoolantPressure(109),
		CoolantTemp(110),
		CoolantLevel(111),
		BrakeAppPressure(116),
		BrakePrimaryPressure(117),
		BrakeSecondaryPressure(118),
		Charging(168),
		OilTemp(175),
		TransTemp(177),
		FuelRate(183),
		InstFuelEcon(184),
		AvgFuelEcon(185),
		RPM(190),
		MultiSection(192),
		Diagnostics(194),
		ClearFault(195),
		ClearFaultResponse(196),
		SoftwareId(234),
		IdleHours(235),
		IdleFuelUsed(236),
		VIN(237),
		ComponentId(243),
		Distance(245),
		TotalHours(247),
		FuelUsed(250),
		None(255); // special value

		private int value;
		
		private PIDs(int pidType) {
			value = pidType;
		}

		/**
		 * Numbers not listed give null, which processPid treats as an unhandled PID and
		 * startMultiSection stores as a null PID.
		 */
		public static PIDs forValue(int pidType) {
			for(PIDs p: PIDs.values())
				if (p.value == pidType)
					return p;
			return null;
		}
		
		public int getValue() {
			return value;
		}
		
	}

	protected static boolean initialized = false;
	/**
	 * When true, addPid and removePid keep requestedPids in step with the PIDs asked for; being
	 * static, it applies to all instances.
	 */
	protected static boolean trackRequestedPids = false;
	/**
	 * MID that supplied the non-engine VIN; readComponentId also accepts a vehicle component ID
	 * from this MID. resetFlags does not clear it.
	 */
	private static int vinSource = MIDs.NA.getValue();
	/**
	 * First-reply-wins flags for VIN and component ID, kept apart for the engine and the vehicle;
	 * the readers stop storing once both flags of a pair are set.
	 */
	protected static boolean vinReceived = false;
	protected static boolean engineVinReceived = false;
	protected static boolean componentIdReceived = false;
	protected static boolean engineComponentIdReceived = false;
	/**
	 * While true, addPid waits in 10 ms steps before sending anything.
	 */
	public boolean IsRemovingJ1587PID;
	
	/**
	 * Raw list of PID numbers as boxed Integers, kept without duplicates while trackRequestedPids
	 * is on.
	 */
	protected ArrayList requestedPids = new ArrayList();
	
	public J1587( Context context, RenteDex renteDex, Comm comm) {
		this.comm = comm;
		this.renteDex = renteDex;
		// The flags are static, so constructing any instance clears them for all instances and the
		// next VIN and component-ID replies can be stored again.
		resetFlags();
	}

	public void Dispose() {
	}

	protected void resetFlags() {
		vinReceived = false;
		engineVinReceived = false;
		componentIdReceived = false;	
		engineComponentIdReceived = false;
	}

	protected void requestMultiSection(int midType) {
		// Asks the module for PID 192 with a zero interval, so the request type comes from
		// comm.requestTypeForInterval(0) and the request is not marked send-once.
		addPid(midType, PIDs.MultiSection.getValue(), 0);
	}

	protected void requestMultiSection(MIDs midType) {
		requestMultiSection(midType.getValue());
	}

	/**
	 * Sends a PID with its payload to a module. Basic frame: [SendPID, pid(2), mid(2), length,
	 * params], 6 + length bytes. Extended frame adds a false flag and the request type after the
	 * PID and a streamed flag after the MID: [SendPID, pid(2), flag, type, mid(2), streamed,
	 * length, params], 9 + length bytes; with 3 parameter bytes that is 12 bytes, parameters
	 * starting at index 9.
	 */
	protected void sendPid(PIDs pidType, int midType, byte[] parameters) {
		byte paramLength = (byte)parameters.length;
		byte[] data = new byte[Adapter.extendedProtocol ? 9 + paramLength : 6 + paramLength];
		data[0] = (byte) RenteDex.BFIDs.SendPID.getValue();
		byte[] pid = Helper.shortToBytes(pidType.getValue());
		data[1] = pid[0];
		data[2] = pid[1];
		int indexOffset = 2;
		// The request type is looked up on every call but written only into the extended frame.
		Comm.RequestTypes rt = comm.requestTypeForMid(midType);
		if (Adapter.extendedProtocol) {
			data[3] = Helper.toByte(false);
			data[4] = (byte)rt.getValue();
		} else
			indexOffset = 0;
		byte[] mid = Helper.shortToBytes(midType);
		data[3 + indexOffset] = mid[0];
		data[4 + indexOffset] = mid[1];
		if (Adapter.extendedProtocol) {
			data[5 + indexOffset] = Helper.toByte(isStreamedPid(pidType));
			indexOffset++;
		}
		data[5 + indexOffset] = paramLength;
		// With the extended protocol the MID, streamed flag, length and parameters all shift right
		// through indexOffset, after the flag and request type held in data[3] and data[4].
		System.arraycopy(parameters, 0, data, 6 + indexOffset, paramLength);
		comm.sendData( data);
	}

	/**
	 * True for the nine fast-changing PIDs that addPid and sendPid flag as streamed in extended
	 * frames; every other PID, None included, gives false.
	 */
	private boolean isStreamedPid(PIDs pid) {
		switch (pid) {
		case RPM:
		case Speed:
		case PctLoad:
		case AccPedPos:
		case ThrottlePos:
		case FuelRate:
		case InstFuelEcon:
		case CruiseControl:
		case BrakeAppPressure:
			return true;
		}
		return false;
	}

	protected boolean addPid(int mid, int pid) {
		// Plain request: no interval, request type Always, repeated rather than once.
		return addPid(mid, pid, 0, Comm.RequestTypes.Always, false);
	}

	protected boolean addPid(int mid, int pid, long interval) {
		return addPid(mid, pid, interval, false);
	}

	/**
	 * Builds and sends an AddPID frame [AddPID, mid, pid(2), sendOnce, requestType, interval
	 * ms(2)], plus a streamed-flag byte under the extended protocol. Returns false at once when
	 * not connected. A Synchronized request is sent as OnceOnly and then blocks until processPid
	 * records a matching reply, returning false on timeout or disconnect; any other request
	 * returns true once the frame is handed to comm.
	 */
	protected boolean addPid(int mid, int pid, long interval, Comm.RequestTypes requestType, boolean sendOnce) {
		if (!comm.connected) return false;
		
		// Waits for a PID removal in progress to finish; there is no timeout, so the call blocks
		// for as long as the flag stays set.
		while (IsRemovingJ1587PID)
			Helper.sleep(10);
		
		PIDs pidType = PIDs.forValue(pid);
		// pid is boxed to Integer here, so contains and add work on values, not list positions.
		if (trackRequestedPids && !requestedPids.contains(pid))
			requestedPids.add(pid);
		int sMid = 0;
		int sPid = 0;
		// The target is remembered for the wait below, and PIDData is zeroed so that a reply
		// recorded before this request cannot satisfy it.
		if (requestType == Comm.RequestTypes.Synchronized) {
			sMid = mid;
			sPid = pid;
			RenteDex.PIDData.MID = 0;
			RenteDex.PIDData.PID = 0;
			requestType = Comm.RequestTypes.OnceOnly;
		}
		byte[] data = new byte[Adapter.extendedProtocol ? 9 : 8];
		data[0] = (byte) RenteDex.BFIDs.AddPID.getValue();
		// The MID is cut to one byte here, while sendPid writes it as two.
		data[1] = (byte) mid;
		byte[] pidb = Helper.shortToBytes(pid);
		data[2] = pidb[0];
		data[3] = pidb[1];
		data[4] = Helper.toByte(sendOnce);
		data[5] = (byte) requestType.getValue();
		// A send-once request with no interval gets a default of 15000 ms when
		// RenteDex.useLongInterval is set, else 1000 ms.
		if (sendOnce && interval == 0) interval = RenteDex.useLongInterval ? 15000 : 1000;
		// Intervals outside 1..65534 are sent as 0: 70000 does not fit the two-byte field and
		// becomes 0, while 500 is sent as 500.
		byte[] ms = Helper.shortToBytes((int)(interval > 0 && interval < 65535 ? interval : 0));
		data[6] = ms[0];
		data[7] = ms[1];
		// Only repeated requests may be flagged as streamed; pidType may be null for a PID missing
		// from the enum, and such a PID is never flagged as streamed.
		if (Adapter.extendedProtocol) data[8] = Helper.toByte(!sendOnce && pidType != null && isStreamedPid(pidType));
		comm.sendData( data);
		// a synchronized request waits until the requested PID has been received
		if (sPid > 0)
			for ( int w = RenteDex.syncTimeout; ; ) {
				// A request to Global (0) is satisfied by that PID arriving from any MID.
				if (sPid == RenteDex.PIDData.PID && (sMid == RenteDex.PIDData.MID || sMid == MIDs.Global.getValue())) return true;
				if (!comm.connected) return false;
				Helper.sleep(10);
				w -= 10;
				if (w < 0) return false;
			}
		return true;
	}

	protected boolean addPid(int mid, int pid, long interval, boolean sendOnce) {
		// comm picks the request type from the interval.
		return addPid(mid, pid, interval, comm.requestTypeForInterval(interval), sendOnce);
	}

	/**
	 * Filters that copy readings into Truck. Each setter drops a reading outside its range and
	 * clears its jump count, takes the first reading directly while the Truck field is still
	 * negative, and otherwise holds back a reading that moves more than its tolerance from the
	 * last accepted value until such readings arrive three times in a row. Oil temperature with
	 * tolerance 2: last 50, readings 60, 61, 62 give counts 1, 2, 3; Truck.OilTemp stays 50 twice,
	 * then becomes 62.
	 */
	private static class TruckSetters {
		
		/**
		 * Each value keeps its own jump counter and last accepted value; they are static, so all
		 * instances share them.
		 */
		private static byte fuelLevelJumps = 0;
		private static float lastFuelLevel = 0;
		private static byte oilTempJumps = 0;
		private static float lastOilTemp = 0;
		private static byte transTempJumps = 0;
		private static float lastTransTemp = 0;
		private static byte intakeTempJumps = 0;
		private static float lastIntakeTemp = 0;
		private static byte coolantPressureJumps = 0;
		private static float lastCoolantPressure = 0;
		private static byte intakePressureJumps = 0;
		private static float lastIntakePressure = 0;
		private static byte coolantLevelJumps = 0;
		private static float lastCoolantLevel = 0;
		private static byte coolantTempJumps = 0;
		private static float lastCoolantTemp = 0;
		private static byte brakeAppJumps = 0;
		private static float lastBrakeAppPressure = 0;
		private static byte brake1Jumps = 0;
		private static float lastBrake1Pressure = 0;
		private static byte brake2Jumps = 0;
		private static float lastBrake2Pressure = 0;
		private static byte batteryJumps = 0;
		private static float lastBatteryPotential = 0;
		private static byte distanceJumps = 0;
		private static float lastDistance = 0;
		private static byte totalHoursJumps = 0;
		private static float lastTotalHours = 0;
		private static byte idleHoursJumps = 0;
		private static float lastIdleHours = 0;
		private static byte fuelUsedJumps = 0;
		private static float lastFuelUsed = 0;
		private static byte idleFuelJumps = 0;
		private static float lastIdleFuel = 0;
		private static byte fuelRateJumps = 0;
		private static float lastFuelRate = 0;
		private static byte instFuelJumps = 0;
		private static float lastInstFuelEcon = 0;
		private static byte avgFuelJumps = 0;
		private static float lastAvgFuelEcon = 0;
		private static byte rpmJumps = 0;
		private static int lastRpm = 0;
		private static byte speedJumps = 0;
		private static int lastSpeed = 0;
		private static byte oilPressureJumps = 0;
		private static int lastOilPressure = 0;
		private static byte pctLoadJumps = 0;
		private static int lastPctLoad = 0;
		private static byte pctTorqueJumps = 0;
		private static int lastPctTorque = 0;
		private static byte accelPedJumps = 0;
		private static int lastAccelPed = 0;
		private static byte throttleJumps = 0;
		private static int lastThrottle = 0;

		private static void setPrimaryFuelLevel(float fuelLevel) {
			// Range 0..100 with a tolerance of 1; an out-of-range reading leaves
			// Truck.PrimaryFuelLevel unchanged.
			if (fuelLevel < 0 || fuelLevel > 100) {
				fuelLevelJumps = 0;
				return;
			}
			if (Truck.PrimaryFuelLevel < 0) {
				fuelLevelJumps = 0;
				lastFuelLevel = fuelLevel;
			} else if ((fuelLevel > lastFuelLevel + 1) || (fuelLevel < lastFuelLevel - 1))
				fuelLevelJumps++;
			else {
				fuelLevelJumps = 0;
				lastFuelLevel = fuelLevel;
			}
			// Third consecutive jump: the new reading is taken as real and becomes the baseline.
			if (fuelLevelJumps > 2) {
				fuelLevelJumps = 0;
				lastFuelLevel = fuelLevel;
			}
			// Truck receives the last accepted value, so while a jump is held the old value is
			// written again.
			Truck.PrimaryFuelLevel = lastFuelLevel;
		}

		private static void setOilTemp(float oilTemp) {
			if (oilTemp < 0 || oilTemp > 120) {
				oilTempJumps = 0;
				return;
			}
			if (Truck.OilTemp < 0) {
				oilTempJumps = 0;
				lastOilTemp = oilTemp;
			} else if ((oilTemp > lastOilTemp + 2) || (oilTemp < lastOilTemp - 2))
				oilTempJumps++;
			else {
				oilTempJumps = 0;
				lastOilTemp = oilTemp;
			}
			if (oilTempJumps > 2) {
				oilTempJumps = 0;
				lastOilTemp = oilTemp;
			}
			Truck.OilTemp = lastOilTemp;
		}

		private static void setTransTemp(float transTemp) {
			if (transTemp < 0 || transTemp > 120) {
				transTempJumps = 0;
				return;
			}
			if (Truck.TransTemp < 0) {
				transTempJumps = 0;
				lastTransTemp = transTemp;
			} else if ((transTemp > lastTransTemp + 2) || (transTemp < lastTransTemp - 2))
				transTempJumps++;
			else {
				transTempJumps = 0;
				lastTransTemp = transTemp;
			}
			if (transTempJumps > 2) {
				transTempJumps = 0;
				lastTransTemp = transTemp;
			}
			Truck.TransTemp = lastTransTemp;
		}

		private static void setIntakeTemp(float intakeTemp) {
			if (intakeTemp < 0 || intakeTemp > 100) {
				intakeTempJumps = 0;
				return;
			}
			if (Truck.IntakeTemp < 0) {
				intakeTempJumps = 0;
				lastIntakeTemp = intakeTemp;
			} else if ((intakeTemp > lastIntakeTemp + 2) || (intakeTemp < lastIntakeTemp - 2))
				intakeTempJumps++;
			else {
				intakeTempJumps = 0;
				lastIntakeTemp = intakeTemp;
			}
			if (intakeTempJumps > 2) {
				intakeTempJumps = 0;
				lastIntakeTemp = intakeTemp;
			}
			Truck.IntakeTemp = lastIntakeTemp;
		}

		private static void setCoolantPressure(float coolantPressure) {
			// Pressures use a wider tolerance of 35, in the same units as the scaled input.
			if (coolantPressure < 0 || coolantPressure > 140) {
				coolantPressureJumps = 0;
				return;
			}
			if (Truck.CoolantPressure < 0) {
				coolantPressureJumps = 0;
				lastCoolantPressure = coolantPressure;
			} else if ((coolantPressure > lastCoolantPressure + 35) || (coolantPressure < lastCoolantPressure - 35))
				coolantPressureJumps++;
			else {
				coolantPressureJumps = 0;
				lastCoolantPressure = coolantPressure;
			}
			if (coolantPressureJumps > 2) {
				coolantPressureJumps = 0;
				lastCoolantPressure = coolantPressure;
			}
			Truck.CoolantPressure = lastCoolantPressure;
		}

		private static void setIntakePressure(float intakePressure) {
			if (intakePressure < 0 || intakePressure > 350) {
				intakePressureJumps = 0;
				return;
			}
			if (Truck.IntakePressure < 0) {
				intakePressureJumps = 0;
				lastIntakePressure = intakePressure;
			} else if ((intakePressure > lastIntakePressure + 35) || (intakePressure < lastIntakePressure - 35))
				intakePressureJumps++;
			else {
				intakePressureJumps = 0;
				lastIntakePressure = intakePressure;
			}
			if (intakePressureJumps > 2) {
				intakePressureJumps = 0;
				lastIntakePressure = intakePressure;
			}
			Truck.IntakePressure = lastIntakePressure;
		}

		private static void setCoolantLevel(float coolantLevel) {
			if (coolantLevel < 0 || coolantLevel > 100) {
				coolantLevelJumps = 0;
				return;
			}
			if (Truck.CoolantLevel < 0) {
				coolantLevelJumps = 0;
				lastCoolantLevel = coolantLevel;
			} else if ((coolantLevel > lastCoolantLevel + 1) || (coolantLevel < lastCoolantLevel - 1))
				coolantLevelJumps++;
			else {
				coolantLevelJumps = 0;
				lastCoolantLevel = coolantLevel;
			}
			if (coolantLevelJumps > 2) {
				coolantLevelJumps = 0;
				lastCoolantLevel = coolantLevel;
			}
			Truck.CoolantLevel = lastCoolantLevel;
		}

		private static void setCoolantTemp(float coolantTemp) {
			if (coolantTemp < 0 || coolantTemp > 120) {
				coolantTempJumps = 0;
				return;
			}
			if (Truck.CoolantTemp < 0) {
				coolantTempJumps = 0;
				lastCoolantTemp = coolantTemp;
			} else if ((coolantTemp > lastCoolantTemp + 2) || (coolantTemp < lastCoolantTemp - 2))
				coolantTempJumps++;
			else {
				coolantTempJumps = 0;
				lastCoolantTemp = coolantTemp;
			}
			if (coolantTempJumps > 2) {
				coolantTempJumps = 0;
				lastCoolantTemp = coolantTemp;
			}
			Truck.CoolantTemp = lastCoolantTemp;
		}

		private static void setBrakeAppPressure(float brakeAppPressure) {
			if (brakeAppPressure < 0 || brakeAppPressure > 690) {
				brakeAppJumps = 0;
				return;
			}
			if (Truck.BrakeAppPressure < 0) {
				brakeAppJumps = 0;
				lastBrakeAppPressure = brakeAppPressure;
			} else if ((brakeAppPressure > lastBrakeAppPressure + 35) || (brakeAppPressure < lastBrakeAppPressure - 35))
				brakeAppJumps++;
			else {
				brakeAppJumps = 0;
				lastBrakeAppPressure = brakeAppPressure;
			}
			if (brakeAppJumps > 2) {
				brakeAppJumps = 0;
				lastBrakeAppPressure = brakeAppPressure;
			}
			Truck.BrakeAppPressure = lastBrakeAppPressure;
		}

		private static void setBrake1AirPressure(float brake1AirPressure) {
			if (brake1AirPressure < 0 || brake1AirPressure > 1034) {
				brake1Jumps = 0;
				return;
			}
			if (Truck.Brake1AirPressure < 0) {
				brake1Jumps = 0;
				lastBrake1Pressure = brake1AirPressure;
			} else if ((brake1AirPressure > lastBrake1Pressure + 35) || (brake1AirPressure < lastBrake1Pressure - 35))
				brake1Jumps++;
			else {
				brake1Jumps = 0;
				lastBrake1Pressure = brake1AirPressure;
			}
			if (brake1Jumps > 2) {
				brake1Jumps = 0;
				lastBrake1Pressure = brake1AirPressure;
			}
			Truck.Brake1AirPressure = lastBrake1Pressure;
		}

		private static void setBrake2AirPressure(float brake2AirPressure) {
			if (brake2AirPressure < 0 || brake2AirPressure > 1034) {
				brake2Jumps = 0;
				return;
			}
			if (Truck.Brake2AirPressure < 0) {
				brake2Jumps = 0;
				lastBrake2Pressure = brake2AirPressure;
			} else if ((brake2AirPressure > lastBrake2Pressure + 35) || (brake2AirPressure < lastBrake2Pressure - 35))
				brake2Jumps++;
			else {
				brake2Jumps = 0;
				lastBrake2Pressure = brake2AirPressure;
			}
			if (brake2Jumps > 2) {
				brake2Jumps = 0;
				lastBrake2Pressure = brake2AirPressure;
			}
			Truck.Brake2AirPressure = lastBrake2Pressure;
		}

		private static void setBatteryPotential(float batteryPotential) {
			if (batteryPotential < 0 || batteryPotential > 20) {
				batteryJumps = 0;
				return;
			}
			if (Truck.BatteryPotential < 0) {
				batteryJumps = 0;
				lastBatteryPotential = batteryPotential;
			} else if ((batteryPotential > lastBatteryPotential + 1) || (batteryPotential < lastBatteryPotential - 1))
				batteryJumps++;
			else {
				batteryJumps = 0;
				lastBatteryPotential = batteryPotential;
			}
			if (batteryJumps > 2) {
				batteryJumps = 0;
				lastBatteryPotential = batteryPotential;
			}
			Truck.BatteryPotential = lastBatteryPotential;
		}

		/**
		 * Distance may only rise, by at most 2 per reading; any decrease counts as a jump. Engine
		 * MID readings fill Truck.Distance and others Truck.Odometer, each stored times 1000, so
		 * 161.0 becomes 161000. One counter and baseline serve both targets.
		 */
		private static void setDistance(int mid, float distance) {
			if ( distance < 0 || distance > 4828032 ) {
				distanceJumps = 0;
				return;
			}
			// The first-reading test looks at whichever target this MID writes.
			if ((mid == MIDs.Engine.getValue() ? Truck.Distance : Truck.Odometer) < 0) {
				distanceJumps = 0;
				lastDistance = distance;
			} else if ((distance > lastDistance + 2) || (distance < lastDistance))
				distanceJumps++;
			else {
				distanceJumps = 0;
				lastDistance = distance;
			}
			if (distanceJumps > 2) {
				distanceJumps = 0;
				lastDistance = distance;
			}
			if (mid == MIDs.Engine.getValue())
				Truck.Distance = lastDistance * 1000;
			else
				Truck.Odometer = lastDistance * 1000;
		}

		/**
		 * Range 0..5000, tolerance 100, but a drop to exactly 0 passes at once: from 1500, a
		 * reading of 0 is stored immediately while 1300 counts as a jump.
		 */
		private static void setRpm(int rpm) {
			if (rpm < 0 || rpm > 5000) {
				rpmJumps = 0;
				return;
			}
			if (Truck.RPM < 0) {
				rpmJumps = 0;
				lastRpm = rpm;
			} else if ((rpm > lastRpm + 100) || (rpm < lastRpm - 100 && rpm != 0))
				rpmJumps++;
			else {
				rpmJumps = 0;
				lastRpm = rpm;
			}
			if (rpmJumps > 2) {
				rpmJumps = 0;
				lastRpm = rpm;
			}
			Truck.RPM = lastRpm;
		}

		/**
		 * Same rule with tolerance 5: from 80, a reading of 0 is stored at once but 70 is held as
		 * a jump.
		 */
		private static void setSpeed(int speed) {
			if (speed < 0 || speed > 160) {
				speedJumps = 0;
				return;
			}
			if (Truck.Speed < 0) {
				speedJumps = 0;
				lastSpeed = speed;
			} else if ((speed > lastSpeed + 5) || (speed < lastSpeed - 5 && speed != 0))
				speedJumps++;
			else {
				speedJumps = 0;
				lastSpeed = speed;
			}
			if (speedJumps > 2) {
				speedJumps = 0;
				lastSpeed = speed;
			}
			Truck.Speed = lastSpeed;
		}

		private static void setOilPressure(int oilPressure) {
			if (oilPressure < 0 || oilPressure > 690) {
				oilPressureJumps = 0;
				return;
			}
			if (Truck.OilPressure < 0) {
				oilPressureJumps = 0;
				lastOilPressure = oilPressure;
			} else if ((oilPressure > lastOilPressure + 35) || (oilPressure < lastOilPressure - 35))
				oilPressureJumps++;
			else {
				oilPressureJumps = 0;
				lastOilPressure = oilPressure;
			}
			if (oilPressureJumps > 2) {
				oilPressureJumps = 0;
				lastOilPressure = oilPressure;
			}
			Truck.OilPressure = lastOilPressure;
		}

		private static void setPctLoad(int pctLoad) {
			if (pctLoad < 0 || pctLoad > 100) {
				pctLoadJumps = 0;
				return;
			}
			if (Truck.PctLoad < 0) {
				pctLoadJumps = 0;
				lastPctLoad = pctLoad;
			} else if ((pctLoad > lastPctLoad + 1) || (pctLoad < lastPctLoad - 1))
				pctLoadJumps++;
			else {
				pctLoadJumps = 0;
				lastPctLoad = pctLoad;
			}
			if (pctLoadJumps > 2) {
				pctLoadJumps = 0;
				lastPctLoad = pctLoad;
			}
			Truck.PctLoad = lastPctLoad;
		}

		/**
		 * Like setPctLoad, except that a fall to 0 is accepted immediately.
		 */
		private static void setPctTorque(int pctTorque) {
			if (pctTorque < 0 || pctTorque > 100) {
				pctTorqueJumps = 0;
				return;
			}
			if (Truck.PctTorque < 0) {
				pctTorqueJumps = 0;
				lastPctTorque = pctTorque;
			} else if ((pctTorque > lastPctTorque + 1) || (pctTorque < lastPctTorque - 1 && pctTorque != 0))
				pctTorqueJumps++;
			else {
				pctTorqueJumps = 0;
				lastPctTorque = pctTorque;
			}
			if (pctTorqueJumps > 2) {
				pctTorqueJumps = 0;
				lastPctTorque = pctTorque;
			}
			Truck.PctTorque = lastPctTorque;
		}

		/**
		 * Max speed and cruise set speed are only range-checked, with no jump filter.
		 */
		private static void setMaxSpeed(int maxSpeed) {
			if (maxSpeed < 0 || maxSpeed > 160)
				return;
			Truck.MaxSpeed = maxSpeed;
		}

		private static void setCruiseSetSpeed(int cruiseSetSpeed) {
			if (cruiseSetSpeed < 0 || cruiseSetSpeed > 160)
				return;
			Truck.CruiseSetSpeed = cruiseSetSpeed;
		}

		/**
		 * Tolerance 10 with zero passing straight through; setThrottlePos follows the same rule.
		 */
		private static void setAccelPedal(int accelPedal) {
			if (accelPedal < 0 || accelPedal > 100) {
				accelPedJumps = 0;
				return;
			}
			if (Truck.AccelPedal < 0) {
				accelPedJumps = 0;
				lastAccelPed = accelPedal;
			} else if ((accelPedal > lastAccelPed + 10) || (accelPedal < lastAccelPed - 10 && accelPedal != 0))
				accelPedJumps++;
			else {
				accelPedJumps = 0;
				lastAccelPed = accelPedal;
			}
			if (accelPedJumps > 2) {
				accelPedJumps = 0;
				lastAccelPed = accelPedal;
			}
			Truck.AccelPedal = lastAccelPed;
		}

		private static void setThrottlePos(int throttlePos) {
			if (throttlePos < 0 || throttlePos > 100) {
				throttleJumps = 0;
				return;
			}
			if (Truck.ThrottlePos < 0) {
				throttleJumps = 0;
				lastThrottle = throttlePos;
			} else if ((throttlePos > lastThrottle + 10) || (throttlePos < lastThrottle - 10 && throttlePos != 0))
				throttleJumps++;
			else {
				throttleJumps = 0;
				lastThrottle = throttlePos;
			}
			if (throttleJumps > 2) {
				throttleJumps = 0;
				lastThrottle = throttlePos;
			}
			Truck.ThrottlePos = lastThrottle;
		}

		/**
		 * Hour meters may only climb, by at most 1 per reading; a lower value counts as a jump
		 * just like a large rise.
		 */
		private static void setTotalHours(float totalHours) {
			if (totalHours < 0 || totalHours > 122400) {
				totalHoursJumps = 0;
				return;
			}
			if (Truck.TotalHours < 0) {
				totalHoursJumps = 0;
				lastTotalHours = totalHours;
			} else if ((totalHours > lastTotalHours + 1) || (totalHours < lastTotalHours))
				totalHoursJumps++;
			else {
				totalHoursJumps = 0;
				lastTotalHours = totalHours;
			}
			if (totalHoursJumps > 2) {
				totalHoursJumps = 0;
				lastTotalHours = totalHours;
			}
			Truck.TotalHours = lastTotalHours;
		}

		private static void setIdleHours(float idleHours) {
			if (idleHours < 0 || idleHours > 54400) {
				idleHoursJumps = 0;
				return;
			}
			if (Truck.IdleHours < 0) {
				idleHoursJumps = 0;
				lastIdleHours = idleHours;
			} else if ((idleHours > lastIdleHours + 1) || (idleHours < lastIdleHours))
				idleHoursJumps++;
			else {
				idleHoursJumps = 0;
				lastIdleHours = idleHours;
			}
			if (idleHoursJumps > 2) {
				idleHoursJumps = 0;
				lastIdleHours = idleHours;
			}
			Truck.IdleHours = lastIdleHours;
		}

		/**
		 * Fuel counters accept rises of up to 4 and treat any fall as a jump.
		 */
		private static void setFuelUsed(float fuelUsed) {
			if (fuelUsed < 0 || fuelUsed > 3785411) {
				fuelUsedJumps = 0;
				return;
			}
			if (Truck.FuelUsed < 0) {
				fuelUsedJumps = 0;
				lastFuelUsed = fuelUsed;
			} else if ((fuelUsed > lastFuelUsed + 4) || (fuelUsed < lastFuelUsed))
				fuelUsedJumps++;
			else {
				fuelUsedJumps = 0;
				lastFuelUsed = fuelUsed;
			}
			if (fuelUsedJumps > 2) {
				fuelUsedJumps = 0;
				lastFuelUsed = fuelUsed;
			}
			Truck.FuelUsed = lastFuelUsed;
		}

		private static void setIdleFuelUsed(float idleFuelUsed) {
			if (idleFuelUsed < 0 || idleFuelUsed > 113562) {
				idleFuelJumps = 0;
				return;
			}
			if (Truck.IdleFuelUsed < 0) {
				idleFuelJumps = 0;
				lastIdleFuel = idleFuelUsed;
			} else if ((idleFuelUsed > lastIdleFuel + 4) || (idleFuelUsed < lastIdleFuel))
				idleFuelJumps++;
			else {
				idleFuelJumps = 0;
				lastIdleFuel = idleFuelUsed;
			}
			if (idleFuelJumps > 2) {
				idleFuelJumps = 0;
				lastIdleFuel = idleFuelUsed;
			}
			Truck.IdleFuelUsed = lastIdleFuel;
		}

		private static void setFuelRate(float fuelRate) {
			if (fuelRate < 0 || fuelRate > 113) {
				fuelRateJumps = 0;
				return;
			}
			if (Truck.FuelRate < 0) {
				fuelRateJumps = 0;
				lastFuelRate = fuelRate;
			} else if ((fuelRate > lastFuelRate + 12) || (fuelRate < lastFuelRate - 12))
				fuelRateJumps++;
			else {
				fuelRateJumps = 0;
				lastFuelRate = fuelRate;
			}
			if (fuelRateJumps > 2) {
				fuelRateJumps = 0;
				lastFuelRate = fuelRate;
			}
			Truck.FuelRate = lastFuelRate;
		}

		/**
		 * Here eleven consecutive out-of-band readings, not three, are needed before a jump is
		 * accepted.
		 */
		private static void setInstFuelEcon(float instFuelEcon) {
			if (instFuelEcon < 0 || instFuelEcon > 35) {
				instFuelJumps = 0;
				return;
			}
			if (Truck.InstFuelEcon < 0) {
				instFuelJumps = 0;
				lastInstFuelEcon = instFuelEcon;
			} else if ((instFuelEcon > lastInstFuelEcon + 1) || (instFuelEcon < lastInstFuelEcon - 1))
				instFuelJumps++;
			else {
				instFuelJumps = 0;
				lastInstFuelEcon = instFuelEcon;
			}
			if (instFuelJumps > 10) {
				instFuelJumps = 0;
				lastInstFuelEcon = instFuelEcon;
			}
			Truck.InstFuelEcon = lastInstFuelEcon;
		}

		/**
		 * Range is limited to 0..6, with tolerance 1.
		 */
		private static void setAvgFuelEcon(float avgFuelEcon) {
			if (avgFuelEcon < 0 || avgFuelEcon > 6) {
				avgFuelJumps = 0;
				return;
			}
			if (Truck.AvgFuelEcon < 0) {
				avgFuelJumps = 0;
				lastAvgFuelEcon = avgFuelEcon;
			} else if ((avgFuelEcon > lastAvgFuelEcon + 1) || (avgFuelEcon < lastAvgFuelEcon - 1))
				avgFuelJumps++;
			else {
				avgFuelJumps = 0;
				lastAvgFuelEcon = avgFuelEcon;
			}
			if (avgFuelJumps > 2) {
				avgFuelJumps = 0;
				lastAvgFuelEcon = avgFuelEcon;
			}
			Truck.AvgFuelEcon = lastAvgFuelEcon;
		}
		
	}

	/**
	 * Decodes one PID payload from module mid. It first records mid, pid and the payload in
	 * RenteDex.PIDData, which the synchronized wait in addPid polls. Each scalar PID is used only
	 * while the matching J1939.truckData field is still negative (NA for switches) and the raw
	 * bytes are not all 0xFF; it is then scaled and passed to a TruckSetters filter, and true is
	 * returned even if the filter rejects the value.
	 */
	protected boolean processPid(int mid, int pid, byte[] parameters) {
		RenteDex.PIDData.MID = mid;
		RenteDex.PIDData.PID = pid;
		RenteDex.PIDData.Data = parameters;

		PIDs pidType = PIDs.forValue(pid);
		// PIDs missing from the enum are ignored here, but PIDData already holds them, so a
		// synchronized wait for such a PID can still be satisfied.
		if (pidType == null) return false;
		renteDex.debugInfo += ", ProcessPID(" + pidType.name() + ")";
		
		switch (pidType) {
		case RPM:
			if (J1939.truckData.rpm < 0 && !Helper.isTwoBytesFF(parameters)) {
				// 0.25 rpm per bit: raw 8000 gives 2000 rpm.
				TruckSetters.setRpm(Math.round(Helper.readUnsignedShortLE(parameters) * 0.25F));
				return true;
			}
			break;
		case Speed:
			if (J1939.truckData.speed < 0 && !Helper.isFilledByte(parameters)) {
				// 0.805 per bit, rounded: raw 100 gives 80.5, which Math.round makes 81.
				TruckSetters.setSpeed(Math.round(Helper.readUnsignedByte(parameters) * 0.805F));
				return true;
			}
			break;
		case PctLoad:
			if (J1939.truckData.pctLoad < 0 && !Helper.isFilledByte(parameters)) {
				// 0.5 % per bit: raw 150 gives 75.
				TruckSetters.setPctLoad(Math.round(Helper.readUnsignedByte(parameters) * 0.5F));
				return true;
			}
			break;
		case AccPedPos:
			if (J1939.truckData.accelPedal < 0 && !Helper.isFilledByte(parameters)) {
				// 0.4 % per bit: raw 250 gives 100, the top of the setter's range.
				TruckSetters.setAccelPedal(Math.round(Helper.readUnsignedByte(parameters) * 0.4F));
				return true;
			}
			break;
		case ThrottlePos:
			if (J1939.truckData.throttlePos < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setThrottlePos(Math.round(Helper.readUnsignedByte(parameters) * 0.4F));
				return true;
			}
			break;
		case FuelRate:
			if (J1939.truckData.fuelRate < 0 && !Helper.isTwoBytesFF(parameters)) {
				// 0.059 per bit on a two-byte value: raw 1000 gives 59.0.
				TruckSetters.setFuelRate((float) (Helper.readUnsignedShortLE(parameters) * (float) 0.059));
				return true;
			}
			break;
		case InstFuelEcon:
			if (J1939.truckData.instFuelEcon < 0 && !Helper.isTwoBytesFF(parameters)) {
				// 0.00166072 per bit: raw 6000 gives about 9.96.
				TruckSetters.setInstFuelEcon((float) (Helper.readUnsignedShortLE(parameters) * (float) 0.00166072));
				return true;
			}
			break;
		case CruiseControl:
			// Each of the eight bits of the first byte is one switch, mapped to the SwitchStates
			// constant at ordinal 0 or 1; a switch is written only while J1939 has left it NA.
			boolean changed = false;
			Truck.SwitchStates j;
			j = Truck.SwitchStates.values()[Helper.readUnsignedByte(parameters) & 1];
			if (J1939.truckData.cruiseOnOff == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.CruiseOnOff = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 2) >> 1];
			if (J1939.truckData.cruiseSet == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.CruiseSet = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 4) >> 2];
			if (J1939.truckData.cruiseCoast == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.CruiseCoast = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 8) >> 3];
			if (J1939.truckData.cruiseResume == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.CruiseResume = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 16) >> 4];
			if (J1939.truckData.cruiseAccel == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.CruiseAccel = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 32) >> 5];
			if (J1939.truckData.brakeSwitch == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.BrakeSwitch = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 64) >> 6];
			if (J1939.truckData.clutchSwitch == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.ClutchSwitch = j;
				changed = true;
			}
			j = Truck.SwitchStates.values()[(Helper.readUnsignedByte(parameters) & 128) >> 7];
			if (J1939.truckData.cruiseActive == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.CruiseActive = j;
				changed = true;
			}
			// True if at least one switch was written.
			return changed;
		case BrakeAppPressure:
			if (J1939.truckData.brakeAppPressure < 0 && !Helper.isFilledByte(parameters)) {
				// 4.14 per bit: raw 100 gives 414.
				TruckSetters.setBrakeAppPressure((float) (Helper.readUnsignedByte(parameters) * (float) 4.14));
				return true;
			}
			break;
		case MaxSpeed:
			if (J1939.truckData.maxSpeed < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setMaxSpeed(Math.round(Helper.readUnsignedByte(parameters) * 0.805F));
				return true;
			}
			break;
		case Distance:
			// The all-0xFF test runs before the MID choice, and the J1939 gate depends on the MID:
			// the engine fills distance and every other module fills the odometer.
			if (Helper.isFourBytesFF(parameters)) return false;
			// 0.161 per bit on a four-byte value: raw 1000 gives 161.0, which setDistance stores
			// as 161000.
			float f = Helper.readIntLE(parameters) * 0.161F;
			if (mid == MIDs.Engine.getValue()) {
				if (J1939.truckData.distance < 0) {
					TruckSetters.setDistance(mid, f);
					return true;
				}
			} else {
				if (J1939.truckData.odometer < 0) {
					TruckSetters.setDistance(mid, f);
					return true;
				}
			}
			break;
		case OilTemp:
			if (J1939.truckData.oilTemp < 0 && !Helper.isTwoBytesFF(parameters)) {
				// 0.25 per bit, truncated to a whole number before Helper.fahrenheitToCelsius: raw
				// 801 gives 200.25, then 200.
				TruckSetters.setOilTemp(
					Helper.fahrenheitToCelsius((float) (int) (Helper.readUnsignedShortLE(parameters) * 0.25F)));
				return true;
			}
			break;
		case TransTemp:
			if (J1939.truckData.transTemp < 0 && !Helper.isTwoBytesFF(parameters)) {
				TruckSetters.setTransTemp(
					Helper.fahrenheitToCelsius((float) (int) (Helper.readUnsignedShortLE(parameters) * 0.25F)));
				return true;
			}
			break;
		case IntakeTemp:
			if (J1939.truckData.intakeTemp < 0 && !Helper.isFilledByte(parameters)) {
				// One byte taken as whole degrees and converted to Celsius before filtering.
				TruckSetters.setIntakeTemp(Helper.fahrenheitToCelsius((float) Helper.readUnsignedByte(parameters)));
				return true;
			}
			break;
		case OilPressure:
			if (J1939.truckData.oilPressure < 0 && !Helper.isFilledByte(parameters)) {
				// 3.45 per bit, rounded: raw 20 gives 69.
				TruckSetters.setOilPressure(Math.round(Helper.readUnsignedByte(parameters) * 3.45F));
				return true;
			}
			break;
		case IntakePressure:
			if (J1939.truckData.intakePressure < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setIntakePressure((float) (Helper.readUnsignedByte(parameters) * (float) 0.862));
				return true;
			}
			break;
		case CoolantPressure:
			if (J1939.truckData.coolantPressure < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setCoolantPressure(Math.round(Helper.readUnsignedByte(parameters) * 0.862F));
				return true;
			}
			break;
		case BarPressure:
			// BarPressure also fills Truck.IntakePressure, at half the intake scale (0.431 per
			// bit), gated by the J1939 intake pressure.
			if (J1939.truckData.intakePressure < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setIntakePressure((float) (Helper.readUnsignedByte(parameters) * (float) 0.431));
				return true;
			}
			break;
		case CoolantLevel:
			if (J1939.truckData.coolantLevel < 0 && !Helper.isFilledByte(parameters)) {
				// 0.5 % per bit, rounded to a whole value before the float setter.
				TruckSetters.setCoolantLevel(Math.round(Helper.readUnsignedByte(parameters) * 0.5F));
				return true;
			}
			break;
		case CoolantTemp:
			if (J1939.truckData.coolantTemp < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setCoolantTemp(Helper.fahrenheitToCelsius((float) Helper.readUnsignedByte(parameters)));
				return true;
			}
			break;
		case FuelUsed:
			if (J1939.truckData.fuelUsed < 0 && !Helper.isFourBytesFF(parameters)) {
				// 0.473 per bit on a four-byte value: raw 1000 gives 473.0.
				TruckSetters.setFuelUsed((float) (Helper.readIntLE(parameters) * (float) 0.473));
				return true;
			}
			break;
		case IdleFuelUsed:
			if (J1939.truckData.idleFuelUsed < 0 && !Helper.isFourBytesFF(parameters)) {
				TruckSetters.setIdleFuelUsed((float) (Helper.readIntLE(parameters) * (float) 0.473));
				return true;
			}
			break;
		case FuelLevel:
			if (J1939.truckData.primaryFuelLevel < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setPrimaryFuelLevel((float) (Helper.readUnsignedByte(parameters) * (float) 0.5));
				return true;
			}
			break;
		case AvgFuelEcon:
			if (J1939.truckData.avgFuelEcon < 0 && !Helper.isTwoBytesFF(parameters)) {
				TruckSetters.setAvgFuelEcon((float) (Helper.readUnsignedShortLE(parameters) * (float) 0.00166072));
				return true;
			}
			break;
		case TotalHours:
			if (J1939.truckData.totalHours < 0 && !Helper.isFourBytesFF(parameters)) {
				// 0.05 per bit: raw 2000 gives 100.0.
				TruckSetters.setTotalHours((float) (Helper.readIntLE(parameters) * (float) 0.05));
				return true;
			}
			break;
		case IdleHours:
			if (J1939.truckData.idleHours < 0 && !Helper.isFourBytesFF(parameters)) {
				TruckSetters.setIdleHours((float) (Helper.readIntLE(parameters) * (float) 0.05));
				return true;
			}
			break;
		case BrakePrimaryPressure:
			if (J1939.truckData.brake1AirPressure < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setBrake1AirPressure((float) (Helper.readUnsignedByte(parameters) * (float) 4.14));
				return true;
			}
			break;
		case BrakeSecondaryPressure:
			if (J1939.truckData.brake2AirPressure < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setBrake2AirPressure((float) (Helper.readUnsignedByte(parameters) * (float) 4.14));
				return true;
			}
			break;
		case PctTorque:
			if (J1939.truckData.pctTorque < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setPctTorque(Math.round(Helper.readUnsignedByte(parameters) * 0.5F));
				return true;
			}
			break;
		case CruiseSetSpeed:
			if (J1939.truckData.cruiseSetSpeed < 0 && !Helper.isFilledByte(parameters)) {
				TruckSetters.setCruiseSetSpeed(Math.round(Helper.readUnsignedByte(parameters) * 0.805F));
				return true;
			}
			break;
		case ParkingBrake:
			// Only bit 0 is read; true is returned only when the switch was written.
			j = Truck.SwitchStates.values()[Helper.readUnsignedByte(parameters) & 1];
			if (J1939.truckData.parkBrakeSwitch == Truck.SwitchStates.NA && j != Truck.SwitchStates.NA) {
				Truck.ParkBrakeSwitch = j;
				return true;
			}
			return false;
		case Charging:
			if (J1939.truckData.batteryPotential < 0 && !Helper.isTwoBytesFF(parameters)) {
				// 0.05 per bit: raw 280 gives 14.0.
				TruckSetters.setBatteryPotential((float) (Helper.readUnsignedShortLE(parameters) * (float) 0.05));
				return true;
			}
			break;
		case VIN:
			// VIN, component ID, faults and multi-section payloads go to their own readers, which
			// decide the return value.
			return readVin(mid, parameters);
		case ComponentId:
			return readComponentId(mid, parameters);
		case Diagnostics:
			// Offset 1 lets readDiagnostics test whether the first byte is a count.
			return readDiagnostics(mid, parameters, 1);
		case MultiSection:
			return readMultiSection(mid, parameters);
		}
		return false;
	}

	/**
	 * Stores the trimmed ASCII payload as Truck.EngineVIN for the engine MID or as Truck.VIN for
	 * any other. Each is stored once, and not at all if J1939 already supplied it; the MID of the
	 * non-engine VIN is kept in vinSource for readComponentId. Returns true only when a value was
	 * stored.
	 */
	private boolean readVin(int mid, byte[] parameters) {
		final boolean done = engineVinReceived && vinReceived;
		if (done) return false;
		renteDex.debugInfo += ", UpdateVIN";
		if (mid == MIDs.Engine.getValue()) {
			if (engineVinReceived || J1939.engineVinReceived) return false;
			Truck.EngineVIN = Helper.asciiString(parameters).trim();
			engineVinReceived = true;
		} else {
			if (vinReceived || J1939.vinReceived) return false;
			vinSource = mid;
			Truck.VIN = Helper.asciiString(parameters).trim();
			vinReceived = true;
		}
		return true;
	}

	/**
	 * Parses a fault list into Truck.faults after Truck.removeFaultsBySource(-1). Each fault is an
	 * SPN byte, then a flag byte (low four bits FMI, bit 4 adds 256 to the SPN, bit 7 means an
	 * occurrence byte follows), then that byte when flagged. Only entries with bit 6 clear are
	 * added, and one matching source, SPN, FMI and occurrence of a listed fault is not repeated.
	 * Returns true on every path.
	 */
	private boolean readDiagnostics(int mid, byte[] parameters, int indexOffset) {
		renteDex.debugInfo += ", UpdateDiagnostics";
		final int length = parameters.length;
		// An empty payload changes nothing.
		if (length > 0) {
			Truck.removeFaultsBySource(-1);
			if (indexOffset == 1) {
				// the first byte is skipped only if it holds the length of the fault pairs that follow
				if (parameters[0] == length - 1) {
					// Walks the fault pairs as if the count byte were present: for [4, s, f, s, f]
					// with bit 7 clear in both f, r checks indexes 2 and 4 and ends at 5, equal to
					// the length, so the count byte is skipped.
					int r;
					for (r = indexOffset; r < length - 1; r++) {
						r++;
						// bit 7 is list, 1 byte more follow
						boolean list = (Helper.unsignedByte(parameters[r]) & 0x80) > 0;
						if (list) r++;
					}
					// Ending exactly at the length confirms the layout; otherwise parsing restarts
					// at byte 0.
					if (r == length)
						indexOffset = 1;
					else
						indexOffset = 0;
				} else
					indexOffset = 0;
			}
			// At least two bytes must be left for an SPN and flag pair; a lone trailing byte is
			// ignored.
			while (indexOffset < length - 1) {
				int spn = Helper.unsignedByte(parameters[indexOffset]);
				indexOffset++;
				int b = Helper.unsignedByte(parameters[indexOffset]);
				indexOffset++;
				int fmi = b & 0xF;
				boolean spn9 = (b & 0x10) > 0;
				boolean is1939 = (b & 0x20) == 0;
				boolean occurrence1 = (b & 0x40) == 0;
				boolean list = (b & 0x80) > 0;
				// For any non-engine MID, a flag byte with bit 4 set and bit 5 clear ends the
				// parse, keeping the faults already added.
				if (spn9 && is1939 && mid != MIDs.Engine.getValue())
					return true;

				// The ninth SPN bit is applied as +256; a raw byte of 10 with that bit set becomes
				// SPN 266.
				if (spn9)
					spn += 256;

				// Occurrence stays 0 when bit 7 is clear; it is part of the duplicate test.
				byte occurrence = 0;
				if (list) {
					occurrence = parameters[indexOffset];
					indexOffset++;
				}
				if (occurrence1) {
					boolean found = false;
					for (Truck.FaultItems faultItems: Truck.faults)
						if (faultItems.Source == mid && faultItems.SPN == spn
							&& faultItems.FMI == fmi && faultItems.Occurrence == occurrence) {
							found = true;
							break;
						}
					if (!found) {
						Truck.FaultItems faultItems = new Truck.FaultItems(mid, spn, fmi, occurrence, false, true);
						Truck.faults.add(faultItems);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Skips the first byte, reads the rest as ASCII and splits it on '*' into make, model, serial
	 * number and unit number; fields past the end of the split are left as they were, so text
	 * MK*MD sets only make MK and model MD. The engine MID fills the engine fields; other modules
	 * count only if they are vinSource, Body, Instruments or VehicleManagement. Each set is stored
	 * once, and not after J1939 supplied it.
	 */
	private boolean readComponentId(int mid, byte[] parameters) {
		final boolean done = engineComponentIdReceived && componentIdReceived;
		if (done) return false;
		renteDex.debugInfo += ", UpdateComponentId";
		byte delimCount = parameters[0];
		byte[] data = new byte[parameters.length - 1];
		System.arraycopy(parameters, 1, data, 0, data.length);
		String ss = Helper.asciiString(data);
		// split takes a regular expression, so the asterisk is escaped.
		String[] arrayString = ss.split("\\*");
		if (mid == MIDs.Engine.getValue()) {
			if (engineComponentIdReceived || J1939.engineIdReceived) return false;
			Truck.EngineMake = arrayString[0];
			if (arrayString.length > 1) Truck.EngineModel = arrayString[1];
			if (arrayString.length > 2) Truck.EngineSerialNo = arrayString[2];
			if (arrayString.length > 3) Truck.EngineUnitNo = arrayString[3];
			engineComponentIdReceived = true;
		} else {
			if (!(mid == vinSource || mid == MIDs.Body.getValue() || mid == MIDs.Instruments.getValue() || mid == MIDs.VehicleManagement.getValue()))
				return false;
			if (componentIdReceived || J1939.makeReceived) return false;
			Truck.Make = arrayString[0];
			if (arrayString.length > 1) Truck.Model = arrayString[1];
			if (arrayString.length > 2) Truck.SerialNo = arrayString[2];
			if (arrayString.length > 3) Truck.UnitNo = arrayString[3];
			componentIdReceived = true;
		}
		return true;
	}

	/**
	 * The low four bits of byte 1 hold the packet number minus one, so 0x20 is packet 1 and starts
	 * a sequence while 0x21 is packet 2.
	 */
	private boolean readMultiSection(int mid, byte[] parameters) {
		int packetNumber = (parameters[1] & 0xF) + 1;
		if (packetNumber == 1)
			return startMultiSection(mid, parameters);
		else
			return continueMultiSection(mid, parameters);
	}

	/**
	 * Starts a fresh sequence for mid, replacing any unfinished one: byte 0 is the PID carried,
	 * the high nibble of byte 1 the last packet index (0x20 means three packets), byte 2 the total
	 * data length and the rest the first chunk of data. A PID byte of 255 clears the sequence and
	 * returns false; exceptions are logged and give false.
	 */
	private boolean startMultiSection(int mid, byte[] parameters) {
		renteDex.debugInfo += ", Get_MSP";
		PIDs currentPid = PIDs.None;
		try {
			mspIds.removePackets(mid);
			if (Helper.unsignedByte(parameters[0]) == 255)
				return false;
			currentPackets = mspIds.createPackets(mid);
			currentPid = PIDs.forValue(Helper.unsignedByte(parameters[0]));
			currentPackets.PID = currentPid;
			currentPackets.NofPackets = (byte) ((Helper.unsignedByte(parameters[1]) >> 4) + 1);
			currentPackets.DataLength = Helper.unsignedByte(parameters[2]);
			currentPackets.DataPackets.clear();
			byte[] packet = new byte[parameters.length - 3];
			currentData = packet;
			System.arraycopy(parameters, 3, packet, 0, packet.length);
			currentPackets.DataPackets.add(0, currentData);
			// The next packet expected is number 2.
			currentPackets.NextPacketNo = 2;
		} catch (Exception e) {
			renteDex.logError(renteDex.debugInfo, "PID=" + currentPid.getValue(), e);
			return false;
		}
		return true;
	}

	/**
	 * Appends the next packet's data, the bytes after the first two, to the sequence for mid. A
	 * packet numbered below the one expected is ignored, while one that skips ahead or exceeds the
	 * total drops the whole sequence. When the last packet arrives the chunks are joined, cut to
	 * DataLength and run through processPid with the stored PID; before that it returns false.
	 */
	private boolean continueMultiSection(int mid, byte[] parameters) {
		renteDex.debugInfo += ", Get_MSP_Data";
		PIDs currentPid = PIDs.None;
		try {
			currentPackets = mspIds.getPackets(mid);
			// No sequence was started for this MID, or it was dropped, so the packet is ignored.
			if (currentPackets == null) return false;
			currentPid = currentPackets.PID;
			int packetNumber = (Helper.unsignedByte(parameters[1]) & 0xF) + 1;
			if (packetNumber != currentPackets.NofPackets
					|| currentPackets.NextPacketNo <= currentPackets.NofPackets) {
				if (packetNumber < currentPackets.NextPacketNo)
					return false;
				else if (packetNumber != currentPackets.NextPacketNo || packetNumber > currentPackets.NofPackets) {
					mspIds.removePackets(mid);
					return false;
				}
			}
			currentData = new byte[parameters.length - 2];
			System.arraycopy(parameters, 2, currentData, 0, currentData.length);
			currentPackets.DataPackets.add(currentPackets.NextPacketNo - 1, currentData);
			currentPackets.NextPacketNo++;
			if (currentPackets.NextPacketNo > currentPackets.NofPackets) {
				// Chunks are joined in a fixed 239-byte buffer and then cut to the announced
				// length: chunks of 12, 14 and 5 bytes with DataLength 30 use the first 30 of the
				// 31 copied bytes.
				byte[] data = new byte[239];
				int index = 0;
				for (byte[] bytes: currentPackets.DataPackets) {
					System.arraycopy(bytes, 0, data, index, bytes.length);
					index += bytes.length;
				}
				byte[] packet = new byte[currentPackets.DataLength];
				System.arraycopy(data, 0, packet, 0, packet.length);
				// The sequence is removed before the recursive processPid, so no partial state
				// remains for this MID while the payload is handled.
				mspIds.removePackets(mid);
				// A PID byte missing from the enum left PID null, so the payload is discarded with
				// false.
				return currentPid != null && processPid(mid, currentPid.getValue(), packet);
			} else
				return false;
		} catch (Exception e) {
			renteDex.logError(renteDex.debugInfo, "PID=" + (currentPid != null ? currentPid.getValue() : -1), e);
			return false;
		}
	}

	/**
	 * The enum overloads below resolve to the numeric addPid overloads.
	 */
	protected boolean addPid(int mid, PIDs pidType) {
		return addPid(mid, pidType.getValue());
	}

	protected boolean addPid(MIDs midType, PIDs pidType, long interval, Comm.RequestTypes requestType, boolean sendOnce) {
		return addPid(midType.getValue(), pidType.getValue(), interval, requestType, sendOnce);
	}

	protected boolean addPid(MIDs midType, PIDs pidType, long interval, boolean sendOnce) {
		return addPid(midType.getValue(), pidType.getValue(), interval, sendOnce);
	}

	/**
	 * Frame layout read here: byte 1 is the MID, bytes 2–3 the PID read big-endian, byte 4 the
	 * payload length, and the payload starts at byte 5; byte 0 is not read. debugInfo restarts for
	 * each frame and later steps append to it.
	 */
	protected boolean receiveData(byte[] data) {
		renteDex.debugInfo = "J1587.GetData";
		int mid = Helper.unsignedByte(data[1]);
		int pid = Helper.readShortBE(data, 2);
		int dataLength = Helper.unsignedByte(data[4]);
		byte[] parameters = new byte[dataLength];
		System.arraycopy(data, 5, parameters, 0, parameters.length);
		return processPid(mid, pid, parameters);
	}

	/**
	 * Sends one ClearFault frame for every constant in MIDs, NA and Global included.
	 */
	protected void clearAllFaults() {
		for (MIDs midType: MIDs.values()) {
			clearFaults(midType);
		}
	}

	/**
	 * Removes the PID from the tracking list by its index, then sends [RemovePID, mid, pid(2)]
	 * with the MID cut to one byte.
	 */
	protected void removePid(int mid, int pid) {
		if (trackRequestedPids && requestedPids.contains(pid))
			requestedPids.remove(requestedPids.indexOf(pid));
		byte[] data = new byte[4];
		data[0] = (byte) RenteDex.BFIDs.RemovePID.getValue();
		data[1] = (byte) mid;
		byte[] pida = Helper.shortToBytes((short) pid);
		data[2] = pida[0];
		data[3] = pida[1];
		comm.sendData( data);
	}

	/**
	 * Sends PID ClearFault to MID 0 with three parameter bytes: the target MID, 0, and ~127, which
	 * as a byte is 0x80.
	 */
	protected void clearFaults(MIDs midType) {
		byte[] data = { (byte) midType.getValue(), 0, (byte)~127 };
		sendPid(PIDs.ClearFault, 0, data);
	}
	
	/**
	 * Maps each MID to its single in-progress multi-section sequence; createPackets replaces any
	 * earlier entry for that MID.
	 */
	private class MSPID {
		public HashMap<Integer, Packets> packetsById;

		public MSPID () {
			packetsById = new HashMap<Integer, Packets>();
		}

		public Packets createPackets(int mid) {
			Packets packets = new Packets();
			packetsById.put(mid, packets);
			return packets;
		}

		/**
		 * Returns null when the MID has no sequence.
		 */
		public Packets getPackets(int mid) {
			Packets packets = null;
			if (packetsById.containsKey(mid))
				packets = packetsById.get(mid);
			return packets;
		}

		public void removePackets(int mid) {
			packetsById.remove(mid);
		}
		
		/**
		 * Header and data of one sequence: NofPackets is the total, NextPacketNo the 1-based
		 * number expected next, DataLength the payload length after joining, and DataPackets the
		 * chunks in arrival order.
		 */
		public class Packets {
			public J1587.PIDs PID;
			public byte NofPackets;
			public byte NextPacketNo;
			public short DataLength;
			public ArrayList<byte[]> DataPackets;
			
			public Packets () {
				DataPackets = new ArrayList<byte[]>();
			}
		}
	}

}
