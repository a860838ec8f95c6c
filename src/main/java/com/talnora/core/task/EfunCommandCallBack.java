/*
 * Single hook that receives the finished command so its response can be read.
 */
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/** Answered on the UI thread once the command has run. */
public interface EfunCommandCallBack {
    void cmdCallBack(EfunCommand command);
}
