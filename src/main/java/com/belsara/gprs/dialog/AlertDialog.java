/*
 * Builds a dialog over a fixed layout through chained calls. builder() must run first, because it
 * inflates the layout and creates the Dialog that every setter and show() use. Setting the title
 * or a button makes that view visible; a button left unset keeps the visibility the layout gives
 * it. Each button's handler runs the caller's listener and then dismisses the dialog. show() makes
 * the divider visible only when both buttons are visible.
 */
package com.belsara.gprs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsara.gprs.R;

/**
 * A dialog with an optional title, a message and up to two buttons. Each button runs its listener
 * and closes the dialog.
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	/**
	 * The divider between the two buttons. show() turns it on only when the positive and negative
	 * buttons are both visible.
	 */
	private ImageView img_line;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		// The view is inflated with no parent and becomes the dialog's content through
		// setContentView.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, OnClickListener listener) {
		return setButton(btn_pos, text, listener);
	}

	public AlertDialog setNegativeButton(String text, OnClickListener listener) {
		return setButton(btn_neg, text, listener);
	}

	private AlertDialog setButton(Button button, String text, final OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The caller's listener runs before dismiss, so it still sees the dialog open. A
				// null listener makes this click throw.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		// The line between the buttons shows only when both are there.
		if (btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE) {
			img_line.setVisibility(View.VISIBLE);
		}
		dialog.show();
	}
}
