/*
 * Turns an SPNEventDefinitionParam into two request values.
 */
package com.pt.sdk.request;

import androidx.annotation.NonNull;

import com.pt.sdk.BaseRequest;
import com.pt.sdk.SPNEventDefinitionParam;

// SET_SPN sub class of BaseRequest: the SPN event number and its definition
// "spn,mode,timer,value,pgn,address,start_byte,start_bit,length"
public class ConfigureSPNEvent extends BaseRequest {
    public ConfigureSPNEvent(@NonNull SPNEventDefinitionParam p) {
        super(Type.SET_SPN, 1);
        getKV().put(Key.SPN_EVENT_NUM.value(), p.sen.toString());
        // The fields are joined in the fixed order shown above. String concatenation renders any
        // null object field as "null".
        getKV().put(Key.SPN_EVENT_DEF.value(), p.spn + "," + p.mode + "," + p.timer + "," + p.value + ","
                + p.pgn + "," + p.address + "," + p.start_byte + "," + p.start_bit + "," + p.length);
    }
}
