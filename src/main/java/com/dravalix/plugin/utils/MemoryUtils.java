/*
 * Watches free system memory from one lazily created instance. The instance polls on a background
 * thread and sends "OnReceiveMemoryWarning" to the Unity object "ClientProxy" when free memory, in
 * KB, falls below a threshold. getInstance must receive a context before the static Start/Stop
 * methods run, because those pass the stored static m_context. Static helpers also list storage
 * volume paths by reflection, report this process's PSS and report free space under a path.
 */
package com.dravalix.plugin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemoryUtils {
	
	/**
	 * Latest free-memory reading, in KB.
	 */
	int m_currentSpaceMemory = 0;
	/**
	 * Warning threshold in KB; the default 102400 KB is 100 MB.
	 */
	int m_maxMemory = 102400;
	/**
	 * Polling interval in milliseconds, 10000 by default.
	 */
	int m_seconds = 10 * 1000;
	/**
	 * Volatile, so the polling thread sees the write from stopTrace.
	 */
	volatile boolean m_trace = false;
	volatile Thread m_thread;
	static Context m_context;
	
 	static MemoryUtils g_instance;
 	
 	/**
 	 * Only the first call builds the instance and sets m_context; later contexts are ignored.
 	 */
 	public static MemoryUtils getInstance(Context context) {
		if (g_instance == null) {
			g_instance = new MemoryUtils(context);
		}
		return g_instance;
	}
 	
 	private MemoryUtils(Context context) {
 		m_context = context;
	}
 	
 	private MemoryUtils(Context context, int max) {
 		m_context = context;
 		m_maxMemory = max;
	}
 	
 	/**
 	 * For example, (51200, 5) warns below 51200 KB and checks every 5000 ms. A call while tracing
 	 * updates the fields but starts no second thread.
 	 */
 	public static int StartMemoryThread(int capacity, int traceSpace) {
 		getInstance(m_context).setMaxMemory(capacity);
 		getInstance(m_context).setTraceSpace(traceSpace);
 		getInstance(m_context).startTrace();
 		return 1;
 	}
 	
 	/**
 	 * The thread sees the flag after its current sleep and exits without sending.
 	 */
 	public static void StopMemoryThread() {
 		getInstance(m_context).stopTrace();
 	}
 	
 	public String getSdcardPath() {
 		return "";
 	}
 	
 	/**
 	 * Stores the manager and method in static fields that getVolumePaths reads, so this must
 	 * succeed before getVolumePaths is used. Returns null for a null activity or a failed lookup.
 	 */
 	public static String[] StorageList(Activity activity) { 
	    if (activity != null) {
	         mStorageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
	         try { 
	              // 通过反射获取StorageManager中的getVolumePaths方法对象  
	              mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths"); 

	              return getVolumePaths();
	         } catch (NoSuchMethodException e) {
	              e.printStackTrace();
	         }
	    }
	    return null;  
	}

	private static StorageManager mStorageManager = null;
	private static Method mMethodGetPaths = null;
	   
	/**
	 * Returns null if the reflective call fails.
	 */
	public static String[] getVolumePaths() {
	    String[] paths = null;
	    try {
	         paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
	    } catch (IllegalArgumentException e) {
	         e.printStackTrace();
	         } catch (IllegalAccessException e) {
	              e.printStackTrace();
	         } catch (InvocationTargetException e) {
	              e.printStackTrace();
	         }
	    return paths;
	}
 	 
 	static public int getSystemFreeMemory(Context context){  
        int freeMemory = 0;  
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();  
        activityManager.getMemoryInfo(memoryInfo);  
        // availMem is in bytes, so dividing by 1024 gives KB, the unit m_maxMemory uses.
        freeMemory = (int)(memoryInfo.availMem /1024);  
        return freeMemory;  
    }  
      
    static public int getUsedMemoryBySelf(Context context){  
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);   
        int pid = android.os.Process.myPid();  
        int[] pids = new int[]{pid};  
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(pids);       
        // Total PSS of this process, in KB.
        return memoryInfo[0].getTotalPss();   
    }
    
    static public long getAvailableMemoryByPath(String path) {
        long blockSize, availableBlocks;  
        if(!new File(path).exists()){  
        	return 0;
        }
    	
    	StatFs statFs = new StatFs( path );  
        blockSize = statFs.getBlockSize();  
        availableBlocks = statFs.getAvailableBlocks();  
        // Block size times free blocks, in KB: 4096 * 1000 / 1024 = 4000.
        return ( availableBlocks * blockSize )/1024;
    }
    
 	public void setMaxMemory(int max) {
 		m_maxMemory = max;
 	}
 	
 	public void setTraceSpace(int seconds) {
 		m_seconds = seconds*1000;
 	}
 	
 	public void startTrace() {
 		if(!m_trace) {
 			m_trace = true;
 			m_thread = new Thread(new Runnable(){
 				@Override
 				public void run() {
 					// The identity check lets an older thread exit once m_thread points to a newer
 					// one.
 					while(m_trace && m_thread == Thread.currentThread()) {
 						try {
							Thread.sleep(m_seconds);
							m_currentSpaceMemory = getSystemFreeMemory(m_context);
							// Checked again after the sleep, so a stop during the sleep suppresses
							// the warning.
							if(m_trace && m_thread == Thread.currentThread() && (m_currentSpaceMemory < m_maxMemory)) {
								UnityPlayer.UnitySendMessage("ClientProxy", "OnReceiveMemoryWarning", Integer.toString(m_currentSpaceMemory));
							}
						} catch (InterruptedException e) {
							// An interrupt is only logged; the loop goes on while the flag stays
							// true.
							e.printStackTrace();
						}
                     }
 				} 				
 			});
 			m_thread.start();
 		}
 	}
 	
 	public void stopTrace() {
 		m_trace = false;
 	}
}
