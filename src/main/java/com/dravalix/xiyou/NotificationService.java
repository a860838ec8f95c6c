/*
 * Runs as a foreground service whose background thread wakes every thirty seconds, reads stored
 * push times for keys 8 to 10 from the "PUSH" shared preferences and posts a notification when a
 * time's hour and minute match the current ones. onCreate must run first: it creates the "push"
 * channel, the pending intent to MainActivity and the notification manager that doNotification
 * uses, then starts the thread. onDestroy stops that thread. A notification is skipped when the
 * flag for id 1 is off or the app's own process is in the foreground.
 */
package com.dravalix.xiyou;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Date;
import java.util.List;

public class NotificationService extends Service{
	/**
	 * Created in onCreate; onDestroy dereferences it, so it relies on onCreate having run.
	 */
	private MessageThread messageThread = null;						// 消息推送线程
	
	private Intent messageIntent = null;									// 点击通知之后要发生的Intent
	private PendingIntent messagePendingIntent = null;			// 点击通知之后要发生的Intent
	
	/**
	 * XOROOM to YANMO bound the key loop in MessageThread; each key also names a preference entry
	 * and a string resource "pushText"+key.
	 */
	public static final short  XOROOM=8;
	public static final short  JJC=9;
	public static final short  YANMO=10;


	// 通知栏消息
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificationManager = null;

	
	/**
	 * 判断程序是否在最前端运行 
	 */
	private boolean isTopActivity(){ 
		boolean isTop = false; 
		String packageName = getPackageName(); 
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses(); 
		// An empty process list leaves the result false; only a process named exactly like the
		// package and marked IMPORTANCE_FOREGROUND gives true.
		if (appProcesses.size() != 0){ 
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses){ 
				if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)){ 
					isTop = true; 
					break; 
				} 
			} 
		} 
		return isTop; 
	} 

	
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		Log.d("pushService", "pushonStart");
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.d("pushService", "onCreate");
		
		// Only holds the icon and ticker text that the channel name and foreground notification
		// read below; doNotification later replaces it.
		messageNotification = new Notification();
		messageNotification.icon = RUtils.drawable(getApplicationContext(), "app_icon");
		messageNotification.tickerText = "新消息";
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
		messageNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		messageIntent = new Intent(this, MainActivity.class);messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, PendingIntent.FLAG_IMMUTABLE);		
		// The channel must exist before startForeground and doNotification build notifications on
		// the "push" id.
		NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("push", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(messageNotification.tickerText).build());
		// Foreground id 1 stays apart from message ids, which start at 1000.
		startForeground(1, new NotificationCompat.Builder(this, "push").setSmallIcon(messageNotification.icon).build());

		// 启动循环，判断消息
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
	}

	public void onDestroy() {
		System.out.println("onDestroy");
		// Clearing the flag and then interrupting wakes the sleep; the catch swallows the
		// interrupt and the loop condition then ends the thread.
		messageThread.isRunning = false;
		messageThread.interrupt();	
		super.onDestroy();
	}
	
	@Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // ignored.
        return START_STICKY;  
    } 
	@SuppressLint("NewApi")
	private void doNotification(short key){
		Log.d("pushService", "doNotification");
		// The flag defaults to true when never stored.
		if(getPushFlag((short) 1)==false)return;
		if(isTopActivity())return;
		Log.d("pushService", "开始通知");
		// For key 9 this looks up the string resource named "pushText9".
		int id=RUtils.string(this, "pushText"+key);
		String text=getResources().getString(id);

		messageNotification  = new NotificationCompat.Builder(this, "push")  
        .setSmallIcon(RUtils.drawable(this, "app_icon"))  
        .setAutoCancel(true)
        .setContentTitle("新消息")  
        .setContentText(text)
        .setContentIntent(messagePendingIntent)
        .build();  
		messageNotificationManager.notify(messageNotificationID, messageNotification);
		System.out.println("pushService="+messageNotificationID);
		messageNotificationID++;

	}
	
	
	private void doNotification(short key,long pushTime,long now) {
		if(pushTime==0)return;
		// Fires only when now is later than pushTime by at most 30000 ms: pushTime 100000 with now
		// 120000 gives -20000 and passes, while now 140000 gives -40000 and is skipped.
		if ((pushTime-now)>=-30000 && now>pushTime){
			doNotification(key);
		}
	}
	
	
	// 消息推送循环
	class MessageThread extends Thread {
		public boolean isRunning = true;
		public void run() {
			do {
				try {
					Thread.sleep(30*1000);
					Date t=new Date();
					long now=t.getTime();
					Log.d("pushService", "pushserver run time=" + now);
					Date nowDate=new Date(now);
					for(short key=XOROOM;key <= YANMO;key++){						
						long time=getPushTime(key);	
						if(time!=0){
							Date pushDate=new Date(time);
							// The date is ignored, so a stored time fires every day at that
							// minute.
							if(pushDate.getHours()==nowDate.getHours()&&pushDate.getMinutes()==nowDate.getMinutes()){
								doNotification(key);
								// With a 30 s tick a minute could match twice; this extra 30001 ms
								// plus the next 30000 ms sleep puts the next check 60001 ms later,
								// outside the matched minute.
								Thread.sleep(30*1000+1);
							}
						}
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} while (isRunning);
		}
	}
	
	public boolean getPushFlag(short id){
		// Id 1 reads the boolean "1_B".
		return getSharedPreferences("PUSH",Context.MODE_MULTI_PROCESS).getBoolean(""+id+"_B",true);
	}
	
	public void setPushFlag(int id ,boolean enabled){
		SharedPreferences sharedPreferences = getSharedPreferences("PUSH",Context.MODE_MULTI_PROCESS); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(""+id+"_B",enabled);
		editor.commit();
	}
	
	public long getPushTime(int key){
		// Key 8 reads the long "8"; an absent entry returns 0, which the loop treats as unset.
		return getPushTime(""+key);
	}
	
	
	public long getPushTime(String key){
		return getSharedPreferences("PUSH",Context.MODE_MULTI_PROCESS).getLong(key,0);
	}
	
	public int getRoleLevel(){
		return getSharedPreferences("PUSH",Context.MODE_MULTI_PROCESS).getInt("roleLevel", 0);
	}
	
}
