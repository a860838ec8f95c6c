/*
 * Callback run when the comment page's close button is tapped.
 */
package com.talnora.appcomment.callback;

/**
 * @discription:用于监听关闭界面
 */
public interface OnAppCommentListener {
    public void onClose();
}
