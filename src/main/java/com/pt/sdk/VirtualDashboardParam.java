/*
 * Turns the engine data hex string of a request or response into the bytes VDbParser decodes. Both
 * constructors throw IllegalArgumentException when the value is empty or absent.
 */
package com.pt.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class VirtualDashboardParam {
	
	public final byte[] engReport;

	public VirtualDashboardParam(@NonNull BaseRequest rr)
	{
		final String hexString = rr.getValue(BaseRequest.Key.ENGINE_DATA);
		if(TextUtils.isEmpty(hexString)) throw new IllegalArgumentException("no engine data found!");
		engReport = hs2hb(hexString);
	}
	public VirtualDashboardParam(@NonNull BaseResponse resp)
	{
		final String hexString = resp.getValue(BaseResponse.Key.ENGINE_DATA);
		if(TextUtils.isEmpty(hexString)) throw new IllegalArgumentException("no engine data found!");
		engReport = hs2hb(hexString);
	}
	/**
	 * Two hex digits per byte, so "1F80" gives {0x1F, (byte) 0x80}; an odd length makes substring
	 * throw on the last digit.
	 */
	protected static byte[] hs2hb(String s) {
		final byte[] bytes = new byte[s.length()/2];
		for(int i=0, j=0;s.length() > i; ++j, i +=2 )
		{
			bytes[j]=(byte)Integer.parseInt(s.substring(i,i+2),16);
		}
		return bytes;
	}
}
