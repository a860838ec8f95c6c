/*
 * Receives the single notification that video playback has ended or failed.
 */
package com.dravalix.xiyou;

interface VideoHelperCallBack{

	void videoEnd();
	
}
