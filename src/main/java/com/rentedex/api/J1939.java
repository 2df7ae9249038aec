/*
 * Speaks the J1939 side of the adapter link. It builds command packets for Comm that register,
 * request and remove PGNs or send transport-protocol replies, and it decodes incoming adapter
 * messages. processData unpacks a message and hands it to processPgn, which scales each known
 * PGN's fields into the static Truck fields and truckData and records matching J1587 PIDs.
 * processPgn also routes DM1 to fault parsing and routes VehicleId or ComponentId to once-only
 * identity updates. Multi-packet broadcast and peer-to-peer transfers are collected per sender in
 * BAMRTS sessions and, once complete, fed back into processPgn as one payload. Most state is
 * static and shared across instances; initialize, run by the constructor, resets it, and a
 * synchronized addPgn waits on RenteDex.PGNData, which processPgn fills in.
 */
package com.rentedex.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class J1939
{

    /**
     * Maps names to the 8-bit source addresses carried in messages and command packets. Global and
     * NA share 0xFF; because forValue returns the first constant in declaration order, a lookup of
     * 0xFF always yields Global, so NA is reachable only by direct reference, as in vinSource's
     * default.
     */
    public static enum Sources
    {
        Engine(0x0),
        Engine2(0x1),
        Transmission(0x3),
        Brakes(0xb),
        CruiseControl(0x11),
        Instruments(0x17),
        Body(0x21),
        RenteDex(0x2b),
        Cab(0x31),
        Global(0xff),
        Simulator(0xfe),
        NA(0xff);

        private int value;

        Sources(int value)
        {
            this.value = value;
        }

        /**
         * Linear scan over values(). It returns null for any address with no constant, and the
         * VehicleId and ComponentId cases in processPgn pass that null onward.
         */
        public static Sources forValue(int Value)
        {
            for(Sources enumValue : values())
            {
                if(enumValue.value == Value)
                    return enumValue;
            }
            return null;
        }

        public int getValue()
        {
            return value;
        }
    }
    /**
     * PGN codes the class sends or decodes. The TP_ constants are a base plus an address in the
     * low byte: TP_CM 0xEC00 plus the RenteDex address 0x2B gives TP_CM_RTS 0xEC2B, and plus
     * Global 0xFF gives TP_CM_BAM 0xECFF. Request and TP_REQ share 0xEA00, so forValue(0xEA00)
     * returns TP_REQ.
     */
    public static enum PGNs
    {
        TP_REQ(0xea00),
        TP_REQ_Global(0xeaff),
        TP_REQ_RenteDex(0xea2b),
        TP_CM(0xec00),
        TP_CM_BAM(0xecff),
        TP_CM_RTS(0xec2b),
        TP_DT(0xeb00),
        TP_DT_BAM(0xebff),
        TP_DT_RTS(0xeb2b),
        TripReset(0xDE00),
        CabMessage(0xE000),
        Request(0xEA00),
        EEC2(0xf003),
        EEC1(0xf004),
        ETC2(0xf005),
        HiResFuelConsumption(0xFD09),
        AfterTreatment1(0xFD98),
        DEFTank(0xFE56),
        AirPressure(0xFEAE),
        GaseousFuelConsumption(0xFEAF),
        FuelInformation(0xFEB3),
        FanDrive(0xFEBD),
        HiResVehicleDist(0xFEC1),
        DM1(0xFECA),
        DM2(0xFECB),
        DM3(0xFECC),
        DM4(0xFECD),
        DM5(0xFECE),
        DM6(0xFECF),
        DM11(0xFED3),
        DM12(0xFED4),
        DM13(0xDFFF),
        DM24(0xFDB6),
        DM25(0xFDB7),
        SoftwareId(0xFeda),
        IdleOperation(0xFEDC),
        VehicleDist(0xFEE0),
        EngineHoursRevolutions(0xFEE5),
        FuelConsumption(0xFEE9),
        ComponentId(0xFEEB),
        VehicleId(0xFEEC),
        CruiseControlSpeedSetup(0xFEED),
        EngineTemp(0xFEEE),
        EngineFluidLevPres(0xFEEF),
        CruiseControlVehSpeed(0xFEF1),
        FuelEconomy(0xFEF2),
        GPSCoordinates(0xFEF3),
        AmbientConditions(0xFEF5),
        InletExhaustCond(0xFEF6),
        VehicleElectricalPower(0xFEF7),
        TransmissionFluids(0xFEF8),
        Brakes(0xFEFA),
        DashDisplay(0xFEFC),
        J1587(0xFFFe),
        Ping(0xFFFF);

        private int value;

        PGNs(int Value)
        {
            this.value = Value;
        }

        /**
         * Same first-match scan as Sources.forValue. processPgn uses a null result to drop every
         * PGN not listed here before any decoding.
         */
        public static PGNs forValue(int Value)
        {
            for(PGNs enumValue : values())
            {
                if(enumValue.value == Value)
                    return enumValue;
            }
            return null;
        }

        public int getValue()
        {
            return value;
        }
    }


    /**
     * Owner whose trace string is appended to while decoding; the shared flags pingSeen,
     * dm1Pending, busy, timeout and PGNData are reached through the RenteDex class itself.
     */
    protected RenteDex renteDex;
    /**
     * Static, so every instance shares it. processPgn clears it before each decode, and the decode
     * cases set it when they change a Truck value.
     */
    protected static boolean updated;
    /**
     * Number of fault entries found by countFaults in the last DM1 payload handed to getFaults.
     */
    protected static int faultCount;
    /**
     * Raw list of distinct J1587 PID codes, held as boxed ints, that recordPid collects while
     * collecting is on; initialize does not clear it.
     */
    protected static ArrayList pidValues = new ArrayList();
    /**
     * Replaced by initialize with a five-entry array holding DM1, DM2, DM4, VehicleId and
     * ComponentId.
     */
    public static int[] BAMFilterPGNs = new int[0];
    public static int[] BAMFilterSources = new int[0];



    /**
     * Snapshot of decoded values kept alongside the static Truck fields. Every decode case writes
     * both, and initialize resets it.
     */
    protected static TruckData truckData = new TruckData();
    /**
     * suppressed and collecting gate recordPid: PIDs are recorded only while collecting is true
     * and suppressed is false.
     */
    protected static boolean suppressed = false;
    protected static boolean collecting = false;
    /**
     * Source that delivered the accepted vehicle VIN. updateComponentId accepts make and model
     * data from this source as well as from Cab, Body and Instruments. It starts as NA, which no
     * forValue lookup returns.
     */
    private static Sources vinSource = Sources.NA;

    /**
     * Once-only latches: each VIN or component-id set is taken from the first qualifying message,
     * and later ones are ignored until initialize clears the flags.
     */
    protected static boolean vinReceived = false, engineVinReceived = false, makeReceived = false, engineIdReceived = false;
    /**
     * Two DM1 lamp bytes, OR-merged across sources by getFaults, so a lamp bit once set stays set
     * until initialize replaces the array.
     */
    private static byte[] faultLamps = new byte[2];
    /**
     * PGN and SendAsIs flag that requestDm1 registers for the engine; dmEnabled is a boxed Boolean
     * that is unboxed when passed on.
     */
    private PGNs defaultPgn = PGNs.DM1;
    private Boolean dmEnabled = Boolean.TRUE;

    /**
     * Per-source reassembly state for multi-packet transfers; one instance serves broadcast (BAM)
     * transfers and another serves peer-to-peer (RTS) transfers. Sessions are keyed by sender
     * address, so each sender has at most one open transfer of each kind, and opening a new one
     * replaces the old.
     */
    private class BAMRTS
    {
        public HashMap<Integer, Packets> sessions = new HashMap<Integer, Packets>();
        /**
         * One transfer: the PGN being carried, the announced packet count and byte length, the
         * sequence number expected next (starting at 1), and the 7-byte payload chunks in arrival
         * order.
         */
        public class Packets
        {
            public PGNs PGN;
            public byte NofPackets;
            public short DataLength;
            public byte NextPacketNo;
            public ArrayList<byte[]> DataPackets = new ArrayList<byte[]>();
        }

        public BAMRTS()
        {

        }

        /**
         * Creates an empty session and stores it under SA, replacing any session already held for
         * that address.
         */
        public Packets newSession(int SA)
        {
            J1939.BAMRTS.Packets packets = new J1939.BAMRTS.Packets();
            this.sessions.put(SA, packets);
            return packets;
        }

        /**
         * Returns null when SA has no open session; the data handlers treat that as a packet to
         * drop.
         */
        public Packets getSession(int SA)
        {
            if(this.sessions.containsKey(SA))
                return this.sessions.get(SA);
            else
                return null;
        }

        public void removeSession(int SA)
        {
            this.sessions.remove(SA);
        }
    }


    /**
     * bamPackets and rtsPackets point at whichever session the last handler touched, and
     * packetData is the scratch chunk copied from each data frame. All three are reassigned on
     * every call, so only the session maps carry state between frames.
     */
    private BAMRTS bamSessions = new BAMRTS();
    private BAMRTS rtsSessions = new BAMRTS();
    private  BAMRTS.Packets bamPackets;
    private  BAMRTS.Packets rtsPackets;
    private byte[] packetData;
    protected Comm comm;
    /**
     * Stores the transport and owner, then runs initialize, which also resets the static state
     * shared with any other instance.
     */
    public J1939(Context context, RenteDex renteDex, Comm comm)
    {
        this.comm = comm;
        this.renteDex = renteDex;
        this.initialize();
    }

    public void Dispose()
    {


    }

    /**
     * Clears the received flags, refills BAMFilterPGNs, resets truckData and replaces faultLamps.
     * pidValues, vinSource and any open reassembly sessions are left as they are.
     */
    protected final void initialize()
    {
        J1939.updated = false;
        J1939.vinReceived = false;
        J1939.engineVinReceived = false;
        J1939.makeReceived = false;
        J1939.engineIdReceived = false;
       BAMFilterPGNs = new int[5];
        BAMFilterPGNs[0] = PGNs.DM1.getValue();
        BAMFilterPGNs[1] = PGNs.DM2.getValue();
        BAMFilterPGNs[2] = PGNs.DM4.getValue();
        BAMFilterPGNs[3] = PGNs.VehicleId.getValue();
        BAMFilterPGNs[4] = PGNs.ComponentId.getValue();
        J1939.truckData.resetValues();
        J1939.faultLamps = new byte[2];

    }

    /**
     * Fills the extra flag byte in sendPgn and addPgn when Adapter.extendedFrames is set. The
     * result is true for exactly eight listed PGNs; codes unknown to PGNs and all other PGNs give
     * false.
     */
    private boolean isSupportedPgn(int PGNCode)
    {
        PGNs pgn = PGNs.forValue(PGNCode);
        if(pgn == null)
            return false;

        //PGNs flagged as supported in extended frames
        switch(pgn)
        {
            case EEC1:
            case EEC2:
            case ETC2:
            case VehicleDist:
            case CruiseControlVehSpeed:
            case FuelEconomy:
            case InletExhaustCond:
            case EngineFluidLevPres:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a SendPGN command and hands it to comm.send. An 8-byte payload gives a 19-byte
     * packet, or 20 with extended frames. The length is carried in a signed byte that also sizes
     * the array, so Data must stay shorter than 128 bytes.
     */
    protected final void sendPgn(int PGNCode, byte Priority, int DestAddress, byte[] Data)
    {
        /*
$00   -   Packet ID
$01   -   Destination Address
$02   -   Low-byte of the PGN
$03   -   High-byte of the PGN
$04   -   Priority byte
$05   -   0
$06   -   Synchronize flag (false)
$07   -   RequestType
$08   -   Low-Byte of timeout
$09   -   High-Byte of timeout
$0A   -   Supported PGN flag (extended frames only)
$0A/$0B   -   Data Size
...   -   Data to Send
*/
        byte dataSize = (byte)Data.length;
        // 11 covers the 10 fixed header bytes plus the length byte; the extended-frame size below
        // adds the supported-PGN flag.
        byte[] packet = new byte[11 + dataSize];

        if(Adapter.extendedFrames)
            packet = new byte[12 + dataSize];

        packet[0] = (byte)RenteDex.BFIDs.SendPGN.getValue();
        packet[1] = (byte)DestAddress;
        byte[] b = Helper.shortToBytes(PGNCode);
        packet[2] = b[0];
        packet[3] = b[1];
        packet[4] = Priority;
        packet[5] = 0;
        packet[6] = Helper.toByte(false);
        // The request type is chosen by comm for a zero timeout, and the timeout field below is
        // always zero, so these sends never carry a wait time.
        Comm.RequestTypes requestType = comm.requestTypeFor(0);
        packet[7] = (byte)requestType.getValue();
        b = Helper.shortToBytes(0);
        packet[8] = b[0];
        packet[9] = b[1];
        // i is where the length byte goes: index 10 normally, moved to 11 when the flag byte
        // occupies index 10.
        int i = 10;
        if(Adapter.extendedFrames)
        {
            // Sends the same supported flag that addPgn would use for a non-send registration of
            // this PGN.
            packet[10] = Helper.toByte(isSupportedPgn(PGNCode));
            i = 11;
        }

        packet[i] = dataSize;
        System.arraycopy(Data, 0, packet, i + 1, dataSize);

        this.comm.send(packet);
    }

    /**
     * Sends an 8-byte request whose first two bytes name the wanted PGN, low byte first; the other
     * six stay zero. The RenteDex address, not DestAddress, goes into sendPgn's address argument.
     */
    protected final void sendTpRequest(int DestAddress, PGNs PGN)
    {
        // DestAddress fills the low byte: 0xFF gives 0xEAFF, a global request, and 0x00 gives
        // 0xEA00, a request to the engine.
        int PGNCode = PGNs.TP_REQ.getValue() + DestAddress;
        byte Priority = 6;
        int SourceAddress = Sources.RenteDex.getValue();
        byte[] Data = new byte[8];
        Data[0] = (byte)(PGN.getValue() & 0xff); //Low-Byte
        Data[1] = (byte)(PGN.getValue() >>> 8); //High-Byte

        this.sendPgn(PGNCode, Priority, SourceAddress, Data);
    }

    /**
     * Clear-to-send for an RTS transfer. The second byte allows one packet per CTS, so getRtsData
     * has to send a fresh CTS after every accepted chunk, naming NextSequenceNo.
     */
    protected final void sendCts(int SA, PGNs PGN, byte NextSequenceNo)
    {
        /*$00   -   CM-CTS
        $01     -   Max # Packets Allowed
          $02   -   Next Packet Sequence#
          $03     - FF
          $04    -  FF
          $05    -  Low-Byte of PGN
          $06    -High-Byte of PGN
          $07    -  00
        */
        this.sendMessage(PGNs.TP_CM.getValue() + SA,
                new byte[]{0x11,
                        0x01,
                        NextSequenceNo,
                        (byte)0xff,
                        (byte)0xff,
                        (byte)(PGN.getValue() & 0xff),
                        (byte)(PGN.getValue() >>> 8),
                        0});
    }

    /**
     * Closes a completed RTS transfer by echoing its size to the sender. getRtsData calls it once,
     * just before reassembly; a session of 14 bytes in 2 packets yields 0x13, 0x0E, 0x00, 0x02 in
     * the first four bytes.
     */
    protected final void sendEndOfMsgAck(int SA, PGNs PGN, short MsgSize, byte PktAmount)
    {
        /*$00     -   CM-Ack
          $01   -   Low-Byte of MsgSize
          $02   -   High-Byte of MsgSize
          $03   -   Total # of Packets received
          $04  - Reserved
          $05    -  Low-Byte of PGN
          $06   - High-Byte of PGN
          $07 - Reserved
        */
        this.sendMessage(PGNs.TP_CM.getValue() + SA,
                new byte[]{0x13,
                        (byte)(MsgSize & 0xff),
                        (byte)(MsgSize >>> 8),
                        PktAmount,
                        (byte)0xff,
                        (byte)(PGN.getValue() & 0xff),
                        (byte)(PGN.getValue() >>> 8),
                        0});
    }

    /**
     * Shared path for the transport-protocol frames: fixed priority 6 and the RenteDex address,
     * with DestAddress used as the full PGN code passed to sendPgn.
     */
    protected final void sendMessage(int DestAddress, byte[] Data)
    {
        byte Priority = 6; //6 for TP Messages
        int SourceAddress = Sources.RenteDex.getValue(); //RenteDex
        this.sendPgn(DestAddress, Priority, SourceAddress, Data);
    }

    /**
     * Ends an RTS transfer from the sender at SA with reason code 2 in the second byte. getRtsData
     * sends it just before asking for the same PGN again.
     */
    protected final void sendTpAbort(int SA, PGNs PGN)
    {
        /*$00   -   CM-Abort
          $01   -  Reason Code
          $02 - FF
          $03 - FF
          $04 - FF
          $05 - Low-Byte of PGN
          $06 -   High-Byte of PGN
          $07 -   00
        */
        this.sendMessage(PGNs.TP_CM.getValue() + SA,
                new byte[]{(byte)0xff,
                        0x02,
                        (byte)0xff,
                        (byte)0xff,
                        (byte)0xff,
                        (byte)(PGN.getValue() & 0xff),
                        (byte)(PGN.getValue() >>> 8),
                        0});
    }


    /**
     * Registers with the adapter a PGN owned by Owner, as a 6-byte SetCanAvailablePGN command.
     * requestDm1 and requestTpStatus use it for DM1 from the engine.
     */
    protected void setAvailablePgn(Sources Owner, PGNs PGN, boolean SendAsIs, boolean ModifiedPacket)
    {
        /*$00     -   Packet ID
          $01   -  Owner Address
        $02   -   SendAsIs (True/False) 0/1
        $03   -   Low-byte of the PGN
        $04   -   High-byte of the PGN
        $05   -   ModifiedPacket (True/False) 0/1
        */
        byte[] packet = new byte[6];

        packet[0] = (byte)RenteDex.BFIDs.SetCanAvailablePGN.getValue();
        packet[1] = (byte)Owner.getValue();
        packet[2] = Helper.toByte(SendAsIs);
        byte[] b = Helper.shortToBytes(PGN.getValue());
        packet[3] = b[0];
        packet[4] = b[1];
        packet[5] = Helper.toByte(ModifiedPacket);

        this.comm.send(packet);
    }

    /**
     * Asks the adapter to drop PGN from Source, using a 5-byte RemovePGN command whose last byte
     * is always 0.
     */
    protected final void removePgn(int Source, int PGN)
    {
        /*$00   -   Packet ID
$01   -  Source
$02   -   Low-Byte of PGN
$03   -   High-Byte of PGN
$04   -   0
        */
        byte[] packet = new byte[5];

        packet[0] = (byte)RenteDex.BFIDs.RemovePGN.getValue();
        packet[1] = (byte)Source;
        byte[] b = Helper.shortToBytes(PGN);
        packet[2] = b[0];
        packet[3] = b[1];
        packet[4] = 0;

        this.comm.send(packet);
    }

    /**
     * Plain registration with no timeout, request type Always and no send flag, so addPgn returns
     * true as soon as the command is sent, or false when comm is not connected.
     */
    protected final boolean requestPgn(int Source, int PGN)
    {
        return this.addPgn(Source, PGN, 0, Comm.RequestTypes.Always, false);
    }

    /**
     * Builds and sends an AddPGN command. A Synchronized request is sent as OnceOnly and then
     * blocks, polling RenteDex.PGNData until a frame with this PGN arrives from this source (or
     * from any source when Source is Global), the link drops, or RenteDex.timeout milliseconds
     * pass. Other request types return true right after sending.
     */
    protected final boolean addPgn(int Source, int PGN, long timeout, Comm.RequestTypes requestType, boolean send)
    {
        // Nothing is sent while disconnected; callers get false, the same result as a timed-out
        // synchronized wait.
        if (!this.comm.connected)
            return false;

        boolean synchMode = requestType == Comm.RequestTypes.Synchronized;
        int lookSource = 0, lookPgn = 0;

        // Clearing PGNData before sending keeps a frame seen earlier from satisfying the wait. The
        // adapter receives OnceOnly in place of Synchronized, and the waiting is done locally
        // below.
        if (synchMode)
        {
            lookSource = Source;
            lookPgn = PGN;
            RenteDex.PGNData.PGN = 0;
            RenteDex.PGNData.Source = 0;
            requestType = Comm.RequestTypes.OnceOnly;
        }

        /*
$00   -   Packet ID
$01   -  Source
$02   -   Low-Byte of PGN
$03   -   High-Byte of PGN
$04   -   Priority (6)
$05   -   0
$06   -   Send flag
$07   -   RequestType
$08   -   Timeout (Low-Byte)
$09   -   Timeout (High-Byte)
$0A   -   Supported PGN flag (extended frames only)
         */
        byte[] packet = new byte[10];

        if(Adapter.extendedFrames)
            packet = new byte[11];

        packet[0] = (byte)RenteDex.BFIDs.AddPGN.getValue();
        packet[1] = (byte)Source;
        byte[] b = Helper.shortToBytes(PGN);
        packet[2] = b[0];
        packet[3] = b[1];
        packet[4] = 6;
        packet[5] = 0;
        packet[6] = Helper.toByte(send);
        packet[7] = (byte)requestType.getValue();

        // A send with no timeout gets a default: 15000 once a Ping PGN has been seen, otherwise
        // 1000.
        if(send && timeout == 0)
        {
            if (RenteDex.pingSeen)
                timeout = 15000;
            else
                timeout = 1000;
        }

        // The timeout travels as two bytes. Anything negative or at least 65535 becomes 0, so
        // 70000 is sent as 0 rather than truncated to its low 16 bits.
        if (!(timeout >= 0 && timeout < 65535))
            timeout = 0;

        b = Helper.shortToBytes((int)timeout);
        packet[8] = b[0];
        packet[9] = b[1];
        if(Adapter.extendedFrames) {
            // The supported flag is set only for registrations without the send flag whose PGN is
            // in isSupportedPgn's list.
            packet[10] = Helper.toByte(!send && isSupportedPgn(PGN));
        }

        this.comm.send(packet);

        // lookPgn stays 0 outside synchronized mode, so those calls return here. A synchronized
        // call for PGN 0 also returns here without waiting.
        if (lookPgn == 0)
        {
            return true;
        }
        else
        {
            // Polls every 10 ms. With RenteDex.timeout at 1000, the loop checks up to 101 times
            // (at 1000, 990, down to 0) before giving up after about one second. The wait ends
            // early only if processPgn runs elsewhere during it and updates PGNData.
            int waitTime = RenteDex.timeout;
            do
            {
                // Source Global acts as a wildcard, so any sender of the PGN ends the wait.
                if (lookPgn == RenteDex.PGNData.PGN && (lookSource == RenteDex.PGNData.Source || lookSource == (int)Sources.Global.getValue()))
                {
                    return true;
                }
                else if (!this.comm.connected)
                {
                    return false;
                }
                Helper.sleep(10);
                waitTime -= 10;
            }
            while (waitTime >= 0);
            return false;
        }

    }

    /**
     * Lets comm pick the request type from the timeout; that choice decides whether addPgn waits.
     */
    protected final boolean addPgnTimed(int Source, int PGN, long timeout, boolean send)
    {
        return this.addPgn(Source, PGN, timeout, this.comm.requestTypeFor(timeout), send);
    }

    /**
     * Chooses how fault and transport traffic is asked for. With DM support, DM1 is either
     * re-registered as-is while dm1Pending is set or requested through requestDm1. Broadcast
     * transport PGNs are requested only when DM1 is pending, the owner is busy or DM is
     * unsupported; the RTS pair is requested on every call.
     */
    protected void requestTpStatus()
    {
        if (Adapter.dmSupported)
        {
            if (RenteDex.dm1Pending)
            {
                this.setAvailablePgn(Sources.Engine, PGNs.DM1, true, false);
            }
            else
            {
                this.requestDm1();
            }
        }


        if ((RenteDex.dm1Pending || RenteDex.busy || !Adapter.dmSupported))
        {
            this.requestPgnFrom(Sources.Global, PGNs.TP_CM_BAM);
            this.requestPgnFrom(Sources.Global, PGNs.TP_DT_BAM);
        }

        this.requestPgnFrom(Sources.Global, PGNs.TP_CM_RTS);
        this.requestPgnFrom(Sources.Global, PGNs.TP_DT_RTS);
    }

    /**
     * Adds each PID code at most once, and records nothing after J1587 reports initialized.
     */
    private void recordPid(J1587.PIDs pid)
    {
        if (collecting && !suppressed && !J1587.initialized)
        {
            int pidCode = pid.getValue();

            if (!pidValues.contains(pidCode))
            {
                pidValues.add(pidCode);
            }
        }
    }

    protected boolean requestPgnFrom(Sources source, PGNs PGN)
    {
        return this.requestPgn(source.getValue(), PGN.getValue());
    }

    protected final boolean addPgnFrom(Sources source, PGNs PGN, long timeout, Comm.RequestTypes requestType, boolean send)
    {
        return this.addPgn(source.getValue(), PGN.getValue(), timeout, requestType, send);
    }

    protected boolean addPgnTimedFrom(Sources source, PGNs PGN, long timeout, boolean send)
    {
        return this.addPgnTimed(source.getValue(), PGN.getValue(), timeout, send);
    }

    protected final void removePgnFrom(Sources source, PGNs PGN)
    {
        this.removePgn(source.getValue(), PGN.getValue());
    }
    /**
     * Unpacks an adapter data message: byte 1 is the source, bytes 2-3 are the PGN read
     * big-endian, byte 4 is the priority, byte 5 the destination, byte 6 the payload length, and
     * the payload starts at byte 7.
     */
    protected boolean processData(byte[] Message)
    {
        this.renteDex.trace = "J1939.GetData";
        int Source = 0, DataSize = 0;
        byte[] data = new byte[8];
        Source = Helper.unsignedByte(Message[1]);
        int pgn = Helper.readShortBE(Message, 2);
        byte priority = Message[4];
        byte da = Message[5];
        DataSize = Helper.unsignedByte(Message[6]);
        // The length is clipped to 8 and to the bytes actually present: a length byte of 12 with 5
        // trailing bytes copies 5. The rest of the 8-byte buffer stays zero.
        DataSize = Math.min(DataSize, Math.min(data.length, Message.length - 7));
        System.arraycopy(Message, 7, data, 0, DataSize);
        return this.processPgn(Source, pgn, data);
    }

    /**
     * Central decoder, also re-entered by getBamData and getRtsData with reassembled payloads
     * longer than 8 bytes. Each case decodes its fields into Truck and truckData and returns
     * whether any changed. Transport cases return false until a transfer completes, and known PGNs
     * without a case return true.
     */
    private boolean processPgn(int source, int pgn, byte[] data)
    {
        // PGNData is set before the known-PGN filter, so a synchronized addPgn waiting on a code
        // with no PGNs constant still sees it arrive.
        RenteDex.PGNData.PGN = pgn;
        RenteDex.PGNData.Source = source;

        //filter out uninteresting PGNs first
        if(PGNs.forValue(pgn) == null)
        {
            return false;
        }

        // Only the first 8 bytes are mirrored, so reassembled payloads are cut short here but
        // passed whole to the handlers below.
        System.arraycopy(data, 0, RenteDex.PGNData.Data, 0, Math.min(data.length, 8));

        this.renteDex.trace = ", ProcessPGN(" + pgn + ")";
        updated = false;
        // The first Ping marks the link as seen, after which addPgn uses the longer 15000 default
        // timeout.
        if (pgn == PGNs.Ping.getValue() && !RenteDex.pingSeen)
        {
            RenteDex.pingSeen = true;

        }

        switch (PGNs.forValue(pgn))
        {

                    /*
                    $00 & 0x0f   -   TorqueMode
                    $01   -   DriverReqPercentTorque
                    $02   -   ActualEnginePercentTorque
                    $03...04   -   EngineRPM
                    */
            case EEC1:
                // The low nibble of byte 0 indexes TorqueModes.values(), so indexes 0 to 15 must
                // all exist as constants; a mode of NA is skipped.
                updated = false;
                Truck.TorqueModes tqMode;
                int temp = Helper.readUnsignedByteAt(data, 0);
                tqMode = Truck.TorqueModes.values()[temp & 0xf];
                if (tqMode != Truck.TorqueModes.NA)
                {
                    Truck.TorqueMode = tqMode;
                    truckData.torqueMode = tqMode;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 1))
                {
                    // Torque bytes carry an offset of 125: raw 175 gives 50 and raw 100 gives -25.
                    temp = Helper.readUnsignedByteAt(data, 1) - 125;
                    Truck.DrvPctTorque = temp;
                    truckData.drvPctTorque = temp;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 2))
                {
                    recordPid(J1587.PIDs.PctTorque);
                    temp = Helper.readUnsignedByteAt(data, 2) - 125;
                    Truck.PctTorque = temp;
                    truckData.pctTorque = temp;
                    updated = true;
                }
                if (!Helper.isTwoBytesFFAt(data, 3))
                {
                    recordPid(J1587.PIDs.RPM);
                    // A 16-bit little-endian count at 0.125 per bit, truncated to int: raw 0x1F40
                    // (8000) gives 1000.
                    temp = (int)(Helper.readShortLE(data, 3) * 0.125f);
                    Truck.RPM = temp;
                    truckData.rpm = temp;
                    updated = true;
                }
                return updated;

                     /*$01   -   PercentPedalPosition
                    $02   -   PercentCalculatedLoad*/
            case EEC2:
                // Pedal position scales 0.4 per bit, so raw 250 gives 100.0; load is stored
                // unscaled.
                updated = false;

                if (!Helper.isFilledByteAt(data, 1))
                {
                    recordPid(J1587.PIDs.AccPedPos);
                    float tempf = Helper.readUnsignedByteAt(data, 1) * 0.4f;
                    Truck.AccelPedal= tempf;
                    truckData.accelPedal = tempf;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 2))
                {
                    recordPid(J1587.PIDs.PctLoad);
                    int tempi = Helper.readUnsignedByteAt(data, 2);
                    Truck.PctLoad= tempi;
                    truckData.pctLoad = tempi;
                    updated = true;
                }
                return updated;

                       /*$00   -   SelectedGear
                    $03   -   ActualGear
                    */

            case ETC2:
                // Gears use the same offset of 125 as the torque fields: raw 126 gives gear 1, 125
                // gives 0, and 124 gives -1.
                updated = false;

                if (!Helper.isFilledByteAt(data, 0))
                {
                    int tempi = Helper.readUnsignedByteAt(data, 0) - 125;
                    Truck.SelectedGear= tempi;
                    truckData.selectedGear = tempi;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 3))
                {
                    int tempi = Helper.readUnsignedByteAt(data, 3) - 125;
                    Truck.CurrentGear= tempi;
                    truckData.currentGear = tempi;
                    updated = true;
                }
                return updated;

            /*
            $04...07   -   VehicleDistance
*/
            case VehicleDist:
                // Low-resolution distance at 0.125 per bit from bytes 4-7. Engine readings feed
                // Distance; readings from any other source except Engine2 feed Odometer.
                updated = false;

                if (!Helper.isFourBytesFFAt(data, 4))
                {
                    float tempf = Helper.readIntLEAt(data, 4) * 0.125f;

                    // Raw 8000 gives 1000.0, and the headline value is that times 1000, 1,000,000,
                    // the same scale as HiResVehicleDist's 5 per bit. It is written only while the
                    // matching HiRes field is negative; otherwise only the LoRes field and
                    // truckData change, and updated stays false.
                    if (source == (int)Sources.Engine.getValue())
                    {
                        recordPid(J1587.PIDs.Distance);
                        Truck.LoResDistance = tempf;
                        truckData.distance = tempf;
                        if (Truck.HiResDistance < 0)
                        {
                            Truck.Distance = tempf * 1000;
                            updated = true;
                        }
                    }
                    else if (source != (int)Sources.Engine2.getValue())
                    {
                        recordPid(J1587.PIDs.Distance);
                        Truck.LoResOdometer = tempf;
                        truckData.odometer = tempf;
                        if (Truck.HiResOdometer< 0)
                        {
                            Truck.Odometer = tempf * 1000;
                            updated = true;
                        }
                    }
                }
                return updated;

                     /*
                    $01...02   -   WheelBasedSpeedOfVehicle
                    $00   -   SwitchStates
                    $03   -   CruiseSwitchStates
                    $04   -   SwitchStates2
                    $05   -   CruiseSetSpeed
                    $06   -   CruiseState
*/
            case CruiseControlVehSpeed:
                // Speed is a 16-bit value at 1/256 per bit, so raw 0x6400 (25600) gives 100.0. The
                // switch fields are 2-bit groups used as indexes into SwitchStates.values(), which
                // therefore needs at least four constants; any group that maps to NA is skipped.
                updated = false;
                Truck.SwitchStates tempEnum;
                int tempi1 = 0;
                float tempf1 = 0f;

                if (!Helper.isTwoBytesFFAt(data, 1))
                {
                    recordPid(J1587.PIDs.Speed);
                    tempf1 = Helper.readShortLE(data, 1) / 256f; // 0.00390625f
                    Truck.Speed = tempf1;
                    truckData.speed = tempf1;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 5))
                {
                    recordPid(J1587.PIDs.CruiseSetSpeed);
                    tempi1 = Helper.readUnsignedByteAt(data, 5);
                    Truck.CruiseSetSpeed = tempi1;
                    truckData.cruiseSetSpeed = tempi1;
                    updated = true;
                }
                // Park brake is bits 2-3 of byte 0. Byte 3 holds, from the low bits up, cruise
                // active, cruise on/off, brake and clutch, and byte 4 holds set, coast, resume and
                // accelerate. For byte 3 = 0x15 the groups are 1, 1, 1 and 0. These reads have no
                // filled-byte check, so only the NA test can drop a group.
                tempi1 = Helper.readUnsignedByteAt(data, 0);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 2) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    recordPid(J1587.PIDs.ParkingBrake);
                    Truck.ParkBrakeSwitch = tempEnum;
                    truckData.parkBrakeSwitch = tempEnum;
                    updated = true;
                }

                tempi1 = Helper.readUnsignedByteAt(data, 3);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 4) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    Truck.BrakeSwitch = tempEnum;
                    truckData.brakeSwitch = tempEnum;
                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 3);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 6) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    Truck.ClutchSwitch = tempEnum;
                    truckData.clutchSwitch = tempEnum;
                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 3);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 2) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    recordPid(J1587.PIDs.CruiseSwitches);
                    Truck.CruiseOnOff = tempEnum;
                    truckData.cruiseOnOff = tempEnum;
                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 3);
                tempEnum = Truck.SwitchStates.values()[(tempi1) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    recordPid(J1587.PIDs.CruiseControl);


                    Truck.CruiseActive = tempEnum;
                    truckData.cruiseActive = tempEnum;

                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 4);
                tempEnum = Truck.SwitchStates.values()[(tempi1) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    Truck.CruiseSet = tempEnum;
                    truckData.cruiseSet = tempEnum;
                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 4);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 2) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    Truck.CruiseCoast = tempEnum;
                    truckData.cruiseCoast = tempEnum;
                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 4);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 4) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    Truck.CruiseResume = tempEnum;
                    truckData.cruiseResume = tempEnum;
                    updated = true;


                }

                tempi1 = Helper.readUnsignedByteAt(data, 4);
                tempEnum = Truck.SwitchStates.values()[(tempi1 >> 6) & 3];
                if (tempEnum != Truck.SwitchStates.NA)
                {
                    Truck.CruiseAccel = tempEnum;
                    truckData.cruiseAccel = tempEnum;
                    updated = true;


                }

                // The cruise state is the top three bits of byte 6, an index from 0 to 7 into
                // CruiseControlStates.values(); raw 0x60 gives index 3.
                tempi1 = Helper.readUnsignedByteAt(data, 6);
                Truck.CruiseControlStates tmpCruiseState = Truck.CruiseControlStates.values()[(tempi1 >> 5) & 7];


                if (tmpCruiseState != Truck.CruiseControlStates.NA)
                {
                    Truck.CruiseState = tmpCruiseState;
                    truckData.cruiseState = tmpCruiseState;

                    updated = true;


                }
                return updated;

                    /*
                    $00...01   -   EngineFuelDeliveryRate
                    $02...03   -   EngineInstantaneousFuelEconomy
                    $04...05   -   EngineAverageFuelEconomy
                    $06   -   ThrottlePosition
*/
            case FuelEconomy:
                // Fuel rate scales 0.05 per bit, so raw 400 gives 20.0. Both economy figures use
                // 1/512 per bit, so raw 3584 gives 7.0. Throttle uses 0.4 per bit, like the pedal.
                updated = false;
                float tempf;


                if (!Helper.isTwoBytesFFAt(data, 0))
                {
                    tempf = Helper.readShortLE(data, 0) * 0.05f;
                    recordPid(J1587.PIDs.FuelRate);
                    Truck.FuelRate = tempf;
                    truckData.fuelRate = tempf;
                    updated = true;
                }

                if (!Helper.isTwoBytesFFAt(data, 2))
                {
                    tempf = Helper.readShortLE(data, 2) / 512f;
                    recordPid(J1587.PIDs.InstFuelEcon);


                    Truck.InstFuelEcon = tempf;
                    truckData.instFuelEcon = tempf;
                    updated = true;
                }

                if (!Helper.isTwoBytesFFAt(data, 4))
                {
                    tempf = Helper.readShortLE(data, 4) / 512f;
                    recordPid(J1587.PIDs.AvgFuelEcon);


                    Truck.AvgFuelEcon = tempf;
                    truckData.avgFuelEcon = tempf;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 6))
                {
                    tempf = Helper.readUnsignedByteAt(data, 6) * 0.4f;
                    recordPid(J1587.PIDs.ThrottlePos);


                    Truck.ThrottlePos = tempf;
                    truckData.throttlePos = tempf;
                    updated = true;
                }
                return updated;

                    /*
                    $01   -   EngineIntakeManifold1Pressure
                    $02   -   EngineIntakePipe1Temperature
*/
            case InletExhaustCond:
                // Manifold pressure is 2 per bit, so raw 50 gives 100.0. Intake temperature is
                // offset by 40, so raw 100 gives 60.0 and raw 0 gives -40.0.
                updated = false;

                if (!Helper.isFilledByteAt(data, 1))
                {
                    tempf = Helper.readUnsignedByteAt(data, 1) * 2f;
                    recordPid(J1587.PIDs.IntakePressure);


                    Truck.IntakePressure = tempf;
                    truckData.intakePressure = tempf;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 2))
                {
                    tempf = (float)(Helper.readUnsignedByteAt(data, 2) - 40);
                    recordPid(J1587.PIDs.IntakeTemp);


                    Truck.IntakeTemp = tempf;
                    truckData.intakeTemp = tempf;
                    updated = true;
                }
                return updated;

                        /*
                        $03   -   EngineOilPressure
                        $06   -   EngineCoolantPressure
                        $07   -   EngineCoolantLevel 1
                        */

            case EngineFluidLevPres:
                // Oil pressure is 4 per bit, truncated to int, so raw 25 gives 100. Coolant
                // pressure is 2 per bit, and coolant level is 0.4 per bit, so raw 250 gives 100.0.
                updated = false;

                if (!Helper.isFilledByteAt(data, 3))
                {
                    tempi1 = (int)(Helper.readUnsignedByteAt(data, 3) * 4f);
                    recordPid(J1587.PIDs.OilPressure);
                    Truck.OilPressure = tempi1;
                    truckData.oilPressure = tempi1;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 6))
                {
                    tempi1 = Helper.readUnsignedByteAt(data, 6);
                    recordPid(J1587.PIDs.CoolantPressure);

                    Truck.CoolantPressure = (int)((float)tempi1 * 2f);
                    truckData.coolantPressure = (int)((float)tempi1 * 2f);
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 7))
                {
                    tempi1 = Helper.readUnsignedByteAt(data, 7);
                    recordPid(J1587.PIDs.CoolantLevel);

                    Truck.CoolantLevel = (float)tempi1 * 0.4f;
                    truckData.coolantLevel =(float)tempi1 * 0.4f;
                    updated = true;
                }
                return updated;

                        /*
                       $00...03   -   VehicleDistance
                       */
            case HiResVehicleDist:
                // High-resolution distance at 5 per bit from bytes 0-3, with the same source
                // routing as VehicleDist. A non-negative value stored in HiResDistance or
                // HiResOdometer stops later VehicleDist frames from rewriting the headline
                // Distance or Odometer.
                updated = false;


                if (!Helper.isFourBytesFFAt(data, 0))
                {
                    tempf = Helper.readIntLEAt(data, 0) * 5f;

                    if (source == (int)Sources.Engine.getValue())
                    {
                        recordPid(J1587.PIDs.Distance);
                        Truck.Distance = tempf;
                        Truck.HiResDistance = tempf;
                        truckData.distance = tempf;
                        updated = true;
                    }
                    else if (source != (int)Sources.Engine2.getValue())
                    {
                        recordPid(J1587.PIDs.Distance);
                        Truck.Odometer = tempf;
                        Truck.HiResOdometer = tempf;
                        truckData.odometer = tempf;
                        updated = true;
                    }
                }
                return updated;

                        /*
                       $00...03   -   EngineTotalHoursOfOperation
                       */
            case EngineHoursRevolutions:
                // Total hours at 0.05 per bit: raw 20000 gives 1000.0.
                updated = false;
                if (!Helper.isFourBytesFFAt(data, 0))
                {
                    tempf = Helper.readIntLEAt(data, 0) * 0.05f;
                    recordPid(J1587.PIDs.TotalHours);
                    Truck.TotalHours = tempf;
                    truckData.totalHours = tempf;
                    updated = true;
                }
                return updated;

                        /*
                       $04...07   -   EngineTotalIdleHours
                       $00...03   -   TotalIdleFuelUsed
                       */
            case IdleOperation:
                // Idle hours use 0.05 per bit from bytes 4-7. Idle fuel uses 0.5 per bit from
                // bytes 0-3, so raw 200 gives 100.0.
                updated = false;

                if (!Helper.isFourBytesFFAt(data, 4))
                {
                    tempf = Helper.readIntLEAt(data, 4) * 0.05f;
                    recordPid(J1587.PIDs.IdleHours);
                    Truck.IdleHours = tempf;
                    truckData.idleHours = tempf;
                    updated = true;
                }

                if (!Helper.isFourBytesFFAt(data, 0))
                {
                    tempf = Helper.readIntLEAt(data, 0) * 0.5f;
                    recordPid(J1587.PIDs.IdleFuelUsed);
                    Truck.IdleFuelUsed = tempf;
                    truckData.idleFuelUsed = tempf;
                    updated = true;
                }
                return updated;

                        /*
                       $04...07   -   FuelUsed
                       */
            case FuelConsumption:
                // Total fuel used at 0.5 per bit from bytes 4-7: raw 3000 gives 1500.0.
                updated = false;

                if (!Helper.isFourBytesFFAt(data, 4))
                {
                    tempf = Helper.readIntLEAt(data, 4) * 0.5f;
                    recordPid(J1587.PIDs.FuelUsed);
                    Truck.FuelUsed = tempf;
                    truckData.fuelUsed = tempf;
                    updated = true;
                }
                return updated;

                        /*
                       $04...07   -   HiResFuelUsed
                       */
            case HiResFuelConsumption:

                // 0.001 per bit, so raw 1,500,000 gives 1500.0. It records the same FuelUsed PID
                // as FuelConsumption, so the PID list holds one entry for both.
                if (!Helper.isFourBytesFFAt(data, 4))
                {
                    tempf = Helper.readIntLEAt(data, 4) * 0.001f;
                    recordPid(J1587.PIDs.FuelUsed);
                    Truck.HiResFuelUsed = tempf;
                    truckData.hiResFuelUsed = tempf;
                    updated = true;
                }
                return updated;

                        /*
                       $01   -   FuelLevel1
                       $07   -   FuelLevel2
                       */
            case DashDisplay:

                // Both fuel levels use 0.4 per bit; only the primary level records a PID.
                if (!Helper.isFilledByteAt(data, 1))
                {
                    tempf = Helper.readUnsignedByteAt(data, 1) * 0.4f;
                    recordPid(J1587.PIDs.FuelLevel);
                    Truck.PrimaryFuelLevel = tempf;
                    truckData.primaryFuelLevel = tempf;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 7))
                {
                    tempf = Helper.readUnsignedByteAt(data, 7) * 0.4f;
                    Truck.SecondaryFuelLevel = tempf;
                    truckData.secondaryFuelLevel = tempf;
                    updated = true;
                }
                return updated;

                        /*
                       $00   -   EngineCoolantTemperature
                       $02...03   -   EngineOilTemperature 1
                       */
            case EngineTemp:
                updated = false;


                // Coolant temperature is the raw byte minus 40, so raw 130 gives 90.0.
                if (!Helper.isFilledByteAt(data, 0))
                {
                    tempi1 = Helper.readUnsignedByteAt(data, 0);
                    recordPid(J1587.PIDs.CoolantTemp);
                    Truck.CoolantTemp = tempi1 - 40f;
                    truckData.coolantTemp = tempi1 - 40f;
                    updated = true;
                }

                if (!Helper.isTwoBytesFFAt(data, 2))
                {
                    // 0.03125 per bit minus 273: raw 9760 gives 305.0, minus 273, which is 32.0.
                    tempf = Helper.readShortLE(data, 2) * 0.03125f - 273f;
                    recordPid(J1587.PIDs.OilTemp);


                    Truck.OilTemp = tempf;
                    truckData.oilTemp = tempf;
                    updated = true;
                }
                return updated;

                        /*
                       $04...05   -   TransmissionOilTemperature
                       */
            case TransmissionFluids:

                // Same scaling as oil temperature, read from bytes 4-5.
                if (!Helper.isTwoBytesFFAt(data, 4))
                {
                    tempf = Helper.readShortLE(data, 4) * 0.03125f - 273f;
                    recordPid(J1587.PIDs.TransTemp);
                    Truck.TransTemp = tempf;
                    truckData.transTemp = tempf;
                    updated = true;
                }
                return updated;

                /*
                   $00   -   MaxSpeed
                   $03...04   -   HiResMaxSpeed
                   */

            case CruiseControlSpeedSetup:
                // The byte value is stored unscaled. The 16-bit value at bytes 3-4 uses 1/256 per
                // bit like vehicle speed, so raw 0x5A00 gives 90.0. Both record the MaxSpeed PID.
                updated = false;

                if (!Helper.isFilledByteAt(data, 0))
                {
                    tempi1 = Helper.readUnsignedByteAt(data, 0);
                    recordPid(J1587.PIDs.MaxSpeed);
                    Truck.MaxSpeed = tempi1;
                    truckData.maxSpeed = tempi1;
                    updated = true;
                }

                if (!Helper.isTwoBytesFFAt(data, 3))
                {
                    tempf = Helper.readShortLE(data, 3) / 256f;
                    recordPid(J1587.PIDs.MaxSpeed);


                    Truck.HiResMaxSpeed = tempf;
                    truckData.hiResMaxSpeed = tempf;
                    updated = true;
                }
                return updated;

                        /*
                   $00   -   BrakeApplicationPressure
                   $01   -   BrakePrimaryPressure
                   $02   -   BrakeSecondaryPressure
                   */
            case Brakes:
                // All three pressures use 4 per bit: raw 30 gives 120.0.
                updated = false;

                if (!Helper.isFilledByteAt(data, 0))
                {
                    tempf = Helper.readUnsignedByteAt(data, 0) * 4f;
                    recordPid(J1587.PIDs.BrakeAppPressure);
                    Truck.BrakeAppPressure = tempf;
                    truckData.brakeAppPressure = tempf;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 1))
                {
                    tempf = Helper.readUnsignedByteAt(data, 1) * 4f;
                    recordPid(J1587.PIDs.BrakePrimaryPressure);
                    Truck.Brake1AirPressure = tempf;
                    truckData.brake1AirPressure = tempf;
                    updated = true;
                }

                if (!Helper.isFilledByteAt(data, 2))
                {
                    tempf = Helper.readUnsignedByteAt(data, 2) * 4f;
                    recordPid(J1587.PIDs.BrakeSecondaryPressure);
                    Truck.Brake2AirPressure = tempf;
                    truckData.brake2AirPressure = tempf;
                    updated = true;
                }
                return updated;

                /*
                   $04...05   -   BatteryPotentialVoltageInput
                   */
            case VehicleElectricalPower:
                // Battery potential at 0.05 per bit: raw 280 gives 14.0.
                updated = false;

                if (!Helper.isTwoBytesFFAt(data, 4))
                {
                    tempf = Helper.readShortLE(data, 4) * 0.05f;
                    recordPid(J1587.PIDs.Charging);
                    Truck.BatteryPotential = tempf;
                    truckData.batteryPotential = tempf;
                    updated = true;
                }
                return updated;

            // Sources.forValue returns null for addresses without a constant; updateVin then
            // treats the sender like any other non-engine source.
            case VehicleId:
                return this.updateVin(Sources.forValue(source), data);

            // A null source matches in updateComponentId only when vinSource is also null;
            // otherwise it is ignored.
            case ComponentId:
                return this.updateComponentId(Sources.forValue(source), data);
            case DM1:

                // A DM1 from the Simulator address before any Ping is taken as the first sign of a
                // link: it sets pingSeen, and its payload goes to startBam instead of being parsed
                // for faults.
                if (source == (int)Sources.Simulator.getValue() && !RenteDex.pingSeen)
                {
                    RenteDex.pingSeen = true;
                    this.startBam(source, data);
                    return false;
                }
                // Any other DM1 replaces this source's faults, and the case returns true even when
                // the payload lists no faults.
                this.getFaults(source, data);
                updated = true;
                return true;

            // Transport frames return false; only a completed transfer, re-entering processPgn,
            // can report an update.
            case TP_CM_BAM:
                this.startBam(source, data);
                return false;


            case TP_DT_BAM:
                return this.getBamData(source, data);

            case TP_CM_RTS:
                this.startRts(source, data);
                return false;

            case TP_DT_RTS:
                return this.getRtsData(source, data);

            default:
                updated = true;
                return true;
        }
    }


    /**
     * Takes the engine VIN from the first Engine message, and the vehicle VIN from the first
     * message of any other source except Engine2, removing every '*'.
     */
    private boolean updateVin(Sources source, byte[] vin)
    {
        String strVIN = "";

        // Once both VINs are in, every call returns false at once.
        if (engineVinReceived && vinReceived)
            return false;

        renteDex.trace += ", UpdateVIN";
        if (source == Sources.Engine)
        {
            if (!engineVinReceived)
            {
                recordPid(J1587.PIDs.VIN);
                strVIN = Helper.asciiString(vin);
                Truck.EngineVIN = strVIN.replace("*", "");
                engineVinReceived = true;
            }
            else
                return false;

        }
        else if (source == Sources.Engine2 || vinReceived)
        {
            return false;
        }
        else
        {
            // Remembering the sender lets updateComponentId accept make and model data from the
            // same node.
            vinSource = source;
            recordPid(J1587.PIDs.VIN);
            strVIN = Helper.asciiString(vin);
            Truck.VIN = strVIN.replace("*", "");
            vinReceived = true;
        }

        updated = true;
        return true;
    }

    /**
     * Registers the default DM PGN as owned by the engine, with dmEnabled as the SendAsIs flag.
     */
    protected void requestDm1()
    {
        this.setAvailablePgn(Sources.Engine, defaultPgn, this.dmEnabled, false);
    }

    /**
     * Sends a global transport request, PGN 0xEAFF, with DM11's code in the first two data bytes.
     */
    protected void requestClearFaults()
    {

        this.sendTpRequest(Sources.Global.getValue(), PGNs.DM11);

    }

    /**
     * A 3-byte group counts as a fault unless it is all 0x00 or all 0xFF. The caller must leave at
     * least three bytes from i onward.
     */
    private boolean hasFaultData(byte[] data, int i)
    {
        short b0 = Helper.unsignedByte(data[i]);
        short b1 = Helper.unsignedByte(data[i+1]);
        short b2 = Helper.unsignedByte(data[i+2]);

        if((b0 == 0x00 && b1 == 0x00 && b2 == 0x0))
            return false;
        if((b0 == 0xFF && b1 == 0xFF && b2 == 0xFF))
            return false;
        return true;
    }

    /**
     * DM1 payloads start with two lamp bytes followed by 4-byte fault entries; integer division
     * ignores a trailing partial entry. An 8-byte single frame gives one entry, and a 14-byte
     * reassembled payload gives three. The local faultCount hides the static field of the same
     * name.
     */
    private int countFaults(byte[] data)
    {
        int faultCount = 0;
        int i = 2;
        int size = 4;
        int len = (int)((data.length - 2) / size);

        for (int j = 0; j < len; j++)
        {
            if(hasFaultData(data, i))
                faultCount += 1;
            i += size;
        }
        return faultCount;
    }

    /**
     * Opens a broadcast session for source from a connection-management frame. A control byte of
     * 0xFF leaves the source with no session. When the PGN is unknown, the empty session stays
     * registered with zero counters.
     */
    private void startBam(int source, byte[] data)
    {
        this.renteDex.trace += ", Get_BAM";
        this.bamSessions.removeSession(source); //immediately remove old session, if any

        if(Helper.unsignedByte(data[0]) == 0xff)
            return;
        this.bamPackets = this.bamSessions.newSession(source);
        // Bytes 5-6 name the carried PGN, low byte first. Bytes 1-2 give the length, low byte
        // first, and byte 3 the packet count: 0x0E, 0x00 and 2 announce 14 bytes in two 7-byte
        // chunks.
        this.bamPackets.PGN = PGNs.forValue((Helper.unsignedByte(data[6]) << 8) + Helper.unsignedByte(data[5]));

        if (this.bamPackets.PGN == null)
            return;
        this.bamPackets.NofPackets = (byte)data[3];
        this.bamPackets.DataLength = (short)(Helper.unsignedByte(data[2]) << 8 | Helper.unsignedByte(data[1]));
        this.bamPackets.NextPacketNo = 1;
        this.bamPackets.DataPackets.clear();
    }

    /**
     * Rebuilds the fault list for one source from a DM1 payload. Entries already held for that
     * source are removed first, so a payload with no faults clears them.
     */
    private void getFaults(int source, byte[] data)
    {
        this.renteDex.trace += ", GetFaults";

        Truck.removeFaultsBySource(source);

        // The static count is overwritten on each call, so it reflects only the latest source's
        // payload.
        faultCount = countFaults(data);
        if (faultCount == 0)
            return;

        int i = 2, size = 4;

        // Lamp bytes are merged only when the payload holds at least one fault; a fault-free DM1
        // leaves faultLamps untouched.
        byte[] lamps = new byte[2];
        lamps[0] = (byte)Helper.unsignedByte(data[0]);
        lamps[1] = (byte)Helper.unsignedByte(data[1]);

        //Merge with existing data
        faultLamps[0] |= Helper.unsignedByte(lamps[0]);
        faultLamps[1] |= Helper.unsignedByte(lamps[1]);

        int len = (int)((data.length - 2) / size);

        for (int j = 0; j < len; j++)
        {
            if(hasFaultData(data, i)) {
                // The SPN is 19 bits: bytes i and i+1 form the low 16 bits, and the top three bits
                // of byte i+2, multiplied by 0x800, supply bits 16-18. Bytes 0x64 0x00 0x03 give
                // SPN 100; with 0x23 as the third byte the SPN becomes 65636. The FMI is the low
                // five bits of byte i+2, 3 in both cases.
                int spn = Helper.unsignedByte(data[i]) | Helper.unsignedByte(data[i+1]) << 8;
                spn += (Helper.unsignedByte(data[i+2]) & 0xE0) * 0x800;
                int fmi = Helper.unsignedByte(data[i+2]) & 0x1F;
                // The fourth byte supplies a 7-bit occurrence count, and its lowest bit is also
                // passed as the lamp flag.
                int count = Helper.unsignedByte(data[i+3]) & 0x7F;
                boolean fLamp = Helper.isOne((byte)(Helper.unsignedByte(data[i+3]) & 1));

                Truck.FaultItems fi = new Truck.FaultItems(source, spn, fmi, count, fLamp, false);
                Truck.faults.add(fi);
            }
            i += size;
        }
    }

    /**
     * Splits the payload at '*' into make, model, serial and unit number, filling each missing
     * field with "NA". String.split drops trailing empty strings, so "A*B*C*D*" yields four fields
     * and "A*B" yields two. Engine data fills the engine fields; data from the VIN source, Cab,
     * Body or Instruments fills the vehicle fields; other sources are ignored.
     */
    private boolean updateComponentId(Sources source, byte[] compId)
    {
        String[] componentID;
        String componentIDString = "";

        if (engineIdReceived && makeReceived)
            return false;

        renteDex.trace += ", UpdateComponentId";

        componentIDString = Helper.asciiString(compId);
        componentID = componentIDString.split("\\*");
        //Split string at asterisks: Make*Model*SerialNum*Unit Num*


        if (source == Sources.Engine)
        {
            if (!engineIdReceived)
            {
                // The assignment inside the test stores the first field before it is checked. With
                // a single field that fails the test, the make becomes "NA" and the flag stays
                // clear, so a later message can fill it again; the remaining fields are written
                // either way.
                if (componentID.length > 0 && ((Truck.EngineMake = componentID[0]) != "" || componentID.length != 1))
                    engineIdReceived = true;
                else
                    Truck.EngineMake = "NA";

                if (componentID.length > 1)
                    Truck.EngineModel = componentID[1];
                else
                    Truck.EngineModel = "NA";

                if (componentID.length > 2)
                    Truck.EngineSerialNo = componentID[2];
                else
                    Truck.EngineSerialNo = "NA";

                if (componentID.length > 3)
                    Truck.EngineUnitNo = componentID[3];
                else
                    Truck.EngineUnitNo = "NA";

                updated = true;
                return true;
            }

            return false;
        }
        else if (source == vinSource || source == Sources.Cab || source == Sources.Body || source == Sources.Instruments)
        {
            // Same once-only pattern as the engine branch, guarded by makeReceived.
            if (!makeReceived)
            {
                if (componentID.length > 0 && ((Truck.Make = componentID[0]) != "" || componentID.length != 1))
                    makeReceived = true;
                else
                    Truck.Make = "NA";

                if (componentID.length > 1)
                    Truck.Model = componentID[1];
                else
                    Truck.Model = "NA";

                if (componentID.length > 2)
                    Truck.SerialNo = componentID[2];
                else
                    Truck.SerialNo = "NA";

                if (componentID.length > 3)
                    Truck.UnitNo = componentID[3];
                else
                    Truck.UnitNo = "NA";

                updated = true;
                return true;
            }

            return false;
        }

        return false;
    }


    /**
     * Adds one 7-byte chunk to this source's broadcast session, with byte 0 as its sequence
     * number. Numbers below the expected one are ignored as repeats, and a gap or a number past
     * the count ends the session silently.
     */
    private boolean getBamData(int source, byte[] data)
    {
        this.renteDex.trace += ", Get_BAM_Data";
        PGNs PGN = null;
        this.bamPackets = this.bamSessions.getSession(source);

        if (this.bamPackets == null)
            return false;

        PGN = this.bamPackets.PGN;

        // A frame skips the checks below only if it carries the final number while NextPacketNo is
        // already past the count.
        if ((int)data[0] != (int)this.bamPackets.NofPackets ||
                this.bamPackets.NextPacketNo <= this.bamPackets.NofPackets)
        {
            if ((int)data[0] < (int)this.bamPackets.NextPacketNo)
                return false;

            if ((int)data[0] != (int)this.bamPackets.NextPacketNo || (int)data[0] > (int)this.bamPackets.NofPackets)
            {
                this.bamSessions.removeSession(source);
                return false;
            }
        }

        // Chunks are inserted at NextPacketNo - 1, which equals the list size as long as they
        // arrive in order. With 2 packets, chunk 1 goes to index 0 and chunk 2 to index 1.
        this.packetData = new byte[7];
        System.arraycopy(data, 1, this.packetData, 0, 7);
        this.bamPackets.DataPackets.add(this.bamPackets.NextPacketNo - 1, this.packetData);

        // After the last chunk, the pieces are joined and trimmed to DataLength: two chunks give
        // 14 bytes, and a DataLength of 10 keeps the first 10. The session is removed before the
        // reassembled PGN is decoded.
        if (++this.bamPackets.NextPacketNo > this.bamPackets.NofPackets)
        {
            byte[] fullPacket = new byte[this.bamPackets.DataPackets.size() * 7];
            int i = 0;

            for (byte[] dataPacket : this.bamPackets.DataPackets)
            {
                System.arraycopy(dataPacket, 0, fullPacket, i, dataPacket.length);
                i += dataPacket.length;
            }

            // DataLength is a short, so a length of 32768 or more reads as negative and clamps to
            // 0 here.
            int resultLength = Math.max(0, Math.min((int)this.bamPackets.DataLength, fullPacket.length));
            byte[] resultingPacket = new byte[resultLength];
            System.arraycopy(fullPacket, 0, resultingPacket, 0, resultLength);
            this.bamSessions.removeSession(source);
            return this.processPgn(source, PGN.getValue(), resultingPacket); //Recursive call

        }

        return false;
    }
    /**
     * Opens a peer-to-peer session from a request-to-send frame, using the same byte layout as
     * startBam. An unknown PGN leaves the empty session registered and sends nothing.
     */
    private void startRts(int source, byte[] data)
    {
        int pgn = 0;

        this.renteDex.trace += ", Get_RTS";
        this.rtsSessions.removeSession(source); //immediately remove old session, if any

        this.rtsPackets = this.rtsSessions.newSession(source);
        pgn = (Helper.unsignedByte(data[6]) << 8) + Helper.unsignedByte(data[5]);
        this.rtsPackets.PGN = PGNs.forValue(pgn);

        if (this.rtsPackets.PGN == null)
            return;

        // A control byte of 0xFF drops the session and asks the sender for the same PGN again
        // through sendTpRequest.
        if(Helper.unsignedByte(data[0]) == 0xff)
        {
            PGNs savedPgn = this.rtsPackets.PGN;
            this.rtsSessions.removeSession(source);
            this.sendTpRequest(source, savedPgn);
            return;
        }

        this.rtsPackets.NofPackets = (byte)data[3];
        this.rtsPackets.DataLength = (short)(Helper.unsignedByte(data[2]) << 8 | Helper.unsignedByte(data[1]));
        this.rtsPackets.NextPacketNo = 1;
        this.rtsPackets.DataPackets.clear();
        // The transfer is paced from here on: this CTS invites packet 1, and getRtsData invites
        // each following packet.
        this.sendCts(source, this.rtsPackets.PGN, this.rtsPackets.NextPacketNo);
    }

    /**
     * Mirror of getBamData for peer-to-peer transfers, except that the sender is paced: each
     * accepted chunk that is not the last is answered with a CTS naming the next number.
     */
    private boolean getRtsData(int source, byte[] data)
    {
        PGNs PGN = null;
        this.renteDex.trace += ", Get_RTS_Data";
        this.rtsPackets = this.rtsSessions.getSession(source);

        if (this.rtsPackets == null)
            return false;

        PGN = this.rtsPackets.PGN;

        if ((int)data[0] != (int)this.rtsPackets.NofPackets ||
                this.rtsPackets.NextPacketNo <= this.rtsPackets.NofPackets)
        {
            if ((int)data[0] < (int)this.rtsPackets.NextPacketNo)
            {
                return false;
            }

            // A gap drops the session, sends an abort, then requests the whole PGN again, so the
            // sender restarts from packet 1.
            if ((int)data[0] != (int)this.rtsPackets.NextPacketNo)
            {
                this.rtsSessions.removeSession(source);
                this.sendTpAbort(source, PGN);
                this.sendTpRequest(source, PGN);
                return false;
            }
        }

        this.packetData = new byte[7];
        System.arraycopy(data, 1, this.packetData, 0, 7);
        this.rtsPackets.DataPackets.add(this.rtsPackets.NextPacketNo - 1, this.packetData);

        // On the last chunk, the end-of-message acknowledgement goes out before reassembly,
        // carrying the announced length and count rather than the number of bytes kept after
        // trimming.
        if ((int)++this.rtsPackets.NextPacketNo > (int)this.rtsPackets.NofPackets)
        {
            this.sendEndOfMsgAck(source, this.rtsPackets.PGN, this.rtsPackets.DataLength, (byte)this.rtsPackets.NofPackets);
            byte[] fullPacket = new byte[this.rtsPackets.DataPackets.size() * 7];
            int i = 0;

            for (byte[] dataPacket : this.rtsPackets.DataPackets)
            {
                System.arraycopy(dataPacket, 0, fullPacket, i, dataPacket.length);
                i += dataPacket.length;
            }

            int resultLength = Math.max(0, Math.min((int)this.rtsPackets.DataLength, fullPacket.length));
            byte[] resultingPacket = new byte[resultLength];
            System.arraycopy(fullPacket, 0, resultingPacket, 0, resultLength);
            this.rtsSessions.removeSession(source);
            return this.processPgn(source, PGN.getValue(), resultingPacket); //Recursive call
        }
        else
        {
            // Asks for exactly one more chunk, numbered NextPacketNo, matching the one-packet
            // allowance in sendCts.
            this.sendCts(source, this.rtsPackets.PGN, this.rtsPackets.NextPacketNo);
        }

        return false;
    }

}
