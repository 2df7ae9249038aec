/*
 * Decodes a binary engine report into a VirtualDashboard and returns the ids of the parameters it
 * saw. pup walks the byte array as a series of segments, reading each segment's type and length as
 * variable-length fields with getBitextField. A 0x92 segment is handed to parse, which reads
 * one-byte headers and their payloads straight into the dashboard's fields. Each decoded header
 * also calls updateStat on the dashboard and appends its id to the shared list, so the list
 * follows header order and keeps repeats.
 */
package com.pt.sdk;

import com.pt.TLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VDbParser {
	public static final String TAG="PT";
	/**
	 * Not final and set to true, so every header and every undecoded segment is logged under TAG.
	 */
	private static boolean DEBUG = true;
	// 7 bits of value per byte; a byte with the high bit set ends the field
	static public long getBitextField(ByteBuffer b) {
		byte temp = 0;
		long bitextField = 0;
		int bits = 0;
		while (true) {
			if (!b.hasRemaining())
				return -1;
			temp = b.get();
			bits = temp & 0x80;
			temp = (byte) (temp & 0x7F);
			bitextField = (bitextField << 7) + temp;
			if (bits != 0)
				break;
		}
		return bitextField;
	}

	/**
	 * Reads until the buffer is empty and never looks at a segment length, so a 0x92 segment runs
	 * to the end of the array. The top three bits of each header pick its layout. Types 0 to 2
	 * pack the value into the header and are recorded under the type number. Types 4, 5 and 6
	 * carry a 1, 2 or 4 byte payload, and type 7 carries a length-prefixed string; these are
	 * recorded under the full header byte. A short payload makes the method return with the rest
	 * unread.
	 */
	protected static void parse(VirtualDashboard vdb,ByteBuffer b, ArrayList<Integer> paramIds) {
		int pType=0;
		int bits = 0, diagHive = 0;
		int len = 0;
		while (b.hasRemaining()) {
			diagHive = b.get()&0xFF;
			pType = (diagHive >> 5); // extracting high-order 3 bits
			if (DEBUG)
				TLog.d(TAG,"Engine param type/subtype: 0x" + Integer.toHexString(diagHive) + "/0x"
						+ Integer.toHexString(pType));
			// A type 3 header matches no case, so only its byte is consumed and nothing is
			// recorded.
			switch (pType) {
			case 0:
				// Bits 0 to 2 give the bus, bit 3 the computed-odometer flag and bit 4 the
				// computed-engine-hours flag; header 0x1A gives bus 2 and both flags 1.
				vdb.bus = diagHive & 0x07;
				vdb.computedOdometer = (diagHive >> 3) & 0x01;
				vdb.computedEngineHours = (diagHive >> 4) & 0x01;
				vdb.updateStat(0);
				paramIds.add(pType);
				continue;
			case 1:
				vdb.gear = diagHive & 0x1F;
				vdb.updateStat(1);
				paramIds.add(pType);
				continue;
			case 2:
				vdb.seatBelt = diagHive & 0x1F;
				vdb.updateStat(2);
				paramIds.add(pType);
				continue;
			case 4:
				if (b.remaining() < 1)
					return;
				bits = b.get() & 0xFF;
				// The full header selects the field; an id with no case still has its payload
				// consumed and is recorded.
				switch (diagHive) {
				case 0x80:
					vdb.engineSpeed = (int) bits;
					break;
				case 0x81:
					// 32 per bit: a byte of 0x50 (80) gives 2560.
					vdb.engineRPM = (int) (bits * 32.0);
					break;
				case 0x82:
					vdb.dtcNo = (long) bits;
					break;
				case 0x83:
					vdb.oilPressure = bits * 4L;
					break;
				case 0x84:
                    // 0.4 per bit, so a byte of 250 gives 100.0.
                    vdb.oilLevelPercent = bits * 0.4d;
					break;
				case 0x85:
					// Offset of -40: a byte of 100 gives 60, and 0 gives -40.
					vdb.oilTemperature = bits - 40L;
					break;
				case 0x86:
                    vdb.coolantLevelPercent = bits * 0.4d;
					break;
				case 0x87:
					vdb.coolantTemperature = bits - 40L;
					break;
				case 0x88:
                    vdb.fuelLevelPercent = bits * 0.4d;
					break;
				case 0x89:
                    vdb.defLevelPercent = bits * 0.4d;
					break;
				case 0x8a:
					vdb.engineLoad = (long) bits;
					break;
				case 0x8b:
                    vdb.ambientPressure = bits / 2D;
					break;
				case 0x8c:
					vdb.intakeTemperature = bits - 40L; // value is bits-40
					break;
				case 0x8d:
					vdb.fuelTankTemperature = bits - 40L; // value is bits-40
					break;
				case 0x8e:
					vdb.intercoolerTemperature = bits - 40L; // value is bits-40
					break;
				case 0x8f:
					vdb.turboOilTemperature = bits - 40L; // value is bits-40
					break;
				case 0x90:
					vdb.transmissionOilTemperature = bits - 40L; // value is bits-40
					break;
				case 0x91:
                    vdb.fuelLevel2Percent = bits * 0.4d;
					break;
				case 0x92:
                    vdb.intakePressure = bits * 2D;
					break;
				}
				vdb.updateStat(diagHive);
				paramIds.add(diagHive);
				break;
			case 5:
				if (b.remaining() < 2)
					return;
				// ByteBuffer reads big-endian by default, and the mask keeps the value in 0 to
				// 65535.
				bits = b.getShort()& 0xFFFF;
				switch (diagHive) {
				case 0xa0:
					vdb.engineFuelRate = bits * 0.05D; // resolution = 0.05 per bit, offset = 0
					break;
				case 0xa1:
                    vdb.engineFuelEconomy = bits / 512D;
					break;
				case 0xa2:
					// A raw value of 9216 gives 9216 * 0.03125 = 288, minus 273 = 15.
					vdb.ambientTemperature = bits * 0.03125D - 273; // resolution = 0.03125 per bit, offset = -273
					break;
				}
				vdb.updateStat(diagHive);
				paramIds.add(diagHive);
				break;
			case 6:
				if (b.remaining() < 4)
					return;
				bits = b.getInt();
				switch (diagHive) {
				case 0xc0:
                    vdb.engineOdometer = bits * 0.1D;
					break;
				case 0xc1:
                    vdb.totalEngineHours = bits * 0.05D; // resolution = 0.05 per bit, offset = 0
					break;
				case 0xc2:
                    vdb.totalEngineIdleTime = bits * 0.05D;
					break;
				case 0xc3:
                    vdb.totalPtoTime = bits * 0.05D;
					break;
				case 0xc4:
                    vdb.totalEngineIdleFuel = bits * 0.5D;
					break;
				case 0xc5:
                    vdb.totalFuelUsed = bits * 0.5D;
					break;
				case 0xc6:
                    // The top byte minus 125 is the retarder percent, and bits 16 to 17 are the
                    // brake pedal; 0x7D010000 gives 0.0 and 1.
                    vdb.retarderPercent = (bits >>> 24) - 125.0;
					vdb.brakePedal = (long) ((bits >> 16) & 0x0003);
					break;
				}
				vdb.updateStat(diagHive);
				paramIds.add(diagHive);
				break;
			case 7:
				if (!b.hasRemaining())
					return;
				// The length allows 0 to 255 bytes; if fewer remain, the array's tail stays zero
				// and is still part of the string.
				len = b.get()&0xFF;
				byte[] strArry = new byte[len];
				int i=0;
				while (i<len && b.hasRemaining()) {
					strArry[i++] = b.get();
				}
				switch (diagHive) {
				case 0xe0:
					// new String(byte[]) decodes with the platform default charset.
					vdb.VIN = new String(strArry);
					break;
				}
				vdb.updateStat(diagHive);
				paramIds.add(diagHive);
				break;
			}
		}
	}

	protected static List<Integer> pup(VirtualDashboard vdb,byte[] array) {
		ArrayList<Integer> paramIds = new ArrayList<Integer>();
		int segType = 0;
		int segLen = 0;
		long flags = 0;
		ByteBuffer b = ByteBuffer.wrap(array);
		while (true) {
			segType = (int) getBitextField(b);
			segLen = (int) getBitextField(b);
			// -1 means the buffer ended before a type field was complete, so the ids collected so
			// far are returned.
			if (segType == -1)
				return paramIds;
			switch (segType) {
			case 0x01:
				// The event flags are another variable-length field read in place of skipping
				// segLen bytes, and they are only logged.
				flags = getBitextField(b);
				if (DEBUG)
					TLog.d(TAG,"Event: 0x" + Integer.toHexString((int) flags));
				break;
			case 0x92:
				parse(vdb,b, paramIds);
				break;
			default:
				if (DEBUG)
					TLog.w(TAG,"SegmentId 0x" + Long.toHexString(segType) + " not decoded");
				// A length of -1 or one past the end moves to the limit, so the loop stops instead
				// of position() throwing.
				if (segLen < 0 || segLen > b.remaining())
					b.position(b.limit());
				else
					b.position(b.position() + segLen);
				break;
			}
			if (!b.hasRemaining())
				break;
		}
		return Collections.unmodifiableList(paramIds);
	}

}
