/*
 * Reports the exit dialog's outcome, EXIT or CANCEL, to onSelect.
 */
package com.talnora.gameexit.callback;

/**
 * The player's choice in the exit dialog.
 */
public interface EfunGameExitListener {
	enum EfunGameExitType {
		EXIT, CANCEL
	}

	void onSelect(EfunGameExitType type);
}
