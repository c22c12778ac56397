/*
 * Registers an in-memory SQLite provider under the contacts authority, then opens
 * AssignContactActivity with a media Uri and taps the first list row. It checks that only that
 * contact's custom_ringtone column changed and that the screen closed.
 */
package landaro.ringtone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import landaro.ringtone.maker.R;

@RunWith(RobolectricTestRunner.class)
public class AssignContactActivityTest {
    /**
     * The phone's contacts, in place of its contacts provider: one table of contacts.
     */
    public static class Contacts extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens a database that lives only in memory, so it is new for each
            // provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
            // Bob gets _id 1 and Ann _id 2, so sorting by name puts Ann, id 2, first: the test
            // proves that the click uses the row's id, not its position.
            db.execSQL("INSERT INTO contacts (display_name) VALUES ('Bob'), ('Ann')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri is ignored, so every contacts Uri reaches this one table, whose columns
            // share the ContactsContract names the activity uses.
            return db.query("contacts", projection, selection, args, null, null, order);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("contacts", values, selection, args);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Assumes the name exists; a contact that was never updated returns null from its empty
         * column.
         */
        String ringtone(String name) {
            try (Cursor row = db.query("contacts", new String[]{"custom_ringtone"}, "display_name = ?",
                    new String[]{name}, null, null, null)) {
                row.moveToFirst();
                return row.getString(0);
            }
        }
    }

    @Test
    public void thePickedContactAloneGetsTheNewRingtone() {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Uri ringtone = Uri.parse("content://media/external/audio/media/3");
        AssignContactActivity screen = Robolectric.buildActivity(AssignContactActivity.class,
                new Intent(Intent.ACTION_EDIT, ringtone)).setup().get();

        ListView list = screen.findViewById(R.id.contact_list);
        // The item id passed is the adapter's _id for row 0, which is Ann's 2.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));

        assertEquals(ringtone.toString(), contacts.ringtone("Ann"));
        assertNull(contacts.ringtone("Bob"));
        assertTrue(screen.isFinishing());
    }
}
