/*
 * Sends a comment-check request built from the CheckCommentBean to the preferred URL. If that
 * reply is null or empty, it sends the same request once to the spare URL. The reply text is kept
 * so getResponse can return it after execute.
 */
package com.talnora.appcomment.http;

import android.text.TextUtils;

import com.talnora.appcomment.bean.CheckCommentBean;
import com.talnora.appcomment.utils.BuildRequestUtils;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;

public class CheckCommentCommand extends EfunCommand {

    private static final long serialVersionUID = 1L;
    private CheckCommentBean mBean;
    private String preferredUrl = "";
    private String spareUrl = "";
    private String mResponseString= "";
    public CheckCommentCommand(String preferredUrl, String spareUrl, CheckCommentBean bean) {
        super();
        this.preferredUrl=preferredUrl;
        this.spareUrl=spareUrl;
        this.mBean = bean;
    }
    @Override
    public void execute() throws Exception {
        mResponseString = HttpRequest.post(preferredUrl, BuildRequestUtils.getObjParams(mBean));
        // An exception from the first post leaves execute with no try/catch, so the spare URL is
        // tried only on a null or empty reply, not on a failure.
        if (TextUtils.isEmpty(mResponseString)) {
            mResponseString = HttpRequest.post(spareUrl, BuildRequestUtils.getObjParams(mBean));
        }

    }

    @Override
    public String getResponse() {
        // Returns "" if execute has not run yet.
        return mResponseString;
    }


}
