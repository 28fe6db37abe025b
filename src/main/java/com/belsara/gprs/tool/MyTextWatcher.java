package com.belsara.gprs.tool;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows TextWatcher to a single callback: the other two hooks are final and empty, and
 * onTextChanged passes on only the new text. Subclasses implement just the one-argument form.
 */
public abstract class MyTextWatcher implements TextWatcher{

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Drops start, before and count, so subclasses cannot tell which part of the text changed.
		onTextChanged(s);
	}

	public abstract void onTextChanged(CharSequence s);
}
