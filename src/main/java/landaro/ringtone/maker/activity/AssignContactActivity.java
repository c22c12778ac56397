/*
 * Shows every contact's display name, sorted by name, from a contacts query whose cursor the list
 * adapter owns until onDestroy closes it. Tapping a row writes the intent's data Uri, as a string,
 * into that contact's custom ringtone, then shows a toast with the contact's name and closes the
 * screen.
 */
package landaro.ringtone.maker.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import landaro.ringtone.maker.R;

/**
 * Lists the phone's contacts; the one picked gets the ringtone of the intent's Uri as its own.
 */
public class AssignContactActivity extends AppCompatActivity {
    private Uri ringtoneUri;

    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assign_contact);

        ringtoneUri = getIntent().getData();

        // _ID has to be in the projection for the cursor adapter, and it becomes each row's click
        // id; DISPLAY_NAME is column 1, which the click handler reads back.
        Cursor contacts = getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME}, null, null, Contacts.DISPLAY_NAME);
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, contacts,
                new String[]{Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0);

        ListView contactList = findViewById(R.id.contact_list);
        contactList.setAdapter(adapter);
        // id is the row's _ID, not its position: sorted by name, the contact at position 0 can
        // have any id.
        contactList.setOnItemClickListener((parent, view, position, id) -> {
            String name = ((Cursor) adapter.getItem(position)).getString(1);
            assignRingtone(id, name);
        });
    }

    private void assignRingtone(long contactId, String name) {
        ContentValues values = new ContentValues();
        values.put(Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
        // The bound _ID limits the update to the one contact that was picked.
        getContentResolver().update(Contacts.CONTENT_URI, values, Contacts._ID + " = ?",
                new String[]{String.valueOf(contactId)});

        Toast.makeText(this, getString(R.string.contact_ringtone_set, name), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        super.onDestroy();
    }
}
