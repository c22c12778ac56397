/*
 * Shows a success dialog with three choice buttons. Clicking any button writes that button's view
 * id into the Message passed to the constructor, sends it to its target and closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;

import landaro.ringtone.maker.R;

public class AfterSaveDialog extends Dialog {
	private Message message;
	
	public AfterSaveDialog(Context context, Message message) {
		super(context);
		setContentView(R.layout.after_save_dialog);
		
		setTitle(R.string.alert_title_success);
		
		findViewById(R.id.button_make_default).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChoice(R.id.button_make_default);
			}
		});
		findViewById(R.id.button_choose_contact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChoice(R.id.button_choose_contact);
			}
		});
		findViewById(R.id.button_do_nothing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChoice(R.id.button_do_nothing);
			}
		});
		
		this.message = message;
	}
	
	/**
	 * Puts the clicked button's view id into arg1 so the receiving handler can tell which of the
	 * three choices was made. All three buttons send the same Message object, and the dialog is
	 * dismissed straight after sending.
	 */
	private void sendChoice(int choice) {
		message.arg1 = choice;
		message.sendToTarget();
		dismiss();
	}
}
