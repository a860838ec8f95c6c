/*
 * Callback contracts through which TstoreApi reports its asynchronous outcomes. Each interface
 * pairs a success method with a fail method. Connection, Login and Update are used inside
 * TstoreApi's connect retries; QueryPurchase and Purchase reach the game.
 */
package com.talnora.tstore;

import com.gaa.sdk.iap.PurchaseData;

import java.util.List;

/**
 * tstore回调接口
 */
public interface TstoreCallback {


    /**
     * connect may call one of these methods only after the user dismisses an error dialog.
     */
    interface Connection {

        /**
         * 已连接
         */
        void connected();

        /**
         * 无法连接
         */
        void disConnection();

    }

    interface Login {

        /**
         * 登录成功
         */
        void result();

        /**
         * 登录失败
         */
        void fail();

    }

    interface Update {

        /**
         * 更新成功，引导重新拉起
         */
        void result();

        /**
         * 更新失败
         */
        void fail();

    }

    interface QueryPurchase {

        /**
         * 查询到未消耗的商品
         *
         * @param purchaseDataList
         */
        void result(List<PurchaseData> purchaseDataList);

        /**
         * 查询失败
         */
        void fail();

    }

    /**
     * Shared by launchPurchase and consume. For purchases, result is called once per purchased
     * item.
     */
    interface Purchase {

        /**
         * 购买/消耗成功
         *
         * @param purchaseData
         */
        void result(PurchaseData purchaseData);

        /**
         * 购买/消耗失败
         */
        void fail();

    }

}
