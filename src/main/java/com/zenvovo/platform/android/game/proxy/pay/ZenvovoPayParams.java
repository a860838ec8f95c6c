/*
 * Mutable holder for one purchase the game passes to Pay: the item, amount, currency, order id,
 * role and free-form extras.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.os.Bundle;

public class ZenvovoPayParams {
	private String mExtrasParams;
	/**
	 * The amount is text, not a number, so its format is whatever the caller sets.
	 */
	private String mItemAmount;
	private String mItemDescription;
	private String mItemId;
	private String mItemName;
	private String mItemType;
	private String mCurrency;
	private String mOrderId;
	/**
	 * Defaults to 0 when its setter never runs.
	 */
	private int mItemCount;
	private ZenvovoRoleInfo mRoleInfo;
	/**
	 * Created with each instance and handed out live by getmBundle, so callers add extras to it in
	 * place rather than replacing it.
	 */
	private final Bundle mBundle = new Bundle();

	public String getmExtrasParams() {
		return mExtrasParams;
	}

	public void setmExtrasParams(String mExtrasParams) {
		this.mExtrasParams = mExtrasParams;
	}

	public void setmItemAmount(String mItemAmount) {
		this.mItemAmount = mItemAmount;
	}

	public void setmItemDescription(String mItemDescription) {
		this.mItemDescription = mItemDescription;
	}

	public void setmItemId(String mItemId) {
		this.mItemId = mItemId;
	}

	public void setmItemName(String mItemName) {
		this.mItemName = mItemName;
	}

	public void setmItemType(String mItemType) {
		this.mItemType = mItemType;
	}

	public void setmCurrency(String mCurrency) {
		this.mCurrency = mCurrency;
	}

	public String getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public void setmItemCount(int mItemCount) {
		this.mItemCount = mItemCount;
	}

	public ZenvovoRoleInfo getmRoleInfo() {
		return mRoleInfo;
	}

	public void setmRoleInfo(ZenvovoRoleInfo mRoleInfo) {
		this.mRoleInfo = mRoleInfo;
	}

	public Bundle getmBundle() {
		return mBundle;
	}
}
