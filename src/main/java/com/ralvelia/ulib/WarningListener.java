/*
 * Callback that WarningDialog runs after its button or the back key closes it.
 */
package com.ralvelia.ulib;

public interface WarningListener {

	void dismiss();	
	
}
