/*
 * Builds a VersionInfo from a response value of the form major,text, or wraps one that is passed
 * in directly.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

import com.pt.ws.VersionInfo;

public class VersionInfoParam {
	@NonNull
	public final VersionInfo vi;
	
	public VersionInfoParam(@NonNull BaseResponse resp,@NonNull BaseResponse.Key key){
		final String versionInfo = resp.getValue(key);
		// For "3,1.2.0" the major is 3 and the text is "1.2.0"; a non-numeric major becomes 0.
		final String[] tokens = versionInfo.split(",");
		if(tokens.length != 2) throw new IllegalArgumentException("Bad version info = "+versionInfo);
		int major=0;
		try{
			major = Integer.parseInt(tokens[0]);	
		}
		catch(NumberFormatException nfe){/*do nothing*/}
		vi = new VersionInfo(major,tokens[1]);
	}
	public VersionInfoParam(@NonNull VersionInfo vi){
		this.vi = vi;
	}
}
