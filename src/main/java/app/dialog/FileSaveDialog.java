/*
 * Asks for a file name and a sound type, then reports the typed name in obj and the chosen spinner
 * position in arg1 of the given Message. The name field is kept in step with the type spinner. It
 * starts as the base name plus the label of the fourth type, and it follows later type changes
 * only while the user has left the generated text unedited.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import landaro.ringtone.maker.R;

public class FileSaveDialog extends Dialog {

	private ArrayList<String> typeNames;

	private EditText filenameField;

	private Spinner typeSpinner;

	private String baseName;

	/**
	 * Index of the type whose label was last written into the name field; updateFilename compares
	 * the field against the text built from it to detect user edits.
	 */
	private int selectedTypeIndex;

	private Message reply;
	
	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// obj receives the field's Editable itself. arg1 indexes typeNames in the order they
			// were added, from 0 for music to 3 for ringtone.
			reply.obj = filenameField.getText();
			reply.arg1 = typeSpinner.getSelectedItemPosition();

			reply.sendToTarget();
			dismiss();
		}
	};
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};

	public FileSaveDialog(Context context, Resources resources,
	                      String baseName, Message reply) {
		super(context);

		setContentView(R.layout.file_save_dialog);
		setTitle(resources.getString(R.string.file_save_title));

		typeNames = new ArrayList<String>();
		typeNames.add(resources.getString(R.string.type_music));
		typeNames.add(resources.getString(R.string.type_alarm));
		typeNames.add(resources.getString(R.string.type_notification));
		typeNames.add(resources.getString(R.string.type_ringtone));

		filenameField = findViewById(R.id.filename);

		this.baseName = baseName;

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, typeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		typeSpinner = findViewById(R.id.ringtone_type);
		typeSpinner.setAdapter(adapter);
		// Position 3 is the ringtone entry added last, so the dialog opens on that type and
		// selectedTypeIndex is set to match it.
		typeSpinner.setSelection(3);

		selectedTypeIndex = 3;
		updateFilename(false);

		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
										int i, long l) {
				updateFilename(true);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		findViewById(R.id.save).setOnClickListener(saveClickListener);
		findViewById(R.id.cancel).setOnClickListener(cancelClickListener);

		this.reply = reply;
	}

	/**
	 * With doConditionalSet, the name is rewritten only if it still equals the text generated for
	 * the previously chosen type. For example, with base "Song" and labels "Alarm" and "Ringtone",
	 * "Song Ringtone" becomes "Song Alarm", but a user-typed "My song" is kept.
	 */
	private void updateFilename(boolean doConditionalSet) {
		if (doConditionalSet) {
			Editable text = filenameField.getText();
			String def = baseName + " " + typeNames.get(selectedTypeIndex);

			if (!def.contentEquals(text)) {
				return;
			}
		}

		int position = typeSpinner.getSelectedItemPosition();
		String selectedName = typeNames.get(position);

		filenameField.setText(baseName + " " + selectedName);

		selectedTypeIndex = typeSpinner.getSelectedItemPosition();
	}
}
