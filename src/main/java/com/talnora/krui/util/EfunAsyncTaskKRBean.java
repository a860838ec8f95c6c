/*
 * Holder shared with a running task; setCancled is package-private, so only classes in this
 * package, such as the task's onCancelled, can mark it.
 */
package com.talnora.krui.util;

/**
 * Result of an EfunAsyncTaskOfKRUI, and whether the task was cancelled.
 */
public class EfunAsyncTaskKRBean {
    private String result;
    private boolean cancled;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isCancled() {
        return cancled;
    }

    void setCancled(boolean cancled) {
        this.cancled = cancled;
    }
}
