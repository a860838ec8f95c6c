/*
 * Builds a share entity aimed at the KakaoTalk package from a title, a message and a template id,
 * with no images.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunKakaoShare {
    public static final String KAKAO = "com.kakao.talk";

    /** The template id rides in the link slot, as EfunKakaoProxy.share takes it. */
    public static EfunShareEntity getKakaoShareEntity(String title, String message, String templateId,
                                                      EfunShareCallback callback) {
        return new EfunShareEntity(KAKAO, title, message, templateId, null, callback);
    }
}
