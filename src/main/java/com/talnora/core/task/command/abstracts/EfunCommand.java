/*
 * Subclasses do their work in execute and expose the result through getResponse. The async task
 * reads the message before running and calls the callback after.
 */
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * A unit of background work (usually one server request) with a progress message and a callback.
 */
public abstract class EfunCommand implements Serializable {
    private static final long serialVersionUID = 1L;

    private String commandMsg;
    /**
     * transient, so a deserialized command has no callback, and asyncExcute then skips the call.
     */
    private transient EfunCommandCallBack callback;

    public abstract void execute() throws Exception;

    /**
     * Read by the callback after execute has run; its value after a failed execute depends on the
     * subclass.
     */
    public abstract String getResponse();

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }
}
