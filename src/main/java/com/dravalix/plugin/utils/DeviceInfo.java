/*
 * Reports device details to a host, and logs failures under the tag "Unity".
 * InitMobileInfoInterface must first get a non-null Activity. It stores the activity in shared
 * static state and registers a battery receiver that keeps the charging flag current. GetDeviceID,
 * GetMacAddress, getAvailMemoryByte and getPhoneInfo all read through that stored activity; before
 * init they return "" or 0. The CPU and memory helpers read /proc and /sys files, or run cat on
 * them. They fall back to defaults such as "", 0, 1 or "N/A" on the I/O errors they catch.
 */
package com.dravalix.plugin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class DeviceInfo {
	
    /**
     * Set to 1 while the latest battery broadcast reports CHARGING, otherwise 0;
     * GetBatteryCharging returns it as is.
     */
    private static int ms_batteryCharging = 0;
    private static float ms_batteryRemaining = 1.0f;
    
	private static Activity g_context;
	/**
	 * True only after a non-null activity was given; a later null call clears it but leaves
	 * g_context as it was.
	 */
	private static boolean ms_inited = false;

	public static void InitMobileInfoInterface(Activity context) {
		if (context != null) {
			g_context = context;
			ms_inited = true;
			BatteryChargingListenerInit();
		} else {
			ms_inited = false;
		}
	}
	
	private static void BatteryChargingListenerInit()
	{
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
		// soon as it is registered, not only on the next change.
		BroadcastReceiver batteryReceiver = new BroadcastReceiver() {  
            @Override  
            public void onReceive(Context context, Intent intent) {  
                String action = intent.getAction();  
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                	// A missing extra falls back to UNKNOWN and gives 0, and so do FULL and
                	// DISCHARGING; only CHARGING gives 1.
                	int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                	if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                		ms_batteryCharging = 1;
                	} else {
                		ms_batteryCharging = 0;
                	}
                }  
            }  
        };  

        g_context.registerReceiver(
        	batteryReceiver,
        	new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	public static int GetBatteryCharging()
	{
		return ms_batteryCharging;
	}
	
	public static float GetBatteryRemain()
	{
		return ms_batteryRemaining;
	}

	/**
	 * Returns "" when the lookup throws, for example before init or without permission; a null
	 * from getDeviceId is passed through.
	 */
	public static String GetDeviceID() {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) g_context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			Log.w("Unity", e);
		}
		return imei;
	}

	public static String GetMacAddress() {
		String address = "";
		try {
			WifiManager wm = (WifiManager) g_context
					.getSystemService(Context.WIFI_SERVICE);
			address = wm.getConnectionInfo().getMacAddress();

			// A null MAC becomes the current epoch milliseconds as a digit string; if an exception
			// is thrown the result stays "".
			if (address == null) {
				address = String.valueOf( System.currentTimeMillis());
			}
		} catch (Exception e) {
			Log.w("Unity", e);
		}
		return address;
	}

	/**
	 * Only the first line is read, and its second whitespace token, in kB, is scaled to bytes. For
	 * example "MemTotal: 3809236 kB" gives 3809236 * 1024 = 3900657664. Only IOException is
	 * caught, so a parse error propagates to the caller.
	 */
	public static long getTotalMemoryByte() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(
					"/proc/meminfo"), 8192);
			String content = reader.readLine();
			String[] tokens = content.split("\\s+");

			for (String str : tokens) {
				Log.i(content, str + "\t");
			}

			// The value is parsed as an int before it is widened, so the kB figure must fit in int
			// range.
			long totalMemory = Integer.valueOf(tokens[1]).intValue() * 1024L;
			reader.close();
			return totalMemory;
		} catch (IOException e) {
			Log.w("Unity", "getTotalMemory IOException : " + e.toString());
		}
		return 0;
	}

	public static long getAvailMemoryByte() {
		if (!ms_inited) {
			return 0;
		} else {
			ActivityManager am = (ActivityManager) g_context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			return mi.availMem;
		}
	}

	/**
	 * The split limit of 2 keeps any later colons in the value, so "name : a:b" yields "a:b".
	 */
	public static String getCpuName() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(
					"/proc/cpuinfo"));
			String cpuName = reader.readLine().split(":\\s+", 2)[1];
			reader.close();
			return cpuName;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String getCpuInfo() {
		String[] info = { "", "" };

		String line = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(
					"/proc/cpuinfo"), 8192);
			String nameProcessor = reader.readLine();
			String[] pieces = nameProcessor.split("\\s+");
			for (int i = 2; i < pieces.length; i++)
				info[0] += pieces[i] + " ";

			String frequencyInformation = reader.readLine();
			pieces = frequencyInformation.split("\\s+");
			info[1] += pieces[2];
			reader.close();
		} catch (IOException e) {
			Log.w("Unity", "getCpuInfo IOException : " + e.toString());
		}

		for (String t : info)
			line += (t + "/");
		return line;
	}
	
	public static int getNumCores() {
		int cores = 0;
		try {
			// Pattern.matches needs the whole name to match, so entries such as cpufreq or cpuidle
			// are not counted. An empty match set gives 0, while any exception, such as a null
			// listing, gives 1.
			cores = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return Pattern.matches("cpu[0-9]+", pathname.getName());
				}
			}).length;
		} catch (Exception e) {
			e.printStackTrace();
			cores = 1;
		}
		return cores;
	}
	
	/**
	 * Reads only cpu0; the trim removes the trailing newline.
	 */
	public static String getCurCpuFreq() {
		String result = "N/A";
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
			String text = reader.readLine();
			reader.close();
			
			result = text.trim();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Runs cat as a child process and gathers its output in 24-byte reads; trim removes padding
	 * and the newline. Returns "N/A" if the process cannot start.
	 */
	public static String getMinCpuFreq() {
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[24];
			while (in.read(buffer) != -1) {
				result += new String(buffer);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = "N/A";
		}
		return result.trim();
	}
	
	/**
	 * Same as getMinCpuFreq, but reads cpu0's maximum frequency file.
	 */
	public static String getMaxCpuFreq() {
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[24];
			while (in.read(buffer) != -1) {
				result += new String(buffer);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = "N/A";
		}
		return result.trim();
	}
	
	public static String getPhoneInfo() {
		String res = "";
		// Returns the empty string before init or without the phone-state permission; otherwise it
		// returns six slash-separated fields, where absent telephony values appear as "null".
		if (ms_inited) {
			TelephonyManager tm = (TelephonyManager) g_context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
			res +=android.os.Build.BRAND + "/" +
					android.os.Build.MODEL  + "/" +
					tm.getDeviceId() + "/" +
					tm.getSubscriberId() + "/" + 
					tm.getLine1Number() + "/"+ tm.getSimOperatorName();
			} catch (SecurityException e) {
				Log.w("Unity", e);
			}
		}
		return res;
	}
}
